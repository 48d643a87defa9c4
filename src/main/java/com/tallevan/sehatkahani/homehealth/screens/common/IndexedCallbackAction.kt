/*
 * Turns an index callback into a no-argument action that is bound to one index.
 */
package com.tallevan.sehatkahani.homehealth.screens.common

class IndexedCallbackAction(
    private val callback: ((Int) -> Unit)?,
    private val index: Int
) : () -> Unit {
    private fun invokeCallback() {
        // When the callback is null, invoking this action does nothing.
        callback?.invoke(index)
    }

    override fun invoke() {
        invokeCallback()
    }
}
