/*
 * Lets the user take a photo or pick one from the gallery, then compresses it, crops it with uCrop
 * and hands the cropped JPEG to the FileCallback. Four launchers registered in onCreate drive the
 * flow: camera or gallery result, then PhotoCompressor.compressPhoto, then cropImage, then the
 * crop result. The camera path checks permission first. When a rationale is due, a message dialog
 * opens this app's system settings, and onSettingsReturned relaunches the camera if permission is
 * now granted. Temporary files go in a "Chat" folder under the app's external pictures directory.
 * The fields cameraFile and cropFile carry file paths between the separate result callbacks.
 */
package com.tallevan.sehatkahani.dialogs;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.tallevan.sehatkahani.databinding.DialogPhotoBinding;
import com.tallevan.sehatkahani.entities.DialogExtras;
import com.tallevan.sehatkahani.helpers.PhotoCompressor;
import com.tallevan.sehatkahani.utils.DialogHelper;
import com.tallevan.sehatkahani.utils.FileUtils;
import com.tallevan.sehatkahani.utils.PermissionDialogs;
import com.sehatkahani.app.R;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.IOException;

public class PhotoDialog extends DialogFragment {

    private DialogPhotoBinding binding;
    private ActivityResultLauncher<Uri> cameraLauncher;
    private ActivityResultLauncher<Void> pickImageLauncher;
    private ActivityResultLauncher<Uri> settingsLauncher;
    private ActivityResultLauncher<Intent> cropLauncher;
    /**
     * Set only by launchCamera, so on a gallery-only path it stays null and onCropResult skips
     * deleting it.
     */
    private File cameraFile;
    private PhotoCompressor fileHelper;
    private final FileCallback callback;
    /**
     * Fresh output target for each crop; handed to the callback on success, deleted on failure or
     * cancel.
     */
    private File cropFile;

    public PhotoDialog(FileCallback callback) {
        this.callback = callback;
    }

    private void setupClickListeners() {
        // The text button and the icon of each option lead to the same action.
        binding.imgCloseDialog.setOnClickListener((this::onCloseClicked));
        binding.btnUseCamera.setOnClickListener(this::onCameraClicked);
        binding.imgCamera.setOnClickListener(this::onCameraIconClicked);
        binding.btnUseGallery.setOnClickListener(this::onGalleryIconClicked);
        binding.imgGallery.setOnClickListener(this::onGalleryOptionClicked);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DialogPhotoBinding.inflate(inflater, container, false);

        setupClickListeners();

        return binding.getRoot();
    }

    @Override
    public void onResume() {
        DialogHelper.setDialogSize(requireDialog(), 0.85, ViewGroup.LayoutParams.WRAP_CONTENT);

        requireDialog().getWindow().setBackgroundDrawable(androidx.core.content.ContextCompat.getDrawable(requireContext(), R.drawable.bg_dialog_shape));

        super.onResume();
    }

    public void show(FragmentManager fragmentManager) {
        super.show(fragmentManager, "PhotoDialog");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        fileHelper = new PhotoCompressor();

        // Launchers are registered in onCreate because the Activity Result API throws
        // IllegalStateException if registration happens after the fragment has started.
        settingsLauncher = registerForActivityResult(new AppSettingsContract(),
                result -> onSettingsReturned());
        cropLauncher = registerForActivityResult(new BooleanResultContract(), result -> onCropResult(result));
        cameraLauncher = registerForActivityResult(new ActivityResultContracts.TakePicture(), result -> onCameraResult(result));
        pickImageLauncher = registerForActivityResult(new PickImageContract(), this::onGalleryResult);
    }

    private void onSettingsClicked(SimpleMessageDialog dialog, View view) {
        // The package: URI opens this app's details page. The settings contract returns nothing,
        // so onSettingsReturned checks the permission again itself.
        settingsLauncher.launch(Uri.fromParts("package", requireActivity().getPackageName(), null));

        dialog.dismiss();
    }

