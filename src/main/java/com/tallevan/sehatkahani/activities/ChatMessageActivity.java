/*
 * Runs the consultation chat screen around a `ConsultationView`. On creation it reuses the call
 * session stored in `AppConfig`, or builds one from an incoming message, then asks the server
 * whether a call is ringing and schedules a reminder before the appointment ends. Incoming chat
 * messages go to the view's chat tab, and certain message types reset the call buttons. The
 * consultation ends through `updateConsultationStatus("Consulted")`, whose success shows the
 * rating dialog; either button on that dialog leaves through `exitConsultation`. The handlers and
 * receivers set up in `onCreate` and `onReminderShown` are cancelled or unregistered in
 * `onDestroy`.
 */
package com.tallevan.sehatkahani.activities;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.tallevan.sehatkahani.SehatKahaniApplication;
import com.tallevan.sehatkahani.activities.base.AppointmentAlertActivity;
import com.tallevan.sehatkahani.analytics.AnalyticsTracker;
import com.tallevan.sehatkahani.components.Button;
import com.tallevan.sehatkahani.components.ImageButton;
import com.tallevan.sehatkahani.config.AppConfig;
import com.tallevan.sehatkahani.constants.ConsultationType;
import com.tallevan.sehatkahani.entities.Consultation;
import com.tallevan.sehatkahani.entities.NotificationEntity;
import com.tallevan.sehatkahani.entities.chat.Connection;
import com.tallevan.sehatkahani.entities.chat.OpenTokSession;
import com.tallevan.sehatkahani.entities.chat.TextChatMessage;
import com.tallevan.sehatkahani.entities.models.PatientData;
import com.tallevan.sehatkahani.entities.models.ProfileData;
import com.tallevan.sehatkahani.entities.models.SearchDoctorData;
import com.tallevan.sehatkahani.fragments.SearchDoctorsFragment;
import com.tallevan.sehatkahani.helpers.AppLogger;
import com.tallevan.sehatkahani.manager.SessionManager;
import com.tallevan.sehatkahani.service.ServiceCallback;
import com.tallevan.sehatkahani.service.ServiceFactory;
import com.tallevan.sehatkahani.service.response.SuccessResponse;
import com.tallevan.sehatkahani.utils.AppUtils;
import com.tallevan.sehatkahani.utils.DateTimeHelper;
import com.tallevan.sehatkahani.utils.NotificationHelper;
import com.tallevan.sehatkahani.utils.PermissionDialogs;
import com.tallevan.sehatkahani.views.activities.ConsultationView;
import com.sehatkahani.app.R;
import com.talleno.android.entities.ErrorResponse;
import com.talleno.android.interfaces.ScreenHost;
import com.talleno.android.utilities.NetworkUtils;
import com.talleno.android.utilities.UiUtils;
import com.talleno.android.views.BaseFragment;

import java.util.concurrent.TimeUnit;

/**
 * The inherited `view` field is cast to `ConsultationView` throughout, so `createView` must keep
 * returning that type or every view call here fails with a cast error.
 */
public class ChatMessageActivity extends AppointmentAlertActivity {
    private static final String TAG = ChatMessageActivity.class.getSimpleName();

    /**
     * Holds the most recent rating dialog. `showRatingDialog` checks it to avoid stacking a second
     * dialog, and the submit and close handlers dismiss it.
     */
    Dialog ratingDialog;
    /**
     * Set to true by `showPrescriptionDialog` when the consultation already carries a
     * prescription.
     */
    boolean hasPrescription = false;

    /**
     * Filled lazily from the "consultation" intent extra by `getConsultationSafe`. It is read
     * directly only after that call has run.
     */
    private Consultation consultation;
    private TextChatMessage chatMessage;
    /**
     * Set when `onNewIntent` carries both a tab id and "isComingFromCall". While it is true, back
     * presses are ignored. `startCall`, system-type messages and intents without a tab id clear
     * it.
     */
    private boolean isComingFromCall = false;
    /**
     * Filled lazily by `getConnectionExtra`. It is passed to the calling screen and supplies the
     * id for the profile screens.
     */
    private Connection connection;
    /**
     * Created only by `scheduleConsultedTimeout`. `onDestroy` removes its runnable so a destroyed
     * screen does not post a status update.
     */
    private Handler timeoutHandler;
    private Runnable timeoutRunnable;


