/*
 * Drives the in-call screen of a video or voice consultation: it binds the layout's views, wires
 * their clicks, and forwards each action (hang up, mute, video, speaker, camera swap, opening a
 * chat tab) to the hosting CallingActivity, which every call casts `host` to. A TimerHandler
 * driven by message codes 0 (start), 1 (stop) and 2 (tick) runs a Stopwatch and redraws the timer
 * text every 100 ms. When the timer stops, the elapsed time is kept in timerValue and sent as the
 * duration of the end-of-call chat message. Static flags on CallingActivity (isCallPaused,
 * remoteStreamActive, isStreamSubscribed, isCallActive) are shared with the activity. They decide
 * which controls react and which message type is sent. setupListeners uses fields assigned in
 * initViews, so it must run after initViews.
 */
package com.tallevan.sehatkahani.views.activities;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.tallevan.sehatkahani.activities.CallingActivity;
import com.tallevan.sehatkahani.components.Button;
import com.tallevan.sehatkahani.components.ImageButton;
import com.tallevan.sehatkahani.components.PlaceHolderView;
import com.tallevan.sehatkahani.config.AppConfig;
import com.tallevan.sehatkahani.constants.FeedbackRating;
import com.tallevan.sehatkahani.helpers.AppLogger;
import com.tallevan.sehatkahani.listeners.DebouncedClickListener;
import com.tallevan.sehatkahani.manager.SessionManager;
import com.tallevan.sehatkahani.service.input.SendChatMessageInput;
import com.tallevan.sehatkahani.utils.Stopwatch;
import com.sehatkahani.app.R;
import com.talleno.android.interfaces.ScreenHost;
import com.talleno.android.views.BaseFragment;

import de.hdodenhof.circleimageview.CircleImageView;
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;

public class CallingActivityView extends BaseFragment {

    Button chatButton;
    Button notesButton;
    Button prescriptionButton;
    Button medicalHistoryButton;
    Button pastAppointmentsButton;
    /**
     * Created in bindViews, so startTimer and stopTimer only work after initViews has run.
     */
    TimerHandler timerHandler;
    com.tallevan.sehatkahani.components.TextView timerText;
    RelativeLayout progressLayout;
    RelativeLayout bottomSheetLayout;
    ImageView hangButton;
    com.tallevan.sehatkahani.components.TextView nameText;
    com.tallevan.sehatkahani.components.TextView locationText;
    ImageButton swapCameraButton;
    PlaceHolderView profileImageHolder;
    com.tallevan.sehatkahani.components.TextView waitingText;
    com.tallevan.sehatkahani.components.TextView messagesCounterText;
    RelativeLayout incomingCallLayout;
    TextView connectingText;
    /**
     * Holds the last non-zero elapsed time as a formatted string. It stays "00:00:00" until a stop
     * happens after some time has elapsed, and the reset in the stop handler does not clear it.
     */
    String timerValue = "00:00:00";
    ImageView extraOptionsButton, voiceButton, videoButton, speakerButton;
    Stopwatch stopwatch = new Stopwatch();
    private boolean initialized = true;
    private FrameLayout publisherContainer;
    private FrameLayout subscriberContainer;
    private CircleImageView connectivityStatusView;
    private View overlayView, extraOptionsView, moreOptionsTopView;
    private final int typeNone = 0;
    private final int typeFirst = 1;
    private final int typeSecond = 2;
    private final int hundred = 100;
    /**
     * These tag strings record each toggle button's current state. The toggle methods compare
     * against them instead of reading the drawable.
     */
    private final String videoOnTag = "videoOn";
    private final String videoOffTag = "videoOff";
    private final String audioOnTag = "audioOn";
    private final String audioOffTag = "audioOff";
    private final String speakerOnTag = "speakerOn";
    private final String speakerOffTag = "speakerOff";
    private final String logTag = "CallingActivityView";
    /**
     * A single listener instance is shared by the chat, notes, prescription, past-appointments and
     * medical-history buttons.
     */
    View.OnClickListener moreOptionsClickListener;

