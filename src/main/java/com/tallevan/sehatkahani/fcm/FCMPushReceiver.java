/*
 * Receives Firebase Cloud Messaging data pushes, turns each payload into a NotificationEntity,
 * filters it, and routes it by notification type to system notifications, toasts, local broadcasts
 * or the incoming call screen. onMessageReceived parses and filters each push and stores the
 * entity and its type in fields, then generateNotification switches on that type. Chat pushes go
 * through duplicate checking and handleChatMessage, which separates call signalling from ordinary
 * chat text. Toasts and delayed chat notifications are posted to the main looper, and thumbnails
 * are decoded on a separate thread before the image notification is posted back. New registration
 * tokens are saved in AppConfig and announced by a local broadcast.
 */
package com.tallevan.sehatkahani.fcm;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.tallevan.sehatkahani.SehatKahaniApplication;
import com.tallevan.sehatkahani.activities.CallingActivity;
import com.tallevan.sehatkahani.activities.ForumParticularThreadActivity;
import com.tallevan.sehatkahani.activities.IncomingCallActivity;
import com.tallevan.sehatkahani.activities.SplashScreenActivity;
import com.tallevan.sehatkahani.config.AppConfig;
import com.tallevan.sehatkahani.constants.ConsultationType;
import com.tallevan.sehatkahani.entities.NotificationEntity;
import com.tallevan.sehatkahani.entities.chat.Connection;
import com.tallevan.sehatkahani.entities.chat.TextChatMessage;
import com.tallevan.sehatkahani.entities.models.ProfileData;
import com.tallevan.sehatkahani.manager.SessionManager;
import com.tallevan.sehatkahani.utils.AppPreferences;
import com.tallevan.sehatkahani.utils.AppUtils;
import com.tallevan.sehatkahani.utils.ChatIdHistory;
import com.tallevan.sehatkahani.utils.ImageLoader;
import com.tallevan.sehatkahani.utils.NotificationHelper;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.sehatkahani.app.R;
import com.talleno.android.utilities.JsonUtils;
import com.talleno.android.utilities.LogoutHelper;
import com.talleno.android.utilities.StringUtils;

import java.util.Objects;
import java.util.concurrent.Executor;

