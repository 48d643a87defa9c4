package com.tallevan.sehatkahani.homehealth.screens.book

import androidx.compose.runtime.MutableState

/**
 * Each new text is handed, with the held message state, to clearDialogMessage.
 */
private class TextChangeAction(private val state: MutableState<String?>) : (String) -> Unit {
    override fun invoke(text: String) = clearDialogMessage(state, text)
}
