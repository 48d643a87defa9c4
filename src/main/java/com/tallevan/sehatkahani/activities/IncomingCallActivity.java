/*
 * Shows a ringing, full-screen incoming call over the lock screen, built from the TextChatMessage
 * in the launching intent, and reports the user's choice to the chat service as a numeric message
 * type. onCreate asks a calling screen already on top to hang up, starts the default ringtone,
 * copies the call's ids into the shared AppConfig session, checks the call status with the server
 * and arms two timers: at 45 s a timeout message is sent, and at 50 s the screen closes. Answering
 * checks call permissions and then opens CallingActivity with the same intent. Declining, either
 * timer, a non-ringing status or a local "hangCallInBg" broadcast ends the screen. When the screen
 * stops while the app is in the background, a notification with answer and dismiss actions routes
 * back through onNewIntent.
 */
package com.tallevan.sehatkahani.activities;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.WindowManager;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.tallevan.sehatkahani.activities.base.SessionBaseActivity;
import com.tallevan.sehatkahani.analytics.AnalyticsTracker;
import com.tallevan.sehatkahani.config.AppConfig;
import com.tallevan.sehatkahani.constants.ConsultationType;
import com.tallevan.sehatkahani.entities.NotificationEntity;
import com.tallevan.sehatkahani.entities.chat.Connection;
import com.tallevan.sehatkahani.entities.chat.OpenTokSession;
import com.tallevan.sehatkahani.entities.chat.TextChatMessage;
import com.tallevan.sehatkahani.entities.models.ProfileData;
import com.tallevan.sehatkahani.helpers.AppLogger;
import com.tallevan.sehatkahani.service.ServiceCallback;
import com.tallevan.sehatkahani.service.ServiceFactory;
import com.tallevan.sehatkahani.service.input.SendChatMessageInput;
import com.tallevan.sehatkahani.service.response.TextChatMessageResponseSK;
import com.tallevan.sehatkahani.utils.AppPreferences;
import com.tallevan.sehatkahani.utils.NotificationHelper;
import com.tallevan.sehatkahani.utils.PermissionDialogs;
import com.tallevan.sehatkahani.views.activities.IncomingCallView;
import com.sehatkahani.app.R;
import com.talleno.android.entities.ErrorResponse;
import com.talleno.android.interfaces.ScreenHost;
import com.talleno.android.utilities.StringUtils;
import com.talleno.android.views.BaseFragment;

import org.apache.commons.lang3.StringEscapeUtils;

/**
 * Activity that handles an incoming call
 */
public class IncomingCallActivity extends SessionBaseActivity {
    /**
     * Prefix for log entries, followed by a slash and the method name.
     */
    private final String logTag = "IncomingCallActivity";

    /**
     * Static, so it is shared by every instance: set true in onCreate and false in onDestroy.
     */
    public static boolean isIncomingCallShowing = false;
    private Ringtone ringtone;
    /**
     * Read from the "message" extra in onCreate. It supplies the caller fields for
     * openCallingScreen and the notification, and the session ids for initSession.
     */
    TextChatMessage chatMessage;
    /**
     * Posted 600 ms after onStop and removed in onDestroy.
     */
    Runnable notifyRunnable = () -> {
        notifyIfVisible();
    };
    /**
     * Posted 50 s after onCreate. It closes the screen without sending any message to the server.
     */
    Runnable finishRunnable = () -> {
        hangUpAndFinish();
    };
    /**
     * Cancelled in onDestroy, so it fires only if the screen is still open when the 45 s delay
     * ends.
     */
    Runnable missedCallRunnable = () -> {
        hangMissedCall();
    };

