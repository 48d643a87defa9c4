/*
 * Shows an image message in a chat list. bind sizes the image view from the photo's aspect ratio
 * and then passes three view-setting lambdas to the base message bind. The rendering lambda
 * branches on message.imageState. loadThumbnail writes that state back from Picasso's success and
 * error callbacks and reports the adapter position through onRefresh, so the message object
 * carries the load result from one bind to the next.
 */
package com.tallevan.sehatkahani.viewholders

import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.util.Pair
import com.tallevan.sehatkahani.entities.models.Message
import com.tallevan.sehatkahani.utils.AppUtils
import com.google.android.material.imageview.ShapeableImageView
import com.sehatkahani.app.R.id as Id
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import java.text.SimpleDateFormat

class AttachmentViewHolder(root: View, inputSDF: SimpleDateFormat, outputSDF: SimpleDateFormat) :
    BaseMessageViewHolder(root, inputSDF, outputSDF) {
    /**
     * The three views are looked up once per holder; the !! turns a missing id in the layout into
     * an immediate exception when the holder is created.
     */
    private val imageView: ShapeableImageView = root.findViewById(Id.img_attachment)!!
    private val progressBar: ProgressBar = root.findViewById(Id.progress_attachment)!!
    private val repeatButton: AppCompatImageView = root.findViewById(Id.img_repeat)!!

    /**
     * Loads the full-size image by removing /thumbnails from the photo URL and records the outcome
     * in message.imageState. It reports bindingAdapterPosition, which is RecyclerView.NO_POSITION
     * once the holder is unbound. Failures are always reported; successes are reported only when
     * silent is false.
     */
    private fun loadThumbnail(
        message: Message,
        onRefresh: (Int?) -> Unit,
        silent: Boolean
    ) {
        Picasso.get()
            .load(message.photo.url.replace("/thumbnails", ""))
            .into(imageView, object : Callback {
                override fun onSuccess() {
                    // Loaded
                    message.imageState = Message.ImageState.LOAD_SUCCESSFUL

                    if (!silent) {
                        onRefresh(bindingAdapterPosition)
                    }
                }

                override fun onError(e: Exception?) {
                    // Load failed
                    message.imageState = Message.ImageState.LOAD_FAILED
                    onRefresh(bindingAdapterPosition)
                }
            })
    }

    fun bind(
        message: Message,
        loggedInUserId: String,
        senderName: String?,
        onMessageRetry: (pair: Pair<String, Message>) -> Unit,
        onRefresh: (Int?) -> Unit,
        openPhotoDialog: (photoUrl: String) -> Unit
    ) {
        // Resize the image
        val scaleFactor = message.photo.height.toDouble() / message.photo.width.toDouble()

        imageView.layoutParams.height = try {
            if (!scaleFactor.isFinite()) throw ArithmeticException("Photo width is zero")
            (scaleFactor * AppUtils.scaleByDensity(itemView.context, 180f)).toInt()
        } catch (e: ArithmeticException) {
            e.printStackTrace()
            // Fallback height in pixels, used when the photo has no usable width.
            200
        }

        super.bind(message, loggedInUserId, senderName, {
            progressBar.visibility = View.VISIBLE
            repeatButton.visibility = View.GONE
            // Cancelling the pending Picasso request before clearing the image keeps a late load
            // from drawing into a view that now shows another message.
            Picasso.get().cancelRequest(imageView)
            imageView.setImageDrawable(null)
        }, {
            imageView.setImageDrawable(null)
            when (message.imageState) {
                // Load failed
                Message.ImageState.LOAD_FAILED -> {
                    progressBar.visibility = View.GONE
                    repeatButton.visibility = View.VISIBLE
                    repeatButton.setOnClickListener {
                        repeatButton.visibility = View.GONE
                        loadThumbnail(message, onRefresh, false)
                    }
                    imageView.setOnClickListener(null)
                }
                // Loaded
                Message.ImageState.LOAD_SUCCESSFUL -> {
                    progressBar.visibility = View.GONE
                    repeatButton.visibility = View.GONE
                    // The silent reload redraws an image that already loaded, without reporting
                    // success again, so a refresh that rebinds this row does not start another
                    // load-and-refresh round.
                    loadThumbnail(message, onRefresh, true)
                    imageView.setOnClickListener {
                        openPhotoDialog(message.photo.url.replace("/thumbnails", ""))
                    }
                }
                else -> {
                    repeatButton.visibility = View.GONE
                    loadThumbnail(message, onRefresh, false)
                    imageView.setOnClickListener(null)
                }
            }
        }, {
            progressBar.visibility = View.GONE
            repeatButton.visibility = View.VISIBLE
            Picasso.get().cancelRequest(imageView)
            imageView.setImageDrawable(null)
            repeatButton.setOnClickListener {
                // The retry hands the message to onMessageRetry, paired with its compareId.
                onMessageRetry(Pair(message.compareId, message))
            }
        })
    }
}
