/*
 * Shows in-app notifications in a RecyclerView through ShimmerAdapter. It supplies a diff
 * callback, the value 10, a shimmer layout, a placeholder notification and a factory for content
 * holders. Each content holder fills a title with its first letter capitalized, the body and the
 * text from getDurationOrDefault.
 */
package com.tallevan.sehatkahani.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.tallevan.sehatkahani.adapters.base.ShimmerAdapter
import com.tallevan.sehatkahani.databinding.NotificationItemBinding
import com.tallevan.sehatkahani.entities.models.InAppNotification
import com.sehatkahani.app.R
import java.util.Locale

class InAppNotificationAdapter : ShimmerAdapter<InAppNotification>(
    object : DiffUtil.ItemCallback<InAppNotification>(){
        override fun areItemsTheSame(
            oldItem: InAppNotification,
            newItem: InAppNotification
        ): Boolean {
            // Items are matched by getShimmerId, so a notification whose id stays the same is
            // treated as the same row and only has its contents compared.
            return oldItem.getShimmerId() == newItem.getShimmerId()
        }

        override fun areContentsTheSame(
            oldItem: InAppNotification,
            newItem: InAppNotification
        ): Boolean {
            // Content equality uses InAppNotification's equals, and its result decides whether a
            // matched row is rebound.
            return oldItem == newItem
        }

    },
    10
) {
    override fun bindContentHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Holders of any other type are left unbound by this method.
        if (holder is InAppNotificationViewHolder) {
            val item: InAppNotification = getItem(position)
            holder.bind(item)
        }
    }

    override fun createContentHolder(parent: ViewGroup?): RecyclerView.ViewHolder {
        // attachToParent is false because RecyclerView adds the item view to the list itself.
        val binding = NotificationItemBinding.inflate(LayoutInflater.from(parent?.context),parent,false)
        return InAppNotificationViewHolder(binding)
    }

    override fun getShimmerLayoutId() = R.layout.shimmer_item_notification

    override fun createPlaceholder() = InAppNotification()

    class InAppNotificationViewHolder(private val binding: NotificationItemBinding) : RecyclerView.ViewHolder(binding.root){

        fun bind(notification: InAppNotification) {
            // Only a lowercase first character changes, using the default locale, so "payment
            // received" shows as "Payment received". An empty title stays empty.
            binding.txtTitle.text = notification.title.replaceFirstChar {
                if (it.isLowerCase()) {
                    it.titlecase(Locale.getDefault())
                } else {
                    it.toString()
                }
            }

            binding.txtDescription.text = notification.body
            binding.txtDate.text = notification.getDurationOrDefault(itemView.context)
        }
    }
}
