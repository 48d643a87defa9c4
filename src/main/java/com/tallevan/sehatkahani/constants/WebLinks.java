package com.tallevan.sehatkahani.constants;

/**
 * These fields are not final and can be reassigned.
 */
public abstract class WebLinks {

    public static String TERMS_AND_CONDITIONS_URL =  "https://live.clinicapp.example/assets/views/terms-and-conditions.html";

    public static String PRIVACY_POLICY_URL = "https://live.clinicapp.example/assets/views/app-privacy-policy.html";

    /**
     * The placeholders are filled in order by String.format, so the arguments must match this
     * order and count.
     */
    public static String PAYMENT_URL = "https://live.clinicapp.example/payment/init?aptId=%s&token=%s&id=%s";

    public static String PAYMENT_WITH_ADJUSTMENT_URL = "https://live.clinicapp.example/payment/init?aptId=%s&token=%s&id=%s&feesAdjustmentId=%s&promotionId=%s";

    public static String SUBSCRIPTION_PAYMENT_URL = "https://live.clinicapp.example/payment/init?subscriptionPackageId=%s&token=%s";

    public static String PAYMENT_WITH_FEES_ADJUSTMENT_URL = "https://live.clinicapp.example/payment/init?aptId=%s&token=%s&id=%s&feesAdjustmentId=%s";

    public static String LABORATORY_PAYMENT_URL = "https://live.clinicapp.example/payment/init?patientLaboratoryId=%s&token=%s";

    public static String PHARMACY_PAYMENT_URL = "https://live.clinicapp.example/payment/init?pharmacyBookingId=%s&token=%s";
}
