/*
 * URL templates, each passed once through AppConfig.backendUrl when the class initializes, so the
 * sehatkahani.backend property is read only then and later changes do not reach them. Each %s is a
 * format placeholder, filled in the order of the query parameters, such as aptId, token and id for
 * PAYMENT_URL. backendUrl strips only the scheme, so the placeholders survive the rewrite.
 */
package com.tallevan.sehatkahani.constants;

import com.tallevan.sehatkahani.config.AppConfig;

/**
 * These fields are not final and can be reassigned. With a backend override set
 * (AppConfig.backendUrl) they point at it.
 */
public abstract class WebLinks {

    public static String TERMS_AND_CONDITIONS_URL = AppConfig.backendUrl("https://live.clinicapp.example/assets/views/terms-and-conditions.html");

    public static String PRIVACY_POLICY_URL = AppConfig.backendUrl("https://live.clinicapp.example/assets/views/app-privacy-policy.html");

    public static String PAYMENT_URL = AppConfig.backendUrl("https://live.clinicapp.example/payment/init?aptId=%s&token=%s&id=%s");

    public static String PAYMENT_WITH_ADJUSTMENT_URL = AppConfig.backendUrl("https://live.clinicapp.example/payment/init?aptId=%s&token=%s&id=%s&feesAdjustmentId=%s&promotionId=%s");

    /**
     * Takes the subscription package id first, then the token.
     */
    public static String SUBSCRIPTION_PAYMENT_URL = AppConfig.backendUrl("https://live.clinicapp.example/payment/init?subscriptionPackageId=%s&token=%s");

    public static String PAYMENT_WITH_FEES_ADJUSTMENT_URL = AppConfig.backendUrl("https://live.clinicapp.example/payment/init?aptId=%s&token=%s&id=%s&feesAdjustmentId=%s");

    public static String LABORATORY_PAYMENT_URL = AppConfig.backendUrl("https://live.clinicapp.example/payment/init?patientLaboratoryId=%s&token=%s");

    public static String PHARMACY_PAYMENT_URL = AppConfig.backendUrl("https://live.clinicapp.example/payment/init?pharmacyBookingId=%s&token=%s");
}
