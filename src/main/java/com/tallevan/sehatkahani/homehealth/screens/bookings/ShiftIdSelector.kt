package com.tallevan.sehatkahani.homehealth.screens.bookings

import com.tallevan.sehatkahani.homehealth.data.models.LocalShift

/**
 * Key selector returning a shift's id.
 */
internal object ShiftIdSelector : (LocalShift) -> Any? {
    /**
     * The id is returned as the key, so duplicate ids give duplicate keys.
     */
    override fun invoke(shift: LocalShift): Any? = shift.id
}
