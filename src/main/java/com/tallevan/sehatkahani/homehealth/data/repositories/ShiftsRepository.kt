/*
 * Declares shift lookups that report failures through an Arrow Raise of ApiError, plus a helper
 * that buckets local shifts by status in a fixed display order.
 */
package com.tallevan.sehatkahani.homehealth.data.repositories

import arrow.core.raise.Raise
import com.tallevan.sehatkahani.homehealth.data.ApiError
import com.tallevan.sehatkahani.homehealth.data.models.LocalShift
import com.tallevan.sehatkahani.homehealth.data.models.ShiftStatus
import com.tallevan.sehatkahani.homehealth.model.ShiftSummary

/**
 * Sorting by startTime first keeps each status bucket in start order, because groupBy preserves
 * encounter order, and the keys are then ordered by their position in customOrder.
 */
internal fun List<LocalShift>.groupedByStatus(): Map<ShiftStatus, List<LocalShift>> =
    sortedBy { it.startTime }
        .groupBy { it.status }
        .toSortedMap(
            compareBy { ShiftsRepository.customOrder.indexOf(it) }
        )

interface ShiftsRepository {

    companion object {
        /**
         * A status's index in this list is the sort key used by groupedByStatus, so ACTIVE comes
         * first and MISSED last.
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

    suspend fun findAll(raise: Raise<ApiError>, bookingId: String): List<ShiftSummary>

    suspend fun findAllGroupedByStatus(
        raise: Raise<ApiError>,
        bookingId: String
    ): Map<ShiftStatus, List<LocalShift>>

    suspend fun findShiftSummary(
        raise: Raise<ApiError>,
        bookingId: String,
        shiftId: String
    ): ShiftSummary

    suspend fun markAsClosed(raise: Raise<ApiError>, id: String): Boolean
}
