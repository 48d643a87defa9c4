/*
 * Renders one audio chat message in a RecyclerView row, on top of the shared avatar, status and
 * time binding of BaseMessageViewHolder. bindAudioMessage hands bind three status callbacks.
 * Pending shows only the spinner, failure shows only the resend button, and sent sets up the
 * waveform, duration text and play/pause control from the Message's stored audio fields. The
 * holder does not play audio itself: clicks and drags go out through onPlayAudio, onPauseAudio and
 * onSeekAudioTo. It writes audioState back into the Message so the next bind of that row shows the
 * same state.
 */
package com.tallevan.sehatkahani.viewholders

import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.util.Pair
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.tallevan.sehatkahani.components.PlayPauseView
import com.tallevan.sehatkahani.entities.models.Message
import com.masoudss.lib.SeekBarOnProgressChanged
import com.masoudss.lib.WaveformSeekBar
import com.sehatkahani.app.R
import java.text.SimpleDateFormat

class AudioMessageViewHolder(
    root: View,
    inputSDF: SimpleDateFormat,
    outputSDF: SimpleDateFormat,
) : BaseMessageViewHolder(root, inputSDF, outputSDF) {

    /**
     * Each lookup is forced with !!, so a layout missing any of these ids makes construction throw
     * a NullPointerException.
     */
    private val playPauseView = root.findViewById<PlayPauseView>(R.id.play_pause_audio)!!
    private val waveformSeekBar = root.findViewById<WaveformSeekBar>(R.id.waveform)!!
    private val durationText = root.findViewById<TextView>(R.id.txt_duration)!!
    private val audioProgress = root.findViewById<ProgressBar>(R.id.progress_audio)!!
    private val resendImage = root.findViewById<AppCompatImageView>(R.id.img_resend)!!

    /**
     * Truncates to whole seconds and pads both parts to two digits; e.g. 125900 ms gives 125 s, so
     * 2 minutes and 5 seconds, shown as 02:05, while minutes are not capped, so 100 minutes shows
     * as 100:00.
     */
    private fun formatDuration(millis: Long): String {
        val securityTimeInSeconds = millis / 1000
        val minutes = securityTimeInSeconds / 60
        val seconds = securityTimeInSeconds % 60
        return "%02d:%02d".format(minutes, seconds)
    }

    /**
     * Leaves only the spinner visible; used while the message is pending and when a sent message's
     * audio download is not complete.
     */
    private fun showBuffering() {
        audioProgress.isVisible = true
        playPauseView.isGone = true
        waveformSeekBar.isGone = true
        durationText.isGone = true
    }

    fun bindAudioMessage(
        message: Message,
        loggedInUserId: String,
        imageUrl: String?,
        onMessageRetry: (Pair<String, Message>) -> Unit,
        onPlayAudio: (playingPosition: Int?, startDurationInMillis: Long, url: String) -> Unit,
        onPauseAudio: (Int?) -> Unit,
        onSeekAudioTo: (seekTimeInMillis: Int) -> Unit
    ) {
        // Audio states: 0 = none, 1 = buffering, 2 = playing, 3 = paused
        fun Message.playAudio() {
            // When buffering is complete the control switches to its playing state at once;
            // otherwise the spinner replaces the controls and the message is marked BUFFERING.
            if (isBufferingComplete()) {
                audioState = Message.AudioState.PLAYING
                playPauseView.setState(1)
            } else {
                //Buffering
                this@AudioMessageViewHolder.audioProgress.isVisible = true
                waveformSeekBar.isGone = true
                playPauseView.isGone = true
                audioState = Message.AudioState.BUFFERING
            }
            // Called in both branches; the start offset is the waveform's current progress, which
            // is in milliseconds because maxProgress is set to the duration, and the URL is passed
            // with its "/thumbnails" segment removed.
            onPlayAudio(
                absoluteAdapterPosition,
                waveformSeekBar.progress.toLong(),
                audioUrl.replace("/thumbnails", "")
            )
        }

        // Reset because the holder is recycled: a row that earlier showed a failed message would
        // otherwise keep the visible resend button and its retry listener; onFailure sets both
        // again.
        resendImage.isGone = true
        resendImage.setOnClickListener(null)
        bind(
            message, loggedInUserId, imageUrl,
            onPending = {
                showBuffering()
            },
            onSent = {
                if (message.isAudioDownloadComplete()) {
                    waveformSeekBar.maxProgress = message.audioDurationInMillis.toFloat()
                    waveformSeekBar.sample = message.audioWaveSample
                    // Restores the saved position; this is not reported as a seek because the
                    // listener only forwards changes made by the user.
                    waveformSeekBar.progress = message.audioProgress
                    waveformSeekBar.onProgressChanged = object : SeekBarOnProgressChanged {
                        override fun onProgressChanged(
                            waveformSeekBar: WaveformSeekBar,
                            progress: Float,
                            fromUser: Boolean
                        ) {
                            if (fromUser) {
                                // Progress is in milliseconds of audio, so the float is truncated
                                // and passed on as the seek time.
                                onSeekAudioTo(progress.toInt())
                            }
                        }
                    }
                    waveformSeekBar.waveWidth = 8f
                    // A message still marked BUFFERING keeps the spinner even though its download
                    // is complete.
                    if (message.audioState == Message.AudioState.BUFFERING) {
                        audioProgress.isVisible = true
                        waveformSeekBar.isGone = true
                        playPauseView.isGone = true
                    } else {
                        audioProgress.isGone = true
                        waveformSeekBar.isVisible = true
                        playPauseView.isVisible = true
                    }
                    durationText.isVisible = true
                    // Shows the elapsed position, not the total length.
                    durationText.text = formatDuration(message.audioCurrentDurationInMillis)
                    playPauseView.setImageResource(
                        if (message.audioState == Message.AudioState.PAUSED)
                            R.drawable.play_to_pause
                        else
                            R.drawable.pause_to_play
                    )
                    // The state is read at click time: from PAUSED it plays, and from any other
                    // state, including none or buffering, it pauses.
                    playPauseView.setOnClickListener {
                        if (message.audioState == Message.AudioState.PAUSED) {
                            message.playAudio()
                        } else {
                            // Pause audio
                            message.audioState = Message.AudioState.PAUSED
                            onPauseAudio(absoluteAdapterPosition)
                            playPauseView.setState(2)
                        }
                    }
                } else if (message.audioState != 0) {
                    showBuffering()
                    message.audioState = 0
                }

            },
            onFailure = {
                audioProgress.isGone = true
                playPauseView.isGone = true
                waveformSeekBar.isGone = true
                durationText.isGone = true
                resendImage.isVisible = true
                resendImage.setOnClickListener {
                    // The retry callback receives the message's compareId together with the
                    // message itself.
                    onMessageRetry(Pair(message.compareId, message))
                }
            }
        )
    }
}