    /**
     * Constructor
     *
     * @param host ScreenHost
     */
    public CallingActivityView(ScreenHost host) {
        super(host);
        // Set in the constructor so the listener exists before setupListeners hands it to the five
        // option buttons.
        moreOptionsClickListener = this::onMoreOptionClick;
    }

    /**
     * Maps an option button to a chat tab index for non-patients. Notes gives 1, prescription 2,
     * past appointments 3 and medical history 4. Chat, or any other id, falls through to 0.
     */
    private int tabIndexForView(View view) {
        int index = 0;
        switch (view.getId()) {
            case R.id.btnNotes:
                index = 1;
                break;
            case R.id.btnPrescription:
                index = 2;
                break;
            case R.id.btnPastAppointments:
                index = 3;
                break;
            case R.id.btnMedicalHistory:
                index = 4;
                break;
        }
        return index;
    }

    /**
     * Patient variant of the tab mapping. Notes is absent, so every tab moves down by one:
     * prescription gives 1, past appointments 2, medical history 3, and chat or notes give 0.
     */
    private int tabIndexForViewShifted(View view) {
        int index = 0;
        switch (view.getId()) {
            case R.id.btnPrescription:
                index = 1;
                break;
            case R.id.btnPastAppointments:
                index = 2;
                break;
            case R.id.btnMedicalHistory:
                index = 3;
                break;
        }
        return index;
    }

    /**
     * Assigns every view field. The voice button gets its audio-on tag here so toggleVoice finds a
     * tag on its first click. The video button is not tagged here, and toggleVideo ignores clicks
     * until setVideoDisabled tags it.
     */
    private void bindViews() {

        overlayView = findView(R.id.overlayView);
        extraOptionsView = findView(R.id.ll_extraOptions);
        extraOptionsButton = (ImageView) findView(R.id.btnExtraOptions);
        voiceButton = (ImageView) findView(R.id.btnVoice);
        videoButton = (ImageView) findView(R.id.btnVideo);
        voiceButton.setTag(audioOnTag);
        bottomSheetLayout = (RelativeLayout) findView(R.id.bottomSheet);
        timerText = (com.tallevan.sehatkahani.components.TextView) findView(R.id.txtTimer);
        waitingText = (com.tallevan.sehatkahani.components.TextView) findView(R.id.txtWaiting);
        connectingText = (TextView) findView(R.id.txtConnecting);
        timerHandler = new TimerHandler();
        publisherContainer = (FrameLayout) findView(R.id.publisherContainer);
        subscriberContainer = (FrameLayout) findView(R.id.subscriberContainer);
        incomingCallLayout = (RelativeLayout) findView(R.id.relLayoutIncomingCallInfo);
        hangButton = (ImageView) findView(R.id.btnHang);
        locationText = (com.tallevan.sehatkahani.components.TextView) findView(R.id.txtLocation);
        nameText = (com.tallevan.sehatkahani.components.TextView) findView(R.id.txtName);
        profileImageHolder = (PlaceHolderView) findView(R.id.imgDps);
        swapCameraButton = (ImageButton) findView(R.id.btnSwapCamera);
        speakerButton = (ImageView) findView(R.id.btnSwapSpeaker);
        messagesCounterText = (com.tallevan.sehatkahani.components.TextView) findView(R.id.txtMessagesCounter);
        progressLayout = (RelativeLayout) findView(R.id.relLayoutProgress);
        connectivityStatusView = (CircleImageView) findView(R.id.connectivity_status);
        pastAppointmentsButton = (Button) findView(R.id.btnPastAppointments);
        medicalHistoryButton = (Button) findView(R.id.btnMedicalHistory);
        notesButton = (Button) findView(R.id.btnNotes);
        prescriptionButton = (Button) findView(R.id.btnPrescription);
        chatButton = (Button) findView(R.id.btnChat);
        moreOptionsTopView = findView(R.id.viewMoreOptionsTop);
    }

