/*
 * Returns a new Compose mutable nullable String state, starting as null, on every invocation.
 */
package com.tallevan.sehatkahani.homehealth.screens.book

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

private object NullableStateInitializer : () -> MutableState<String?> {
    override fun invoke(): MutableState<String?> = mutableStateOf(null)
}
