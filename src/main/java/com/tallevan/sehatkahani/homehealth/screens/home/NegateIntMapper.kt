/*
 * Negates its input, so outgoing content exits one full height upward.
 */
package com.tallevan.sehatkahani.homehealth.screens.home

internal val NegateIntMapper: (Int) -> Int = { -it }
