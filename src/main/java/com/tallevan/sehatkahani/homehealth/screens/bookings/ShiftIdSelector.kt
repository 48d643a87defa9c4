package com.tallevan.sehatkahani.homehealth.screens.bookings

import com.tallevan.sehatkahani.homehealth.data.models.LocalShift
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

/**
 * Key selector returning a shift's id.
 */
internal object ShiftIdSelector : Lambda<Any?>(1), Function1<LocalShift, Any?> {
    /**
     * The id is returned as the key, so duplicate ids give duplicate keys.
     */
    override fun invoke(p1: LocalShift): Any? = p1.id
}
