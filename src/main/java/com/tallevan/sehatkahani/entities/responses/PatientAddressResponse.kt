/*
 * Parses a response whose "data" object becomes a single patient address.
 */
package com.tallevan.sehatkahani.entities.responses

import com.tallevan.sehatkahani.entities.models.PatientAddress
import com.google.gson.annotations.SerializedName

data class PatientAddressResponse(
    @SerializedName("data") val address: PatientAddress
) : BaseResponse()
