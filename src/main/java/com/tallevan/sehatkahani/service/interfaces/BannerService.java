/*
 * Fetches the dashboard banner images. The status=active filter is fixed inside the GET path, so
 * callers cannot request other statuses.
 */
package com.tallevan.sehatkahani.service.interfaces;

import com.tallevan.sehatkahani.service.response.DashboardBannerResponse;
import com.talleno.android.service.ServiceCall;

import retrofit2.http.GET;

public interface BannerService {
    @GET("bannerImages/get?status=active")
    ServiceCall<DashboardBannerResponse> getBannerImages();
}
