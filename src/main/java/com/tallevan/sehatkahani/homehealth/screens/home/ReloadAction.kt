package com.tallevan.sehatkahani.homehealth.screens.home

/**
 * Calls model.loadCurrentBooking() on each invocation and holds no state of its own.
 */
internal fun reloadAction(model: HomeViewModel): () -> Unit = {
    model.loadCurrentBooking()
}
