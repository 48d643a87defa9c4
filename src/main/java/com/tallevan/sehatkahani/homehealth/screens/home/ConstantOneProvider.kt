/*
 * Returns the constant 1 on every call, holding no state.
 */
package com.tallevan.sehatkahani.homehealth.screens.home

internal val ConstantOneProvider: () -> Int = { 1 }
