package com.tallevan.sehatkahani.entities;

/**
 * Wraps a count of free consultations, reported as available only when the count is greater than
 * zero.
 */
public class FreeConsultation {
    private int freeConsultations;

    public int getFreeConsultations() {
        return freeConsultations;
    }

    public boolean hasFreeConsultation() {
        return freeConsultations > 0;
    }
}
