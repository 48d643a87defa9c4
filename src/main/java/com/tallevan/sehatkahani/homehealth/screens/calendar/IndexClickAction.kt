/*
 * Binds one fixed index to an (Int) -> Unit callback, giving a no-argument click handler that
 * passes that index.
 */
package com.tallevan.sehatkahani.homehealth.screens.calendar

internal class IndexClickAction(
    private val onClick: (Int) -> Unit,
    private val index: Int
) : () -> Unit {
    override fun invoke() {
        invokeAction()
    }

    fun invokeAction() {
        onClick(index)
    }
}
