/*
 * Holds the binding shared by every message row: it loads the avatar, routes the message status to
 * one of three callbacks supplied by the subclass, then shows or hides the time. Subclasses put
 * all type-specific view changes in those callbacks, which run before the time is set.
 */
package com.tallevan.sehatkahani.viewholders

import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.tallevan.sehatkahani.entities.MessageTime
import com.tallevan.sehatkahani.entities.models.Message
import com.tallevan.sehatkahani.entities.models.MessageStatus
import com.tallevan.sehatkahani.utils.AppPreferences
import com.google.android.material.imageview.ShapeableImageView
import com.sehatkahani.app.R
import com.squareup.picasso.Picasso
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date

abstract class BaseMessageViewHolder(
    root: View,
    private val inputDateFormat: SimpleDateFormat,
    private val outputDateFormat: SimpleDateFormat,
) : RecyclerView.ViewHolder(root) {

    /**
     * Every subclass layout must contain these two ids, or construction throws.
     */
    private val userImage = root.findViewById<ShapeableImageView>(R.id.img_user_image)!!
    private val timeText = root.findViewById<TextView>(R.id.txt_time)!!

    private fun formatTimestamp(timestamp: String): String {
        // A string the input pattern cannot parse yields empty text instead of an exception.
        val date = try { inputDateFormat.parse(timestamp) } catch (e: ParseException) { null }
        return if (date != null) {
            outputDateFormat.format(date)
        } else {
            ""
        }
    }

    private fun bindTime(messageTime: MessageTime?) {
        timeText.isVisible = messageTime != null
        messageTime?.let {
            // An epoch of 0 counts as unset, so the stored string is parsed and reformatted
            // instead.
            if (it.timestampEpoch != 0L) {
                timeText.text = outputDateFormat.format(Date(it.timestampEpoch))
            } else {
                timeText.text = formatTimestamp(it.formattedTimestamp)
            }
        }
    }

    fun bind(
        message: Message,
        loggedInUserId: String,
        imageUrl: String?,
        onPending: () -> Unit,
        onSent: () -> Unit,
        onFailure: () -> Unit
    ) {
        // Messages from anyone else use the other party's image from AppPreferences; the user's
        // own messages use the supplied imageUrl.
        val imgUrl = if (loggedInUserId != message.senderId) {
            AppPreferences.getOtherImageUrl()
        } else {
            imageUrl
        }
        if (imgUrl == null || imgUrl.isEmpty()) {
            // Cancelling first stops a load started for an earlier message in this recycled view
            // from replacing the placeholder.
            Picasso.get().cancelRequest(userImage)
            userImage.setImageResource(R.drawable.ic_placeholder)
        } else {
            Picasso.get().load(imgUrl)
                .into(userImage)
        }

        when (message.status) {
            MessageStatus.SENT -> onSent()
            // Every status other than SENT and FAILED is handled as pending.
            MessageStatus.FAILED -> onFailure()
            else -> onPending()
        }
        bindTime(message.messageTime)
    }

}
