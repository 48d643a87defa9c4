/*
 * Receives SMS Retriever broadcasts and passes a five-digit code from a successfully retrieved
 * message to one static listener set with setListener(). Every instance of the receiver shares
 * that listener.
 */
package com.tallevan.sehatkahani.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tallevan.sehatkahani.interfaces.TextCallback;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SmsRetrieverReceiver extends BroadcastReceiver {
    private static TextCallback listener;
    public static void setListener(TextCallback listener){

        SmsRetrieverReceiver.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        if (SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction())) {
            // With no listener, the broadcast is dropped before its extras are read.
            if(listener == null) return;
            Bundle extras = intent.getExtras();
            Status status = (Status) extras.get(SmsRetriever.EXTRA_STATUS);

            // Only SUCCESS is handled, so any other status, such as a timeout, ends without
            // calling the listener.
            switch (status.getStatusCode()) {
                case CommonStatusCodes.SUCCESS:
                    // Get SMS message contents
                    String message = (String) extras.get(SmsRetriever.EXTRA_SMS_MESSAGE);
                    // The code is the last group of five digits followed by a period
                    Pattern p = Pattern.compile("[0-9]{5}\\.");
                    Matcher m = p.matcher(message);
                    String code = null;
                    // Keeps the last match. For "Code 48213. Ref 90211." the matches are "48213."
                    // then "90211.", and once the period is removed the listener gets "90211".
                    // With no match, nothing is sent.
                    while (m.find()) {
                        code = m.group();
                    }
                    if(code != null) {
                        code = code.replace(".", "");
                        listener.onResult(code);
                    }
                    break;
            }
        }
    }
}
