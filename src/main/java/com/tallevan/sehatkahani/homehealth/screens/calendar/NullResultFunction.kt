/*
 * A single shared function object that ignores its argument and always returns null.
 */
package com.tallevan.sehatkahani.homehealth.screens.calendar

object NullResultFunction : (Any?) -> Nothing? {
    override fun invoke(input: Any?): Nothing? {
        return null
    }
}
