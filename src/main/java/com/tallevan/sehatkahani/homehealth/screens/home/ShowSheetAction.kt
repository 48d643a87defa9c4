/*
 * Each call sets sheetVisible to true; hiding uses sheetHidden instead.
 */
package com.tallevan.sehatkahani.homehealth.screens.home

import androidx.compose.runtime.MutableState

internal fun showSheetAction(sheetVisible: MutableState<Boolean>): () -> Unit = {
    sheetVisible.value = true
}
