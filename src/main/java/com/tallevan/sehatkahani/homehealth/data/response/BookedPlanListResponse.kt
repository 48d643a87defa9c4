/*
 * Response wrapper for findBookingHistory, where Gson fills bookedPlans from the JSON "data" array
 * and the inherited BaseResponse holds the rest.
 */
package com.tallevan.sehatkahani.homehealth.data.response

import com.tallevan.sehatkahani.entities.responses.BaseResponse
import com.tallevan.sehatkahani.homehealth.model.BookedPlan
import com.google.gson.annotations.SerializedName

data class BookedPlanListResponse(
    @SerializedName("data")
    val bookedPlans: List<BookedPlan>
) : BaseResponse()