    /**
     * Chooses the mapping by the session role, then hides the extra-options panel before the host
     * switches tabs. For example, a patient tapping medical history opens tab 3, while a doctor
     * tapping it opens tab 4.
     */
    private void onMoreOptionClick(View view) {
        int index;
        if (SessionManager.getInstance().isPatient()) {
            index = tabIndexForViewShifted(view);
        } else {
            index = tabIndexForView(view);
        }
        extraOptionsView.setVisibility(View.GONE);
        ((CallingActivity) host).openChatTab(index);
    }

    /**
     * Builds the chat message that records the end of a call when the local user hangs up. The
     * default is type 5 with the video-end text. If the remote stream never became active it
     * becomes 11 (missed), but a subscribed stream overrides that back to 5. A voice call repeats
     * the same logic with 3 and 10. For example, a voice call with remoteStreamActive false and
     * isStreamSubscribed true goes 10, then 3.
     */
    private void endCallAndSendMessage() {

        //chat
        if (AppConfig.getInstance().getOpenTokSession() != null) {
            //chat message
            SendChatMessageInput sendChatMessageInput = new SendChatMessageInput();
            sendChatMessageInput.setDuration(getTimerValue());

            sendChatMessageInput.setConsultationId(AppConfig.getInstance().getOpenTokSession().getConsultationId());

            int messageType = 5;
            String message = getString(R.string.video_call_end);

            if (!CallingActivity.remoteStreamActive) {
                messageType = 11;
                message = "MESSAGE_TYPE_VIDEO_CALL_MISSED_BY_SENDER";
            }

            if (CallingActivity.isStreamSubscribed) {
                messageType = 5;
                message = getString(R.string.video_call_end);
            }


            if (((CallingActivity) host).isVoiceCall()) {
                messageType = 3;
                message = getString(R.string.audio_call_end);

                if (!CallingActivity.remoteStreamActive) {
                    messageType = 10;
                    message = "MESSAGE_TYPE_VOICE_CALL_MISSED_BY_SENDER";
                }

                if (CallingActivity.isStreamSubscribed) {
                    messageType = 3;
                    message = getString(R.string.audio_call_end);
                }
            }

            sendChatMessageInput.setMessageType(messageType);
            sendChatMessageInput.setMessage(message);

            ((CallingActivity) host).sendChatMessage(sendChatMessageInput);

        }
        // The flags are reset even when there is no session and nothing was sent. They are static,
        // so the next call would otherwise start with stale values.
        CallingActivity.isCallActive = false;
        CallingActivity.remoteStreamActive = false;
        CallingActivity.isStreamSubscribed = false;
    }

    /**
     * Records the end of a call on the onHangEnd path. Unlike endCallAndSendMessage it has no
     * session null check, so getOpenTokSession() must be non-null here. When the remote stream was
     * never active, the call counts as rejected unless isCancelled marks it as missed. For
     * example, a cancelled video call goes 9, then 11, and a cancelled voice call goes 8, then 10.
     */
    private void sendCallEndMessage(boolean isCancelled) {
        //chat message
        SendChatMessageInput sendChatMessageInput = new SendChatMessageInput();
        sendChatMessageInput.setDuration(getTimerValue());

        sendChatMessageInput.setConsultationId(AppConfig.getInstance().getOpenTokSession().getConsultationId());

        int messageType = 5;
        String message = "MESSAGE_TYPE_VIDEO_CALL_END";

        if (!CallingActivity.remoteStreamActive) {
            messageType = 9;
            message = "MESSAGE_TYPE_VIDEO_CALL_REJECTED";

            if (isCancelled) {
                messageType = 11;
                message = "MESSAGE_TYPE_VIDEO_CALL_MISSED_BY_SENDER";
            }
        }


        if (((CallingActivity) host).isVoiceCall()) {
            messageType = 3;
            message = "MESSAGE_TYPE_VOICE_CALL_END";

            if (!CallingActivity.remoteStreamActive) {
                messageType = 8;
                message = "MESSAGE_TYPE_VOICE_CALL_REJECTED";

                if (isCancelled) {
                    messageType = 10;
                    message = "MESSAGE_TYPE_VOICE_CALL_MISSED_BY_SENDER";
                }
            }
        }

        sendChatMessageInput.setMessageType(messageType);
        sendChatMessageInput.setMessage(message);


        ((CallingActivity) host).sendChatMessage(sendChatMessageInput);

        // Only isCallActive is cleared here. remoteStreamActive and isStreamSubscribed keep their
        // values.
        CallingActivity.isCallActive = false;
    }

