/*
 * A single shared no-argument action whose invocation does nothing.
 */
package com.tallevan.sehatkahani.homehealth.screens.common

object NoOpAction : () -> Unit {
    private fun noOp() {}

    override fun invoke() {
        noOp()
    }
}
