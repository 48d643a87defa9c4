/*
 * Reports which PatientConsultationOptionEntity was selected.
 */
package com.tallevan.sehatkahani.listeners;

import com.tallevan.sehatkahani.entities.PatientConsultationOptionEntity;

public interface ConsultationOptionListener {
    void onSelected(PatientConsultationOptionEntity option);
}
