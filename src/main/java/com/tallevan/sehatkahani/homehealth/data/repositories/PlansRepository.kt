/*
 * Declares plan lookups that run within the caller's Raise<ApiError> context, plus a default
 * helper that groups plans by planType.
 */
package com.tallevan.sehatkahani.homehealth.data.repositories

import arrow.core.raise.Raise
import com.tallevan.sehatkahani.homehealth.data.ApiError

import com.tallevan.sehatkahani.homehealth.model.Plan

interface PlansRepository {
    suspend fun findAll(raise: Raise<ApiError>): List<Plan>

    suspend fun findById(raise: Raise<ApiError>, id: String?): Plan

    suspend fun findAllGroupedByType(raise: Raise<ApiError>): Map<String, List<Plan>>

    /**
     * Plans keep their list order within each group, and an empty list gives an empty map.
     */
    fun List<Plan>.groupByType(): Map<String, List<Plan>> = groupBy { it.planType }
}