public class FCMPushReceiver extends FirebaseMessagingService {
    /**
     * Runs submitted work on the main looper; showToastAsync uses it because a Toast must be
     * created on a thread with a looper, and FirebaseMessagingService delivers messages on a
     * worker thread.
     */
    private final Executor mainExecutor = new MainThreadExecutor();
    /**
     * The service itself serves as the context for building intents, logging out, starting the
     * incoming call screen and reading the audio mode.
     */
    private final Context appContext = this;
    /**
     * Set only in onMessageReceived and read by generateNotification and the consultation helpers
     * that run during the same message.
     */
    private String currentNotificationType;
    private NotificationEntity currentNotification;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // These fields are overwritten by every incoming message. Work that finishes later, such
        // as the thumbnail thread or the delayed chat notification, reads the notification type
        // from the entity it was given.
        currentNotification = new NotificationEntity();
        // Every key of the push data map is handed to the entity, which exposes the type, ids,
        // title, message and payload used below.
        currentNotification.loadJson(remoteMessage.getData());
        currentNotificationType = currentNotification.getNotificationType();
        // An empty authorization means there is no signed-in session, so the push is treated as a
        // global push.
        boolean isGlobalPush = TextUtils.isEmpty(AppConfig.getInstance().getAuthorization());
        boolean isPushTemp = currentNotificationType.equals("PromotionalNotification");
        // A call push is dropped when an ignore window is set and the send time falls strictly
        // inside it. For example, with the window from 1000 to 2000 and type id 6, a push sent at
        // 1500 is expired, while one sent at exactly 1000 or 2000 is not.
        boolean isCallExpired = AppConfig.getInstance().getIgnoreCallsFrom() != 0 && remoteMessage.getSentTime() > AppConfig.getInstance().getIgnoreCallsFrom() && remoteMessage.getSentTime() < AppConfig.getInstance().getIgnoreCallsUntil() && isCallTypeId(currentNotification.getMessageTypeId());
        // Without a session only promotional pushes are shown; with a session every push is shown
        // unless it is an expired call push.
        if (isGlobalPush && isPushTemp) {
            generateNotification();
        } else {
            if (!isGlobalPush && !isCallExpired) {
                generateNotification();
            }
        }
    }

    private static class MainThreadExecutor implements Executor {

        final Handler mainHandler = new Handler(Looper.getMainLooper());

        MainThreadExecutor() {
        }

        @Override
        public void execute(Runnable command) {
            // post only queues the runnable, so execute returns at once and the toast appears
            // later on the main thread.
            mainHandler.post(command);
        }
    }

    private void generateNotification() {
        ProfileData data = AppPreferences.getProfile();
        // Pushes whose other user id equals the stored profile id are ignored; when no profile is
        // saved, nothing is filtered here.
        if (data != null && currentNotification.getOtherUserId().equals(data.getId()))
            return;
        switch (currentNotificationType) {
            case "logOut":
                LogoutHelper.logout(appContext);
                break;
            case "endSessionWarning":
                // In the background the user gets a system notification; in the foreground the
                // text is broadcast so an open screen can show the five-minute warning itself.
                if (NotificationHelper.isAppInBackground(this)) {
                    NotificationHelper.showNotification(SehatKahaniApplication.getInstance(),
                            currentNotification.getTitle(),
                            currentNotification.getMessage(),
                            buildNotificationIntent(currentNotification.getNotificationType()),
                            currentNotification.isMuteNotifications());
                } else {
                    broadcastMessageEvent(
                            "appointmentEndingin5Mins",
                            currentNotification.getMessage());
                }
                break;
            case "Dropped":
                // The unread count is incremented and a consultationConsulted broadcast is sent
                // with a toast of the message, and a system notification is added only in the
                // background.
                resetUnreadCount();
                broadcastConsultationConsulted(true);
                if (NotificationHelper.isAppInBackground(this)) {
                    NotificationHelper.showNotification(SehatKahaniApplication.getInstance(),
                            currentNotification.getTitle(),
                            currentNotification.getMessage(),
                            buildNotificationIntent(currentNotification.getNotificationType()),
                            currentNotification.isMuteNotifications());
                }
                break;
            case "upcomingAppointmentCancelled":
            case "appointmentBooked":
            case "upcomingAppointmentExpired":
                // All three appointment types share one path: increment the unread count, tell
                // listeners to reload upcoming appointments, and notify only in the background.
                resetUnreadCount();
                broadcastEvent("upcomingAppointment");
                if (NotificationHelper.isAppInBackground(this)) {
                    NotificationHelper.showNotification(SehatKahaniApplication.getInstance(),
                            currentNotification.getTitle(),
                            currentNotification.getMessage(),
                            buildNotificationIntent(currentNotification.getNotificationType()),
                            currentNotification.isMuteNotifications());
                }
                break;
            case "upcomingAppointmentBefore":
                if (NotificationHelper.isAppInBackground(this)) {
                    NotificationHelper.showNotification(SehatKahaniApplication.getInstance(),
                            currentNotification.getTitle(),
                            currentNotification.getMessage(),
                            buildNotificationIntent(currentNotification.getNotificationType()),
                            currentNotification.isMuteNotifications());
                } else {
                    broadcastMessageEvent(
                            "upcoming15MinsAppointment",
                            currentNotification.getMessage());
                }
                break;
            case "forumAnswer":
                resetUnreadCount();
                if (NotificationHelper.isAppInBackground(this)) {
                    // The thread id string is parsed to an int for the intent that opens that
                    // forum thread; the back-stack variant of the notification is used here.
                    NotificationHelper.showBackStackNotification(SehatKahaniApplication.getInstance(),
                            currentNotification.getMessage(),
                            buildThreadIntent(Integer.parseInt(currentNotification.getThreadId())),
                            currentNotification.isMuteNotifications());
                } else {
                    showToastAsync(currentNotification.getMessage());
                }
                break;
            case "Consulted":
                broadcastConsultationConsulted(true);
                break;
            case "consultationUpdated":
            case "removeConsultationPending":
                // Both consultation lists are told to refresh before handleConsultationStatus may
                // send a further status broadcast.
                broadcastEvent("updateConsultationToActive");
                broadcastEvent("consultationCreated");
                handleConsultationStatus();
                // This consultation notification is posted with no intent, whatever the app state.
                NotificationHelper.showConsultationNotification(SehatKahaniApplication.getInstance(), false, currentNotification, null);
                // The application's own background flag is checked here instead of
                // NotificationHelper; removeConsultationPending never shows a toast in the
                // foreground.
                if (SehatKahaniApplication.getInstance().isInBackground()) {
                    NotificationHelper.showNotificationWithImage(SehatKahaniApplication.getInstance(), currentNotification.getTitle(), currentNotification.getMessage(),
                            buildNotificationIntent(currentNotification.getNotificationType()),
                            currentNotification.isMuteNotifications(), null,
                            String.valueOf(currentNotification.getConsultationId()));
                } else if (!currentNotificationType.equals("removeConsultationPending")) {
                    showToastAsync(currentNotification.getMessage());
                }
                break;
            case "session":
                broadcastEvent("updateConsultationToActive");
                break;
            case "prescriptionPublished":
                resetUnreadCount();
                showPrescriptionNotification(currentNotification);
                break;
            case "message":
                handleMessageNotification(currentNotification);
                break;
            case "globalNotification":
            case "PromotionalNotification":
                // Global and promotional pushes always get a system notification, whatever the app
                // state.
                NotificationHelper.showNotification(SehatKahaniApplication.getInstance(),
                        currentNotification.getTitle(),
                        currentNotification.getMessage(),
                        buildNotificationIntent(currentNotification.getNotificationType()),
                        currentNotification.isMuteNotifications());
                break;
            case "consultationCreated":
                broadcastEvent("consultationCreated");
                // The notification carries displayAlert true and the consultation id as
                // notificationId, and a toast is also shown in every app state.
                showConsultationNotification(currentNotification);
                showToastAsync(currentNotification.getMessage());
                break;
            case "consultationRejected":
                resetUnreadCount();
                broadcastEvent("consultationCreated");
                break;
            case "Recursive":
                // Shown only when no user is logged in.
                if (!(SessionManager.getInstance().isLoggedIn()))
                    NotificationHelper.showNotification(SehatKahaniApplication.getInstance(),
                            currentNotification.getTitle(),
                            currentNotification.getMessage(),
                            buildNotificationIntent(currentNotification.getNotificationType()),
                            currentNotification.isMuteNotifications());
                break;
            case "doctorAppStatus":
                broadcastDoctorOnlineStatus(currentNotification.isOnline());
                break;
            case "NewSubscription":
                // The new-subscription flag is stored only for a logged-in user, after the
                // notification is posted.
                if (SessionManager.getInstance().isLoggedIn()) {
                    NotificationHelper.showNotification(SehatKahaniApplication.getInstance(), currentNotification.getTitle(), currentNotification.getMessage(), buildNotificationIntent(currentNotification.getNotificationType()), currentNotification.isMuteNotifications());
                    AppPreferences.setNewSubs(true);
                }
                break;
            default:
                break;
        }


    }

    /**
     * Called for chat pushes and ended-call pushes, either after the 500 ms delay or directly, and
     * chooses between an in-app refresh broadcast and a system notification.
     */
    private void generateChatNotification(NotificationEntity entity, TextChatMessage message, boolean isMuteNotifications) {
        // An in-app refresh is broadcast only when all of these hold: the app is in the
        // foreground, the screen is on, the chat, call, photo picker/crop or incoming call screen
        // is on top, and the message belongs to the active consultation. In every other case a
        // system notification is shown.
        if (!NotificationHelper.isAppInBackground(SehatKahaniApplication.getInstance()) && AppUtils.isScreenOn(SehatKahaniApplication.getInstance()) && (NotificationHelper.isChatActivityOnTop(SehatKahaniApplication.getInstance()) || NotificationHelper.isCropOrPickerOnTop(SehatKahaniApplication.getInstance()) || NotificationHelper.isCallingActivityOnTop(SehatKahaniApplication.getInstance()) || NotificationHelper.isIncomingCallActivityOnTop(SehatKahaniApplication.getInstance())) && AppConfig.getInstance() != null && message.getConsultationId() == AppConfig.getInstance().getActiveConsultationId()) {
            // If the app is in foreground & the current consultation ID is equal to the message's consultation ID then refresh the chat history.
            Log.d("ChatFragment", "generateChatNotification: sending broadcast");
            // The listener receives the parsed message, the mute flag and the push text so it can
            // refresh history without a system notification.
            Intent intent = new Intent("pushNotification");
            intent.putExtra("message", message);
            intent.putExtra("isSilent", isMuteNotifications);
            intent.putExtra("notificationMessage", entity.getMessage());
            LocalBroadcastManager.getInstance(SehatKahaniApplication.getInstance()).sendBroadcast(intent);

            // While the calling screen is on top, a system notification is shown in addition to
            // the broadcast.
            if (NotificationHelper.isCallingActivityOnTop(SehatKahaniApplication.getInstance())) {
                showNotification(entity, isMuteNotifications);
            }
        } else {
            showNotification(entity, isMuteNotifications);
        }
    }

    /**
     * Type 14 is shown as an image notification: with no thumbnail the title is paired with a
     * fixed "received image" string, otherwise the thumbnail is decoded first.
     */
    private void showNotification(NotificationEntity entity, boolean isMuteNotifications) {
        // If entity contains thumbnail, show a larger notification
        if (entity.getMessageTypeId() == 14) {
            if (TextUtils.isEmpty(entity.getThumbnail())) {
                NotificationHelper.showNotification(this, entity.getTitle(), getString(R.string.you_have_received_image),
                        buildNotificationIntent(entity.getNotificationType()), isMuteNotifications);
            } else {
                // Decoding runs on a new thread; the notification is posted later from the main
                // looper, so this method returns before it appears.
                new Thread(() -> loadThumbnailAndNotify(entity, isMuteNotifications)).start();
            }
        } else {
            NotificationHelper.showNotification(this, entity.getTitle(), entity.getMessage(),
                    buildNotificationIntent(entity.getNotificationType()), isMuteNotifications);
        }
    }

    private Intent buildThreadIntent(Integer threadId) {
        // Opens the forum thread screen directly, with the id under the "threadId" extra.
        final Intent intent = new Intent(appContext, ForumParticularThreadActivity.class);
        intent.putExtra("threadId", threadId);
        return intent;
    }

    private Intent buildNotificationIntent(String notificationType) {
        // Plain notifications carry displayAlert false and notificationId 0.
        return buildNotificationIntentWithExtras(notificationType, false, 0);
    }

    private Intent buildNotificationIntentWithExtras(String notificationType, boolean displayAlert, int notificationId) {
        // Every type-based notification opens the splash screen and hands it the notification
        // type, alert flag and id as extras.
        final Intent intent = new Intent(appContext, SplashScreenActivity.class);
        intent.putExtra("notificationType", notificationType);
        intent.putExtra("displayAlert", displayAlert);
        intent.putExtra("notificationId", notificationId);
        // NEW_TASK is needed to start an activity from a service, and CLEAR_TASK replaces any
        // existing task of the app with the splash screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        return intent;
    }

    /**
     * Handles one parsed chat message. Call requests addressed to this user stop after the
     * incoming call check, accepted calls stop after one broadcast, and ended calls stop after the
     * end broadcast. Every other message, including unavailable-call messages and call requests
     * for another recipient, gets a chat refresh broadcast and a delayed notification.
     */
    private void handleChatMessage(TextChatMessage message, NotificationEntity entity) {
        // Types 5 and 3 are also the ended-call types tested further down.
        if (entity.getMessageTypeId() == 5 || entity.getMessageTypeId() == 3) {
            // Cancel call notifications when a call ends
            NotificationHelper.cancelCallNotifications(SehatKahaniApplication.getInstance());
        }

        // The entity text is replaced with the chat message text so any notification built from
        // the entity shows the chat text.
        entity.setMessage(message.getMessage());
        if (isCallRequestType(message)) {
            // Only a request addressed to the current profile can open the call screen; a request
            // for another recipient falls through and is handled like an ordinary chat message.
            if (AppPreferences.getProfile() != null && message.getRecipientUserId().equals(AppPreferences.getProfile().getId())) {
                // If doctor is already in a call don't open the incoming call screen
                if (!isAudioInCall(appContext)) {
                    // The incoming call screen opens only if the audio mode is not in-call,
                    // the phone's call state is idle and the message says the call is available.
                    if (AppUtils.isCallIdle(appContext)) {
                        if (!message.getIsCallAvailable()) {
                            // Don't proceed if doctor cannot receive call
                            return;
                        }

                        showIncomingCall(message);
                    }
                }
                // Once the recipient check passes, the method returns whether or not the call
                // screen opened, so no chat refresh or notification follows.
                return;
            }
        } else if (isCallUnavailableType(message)) {
            Log.d("ChatFragment", "getNotificationVisual: call not available");

            if (NotificationHelper.isAppInBackground(SehatKahaniApplication.getInstance())) {
                // If the app is in background cancel the call invoke notification
                NotificationManager notificationManager =
                        (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.cancel(101);
            }

            // Notify calling activity to hang this call
            Intent intent = new Intent("hangCallInBg");
            intent.putExtra("messageTypeId", message.getMessageTypeId());
            LocalBroadcastManager.getInstance(SehatKahaniApplication.getInstance()).sendBroadcast(intent);
        }

        if (isCallAcceptedType(message)) {
            // Notify calling activity that the call was accepted
            Intent intent = new Intent("onCallAccepted");
            LocalBroadcastManager.getInstance(SehatKahaniApplication.getInstance()).sendBroadcast(intent);
            return;
        }

        if (message.getMessageTypeId() == 5 || message.getMessageTypeId() == 3) {
            // Notify listeners that this call has ended
            Intent intent = new Intent("onCallEnd");
            // An ended call produces a notification only in the background, and the onCallEnd
            // broadcast is sent in every case.
            if (NotificationHelper.isAppInBackground(this)) {
                generateChatNotification(entity, message, entity.isMuteNotifications());
            }
            LocalBroadcastManager.getInstance(SehatKahaniApplication.getInstance()).sendBroadcast(intent);
            return;
        }

        // Listeners reload chat history right away, while the notification decision waits.
        broadcastChatUpdate(message);

        // The 500 ms delay runs on the main looper, after the refresh broadcasts, before
        // generateChatNotification checks which screen is on top.
        new android.os.Handler(Looper.getMainLooper()).postDelayed(() -> notifyChatMessage(entity, message), 500);
    }

    private void showIncomingCall(TextChatMessage message) {
        if (message == null) {
            return;
        }
        // A Connection is used as the ProfileData that carries the caller's name, id, display name
        // and photo to the call screen.
        ProfileData connection = new Connection();
        connection.setFirstName(message.getUserFirstName());
        connection.setLastName(message.getUserLastName());
        connection.setId(message.getUserId());
        connection.setDisplayName(message.getDisplayName());
        connection.setProfileImage(message.getUserPhoto());
        // The session type defaults to voice, so type id 6 gives voice and type id 7 gives video.
        String isVideo = ConsultationType.VOICE.toString();
        if (message.getMessageTypeId() == 7) {
            isVideo = ConsultationType.VIDEO.toString();
        }
        // Whenever a video or audio call is received show the incoming call screen
        if (!CallingActivity.isCallActive) {
            Intent intent = new Intent(appContext, IncomingCallActivity.class);
            // NEW_TASK is needed because the activity is started from a service context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("message", message);
            intent.putExtra("appInBg", NotificationHelper.isAppInBackground(this));
            intent.putExtra("isVisualMode", true);
            intent.putExtra("keyExtraConnection", connection);
            intent.putExtra("keyChatSessionFor", isVideo);
            appContext.startActivity(intent);
        }
    }

    private void broadcastChatUpdate(TextChatMessage message) {
        // Types 9 and 8 are among the unavailable-call types and do not raise the message count;
        // every other message increments it.
        if (!(message.getMessageTypeId() == 9 || message.getMessageTypeId() == 8))
            AppConfig.incrementMessageCount();
        // Two broadcasts follow: one with no extras for the expert chat screen, then one carrying
        // the message for chat history reloads.
        LocalBroadcastManager.getInstance(SehatKahaniApplication.getInstance()).sendBroadcast(new Intent("UpdateActivityExpertChatEvent"));
        Intent intent = new Intent("reloadChatHistory");
        intent.putExtra("message", message);
        LocalBroadcastManager.getInstance(SehatKahaniApplication.getInstance()).sendBroadcast(intent);
    }

    private boolean isCallAcceptedType(TextChatMessage message) {
        // Ids 4 and 2 count as call accepted; handleChatMessage returns right after broadcasting
        // for them.
        return message.getMessageTypeId() == 4 || message.getMessageTypeId() == 2;
    }

    private boolean isCallUnavailableType(TextChatMessage message) {
        // Ids 9, 8, 10 and 11 count as call unavailable and trigger the hang-up broadcast.
        return message.getMessageTypeId() == 9 || message.getMessageTypeId() == 8 || message.getMessageTypeId() == 10 || message.getMessageTypeId() == 11;
    }

    private boolean isCallRequestType(TextChatMessage message) {
        // Ids 7 and 6 count as call requests; the same pair is tested by isCallTypeId on the raw
        // entity id.
        return message.getMessageTypeId() == 7 || message.getMessageTypeId() == 6;
    }

    private void showImageNotification(NotificationEntity entity, boolean isMuteNotifications, Bitmap bitmap) {
        // The title is paired with the fixed "received image" string, and the decoded bitmap is
        // attached as the large image.
        NotificationHelper.showNotificationWithImage(this, entity.getTitle(), getString(R.string.you_have_received_image),
                buildNotificationIntent(entity.getNotificationType()), isMuteNotifications, bitmap, null);
    }

    private void loadThumbnailAndNotify(NotificationEntity entity, boolean isMuteNotifications) {
        // Runs on the worker thread started in showNotification; whatever decodeThumbnail returns
        // is passed on unchanged.
        Bitmap bitmap = ImageLoader.decodeThumbnail(entity.getThumbnail());
        // Posting back to the main looper keeps the notification call off the decoding thread.
        new android.os.Handler(Looper.getMainLooper()).post(() -> showImageNotification(entity, isMuteNotifications, bitmap));
    }

    private void notifyChatMessage(NotificationEntity entity, TextChatMessage message) {
        // Runs on the main looper 500 ms after handleChatMessage queued it, using the entity's own
        // mute flag.
        generateChatNotification(entity, message, entity.isMuteNotifications());
    }

    private void showToast(String msg) {
        // Blank text and the literal string "null" never produce a toast.
        if (!StringUtils.isBlank(msg) && !Objects.equals(msg, "null")) {
            Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
        }
    }

    private void showConsultationNotification(final NotificationEntity entity) {
        // Unlike the type-based path, this notification sets displayAlert and passes the
        // consultation id as notificationId.
        NotificationHelper.showConsultationNotification(SehatKahaniApplication.getInstance(), true, entity,
                buildNotificationIntentWithExtras(entity.getNotificationType(), true, entity.getConsultationId()));
    }

    private void broadcastConsultationConsulted(boolean displayAlert) {
        // Sent before any toast so open screens update even when displayAlert is false.
        Intent intent = new Intent("consultationConsulted");
        LocalBroadcastManager.getInstance(SehatKahaniApplication.getInstance()).sendBroadcast(intent);
        if (displayAlert) {
            // Reads the shared current notification, so it must run while that message is still
            // being handled.
            showToastAsync(currentNotification.getMessage());
        }
    }

    private void handleConsultationStatus() {
        // Active sends one more updateConsultationToActive broadcast, Consulted sends the
        // consulted broadcast without a toast, and any other status sends nothing.
        if (currentNotification.getStatus().equals("Active")) {
            Intent intent = new Intent("updateConsultationToActive");
            LocalBroadcastManager.getInstance(SehatKahaniApplication.getInstance()).sendBroadcast(intent);
        } else if (currentNotification.getStatus().equals("Consulted")) {
            broadcastConsultationConsulted(false);
        }
    }

    private void showPrescriptionNotification(final NotificationEntity entity) {
        // A system notification is shown in the background and a toast in the foreground; the
        // prescriptionPublished broadcast follows in both cases.
        if (NotificationHelper.isAppInBackground(this)) {
            NotificationHelper.showNotification(SehatKahaniApplication.getInstance(), entity.getTitle(), entity.getMessage(),
                    buildNotificationIntent(entity.getNotificationType()), entity.isMuteNotifications());
        } else {
            // In case the app is not in the background show a toast
            showToastAsync(entity.getMessage());
        }

        broadcastEvent("prescriptionPublished");
    }

    private void broadcastEvent(String event) {
        // A bare action with no extras; receivers only learn that the event happened.
        Intent intent = new Intent(event);
        LocalBroadcastManager.getInstance(SehatKahaniApplication.getInstance()).sendBroadcast(intent);
    }

    private void broadcastMessageEvent(String event, String message) {
        Intent intent = new Intent(event);
        // The text travels under the "message" extra, the same key the chat broadcasts use.
        intent.putExtra("message", message);
        LocalBroadcastManager.getInstance(SehatKahaniApplication.getInstance()).sendBroadcast(intent);
    }

    private void broadcastDoctorOnlineStatus(boolean isTrue) {
        Intent intent = new Intent("doctorOnlineStatus");
        // The online state travels under the "isTrue" extra.
        intent.putExtra("isTrue", isTrue);
        LocalBroadcastManager.getInstance(SehatKahaniApplication.getInstance()).sendBroadcast(intent);
    }

    private void showToastAsync(String message) {
        // Safe to call from the FCM worker thread; the toast is created later on the main looper.
        mainExecutor.execute(() -> showToast(message));
    }

    private void resetUnreadCount() {
        // The stored unread count is incremented, then listeners are told to reload it.
        AppPreferences.incrementUnreadCount();
        broadcastEvent("unreadCountUpdated");
    }

    /* Internal Helpers */

    void handleMessageNotification(NotificationEntity entity) {
        // Duplicate pushes stop here before their payload is parsed.
        if (isDuplicateMessage(entity)) {
            return;
        }

        final TextChatMessage message = new TextChatMessage();
        // The chat message is built from the JSON payload string inside the push, not from the
        // top-level data map.
        message.loadJsonForPush(JsonUtils.parseJson(entity.getPayload()));
        handleChatMessage(message, entity);
    }

    public boolean isAudioInCall(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Only MODE_IN_CALL counts; other audio modes let the incoming call checks continue.
        return audioManager.getMode() == AudioManager.MODE_IN_CALL;
    }

    public boolean isCallTypeId(int messageTypeId) {
        // Takes the raw type id so onMessageReceived can test call pushes before any payload is
        // parsed.
        return messageTypeId == 7 || messageTypeId == 6;
    }

    boolean isDuplicateMessage(NotificationEntity entity) {
        // Types 1, 9 and 12 skip the check and are not recorded in the history.
        if (entity.getMessageTypeId() == 1 || entity.getMessageTypeId() == 9 || entity.getMessageTypeId() == 12) {
            // These message types are never treated as duplicates
            return false;
        }

        // Only positive ids can match, so a message id of 0 or below never counts as a duplicate
        // even after it is recorded.
        if (ChatIdHistory.getInstance().getChatIds().contains(entity.getMessageId()) && entity.getMessageId() > 0) {
            return true;
        }

        // The first sighting of an id is recorded and processed. For example, id 42 is added and
        // handled, and a second push with id 42 is dropped.
        ChatIdHistory.getInstance().addChatId(entity.getMessageId());
        return false;
    }

    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
        // The token is stored before the broadcast so receivers of refreshToken can read it from
        // AppConfig.
        AppConfig.getInstance().setFcmToken(s);
        LocalBroadcastManager.getInstance(appContext).sendBroadcast(new Intent("refreshToken"));
    }
}
