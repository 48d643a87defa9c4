package com.tallevan.sehatkahani.homehealth.screens.bookings

/**
 * Wraps [items] into a key function for [androidx.compose.foundation.lazy.LazyListScope].
 */
class ListKeySelector(
    private val keySelector: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    /**
     * Throws IndexOutOfBoundsException when the index is outside items. Indices must come from
     * this list.
     */
    override fun invoke(index: Int): Any? = keySelector(items[index])
}
