package com.tallevan.sehatkahani.homehealth.model

/**
 * A medication of a shift; given tells whether the attendant gave it.
 */
data class Medication(
    val name: String,
    val given: Boolean,
)