    /**
     * The speaker button is disabled while the soft keyboard is showing and enabled again when it
     * hides.
     */
    private void onKeyboardVisibilityChanged(boolean visible) {
        speakerButton.setEnabled(!visible);
    }

    private void showExtraOptions(View v) {
        extraOptionsView.setVisibility(View.VISIBLE);
    }

    private void hideExtraOptions(View v) {
        extraOptionsView.setVisibility(View.GONE);
    }

    /**
     * This handler and the voice, camera-swap and speaker handlers below all ignore taps while the
     * activity reports the call as paused.
     */
    private void onVideoClick(View v) {
        if (CallingActivity.isCallPaused) {
            return;
        }
        toggleVideo();
    }

    private void onVoiceClick(View v) {
        if (CallingActivity.isCallPaused) {
            return;
        }
        toggleVoice();
    }

    private void onSwapCameraClick(View v) {
        if (CallingActivity.isCallPaused) {
            return;
        }
        ((CallingActivity) host).cycleCamera();
    }

    private void onSpeakerClick(View v) {
        if (CallingActivity.isCallPaused) {
            return;
        }
        toggleSpeaker();
    }


    /**
     * Does nothing when the host has no connection extra. Otherwise it shows the other person's
     * name and picture and puts their name into the waiting text.
     */
    private void showCallerInfo() {
        if (((CallingActivity) host).getConnectionExtra() != null) {
            this.setCallerInfo(((CallingActivity) host).getConnectionExtra().getFullName(), ((CallingActivity) host).getConnectionExtra().getProfileImage());
            waitingText.setText(String.format(getString(R.string.waiting_for_other_person), ((CallingActivity) host).getConnectionExtra().getFullName()));
        }
    }

    private void showNotesButton() {
        notesButton.setVisibility(View.VISIBLE);
    }

    /**
     * called to switch on/off speaker
     */
    private void toggleSpeaker() {

        // The null guard covers calls that arrive before bindViews has assigned the button.
        if (speakerButton == null)
            return;

        AppLogger.getInstance().logInfo("CallingActivityView/toggleSpeaker", " setOnClickListener ");
        // The current tag decides the direction: speaker-on switches the speaker off, and
        // speaker-off switches it on. The icon and the host's audio route change together.
        if (speakerButton.getTag().equals(speakerOnTag)) {
            speakerButton.setTag(speakerOffTag);
            speakerButton.setImageResource(R.drawable.ic_volume_off_white);
            ((CallingActivity) host).switchOffSpeaker();
        } else {
            speakerButton.setTag(speakerOnTag);
            speakerButton.setImageResource(R.drawable.ic_volume_up_white);

            ((CallingActivity) host).switchOnSpeaker();
        }
    }

    /**
     * called to switch on/off video
     */
    private void toggleVideo() {
        AppLogger.getInstance().logInfo("CallingActivityView/toggleVideo", "  ");
        // Nothing happens while the video button is unbound or untagged.
        if (videoButton != null) {
            if (videoButton.getTag() != null) {

                // Turning video off also hides the camera swap and routes audio off the speaker.
                // Turning it back on shows the swap and switches the speaker on.
                if (videoButton.getTag().equals(videoOnTag)) {

                    ((CallingActivity) host).setVideoEnabled(false);
                    videoButton.setTag(videoOffTag);
                    videoButton.setImageResource(R.drawable.ic_video_disabled);
                    swapCameraButton.setVisibility(View.GONE);
                    enableSpeaker(false);
                } else {
                    ((CallingActivity) host).setVideoEnabled(true);
                    videoButton.setTag(videoOnTag);
                    videoButton.setImageResource(R.drawable.ic_video_enabled);
                    swapCameraButton.setVisibility(View.VISIBLE);
                    enableSpeaker(true);
                }
            }
        }
    }

