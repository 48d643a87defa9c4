package com.tallevan.sehatkahani.homehealth.data.repositories

import arrow.core.raise.Raise
import com.tallevan.sehatkahani.homehealth.data.models.LocalShift
import com.tallevan.sehatkahani.homehealth.data.models.ShiftStatus
import com.tallevan.sehatkahani.homehealth.model.ShiftSummary

/**
 * Sorting before groupBy keeps each group in start-time order, since groupBy preserves encounter
 * order.
 */
internal fun List<LocalShift>.groupedByStatus(): Map<ShiftStatus, List<LocalShift>> =
    sortedBy { it.startTime }
        .groupBy { it.status }
        .toSortedMap(
            compareBy { ShiftsRepository.customOrder.indexOf(it) }
        )


internal interface ShiftsRepository {
    suspend fun Raise<Exception>.findAll(bookingId: String): List<ShiftSummary>
    suspend fun Raise<Exception>.findAllGroupedByStatus(bookingId: String): Map<ShiftStatus, List<LocalShift>>

    suspend fun Raise<Exception>.findShiftSummary(
        shiftId: String, bookingId: String
    ): ShiftSummary

    suspend fun Raise<Exception>.markAsClosed(shiftId: String): Boolean

    companion object {
        // Order in which status groups are presented
        val customOrder =
            listOf(ShiftStatus.IN_PROGRESS, ShiftStatus.UPCOMING, ShiftStatus.CLOSED, ShiftStatus.ENDED)
    }
}
