/*
 * Extracts a waveform and a duration from each audio message's file on an IO coroutine, then
 * reports them to the caller on the main thread. One Amplituda instance, built from the given
 * context, handles the messages in list order. Each processed message produces its own onSuccess
 * call with a ProcessResult keyed by that message's compareId.
 */
package com.tallevan.sehatkahani.helpers

import android.content.Context
import com.tallevan.sehatkahani.entities.models.Message
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import linc.com.amplituda.Amplituda
import linc.com.amplituda.AmplitudaResult
import linc.com.amplituda.Cache
import linc.com.amplituda.Compress
import linc.com.amplituda.exceptions.AmplitudaException

class AudioWaveformExtractor(context: Context) {
    private val amplituda = Amplituda(context)

    fun extractWaveforms(audioMessages: List<Message>, onSuccess: (ProcessResult) -> Unit) {
        CoroutineScope(Dispatchers.IO).launch {
            for (audioMessage in audioMessages) {
                // The "/thumbnails" segment is removed from the audio URL before processing, and
                // errors are routed to printError through the get callback.
                val result = amplituda.processAudio(
                    audioMessage.audioUrl.replace("/thumbnails", "", false),
                    Compress.withParams(4, 1),
                    Cache.withParams(2)
                ).get({ printError(it) })

                withContext(Dispatchers.Main) {
                    onSuccess(
                        ProcessResult(
                            audioMessage.compareId,
                            result.amplitudesAsList().toIntArray(),
                            result.getAudioDuration(AmplitudaResult.DurationUnit.MILLIS)
                        )
                    )
                }
            }
        }
    }

    private fun printError(e: AmplitudaException) {
        e.printStackTrace()
    }
}
