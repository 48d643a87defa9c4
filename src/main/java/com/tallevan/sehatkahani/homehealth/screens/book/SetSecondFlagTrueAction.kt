package com.tallevan.sehatkahani.homehealth.screens.book

import androidx.compose.runtime.MutableState

/**
 * Passes the held state with true to hideManageAddressDialog and adds no logic of its own.
 */
private class SetSecondFlagTrueAction(private val state: MutableState<Boolean>) : () -> Unit {
    override fun invoke() = hideManageAddressDialog(state, true)
}