    /**
     * Created only by `scheduleReminder` when a consultation with appointment details exists.
     * `onDestroy` cancels the pending reminder.
     */
    private Handler reminderHandler;
    private Runnable reminderRunnable;

    /**
     * True for the first 5 seconds after `onCreate`. `onBackPressed` ignores the back key while it
     * is set.
     */
    private boolean isInitializing = false;

    /**
     * Matches six fixed message type ids. `onChatMessageReceived` uses the result to drop the
     * coming-from-call state and reset the call buttons.
     */
    private boolean isSystemMessageType(TextChatMessage message) {
        return message.getMessageTypeId() == 5 ||
                message.getMessageTypeId() == 3 ||
                message.getMessageTypeId() == 13 ||
                message.getMessageTypeId() == 12 ||
                message.getMessageTypeId() == 11 ||
                message.getMessageTypeId() == 10;
    }

    private void resetInitializing() {
        isInitializing = false;
    }


    /**
     * Posted 200 ms after `startCall` launches the calling screen, so the buttons are reset once
     * that screen has been started.
     */
    private void refreshChatView() {
        ((ConsultationView) view).resetCallButtons();
    }


    private void restartApp() {
        openActivity(SplashScreenActivity.class);
        finish();
    }

    /**
     * Runs 5 minutes after the reminder, and only for non-patients. A successful update then shows
     * the rating dialog.
     */
    private void markConsultedOnTimeout() {
        updateConsultationStatus("Consulted");
    }

