package com.tallevan.sehatkahani.homehealth.screens.calendar

class ListItemMapper(
    private val mapper: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(p1: Int): Any? {
        return mapItem(index = p1)
    }

    /**
     * An out-of-range index throws before the mapper runs.
     */
    fun mapItem(index: Int): Any? {
        return mapper(items[index])
    }
}
