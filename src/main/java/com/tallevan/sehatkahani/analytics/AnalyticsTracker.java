/*
 * Wraps Firebase Analytics in static methods that turn app events into named events with a Bundle
 * of parameters. init stores one FirebaseAnalytics instance in a static field, and every log
 * method uses that field without a null check, so init must run before any of them.
 * logLoginOrSignup saves the user ID in static state. createUserBundle then copies that ID into
 * the parameters of every event except screen views. Enum parameters are sent by their constant
 * names.
 */
package com.tallevan.sehatkahani.analytics;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public abstract class AnalyticsTracker {
    /**
     * Shared by all callers. It is set by the first init call and never replaced afterwards.
     */
    private static FirebaseAnalytics firebaseAnalytics;
    /**
     * Holds the last ID passed to logLoginOrSignup. It stays null until that call, so events
     * logged before any login or signup carry a null user_id.
     */
    private static String currentUserId;

    public static void init(Context context) {
        // Don't overwrite existing instance
        if (firebaseAnalytics == null) {
            AnalyticsTracker.firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        }
    }

    /**
     * Uses Firebase's standard screen-view event and parameter keys and attaches no user ID. Only
     * the simple class name is sent, e.g. a class com.x.HomeActivity is logged as HomeActivity.
     */
    public static void logScreenView(String screenName, Class screenClass) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, screenName);
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, screenClass.getSimpleName());
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
    }

    /**
     * Stores userId before building the bundle, so this event and all later user bundles carry it.
     * isLogin picks both names: true gives the event login with key login_type, false gives signup
     * with signup_type. Either key holds the LoginType constant name, such as SOCIAL.
     */
    public static void logLoginOrSignup(String userId, boolean isLogin, LoginType type) {
        AnalyticsTracker.currentUserId = userId;
        Bundle bundle = createUserBundle();
        bundle.putString(isLogin ?
                "login_type" : "signup_type", type.toString());
        firebaseAnalytics.logEvent(isLogin ? "login" : "signup", bundle);
    }

    public static void logPromoCodeApplied(String promoCode) {
        Bundle bundle = createUserBundle();
        bundle.putString("code", promoCode);
        firebaseAnalytics.logEvent("promo_code_applied", bundle);
    }

    public static void logAllGeneralPhysicians() {
        firebaseAnalytics.logEvent("all_general_physicians", createUserBundle());
    }

    public static void logSpeciality(String speciality) {
        Bundle bundle = createUserBundle();
        bundle.putString("speciality_name", speciality);
        firebaseAnalytics.logEvent("speciality", bundle);
    }

    public static void logLabs() {
        firebaseAnalytics.logEvent("labs", createUserBundle());
    }

    public static void logMedicalHistory() {
        firebaseAnalytics.logEvent("medical_history", createUserBundle());
    }

    public static void logCustomerCare(CareType careType) {
        Bundle bundle = createUserBundle();
        bundle.putString("care_type", careType.toString());
        firebaseAnalytics.logEvent("customer_care", bundle);
    }

    public static void logSubscriptionPlans() {
        firebaseAnalytics.logEvent("subscription_plans", createUserBundle());
    }

    public static void logPayment(PaymentType paymentType) {
        Bundle bundle = createUserBundle();
        bundle.putString("payment_of", paymentType.toString());
        firebaseAnalytics.logEvent("payment", bundle);
    }

    public static void trackConsultationType(ConsultationType consultationType) {
        Bundle bundle = createUserBundle();
        bundle.putString("consultation_type", consultationType.toString());
        firebaseAnalytics.logEvent("consultation", bundle);
    }

    public static void logMentalHealth() {
        firebaseAnalytics.logEvent("mental_heath", createUserBundle());
    }


    /**
     * Each converted/renewed method below differs from the others only in its event name. Each
     * sends the user ID plus subscription_package_id as an int. SubscriptionLogger chooses which
     * one to call from a subscription duration.
     */
    public static void logWeeklyConverted(int packageId) {
        Bundle bundle = createUserBundle();
        bundle.putInt("subscription_package_id", packageId);
        firebaseAnalytics.logEvent("weekly_subscription_converted", bundle);
    }

    public static void logWeeklyRenewed(int packageId) {
        Bundle bundle = createUserBundle();
        bundle.putInt("subscription_package_id", packageId);
        firebaseAnalytics.logEvent("weekly_subscripion_renenued", bundle);
    }

    public static void logMonthlyConverted(int packageId) {
        Bundle bundle = createUserBundle();
        bundle.putInt("subscription_package_id", packageId);
        firebaseAnalytics.logEvent("monthly_subscription_converted", bundle);
    }

    public static void logMonthlyRenewed(int packageId) {
        Bundle bundle = createUserBundle();
        bundle.putInt("subscription_package_id", packageId);
        firebaseAnalytics.logEvent("monthly_subscription_renenued", bundle);
    }

    public static void logThreeMonthsConverted(int packageId) {
        Bundle bundle = createUserBundle();
        bundle.putInt("subscription_package_id", packageId);
        firebaseAnalytics.logEvent("three_months_subscription_converted", bundle);
    }

    public static void logThreeMonthsRenewed(int packageId) {
        Bundle bundle = createUserBundle();
        bundle.putInt("subscription_package_id", packageId);
        firebaseAnalytics.logEvent("three_months_subscripion_renenued", bundle);
    }

    public static void logSixMonthsConverted(int packageId) {
        Bundle bundle = createUserBundle();
        bundle.putInt("subscription_package_id", packageId);
        firebaseAnalytics.logEvent("six_months_subscription_converted", bundle);
    }

    public static void logSixMonthsRenewed(int packageId) {
        Bundle bundle = createUserBundle();
        bundle.putInt("subscription_package_id", packageId);
        firebaseAnalytics.logEvent("six_months_subscription_renenued", bundle);
    }

    public static void logYearlyConverted(int packageId) {
        Bundle bundle = createUserBundle();
        bundle.putInt("subscription_package_id", packageId);
        firebaseAnalytics.logEvent("yearly_subscription_converted", bundle);
    }

    public static void logYearlyRenewed(int packageId) {
        Bundle bundle = createUserBundle();
        bundle.putInt("subscription_package_id", packageId);
        firebaseAnalytics.logEvent("yearly_subscription_renenued", bundle);
    }

    /**
     * Builds a new bundle for each event, so parameters added by one log call never leak into
     * another.
     */
    private static Bundle createUserBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("user_id", currentUserId);
        return bundle;
    }

    /**
     * Values of these enums are logged through toString, so renaming a constant changes the value
     * recorded in analytics.
     */
    public enum PaymentType {
        SUBSCRIPTION, CONSULTATION, LABORATORY, EPHARMACY
    }

    public enum CareType {
        PHONE_DIALER, WHATSAPP
    }

    public enum ConsultationType {
        FIRST_FREE, PROMOTION, FEES_ADJUSTMENT, PAYMENT, SUBSCRIPTION,
        PROMO_FREE_CONSULTATION, PROMO_WITH_FEES_ADJUSTED, PROMO_WITH_PAYMENT,
    }

    public enum LoginType {
        REGULAR, SOCIAL
    }
}
