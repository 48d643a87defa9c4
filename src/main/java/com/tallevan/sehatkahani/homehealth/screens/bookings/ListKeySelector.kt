package com.tallevan.sehatkahani.homehealth.screens.bookings

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

/**
 * Wraps [items] into a key function for [androidx.compose.foundation.lazy.LazyListScope].
 */
class ListKeySelector(
    private val keySelector: Function1<Any?, Any?>,
    private val items: List<Any?>,
) : Lambda<Any?>(1), Function1<Int, Any?> {
    /**
     * Throws IndexOutOfBoundsException when the index is outside items. Indices must come from
     * this list.
     */
    override fun invoke(index: Int): Any? = keySelector(items[index])
}
