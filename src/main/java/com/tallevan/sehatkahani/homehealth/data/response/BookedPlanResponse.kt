/*
 * Response wrapper for currentBooking, where Gson fills bookedPlan from the JSON "data" object,
 * one booking rather than a list.
 */
package com.tallevan.sehatkahani.homehealth.data.response

import com.tallevan.sehatkahani.entities.responses.BaseResponse
import com.tallevan.sehatkahani.homehealth.model.BookedPlan
import com.google.gson.annotations.SerializedName

data class BookedPlanResponse(
    @SerializedName("data")
    val bookedPlan: BookedPlan,
) : BaseResponse()
