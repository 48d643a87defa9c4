/*
 * Compresses a photo with the Compressor library on an IO coroutine and hands the compressed file
 * to onComplete on the main thread. Each call creates a fresh scope that is not kept anywhere.
 */
package com.tallevan.sehatkahani.helpers

import android.content.Context
import id.zelory.compressor.Compressor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

class PhotoCompressor {
    fun compressPhoto(context: Context, photo: File, onComplete: (File) -> Unit) {
        CoroutineScope(Dispatchers.IO).launch {
            val compressedImageFile = Compressor.compress(context, photo)
            withContext(Dispatchers.Main) {
                onComplete(compressedImageFile)
            }
        }
    }

}
