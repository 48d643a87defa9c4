/*
 * Lists the address dialog's states: loading, an error noting whether access was unauthorized, or
 * success carrying addresses (empty by default) and an adding flag.
 */
package com.tallevan.sehatkahani.homehealth.screens.dialogs.manageAddressDialog

import com.tallevan.sehatkahani.entities.models.PatientAddress

sealed interface ManageAddressState {
    data object Loading : ManageAddressState

    data class Error(val unauthorized: Boolean) : ManageAddressState

    data class Success(
        val addresses: List<PatientAddress> = emptyList(),
        val isAdding: Boolean = false,
    ) : ManageAddressState
}
