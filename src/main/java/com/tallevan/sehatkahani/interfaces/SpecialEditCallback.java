/*
 * Reports an edit or a delete request for one SpecialEditData item.
 */
package com.tallevan.sehatkahani.interfaces;

import com.tallevan.sehatkahani.entities.SpecialEditData;

public interface SpecialEditCallback {
    void onUpdate(SpecialEditData editData);
    void onDelete(SpecialEditData editData);
}
