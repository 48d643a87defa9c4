/*
 * Callbacks for past-appointment rows: four actions receive the PastAppointment, while note edits
 * deliver only the new text.
 */
package com.tallevan.sehatkahani.viewholders;

import com.tallevan.sehatkahani.entities.PastAppointment;

public interface PastAppointmentListener {
    void onReview(PastAppointment appointment);

    void onDetails(PastAppointment appointment);

    void onRebook(PastAppointment appointment);

    void onCancel(PastAppointment appointment);

    void onNoteChanged(String text);
}
