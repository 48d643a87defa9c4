/*
 * Acts as a no-argument factory that hands back a new false-valued Compose Boolean state.
 */
package com.tallevan.sehatkahani.homehealth.screens.book

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

private object FalseStateInitializerC : () -> MutableState<Boolean> {
    override fun invoke(): MutableState<Boolean> = mutableStateOf(false)
}