    /**
     * All three are created in onCreate on the main thread's looper. Each posts one runnable, and
     * onDestroy removes it.
     */
    private Handler missedCallHandler;
    private Handler timeoutHandler;
    private Handler notificationHandler;
    /**
     * Taken from the "appInBg" extra, which defaults to false. shouldSendToBack combines it with
     * the message type.
     */
    private boolean appInBackground = false;
    // stops ringing and closes the screen when a hang-up broadcast arrives
    private final BroadcastReceiver hangUpReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            stopRingtone();
            // Type 9 is in shouldSendToBack's list, so the task is moved back only when the app
            // was in the background when the call arrived.
            if (shouldSendToBack(9)) {
                moveTaskToBack(true);
            }
            finish();
        }
    };

    /**
     * Sends declined message to server
     */
    private void sendCallDeclinedMessage() {
        // The send callback finishes the screen on success and on failure alike.
        sendChatMessage(12);
        // Runs right after the request is enqueued, without waiting for the server reply.
        AppPreferences.setFirstMessageReceived();
    }


    /**
     * Sends missed message to server
     */
    private void sendCallMissedMessage() {
        sendChatMessage(9);
        AppPreferences.setFirstMessageReceived();
    }

    /**
     * Sends busy/clinic hours message to server
     *
     */
    private void sendCallBusyMessage() {
        sendChatMessage(8);
        AppPreferences.setFirstMessageReceived();
    }

    /**
     * Accepts video call
     */
    private void acceptVideoCall() {
        // Type 4 is sent and the calling screen opens at once. When the reply arrives, the send
        // callback finishes this activity and CallingActivity stays in front.
        sendChatMessage(4);
        openCallingScreen();
    }

    /**
     * Accept voice only call
     */
    private void acceptVoiceCall() {
        sendChatMessage(2);
        openCallingScreen();
    }

    /**
     * True only for types 9, 13, 8 and 12, and only when the app was in the background. Types 2
     * and 4, used when answering, always give false, so the task is never moved back over the
     * calling screen. Example: type 8 with appInBackground false gives false.
     */
    private boolean shouldSendToBack(int messageType) {
        return (messageType == 9
                || messageType == 13
                || messageType == 8
                || messageType == 12)
                && appInBackground;
    }

    /**
     * Opens a new activity to receive call
     */
    private void openCallingScreen() {
        stopRingtone();
        ProfileData connection = new Connection();
        connection.setFirstName(chatMessage.getUserFirstName());
        connection.setLastName(chatMessage.getUserLastName());
        connection.setDisplayName(chatMessage.getDisplayName());
        connection.setProfileImage(chatMessage.getUserPhoto());
        connection.setId(chatMessage.getUserId());
        // Reusing the launching intent carries its extras, such as keyChatSessionFor, to
        // CallingActivity along with the three extras added here.
        Intent intent = getIntent();
        intent.putExtra("isComingFromIncomingView", true);
        intent.putExtra("message", chatMessage);
        intent.putExtra("keyExtraConnection", connection);
        intent.setClass(this, CallingActivity.class);

        startActivity(intent);
    }

    /**
     * Stops the ringtone
     */
    private void stopRingtone() {
        // When no ringtone object exists yet, the default ringtone is fetched and stopped. Any
        // exception on that path is only logged.
        if (ringtone != null) {
            ringtone.stop();
        } else {
            try {
                Uri notificationSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
                ringtone = RingtoneManager
                        .getRingtone(getApplicationContext(), notificationSound);
                ringtone.stop();
            } catch (Exception e) {
                AppLogger.getInstance().logInfo(logTag + "/Stop media player", e.getMessage());
            }
        }
    }

    @Override
    public boolean isActive() {
        // Always reports the screen as active.
        return true;
    }

    @Override
    public BaseFragment createView(ScreenHost host) {
        return new IncomingCallView(host);
    }

    /**
     * Answers the call, asking for call permissions first if needed
     */
    public void answerCall() {
        AppLogger.getInstance().logInfo(logTag + "/answerCall", "  ");
        // Voice and video use separate request codes, 101 and 102, so onRequestPermissionsResult
        // knows which accept to run once the permission dialog closes.
        if (isVoiceOnlySession()) {
            if (!PermissionDialogs.hasAllCallPermissions(this)) {
                PermissionDialogs.requestCallPermissions(this, 101);
            } else {
                acceptVoiceCall();
            }
        } else {
            if (!PermissionDialogs.hasAllCallPermissions(this)) {
                PermissionDialogs.requestCallPermissions(this, 102);
            } else {
                acceptVideoCall();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the ringtone starts, so a call screen already in front is asked to hang up
        // first.
        sendHangUpBroadcast();
        Uri notificationSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
        ringtone = RingtoneManager.getRingtone(getApplicationContext(), notificationSound);
        registerPushReceivers();
        isIncomingCallShowing = true;
        showOverLockScreen();
        startRingtone();
        finishIf(getIntent() == null);
        // The caller and session data for the rest of onCreate come from this extra.
        chatMessage = getIntent().getExtras().getParcelable("message");
        appInBackground = getIntent().getExtras().getBoolean("appInBg");
        // initSession must run before checkCallStatus, which reads the consultation and chat
        // session ids from the AppConfig session that initSession fills.
        initSession(chatMessage);
        checkCallStatus();
        ((IncomingCallView) view).showCallerInfo(chatMessage);
        missedCallHandler = new Handler();
        notificationHandler = new Handler();
        // The 45 s send finishes the screen from its callback. If the screen is still open at 50
        // s, finishRunnable closes it.
        missedCallHandler.postDelayed(missedCallRunnable, 45000);
        timeoutHandler = new Handler();
        timeoutHandler.postDelayed(finishRunnable, 50000);
        // Registered here and unregistered in onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(hangUpReceiver, new IntentFilter("hangCallInBg"));
    }

    @Override
    public void onDestroy() {
        // Removes every pending runnable so none fires after destruction, clears the static flag
        // and cancels the call notification.
        AppLogger.getInstance().logInfo(logTag + "/onDestroy", "  ");
        unregisterPushReceivers();
        stopRingtone();
        isIncomingCallShowing = false;
        missedCallHandler.removeCallbacks(missedCallRunnable);
        cancelNotification();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(hangUpReceiver);
        notificationHandler.removeCallbacks(notifyRunnable);
        timeoutHandler.removeCallbacks(finishRunnable);
        super.onDestroy();
    }

    /**
     * Asks an ongoing call screen to hang up
     */
    private void sendHangUpBroadcast() {
        // The broadcast is sent only when NotificationHelper reports the calling screen on top.
        if (NotificationHelper.isCallingActivityOnTop(getApplicationContext())) {
            Intent hangUpIntent = new Intent("onCallHangUpFromChat");
            LocalBroadcastManager.getInstance(this).sendBroadcast(hangUpIntent);
        }
    }

    // back is disabled while a call is incoming
    @Override
    public void onBackPressed() {
    }
    /**
     * Reached from the notification. An answer action (action true) answers and a dismiss action
     * (false) declines. The plain content tap carries no extras, so it only clears the
     * notification.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        cancelNotification();
        if (intent.getExtras() == null) {
            return;
        }
        if (intent.getExtras().getBoolean("action", false)) {
            answerCall();
        } else {
            declineCall();
        }
    }

    /**
     * Displays activity over apps locked screen
     */
    private void showOverLockScreen() {
        // Keeps the screen on, wakes it and shows the call above the keyguard.
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                        | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                        | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                        | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
        );
    }

    @Override
    protected void onPause() {
        AppLogger.getInstance().logInfo(logTag + "/onPause", "  ");
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // If any call permission is still missing, nothing is sent, and the screen keeps ringing
        // until the user acts again or a timer fires.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 102:
                if (PermissionDialogs.hasAllCallPermissions(this)) {
                    acceptVideoCall();
                }
                break;

            case 101:
                if (PermissionDialogs.hasAllCallPermissions(this)) {
                    acceptVoiceCall();
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        AnalyticsTracker.logScreenView("Incoming Call Activity", IncomingCallActivity.class);
        AppLogger.getInstance().logInfo(logTag + "/onResume", "  ");
        // Removes the call notification each time the screen comes to the front.
        cancelNotification();
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The 600 ms delay is followed by a check: notifyIfVisible posts the call notification
        // only if the app is then in the background. onDestroy removes this post if the screen
        // closes first.
        notificationHandler.postDelayed(notifyRunnable, 600);

    }

    public void silenceRingtone() {
        stopRingtone();
    }

    /**
     * Voice sessions send type 8, all others type 9. Either send finishes the screen from its
     * callback.
     */
    public void declineCall() {
        stopRingtone();
        if (isVoiceOnlySession()) {
            sendCallBusyMessage();
        } else {
            sendCallMissedMessage();
        }
    }

    /**
     * True only when the keyChatSessionFor extra equals the string of ConsultationType.VOICE.
     * Missing extras or a blank value count as a video call.
     */
    private boolean isVoiceOnlySession() {
        AppLogger.getInstance().logInfo(logTag + "/isVoiceOnlySession", "   ");
        return getIntent().getExtras() != null && !StringUtils.isBlank(getIntent().getExtras().getString("keyChatSessionFor"))
                && getIntent().getExtras().getString("keyChatSessionFor").equals(ConsultationType.VOICE.toString());
    }

    /**
     * initialize session objects in AppConfig
     */
    private void initSession(TextChatMessage chatMessage) {
        // Creates the shared session on first use. The four setters then overwrite any earlier
        // call's ids with this call's.
        if (AppConfig.getInstance().getOpenTokSession() == null) {
            AppConfig.getInstance().setOpenTokSession(new OpenTokSession());
        }
        if (isDestroyed()) {
            finishIf(true);
        }
        AppConfig.getInstance().getOpenTokSession().setChatSessionId(chatMessage.getChatSessionId());
        AppConfig.getInstance().getOpenTokSession().setConsultationId(chatMessage.getConsultationId());
        AppConfig.getInstance().getOpenTokSession().setSessionId(chatMessage.getTokboxSessionId());
        AppConfig.getInstance().getOpenTokSession().setToken(chatMessage.getToken());
    }

    /**
     * Checks status of incoming call
     */
    private void checkCallStatus() {
        ((ServiceFactory) service).getChatService().getCallStatusInCalling(AppConfig.getInstance().getOpenTokSession().getConsultationId(), AppConfig.getInstance().getOpenTokSession().getChatSessionId())
                .enqueue(new ServiceCallback(this, null) {
                    @Override
                    protected void onFailure(ErrorResponse errorResponse, int what) {
                        showErrorMessage(errorResponse.getMessage(), what);
                        finishFromStatus(IncomingCallActivity.this, true);
                    }

                    @Override
                    protected void onSuccess(Object result, int what) {
                        handleSuccess((NotificationEntity) result, what);
                    }

                    // Message types 6 and 7 keep the screen ringing. Any other status closes it at
                    // once, and so does a failed request.
                    protected void handleSuccess(NotificationEntity notificationEntity, int what) {
                        if (notificationEntity.getMessageTypeId() == 6 || notificationEntity.getMessageTypeId() == 7) {
                            AppLogger.getInstance().logInfo(logTag, "incoming call: " + notificationEntity.getMessage());
                        } else {
                            finishFromStatus(IncomingCallActivity.this, true);
                        }
                    }
                });
    }

    private void finishIf(boolean condition) {
        if (condition) {
            finish();
        }
    }

    /**
     * Returns without notifying while the app is in the foreground.
     */
    private void notifyIfVisible() {
        if (!NotificationHelper.isAppInBackground(this)) {
            return;
        }
        showIncomingNotification();
    }

    /**
     * Canceling android push
     */
    private void cancelNotification() {
        // Id 101 is the id showIncomingNotification posts with, so this removes that call
        // notification.
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        notificationManager.cancel(101);
    }

    /**
     * Creates pending activity
     *
     * @param requestCode Request code for creating pending intent
     * @param flags       flags for the pending intent
     * @param intent      intent to call same screen
     */

    private PendingIntent createPendingActivity(int requestCode, int flags, Intent intent) {
        // On Android 11 (API R) and later, FLAG_IMMUTABLE is added to whatever flags the caller
        // passed.
        int requestedFlags = flags;
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            requestedFlags = flags | PendingIntent.FLAG_IMMUTABLE;
        }
        return PendingIntent.getActivity(this, requestCode, intent, requestedFlags);
    }

    /**
     * Shows android push at top bar
     */
    private void showIncomingNotification() {
        // Distinct request codes 0, 1 and 2 keep the three PendingIntents apart. Intent matching
        // ignores extras, so answer and decline would otherwise share one PendingIntent, though
        // they differ only in the boolean "action" extra that onNewIntent reads.
        PendingIntent returnIntent = createPendingActivity(0, PendingIntent.FLAG_ONE_SHOT, new Intent(this, IncomingCallActivity.class));
        Intent declineIntent = new Intent(this, IncomingCallActivity.class);
        declineIntent.putExtra("action", false);
        PendingIntent declineIntentPending = createPendingActivity(2, PendingIntent.FLAG_CANCEL_CURRENT, declineIntent);
        Intent answerIntent = new Intent(this, IncomingCallActivity.class);
        answerIntent.putExtra("action", true);
        PendingIntent answerIntentPending = createPendingActivity(1, PendingIntent.FLAG_CANCEL_CURRENT, answerIntent);
        // By default the name slot holds the app name and the call-kind slot says video. A caller
        // display name replaces the app name, and only in that case can an audio call switch the
        // kind to voice.
        String title = getString(R.string.incoming_video_call);
        String message = getString(R.string.app_name);
        if (chatMessage != null && !TextUtils.isEmpty(chatMessage.getDisplayName())) {
            message = chatMessage.getDisplayName();
            if (chatMessage.isAudioCall()) {
                title = getString(R.string.incoming_voice_call);
            }
        }
        // Eight 1000 ms entries: a 1 s wait, then 1 s vibrations alternating with 1 s pauses, four
        // vibrations in all.
        long[] vibratePattern = new long[]{1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000};

        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this)
                        .addAction(R.drawable.ic_phone_black, getString(R.string.answer_caps), answerIntentPending)
                        .addAction(R.drawable.ic_clear_black, getString(R.string.dismiss_caps), declineIntentPending)
                        .setVibrate(vibratePattern)
                        .setPriority(NotificationCompat.PRIORITY_MAX)
                        .setChannelId(getString(R.string.channel_id))
                        .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                        .setAutoCancel(true)
                        .setContentIntent(returnIntent).setSmallIcon(R.mipmap.ic_launcher)
                        .setContentTitle(message)
                        .setContentText(title);

        NotificationManager notificationManager = (NotificationManager) getSystemService(
                NOTIFICATION_SERVICE);
        // Posting again with id 101 replaces an earlier call notification instead of adding a
        // second one.
        notificationManager.notify(101, notificationBuilder.build());
    }

    /**
     * Starts system ringtone
     */
    private void startRingtone() {
        if (ringtone != null) {
            ringtone.play();
        }
    }

    /**
     * Sends message to server when timeout has occurred
     */
    public void hangMissedCall() {
        // Runs from the 45 s timer. Voice sessions send type 12 and all others type 13.
        AppLogger.getInstance().logInfo(logTag + "/hangMissedCall", "  ");
        stopRingtone();
        if (isVoiceOnlySession()) {
            sendCallDeclinedMessage();
        } else {
            sendCallEndedMessage();
        }
    }

    /**
     * Sends call ended message
     */
    private void sendCallEndedMessage() {
        sendChatMessage(13);
        AppPreferences.setFirstMessageReceived();
    }

    /**
     * Finishes the given activity if requested
     *
     * @param isFinish Decision of finishing activity or not
     */
    static void finishFromStatus(IncomingCallActivity chatSession, boolean isFinish) {
        // Static helper used by the status callback to finish this instance through finishIf.
        chatSession.finishIf(isFinish);
    }

    /**
     * hangs up the call after a countdown
     */
    private void hangUpAndFinish() {
        // Also reached from the 50 s timer: it stops the sound and closes the screen without any
        // server message.
        stopRingtone();
        finish();
    }

    /**
     * Sends a call status message to server
     *
     * @param messageType Message type to send
     */
    public void sendChatMessage(int messageType) {
        SendChatMessageInput sendMessageInput = new SendChatMessageInput();
        // The message text is the type number itself. Type 9 becomes "9", and escaping leaves
        // plain digits unchanged.
        sendMessageInput.setMessage(StringEscapeUtils.escapeJava(String.valueOf(messageType)));
        // Reads the stored profile and the AppConfig session ids, so initSession must already have
        // run.
        sendMessageInput.setUserId(AppPreferences.getProfile().getId());
        sendMessageInput.setConsultationId(AppConfig.getInstance().getOpenTokSession().getConsultationId());
        sendMessageInput.setChatSessionId(AppConfig.getInstance().getOpenTokSession().getChatSessionId());
        sendMessageInput.setMessageType(messageType);
        ((ServiceFactory) service).getChatService().sendMessage(AppConfig.getInstance().getOpenTokSession().getChatSessionId(), sendMessageInput).enqueue(new ServiceCallback(this) {
            @Override
            protected void onFailure(ErrorResponse errorResponse, int what) {
                AppLogger.getInstance().logInfo(logTag + "/sendMessage", "SEND MESSAGE API FAILED ERROR " + errorResponse.getMessage());
                stopRingtone();
                showErrorMessage(errorResponse.getMessage(), what);
                // Failure and success both stop the ringtone and finish, so every send ends this
                // screen once the server replies. messageType is captured from the method
                // parameter.
                if (shouldSendToBack(messageType)) {
                    moveTaskToBack(true);
                }
                finish();
            }

            @Override
            protected void onSuccess(Object response, int code) {
                handleSuccess((TextChatMessageResponseSK) response, code);
            }

            protected void handleSuccess(TextChatMessageResponseSK chatMessage, int what) {
                stopRingtone();
                if (shouldSendToBack(messageType)) {
                    moveTaskToBack(true);
                }
                finish();
            }
        });

    }
}
