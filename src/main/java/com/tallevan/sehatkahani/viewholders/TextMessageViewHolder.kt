/*
 * Binds a text message row: the base class handles avatar, status and time, while the callbacks
 * here set the bubble's opacity and the resend button. Pending messages are drawn at 40% opacity,
 * the rest at full opacity, and only failed ones show the resend button with a retry listener.
 */
package com.tallevan.sehatkahani.viewholders

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.util.Pair
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.tallevan.sehatkahani.entities.models.Message
import com.sehatkahani.app.R
import java.text.SimpleDateFormat

class TextMessageViewHolder(
    root: View,
    inputSDF: SimpleDateFormat,
    outputSDF: SimpleDateFormat,
) : BaseMessageViewHolder(root, inputSDF, outputSDF) {

    private val messageLayout = root.findViewById<ConstraintLayout>(R.id.constraint_msg)!!
    private val resendImage = root.findViewById<AppCompatImageView>(R.id.img_resend)!!
    private val messageText = root.findViewById<TextView>(R.id.txt_message)!!

    fun bindTextMessage(
        message: Message,
        loggedInUserId: String,
        imageUrl: String?,
        onMessageRetry: (Pair<String, Message>) -> Unit
    ) {
        bind(
            message, loggedInUserId, imageUrl,
            onPending = {
                applyDimAlpha(true)
                resendImage.isGone = true
            },
            onSent = {
                applyDimAlpha()
                resendImage.isGone = true
            },
            onFailure = {
                applyDimAlpha()
                resendImage.isVisible = true
                resendImage.setOnClickListener {
                    onMessageRetry(Pair(message.compareId, message))
                }
            }
        )
        messageText.text = message.body
    }

    /**
     * The default restores full opacity, needed because a recycled row may still carry 0.4 from a
     * pending message.
     */
    private fun applyDimAlpha(dim: Boolean = false) {
        messageLayout.alpha = if (dim) 0.4f else 1.0f
    }

}
