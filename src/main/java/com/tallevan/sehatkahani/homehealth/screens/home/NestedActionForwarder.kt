/*
 * Returns a new lambda that simply invokes the given action.
 */
package com.tallevan.sehatkahani.homehealth.screens.home

internal fun nestedActionForwarder(action: () -> Unit): () -> Unit = {
    action()
}