    /**
     * called to switch on/off mic
     */
    private void toggleVoice() {
        AppLogger.getInstance().logInfo("CallingActivityView/toggleVoice", "  ");
        // Any tag other than the audio-on tag counts as muted. After muting, the next tap
        // therefore unmutes.
        if (voiceButton.getTag().equals(audioOnTag)) {

            ((CallingActivity) host).setMicMuted(true);
            voiceButton.setTag(videoOffTag);
            voiceButton.setImageResource(R.drawable.v_mic_disabled_white);
        } else {
            ((CallingActivity) host).setMicMuted(false);
            voiceButton.setTag(audioOnTag);
            voiceButton.setImageResource(R.drawable.v_mic_enable_white);
        }
    }

    public void updateConnectivityStatus(FeedbackRating rating) {

        // Colours the connectivity dot green, orange or red. A rating outside these three cases
        // leaves the current colour unchanged.
        switch (rating) {
            case GOOD:
                connectivityStatusView.setCircleBackgroundColor(ContextCompat.getColor(getActivity(), R.color.connectivity_green));
                break;
            case AVERAGE:
                connectivityStatusView.setCircleBackgroundColor(ContextCompat.getColor(getActivity(), R.color.connectivity_orange));
                break;
            case POOR:
                connectivityStatusView.setCircleBackgroundColor(ContextCompat.getColor(getActivity(), R.color.connectivity_red));
                break;
        }
    }

    /**
     * Sets the speaker to an explicit state instead of flipping it. toggleVideo uses it so speaker
     * follows video.
     */
    public void enableSpeaker(boolean on) {

        if (speakerButton == null)
            return;

        AppLogger.getInstance().logInfo("CallingActivityView/enableSpeaker", "  ");

        if (on) {
            speakerButton.setTag(speakerOnTag);
            speakerButton.setImageResource(R.drawable.ic_volume_up_white);
            ((CallingActivity) host).switchOnSpeaker();
        } else {
            speakerButton.setTag(speakerOffTag);
            speakerButton.setImageResource(R.drawable.ic_volume_off_white);
            ((CallingActivity) host).switchOffSpeaker();
        }
    }

    /**
     * Unmutes the microphone and restores the mic-on tag and icon, whatever the current state is.
     */
    public void resetVoiceButton() {
        ((CallingActivity) host).setMicMuted(false);
        voiceButton.setTag(audioOnTag);
        voiceButton.setImageResource(R.drawable.v_mic_enable_white);
    }

    /**
     * Read when an end-of-call message is built. It gives the duration saved by the most recent
     * non-zero stop.
     */
    public String getTimerValue() {
        return timerValue;
    }

    public FrameLayout getPublisherContainer() {
        return publisherContainer;
    }

    public FrameLayout getSubscriberContainer() {
        return subscriberContainer;
    }

    @Override
    protected int getContentId() {
        return R.id.progressBar;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_calling_activity;
    }

    /**
     * Only the enabled state comes from the argument. The icons follow the call type: a voice call
     * shows speaker-off and video-disabled. Tags are not touched. Non-patients also get the notes
     * button made visible.
     */
    public void setControlsEnabled(boolean enabled) {
        speakerButton.setEnabled(enabled);
        swapCameraButton.setEnabled(enabled);
        voiceButton.setEnabled(enabled);
        videoButton.setEnabled(enabled);
        if (host instanceof CallingActivity) {
            boolean voiceCall = ((CallingActivity) host).isVoiceCall();
            speakerButton.setImageResource(voiceCall ? R.drawable.ic_volume_off_white : R.drawable.ic_volume_up_white);
            videoButton.setImageResource(voiceCall ? R.drawable.ic_video_disabled : R.drawable.ic_video_enabled);
        }
        if (!SessionManager.getInstance().isPatient()) {
            showNotesButton();
        }
    }

