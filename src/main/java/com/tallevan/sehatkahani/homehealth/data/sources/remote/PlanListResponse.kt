/*
 * Response wrapper for a list of plans, where Gson fills plans from the JSON "data" array.
 */
package com.tallevan.sehatkahani.homehealth.data.sources.remote

import com.tallevan.sehatkahani.entities.responses.BaseResponse
import com.tallevan.sehatkahani.homehealth.model.Plan
import com.google.gson.annotations.SerializedName

data class PlanListResponse(
    @SerializedName("data")
    val plans: List<Plan>
) : BaseResponse()
