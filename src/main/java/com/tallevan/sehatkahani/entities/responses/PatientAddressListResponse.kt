/*
 * Parses a response whose "data" array becomes the list of patient addresses.
 */
package com.tallevan.sehatkahani.entities.responses

import com.tallevan.sehatkahani.entities.models.PatientAddress
import com.google.gson.annotations.SerializedName

data class PatientAddressListResponse(
    @SerializedName("data") val addresses: List<PatientAddress>
) : BaseResponse()
