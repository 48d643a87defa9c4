/*
 * Drives the chat screen's views for a ChatFragment host: the message list, the text input with
 * its send button, and the voice button. Taps are forwarded to the fragment, which calls back into
 * setupMessageList, setSendMode and the scroll helpers. Scrolling up to the first item asks the
 * fragment for older messages when it has more and is not already loading. setSendMode changes the
 * voice button's look, slides the audio record controls, and starts or stops a CountUpTimer that
 * writes elapsed time into txtRecordDuration.
 */
package com.tallevan.sehatkahani.views.fragments;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.AnticipateOvershootInterpolator;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tallevan.sehatkahani.adapters.ChatAdapter;
import com.tallevan.sehatkahani.databinding.FragmentChatBinding;
import com.tallevan.sehatkahani.fragments.ChatFragment;
import com.tallevan.sehatkahani.utils.AppUtils;
import com.tallevan.sehatkahani.utils.CountUpTimer;
import com.tallevan.sehatkahani.views.BaseScreenView;
import com.sehatkahani.app.R;
import com.talleno.android.interfaces.ScreenHost;

public class ChatView extends BaseScreenView {
    private final ChatFragment chatFragment;
    private final FragmentChatBinding binding;
    /**
     * Created in initViews, so setSendMode must not run before initViews or this is still null.
     */
    private CountUpTimer inputModeSwitcher;

    public ChatView(ScreenHost host, ViewBinding binding) {
        super(host, binding);
        chatFragment = (ChatFragment) host;
        this.binding = (FragmentChatBinding) binding;
    }

    /**
     * Bound to imgAudioRecordingRemove, not to the attach button, which goes to onOptionsClicked.
     */
    private void onAttachClicked(View view) {
        chatFragment.cancelRecording();
    }

    private void onMicClicked(View view) {
        chatFragment.toggleRecording();
    }

    private void onSendClicked(View view) {
        sendTextMessage();
    }

    private void onOptionsClicked(View view) {
        chatFragment.showAttachmentDialog();
    }

    /**
     * Skips null or empty text only; whitespace is not filtered here. The send button, however,
     * stays disabled for whitespace-only text.
     */
    private void sendTextMessage() {
        Editable content = binding.editMessage.getText();
        if (content == null || content.toString().isEmpty()) {
            return;
        }
        binding.editMessage.setText("");
        chatFragment.sendTextMessage(content.toString());
    }

    /**
     * true moves the record controls to translationX 0, and false shifts them right by their own
     * width. The move takes 250 ms and overshoots at both ends.
     */
    private void animateInputSlide(boolean removeInput) {
        binding.constraintAudioRecordControls.animate()
                .translationX(removeInput
                        ? 0
                        : binding.constraintAudioRecordControls.getWidth())
                .setInterpolator(new AnticipateOvershootInterpolator())
                .setDuration(250)
                .start();
    }

    /**
     * Padding is 14 or 10 density-independent units, converted to pixels by scaleByDensity. A null
     * background tint shows the background untinted, and transparent hides it when sendMode is
     * off.
     */
    private void updateSendIcon(boolean sendMode) {
        binding.imgVoice.setBackgroundTintList(sendMode ? null : ColorStateList.valueOf(Color.TRANSPARENT));
        binding.imgVoice.setImageTintList(AppCompatResources.getColorStateList(chatFragment.requireContext(), sendMode ? R.color.white : R.color.dark_gray));
        binding.imgVoice.setImageResource(sendMode ? R.drawable.ic_paper_plane_solid : R.drawable.round_keyboard_voice_24);
        int paddingAll = AppUtils.scaleByDensity(chatFragment.requireContext(), sendMode ? 14.0F : 10.0F);
        binding.imgVoice.setPadding(paddingAll, paddingAll, paddingAll, paddingAll);
    }

    /**
     * Queues the runnable on the list's message queue, so it runs later on the UI thread rather
     * than straight away.
     */
    public void postOnList(Runnable listScroller) {
        this.binding.listMessages.post(listScroller);
    }

    /**
     * Any IllegalArgumentException from the list is swallowed, so a rejected index leaves the
     * scroll position unchanged.
     */
    public void scrollToPosition(int index) {
        try {
            this.binding.listMessages.scrollToPosition(index);
        } catch (IllegalArgumentException ignored) {

        }
    }

    /**
     * Disables item animations and declares a fixed size. The same layout manager is captured by
     * the scroll listener below.
     */
    public void setupMessageList(ChatAdapter adapter) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(chatFragment.requireContext());

        this.binding.listMessages.setItemAnimator(null);
        this.binding.listMessages.setHasFixedSize(true);
        this.binding.listMessages.setLayoutManager(layoutManager);
        this.binding.listMessages.setAdapter(adapter);


        /*
          RecyclerView Scroll Listener
        */
        this.binding.listMessages.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Only upward scrolls (dy < 0) can page. Paging also needs the first visible item to be 0, more
                // messages to exist and no load to be running, so the same page is not requested
                // twice.
                if (dy < 0) {
                    if (layoutManager.findFirstVisibleItemPosition() == 0) {
                        if (chatFragment.canLoadMore() && !chatFragment.isLoading()) {
                            // Load more entries
                            chatFragment.loadChat();
                        }
                    }
                }
            }
        });
    }

    public void hideTypingIndicator() {
        this.binding.constraintMessage.setVisibility(View.GONE);
    }

    /**
     * true hides send and attach, disables inputMessage, adds an 8-unit end margin and starts the
     * timer. false restores all of these and stops the timer.
     */
    public void setSendMode(boolean sendMode) {
        updateSendIcon(sendMode);
        animateInputSlide(sendMode);
        binding.imgSend.setVisibility(sendMode ? View.GONE : View.VISIBLE);
        binding.imgAttach.setVisibility(sendMode ? View.GONE : View.VISIBLE);
        binding.inputMessage.setEnabled(!sendMode);
        ConstraintLayout.LayoutParams inputLayoutParams = (ConstraintLayout.LayoutParams) binding.inputMessage.getLayoutParams();
        inputLayoutParams.setMarginEnd(AppUtils.scaleByDensity(chatFragment.requireContext(), sendMode ? 8.0F : 0.0F));
        binding.inputMessage.setLayoutParams(inputLayoutParams);
        if (sendMode) {
            inputModeSwitcher.start();
        } else {
            inputModeSwitcher.stop();
        }
    }

    @Override
    protected int getLayoutId() {
        return -1;
    }

    @Override
    protected void initViews() {
        // Send starts disabled and is enabled only by the text watcher below.
        binding.imgSend.setEnabled(false);
        this.inputModeSwitcher = new CountUpTimer(binding.txtRecordDuration::setText);
    }

    @Override
    protected void setupListeners() {
        binding.imgAudioRecordingRemove.setOnClickListener(this::onAttachClicked);
        binding.imgVoice.setOnClickListener(this::onMicClicked);
        binding.imgAttach.setOnClickListener(this::onOptionsClicked);
        binding.imgSend.setOnClickListener(this::onSendClicked);
        binding.editMessage.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimming keeps the send button disabled for text made only of spaces.
                binding.imgSend.setEnabled(!s.toString().trim().isEmpty());
            }
        });
    }
}