    public void showConnecting() {
        waitingText.setText(R.string.connecting);
    }

    /**
     * Tears the screen down to its ended state. It hides the bottom controls, camera swap,
     * connectivity dot and both video containers, switches the speaker and video off, and shows
     * endMessage in the incoming-call layout.
     */
    public void showCallEnded(String endMessage) {
        hideProgress();
        connectivityStatusView.setVisibility(View.INVISIBLE);
        swapCameraButton.setVisibility(View.INVISIBLE);
        bottomSheetLayout.setVisibility(View.GONE);
        resetSpeaker();
        ((CallingActivity) host).setVideoEnabled(false);

        getPublisherContainer().setVisibility(View.GONE);
        getSubscriberContainer().setVisibility(View.GONE);
        waitingText.setText(endMessage);
        incomingCallLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Cancels the host's auto-hang and publish-retry timers before stopping the stopwatch. The end
     * message is posted 100 ms later. When both handlers share the main looper, the already queued
     * stop message is handled first, so timerValue holds the final duration when the message is
     * built.
     */
    public void onHangClick() {
        AppLogger.getInstance().logInfo("CallingActivityView/btnHang", " setOnClickListener ");
        ((CallingActivity) host).cancelAutoHangTimer();
        ((CallingActivity) host).cancelPublishRetry();
        stopTimer();
        showCallEnded("Call Ended");
        new Handler().postDelayed(this::endCallAndSendMessage, 100);
    }

    /**
     * Stops the timer and the host's publishing, subscription and connecting sound. It then sends
     * the end message 150 ms later, for the same reason the delay exists in onHangClick.
     */
    public void onHangEnd(boolean isCancelled) {
        stopTimer();
        ((CallingActivity) host).stopPublishing();
        ((CallingActivity) host).unsubscribeStream();
        ((CallingActivity) host).stopConnectingSound();
        AppLogger.getInstance().logInfo("CallingActivityView/onHangEnd", "CALL END");
        new Handler().postDelayed(() -> sendCallEndMessage(isCancelled), 150);
    }

    /**
     * Controls start disabled until the call connects, and the caller's details are filled in
     * right away.
     */
    @Override
    public void initViews() {
        bindViews();
        setControlsEnabled(false);
        showCallerInfo();
    }

    //region Utility Functions

    public void setCallerInfo(String name, String dp) {
        profileImageHolder.loadImage(dp, name);
        nameText.setText(name);
    }

    /**
     * Returns the header to its pre-call state: the connecting and waiting texts show, and the
     * timer text is reset and hidden.
     */
    public void resetTimerUi() {
        connectingText.setVisibility(View.VISIBLE);
        timerText.setText(getString(R.string.init_timer));
        timerText.setVisibility(View.GONE);
        waitingText.setVisibility(View.VISIBLE);
    }

    /**
     * Always unmutes first. Disabling video also turns the speaker off, while enabling leaves the
     * speaker as it was. Either branch sets the video tag that toggleVideo needs.
     */
    public void setVideoDisabled(boolean disabled) {
        resetVoiceButton(); //will disable mute

        if (disabled) {
            ((CallingActivity) host).setVideoEnabled(false);
            videoButton.setImageResource(R.drawable.ic_video_disabled);
            videoButton.setTag("videoOff");
            swapCameraButton.setVisibility(View.GONE);
            resetSpeaker();
        } else {
            ((CallingActivity) host).setVideoEnabled(true);
            videoButton.setImageResource(R.drawable.ic_video_enabled);
            videoButton.setTag("videoOn");
            swapCameraButton.setVisibility(View.VISIBLE);
        }
    }

    public void showProgress() {
        progressLayout.setVisibility(View.VISIBLE);
    }

    public void hideProgress() {
        progressLayout.setVisibility(View.GONE);
    }

    /**
     * Registers the keyboard listener against the current activity. The hang button goes through
     * DebouncedClickListener, whose onSingleClick is the only path to onHangClick.
     */
    @Override
    public void setupListeners() {
        //region Listeners
        KeyboardVisibilityEvent.setEventListener(getActivity(), this::onKeyboardVisibilityChanged);

        extraOptionsButton.setOnClickListener(this::showExtraOptions);
        extraOptionsView.setOnClickListener(this::hideExtraOptions);
        hangButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View view) {
                onHangClick();
            }
        });
        videoButton.setOnClickListener(this::onVideoClick);
        voiceButton.setOnClickListener(this::onVoiceClick);
        swapCameraButton.setOnClickListener(this::onSwapCameraClick);
        speakerButton.setOnClickListener(this::onSpeakerClick);

        medicalHistoryButton.setOnClickListener(moreOptionsClickListener);
        pastAppointmentsButton.setOnClickListener(moreOptionsClickListener);
        prescriptionButton.setOnClickListener(moreOptionsClickListener);
        notesButton.setOnClickListener(moreOptionsClickListener);
        chatButton.setOnClickListener(moreOptionsClickListener);
        //endregion
    }

    public void showIncomingCallInfo() {
        incomingCallLayout.setVisibility(View.VISIBLE);
    }

    public void hideIncomingCallInfo() {
        incomingCallLayout.setVisibility(View.GONE);
    }

    /**
     * Posts message 0, which starts the stopwatch and begins the tick loop.
     */
    public void startTimer() {
        timerHandler.sendEmptyMessage(0);
    }

    /**
     * Reports off while the button is unbound.
     */
    public boolean isSpeakerOn() {
        if (speakerButton == null)
            return false;
        return speakerButton.getTag().equals(speakerOnTag);
    }

    /**
     * Any exception is caught and printed, so a call during teardown, for example before the
     * button is bound, does not stop showCallEnded or setVideoDisabled.
     */
    public void resetSpeaker() {
        try {
            speakerButton.setTag(speakerOffTag);
            speakerButton.setImageResource(R.drawable.ic_volume_off_white);
            ((CallingActivity) host).switchOffSpeaker();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Posts message 1, which saves the duration, ends the tick loop and resets the timer UI.
     */
    public void stopTimer() {
        timerHandler.sendEmptyMessage(1);
    }

    /**
     * Messages are processed one at a time on the handler's looper. Codes 0, 1 and 2 are posted
     * only by startTimer, stopTimer and the tick itself.
     */
    private class TimerHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0: // start

                    // Starting also enables the video button and queues the first tick with no
                    // delay.
                    stopwatch.start();
                    videoButton.setEnabled(true);
                    timerHandler.sendEmptyMessage(2);
                    break;

                case 1: // stop
                    // Only a non-zero reading replaces timerValue. A stop that finds the stopwatch
                    // at 00:00:00 keeps the previous duration.
                    if (!stopwatch.formatElapsed().equals("00:00:00"))
                        timerValue = stopwatch.formatElapsed();

                    // Removing the pending tick breaks the self-reposting loop. Without it, the
                    // tick would keep showing the timer after the reset.
                    timerHandler.removeMessages(2);

                    resetTimerUi();
                    stopwatch.reset();
                    break;

                // Each tick shows the timer in place of the waiting and connecting texts, then
                // schedules the next tick 100 ms later, so the loop runs until a stop removes it.
                case 2: // tick: refresh the timer text every 100 ms
                    timerText.setVisibility(View.VISIBLE);
                    waitingText.setVisibility(View.GONE);

                    timerText.setText(stopwatch.formatAdaptive());
                    connectingText.setVisibility(View.GONE);
                    timerHandler.sendEmptyMessageDelayed(2, 100);
                    break;
            }
        }
    }
}
