/*
 * Shows one past appointment's description, length and start date, with a green document icon when
 * it has an appointment id and a grey one otherwise. bind also changes the appointment object
 * itself, either marking it instant or copying its appointment id into its id. The object later
 * passed to PastAppointmentListener on tap therefore already carries those changes.
 */
package com.tallevan.sehatkahani.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tallevan.sehatkahani.entities.PastAppointment;
import com.tallevan.sehatkahani.listeners.PastAppointmentListener;
import com.tallevan.sehatkahani.utils.DateTimeHelper;
import com.tallevan.sehatkahani.viewholders.base.BaseViewHolder;
import com.sehatkahani.app.R;
import com.talleno.android.utilities.DateUtils;
import com.talleno.android.utilities.StringUtils;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class PastAppointmentViewHolder extends BaseViewHolder {

    private final TextView descriptionView;
    private final TextView durationView;
    private final ImageView documentIcon;
    private final TextView dateView;
    private PastAppointment appointment;
    private final PastAppointmentListener listener;

    public PastAppointmentViewHolder(View view, PastAppointmentListener listener) {
        super(view);
        descriptionView = view.findViewById(R.id.txt_description);
        durationView = view.findViewById(R.id.txt_duration);
        documentIcon = view.findViewById(R.id.img_document);
        dateView = view.findViewById(R.id.txt_date);
        this.listener = listener;

    }

    @Override
    public void bind(Object object) {
        appointment = (PastAppointment) object;
        String appointmentDescription = appointment.getDescription();
        if (StringUtils.isBlank(appointmentDescription)) {
            appointmentDescription = itemView.getContext().getString(R.string.no_description);
        }
        descriptionView.setText(appointmentDescription);
        durationView.setText(formatDuration());
        dateView.setText(DateUtils.formatTime(appointment.getStartTime(), DateTimeHelper.shortDatePattern));
        documentIcon.setImageResource(appointment.getAppointmentId() == null ? R.drawable.ic_document_grey : R.drawable.ic_document_green);
        // Entries without an appointment id come from instant consultations
        if(appointment.getAppointmentId() == null) {
            appointment.setInstantConsultation(true);
        } else {
            // After this copy, later users of the object see the appointment id as its id.
            appointment.setId(appointment.getAppointmentId());
        }
    }

    /**
     * Picks a single unit and truncates: 45,000 ms gives 45 second(s), 90,000 ms gives 1
     * minute(s), and 3,700,000 ms is 3700 s or 61 minutes, so 1 hour(s). A negative difference,
     * with the end before the start, lands in the seconds branch.
     */
    public String formatDuration() {
        long diff = appointment.getEndTime() - appointment.getStartTime();
        long diffSeconds = TimeUnit.MILLISECONDS.toSeconds(diff);

        if (diffSeconds < 60) {
            return String.format(Locale.getDefault(), "%d second(s)", diffSeconds);
        }
        int diffMinute = (int) (diffSeconds/60);
        if (diffMinute < 60) {
            return String.format(Locale.getDefault(), "%d minute(s)", diffMinute);
        }

        return String.format(Locale.getDefault(), "%d hour(s)", TimeUnit.MINUTES.toHours(diffMinute));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Taps are ignored when no listener was supplied.
        if (listener != null)
            listener.onSelected(appointment);
    }
}
