package com.tallevan.sehatkahani.homehealth.screens.home

/**
 * Calls model.reload() on each invocation and holds no state of its own.
 */
internal fun reloadAction(model: HomeViewModel): () -> Unit = {
    model.reload()
}
