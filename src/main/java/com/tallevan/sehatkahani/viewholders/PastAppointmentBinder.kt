/*
 * Fills a consultation row from a past appointment: the formatted date, the other participant's
 * name and photo, and a countdown text. Internal entry points delegate to private helpers. The
 * countdown splits a millisecond difference into parts, writes it to the row, and may send a local
 * "restrictDoctor" broadcast. The participant shown depends on whether the session user is a
 * patient. Tapping the name or photo passes the appointment to the listener's review callback.
 */
package com.tallevan.sehatkahani.viewholders

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.tallevan.sehatkahani.SehatKahaniApplication
import com.tallevan.sehatkahani.databinding.ConsultationBinding
import com.tallevan.sehatkahani.entities.PastAppointment
import com.tallevan.sehatkahani.manager.SessionManager
import com.tallevan.sehatkahani.utils.DurationParts
import com.sehatkahani.app.R
import com.squareup.picasso.Picasso
import com.talleno.android.utilities.StringUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

internal fun timeBetween(start: Long, endMillis: Long): DurationParts = computeDuration(start, endMillis)

internal fun setCountdownText(binding: ConsultationBinding,
                              timeStamp: Long,
                              endTimeStamp: Long,
                              formatString: String,
                              myString: String) = updateCountdown(binding,
    timeStamp,
    endTimeStamp,
    formatString,
    myString)

internal fun bindDate(binding: ConsultationBinding, data: PastAppointment) = formatDate(binding, data)

internal fun bindParticipant(binding: ConsultationBinding,
                             data: PastAppointment,
                             eventListener: PastAppointmentListener?) = bindParticipantView(binding,
    data,
    eventListener)

/**
 * Splits end minus start into whole days plus remainders. For example, 90,061,000 ms gives 1 day,
 * 1 hour, 1 minute and 1 second. A negative difference gives parts that are zero or negative,
 * because TimeUnit truncates toward zero and Kotlin's % keeps the dividend's sign.
 */
private fun computeDuration(start: Long, endMillis: Long): DurationParts {
    val diff = endMillis - start
    val days = TimeUnit.MILLISECONDS.toDays(diff)
    val hours = TimeUnit.MILLISECONDS.toHours(diff) % 24
    val minutes = TimeUnit.MILLISECONDS.toMinutes(diff) % 60
    val seconds = TimeUnit.MILLISECONDS.toSeconds(diff) % 60
    return DurationParts(days, hours, minutes, seconds)
}

private fun updateCountdown(binding: ConsultationBinding,
                            timeStamp: Long,
                            endTimeStamp: Long,
                            formatString: String,
                            myString: String) {
    val duration = computeDuration(timeStamp, endTimeStamp)
    // formatString gets three string arguments: days, hours, minutes. myString replaces it
    // when all three parts are 0.
    val actualTime = if (duration.days != 0L || duration.hours != 0L || duration.minutes != 0L)
        String.format(formatString, duration.days.toString(), duration.hours.toString(), duration.minutes.toString())
    else
        myString

    binding.txtTimeLeftAppointment.text = actualTime

    // Within 15 minutes of the start on the same day; negative durations (a started appointment)
    // also pass. Every call that meets this condition sends the broadcast again.
    if (duration.days == 0L && duration.hours == 0L && duration.minutes <= 15L) {
        // Sent through the application context, so any receiver registered with
        // LocalBroadcastManager in this process gets it, whichever screen it belongs to.
        LocalBroadcastManager.getInstance(SehatKahaniApplication.getAppContext()).sendBroadcast(Intent("restrictDoctor"))
    }
}

private fun formatDate(binding: ConsultationBinding, data: PastAppointment) {
    // data.date is read as epoch milliseconds and shown as day, abbreviated month and four-digit
    // year, in the device's default locale and time zone.
    val strDate = SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).format(Date(data.date))
    binding.txtAppointmentDate.text = strDate
}

private fun bindParticipantView(binding: ConsultationBinding,
                                data: PastAppointment,
                                eventListener: PastAppointmentListener?) {
    val name: String
    val profile: String?

    if (SessionManager.getInstance().isPatient) {
        name = data.doctor.fullName
        profile = data.doctor.profileImage
    } else {
        name = data.patient.fullName
        profile = data.patient.profileImage
    }

    binding.txtAppointmentDoctorName.text = name

    if (StringUtils.isBlank(profile)) {
        // Cancelling first stops an earlier load on this recycled ImageView from replacing the
        // placeholder when it finishes.
        Picasso.get().cancelRequest(binding.imgAppointmentDoctor)
        binding.imgAppointmentDoctor.setImageResource(R.drawable.ic_placeholder)
    } else
        Picasso.get()
            .load(profile)
            .placeholder(R.drawable.ic_placeholder)
            .into(binding.imgAppointmentDoctor)

    // Handlers are set again on every bind so that recycled views report the current appointment.
    // With a null listener, taps do nothing.
    binding.txtAppointmentDoctorName.setOnClickListener { v -> onNameClick(eventListener, data, v) }
    binding.imgAppointmentDoctor.setOnClickListener { v -> onAvatarClick(eventListener, data, v) }
}

private fun onNameClick(eventListener: PastAppointmentListener?, data: PastAppointment, v: View) {
    eventListener?.onReview(data)
}

private fun onAvatarClick(eventListener: PastAppointmentListener?, data: PastAppointment, v: View) {
    eventListener?.onReview(data)
}

/**
 * Resolves the resource as a ColorStateList through AppCompat, so both plain colors and state
 * selectors apply.
 */
fun TextView.setTextColorRes(context: Context, @ColorRes colorRes: Int) {
    setTextColor(AppCompatResources.getColorStateList(context, colorRes))
}
