package com.tallevan.sehatkahani.homehealth.screens.bookings

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

/**
 * Returns the entry's key for every index; used as the key of a status item.
 */
internal class EntryKeyAccessor(
    private val entry: Map.Entry<Any?, Any?>,
) : Lambda<Any?>(1), Function1<Int, Any?> {
    /**
     * The index is ignored, so every index gets the same entry key.
     */
    override fun invoke(index: Int): Any? = entry.key
}
