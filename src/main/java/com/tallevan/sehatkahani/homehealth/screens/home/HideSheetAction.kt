package com.tallevan.sehatkahani.homehealth.screens.home

import androidx.compose.runtime.MutableState

/**
 * Passes true for sheetHidden, a separate flag from sheetVisible.
 */
internal fun hideSheetAction(sheetHidden: MutableState<Boolean>): () -> Unit = {
    setSheetHidden(sheetHidden, true)
}
