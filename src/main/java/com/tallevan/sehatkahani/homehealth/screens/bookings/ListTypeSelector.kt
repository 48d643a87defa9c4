package com.tallevan.sehatkahani.homehealth.screens.bookings

/**
 * Wraps [items] into a [LazyListScope.items] content-type function.
 */
class ListTypeSelector(
    private val typeSelector: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    /**
     * The same index rule as ListKeySelector applies: the index must lie within items.
     */
    override fun invoke(index: Int): Any? = typeSelector(items[index])
}
