// Stand-in for com.google.android.gms.auth.api.phone.SmsRetriever (play-services-auth-api-phone), whose
// client needs Google Play services. The constants are the broadcast contract the app's receiver reads;
// a test delivers an SMS by broadcasting SMS_RETRIEVED_ACTION with EXTRA_STATUS (a
// com.google.android.gms.common.api.Status) and EXTRA_SMS_MESSAGE. Written from the app's calls.
package com.google.android.gms.auth.api.phone;

import android.content.Context;

public final class SmsRetriever {
    public static final String SMS_RETRIEVED_ACTION = "com.google.android.gms.auth.api.phone.SMS_RETRIEVED";
    public static final String EXTRA_STATUS = "com.google.android.gms.auth.api.phone.EXTRA_STATUS";
    public static final String EXTRA_SMS_MESSAGE = "com.google.android.gms.auth.api.phone.EXTRA_SMS_MESSAGE";
    public static final String SEND_PERMISSION = "com.google.android.gms.auth.api.phone.permission.SEND";

    private SmsRetriever() {
    }

    public static SmsRetrieverClient getClient(Context context) {
        return new SmsRetrieverClient();
    }
}
