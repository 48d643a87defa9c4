package com.tallevan.sehatkahani.homehealth.screens.book

import androidx.compose.runtime.MutableState

/**
 * Each new text is written to the held message state.
 */
private class TextChangeAction(private val state: MutableState<String?>) : (String) -> Unit {
    override fun invoke(text: String) {
        state.value = text
    }
}
