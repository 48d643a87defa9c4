/*
 * Fetches a booking's shift summaries from the remote data source and closes shifts, running each
 * remote call through safe on the caller's Raise<ApiError>; grouping and single-shift lookup both
 * work on the full per-booking list.
 */
package com.tallevan.sehatkahani.homehealth.data.repositories

import arrow.core.raise.Raise
import com.tallevan.sehatkahani.homehealth.data.ApiError
import com.tallevan.sehatkahani.homehealth.data.models.LocalShift
import com.tallevan.sehatkahani.homehealth.data.models.ShiftStatus
import com.tallevan.sehatkahani.homehealth.data.safe
import com.tallevan.sehatkahani.homehealth.data.sources.remote.ShiftsRemoteDataSource
import com.tallevan.sehatkahani.homehealth.model.ShiftSummary
import com.tallevan.sehatkahani.homehealth.model.toLocalShift

internal class ShiftsRepositoryImpl(private val remoteDataSource: ShiftsRemoteDataSource) :
    ShiftsRepository {
    override suspend fun findAll(raise: Raise<ApiError>, bookingId: String): List<ShiftSummary> {
        return raise.safe { remoteDataSource.findAllByBookingId(bookingId) }.shiftSummaries
    }

    override suspend fun findAllGroupedByStatus(raise: Raise<ApiError>, bookingId: String): Map<ShiftStatus, List<LocalShift>> {
        // Summaries are converted to LocalShift before grouping, so an empty booking list reaches
        // groupedByStatus as an empty list.
        return findAll(raise, bookingId).map {
            it.toLocalShift()
        }.groupedByStatus()
    }

    override suspend fun findShiftSummary(
        raise: Raise<ApiError>,
        bookingId: String,
        shiftId: String
    ): ShiftSummary {
        // The whole booking list is fetched again and scanned; first throws NoSuchElementException
        // when no summary matches shiftId, instead of raising an ApiError.
        return raise.safe { remoteDataSource.findAllByBookingId(bookingId) }.shiftSummaries.first {
            it.id == shiftId
        }

    }

    override suspend fun markAsClosed(raise: Raise<ApiError>, id: String): Boolean {
        // Only a status of exactly 200 yields true; any other value, such as 204, returns false.
        return raise.safe { remoteDataSource.markAsClosed(id) }.status == 200
    }
}
