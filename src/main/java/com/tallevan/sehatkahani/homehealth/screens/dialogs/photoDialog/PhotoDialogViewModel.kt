/*
 * Manages the temporary image files behind a photo dialog: a camera capture target, a copy of a
 * picked content Uri, and a crop output. Each file is made lazily in a cache subfolder and reused
 * until clearPhotos. Each path is written to the SavedStateHandle as a bundle when state is saved,
 * and init reads it back. copyUriToFile copies on the IO dispatcher and returns the file on Main.
 * createCropRequest aims UCrop at the crop file, and processingFlow exposes a busy flag that
 * callers set.
 */
package com.tallevan.sehatkahani.homehealth.screens.dialogs.photoDialog

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.yalantis.ucrop.UCrop
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

private const val CAPTURED_PHOTO_KEY = "captured_photo"
private const val CROPPED_PHOTO_KEY = "cropped_photo"
private const val PICKED_PHOTO_KEY = "picked_photo"
private const val FILE_PATH_KEY = "path"

class PhotoDialogViewModel(context: Context, savedStateHandle: SavedStateHandle) : ViewModel() {

    /**
     * All temp images go here; the folder is made only when it is missing.
     */
    private val tempDir =
        File(context.cacheDir, "temporary").apply { if (!exists()) mkdir() }

    private var capturedPhoto: File? = null

    private var croppedPhoto: File? = null

    private var pickedPhoto: File? = null

    private val contentResolver: ContentResolver = context.contentResolver

    private val processing = MutableStateFlow(false)

    val processingFlow = processing.asStateFlow()

    init {
        // Photo paths are kept in the saved state so they survive process death
        savedStateHandle.setSavedStateProvider(CAPTURED_PHOTO_KEY) {
            // An empty Bundle means no file; on restore it has no path, so toFile returns null.
            capturedPhoto?.toBundle() ?: Bundle()
        }
        savedStateHandle.setSavedStateProvider(CROPPED_PHOTO_KEY) {
            croppedPhoto?.toBundle() ?: Bundle()
        }

        savedStateHandle.setSavedStateProvider(PICKED_PHOTO_KEY) { pickedPhoto?.toBundle() ?: Bundle() }

        // Restore runs after the providers are registered; they read the fields only at save time,
        // so the restored files are saved again next time.
        savedStateHandle.get<Bundle>(CAPTURED_PHOTO_KEY)?.let { capturedPhoto = it.toFile() }

        savedStateHandle.get<Bundle>(CROPPED_PHOTO_KEY)?.let { croppedPhoto = it.toFile() }

        savedStateHandle.get<Bundle>(PICKED_PHOTO_KEY)?.let { pickedPhoto = it.toFile() }
    }

    fun setProcessing(isProcessing: Boolean) {
        processing.value = isProcessing
    }

    /**
     * Only forgets the files; they stay in tempDir, and the next getOrCreate call makes new ones.
     */
    fun clearPhotos() {
        capturedPhoto = null
        croppedPhoto = null
        pickedPhoto = null
    }

    /**
     * Repeated crops write into the same crop file until clearPhotos.
     */
    fun createCropRequest(source: File): UCrop = UCrop.of(
        Uri.fromFile(source),
        Uri.fromFile(getOrCreateCroppedPhoto()),
    )

    fun copyUriToFile(uri: Uri, onCopied: (File) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            val imageFile = getOrCreatePickedPhoto()

            try {
                contentResolver.openInputStream(uri)?.use { sourceStream ->
                    FileOutputStream(imageFile).use { outputStream ->
                        val bytes = ByteArray(8192)
                        var read: Int
                        // read returns -1 at end of stream; only the bytes read are written, e.g.
                        // a 20000-byte image may go as 8192, 8192, 3616.
                        while (sourceStream.read(bytes).also { read = it } != -1) {
                            outputStream.write(bytes, 0, read)
                        }
                    }
                }
            } catch (e: IOException) {
                // A failed copy leaves no usable image: the chooser comes back, as after a
                // cancelled crop, and onCopied is not called.
                processing.value = false
                return@launch
            }

            // onCopied runs on Main, so it can update UI state directly.
            withContext(Dispatchers.Main) {
                onCopied(imageFile)
            }
        }
    }

    fun getOrCreateCapturedPhoto(): File {
        return capturedPhoto ?: createTempImageFile().also { capturedPhoto = it }
    }

    fun getOrCreateCroppedPhoto(): File {
        return croppedPhoto ?: createTempImageFile().also { croppedPhoto = it }
    }

    private fun getOrCreatePickedPhoto(): File {
        return pickedPhoto ?: createTempImageFile().also { pickedPhoto = it }
    }

    private fun createTempImageFile(): File {
        // createTempFile puts a random part between the prefix and .jpg, so every file name is
        // unique.
        return File.createTempFile("temporary_", ".jpg", tempDir)
    }

    private fun File.toBundle(): Bundle = bundleOf(FILE_PATH_KEY to absolutePath)

    /**
     * With no path key this yields null, so the field stays null and a new file is made on demand.
     */
    private fun Bundle.toFile(): File? = getString(FILE_PATH_KEY)?.let { File(it) }
}
