/*
 * Runs one audio or video consultation call over an OpenTok session. onCreate either joins with an
 * incoming message or first asks the backend for a new chat session; it then connects the session,
 * publishes the local camera and microphone, and subscribes to the first remote stream it
 * receives. Call state lives in static flags shared by every instance, so onCreate returns early
 * while an earlier call is still active, and each teardown path ends in resetCallState. Chat
 * messages sent through the backend are announced to the peer with a "chat" signal carrying the
 * message id, and some message types end the call on either side. Broadcasts, phone-state changes,
 * network changes and backgrounding pause, resume or end the call, and subscriber audio and video
 * stats feed a connectivity rating shown in the view.
 */
package com.tallevan.sehatkahani.activities;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.tallevan.sehatkahani.activities.base.AppointmentAlertActivity;
import com.tallevan.sehatkahani.config.AppConfig;
import com.tallevan.sehatkahani.constants.ConsultationType;
import com.tallevan.sehatkahani.constants.FeedbackRating;
import com.tallevan.sehatkahani.entities.Consultation;
import com.tallevan.sehatkahani.entities.chat.Connection;
import com.tallevan.sehatkahani.entities.chat.InitCallEntity;
import com.tallevan.sehatkahani.entities.chat.OpenTokSession;
import com.tallevan.sehatkahani.entities.chat.TextChatMessage;
import com.tallevan.sehatkahani.helpers.AppLogger;
import com.tallevan.sehatkahani.listeners.PhoneCallListener;
import com.tallevan.sehatkahani.service.ServiceCallback;
import com.tallevan.sehatkahani.service.ServiceFactory;
import com.tallevan.sehatkahani.service.ServiceUtils;
import com.tallevan.sehatkahani.service.input.NewSessionInput;
import com.tallevan.sehatkahani.service.input.SendChatMessageInput;
import com.tallevan.sehatkahani.service.response.TextChatMessageResponseSK;
import com.tallevan.sehatkahani.utils.AppPreferences;
import com.tallevan.sehatkahani.utils.NotificationHelper;
import com.tallevan.sehatkahani.views.activities.CallingActivityView;
import com.google.android.material.snackbar.Snackbar;
import com.opentok.android.AudioDeviceManager;
import com.opentok.android.BaseAudioDevice;
import com.opentok.android.BaseVideoRenderer;
import com.opentok.android.OpentokError;
import com.opentok.android.Publisher;
import com.opentok.android.PublisherKit;
import com.opentok.android.Session;
import com.opentok.android.Stream;
import com.opentok.android.Subscriber;
import com.opentok.android.SubscriberKit;
import com.sehatkahani.app.R;
import com.talleno.android.entities.ErrorResponse;
import com.talleno.android.interfaces.LoadingHost;
import com.talleno.android.interfaces.ScreenHost;
import com.talleno.android.utilities.LogoutHelper;
import com.talleno.android.utilities.StringUtils;
import com.talleno.android.views.BaseFragment;

import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

/**
 * The activity is itself the session, signal, connection, reconnection, publisher and subscriber
 * listener. initializeSession, onConnected and onStreamReceived register this instance, so every
 * OpenTok callback below arrives here.
 */
