package com.tallevan.sehatkahani.homehealth.screens.bookings

/**
 * Returns the entry's key for every index; used as the key of a status item.
 */
internal class EntryKeyAccessor(
    private val entry: Map.Entry<Any?, Any?>,
) : (Int) -> Any? {
    /**
     * The index is ignored, so every index gets the same entry key.
     */
    override fun invoke(index: Int): Any? = entry.key
}
