/*
 * Displays an incoming call: the caller's name, place, photo and whether the call is voice or
 * video, with answer and hang-up buttons that forward to IncomingCallActivity. Views are bound in
 * initViews, and the activity then supplies caller details through showCallerInfo. Each button
 * press is logged under the view's tag before the host is told.
 */
package com.tallevan.sehatkahani.views.activities;

import android.view.View;

import com.tallevan.sehatkahani.activities.IncomingCallActivity;
import com.tallevan.sehatkahani.components.Button;
import com.tallevan.sehatkahani.components.PlaceHolderView;
import com.tallevan.sehatkahani.components.TextView;
import com.tallevan.sehatkahani.entities.chat.TextChatMessage;
import com.tallevan.sehatkahani.helpers.AppLogger;
import com.tallevan.sehatkahani.listeners.DebouncedClickListener;
import com.sehatkahani.app.R;
import com.talleno.android.interfaces.ScreenHost;
import com.talleno.android.utilities.StringUtils;
import com.talleno.android.views.BaseFragment;

public class IncomingCallView extends BaseFragment {

    /**
     * Prefix for log entries, producing keys such as "IncomingCallActivityView/btnHang".
     */
    final private String tag = "IncomingCallActivityView";
    TextView nameText;
    TextView locationText;
    TextView callTypeText;
    Button hangUpButton;
    Button answerButton;
    PlaceHolderView doctorImage;

    public IncomingCallView(ScreenHost screenHost) {
        super(screenHost);
    }

    private void bindViews() {
        answerButton = (Button) findView(R.id.btnAnswer);
        hangUpButton = (Button) findView(R.id.btnHang);
        locationText = (TextView) findView(R.id.txtLocation);
        nameText = (TextView) findView(R.id.txtName);
        doctorImage = (PlaceHolderView) findView(R.id.imgDoctor);
        callTypeText = (TextView) findView(R.id.txtCallType);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_incoming_call_activity;
    }

    @Override
    public void initViews() {
        bindViews();
    }

    @Override
    public void setupListeners() {
        // Hang-up goes through DebouncedClickListener's onSingleClick, while answer uses a plain
        // OnClickListener that calls answerCall on every tap.
        hangUpButton.setOnClickListener(
                new DebouncedClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        AppLogger.getInstance().logInfo(tag + "/btnHang", "  setOnClickListener ");
                        ((IncomingCallActivity) host).declineCall();
                    }
                });

        answerButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppLogger.getInstance().logInfo(tag + "/btnAnswer", "  setOnClickListener ");
                        ((IncomingCallActivity) host).answerCall();
                    }
                });
    }

    /**
     * The placeholder image uses the caller's first name when the display name is blank. The call
     * type word, "Voice" or "Video", is placed into the calling_from_sehatkahani format string.
     */
    public void showCallerInfo(TextChatMessage textChatMessage) {
        nameText.setText(textChatMessage.getDisplayName());
        locationText.setText(textChatMessage.getPlaceName());
        doctorImage.loadImage(
                textChatMessage.getUserPhoto(),
                StringUtils.isBlank(textChatMessage.getDisplayName())
                        ? textChatMessage.getUserFirstName()
                        : textChatMessage.getDisplayName());
        String type = textChatMessage.isAudioCall() ? "Voice" : "Video";
        callTypeText.setText(String.format(getString(R.string.calling_from_sehatkahani), type));
    }
}
