/*
 * Response wrapper for shift summaries, where Gson fills shiftSummaries from the JSON "data" array
 * alongside the inherited BaseResponse fields.
 */
package com.tallevan.sehatkahani.homehealth.data.sources.remote

import com.tallevan.sehatkahani.entities.responses.BaseResponse
import com.tallevan.sehatkahani.homehealth.model.ShiftSummary
import com.google.gson.annotations.SerializedName

data class ShiftSummaryListResponse(
    @SerializedName("data")
    val shiftSummaries: List<ShiftSummary>
) : BaseResponse()
