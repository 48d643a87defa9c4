/*
 * Wraps a promo-check response. The data object maps to a private Promo, and the getters expose
 * its fields one level up. The promo type comes from the first entry of its lookup details list.
 */
package com.tallevan.sehatkahani.entities.responses;

import com.tallevan.sehatkahani.entities.models.LookupData;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class CheckPromoResponse extends BaseResponse {

    public static final String TYPE_FREE = "FreeConsultation";
    public static final String TYPE_PERCENTAGE = "Percentage";

    @SerializedName("data")
    private final Promo promo;

    public CheckPromoResponse(Promo promo) {
        this.promo = promo;
    }

    /**
     * Each getter throws a NullPointerException when data was absent.
     */
    public String getCode() {
        return promo.promoCode;
    }

    public String getDescription() {
        return promo.description;
    }

    public List<Integer> getDoctorSpecialities() {
        return promo.specialities;
    }

    public List<String> getDoctorsIds() {
        return promo.doctors;
    }

    public String getId() {
        return promo.id;
    }

    public String getTitle() {
        return promo.title;
    }

    /**
     * See {@link CheckPromoResponse#TYPE_FREE}
     * See {@link CheckPromoResponse#TYPE_PERCENTAGE}
     */
    public String getType() {
        // Chains through promotionType and PromoType.getValue, so a missing type object, a null
        // list or an empty list throws instead of returning null.
        return promo.promotionType.getValue();
    }

    public int getValue() {
        return promo.value;
    }

    private static final class PromoType {

        @SerializedName("lookupDetails")
        List<LookupData> types;

        public String getValue() {
            // Only the first lookup entry is read, and an empty list throws
            // IndexOutOfBoundsException.
            return types.get(0).getValue();
        }
    }

    private static final class Promo {
        String id, title, description, promoCode;
        int value;
        List<String> doctors;
        List<Integer> specialities;
        PromoType promotionType;
    }

    public Promo getPromo() {
        return promo;
    }
}
