package com.tallevan.sehatkahani.homehealth.screens.bookings

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

/**
 * Content-type function that returns null for every item.
 */
object NullContentType : Lambda<Nothing?>(1), Function1<Any?, Nothing?> {
    /**
     * Returns null for any input, so all items share a single content type.
     */
    override fun invoke(p1: Any?): Nothing? {
        return null
    }
}
