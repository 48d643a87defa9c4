package com.tallevan.sehatkahani.homehealth.screens.bookings

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

/**
 * Wraps [items] into a [LazyListScope.items] content-type function.
 */
class ListTypeSelector(
    private val typeSelector: Function1<Any?, Any?>,
    private val items: List<Any?>,
) : Lambda<Any?>(1), Function1<Int, Any?> {
    /**
     * The same index rule as ListKeySelector applies: the index must lie within items.
     */
    override fun invoke(index: Int): Any? = typeSelector(items[index])
}
