/*
 * Shows the live consultation screen: a tabbed pager, the other party's photo and name, call
 * buttons and an elapsed-time clock. initViews builds the tab titles, binds the views and wires
 * the pager, then starts a self-rescheduling one-second tick on a handler that recomputes minutes
 * and seconds from the consultation start time. Both display methods read the shared minutes and
 * seconds fields that the tick writes. Call requests pass through a chain of checks before the
 * hosting ChatMessageActivity opens the call screen. stopTimer must be called to end the tick,
 * because it keeps posting itself.
 */
package com.tallevan.sehatkahani.views.activities;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.viewpager2.widget.ViewPager2;

import com.tallevan.sehatkahani.activities.ChatMessageActivity;
import com.tallevan.sehatkahani.adapters.ConsultationPagerAdapter2;
import com.tallevan.sehatkahani.components.Button;
import com.tallevan.sehatkahani.components.ImageButton;
import com.tallevan.sehatkahani.components.TextView;
import com.tallevan.sehatkahani.constants.ConsultationType;
import com.tallevan.sehatkahani.dialogs.base.ClinicalProtocolDialog;
import com.tallevan.sehatkahani.entities.Consultation;
import com.tallevan.sehatkahani.fragments.ChatFragment;
import com.tallevan.sehatkahani.manager.SessionManager;
import com.tallevan.sehatkahani.utils.AppPreferences;
import com.tallevan.sehatkahani.utils.AppUtils;
import com.tallevan.sehatkahani.utils.CircleTransformation;
import com.tallevan.sehatkahani.utils.PermissionDialogs;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.sehatkahani.app.R;
import com.squareup.picasso.Picasso;
import com.talleno.android.interfaces.ScreenHost;
import com.talleno.android.utilities.UiUtils;
import com.talleno.android.views.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class ConsultationView extends BaseFragment {

    private TabLayout tabLayout;
    private ViewPager2 viewPager;
    private AppCompatImageView profileImage;
    private TextView doctorNameText;
    private ImageButton videoButton, voiceButton;
    private TextView hoursTensText, hoursOnesText, minutesTensText, minutesOnesText;
    private Button endConsultationButton;
    private List tabTitles;
    private ConsultationPagerAdapter2 pagerAdapter;
    private Button returnCallButton;
    private Button protocolButton;

    /**
     * Written by each timer tick and read by updateMinuteDisplay and updateHourDisplay; after a
     * tick, seconds holds only the remainder under 60.
     */
    private long seconds;
    private long minutes;
    /**
     * Extra milliseconds added to the elapsed time when the start time lies ahead of the clock, so
     * the count begins at zero instead of going negative.
     */
    private long elapsedOffset = 0;
    private TextView hourLabel;
    private TextView minuteLabel;
    private final Handler handler = new Handler();
    private long startTime = 0L;
    /**
     * Set once the offset has been taken, so later ticks keep the first offset rather than
     * recomputing it as the gap shrinks.
     */
    private boolean waitingForStart;
    /**
     * Recreated on each showReturnCallButton call; stopBlinkAnimation reads whatever set was
     * created last.
     */
    private AnimatorSet blinkAnimator;

    /**
     * Timer tick. It reschedules itself every second, so it keeps running until stopTimer removes
     * it from the handler.
     */
    private final Runnable timerRunnable = new Runnable() {
        @Override
        public void run() {
            long millis = 0;

            // A start time in the future is offset once so the timer counts from zero
            if (System.currentTimeMillis() < startTime && !waitingForStart) {
                elapsedOffset = startTime - System.currentTimeMillis();
                waitingForStart = true;
            }

            millis = System.currentTimeMillis() - startTime + elapsedOffset;

            // Example: millis 125000 gives 125 seconds, then 2 minutes and 5 seconds.
            seconds = (int) (millis / 1000);
            minutes = seconds / 60;
            seconds = seconds % 60;
            // The next tick is queued before the display is updated.
            handler.postDelayed(this, 1000);

            // The test is strictly greater than 60, so at exactly 60 minutes the clock still shows
            // minutes and seconds, as 60m 00s.
            if (minutes > 60) {
                updateHourDisplay();
            } else {
                updateMinuteDisplay();
            }

        }
    };

    public ConsultationView(ScreenHost hostScreen) {
        super(hostScreen);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_chat_activity;
    }

    @Override
    protected int getContentId() {
        return R.id.progressBar;
    }

    @Override
    public void initViews() {

        // Titles must exist before bindViews, because setupViewPager attaches the mediator, which
        // reads tabTitles for each tab.
        buildTabTitles();
        if(((ChatMessageActivity) host).getConnectionExtra() != null){
            AppPreferences.setOtherImageUrl(((ChatMessageActivity) host).getConnectionExtra().getProfileImage());
        }
        bindViews();
        loadDoctorProfile();

        Consultation consultation = ((ChatMessageActivity) host).getConsultationSafe();

        // Falls back to the current time when there is no consultation, so the clock counts from
        // when the screen opened.
        startTime = System.currentTimeMillis();
        if (consultation != null) {
            startTime = consultation.getStartTime();
        }

        // The first tick runs one second after setup, so the clock digits keep their layout values
        // until then.
        handler.postDelayed(timerRunnable, 1000);
    }

    public void stopTimer() {
        handler.removeCallbacks(timerRunnable);
    }

    private void bindViews() {
        tabLayout = rootView.findViewById(R.id.tabs);
        viewPager = rootView.findViewById(R.id.viewpager);
        profileImage = findView(R.id.imgView_profilePic);
        doctorNameText = findView(R.id.txtView_doctorName);
        videoButton = findView(R.id.videoLayout);
        voiceButton = findView(R.id.voiceLayout);
        hoursTensText = findView(R.id.timeHoursFirst);
        hoursOnesText = findView(R.id.timeHoursSecond);
        minutesTensText = findView(R.id.timeMinsFirst);
        minutesOnesText = findView(R.id.timeMinsSecond);
        endConsultationButton = findView(R.id.btnEndConsultation);
        // The end-consultation and protocol buttons are shown only when the session is not a
        // patient's.
        endConsultationButton.setVisibility(SessionManager.getInstance().isPatient() ? View.GONE : View.VISIBLE);
        returnCallButton = findView(R.id.btnReturnCall);
        protocolButton = findView(R.id.showProtocol);
        protocolButton.setVisibility(SessionManager.getInstance().isPatient() ? View.GONE : View.VISIBLE);
        hourLabel = findView(R.id.txtHourLbl);
        minuteLabel = findView(R.id.txtMinLbl);

        setupViewPager(viewPager);
    }

    private void loadDoctorProfile() {
        if (((ChatMessageActivity) host).getConnectionExtra() != null) {
            AppPreferences.setOtherImageUrl(((ChatMessageActivity) host).getConnectionExtra().getProfileImage());
            Picasso.get()
                    .load(((ChatMessageActivity) host).getConnectionExtra().getProfileImage())
                    .placeholder(R.drawable.ic_profile_placeholder_93)
                    .transform(new CircleTransformation())
                    .into(profileImage);

            doctorNameText.setText(((ChatMessageActivity) host).getConnectionExtra().getFullName());
        }
    }

    /**
     * Both branches add the same tabs in the same order, and non-patients get an extra second tab,
     * giving five titles instead of four. configureTab looks titles up by pager position, so this
     * order must match the pages the adapter supplies.
     */
    private void buildTabTitles() {
        tabTitles = new ArrayList<>();

        if (AppPreferences.getLanguage().equals("Urdu")) {
            tabTitles.add("چیٹ");
            if (!SessionManager.getInstance().isPatient())
                tabTitles.add("نوٹ");
            tabTitles.add("نسخہ");
            tabTitles.add("ماضی کی مشاورت");
            tabTitles.add("علاج");
        } else {
            tabTitles.add(getString(R.string.mytabchat));
            if (!SessionManager.getInstance().isPatient())
                tabTitles.add(getString(R.string.mytabnotes));
            tabTitles.add(getString(R.string.mytabpreciption));
            tabTitles.add(getString(R.string.mypastconsultation));
            tabTitles.add(getString(R.string.mytabmedication));
        }
    }

    /**
     * In this mode the hour digit views show minutes and the minute digit views show seconds, with
     * the labels switched to "m" and "s". Values from 10 up take their first two characters as the
     * digits; smaller values get a leading "0". Example: 7 minutes 42 seconds shows 0 7 and 4 2.
     */
    private void updateMinuteDisplay() {

        hourLabel.setText("m");
        minuteLabel.setText("s");

        if (minutes > 9) {
            hoursTensText.setText(String.valueOf(minutes).substring(0, 1));
            hoursOnesText.setText(String.valueOf(minutes).substring(1, 2));
        } else {
            hoursTensText.setText("0");
            hoursOnesText.setText(String.valueOf(minutes));
        }

        if (seconds > 9) {
            minutesTensText.setText(String.valueOf(seconds).substring(0, 1));
            minutesOnesText.setText(String.valueOf(seconds).substring(1, 2));
        } else {
            minutesTensText.setText("0");
            minutesOnesText.setText(String.valueOf(seconds));
        }
    }

    /**
     * Splits the total minutes into hours and the remaining minutes. Example: 135 minutes gives 2
     * hours and 15 minutes, shown as 0 2 h 1 5 m.
     */
    private void updateHourDisplay() {

        hourLabel.setText("h");
        minuteLabel.setText("m");

        long hoursValue = minutes / 60;
        long minutesValue = minutes % 60;

        if (hoursValue > 9) {
            hoursTensText.setText(String.valueOf(hoursValue).substring(0, 1));
            hoursOnesText.setText(String.valueOf(hoursValue).substring(1, 2));
        } else {
            hoursTensText.setText("0");
            hoursOnesText.setText(String.valueOf(hoursValue));
        }
        if (minutesValue > 9) {
            minutesTensText.setText(String.valueOf(minutesValue).substring(0, 1));
            minutesOnesText.setText(String.valueOf(minutesValue).substring(1, 2));
        } else {
            minutesTensText.setText("0");
            minutesOnesText.setText(String.valueOf(minutesValue));
        }

    }

    /**
     * The adapter gets the host's fragment manager, lifecycle and current consultation, and
     * TabLayoutMediator keeps the tabs and pages in step.
     */
    private void setupViewPager(ViewPager2 viewPager) {
        pagerAdapter = new ConsultationPagerAdapter2(((ChatMessageActivity) host).getSupportFragmentManager(),
                ((ChatMessageActivity) host).getLifecycle(),
                ((ChatMessageActivity) host).getConsultationSafe());
        viewPager.setAdapter(pagerAdapter);

        new TabLayoutMediator(tabLayout, viewPager, (tab, position) -> {
            configureTab(tab, position);
        }).attach();
    }

    private void configureTab(TabLayout.Tab tab, int position) {
        tab.setText((CharSequence) tabTitles.get(position));
    }

    /**
     * Depends on setupViewPager having run first, since pagerAdapter is null until then.
     */
    public ChatFragment getChatTabFragment() {
        return pagerAdapter.getChatFragment();
    }

    public void selectTab(int tabIndex) {
        viewPager.setCurrentItem(tabIndex);
    }

    @Override
    public void setupListeners() {
        profileImage.setOnClickListener(v -> onProfileImageClick(v));
        doctorNameText.setOnClickListener(v -> onDoctorNameClick(v));
        endConsultationButton.setOnClickListener(v -> onEndConsultationClick(v));
        voiceButton.setOnClickListener(v -> onVoiceButtonClick(v));
        videoButton.setOnClickListener(v -> onVideoButtonClick(v));
        returnCallButton.setOnClickListener(v -> onReturnCallClick(v));
        protocolButton.setOnClickListener(v -> onProtocolClick(v));
    }

    private void onProtocolClick(View v) {
        try {
            ClinicalProtocolDialog.show(getActivity());
        } catch (Exception e) {
            showLongToast(e.getMessage());
            e.printStackTrace();
        }
    }

    private void onReturnCallClick(View v) {
        ((ChatMessageActivity) host).startCall();
    }

    private void onVideoButtonClick(View v) {
        startVideoCall();
    }

    private void onVoiceButtonClick(View v) {
        startVoiceCall();
    }

    private void onEndConsultationClick(View v) {
        ((ChatMessageActivity) host).promptPrescription();
    }

    private void onDoctorNameClick(View v) {
        ((ChatMessageActivity) host).openPublicProfile();
    }

    private void onProfileImageClick(View v) {
        ((ChatMessageActivity) host).openPublicProfile();
    }

    /**
     * Undoes showReturnCallButton by hiding the return-call button and turning the voice button
     * back to green.
     */
    public void resetCallButtons() {
        returnCallButton.setVisibility(View.GONE);
        voiceButton.setBackground(ContextCompat.getDrawable((ChatMessageActivity) host, R.drawable.s_oval_green));
    }

    /**
     * Shows the return-call button, turns the voice button red and makes the return-call button
     * blink. Each cycle fades the alpha to 0.5 over 400 ms and back over 400 ms. The end listener
     * restarts the set, so it loops until the delayed stop after 5000 ms, about six cycles.
     */
    public void showReturnCallButton() {
        returnCallButton.setVisibility(View.VISIBLE);
        voiceButton.setBackground(ContextCompat.getDrawable((ChatMessageActivity) host, R.drawable.s_oval_red));

        ObjectAnimator fadeOut = ObjectAnimator.ofFloat(returnCallButton, "alpha", 1f, .5f);
        fadeOut.setDuration(400);
        ObjectAnimator fadeIn = ObjectAnimator.ofFloat(returnCallButton, "alpha", .5f, 1f);
        fadeIn.setDuration(400);
        blinkAnimator = new AnimatorSet();

        blinkAnimator.play(fadeIn).after(fadeOut);

        blinkAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                blinkAnimator.start();
            }
        });
        blinkAnimator.start();

        new Handler().postDelayed(() -> {
            stopBlinkAnimation();
        }, 5000);
    }

    /**
     * Listeners are removed before end() because end() fires onAnimationEnd, which would otherwise
     * restart the loop. end() also jumps the set to its final values, so the button's alpha ends
     * at 1.
     */
    private void stopBlinkAnimation() {
        blinkAnimator.removeAllListeners();
        blinkAnimator.end();
    }

    /**
     * When the screen was reached from a call, that call is ended by broadcast and the buttons are
     * reset before any check. The checks then run in order: no phone call in progress, chat
     * visible, network present and call permissions granted. The first check that fails shows a
     * toast, a retry dialog or a permission request, and the call is not started.
     */
    private void startVoiceCall() {
        AppUtils.hideKeyboard(getActivity());
        if (((ChatMessageActivity) host).isComingFromCall()) {
            ((ChatMessageActivity) host).sendCallEndedBroadcast("onCallHangUpFromChat");
            resetCallButtons();
        }
        if (!AppUtils.isCallIdle(host.getActivity())) {
            showShortToast(getString(R.string.already_in_phone_call_msg));
            return;
        }

        if (!((ChatMessageActivity) host).isChatVisible()) {
            showShortToastRes(R.string.error_consultation_not_active);
            return;
        }
        if (!((ChatMessageActivity) host).hasNetwork()) {
            // Choosing retry reruns the whole startVoiceCall chain through onVoiceCallConfirm.
            UiUtils.showAlertDialog("", getString(R.string.message_poor_internet_connection),
                    getString(R.string.retry), getString(R.string.cancel).toUpperCase(), (ChatMessageActivity) host, (dialogInterface, i) -> onVoiceCallConfirm(dialogInterface, i), false);
            return;
        }
        if (!PermissionDialogs.hasAllCallPermissions(getActivity())) {
            // Voice and video permission requests use different request codes, 101 and 102.
            PermissionDialogs.requestCallPermissions(getActivity(), 101);
            return;
        }
        ((ChatMessageActivity) host).startCallingActivity(ConsultationType.VOICE.toString());
    }

    /**
     * Follows the same check chain as startVoiceCall but does not end a call this screen was
     * reached from.
     */
    private void startVideoCall() {
        AppUtils.hideKeyboard(getActivity());
        if (!AppUtils.isCallIdle(host.getActivity())) {
            showShortToast(getString(R.string.already_in_phone_call_msg));
            return;

        }
        if (!((ChatMessageActivity) host).isChatVisible()) {
            showShortToastRes(R.string.error_consultation_not_active);
            return;
        }
        if (!((ChatMessageActivity) host).hasNetwork()) {
            UiUtils.showAlertDialog("", getString(R.string.message_poor_internet_connection),
                    getString(R.string.retry), getString(R.string.cancel).toUpperCase(), (ChatMessageActivity) host, (dialogInterface, i) -> onVideoCallConfirm(dialogInterface, i), false);
            return;
        }
        if (!PermissionDialogs.hasAllCallPermissions(getActivity())) {
            PermissionDialogs.requestCallPermissions((Activity) host, 102);
            return;
        }
        ((ChatMessageActivity) host).startCallingActivity(ConsultationType.VIDEO.toString());
    }

    /**
     * The positive button is the retry button, so it starts the voice call flow again from the
     * top; any other button only closes the dialog.
     */
    private void onVoiceCallConfirm(DialogInterface dialogInterface, int i) {
        if (i == DialogInterface.BUTTON_POSITIVE)
            startVoiceCall();
        else {
            dialogInterface.dismiss();
        }
    }

    /**
     * Same handling as onVoiceCallConfirm, but a retry restarts the video call flow.
     */
    private void onVideoCallConfirm(DialogInterface dialogInterface, int i) {
        if (i == DialogInterface.BUTTON_POSITIVE)
            startVideoCall();
        else {
            dialogInterface.dismiss();
        }
    }


}
