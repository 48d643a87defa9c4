package com.tallevan.sehatkahani.homehealth.screens.book

import androidx.compose.runtime.MutableState

/**
 * Passes the held state with true to hideCancelDialog and adds no logic of its own.
 */
private class SetThirdFlagTrueAction(private val state: MutableState<Boolean>) : () -> Unit {
    override fun invoke() = hideCancelDialog(state, true)
}
