/*
 * Tells the implementer to update or remove a medication by its id, or to clear.
 */
package com.tallevan.sehatkahani.listeners;

import com.tallevan.sehatkahani.entities.Medication;

public interface MedicationListener {
    void onUpdate(int id, Medication medication);

    void onClear();

    void onRemove(int id);
}