    /**
     * The negative button ends the consultation by marking it "Consulted". Any other button
     * switches the view to tab index 2 and leaves the status unchanged.
     */
    private void onPrescriptionDialogClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_NEGATIVE) {
            updateConsultationStatus("Consulted");
            dialog.dismiss();
        } else {
            ((ConsultationView) view).selectTab(2);
        }
    }

    /**
     * Both rating handlers close the dialog and leave the screen. This one uses `dismiss`; the
     * close handler uses `cancel`.
     */
    private void onRatingSubmit(View v) {
        ratingDialog.dismiss();
        exitConsultation();
    }

    private void onRatingCancel(View w) {
        ratingDialog.cancel();
        exitConsultation();
    }

    /**
     * Registered in `onCreate` for the "consultationConsulted" action and unregistered in
     * `onDestroy`. `showRatingDialog` guards against a second dialog, so repeated broadcasts do
     * not stack dialogs.
     */
    private final BroadcastReceiver consultedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            showRatingDialog();
        }
    };

    /**
     * Restarts at the splash screen after 100 ms. `onCreate` returns right after calling this, so
     * the restart runs after `onCreate` has finished.
     */
    private void redirectToSplashDelayed() {
        new Handler().postDelayed(() -> restartApp(), 100);
    }

    /**
     * Rebuilds the chat message from the push payload and keeps it as the current message. It then
     * opens the incoming-call screen with that message as the "message" extra.
     */
    private void showIncomingCall(NotificationEntity entity) {
        TextChatMessage message = new TextChatMessage();
        message.loadJsonForPush(entity.getPayload());
        this.chatMessage = message;

        Intent intent = new Intent(this, IncomingCallActivity.class);
        intent.putExtra("message", message);
        startActivity(intent);
    }

    /**
     * When the main activity is not on top, it is started with a cleared task, so finishing this
     * screen leaves the main screen as the only one. The "onConsultationEnd" broadcast and
     * `finish` happen in every case.
     */
    private void exitConsultation() {
        AppUtils.hideKeyboard(getActivity());
        if (!NotificationHelper.isMainActivityOnTop(this)) {
            Intent mainActivityIntent = new Intent(this, MainActivity.class);
            mainActivityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(mainActivityIntent);
        }
        sendCallEndedBroadcast("onConsultationEnd");
        finish();
    }

    /**
     * Called from `onReminderShown` for non-patients. After 5 minutes it marks the consultation
     * "Consulted" unless `onDestroy` removes the runnable first.
     */
    private void scheduleConsultedTimeout() {
        timeoutHandler = new Handler();
        timeoutRunnable = () -> markConsultedOnTimeout();
        timeoutHandler.postDelayed(timeoutRunnable, TimeUnit.MINUTES.toMillis(5));
    }

    /**
     * Does nothing unless the consultation and its appointment detail exist. `time` is the
     * appointment's end minute of the day, adjusted by `DateTimeHelper`, minus the current minute
     * of the day, so it can be negative after the end.
     */
    private void scheduleReminder() {
        if (getConsultationSafe() != null && getConsultationSafe().getAppointmentDetail() != null) {
            long time =
                    DateTimeHelper.minuteOfDayWithOffset((int) getConsultationSafe().getAppointmentDetail().getEndTime())
                            - AppUtils.currentMinutesOfDay();

            long remainingTime;
            // Example: an end minute of 630 and a current minute of 610 give `time` 20, so the
            // reminder fires after 15 minutes, 5 before the end. A `time` of 4 gives 1 minute. A
            // `time` of 1, 0 or less gives 0.
            if (time > 5) {
                remainingTime = time - 5;
            } else if (time > 1) {
                remainingTime = 1;
            } else {
                remainingTime = 0;
            }

            reminderHandler = new Handler();
            reminderRunnable = () -> sendEndingSoonBroadcast();

            AppLogger.getInstance().logInfo(TAG, "consulation reminder time remaining mins : " + remainingTime);

            // When no time is left, no reminder is posted and the consultation is marked
            // "Consulted" at once, which leads to the rating dialog.
            if (remainingTime > 0) {
                reminderHandler.postDelayed(reminderRunnable, TimeUnit.MINUTES.toMillis(remainingTime));
            } else {
                updateConsultationStatus("Consulted");
            }
        }
    }

    /**
     * Switches the message and button labels to review and end-now when the consultation has a
     * prescription. The click handler treats the negative button as "end" in both cases.
     */
    private void showPrescriptionDialog() {
        String message = getString(R.string.message_add_prescription);
        String yesText = getString(R.string.yes_button_title);
        String noText = getString(R.string.no_button_title);

        if (getConsultationSafe() != null && consultation.getPrescription() != null) {
            message = getString(R.string.message_review_prescription);
            yesText = getString(R.string.review);
            noText = getString(R.string.end_now);
            hasPrescription = true;
        }

        UiUtils.showAlertDialog("",
                message,
                yesText,
                noText,
                this, (dialog, which) -> onPrescriptionDialogClick(dialog, which)
                , false);
    }

    /**
     * Sent through the application context, so any local receiver for "appointmentEndingin5Mins"
     * gets the warning text in the "message" extra.
     */
    private void sendEndingSoonBroadcast() {
        Intent intent = new Intent("appointmentEndingin5Mins");
        intent.putExtra("message", getString(R.string.waring_consultation_ending));
        LocalBroadcastManager.getInstance(SehatKahaniApplication.getAppContext()).sendBroadcast(intent);
    }

    /**
     * The title depends on whether the session user is a patient. Showing the dialog also
     * broadcasts "onConsultationEnd", and `exitConsultation` sends it again when a button is
     * pressed, so listeners can receive it twice.
     */
    private void showRatingDialog() {

        // Returns early when a dialog is already showing or the activity is finishing or
        // destroyed. In every other case a new dialog is built and stored in the field.
        if ((ratingDialog != null && ratingDialog.isShowing()) || isFinishing() || isDestroyed()) {
            return;
        }

        ratingDialog = new Dialog(this);
        ratingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancellable, so only the OK and close buttons close it, and both lead to
        // `exitConsultation`.
        ratingDialog.setCancelable(false);
        ratingDialog.setContentView(R.layout.dialog_chat_rating);

        Button btnOk = ratingDialog.findViewById(R.id.btnOk);
        TextView lblTitle = ratingDialog.findViewById(R.id.lblTitle);
        ImageButton imgBtn_close = ratingDialog.findViewById(R.id.imgBtn_close);

        if (SessionManager.getInstance().isPatient()) lblTitle.setText(R.string.msg_rate_your_consultation);
        else lblTitle.setText(R.string.msg_patient_rate_your_consultation);

        btnOk.setOnClickListener(v -> onRatingSubmit(v));

        imgBtn_close.setOnClickListener(v -> onRatingCancel(v));

        ratingDialog.show();
        sendCallEndedBroadcast("onConsultationEnd");
    }

    //region Service Calls


    private void checkCallStatus() {
        // Needs both the service and a stored session. The consultation id and chat session id
        // both come from that session.
        if (service != null && AppConfig.getInstance().getOpenTokSession() != null) {
            // Captured so the anonymous callback can call this activity's private
            // `showIncomingCall`.
            final ChatMessageActivity activity = this;
            ((ServiceFactory) service).getChatService().getCallStatusInCalling(AppConfig.getInstance().getOpenTokSession().getConsultationId(), AppConfig.getInstance().getOpenTokSession().getChatSessionId()).enqueue(new ServiceCallback(this, null) {
                @Override
                protected void onFailure(ErrorResponse errorResponse, int statusCode) {
                    showErrorMessage(errorResponse.getMessage(), statusCode);
                }

                @Override
                protected void onSuccess(Object result, int statusCode) {
                    handleCallStatus((NotificationEntity) result, statusCode);
                }

                protected void handleCallStatus(NotificationEntity callSessionToken, int statusCode) {
                    // Only message types 6 and 7 open the incoming-call screen, and only while
                    // `CallingActivity` reports no active call.
                    if ((callSessionToken.getMessageTypeId() == 6 || callSessionToken.getMessageTypeId() == 7) && !CallingActivity.isCallActive) {
                        activity.showIncomingCall(callSessionToken);
                    }
                }
            });

        }
    }
    //endregion

    //region Safety Net
    private void scheduleGuardReset() {
        // Clears the back-press guard after 5000 ms; nothing else in this class clears it.
        new Handler().postDelayed(() -> resetInitializing(), 5000);
    }
    //endregion

    //region Calling Handling
    private void resumeCallingIfActive() {
        // Called from `onResume`, so returning while a call runs elsewhere shows the return-call
        // button.
        if (CallingActivity.isCallActive) {
            ((ConsultationView) view).showReturnCallButton();
        }
    }
    //endregion

    public boolean isComingFromCall() {
        return isComingFromCall;
    }

    public boolean isChatVisible() {
        return true;
    }

    public boolean hasNetwork() {
        return NetworkUtils.isNetworkAvailable(this.getActivity());
    }

    /**
     * The single-top flag reuses a `CallingActivity` already at the top instead of stacking a new
     * one. The coming-from-call flag is cleared first so back works once the call screen closes.
     */
    public void startCall() {
        this.isComingFromCall = false;
        Intent intent = new Intent(this, CallingActivity.class);
        intent.putExtra("keyExtraConnection", this.getConnectionExtra());
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        this.startActivity(intent);
        new Handler().postDelayed(() -> refreshChatView(), 200);
    }

    /**
     * Non-patients see the patient profile for the connection id. Patients see the doctor profile
     * with the favourite icon enabled.
     */
    public void openPublicProfile() {
        Intent intent = null;
        if (!SessionManager.getInstance().isPatient()) {
            ProfileData patientData = new PatientData();
            patientData.setId(this.getConnectionExtra().getId());
            intent = new Intent(this, PatientPublicProfileActivity.class);
            intent.putExtra("extraSearchPatientData", patientData);
        } else {

            SearchDoctorData searchDoctorData = new SearchDoctorData();
            searchDoctorData.setId(this.getConnectionExtra().getId());
            intent = new Intent(this, PublicProfileActivity.class);
            intent.putExtra("extraSearchDoctorData", searchDoctorData);
            intent.putExtra("shouldShowFavIcon", true);
        }
        this.startActivity(intent);
    }

    public void promptPrescription() {
        this.showPrescriptionDialog();
    }

    /**
     * Synchronized so concurrent deliveries reach the chat tab one at a time. The chat tab is
     * skipped when it has not been created yet.
     */
    public synchronized void onChatMessageReceived(TextChatMessage message) {
        if (((ConsultationView) view).getChatTabFragment() != null) {
            ((ConsultationView) view).getChatTabFragment().onChatMessageReceived(message);
        }
        if (isSystemMessageType(message)) {
            this.isComingFromCall = false;
            ((ConsultationView) view).resetCallButtons();
        }
    }

    /**
     * Unlike `startCall`, this passes the session type ("VIDEO" or "VOICE" from the permission
     * result) and adds no single-top flag.
     */
    public void startCallingActivity(String chatSessionFor) {
        AppLogger.getInstance().logInfo(TAG, "start calling activity, chat session type: " + chatSessionFor);
        Intent intent = new Intent(this, CallingActivity.class);
        intent.putExtra("keyExtraConnection", this.getConnectionExtra());
        intent.putExtra("keyChatSessionFor", chatSessionFor);
        this.startActivity(intent);
    }


    /**
     * Covid mode selects the overload that also sends the covid flag. The consultation id always
     * comes from the stored session. On failure the error is shown and the screen exits without a
     * rating dialog; on success the rating dialog is shown.
     */
    public void updateConsultationStatus(String consultationStatus) {
        (SearchDoctorsFragment.covidMode ?
                ((ServiceFactory) service).getConsultationService().updateConsultationStatus(AppConfig.getInstance().getOpenTokSession().getConsultationId(), consultationStatus, SearchDoctorsFragment.covidMode)
                : ((ServiceFactory) service).getConsultationService().updateConsultationStatus(AppConfig.getInstance().getOpenTokSession().getConsultationId(), consultationStatus))
                .enqueue(new ServiceCallback(this) {
            @Override
            protected void onFailure(ErrorResponse errorResponse, int statusCode) {
                showErrorMessage(errorResponse.getMessage(), statusCode);
                exitConsultation();
            }

            @Override
            protected void onSuccess(Object result, int statusCode) {
                handleConsultationUpdated((SuccessResponse) result, statusCode);
            }

            protected void handleConsultationUpdated(SuccessResponse successResponse, int statusCode) {
                showRatingDialog();
            }

        });
    }

    //region Lifecycle
    @Override
    protected void onReminderShown() {
        // Only non-patients start the 5-minute timeout that marks the consultation "Consulted".
        super.onReminderShown();
        if (!SessionManager.getInstance().isPatient())
            this.scheduleConsultedTimeout();
    }

    @Override
    public BaseFragment createView(ScreenHost host) {
        return new ConsultationView(host);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Back is ignored while the user has come from a call or during the initial 5-second
        // guard. Otherwise it leaves through `exitConsultation` rather than the default back
        // behaviour.
        if (!this.isComingFromCall() && !isInitializing) {
            exitConsultation();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // TO prevent back while initializing
        isInitializing = true;
        // Schedules the end of the back guard set on the line above.
        scheduleGuardReset();
        NotificationHelper.cancelAllNotifications();
        // Push receivers are registered here and unregistered in `onDestroy`, matching the
        // lifetime of `consultedReceiver`.
        this.registerPushReceivers();
        LocalBroadcastManager.getInstance(this).registerReceiver(consultedReceiver, new IntentFilter("consultationConsulted"));
        // A push-started screen carries the chat message as a parcelable "message" extra.
        if (getIntent().hasExtra("message")) {
            this.chatMessage = getIntent().getExtras().getParcelable("message");
        }
        // A push message without an existing session builds the OpenTok session from the message.
        // updateConsultationStatus and checkCallStatus read the consultation id from that stored
        // session.
        if (AppConfig.getInstance().getOpenTokSession() == null && chatMessage != null) {
            AppConfig.getInstance().setSelectedIndex(chatMessage.getConsultationId());
            OpenTokSession openTokSession = new OpenTokSession();
            openTokSession.setToken(chatMessage.getToken());
            openTokSession.setChatSessionId(chatMessage.getChatSessionId());
            openTokSession.setConsultationId(chatMessage.getConsultationId());
            AppConfig.getInstance().setOpenTokSession(openTokSession);

            AppConfig.getInstance().setSelectedIndex(chatMessage.getConsultationId());

            // The stored session is set before this call, because `checkCallStatus` returns
            // without a request when no session exists.
            this.checkCallStatus();
        } else if (AppConfig.getInstance().getOpenTokSession() == null) {
            redirectToSplashDelayed();
            return;
        } else {
            AppConfig.getInstance().setSelectedIndex(AppConfig.getInstance().getOpenTokSession().getConsultationId());

            this.checkCallStatus();
        }
        // Runs in both session cases, so every successfully opened screen gets an
        // end-of-appointment reminder or an immediate status update.
        scheduleReminder();
    }

    @Override
    public void onDestroy() {
        // Pending timeout and reminder runnables are removed so they cannot post a status update
        // or broadcast after the screen is gone.
        if (timeoutHandler != null && timeoutRunnable != null) {
            timeoutHandler.removeCallbacks(timeoutRunnable);
        }
        if (reminderHandler != null && reminderRunnable != null) {
            reminderHandler.removeCallbacks(reminderRunnable);
        }
        AppLogger.getInstance().logInfo(TAG + "/onDestroy", "");

        this.unregisterPushReceivers();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(consultedReceiver);

        ((ConsultationView) view).stopTimer();
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        AppLogger.getInstance().logInfo(TAG, "tab switch");
        // A tab id selects that tab. When "isComingFromCall" is also present, back is blocked and
        // the return-call button is shown. An intent without a tab id resets the call state
        // instead.
        if (intent.hasExtra("tabId")) {
            ((ConsultationView) view).selectTab(intent.getIntExtra("tabId", 0));
            if (intent.hasExtra("isComingFromCall")) {
                this.isComingFromCall = true;
                ((ConsultationView) view).showReturnCallButton();
            }
        } else {
            this.isComingFromCall = false;
            ((ConsultationView) view).resetCallButtons();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Request codes 102 and 101 both start a call only when all call permissions are granted
        // and the phone is idle. A busy phone shows an error and returns at once. Missing
        // permissions start nothing.
        if (requestCode == 102) {             //video call

            if (PermissionDialogs.hasAllCallPermissions(this)) {
                if (AppUtils.isCallIdle(this)) {
                    startCallingActivity(ConsultationType.VIDEO.toString());
                } else {
                    showMessage(getString(R.string.error_initiate_call));
                    return;
                }
            }

        } else if (requestCode == 101) {   //voice call

            if (PermissionDialogs.hasAllCallPermissions(this)) {
                if (AppUtils.isCallIdle(this)) {
                    startCallingActivity(ConsultationType.VOICE.toString());
                } else {
                    showMessage(getString(R.string.error_initiate_call));
                    return;
                }
            }

        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsTracker.logScreenView("Chat Message Screen",ChatMessageActivity.class);
        // Any reminder dialog still visible is dismissed when the chat screen comes back to the
        // foreground.
        this.dismissReminderDialog();
        resumeCallingIfActive();
    }

    //endregion

    public void sendCallEndedBroadcast(String broadcastedFrom) {
        //local broadcast
        Intent intentLocalBroadcast = new Intent(broadcastedFrom);
        // The action is the given name and carries no extras, so receivers can tell the events
        // apart only by action.
        LocalBroadcastManager.getInstance(this).sendBroadcast(intentLocalBroadcast);
    }

    /**
     * Caches the intent extra on first use. It returns null when the screen was started without a
     * "consultation" extra.
     */
    public Consultation getConsultationSafe() {
        if (this.consultation == null) {
            this.consultation = getIntent().getParcelableExtra("consultation");
        }
        return this.consultation;
    }

    /**
     * Caches the "keyExtraConnection" extra. Callers such as `openPublicProfile` dereference the
     * result without a null check.
     */
    public Connection getConnectionExtra() {
        if (this.connection == null) {
            this.connection = getIntent().getParcelableExtra("keyExtraConnection");
        }
        return this.connection;
    }
}
