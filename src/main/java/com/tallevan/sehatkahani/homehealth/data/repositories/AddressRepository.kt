/*
 * Forwards patient address list, create, delete and update calls straight to the remote data
 * source, returning its responses unchanged and adding no caching or error handling.
 */
package com.tallevan.sehatkahani.homehealth.data.repositories

import com.tallevan.sehatkahani.entities.models.PatientAddress
import com.tallevan.sehatkahani.entities.responses.PatientAddressListResponse
import com.tallevan.sehatkahani.entities.responses.PatientAddressResponse
import com.tallevan.sehatkahani.homehealth.data.sources.remote.AddressRemoteDataSource

class AddressRepository(
    private val networkSource: AddressRemoteDataSource
) {
    suspend fun getAll(): PatientAddressListResponse =
        networkSource.getAll()

    suspend fun add(address: PatientAddress): PatientAddressResponse =
        networkSource.add(address)

    /**
     * Returns Unit, so any response from the remote delete is discarded.
     */
    suspend fun remove(id: Int) {
        networkSource.remove(id)
    }

    suspend fun update(address: PatientAddress) {
        // The id is read from the address itself, so it picks which stored record is updated.
        networkSource.update(address.id, address)
    }
}
