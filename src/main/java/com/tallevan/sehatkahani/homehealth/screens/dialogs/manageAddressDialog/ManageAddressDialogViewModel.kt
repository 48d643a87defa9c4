/*
 * Keeps the address list for a dialog as a state flow that moves from Loading to Success or Error.
 * Creating the view model starts a fetch, and add, delete and update then change the Success state
 * around their repository calls inside viewModelScope. Each path turns an HTTP 401 into Error with
 * unauthorized = true. Add, delete and update expect the state to already be Success, because they
 * cast to it.
 */
package com.tallevan.sehatkahani.homehealth.screens.dialogs.manageAddressDialog

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tallevan.sehatkahani.entities.models.PatientAddress
import com.tallevan.sehatkahani.homehealth.data.repositories.AddressRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import retrofit2.HttpException

class ManageAddressDialogViewModel(private val addressRepository: AddressRepository) : ViewModel() {
    /**
     * Stays Loading until loadAddresses writes Success or Error.
     */
    private val mutableState = MutableStateFlow<ManageAddressState>(ManageAddressState.Loading)

    /**
     * Read-only view that the UI collects.
     */
    val uiState = mutableState.asStateFlow()

    init {
        // The fetch starts as soon as the view model is constructed.
        loadAddresses()
    }

    /**
     * Applies transform only to entries whose id matches address.id. With ids 1, 2 and 3 and
     * address.id 2, only the second entry changes. Casts to Success, so calling it while Loading
     * or Error throws.
     */
    private fun updateAddressInState(address: PatientAddress, transform: PatientAddress.() -> PatientAddress) {
        mutableState.update {
            val state = it as ManageAddressState.Success
            state.copy(addresses = state.addresses.map { currentAddress ->
                if (currentAddress.id == address.id) currentAddress.transform() else currentAddress
            })
        }
    }

    fun addAddress(address: PatientAddress) {
        // Raises isAdding before the request. This cast sits outside the try, so calling
        // addAddress before Success throws to the caller.
        mutableState.update {
            val state = (it as ManageAddressState.Success)
            state.copy(
                isAdding = true
            )
        }

        viewModelScope.launch(Dispatchers.IO) {
            try {
                val response = addressRepository.add(address)
                // The server's returned address is appended rather than the argument, so any
                // fields the server fills in are kept.
                val nextAddress = response.address
                mutableState.update {
                    val state = (it as ManageAddressState.Success)
                    state.copy(
                        addresses = state.addresses + nextAddress,
                        isAdding = false
                    )
                }
            } catch (e: Exception) {
                // A 401 response yields Error with unauthorized = true. Every other exception yields
                // unauthorized = false.
                if (e is HttpException && e.code() == 401) {
                    mutableState.value = ManageAddressState.Error(unauthorized = true)
                } else {
                    mutableState.value = ManageAddressState.Error(unauthorized = false)
                }
            }
        }
    }

    fun loadAddresses() {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val addresses = addressRepository.getAll().addresses
                // Replaces the whole state, so calling this again also leaves an Error state.
                mutableState.value = ManageAddressState.Success(addresses)
            } catch (e: Exception) {
                if (e is HttpException && e.code() == 401)
                    mutableState.value = ManageAddressState.Error(unauthorized = true)
                else
                    mutableState.value = ManageAddressState.Error(unauthorized = false)
            }
        }
    }

    fun deleteAddress(address: PatientAddress) {
        // The entry stays in the list, flagged isSelected, while removal is in flight.
        updateAddressInState(address) { copy(isSelected = true) }

        viewModelScope.launch(Dispatchers.IO) {
            try {
                addressRepository.remove(address.id)
                mutableState.update {
                    val state = (it as ManageAddressState.Success)
                    // The entry is dropped by id only after the repository call returns without
                    // throwing.
                    state.copy(addresses = state.addresses.filter { entry -> entry.id != address.id })
                }
            } catch (e: Exception) {
                if (e is HttpException && e.code() == 401)
                    mutableState.value = ManageAddressState.Error(unauthorized = true)
                else if (mutableState.value is ManageAddressState.Success)
                    updateAddressInState(address) { copy(isSelected = false) }
            }
        }
    }

    fun updateAddress(address: PatientAddress) {
        // Marks the entry as updating right away. On success it is replaced by the passed address. A
        // non-401 failure resets isUpdating to false.
        updateAddressInState(address) { copy(isUpdating = true) }

        viewModelScope.launch {
            try {
                addressRepository.update(address)
                mutableState.update {
                    val state = (it as ManageAddressState.Success)
                    state.copy(addresses = state.addresses.map { currentAddress ->
                        if (currentAddress.id == address.id) {
                            // The argument itself becomes the stored entry, because the result of
                            // update is not read.
                            address
                        } else {
                            currentAddress
                        }
                    })
                }
            } catch (e: Exception) {
                if (e is HttpException && e.code() == 401)
                    mutableState.value = ManageAddressState.Error(unauthorized = true)
                else if (mutableState.value is ManageAddressState.Success)
                    updateAddressInState(address) { copy(isUpdating = false) }
            }
        }
    }
}
