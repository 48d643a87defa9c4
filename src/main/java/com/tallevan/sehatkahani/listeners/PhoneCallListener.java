/*
 * A BroadcastReceiver that turns phone-state and outgoing-call broadcasts into events for a call
 * starting, ending or being missed. Its state is held in static fields, so every instance of the
 * receiver shares it. onCallStateChanged compares each new state with the previous one to choose
 * which hook to fire. The hook methods are empty, so subclasses can override them.
 */
package com.tallevan.sehatkahani.listeners;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import java.util.Date;

public class PhoneCallListener extends BroadcastReceiver {

    /**
     * Starts as idle, so a first broadcast that reports idle is ignored.
     */
    private static int lastState = TelephonyManager.CALL_STATE_IDLE;
    private static Date callStartTime;
    private static boolean isIncoming;
    private static String savedNumber;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Get the current Phone State
        String state = null;
        String inCall = null;
        // The outgoing-call broadcast only stores the dialled number, which the OFFHOOK branch
        // later reports for an outgoing call.
        if (intent.getAction().equals(Intent.ACTION_NEW_OUTGOING_CALL)) {
            savedNumber = intent.getExtras().getString(
                    "android.intent.extra.PHONE_NUMBER");
        } else if (intent.getExtras() != null) {
            state = intent.getExtras().getString(
                    TelephonyManager.EXTRA_STATE);
            inCall = intent.getExtras().getString(
                    TelephonyManager.EXTRA_INCOMING_NUMBER);

            // Any state string other than RINGING or OFFHOOK maps to idle.
            int callState = TelephonyManager.CALL_STATE_IDLE;
            if (state.equals(TelephonyManager.EXTRA_STATE_RINGING))
                callState = TelephonyManager.CALL_STATE_RINGING;
            else if (state.equals(TelephonyManager.EXTRA_STATE_OFFHOOK))
                callState = TelephonyManager.CALL_STATE_OFFHOOK;

            onCallStateChanged(context, callState, inCall);
        }
    }

    public void onCallStateChanged(Context context, int state, final String number) {
        // Repeated broadcasts of the same state are dropped, so each change of state fires at most
        // one hook.
        if (lastState == state) {
            return;
        }
        switch (state) {
            case TelephonyManager.CALL_STATE_RINGING:
                isIncoming = true;
                callStartTime = new Date();
                savedNumber = number;
                break;
            case TelephonyManager.CALL_STATE_OFFHOOK:
                // OFFHOOK reached without ringing first means an outgoing call; OFFHOOK reached
                // from RINGING means an incoming call was answered.
                if (lastState != TelephonyManager.CALL_STATE_RINGING) {
                    isIncoming = false;
                    callStartTime = new Date();
                    onOutgoingCallStarted(context, savedNumber, callStartTime);
                } else {
                    callStartTime = new Date();
                    savedNumber = number;
                    onIncomingCallStarted(context, number, callStartTime);
                }
                break;
            case TelephonyManager.CALL_STATE_IDLE:
                // Idle straight after ringing is a missed call. Otherwise isIncoming picks the end
                // hook; it is set on ringing and cleared when an outgoing call starts, so RINGING
                // then OFFHOOK then IDLE fires onIncomingCallEnded.
                if (lastState == TelephonyManager.CALL_STATE_RINGING) {
                    // Ring but no pickup- a missed call
                    onMissedCall(context, savedNumber, callStartTime);
                } else if (isIncoming) {
                    onIncomingCallEnded(
                            context, savedNumber, callStartTime, new Date());
                } else {
                    onOutgoingCallEnded(
                            context, savedNumber, callStartTime, new Date());
                }
                break;
        }
        // Stored last, so the next broadcast is compared against this state.
        lastState = state;
    }

    /**
     * These are subclass hooks; the base class does nothing on any call event.
     */
    protected void onIncomingCallStarted(Context ctx, final String number, Date start) {
    }

    protected void onOutgoingCallStarted(Context ctx, final String number, Date start) {
    }

    protected void onIncomingCallEnded(Context ctx, final String number, Date start, Date end) {
    }

    protected void onOutgoingCallEnded(Context ctx, final String number, Date start, Date end) {
    }

    protected void onMissedCall(Context ctx, final String number, Date start) {
    }
}