    private static void onSettingsDismissed(SimpleMessageDialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * Three cases: if permission is granted the camera opens; if a rationale is due the settings
     * dialog appears; otherwise the system prompt is requested on the activity with code 11, so
     * its answer goes to the activity, not to this dialog.
     */
    private void checkCameraPermission() {
        if (PermissionDialogs.isCameraPermissionGranted(requireContext())) {
            launchCamera();
        } else if(androidx.core.app.ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), Manifest.permission.CAMERA)) {
            showSettingsDialog();
        } else {
            androidx.core.app.ActivityCompat.requestPermissions(requireActivity(), new String[]{Manifest.permission.CAMERA}, 11);
        }
    }

    private void onSettingsReturned() {
        if (PermissionDialogs.isCameraPermissionGranted(requireContext())) {
            launchCamera();
        }
    }

    private void showSettingsDialog() {
        var dialog = new SimpleMessageDialog();
        dialog.setExtras(new DialogExtras(getString(R.string.permission_required), getString(R.string.camera_permission_rationale),
                v -> this.onSettingsClicked(dialog, v), v -> onSettingsDismissed(dialog, v)));

        dialog.show(getChildFragmentManager(), "settings_dialog");
    }

    private void launchCamera() {
        // createImageFile returns null after an IOException, and then the camera is simply not
        // launched.
        cameraFile = createImageFile(false);

        if (cameraFile != null) {
            // getUriForFile throws IllegalArgumentException unless a FileProvider with the
            // authority packageName + ".fileprovider" covers this folder.
            var uri = FileProvider.getUriForFile(requireContext(),
                    TextUtils.concat(requireContext().getPackageName(), ".fileprovider").toString(), cameraFile);

            cameraLauncher.launch(uri);
        }
    }

    /**
     * createTempFile inserts a unique part between prefix and suffix, such as
     * attachment_<digits>.jpg, so repeated shots never overwrite each other. mkdir creates only
     * the last folder level, "Chat".
     */
    private File createImageFile(boolean crop) {
        try {
            var storageDir = getChatDirectory();

            if (!storageDir.exists()) storageDir.mkdir();

            String imageFileName = crop ? "attachment_cropped_" : "attachment_";
            return File.createTempFile(imageFileName, ".jpg", storageDir);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    private File getChatDirectory() {
        var storageDir = requireContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES);

        return new File(storageDir, "Chat");
    }

    private void onCameraIconClicked(View view) {
        checkCameraPermission();
    }

    private void onGalleryIconClicked(View view) {
        openGallery();
    }

    private void onGalleryOptionClicked(View view) {
        openGallery();
    }

    private void onCameraClicked(View view) {
        checkCameraPermission();
    }

    private void onCloseClicked(View view) {
        dismiss();
    }

    private void openGallery() {
        // PickImageContract takes no input, so null is passed.
        pickImageLauncher.launch(null);
    }

    private void onGalleryResult(Uri uri) {
        if (uri != null) {
            var fileDir = getChatDirectory();
            // The copy's extension comes from the content's MIME type; for example, image/png
            // gives ".png" after the prefix gallery_picked_.
            var type = MimeTypeMap.getSingleton().getExtensionFromMimeType(requireActivity()
                    .getContentResolver().getType(uri));
            var file = FileUtils.copyUriToFile(requireContext(), uri, fileDir, "gallery_picked_",
                    "." + type);

            fileHelper.compressPhoto(requireContext(), file, this::startCropFromGallery);
        }
    }

    private void onCameraResult(Boolean result) {
        // false means no photo was taken, so the empty file made before launching is removed.
        if(result) {
            fileHelper.compressPhoto(requireContext(), cameraFile, this::startCropFromCamera);
        } else {
            cameraFile.delete();
        }
    }

    /**
     * compressPhoto takes a Kotlin function, which is why both crop starters return Unit.INSTANCE.
     */
    private kotlin.Unit startCropFromGallery(File file) {
        cropImage(Uri.fromFile(file));
        return kotlin.Unit.INSTANCE;
    }

    private kotlin.Unit startCropFromCamera(File file) {
        cropImage(Uri.fromFile(file));
        return kotlin.Unit.INSTANCE;
    }

    /**
     * Free-style crop lets the user change the aspect ratio. JPEG at quality 100 avoids adding
     * more loss after compression.
     */
    private void cropImage(Uri uri) {
        cropFile = createImageFile(true);

        if (cropFile != null) {
            var uCrop = UCrop.of(uri, Uri.fromFile(cropFile));
            var options = new UCrop.Options();
            options.setFreeStyleCropEnabled(true);
            options.setCompressionQuality(100);
            options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
            uCrop.withOptions(options);

            cropLauncher.launch(uCrop.getIntent(requireContext()));
        }
    }

    /**
     * On success the cropped file goes to the callback and the dialog closes. On cancel or failure
     * it is deleted and the dialog stays open for another try. In both cases the camera original
     * is then deleted, because only cropFile is passed on.
     */
    private void onCropResult(Boolean res) {
        if (res) {
            callback.onImageCropped(cropFile);

            dismiss();
        } else {
            cropFile.delete();
        }

        if (cameraFile != null) {
            cameraFile.delete();
        }
    }

    private static final class PickImageContract extends androidx.activity.result.contract.ActivityResultContract<Void, Uri> {

        @Override
        public Intent createIntent(Context context, Void aVoid) {
            return new Intent(Intent.ACTION_PICK)
                    .setType("image/*");
        }

        @Override
        public Uri parseResult(int i, Intent intent) {
            if (intent != null && i == Activity.RESULT_OK) {
                return intent.getData();
            }
            return null;
        }

    }

    /**
     * The result is always null; only the return from settings matters to the caller.
     */
    private static final class AppSettingsContract extends androidx.activity.result.contract.ActivityResultContract<Uri, Void> {

        @Override
        public Intent createIntent(Context context, Uri uri) {
            return new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).setData(uri);
        }

        @Override
        public Void parseResult(int i, Intent intent) {
            return null;
        }

    }

    /**
     * Passes the prebuilt uCrop intent straight through. The result is true only for RESULT_OK,
     * and returned data is ignored because the output path is already known from cropFile.
     */
    private static final class BooleanResultContract extends androidx.activity.result.contract.ActivityResultContract<Intent, Boolean> {

        @Override
        public Intent createIntent(Context context, Intent intent) {
            return intent;
        }

        @Override
        public Boolean parseResult(int i, Intent intent) {
            return i == Activity.RESULT_OK;
        }

    }

    public interface FileCallback {
        void onImageCropped(File image);
    }

}
