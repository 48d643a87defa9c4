package com.tallevan.sehatkahani.interfaces;

import com.tallevan.sehatkahani.entities.SpecialEditData;

/**
 * Edit and delete taps on a special (date-specific) schedule entry.
 */
public interface SpecialEditListener {
    void onEditClick(SpecialEditData data);

    void onDeleteClick(SpecialEditData data);
}
