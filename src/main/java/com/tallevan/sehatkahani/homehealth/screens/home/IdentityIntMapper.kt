package com.tallevan.sehatkahani.homehealth.screens.home

/**
 * Returns its input unchanged, so entering content starts one full height lower.
 */
internal val IdentityIntMapper: (Int) -> Int = { it }
