/*
 * Lists past appointments through ShimmerAdapter with a diff callback, the value 6, a shimmer
 * layout and a placeholder PastAppointment. Content rows are AppointmentViewHolder instances that
 * receive the adapter's listener. releaseListener drops the adapter's reference to that listener.
 */
package com.tallevan.sehatkahani.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.tallevan.sehatkahani.adapters.base.ShimmerAdapter
import com.tallevan.sehatkahani.databinding.ConsultationBinding
import com.tallevan.sehatkahani.entities.PastAppointment
import com.tallevan.sehatkahani.viewholders.AppointmentViewHolder
import com.tallevan.sehatkahani.viewholders.PastAppointmentListener
import com.sehatkahani.app.R

/**
 * The listener is a nullable var so releaseListener can clear it after construction.
 */
class PastAppointmentAdapter(private var listener: PastAppointmentListener?) : ShimmerAdapter<PastAppointment>(
    object : DiffUtil.ItemCallback<PastAppointment>(){
        override fun areItemsTheSame(oldItem: PastAppointment, newItem: PastAppointment): Boolean {
            // Rows are matched by getShimmerId, and a match is then checked for changes with
            // equals.
            return oldItem.getShimmerId() == newItem.getShimmerId()
        }

        override fun areContentsTheSame(oldItem: PastAppointment, newItem: PastAppointment): Boolean {
            return oldItem == newItem
        }

    },
    6
) {
    override fun bindContentHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Holders that are not AppointmentViewHolder get no data bound here.
        if (holder is AppointmentViewHolder) {
            val item: PastAppointment = getItem(position)
            holder.bind(item)
        }
    }

    override fun createContentHolder(parent: ViewGroup?): RecyclerView.ViewHolder {
        val binding: ConsultationBinding = ConsultationBinding.inflate(LayoutInflater.from(parent?.context), parent, false)
        // Each holder takes the listener as it is at creation time, so holders made after
        // releaseListener receive null.
        return AppointmentViewHolder(binding, listener)
    }

    override fun getShimmerLayoutId() = R.layout.shimmer_vh_consultation

    override fun createPlaceholder() = PastAppointment()

    fun releaseListener() {
        // Only the adapter's own reference is cleared; holders that already exist keep the
        // listener they were built with.
        listener = null
    }
}
