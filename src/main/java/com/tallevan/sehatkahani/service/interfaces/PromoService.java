/*
 * Validates promo codes and records that a promotion has been applied. The static helper builds
 * the body for the application endpoint, so callers pass only the service and the promotion id.
 */
package com.tallevan.sehatkahani.service.interfaces;

import com.tallevan.sehatkahani.entities.responses.CheckPromoResponse;
import com.tallevan.sehatkahani.entities.responses.PromoCheckResponse;
import com.tallevan.sehatkahani.service.response.PromoApplicationResponse;
import com.talleno.android.service.ServiceCall;

import java.util.HashMap;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface PromoService {

    @GET("promotion/validate/{promoCode}")
    ServiceCall<CheckPromoResponse> applyPromoCode(@Path("promoCode") String promoCode);

    @POST("promotion/application")
    ServiceCall<PromoApplicationResponse> updatePromoStatusAPI(@Body HashMap<String, Object> body);

    /**
     * Builds the map with double-brace initialisation, which makes an anonymous HashMap subclass.
     * It puts promotionId as given and isProcessed as true, then returns the raw ServiceCall from
     * updatePromoStatusAPI.
     */
    static ServiceCall markPromoProcessed(PromoService service, String promoId) {
        return service.updatePromoStatusAPI(new HashMap<String, Object>() {{
            put("promotionId", promoId);
            put("isProcessed", true);
        }});
    }

    /**
     * Same request as applyPromoCode. Only the type the reply is converted into differs.
     */
    @GET("promotion/validate/{promoCode}")
    ServiceCall<PromoCheckResponse> checkPromoCode(@Path("promoCode") String promoCode);
}
