/*
 * Response wrapper for a single plan, where Gson reads plan from the JSON "data" object.
 */
package com.tallevan.sehatkahani.homehealth.data.sources.remote

import com.tallevan.sehatkahani.entities.responses.BaseResponse
import com.tallevan.sehatkahani.homehealth.model.Plan
import com.google.gson.annotations.SerializedName

data class SinglePlanResponse(
    @SerializedName("data")
    val plan: Plan
) : BaseResponse()
