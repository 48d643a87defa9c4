/*
 * Maps a subscription duration and a renewal flag onto one of the ten subscription events of
 * AnalyticsTracker. The package ID is passed through unchanged.
 */
package com.tallevan.sehatkahani.analytics;

public abstract class SubscriptionLogger {
    /**
     * Buckets are checked in ascending order, each with an inclusive upper bound: up to 7 is
     * weekly, up to 31 monthly, up to 90 three months, up to 180 six months, and anything larger
     * yearly. For example, 30 gives monthly, 91 six months and 365 yearly. Zero or negative
     * durations fall into weekly.
     */
    public static void logSubscription(long duration, boolean renewal, int subscriptionPackageId) {
        if (duration <= 7) {
            if (renewal) {
                AnalyticsTracker.logWeeklyRenewed(subscriptionPackageId);
            } else {
                AnalyticsTracker.logWeeklyConverted(subscriptionPackageId);
            }
        } else if (duration <= 31) {
            if (renewal) {
                AnalyticsTracker.logMonthlyRenewed(subscriptionPackageId);
            } else {
                AnalyticsTracker.logMonthlyConverted(subscriptionPackageId);
            }
        } else if(duration <= 90){
            if (renewal) {
                AnalyticsTracker.logThreeMonthsRenewed(subscriptionPackageId);
            } else {
                AnalyticsTracker.logThreeMonthsConverted(subscriptionPackageId);
            }
        } else if(duration <= 180){
            if (renewal) {
                AnalyticsTracker.logSixMonthsRenewed(subscriptionPackageId);
            } else {
                AnalyticsTracker.logSixMonthsConverted(subscriptionPackageId);
            }
        } else {
            if (renewal) {
                AnalyticsTracker.logYearlyRenewed(subscriptionPackageId);
            } else {
                AnalyticsTracker.logYearlyConverted(subscriptionPackageId);
            }
        }
    }
}
