/*
 * Renders one appointment row in a RecyclerView list. bind fills in the participant and date,
 * picks a status background and text color, and then uses one of three layouts: one for instant
 * consultations, one for Dropped, Upcoming or Consulted, and one for every other status. Slot
 * times arrive either as full timestamps or as minute counts that are added to date. slotEnd turns
 * both forms into one end timestamp, which the time range, the duration and the Upcoming countdown
 * all share. Because holders are recycled, each branch sets the visibility of the duration,
 * time-left and action views it touches.
 */
package com.tallevan.sehatkahani.viewholders

import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.RecyclerView
import com.tallevan.sehatkahani.databinding.ConsultationBinding
import com.tallevan.sehatkahani.entities.PastAppointment
import com.tallevan.sehatkahani.manager.SessionManager
import com.tallevan.sehatkahani.utils.AppUtils
import com.tallevan.sehatkahani.utils.DateTimeHelper
import com.tallevan.sehatkahani.utils.TimeSlotUtils
import com.sehatkahani.app.R
import com.talleno.android.utilities.StringUtils
import java.util.Calendar
import java.util.Locale

/**
 * Holds the binding for one row and an optional listener; every listener call is a safe call, so a
 * null listener makes taps do nothing.
 */
class AppointmentViewHolder(
    private val binding: ConsultationBinding,
    private val listener: PastAppointmentListener?
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Sets the status pill's background drawable and the status text color from resource ids, so
     * each case in the when block below only has to pick a pair.
     */
    private fun applyStatusStyle(backgroundRes: Int, textColorRes: Int) {
        binding.linearAppointmentStatus.setBackgroundResource(backgroundRes)
        binding.txtAppointmentStatus.setTextColorRes(itemView.context, textColorRes)
    }

    /**
     * The slot's end: endTime itself when the times are timestamps, else date plus the length from
     * startTime to endTime, minutes of the day taken within one day.
     */
    private fun slotEnd(appointment: PastAppointment): Long =
        if (DateTimeHelper.hasMoreThanFourDigits(appointment.startTime)) appointment.endTime
        else appointment.date + TimeSlotUtils.normalizeTime((appointment.endTime - appointment.startTime).toInt()) * 60 * 1000

    /**
     * Rebinds the whole row from the given appointment; it sets both the shown and the hidden
     * state of views, because the holder may still show values from an appointment bound earlier.
     */
    fun bind(appointment: PastAppointment) {
        bindParticipant(binding, appointment, listener)
        bindDate(binding, appointment)

        if (StringUtils.isBlank(appointment.description)) {
            binding.iconDescription.visibility = View.GONE
            binding.iconDescription.setOnClickListener(null)
        } else {
            binding.iconDescription.visibility = View.VISIBLE
            binding.iconDescription.setOnClickListener {
                listener?.onNoteChanged(appointment.description)
            }
        }
        // Status strings are matched exactly and case-sensitively; a value outside these seven
        // matches no case and leaves the background and text color as they were, while the text
        // set just below still shows the raw status.
        when (appointment.status) {
            "Missed" -> applyStatusStyle(
                R.drawable.bg_missed_status,
                R.color.crimson
            )
            "Cancelled" -> applyStatusStyle(
                R.drawable.bg_cancelled_status,
                R.color.carrot_orange
            )
            "Dropped" -> applyStatusStyle(
                R.drawable.bg_dropped_status,
                R.color.medium_orchid
            )
            "Rejected" -> applyStatusStyle(
                R.drawable.bg_rejected_status,
                R.color.persian_red
            )
            "Expired" -> applyStatusStyle(
                R.drawable.bg_expired_status,
                R.color.saffron
            )
            "Upcoming" -> applyStatusStyle(
                R.drawable.bg_upcoming_status,
                R.color.viking
            )
            "Consulted" -> applyStatusStyle(
                R.drawable.bg_consulted_status,
                R.color.atlantis
            )

        }
        binding.txtAppointmentStatus.text = appointment.status

        // Instant consultations use their stored timestamps directly, so only a finished one
        // (Consulted or Dropped) gets a start-to-end range and a duration; any other instant one
        // shows only the time of date.
        if (appointment.isInstantConsultation) {
            // Instant consultation
            val status = appointment.status
            if (status == "Consulted" || status == "Dropped") {
                // Consulted or dropped instant consultation
                binding.txtAppointmentStartEnd.text = String.format(
                    itemView.context.getString(R.string.start_to_end_time_format),
                    AppUtils.formatTimestamp(
                        appointment.startTime,
                        "h:mm a"
                    )?.lowercase(Locale.ROOT),
                    AppUtils.formatTimestamp(
                        appointment.endTime,
                        "h:mm a"
                    )?.lowercase(Locale.ROOT)
                )
                binding.txtAppointmentDiffTime.visibility = View.VISIBLE
                binding.iconDuration.visibility = View.VISIBLE
                // The hours check below picks the hours format only once the span reaches 60
                // minutes, so a 45-minute session shows only minutes and seconds.
                val timeLeft = timeBetween(appointment.startTime, appointment.endTime)
                binding.txtAppointmentDiffTime.text = if (timeLeft.hours > 0) {
                    itemView.context.getString(
                        R.string.hours_minutes_seconds,
                        timeLeft.hours,
                        timeLeft.minutes,
                        timeLeft.seconds
                    )
                } else {
                    itemView.context.getString(
                        R.string.minutes_seconds,
                        timeLeft.minutes,
                        timeLeft.seconds
                    )
                }
                // Details/rebook button
                binding.btnConsultCancelDetails.visibility = View.VISIBLE
                binding.btnConsultCancelDetails.setText(R.string.label_details)
                binding.btnConsultCancelDetails.setOnClickListener { listener?.onRebook(appointment) }

                binding.linearTimeLeftAppointment.visibility = View.GONE
            } else {
                // A pending or unfinished instant consultation shows only its start time, so the
                // duration, the time-left panel and the action button are all hidden.
                binding.txtAppointmentStartEnd.text =
                    AppUtils.formatTimestamp(appointment.date, "h:mm a")
                        ?.lowercase(Locale.ROOT)
                binding.txtAppointmentDiffTime.visibility = View.GONE
                binding.iconDuration.visibility = View.GONE

                binding.linearTimeLeftAppointment.visibility = View.GONE
                binding.btnConsultCancelDetails.visibility = View.GONE
            }
        } else if (appointment.status == "Dropped"
            || appointment.status == "Upcoming"
            || appointment.status == "Consulted"
        ) {
            // Consulted, upcoming or dropped appointment
            val timeLeft =
                if (DateTimeHelper.hasMoreThanFourDigits(appointment.startTime)) {
                    // Has date converted time stamps
                    binding.txtAppointmentStartEnd.text = String.format(
                        itemView.context.getString(R.string.start_to_end_time_format),
                        AppUtils.formatTimestamp(
                            appointment.startTime,
                            "h:mm a"
                        )?.lowercase(Locale.ROOT),
                        AppUtils.formatTimestamp(
                            appointment.endTime,
                            "h:mm a"
                        )?.lowercase(Locale.ROOT)
                    )
                    timeBetween(appointment.startTime, appointment.endTime)
                } else {
                    // Here startTime and endTime are treated as minute counts of a day; their
                    // difference, taken within one day, times 60,000 is added to date. 540 and 570 give
                    // 1,800,000 ms, so the slot ends 30 minutes after date.
                    val endTime =
                        slotEnd(appointment)

                    // The range starts at date rather than startTime because in this branch
                    // startTime is a minute count, not a timestamp; with 540 and 570 the text runs
                    // from date to 30 minutes later.
                    binding.txtAppointmentStartEnd.text = String.format(
                        itemView.context.getString(R.string.start_to_end_time_format),
                        AppUtils.formatTimestamp(
                            appointment.date,
                            "h:mm a"
                        )?.lowercase(Locale.ROOT),
                        AppUtils.formatTimestamp(
                            endTime,
                            "h:mm a"
                        )?.lowercase(Locale.ROOT)
                    )
                    timeBetween(appointment.date, endTime)
                }
            binding.txtAppointmentDiffTime.visibility = View.VISIBLE
            binding.iconDuration.visibility = View.VISIBLE
            binding.txtAppointmentDiffTime.text = if (timeLeft.hours > 0) {
                itemView.context.getString(
                    R.string.hours_minutes_seconds,
                    timeLeft.hours,
                    timeLeft.minutes,
                    timeLeft.seconds
                )
            } else {
                itemView.context.getString(
                    R.string.minutes_seconds,
                    timeLeft.minutes,
                    timeLeft.seconds
                )
            }
            // Upcoming appointment
            if (appointment.status == "Upcoming") {
                // Upcoming rows show the time-left panel and compare the current time against the
                // window from date to slotEnd.
                binding.linearTimeLeftAppointment.visibility = View.VISIBLE
                val today = Calendar.getInstance().timeInMillis
                val startTime = appointment.date

                // The session role read here decides whether a joinable appointment offers a
                // tinted button or shows only the text meant for the doctor.
                val isPatientLoggedIn = SessionManager.getInstance().isPatient
                val endTime = slotEnd(appointment)
                // Adding 1 makes the window include its last millisecond. With date at 10:00 and
                // an end at 10:30, any time from 10:00:00.000 through 10:30:00.000 takes this
                // branch.
                if (startTime <= today && today < endTime + 1) {
                    // Joinable appointment
                    if (isPatientLoggedIn) {
                        binding.btnConsultCancelDetails.visibility = View.VISIBLE
                        binding.btnConsultCancelDetails.backgroundTintList = AppCompatResources.getColorStateList(itemView.context, R.color.colorPrimary)
                        binding.btnConsultCancelDetails.setText(R.string.label_consult)
                        binding.btnConsultCancelDetails.setOnClickListener { listener?.onCancel(appointment) }
                        binding.txtTimeLeftAppointment.setText(R.string.appointment_start_consultation)
                    } else {
                        binding.btnConsultCancelDetails.visibility = View.GONE
                        binding.txtTimeLeftAppointment.setText(R.string.appointment_start_consultation_doctor)
                    }
                    // The countdown label is hidden once the window is open, because there is no
                    // start left to count down to.
                    binding.txtTimeLeftConsultIn.visibility = View.GONE
                } else if (today < startTime) {
                    // Before the window opens, the button gets the accent tint and the cancel
                    // label, and setCountdownText writes the time from now to date using the
                    // days-hours-minutes format and the less-than-a-minute text.
                    binding.btnConsultCancelDetails.visibility = View.VISIBLE
                    binding.btnConsultCancelDetails.backgroundTintList = AppCompatResources.getColorStateList(itemView.context, R.color.colorAccent)
                    binding.btnConsultCancelDetails.setText(R.string.cancel)
                    binding.btnConsultCancelDetails.setOnClickListener { listener?.onDetails(appointment) }
                    val format = itemView.context.getString(R.string.days_hours_minutes_format)
                    val timeInWords = itemView.context.getString(R.string.less_than_minute)
                    setCountdownText(binding, today, startTime, format, timeInWords)
                    binding.txtTimeLeftConsultIn.visibility = View.VISIBLE
                } else if (today > endTime) {
                    // Past the end of the window the row loses its button and countdown and shows
                    // the expired text, even though the status text still reads Upcoming.
                    binding.btnConsultCancelDetails.visibility = View.GONE
                    binding.txtTimeLeftConsultIn.visibility = View.GONE
                    binding.txtTimeLeftAppointment.setText(R.string.appointment_expired)
                }
            } else {
                // Consulted or dropped appointment
                binding.linearTimeLeftAppointment.visibility = View.GONE
                // Consulted and dropped appointments hide the countdown panel and offer only the
                // details button.
                binding.btnConsultCancelDetails.visibility = View.VISIBLE
                binding.btnConsultCancelDetails.setText(R.string.label_details)
                binding.btnConsultCancelDetails.setOnClickListener { listener?.onRebook(appointment) }
            }

        } else {
            // The remaining statuses (Missed, Cancelled, Rejected, Expired or an unrecognized
            // value) show the slot range and duration but never an action button.
            val endTime =
                slotEnd(appointment)
            binding.txtAppointmentStartEnd.text = String.format(
                itemView.context.getString(R.string.start_to_end_time_format),
                AppUtils.formatTimestamp(
                    appointment.date,
                    "h:mm a"
                )?.lowercase(Locale.ROOT),
                AppUtils.formatTimestamp(
                    endTime,
                    "h:mm a"
                )?.lowercase(Locale.ROOT)
            )
            binding.txtAppointmentDiffTime.visibility = View.VISIBLE
            binding.iconDuration.visibility = View.VISIBLE
            val timeLeft = timeBetween(appointment.date, endTime)
            binding.txtAppointmentDiffTime.text = if (timeLeft.hours > 0) {
                itemView.context.getString(
                    R.string.hours_minutes_seconds,
                    timeLeft.hours,
                    timeLeft.minutes,
                    timeLeft.seconds
                )
            } else {
                itemView.context.getString(
                    R.string.minutes_seconds,
                    timeLeft.minutes,
                    timeLeft.seconds
                )
            }
            binding.btnConsultCancelDetails.visibility = View.GONE
            // Only Cancelled reuses the time-left panel, turning its two text views into a reason
            // heading and the stored cancelReason; every other status in this branch hides the
            // panel.
            if (appointment.status == "Cancelled") {
                binding.linearTimeLeftAppointment.visibility = View.VISIBLE
                binding.txtTimeLeftConsultIn.visibility = View.VISIBLE
                binding.txtTimeLeftAppointment.visibility = View.VISIBLE
                binding.txtTimeLeftConsultIn.text =
                    itemView.context.getString(R.string.reason_cancelled_appointment)
                binding.txtTimeLeftAppointment.text = appointment.cancelReason
            } else {
                binding.linearTimeLeftAppointment.visibility = View.GONE
            }
        }

        // The booked-for line is chosen independently of status: instant consultations get a fixed
        // label, and other appointments have bookedFor inserted into the booked_for string.
        if (appointment.isInstantConsultation) {
            binding.txtBookedForAppointment.setText(R.string.instant_consultation)
        } else {
            binding.txtBookedForAppointment.text = itemView.context.getString(
                R.string.booked_for, appointment.bookedFor)
        }
    }
}
