/*
 * Fetches plans from the remote source inside an Arrow Raise context, wrapping each call with safe
 * so that failures surface as ApiError, then unwraps the plans or plan field from the response.
 */
package com.tallevan.sehatkahani.homehealth.data.repositories

import arrow.core.raise.Raise
import com.tallevan.sehatkahani.homehealth.data.ApiError
import com.tallevan.sehatkahani.homehealth.data.safe
import com.tallevan.sehatkahani.homehealth.data.sources.remote.PlansRemoteDataSource
import com.tallevan.sehatkahani.homehealth.model.Plan

class PlansRepositoryImpl(
    private val plansRemoteDataSource: PlansRemoteDataSource
) : PlansRepository {
    override suspend fun findAll(raise: Raise<ApiError>): List<Plan> =
        raise.safe { plansRemoteDataSource.findAll() }.plans

    override suspend fun findAllGroupedByType(raise: Raise<ApiError>): Map<String, List<Plan>> {
        return raise.safe { plansRemoteDataSource.findAll() }.plans.groupByType()
    }

    override suspend fun findById(raise: Raise<ApiError>, id: String?): Plan {
        // A null id raises NotFound before any remote call, so findById below only ever receives a
        // non-null id.
        if (id == null) raise.raise(ApiError.NotFound)
        return raise.safe { plansRemoteDataSource.findById(id) }.plan
    }


}
