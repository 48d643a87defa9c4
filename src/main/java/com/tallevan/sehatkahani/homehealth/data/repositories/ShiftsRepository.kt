package com.tallevan.sehatkahani.homehealth.data.repositories

import arrow.core.raise.Raise
import com.tallevan.sehatkahani.homehealth.data.ApiError
import com.tallevan.sehatkahani.homehealth.data.models.LocalShift
import com.tallevan.sehatkahani.homehealth.data.models.ShiftStatus
import com.tallevan.sehatkahani.homehealth.model.ShiftSummary

interface ShiftsRepository {

    companion object {
        /**
         * Ranks statuses by index: ACTIVE, then PENDING, VISITED, CLOSED, and MISSED last. The
         * list is built once, on first access.
         */
        val customOrder: List<ShiftStatus> by lazy {
            listOf(
                ShiftStatus.ACTIVE,
                ShiftStatus.PENDING,
                ShiftStatus.VISITED,
                ShiftStatus.CLOSED,
                ShiftStatus.MISSED
            )
        }
    }

    /**
     * Failures are signalled through raise as ApiError, not returned.
     */
    suspend fun findAll(raise: Raise<ApiError>, id: String): List<ShiftSummary>

    suspend fun findAllGroupedByStatus(
        raise: Raise<ApiError>,
        id: String
    ): Map<ShiftStatus, List<LocalShift>>

    suspend fun findShiftSummary(
        raise: Raise<ApiError>,
        requestId: String,
        shiftId: String
    ): ShiftSummary

    suspend fun markAsClosed(raise: Raise<ApiError>, id: String): Boolean
}