public class CallingActivity extends AppointmentAlertActivity implements
        Session.SessionListener, com.opentok.android.Session.SignalListener, PublisherKit.PublisherListener,
        Session.ReconnectionListener, SubscriberKit.SubscriberListener, SubscriberKit.VideoListener, SubscriberKit.AudioStatsListener, Session.ConnectionListener, SubscriberKit.VideoStatsListener {

    private final static String TAG = CallingActivity.class.getSimpleName();
    /**
     * These flags are static, so a new instance sees the previous call's values. onCreate bails
     * out while isCallActive is still true, and resetCallState clears this flag,
     * remoteStreamActive and isStreamSubscribed together.
     */
    public static boolean isCallActive = false;
    public static boolean remoteStreamActive = false;
    /**
     * This class only clears this flag, in onResume, once the shared OpenTokSession carries a
     * consultation id above zero.
     */
    public static boolean isConsultationPending = false;
    public static boolean isStreamSubscribed = false;
    public static boolean isCallPaused = false;
    /**
     * onCreate sets this to false and onDestroy sets it to true. While it is true, onDestroy skips
     * the session teardown.
     */
    static boolean isSessionDestroyed = false;
    /**
     * Stores the user's last mute choice through setMicMuted. The pause paths mute the publisher
     * without touching it, so the resume, reconnect and network paths can reapply the original
     * choice.
     */
    private static boolean isMuted = false;
    /**
     * Stores the last value given to setVideoEnabled while a publisher existed. resumeActiveCall
     * reapplies it for video calls.
     */
    private static boolean isVideoEnabled = true;
    /**
     * Starts as Handset and is updated by switchOnSpeaker, switchOffSpeaker and onAudioStats. Both
     * resume paths read it one second after resuming to restore the audio route.
     */
    private static BaseAudioDevice.OutputMode currentOutputMode = BaseAudioDevice.OutputMode.Handset;
    /**
     * Set only when handleBackgroundPause turned the camera off, so onResume turns it back on only
     * in that case and not when the user disabled video.
     */
    private static boolean isCameraPausedInBackground = false;
    /**
     * This is the wait before the single publish retry scheduled by the publisher's onError.
     */
    public final int publisherRetryDelayMs = 6000;
    /**
     * onResume registers this listener for outgoing-call and phone-state broadcasts. A system call
     * starting or ending pauses or resumes this call.
     */
    PhoneCallListener phoneStateListener;
    /**
     * Holds a millisecond timestamp stored as a double, set in onCallConnected. onAudioStats
     * divides the elapsed time by 1000 to compare seconds. While it is still 0, the elapsed value
     * is the whole epoch time, so the 2.5 s test passes at once.
     */
    private double callStartTime;
    private MediaPlayer ringtonePlayer;
    private Session session;
    /**
     * Filled only in onCreate, from the "message" extra, when the call comes from the incoming
     * view.
     */
    private TextChatMessage incomingMessage;
    /**
     * Read from the "keyExtraConnection" extra in onCreate and onNewIntent. createSession uses its
     * id as the other user, and openChatTab forwards it.
     */
    private Connection connection;
    private boolean isComingFromIncomingView = false;
    private Publisher publisher;
    private Subscriber subscriber;
    private Stream remoteStream;
    /**
     * startCall sets this only for voice calls. onAudioStats clears it after applying the speaker
     * choice once.
     */
    private boolean isAwaitingAudioRoute;
    /**
     * Created in onCreate; updateReconnectingDialog does nothing while this is null, for example
     * when onCreate returned early.
     */
    private ProgressDialog reconnectingDialog;
    private final int requestCodeA = 405;
    private final int requestCodeB = 409;
    /**
     * Shared by showCallNotification and cancelCallNotification, so a cancel removes only the
     * ongoing-call notification.
     */
    private final int callNotificationId = 102;
    private final String activityName = "CallingActivity";
    private final BroadcastReceiver callAcceptedReceiver;
    private final BroadcastReceiver networkChangeReceiver;
    private final BroadcastReceiver hangUpFromChatReceiver;
    private final BroadcastReceiver callEndReceiver;
    private final BroadcastReceiver shutdownReceiver;
    private final BroadcastReceiver callRejectedReceiver;
    private final BroadcastReceiver consultationEndReceiver;
    /**
     * Posted 45 s ahead by startAutoHangTimer. It is removed when a remote stream arrives or the
     * call ends.
     */
    private final Runnable autoHangRunnable;
    private Handler autoHangHandler;
    private Handler reconnectionHandler;
    /**
     * Posted 10 s ahead when the subscriber's stream disconnects. It is removed if the stream
     * reconnects first.
     */
    private final Runnable reconnectionRunnable;
    private BroadcastReceiver consultationConsultedReceiver;
    private Handler publisherRetryHandler;
    /**
     * Created in the constructor, but publisherRetryHandler is created only on the first publisher
     * error, so cancelPublishRetry is a no-op before that.
     */
    private Runnable publishRetryRunnable;
    /**
     * Cleared after each fresh publish in onConnected(Session) and set by the retry. A second
     * publisher error while it is true ends the call instead of retrying again.
     */
    private boolean isRetryingPublisher = false;

    /**
     * All receivers and runnables are built here so the final fields exist before onCreate or
     * onResume registers or posts them.
     */
    public CallingActivity() {

        // Handles "onCallAccepted": stops the looping connecting sound and switches the view to
        // its connecting state. The UI change is skipped when the view is null.
        callAcceptedReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                stopConnectingSound();
                if (view != null) {
                    ((CallingActivityView) view).showConnecting();
                }

            }
        };

        // Maps system call events onto this call: a started call, incoming or outgoing, pauses and
        // signals "busy", and an ended call resumes and signals "back". Missed calls change
        // nothing.
        phoneStateListener = new PhoneCallListener() {
            @Override
            protected void onIncomingCallEnded(Context ctx, String number, Date start, Date end) {
                resumeActiveCall();
            }

            @Override
            protected void onIncomingCallStarted(Context ctx, String number, Date start) {
                pauseCallAndHideVideo();
            }

            @Override
            protected void onMissedCall(Context ctx, String number, Date start) {

            }

            @Override
            protected void onOutgoingCallEnded(Context ctx, String number, Date start, Date end) {
                resumeActiveCall();

            }

            @Override
            protected void onOutgoingCallStarted(Context ctx, String number, Date start) {
                pauseCallAndHideVideo();
            }
        };

        // On wifi or connectivity changes, reapplies the stored mute once now and again 4 s later,
        // and only while connected. A paused call is skipped so a system phone call's muted audio
        // is not turned back on.
        networkChangeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                if (LogoutHelper.isConnected(context)) {
                    if (isCallPaused) {
                        return;
                    }
                    setMicMuted(isMuted);

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            setMicMuted(isMuted);
                        }
                    }, 4000);

                }

            }
        };

        // After 45 s without a remote stream, asks the view to hang up with true. This is the
        // unanswered-call path for the side that placed the call.
        autoHangRunnable = new Runnable() {
            @Override
            public void run() {
                if (!remoteStreamActive) {
                    ((CallingActivityView) view).onHangEnd(true);
                }
            }
        };

        // Handles "onCallHangUpFromChat": tears down through endActivity, which does not open the
        // chat screen.
        hangUpFromChatReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                endActivity();

            }
        };

        // Handles "onCallEnd": shows the ended state, then tears down and opens the chat screen.
        callEndReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                endCallWithMessage(getString(R.string.call_ended));
                endCallAndOpenChat();
            }
        };

        // Ends an active call and finishes on device shutdown. The action check guards against
        // other actions reaching this receiver.
        shutdownReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals(Intent.ACTION_SHUTDOWN)) {
                    if (isCallActive) endCall();

                    finish();
                }
            }
        };

        // Runs when the subscriber stayed disconnected for 10 s: ends the call if still active and
        // always dismisses the reconnecting dialog.
        reconnectionRunnable = new Runnable() {
            @Override
            public void run() {
                if (isCallActive) {
                    endCall();
                }
                updateReconnectingDialog(false);
            }
        };

        // Registered in onCreate on "hangCallInBg": shows the rejected message and drops
        // publisher, subscriber and session, but does not finish the activity.
        callRejectedReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                endCallWithMessage(getString(R.string.call_rejected));
            }
        };

        // Handles "onConsultationEnd": shows the ended state and closes the activity without
        // opening chat.
        consultationEndReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                endCallWithMessage(getString(R.string.call_ended));
                endActivity();
            }
        };

        // Handles "consultationConsulted": only finishes, and leaves all call teardown to
        // onDestroy.
        consultationConsultedReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                finishCall();
            }
        };

        // Republishes the same publisher object once and marks the retry. publisher is not rebuilt
        // here, so this relies on onConnected(Session) having created it.
        publishRetryRunnable = new Runnable() {
            @Override
            public void run() {
                if (session != null) {
                    session.publish(publisher);
                    isRetryingPublisher = true;
                }
            }
        };

    }

    /**
     * Same steps as resumeActiveCall but without sending a "back" signal. It is used when the peer
     * sends "back", so the two sides do not echo signals.
     */
    private void resumeActiveCallWithoutMessage() {
        AppLogger.getInstance().logInfo("CallingActivity/resumeActiveCallWithoutMessage", " ");

        if (isCallActive) {
            setMicMuted(isMuted);
            if (!isVoiceCall()) {
                setVideoEnabled(isVideoEnabled);
            }
        }

        // The audio route is reapplied one second later from currentOutputMode rather than from
        // the view's speaker button.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (currentOutputMode == BaseAudioDevice.OutputMode.Handset) {
                    switchOffSpeaker();
                } else {
                    switchOnSpeaker();
                }
            }
        }, 1000);

        isCallPaused = false;
    }

    /**
     * Only undoes the camera pause done by handleBackgroundPause and leaves a user-chosen
     * video-off state as it is.
     */
    private void resumeCameraWhenComingFromBackground() {
        AppLogger.getInstance().logInfo("CallingActivity/resumeCameraWhenComingFromBackground", " ");

        if (isCameraPausedInBackground) {
            setVideoEnabled(true);
            isCameraPausedInBackground = false;
        }
    }

    /**
     * Posts the end-of-call chat message: type 5 with the video text, or type 3 with the audio
     * text for voice calls. Duration comes from the view's timer. Its success comes back through
     * handleSentMessage to handleIncomingMessage, where types 5 and 3 end the call and open chat.
     */
    private void sendEndCallMessage() {

        String message = getString(R.string.video_call_end);
        int messageType = 5;

        if (isVoiceCall()) {
            message = getString(R.string.audio_call_end);
            messageType = 3;
        }

        SendChatMessageInput input = new SendChatMessageInput();
        input.setMessage(message);
        input.setDuration(((CallingActivityView) view).getTimerValue());
        input.setConsultationId(AppConfig.getInstance().getOpenTokSession().getConsultationId());
        input.setMessageType(messageType);
        sendChatMessage(input);
        AppLogger.getInstance()
                .logInfo(CallingActivity.class.getSimpleName(),
                        "sendEndCallMessage" + " Call Duration: " + input.getDuration());
    }

    /**
     * Applies a message this side just sent as if it had been received, then announces its id to
     * the peer. For an end-call message this runs the local teardown too.
     */
    private void handleSentMessage(TextChatMessage message, SendChatMessageInput inputMessage) {
        // An empty message text skips local handling, but the id is still signalled to the peer.
        if (!message.getMessage().isEmpty()) {
            handleIncomingMessage(message);
        }

        sendMessageToSignalingServer(message.getId());

        // Sending type 6 or 7, the ids getMessageTypeId produces, re-arms the 45 s unanswered-call
        // timer.
        if (inputMessage.getMessageType() == 7 || inputMessage.getMessageType() == 6) {
            startAutoHangTimer();
        }

        AppLogger.getInstance()
                .logInfo("CallingActivity/sendMessage", "SEND MESSAGE API RESPONSE MSG_ID " + message.getId() + " MESSAGE_TYPE " + message
                        .getMessageTypeId() + " GROUP_ID " + message.getConsultationId() + " CHAT_SESSION_ID " + message.getChatSessionId());
    }

    /**
     * Lets the call screen show over the lock screen and wake the display. It runs in onCreate and
     * again in onResume while a call is active.
     */
    private void configureWindowFlags() {
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
    }

    /**
     * Announces a stored chat message to the peer. Without a connected session the message stays
     * only on the backend.
     */
    private void sendMessageToSignalingServer(int messageId) {
        AppLogger.getInstance().logInfo("CallingActivity/sendMessageToSignalingServer", "step14" + " message " + messageId);

        if (session == null) {
            return;
        }
        // The peer's onSignalReceived parses this data back with Integer.parseInt and fetches the
        // message, so it must stay a plain decimal id.
        session.sendSignal("chat", String.valueOf(messageId));
    }

    /**
     * Sends the own profile id as data so that receivers, including this device, can ignore their
     * own signal in onSignalReceived. The caller must ensure session is non-null.
     */
    private void sendUserBackMessage() {
        AppLogger.getInstance().logInfo("CallingActivity/sendUserBackMessage", " ");

        session.sendSignal("back", String.valueOf(AppConfig.getInstance().getProfile().getId()));
    }

    private void cancelCallNotification() {
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(callNotificationId);
    }

    /**
     * Counterpart of sendUserBackMessage, sent when a system phone call interrupts this one.
     * Receivers pause without replying.
     */
    private void sendUserBusyMessage() {
        AppLogger.getInstance().logInfo("CallingActivity/sendUserBusyMessage", " ");
        session.sendSignal("busy", String.valueOf(AppConfig.getInstance().getProfile().getId()));
    }

    /**
     * Called from onConnected(Session) after publishing. It keeps the screen on for the whole call
     * until clearKeepScreenOn.
     */
    private void startCall() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        ((CallingActivityView) view).resetTimerUi();
        // Voice calls wait for audio stats before fixing the speaker route, and show no progress.
        // Video calls turn the camera on, use the speaker and show progress until a stream
        // appears.
        if (isVoiceCall()) {
            isAwaitingAudioRoute = true;
            ((CallingActivityView) view).setVideoDisabled(true);
            ((CallingActivityView) view).enableSpeaker(false);
            ((CallingActivityView) view).hideProgress();
        } else {
            ((CallingActivityView) view).setVideoDisabled(false);
            setVideoEnabled(true);
            ((CallingActivityView) view).enableSpeaker(true);
            ((CallingActivityView) view).showProgress();
        }

        // Without an incoming message, this side placed the call, so only the caller arms the 45 s
        // timer that hangs up when nobody answers.
        if (!hasIncomingMessage()) {
            if (isVoiceCall()) {
                AppLogger.getInstance().logInfo("CallingActivity/sendVoiceCallingMessage", "Ringing Start on Reciever");
            } else {
                AppLogger.getInstance().logInfo("CallingActivity/sendVideoCallingMessage", "Ringing Start on Reciever");
                ((CallingActivityView) view).showProgress();
            }

            startAutoHangTimer();

            AppLogger.getInstance()
                    .logInfo("CallingActivity/sendMessage", "SEND MESSAGE API RESPONSE  GROUP_ID " + AppConfig.getInstance()
                            .getOpenTokSession()
                            .getConsultationId() + " CHAT_SESSION_ID " + AppConfig.getInstance().getOpenTokSession().getChatSessionId());

        }
    }

    /**
     * Rates audio-only calls from the values updateAudioStats keeps. A remote stream without audio
     * is rated AVERAGE. remoteStream must be non-null here, which onAudioStats checks before
     * calling.
     */
    private void checkAudioQuality() {
        if (session != null) {
            Log.i(TAG, "Check audio quality stats data");
            if (!remoteStream.hasAudio()) {
                ((CallingActivityView) view).updateConnectivityStatus(FeedbackRating.AVERAGE);
                return;
            }
            // Example: 20000 bps, or a 6 % loss, rates POOR; 40000 bps with 0.2 % loss rates GOOD;
            // 27000 bps with 1 % loss meets neither test and rates AVERAGE.
            if (audioBandwidth < 25000 || audioPacketLossRatio > 0.05) {
                Log.i(TAG, "Not good - You can't connect successfully");
                ((CallingActivityView) view).updateConnectivityStatus(FeedbackRating.POOR);
            } else if (audioBandwidth >= 30000 && audioPacketLossRatio <= 0.005) {
                ((CallingActivityView) view).updateConnectivityStatus(FeedbackRating.GOOD);
                Log.i(TAG, "Voice-only - Your bandwidth is good for audio");
            } else {
                ((CallingActivityView) view).updateConnectivityStatus(FeedbackRating.AVERAGE);
                Log.i(TAG, "Voice-only - Your bandwidth is average for audio");
            }
        }
    }

    /**
     * Overwrites connection only when the extra is present, so an intent without it keeps the
     * earlier connection.
     */
    private void readConnectionExtra(Intent intent) {
        if (intent.getParcelableExtra("keyExtraConnection") != null) {
            connection = intent.getParcelableExtra("keyExtraConnection");
        }
    }

    /**
     * Start of the current audio window in seconds. A value of 0 means no sample has been seen
     * yet.
     */
    private double previousAudioTimeStamp;

    private long previousAudioBytes;

    /**
     * Cumulative packet counters at the start of the window. They stay 0 until the first full
     * window ends.
     */
    private long previousAudioPacketsLost;
    private long previousAudioPacketsReceived;

    /**
     * Bits per second over the last completed window of at least 3 s.
     */
    private long audioBandwidth;

    /**
     * Lost divided by lost plus received packets in the last window, between 0 and 1. It keeps its
     * old value when a window saw no packets.
     */
    private double audioPacketLossRatio;

    /**
     * Turns cumulative subscriber audio counters into per-window rates. Samples are accumulated
     * until at least 3 s have passed since the window start, then bandwidth and loss are computed
     * from the differences and the window restarts.
     */
    private void updateAudioStats(SubscriberKit.SubscriberAudioStats stats) {

        double currentTimeStamp = stats.timeStamp / 1000d;
        // The first sample only seeds the baseline, and its interval is 0, so nothing is computed
        // yet.
        if (previousAudioTimeStamp == 0) {
            previousAudioTimeStamp = currentTimeStamp;
            previousAudioBytes = stats.audioBytesReceived;
        }

        double interval = currentTimeStamp - previousAudioTimeStamp;
        if (interval >= 3) {
            // Packet counters are first stored at the end of the first window, so loss is measured
            // from the second window on.
            if (previousAudioPacketsReceived != 0) {
                double packetLostInBuckets = stats.audioPacketsLost - previousAudioPacketsLost;
                double packetReceivedInBuckets = stats.audioPacketsReceived - previousAudioPacketsReceived;
                double packets = packetLostInBuckets + packetReceivedInBuckets;
                if (packets > 0) {
                    // Example: 5 lost and 95 received in the window gives 5 / 100 = 0.05.
                    audioPacketLossRatio = packetLostInBuckets / packets;
                }
            }
            previousAudioPacketsLost = stats.audioPacketsLost;
            previousAudioPacketsReceived = stats.audioPacketsReceived;
            // Example: 45000 bytes now against 15000 at a window start 3.0 s earlier gives 8 *
            // 30000 / 3.0 = 80000 bps.
            audioBandwidth =
                    (long) (8 * (stats.audioBytesReceived - previousAudioBytes) / (currentTimeStamp - previousAudioTimeStamp));

            previousAudioTimeStamp = currentTimeStamp;
            previousAudioBytes = stats.audioBytesReceived;

            Log.i(TAG, "Audio bandwidth (bps): " + audioBandwidth + " Audio Bytes received: " + stats.audioBytesReceived + " Audio packet lost: " + stats.audioPacketsLost + " Audio packet loss ratio: " + audioPacketLossRatio);
        }
    }

    /**
     * Shared by audio and video checks and set in onCallConnected. A check runs only when more
     * than 2 whole seconds have passed, so at most once per 3 s.
     */
    private long lastStatsCheckSeconds;
    /**
     * Video counterparts of the audio window fields, with the same 0-means-unset rule.
     */
    private double previousVideoTimeStamp;

    private long previousVideoBytes;

    private long previousVideoPacketsLost;
    private long previousVideoPacketsReceived;

    private long videoBandwidth;

    private double videoPacketLossRatio;

    /**
     * Rates video calls. Example: 120000 bps rates POOR; 350000 bps with 0.3 % loss rates GOOD;
     * 200000 bps with 1 % loss rates AVERAGE. Any loss over 3 % rates POOR whatever the bandwidth.
     */
    private void checkVideoQuality() {
        if (session != null) {
            Log.i(TAG, "Check video quality stats data");
            if (videoBandwidth < 150000 || videoPacketLossRatio > 0.03) {
                ((CallingActivityView) view).updateConnectivityStatus(FeedbackRating.POOR);
                Log.i(TAG, "Your bandwidth is too low for video");
            } else if (videoBandwidth >= 300000 && videoPacketLossRatio <= 0.005) {
                ((CallingActivityView) view).updateConnectivityStatus(FeedbackRating.GOOD);
                Log.i(TAG, "good - Your bandwidth is good for video");
            } else {
                ((CallingActivityView) view).updateConnectivityStatus(FeedbackRating.AVERAGE);
                Log.i(TAG, "average - Your bandwidth is average for video");
            }
        }
    }

    /**
     * Shows an indeterminate, outside-touch-proof spinner, or dismisses it. Nothing happens
     * without a dialog or after the activity is destroyed.
     */
    private void updateReconnectingDialog(boolean show) {
        AppLogger.getInstance().logInfo("CallingActivity/showReconnectingDialog", " show " + show);

        if (reconnectingDialog != null) {
            if (isDestroyed()) {
                return;
            }
            if (show) {
                reconnectingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                reconnectingDialog.setMessage(getString(R.string.reconnecting_please_wait));
                reconnectingDialog.setIndeterminate(true);
                reconnectingDialog.setCanceledOnTouchOutside(false);
                reconnectingDialog.show();
            } else {
                reconnectingDialog.dismiss();
            }
        }
    }

    /**
     * Same 3 s windowing as updateAudioStats applied to video counters. Example: 150000 bytes
     * received over a 4 s window gives 8 * 150000 / 4 = 300000 bps.
     */
    private void updateVideoStats(SubscriberKit.SubscriberVideoStats stats) {
        double currentTimeStamp = stats.timeStamp / 1000d;

        if (previousVideoTimeStamp == 0) {
            previousVideoTimeStamp = currentTimeStamp;
            previousVideoBytes = stats.videoBytesReceived;
        }

        double interval = currentTimeStamp - previousVideoTimeStamp;
        if (interval >= 3) {
            if (previousVideoPacketsReceived != 0) {
                double packetLostInBuckets = stats.videoPacketsLost - previousVideoPacketsLost;
                double packetReceivedInBuckets = stats.videoPacketsReceived - previousVideoPacketsReceived;
                double packets = packetLostInBuckets + packetReceivedInBuckets;
                if (packets > 0) {
                    videoPacketLossRatio = packetLostInBuckets / packets;
                }
            }
            previousVideoPacketsLost = stats.videoPacketsLost;
            previousVideoPacketsReceived = stats.videoPacketsReceived;

            videoBandwidth =
                    (long) (8 * (stats.videoBytesReceived - previousVideoBytes) / (currentTimeStamp - previousVideoTimeStamp));

            previousVideoTimeStamp = currentTimeStamp;
            previousVideoBytes = stats.videoBytesReceived;

            Log.i(TAG, "Video bandwidth (bps): " + videoBandwidth + " Video Bytes received: " + stats.videoBytesReceived + " Video packet lost: " + stats.videoPacketsLost + " Video packet loss ratio: " + videoPacketLossRatio);
        }
    }

    /**
     * Shows a long snackbar pinned to the top of the screen, inset 20 dp at the sides and 10 dp
     * from the top.
     */
    private void showSnackbar(String text) {
        Snackbar snackbar = Snackbar.make(getRootView(), text, Snackbar.LENGTH_LONG);
        View snackbarView = snackbar.getView();

        // The cast requires the snackbar view to sit in a FrameLayout; other layout params would
        // throw here.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) snackbarView.getLayoutParams();
        params.gravity = Gravity.TOP;
        params.setMargins(LogoutHelper.dpToPx(20, this), LogoutHelper.dpToPx(10, this), LogoutHelper
                .dpToPx(20, this), 0);
        snackbarView.setLayoutParams(params);
        snackbar.show();
    }

    /**
     * Asks the backend for a chat session. On success the returned session, chat session id and
     * token replace the shared OpenTokSession before connecting.
     */
    private void createSession() {

        AppLogger.getInstance().logInfo("CallingActivity/createSession", "Step 2");
        NewSessionInput input = new NewSessionInput();
        // getExtras() must be non-null here. The chat-session type is copied only when the extra
        // is non-blank.
        if (!StringUtils.isBlank(getIntent().getExtras().getString("keyChatSessionFor"))) {
            input.setChatSessionFor(getIntent().getExtras().getString("keyChatSessionFor"));
        }

        input.setMessageTypeId(getMessageTypeId());
        // connection comes from the "keyExtraConnection" extra and must be present for the request
        // to be built.
        input.setOtherUserId(connection.getId());
        input.setConsultationId(AppConfig.getInstance().getOpenTokSession().getConsultationId());
        input.setUserId(AppConfig.getInstance().getProfile().getId());
        input.setInitiatorId(AppConfig.getInstance().getProfile().getId());

        ((ServiceFactory) service).getChatService().createNewSession(input)
                .enqueue(new ServiceCallback<InitCallEntity>(CallingActivity.this, new LoadingHost() {
            // The loading host does nothing, so no spinner is shown while the session request
            // runs.
            @Override
            public void setLoading(boolean loading) {

            }

            @Override
            public void hideLoading() {

            }
        }) {
            @Override
            protected void onSuccess(InitCallEntity response, int statusCode) {
                handleSuccess(response, statusCode);
            }

            @Override
            protected void onFailure(ErrorResponse error, int statusCode) {
                AppLogger.getInstance()
                        .logInfo("CallingActivity/createSession", "CREATE SESSION API FAILED ERROR " + error.getMessage());

                // On failure the error is shown and the static flags are cleared, but the activity
                // stays open.
                showErrorMessage(error.getMessage(), statusCode);
                resetCallState();
            }

            protected void handleSuccess(InitCallEntity response, int statusCode) {

                // The consultation id is carried over from the shared session that existed before
                // the request.
                OpenTokSession openTokSession = new OpenTokSession();

                openTokSession
                        .setConsultationId(AppConfig.getInstance().getOpenTokSession().getConsultationId());
                openTokSession.setToken(response.getToken());
                openTokSession.setChatSessionId(response.getChatSessionId());
                openTokSession.setSessionId(response.getSessionId());
                AppConfig.getInstance().setOpenTokSession(openTokSession);

                // The connecting sound loops until stopConnectingSound, which runs on accept, on
                // connect, and on every teardown path.
                playConnectingSound();
                startActiveCall();
            }
        });
    }

    /**
     * Ongoing notification shown while the call runs in the background. Tapping it reopens this
     * activity with "comingFromCallingNotification" set.
     */
    private void showCallNotification() {
        Intent intent = new Intent(this, CallingActivity.class);
        intent.putExtra("comingFromCallingNotification", true);

        PendingIntent pendingIntent = null;
        // FLAG_IMMUTABLE is added only on API level R and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT |
                    PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT);
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, getString(R.string.channel_id))
                .setPriority(Notification.PRIORITY_MAX)
                .setVisibility(Notification.VISIBILITY_PUBLIC)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setChannelId(getString(R.string.channel_id))
                .setContentTitle(getString(R.string.app_name))
                .setContentText(getString(R.string.in_active_call))
                .setOngoing(true);

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(callNotificationId, builder.build());
    }

    /**
     * Returns 6 when the intent's chat-session type equals VOICE, and 7 otherwise, including when
     * the extra is missing.
     */
    private int getMessageTypeId() {
        return getIntent().hasExtra("keyChatSessionFor") &&
                getIntent().getStringExtra("keyChatSessionFor").equals(ConsultationType.VOICE.toString()) ? 6 : 7;
    }

    /**
     * Fetches a message announced by the peer's "chat" signal and handles it on the UI thread.
     * Failures are ignored, so a failed fetch drops that message.
     */
    private void fetchMessage(int messageId) {
        ((ServiceFactory) service).getChatService().getMessage(AppConfig.getInstance().getOpenTokSession().getChatSessionId(),
                messageId, AppConfig.getInstance().getOpenTokSession().getConsultationId())
                .enqueue(new ServiceCallback<TextChatMessageResponseSK>(null, null) {
            @Override
            protected void onSuccess(TextChatMessageResponseSK response, int statusCode) {
                handleSuccess(response, statusCode);
            }

            @Override
            protected void onFailure(ErrorResponse error, int statusCode) {

            }

            protected void handleSuccess(TextChatMessageResponseSK response, int statusCode) {
                final TextChatMessage incomingMsg = response.getValue();

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        handleIncomingMessage(incomingMsg);
                    }
                });
            }
        });
    }

    /**
     * Reuses one handler. Calling twice posts the runnable twice, but cancelAutoHangTimer's
     * removeCallbacks clears every pending post of it.
     */
    private void startAutoHangTimer() {
        AppLogger.getInstance().logInfo("CallingActivity/initAutoCallHangTimer", " ");

        if (autoHangHandler == null) {
            autoHangHandler = new Handler();
        }
        autoHangHandler.postDelayed(autoHangRunnable, 45000);
    }

    /**
     * TimeUnit turns 5 minutes into 300000 ms. pingAuthService reschedules itself only while a
     * call is active, so the pings stop after the call ends.
     */
    private void scheduleCallTimeout() {
        new Handler().postDelayed(() -> pingAuthService(), TimeUnit.MILLISECONDS.convert(5, TimeUnit.MINUTES));
    }

    /**
     * Each disconnect posts another run, and removeCallbacks on reconnect clears all of them.
     */
    private void startReconnectionTimer() {
        AppLogger.getInstance().logInfo("CallingActivity/initReconnectionHandlerTimer", " ");

        if (reconnectionHandler == null) {
            reconnectionHandler = new Handler();
        }
        reconnectionHandler.postDelayed(reconnectionRunnable, 10000);
    }

    /**
     * Builds the session from the key string and the session id in the shared OpenTokSession,
     * registers this activity for callbacks, and connects with the stored token. Publishing
     * follows in onConnected(Session).
     */
    private void initializeSession() {

        AppLogger.getInstance().logInfo("CallingActivity/initializeSession", "Step 4");
        session = new Session.Builder(this, "OPENTOK_API_KEY", AppConfig.getInstance()
                .getOpenTokSession()
                .getSessionId()).build();
        session.setSessionListener(this);
        session.setSignalListener(this);
        session.setConnectionListener(this);
        session.setReconnectionListener(this);
        session.connect(AppConfig.getInstance().getOpenTokSession().getToken());

        // Voice calls start on the handset; onAudioStats later applies the view's speaker choice.
        if (isVoiceCall()) {
            switchOffSpeaker();
        }
    }

    /**
     * Types 10 and 11 show "call ended"; types 8 and 9 show "call rejected". Both groups together
     * make the status set checked first in handleIncomingMessage.
     */
    private boolean isCallEndMessage(TextChatMessage message) {
        return message.getMessageTypeId() == 10 || message.getMessageTypeId() == 11;
    }

    private boolean isCallStatusMessage(TextChatMessage message) {
        return message.getMessageTypeId() == 9 || message.getMessageTypeId() == 8 || message
                .getMessageTypeId() == 10 || message.getMessageTypeId() == 11;
    }

    private boolean isCallDeclinedMessage(TextChatMessage message) {
        return message.getMessageTypeId() == 9 || message.getMessageTypeId() == 8;
    }

    /**
     * Returns true for types 5, 3, 11 and 10. A message whose text is "Voice call missed" is also
     * logged as a missed call.
     */
    private boolean isDuplicateMessage(TextChatMessage message) {
        boolean isDuplicateMessage = false;

        if (message.getMessage().equals("Voice call missed")) {
            AppLogger.getInstance().logInfo("CallingActivity/missedCall", "CALL WAITING TIMER EXCEEDS");
        }

        if (message.getMessageTypeId() == 5 || message.getMessageTypeId() == 3 || message
                .getMessageTypeId() == 11 || message.getMessageTypeId() == 10) {
            isDuplicateMessage = true;
        }
        AppLogger.getInstance()
                .logInfo("CallingActivity/resumeActiveCallWithoutMessage", " isDuplicateMessage " + isDuplicateMessage);

        return isDuplicateMessage;
    }

    /**
     * Types 5 and 3 are the two end-call types that sendEndCallMessage produces.
     */
    private boolean isEndCallType(int messageType) {
        return messageType == 5 || messageType == 3;
    }

    /**
     * Reads the "message" extra. Its absence marks the side that placed the call.
     */
    private boolean hasIncomingMessage() {
        return getIntent().getExtras() != null && getIntent().getExtras()
                .getParcelable("message") != null;
    }

    private void onCallEndDelayed() {
        sendEndCallMessage();
    }

    /**
     * Pings the auth service, with the result going to PingCallback, and schedules the next ping
     * five minutes later. It stops for good once isCallActive is false.
     */
    private void pingAuthService() {
        if (!isCallActive) {
            return;
        }
        createService().getAuthService().ping().enqueue(new PingCallback(this));

        scheduleCallTimeout();
    }

    /**
     * Logs all error fields. A ConnectionDropped error also shows a message, while the teardown is
     * left to other callbacks.
     */
    private void logOpentokError(OpentokError error) {
        AppLogger.getInstance()
                .logInfo("OPENTOK", "Error Domain: " + error.getErrorDomain()
                        .name());
        AppLogger.getInstance()
                .logInfo("OPENTOK", "Error Code: " + error.getErrorCode()
                        .name());
        AppLogger.getInstance()
                .logInfo("OPENTOK", "Error Message: " + error.getMessage());
        AppLogger.getInstance()
                .logInfo("OPENTOK", "Expection: " + error.getException());

        if (error.getErrorCode()
                .equals(OpentokError.ErrorCode.ConnectionDropped)) {
            showMessage("Connection Dropped");
        }
    }

    /**
     * Runs when the subscriber connects. It stops the connecting sound, records the start time for
     * the speaker decision, and starts the stats throttle clock.
     */
    private void onCallConnected() {
        if (view instanceof CallingActivityView) {
            ((CallingActivityView) view).setControlsEnabled(true);
        }
        stopConnectingSound();
        ((CallingActivityView) view).hideProgress();
        callStartTime = System.currentTimeMillis();
        lastStatsCheckSeconds = System.currentTimeMillis() / 1000;

        // With a remote stream present, the call timer starts. Voice calls keep the info overlay,
        // and the remote view is added to its container.
        if (remoteStream != null) {
            ((CallingActivityView) view).startTimer();

            if (isVoiceCall()) {
                ((CallingActivityView) view).showIncomingCallInfo();
            } else {
                ((CallingActivityView) view).hideIncomingCallInfo();
            }

            if (subscriber != null) {
                ((CallingActivityView) view).getSubscriberContainer().addView(subscriber.getView());
            }
        }
    }

    /**
     * Clears only these three static flags. isCallPaused, isMuted, isVideoEnabled and
     * currentOutputMode keep their values.
     */
    private void resetCallState() {
        isCallActive = false;
        remoteStreamActive = false;
        isStreamSubscribed = false;
    }

    private void finishCall() {
        finish();
    }

    /**
     * Marks the call active before connecting, so onCreate's early-return guard already holds for
     * any instance created meanwhile.
     */
    private void startActiveCall() {
        isCallActive = true;
        initializeSession();

        if (isComingFromIncomingView() && getIncomingMessage() != null) {
            ((CallingActivityView) view).showConnecting();
        }
    }

    /**
     * Sends "busy" to the peer when a session exists, then, for an active call, stops sending
     * audio and, for video calls, hides and stops the camera 100 ms later.
     */
    private void pauseCallAndHideVideo() {
        AppLogger.getInstance().logInfo("CallingActivity/pauseActiveCall", " ");
        if (session != null) sendUserBusyMessage();
        if (isCallActive) {
            // Mutes through the publisher directly, leaving isMuted unchanged so resumeActiveCall
            // can restore the user's choice.
            if (publisher != null) {
                publisher.setPublishAudio(false);
            }

            if (!isVoiceCall()) {
                if (publisher != null) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            publisher.getView().setVisibility(View.GONE);
                            ((CallingActivityView) view).getPublisherContainer().setVisibility(View.GONE);
                            publisher.setPublishVideo(false);
                        }
                    }, 100);
                }
            }

            isCallPaused = true;
        }
    }

    /**
     * Same pause as pauseCallAndHideVideo without the "busy" signal. It is used when the peer
     * reports busy.
     */
    private void pauseActiveCallWithoutMessage() {
        AppLogger.getInstance().logInfo("CallingActivity/pauseActiveCallWithoutMessage", " ");
        if (isCallActive) {
            if (publisher != null) {
                publisher.setPublishAudio(false);
            }

            if (!isVoiceCall()) {
                if (publisher != null) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            publisher.getView().setVisibility(View.GONE);
                            ((CallingActivityView) view).getPublisherContainer().setVisibility(View.GONE);
                            publisher.setPublishVideo(false);
                        }
                    }, 100);
                }
            }

            isCallPaused = true;
        }
    }

    /**
     * One second after onPause, checks whether the app really went to the background. If so, an
     * active call gets its camera turned off, marked for restore, and the ongoing notification
     * shown.
     */
    private void handleBackgroundPause() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (NotificationHelper.isAppInBackground(CallingActivity.this)) {
                    if (isCallActive) {
                        if (isVideoEnabled) {
                            setVideoEnabled(false);
                            isCameraPausedInBackground = true;
                        }
                        showCallNotification();
                    }
                }
            }
        }, 1000);
    }

    /**
     * Creates the looping player only when none exists, because stopConnectingSound releases it
     * and sets it to null. Voice calls play it on the voice-call stream.
     */
    private void playConnectingSound() {
        AppLogger.getInstance().logInfo("CallingActivity/playConnectingSound", " ");
        if (ringtonePlayer == null) {
            ringtonePlayer = new MediaPlayer();
            ringtonePlayer.setLooping(true);
            try {
                // The resource URI is built from the package name and the numeric raw resource id.
                ringtonePlayer.setDataSource(CallingActivity.this, Uri.parse("android.resource://com.sehatkahani.app/raw/" + R.raw.connected));

                if (isVoiceCall()) {
                    ringtonePlayer.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);
                }

                ringtonePlayer.prepare();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        ringtonePlayer.start();
    }

    /**
     * Undoes startCall's keep-screen-on flag; endCallWithMessage calls it.
     */
    public void clearKeepScreenOn() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Removes the session, connection and signal listeners before disconnecting, so the teardown
     * paths are not re-entered by those callbacks.
     */
    public void detachSessionListeners() {
        if (session != null) {
            session.setSessionListener(null);
            session.setConnectionListener(null);
            session.setSignalListener(null);
        }
    }

    /**
     * Sends "back" to the peer when a session exists, reapplies the stored mute and, for video
     * calls, the stored video state, then restores the audio route a second later.
     */
    private void resumeActiveCall() {
        AppLogger.getInstance().logInfo("CallingActivity/resumeActiveCall", " ");
        if (session != null) sendUserBackMessage();

        if (isCallActive) {
            setMicMuted(isMuted);
            if (!isVoiceCall()) {
                setVideoEnabled(isVideoEnabled);
            }
        }

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (currentOutputMode == BaseAudioDevice.OutputMode.Handset) {
                    switchOffSpeaker();
                } else {
                    switchOnSpeaker();
                }
            }
        }, 1000);

        isCallPaused = false;
    }

    /**
     * Fills the user and chat-session ids, posts the message body to the backend, and on success
     * passes the stored message to handleSentMessage. Nothing is sent without a saved profile.
     */
    public void sendChatMessage(SendChatMessageInput inputMessage) {

        AppLogger.getInstance().logInfo("CallingActivity", "sendMessage" + " Message: " + inputMessage.getMessage());

        if (isEndCallType(inputMessage.getMessageType())) {
            AppLogger.getInstance()
                    .logInfo("CallingActivity", "sendMessage" + " End Call Duration: " + inputMessage.getDuration());
        }

        if (AppPreferences.getProfile() == null) {
            return;
        }
        inputMessage.setUserId(AppPreferences.getProfile().getId());
        inputMessage.setChatSessionId(AppConfig.getInstance().getOpenTokSession().getChatSessionId());

        // The duration field is read from the view's timer for every message, not from the input's
        // duration.
        HashMap<String, String> body = new HashMap<String, String>() {{
            put("message", inputMessage.getMessage());
            put("messageTypeId", String.valueOf(inputMessage.getMessageType()));
            put("duration", (((CallingActivityView) view).getTimerValue()));
            put("consultationId", (String.valueOf(inputMessage.getConsultationId())));
            put("userId", (AppPreferences.getProfile().getId()));
            put("chatSessionId", (String.valueOf(AppConfig.getInstance()
                    .getOpenTokSession()
                    .getChatSessionId())));
        }};
        ((ServiceFactory) service).getChatService()
                .sendMessage(AppConfig.getInstance()
                        .getOpenTokSession()
                        .getChatSessionId(), ServiceUtils.convertHashMapToRequestBody(body), null)
                .enqueue(new ServiceCallback<TextChatMessageResponseSK>(CallingActivity.this, null) {
            @Override
            protected void onSuccess(TextChatMessageResponseSK response, int statusCode) {
                handleSuccess(response, statusCode);
            }

            @Override
            protected void onFailure(ErrorResponse error, int statusCode) {
                showErrorMessage(error.getMessage(), statusCode);
            }

            protected void handleSuccess(TextChatMessageResponseSK response, int statusCode) {

                TextChatMessage message = response.getValue();
                // An id of 0 from the backend is treated as nothing to handle or signal.
                if (message.getId() == 0) {
                    return;
                }
                handleSentMessage(message, inputMessage);
                AppLogger.getInstance().logInfo("CallingActivity/sendMessage", "  onSuccess ");
                AppPreferences.setFirstMessageReceived();
            }
        });
    }

    public void cancelAutoHangTimer() {

        if (autoHangHandler != null && autoHangRunnable != null) {
            autoHangHandler.removeCallbacks(autoHangRunnable);
        }
    }

    public void cancelPublishRetry() {
        if (publisherRetryHandler != null && publishRetryRunnable != null) {
            publisherRetryHandler.removeCallbacks(publishRetryRunnable);
        }
    }

    /**
     * Synchronized because it is reached both from backend callbacks and from UI-thread runnables.
     * Status types 8–11 and end types 5 and 3 each tear the call down and open chat. Any other
     * type leaves the call as it is.
     */
    public synchronized void handleIncomingMessage(TextChatMessage incomingmessage) {

        if (incomingmessage == null) {
            return;
        }

        if (isCallStatusMessage(incomingmessage)) {

            resetCallState();
            stopConnectingSound();

            // Types 10 and 11 show "call ended" and types 8 and 9 show "call rejected"; both then
            // open the chat screen.
            if (isCallEndMessage(incomingmessage)) {
                endCallWithMessage(getString(R.string.call_ended));

            } else if (isCallDeclinedMessage(incomingmessage)) {
                endCallWithMessage(getString(R.string.call_rejected));
            }

            endCallAndOpenChat();

        }

        if (incomingmessage.getMessageTypeId() == 5 || incomingmessage.getMessageTypeId() == 3) {
            endCallWithMessage(getString(R.string.call_ended));
            endCallAndOpenChat();
        }

        if (isDuplicateMessage(incomingmessage)) {
            return;
        }

    }

    /**
     * Safe to call repeatedly: after the first call the player is null and the method only logs.
     */
    public void stopConnectingSound() {
        AppLogger.getInstance().logInfo("CallingActivity/stopConnectingSound", " ");

        if (ringtonePlayer != null) {
            ringtonePlayer.stop();
            ringtonePlayer.release();
            ringtonePlayer = null;
        }
    }

    /**
     * Full teardown that hands over to the chat screen with the same connection and consultation
     * id, then finishes this activity.
     */
    public void endCallAndOpenChat() {

        cancelCallNotification();
        stopConnectingSound();
        detachSessionListeners();
        // Only an active call goes through endCall, which also posts the end-call chat message 100
        // ms later.
        if (isCallActive) {
            AppLogger.getInstance().logInfo(activityName, "end active call" + isCallActive);
            endCall();
            if (session != null) session.disconnect();
        }

        resetCallState();

        Intent i;
        i = new Intent(this, ChatMessageActivity.class);
        i.putExtra("keyExtraConnection", getConnectionExtra());
        Consultation consultation = new Consultation();
        consultation.setId(AppConfig.getInstance().getOpenTokSession().getConsultationId());
        i.putExtra("consultation", consultation);
        startActivity(i);
        finish();
    }

    /**
     * Unpublishes and destroys the publisher and clears its container. It does nothing without
     * both a session and a publisher.
     */
    public void stopPublishing() {
        AppLogger.getInstance().logInfo("CallingActivity/stopPublishing", "Step 13");

        if (session == null || publisher == null) {
            return;
        }
        session.unpublish(publisher);
        publisher.destroy();

        ((CallingActivityView) view).getPublisherContainer().removeAllViews();
        AppLogger.getInstance()
                .logInfo("CallingActivity/stopPublishing", "PUBLISHING STOPPED");
    }

    /**
     * Same teardown as endCallAndOpenChat but only finishes, without opening chat.
     */
    public void endActivity() {
        cancelCallNotification();
        stopConnectingSound();
        detachSessionListeners();
        if (isCallActive) {
            AppLogger.getInstance().logInfo(activityName, "endActivity/end active call" + isCallActive);
            endCall();
            if (session != null) session.disconnect();
        }
        resetCallState();
        finish();
    }

    /**
     * Switches between cameras. Any exception is turned into a user message instead of ending the
     * call.
     */
    public void cycleCamera() {
        if (publisher == null) {
            return;
        }
        try {
            publisher.cycleCamera();
        } catch (Exception e) {
            showMessage(getString(R.string.failed_to_connect_camera));
        }
    }

    /**
     * Stops the timer, local publishing, the remote subscription and the sound, and clears the
     * static flags. It does not disconnect the session; callers that need that do it themselves.
     */
    public synchronized void endCall() {

        cancelAutoHangTimer();
        cancelCallNotification();
        ((CallingActivityView) view).stopTimer();
        stopPublishing();
        unsubscribeStream();
        stopConnectingSound();
        resetCallState();

        // The delay runs after stopTimer above, so sendEndCallMessage reads the final duration.
        new Handler().postDelayed(() -> onCallEndDelayed(), 100);
    }

    /**
     * Sets the SDK audio device to the earpiece and records the choice for the resume paths.
     */
    public void switchOffSpeaker() {
        AppLogger.getInstance().logInfo("CallingActivity/switchOffSpeaker", " ");

        AudioDeviceManager.getAudioDevice().setOutputMode(BaseAudioDevice.OutputMode.Handset);
        currentOutputMode = BaseAudioDevice.OutputMode.Handset;
    }

    public void switchOnSpeaker() {
        AppLogger.getInstance().logInfo("CallingActivity/switchOnSpeaker", " ");

        AudioDeviceManager.getAudioDevice().setOutputMode(BaseAudioDevice.OutputMode.SpeakerPhone);
        currentOutputMode = BaseAudioDevice.OutputMode.SpeakerPhone;

    }

    /**
     * Also clears subscriber and remoteStream, so a later onStreamReceived builds a new
     * subscriber.
     */
    public void unsubscribeStream() {

        AppLogger.getInstance().logInfo("CallingActivity/unsubscribeStream", "Step 14");
        if (session == null || subscriber == null) {
            return;
        }
        session.unsubscribe(subscriber);
        subscriber.destroy();
        subscriber = null;
        remoteStream = null;

        ((CallingActivityView) view).getSubscriberContainer().removeAllViews();

        AppLogger.getInstance().logInfo("CallingActivity/unSubscribeStream", "STREAM UNSUBSCRIBED");
    }

    public TextChatMessage getIncomingMessage() {
        return incomingMessage;
    }

    public Connection getConnectionExtra() {
        return getIntent().getParcelableExtra("keyExtraConnection");
    }

    /**
     * Without a publisher, neither the audio nor the stored isMuted changes.
     */
    public void setMicMuted(boolean micMuted) {
        if (publisher != null) {
            isMuted = micMuted;
            publisher.setPublishAudio(!micMuted);
        }
    }

    /**
     * Records the choice at once, but the view visibility and publishVideo switch 150 ms later on
     * the main thread.
     */
    public void setVideoEnabled(boolean enabled) {


        if (publisher != null) {
            isVideoEnabled = enabled;

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (enabled) {
                        publisher.getView().setVisibility(View.VISIBLE);
                        ((CallingActivityView) view).getPublisherContainer().setVisibility(View.VISIBLE);

                    } else {
                        publisher.getView().setVisibility(View.INVISIBLE);
                        ((CallingActivityView) view).getPublisherContainer().setVisibility(View.INVISIBLE);
                    }
                    //stops publisher from sending video stream
                    publisher.setPublishVideo(enabled);
                }
            }, 150);

        }
    }

    public boolean isComingFromIncomingView() {
        return isComingFromIncomingView;
    }

    /**
     * True only when extras exist and "keyChatSessionFor" equals VOICE; a missing or blank value
     * means a video call.
     */
    public boolean isVoiceCall() {

        return getIntent().getExtras() != null && !StringUtils.isBlank(getIntent().getExtras()
                .getString("keyChatSessionFor")) && getIntent().getExtras()
                .getString("keyChatSessionFor")
                .equals(ConsultationType.VOICE.toString());
    }

    @Override
    public BaseFragment createView(ScreenHost host) {
        return new CallingActivityView(host);
    }

    /**
     * Opens chat on the given tab, marked as coming from a call, while this activity keeps
     * running.
     */
    public void openChatTab(int position) {
        Intent intent = new Intent(this, ChatMessageActivity.class);
        intent.putExtra("tabId", position);
        intent.putExtra("isComingFromCall", true);
        Consultation consultation = new Consultation();
        consultation.setId(AppConfig.getInstance().getOpenTokSession().getConsultationId());
        intent.putExtra("consultation", consultation);
        intent.putExtra("keyExtraConnection", connection);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Voice calls fix the speaker route once enough audio arrived or the call is old enough. Every
     * sample then feeds the audio window, and audio-only streams are rated at most once per 3 s.
     */
    @Override
    public void onAudioStats(SubscriberKit subscriber, SubscriberKit.SubscriberAudioStats stats) {
        if (isAwaitingAudioRoute) {
            // Example: 12000 bytes after 3 s passes on the time test, and 25000 bytes after 1 s
            // passes on the byte test.
            if (stats.audioBytesReceived > 20000 || (System.currentTimeMillis() - callStartTime) / 1000d > 2.5) {
                if (isVoiceCall()) {
                    AppLogger.getInstance().logInfo("onAudioStats", "In Condition");

                    isAwaitingAudioRoute = false;
                    if (((CallingActivityView) view).isSpeakerOn()) {
                        ((CallingActivityView) view).enableSpeaker(true);
                        currentOutputMode = BaseAudioDevice.OutputMode.SpeakerPhone;
                    } else {
                        ((CallingActivityView) view).enableSpeaker(false);
                        currentOutputMode = BaseAudioDevice.OutputMode.Handset;
                    }
                }
            }
        }

        updateAudioStats(stats);

        // Video streams are rated from onVideoStats instead, so each stream type updates the
        // shared clock from only one place.
        if (System.currentTimeMillis() / 1000 - lastStatsCheckSeconds > 2) {
            if (remoteStream != null && !remoteStream.hasVideo()) {
                checkAudioQuality();
                lastStatsCheckSeconds = System.currentTimeMillis() / 1000;
            }
        }
    }

    /**
     * With no active call, back shows "Call Ended" and then goes to the chat screen.
     */
    @Override
    public void onBackPressed() {
        if (isCallActive) {
            // disabling the back button if the call is active.
            return;
        }

        endCallWithMessage("Call Ended");
        endCallAndOpenChat();
    }

    @Override
    public void onConnected(SubscriberKit arg0) {
        onCallConnected();
    }

    @Override
    public void onConnectionCreated(com.opentok.android.Session session, com.opentok.android.Connection connection1) {
        AppLogger.getInstance().logInfo("CallingActivity/connectionCreated", "Step 8");
    }

    /**
     * Reacts only to connections of this activity's own session. During an active call it reports
     * the lost connection, ends the call, and opens chat.
     */
    @Override
    public void onConnectionDestroyed(Session session, com.opentok.android.Connection connection1) {
        if (session == null || this.session == null) {
            return;
        }

        if (!session.getSessionId()
                .equals(this.session.getSessionId())) {
            return;
        }

        if (isCallActive) {
            showMessage(getString(R.string.connection_lost_connectivity));
            AppLogger.getInstance()
                    .logInfo("onConnectionDestory ", "connection creation time" + connection1.getCreationTime()
                            .toString());
            endCall();
            endCallWithMessage(getString(R.string.call_ended));
            endCallAndOpenChat();
        }
    }

    /**
     * A new call starts here: flags reset, push receivers registered, window flags set, and the
     * call either joined from the incoming message or created through the backend.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // If a call is still active, this instance stays bare: no receivers, dialog or session are
        // set up.
        if (isCallActive) {
            return;
        }

        isSessionDestroyed = false;
        AppLogger.getInstance().logInfo(activityName, "Calling Activity Started");

        NotificationHelper.cancelAllNotifications();
        registerPushReceivers();
        resetCallState();
        configureWindowFlags();

        isComingFromIncomingView = getIntent().getBooleanExtra("isComingFromIncomingView", false);
        reconnectingDialog = new ProgressDialog(CallingActivity.this);

        readConnectionExtra(getIntent());

        // The incoming path connects at once with the session already in AppConfig. The other path
        // first requests a new session.
        if (isComingFromIncomingView && getIntent().hasExtra("message")) {
            incomingMessage = getIntent().getParcelableExtra("message");
            startActiveCall();
        } else {
            isCallActive = true;
            // isCallActive is set before the 500 ms delay so the onCreate guard holds while the
            // backend request is pending.
            new Handler().postDelayed(() -> createSession(), 500);
        }

        // This receiver is registered only here, not in onResume.
        LocalBroadcastManager.getInstance(this)
                .registerReceiver(callRejectedReceiver, new IntentFilter("hangCallInBg"));
        scheduleCallTimeout();
    }

    /**
     * The listener and state cleanup below runs only while the static isSessionDestroyed is false;
     * once set, every instance skips it until onCreate starts a new call.
     */
    @Override
    public void onDestroy() {

        // Cancelling the notification and the auto-hang timer and unregistering every receiver
        // happen on each destroy, before the isSessionDestroyed check.
        cancelCallNotification();
        if (autoHangHandler != null && autoHangRunnable != null) {
            autoHangHandler.removeCallbacks(autoHangRunnable);
        }
        unregisterPushReceivers();
        unregisterReceiver(shutdownReceiver);
        unregisterReceiver(phoneStateListener);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(callAcceptedReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(consultationConsultedReceiver);
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(callRejectedReceiver);
        unregisterReceiver(networkChangeReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(callEndReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(consultationEndReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(hangUpFromChatReceiver);
        if (isSessionDestroyed) {
            super.onDestroy();
            return;
        }

        isSessionDestroyed = true;
        stopConnectingSound();

        AppLogger.getInstance().logInfo("CallingActivity/onDestroy", "SESSION DESTROYED ");
        detachSessionListeners();
        // Only an active call needs its publisher, subscriber and session released here.
        if (isCallActive) {
            stopPublishing();
            unsubscribeStream();
            if (session != null) session.disconnect();
        }
        resetCallState();

        AppLogger.getInstance().logInfo("CallingActivity/finalizeOpenTok", "DISCONNECT SESSION ");

        super.onDestroy();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

    }

    @Override
    public void onDisconnected(Session session) {
    }

    /**
     * The first publisher error schedules one republish after publisherRetryDelayMs. An error
     * during that retry shows a message and hangs up through the view.
     */
    @Override
    public void onError(PublisherKit arg0, OpentokError arg1) {
        AppLogger.getInstance().logInfo("CallingActivity/publisher:onError ", arg1.getMessage());

        if (isRetryingPublisher) {
            showMessage(getString(R.string.unable_connect));

            ((CallingActivityView) view).onHangClick();
        } else {
            publisherRetryHandler = new Handler();
            publisherRetryHandler.postDelayed(publishRetryRunnable, publisherRetryDelayMs);
        }
    }

    /**
     * Only the connection is read from the new intent.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        readConnectionExtra(intent);
    }

    /**
     * The background check is delayed in handleBackgroundPause so a quick return to the foreground
     * does not pause the camera.
     */
    @Override
    protected void onPause() {
        super.onPause();
        AppLogger.getInstance().logInfo("CallingActivity/onPause", " ");

        handleBackgroundPause();
    }

    @Override
    public void onReconnected(Session session) {
        AppLogger.getInstance().logInfo(TAG, "on reconnected to session");

    }

    @Override
    public void onReconnecting(Session session) {
        AppLogger.getInstance().logInfo(TAG, "on reconnecting to session");

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    }

    /**
     * Receivers are registered on every resume and unregistered in onDestroy; the local ones drop an
     * earlier registration first, so each is registered once.
     */
    @Override
    protected void onResume() {

        super.onResume();
        AppLogger.getInstance().logInfo("CallingActivity/onResume", " ");

        // Clears the pending-consultation flag once the shared session holds a consultation id
        // above zero.
        if (AppConfig.getInstance().getOpenTokSession() != null && AppConfig.getInstance()
                .getOpenTokSession()
                .getConsultationId() > 0 && isConsultationPending == true) {
            isConsultationPending = false;
        }

        // Returning to the foreground removes the ongoing-call notification and turns the camera
        // back on if handleBackgroundPause turned it off.
        cancelCallNotification();
        resumeCameraWhenComingFromBackground();

        // Shutdown, phone-state and network receivers are registered through the context on each
        // resume; onDestroy unregisters them.
        registerReceiver(shutdownReceiver, new IntentFilter(Intent.ACTION_SHUTDOWN));
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.NEW_OUTGOING_CALL");
        intentFilter.addAction("android.intent.action.PHONE_STATE");
        registerReceiver(phoneStateListener, intentFilter);

        LocalBroadcastManager.getInstance(this).unregisterReceiver(consultationConsultedReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(callAcceptedReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(callEndReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(consultationEndReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(hangUpFromChatReceiver);
        LocalBroadcastManager.getInstance(this)
                .registerReceiver(consultationConsultedReceiver, new IntentFilter("consultationConsulted"));

        IntentFilter internetFilter = new IntentFilter();
        internetFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        internetFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkChangeReceiver, internetFilter);

        LocalBroadcastManager.getInstance(this)
                .registerReceiver(callAcceptedReceiver, new IntentFilter("onCallAccepted"));

        LocalBroadcastManager.getInstance(this).registerReceiver(callEndReceiver, new IntentFilter("onCallEnd"));

        LocalBroadcastManager.getInstance(this)
                .registerReceiver(consultationEndReceiver, new IntentFilter("onConsultationEnd"));

        LocalBroadcastManager.getInstance(this)
                .registerReceiver(hangUpFromChatReceiver, new IntentFilter("onCallHangUpFromChat"));
        // Reapplies the lock-screen and wake flags while a call is active.
        if (isCallActive) {
            configureWindowFlags();
        }
    }

    /**
     * Handles peer signals: "chat" fetches the announced message; "busy" and "back" pause or
     * resume this side without sending a signal back. Other types are ignored.
     */
    @Override
    public void onSignalReceived(Session session, String type, String data, com.opentok.android.Connection connection1) {
        switch (type) {
            case "chat":


                fetchMessage(Integer.parseInt(data));
                break;
            case "busy":
                // Signals carry the sender's profile id, so this device's own "busy" or "back" is
                // ignored.
                if (!data.equals(String.valueOf(AppConfig.getInstance().getProfile().getId()))) {
                    showSnackbar(getString(R.string.user_is_busy));
                    pauseActiveCallWithoutMessage();
                }
                break;
            case "back":
                if (!data.equals(String.valueOf(AppConfig.getInstance().getProfile().getId()))) {
                    showSnackbar(getString(R.string.user_is_back));
                    resumeActiveCallWithoutMessage();
                }
                break;

            default:
                break;
        }

    }

    /**
     * The local stream starting to publish ends the progress shown by startCall.
     */
    @Override
    public void onStreamCreated(PublisherKit publisherKit, Stream stream) {

        ((CallingActivityView) view).hideProgress();
    }

    @Override
    public void onStreamDestroyed(PublisherKit publisherKit, Stream stream) {
    }

    @Override
    public void onStreamDropped(Session session, Stream arg1) {
        AppLogger.getInstance().logInfo("CallingActivity/streamDropped", "Step 12");
    }

    /**
     * Records the remote stream, cancels the unanswered-call timer, and subscribes once. Streams
     * after the first are only recorded while a subscriber exists.
     */
    @Override
    public void onStreamReceived(Session session, Stream stream) {

        AppLogger.getInstance().logInfo("CallingActivity/streamRecieved", "Step 9");

        remoteStream = stream;
        remoteStreamActive = true;
        isStreamSubscribed = true;

        if (autoHangHandler != null && autoHangRunnable != null) {
            autoHangHandler.removeCallbacks(autoHangRunnable);
        }

        if (subscriber == null) {
            subscriber = new Subscriber.Builder(this, remoteStream).build();
            subscriber.setSubscriberListener(this);
            subscriber.setVideoListener(this);
            subscriber.setAudioStatsListener(this);
            subscriber.setVideoStatsListener(this);
            // A subscriber stream disconnect shows the reconnecting dialog and starts the 10 s
            // end-call timer. Reconnecting cancels both and reapplies the mute unless the call is
            // paused.
            subscriber.setStreamListener(new SubscriberKit.StreamListener() {
                @Override
                public void onDisconnected(SubscriberKit subscriberKit) {
                    startReconnectionTimer();
                    updateReconnectingDialog(true);
                    AppLogger.getInstance().logInfo("CallingActivity/session:onStreamReceived:omDisconnected", "RECONNECT TIMER STARTS");
                }

                @Override
                public void onReconnected(SubscriberKit subscriberKit) {

                    AppLogger.getInstance().logInfo("CallingActivity/session:onStreamReceived:onReconnected", "RECONNECT TIMER STOPS");
                    updateReconnectingDialog(false);
                    if (!isCallPaused) {
                        setMicMuted(isMuted);

                        // Mute is reapplied again 4.5 s after reconnecting, in the same way the
                        // network receiver does it after 4 s.
                        new Handler().postDelayed(() -> restoreMicState(), 4500);
                    }
                    if (reconnectionHandler != null && reconnectionRunnable != null) {
                        reconnectionHandler.removeCallbacks(reconnectionRunnable);
                    }
                }

                private void restoreMicState() {
                    setMicMuted(isMuted);
                }
            });
            // The remote video fills its container instead of fitting inside it.
            subscriber.getRenderer().setStyle(BaseVideoRenderer.STYLE_VIDEO_SCALE, BaseVideoRenderer.STYLE_VIDEO_FILL);
            if (session != null) this.session.subscribe(subscriber);
        }
    }

    @Override
    public void onVideoDataReceived(SubscriberKit arg0) {
        AppLogger.getInstance().logInfo(TAG, "Subscriber onVideoDataReceived");
        ((CallingActivityView) view).hideIncomingCallInfo();
    }

    @Override
    public void onVideoDisableWarning(SubscriberKit arg0) {
        AppLogger.getInstance().logInfo(TAG, "Subscriber onVideoDisableWarning");
    }

    @Override
    public void onVideoDisableWarningLifted(SubscriberKit subscriberKit) {
        AppLogger.getInstance()
                .logInfo("CallingActivity/onVideoDisableWarningLifted", "onVideoDisableWarningLifted");
    }

    /**
     * A disabled remote video brings back the incoming-call info, and onVideoEnabled hides it
     * again.
     */
    @Override
    public void onVideoDisabled(SubscriberKit subscriberKit, String reason) {

        ((CallingActivityView) view).showIncomingCallInfo();
    }

    @Override
    public void onVideoEnabled(SubscriberKit subscriberKit, String reason) {

        ((CallingActivityView) view).hideIncomingCallInfo();
    }

    /**
     * Only streams with video are measured and rated here, at most once per 3 s through the shared
     * clock.
     */
    @Override
    public void onVideoStats(SubscriberKit subscriber, SubscriberKit.SubscriberVideoStats stats) {
        if (remoteStream != null && remoteStream.hasVideo()) {
            updateVideoStats(stats);

            if (System.currentTimeMillis() / 1000 - lastStatsCheckSeconds > 2) {
                checkVideoQuality();
                lastStatsCheckSeconds = System.currentTimeMillis() / 1000;
            }
        }
    }

    /**
     * Shows the ended message, unpublishes, unsubscribes and disconnects the session, drops
     * keep-screen-on, and clears the flags. It leaves the activity open, so callers usually follow
     * it with endCallAndOpenChat or endActivity.
     */
    public void endCallWithMessage(String message) {

        cancelCallNotification();
        stopConnectingSound();
        ((CallingActivityView) view).showCallEnded(message);
        if (session != null) {
            if (publisher != null) {
                session.unpublish(publisher);
            }

            if (subscriber != null) {
                session.unsubscribe(subscriber);
            }

            session.disconnect();
        }

        clearKeepScreenOn();
        resetCallState();
        System.gc();
    }

    /**
     * Runs once the session connects: builds a publisher, adds its view, publishes it, resets the
     * retry flag, and sets up the call UI through startCall.
     */
    @Override
    public void onConnected(Session openTokSession) {

        AppLogger.getInstance()
                .logInfo("CallingActivity/session:onConnected", "OPENTOK SESSION CREATED" + "SESSION_ID " + openTokSession
                        .getSessionId());

        publisher = new Publisher.Builder(CallingActivity.this).build();
        publisher.setPublisherListener(this);
        publisher.getRenderer().setStyle(BaseVideoRenderer.STYLE_VIDEO_SCALE, BaseVideoRenderer.STYLE_VIDEO_FILL);
        ((CallingActivityView) view).getPublisherContainer().addView(publisher.getView());

        // The local preview is drawn above the remote video when the SDK renders it in a
        // GLSurfaceView.
        if (publisher.getView() instanceof GLSurfaceView) {
            ((GLSurfaceView) publisher.getView()).setZOrderOnTop(true);
        }

        openTokSession.publish(publisher);
        // A fresh publish resets the retry state, so the first error of this publisher is retried
        // again.
        isRetryingPublisher = false;

        startCall();
    }

    @Override
    public void onDisconnected(SubscriberKit subscriberKit) {
        AppLogger.getInstance().logInfo("CallingActivity/subscriber:onDisconnected", "SESSION_ID " + "");
    }

    @Override
    public void onError(SubscriberKit subscriberKit, OpentokError opentokError) {
        AppLogger.getInstance().logInfo("CallingActivity/subscriber:onError ", opentokError.getMessage());
        logOpentokError(opentokError);
    }

    /**
     * Session errors are only logged. A dropped connection also shows a message, but nothing ends
     * the call here.
     */
    @Override
    public void onError(Session session, OpentokError opentokError) {
        logOpentokError(opentokError);
    }

}
