/*
 * Lists notifications one page at a time and marks them read in a single request.
 */
package com.tallevan.sehatkahani.service.interfaces;

import com.tallevan.sehatkahani.entities.responses.BaseResponse;
import com.tallevan.sehatkahani.entities.responses.NotificationListResponse;
import com.talleno.android.service.ServiceCall;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.PUT;
import retrofit2.http.Query;

public interface NotificationService {
    @GET("notifications")
    ServiceCall<NotificationListResponse> getNotifications(@Query("limit") int limit,
                                                           @Query("offset") int offset);

    /**
     * The long time is sent as decimal text in the datetime form field, in a PUT to the whole
     * notifications collection rather than to one notification.
     */
    @FormUrlEncoded
    @PUT("notifications")
    ServiceCall<BaseResponse> markAllNotificationRead(@Field("datetime") long time);


}
