/*
 * Turns a list into an index-to-value function: each call reads items[index] and returns what
 * mapper makes of it.
 */
package com.tallevan.sehatkahani.homehealth.screens.calendar

class ListItemMapper(
    private val mapper: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return mapItem(index = index)
    }

    /**
     * An index outside items throws from the list read, before mapper is called.
     */
    fun mapItem(index: Int): Any? {
        return mapper(items[index])
    }
}
