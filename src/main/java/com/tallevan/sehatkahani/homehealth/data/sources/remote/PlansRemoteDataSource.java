/*
 * Retrofit endpoints for home-health plans. Results come wrapped in Response, so non-success HTTP
 * codes arrive as values rather than as thrown errors.
 */
package com.tallevan.sehatkahani.homehealth.data.sources.remote;

import kotlin.coroutines.Continuation;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface PlansRemoteDataSource {
    static final String Plans = "home-health/plan";
    static final String PlanById = Plans + "/{id}";

    @GET(Plans)
    Object findAll(Continuation<? super Response<PlanListResponse>> $completion);

    @GET(PlanById)
    Object findById(@Path("id") String id, Continuation<? super Response<SinglePlanResponse>> $completion);
}
