/*
 * Reports which PastAppointment was selected.
 */
package com.tallevan.sehatkahani.listeners;

import com.tallevan.sehatkahani.entities.PastAppointment;

public interface PastAppointmentListener {

    void onSelected(PastAppointment pastAppointment);

}
