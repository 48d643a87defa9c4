/*
 * Holds diagnosis, condition and notes text, an optional address, image strings, a proceed flag
 * and three error messages; defaults mean empty, disabled and error-free.
 */
package com.tallevan.sehatkahani.homehealth.screens.book

import com.tallevan.sehatkahani.entities.models.PatientAddress

data class InformationUiState(
    val diagnosis: String = "",
    val condition: String = "",
    val notes: String = "",
    val address: PatientAddress? = null,
    val images: List<String> = listOf(),
    val isProceedEnabled: Boolean = false,
    val addressErrorMessage: String? = null,
    val diagnosisErrorMessage: String? = null,
    val symptomsErrorMessage: String? = null
)
