/*
 * Wraps an action in a new lambda that just calls it.
 */
package com.tallevan.sehatkahani.homehealth.screens.home

internal fun actionForwarder(action: () -> Unit): () -> Unit = {
    action()
}
