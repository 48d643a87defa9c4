package com.tallevan.sehatkahani.homehealth.screens.bookings

/**
 * Content-type function that returns null for every item.
 */
object NullContentType : (Any?) -> Nothing? {
    /**
     * Returns null for any input, so all items share a single content type.
     */
    override fun invoke(item: Any?): Nothing? {
        return null
    }
}
