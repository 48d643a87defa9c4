package com.tallevan.sehatkahani.homehealth.screens.home

import androidx.compose.runtime.MutableState

/**
 * Sets sheetHidden to true, a separate flag from sheetVisible.
 */
internal fun hideSheetAction(sheetHidden: MutableState<Boolean>): () -> Unit = {
    sheetHidden.value = true
}
