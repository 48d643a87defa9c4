/*
 * Reports which ChildMedication was selected.
 */
package com.tallevan.sehatkahani.listeners;

import com.tallevan.sehatkahani.entities.ChildMedication;

public interface ChildMedicationListener {
    void onSelected(ChildMedication childMedication);
}
