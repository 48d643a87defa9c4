/*
 * Gson model of the dashboard banner reply: the "data" array fills banners, and the meta comes
 * from BaseResponse.
 */
package com.tallevan.sehatkahani.service.response;

import com.tallevan.sehatkahani.entities.models.DashboardBanner;
import com.tallevan.sehatkahani.entities.responses.BaseResponse;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DashboardBannerResponse extends BaseResponse {
    /**
     * The banners are a JSON array under "data".
     */
    @SerializedName("data")
    private List<DashboardBanner> banners;

    /**
     * Null when the reply has no "data" key, as Gson leaves absent fields unset.
     */
    public List<DashboardBanner> getBanners() {
        return banners;
    }
}
