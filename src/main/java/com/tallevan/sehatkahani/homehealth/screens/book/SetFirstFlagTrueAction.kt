package com.tallevan.sehatkahani.homehealth.screens.book

import androidx.compose.runtime.MutableState

/**
 * Passes the held state with true to hidePhotoDialog and adds no logic of its own.
 */
private class SetFirstFlagTrueAction(private val state: MutableState<Boolean>) : () -> Unit {
    override fun invoke() = hidePhotoDialog(state, true)
}
