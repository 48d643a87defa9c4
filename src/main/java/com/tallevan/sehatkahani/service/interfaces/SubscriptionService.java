package com.tallevan.sehatkahani.service.interfaces;

import com.tallevan.sehatkahani.service.input.ChangeSubscriptionStatusInput;
import com.tallevan.sehatkahani.service.input.UserSubscriptionInput;
import com.tallevan.sehatkahani.service.response.AllSubscriptionsResponse;
import com.tallevan.sehatkahani.service.response.PostSubscriptionListResponse;
import com.tallevan.sehatkahani.service.response.SubscriptionDetailResponse;
import com.talleno.android.service.ServiceCall;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;

/**
 * Subscription packages and the user's own subscription.
 */
public interface SubscriptionService {

    /**
     * specialityIds is a comma-joined list; an empty string asks for every speciality.
     */
    @GET("subscription-packages")
    ServiceCall<AllSubscriptionsResponse> getAllSubscriptions(@Query("status") String status, @Query("specialityIds") String specialityIds);

    @GET("user-subscriptions")
    ServiceCall<SubscriptionDetailResponse> getSubscriptionDetail();

    @POST("user-subscriptions")
    ServiceCall<PostSubscriptionListResponse> postUserSubscription(@Body UserSubscriptionInput input);

    /**
     * Turns automatic renewal on or off; nothing comes back.
     */
    @PUT("user-subscriptions")
    ServiceCall<Void> changeSubcriptionStatus(@Body ChangeSubscriptionStatusInput input);
}
