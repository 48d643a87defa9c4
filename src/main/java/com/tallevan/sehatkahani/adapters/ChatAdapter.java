/*
 * Shows a chat conversation in a RecyclerView, using ListAdapter to diff submitted message lists.
 * getItemViewType turns each message into a code from its kind and whether the current user sent
 * it. onCreateViewHolder turns that code into a layout and holder, and onBindViewHolder binds by
 * holder class. Binding passes the cached user id and image and callbacks that forward taps and
 * audio events to the ChatActionListener, if one is set. The adapter also keeps the last submitted
 * list for id lookups, and it changes audio fields on stored messages in place, followed by
 * notifyItemChanged.
 */
package com.tallevan.sehatkahani.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;

import com.tallevan.sehatkahani.databinding.ItemCallMessagesViewHolderBinding;
import com.tallevan.sehatkahani.entities.models.Message;
import com.tallevan.sehatkahani.entities.models.ProfileData;
import com.tallevan.sehatkahani.utils.AppPreferences;
import com.tallevan.sehatkahani.viewholders.AttachmentViewHolder;
import com.tallevan.sehatkahani.viewholders.AudioMessageViewHolder;
import com.tallevan.sehatkahani.viewholders.TextMessageViewHolder;
import com.sehatkahani.app.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import kotlin.Unit;

public final class ChatAdapter extends ListAdapter<Message, RecyclerView.ViewHolder> {
    /**
     * Shared by every holder this adapter creates. In an English locale, 14:05 formats as "2:05
     * PM".
     */
    @NonNull
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("h:mm a", Locale.getDefault());
    /**
     * The quoted 'Z' is a literal letter in this pattern, so the pattern itself carries no zone
     * offset.
     */
    @NonNull
    private final SimpleDateFormat isoFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault());
    /**
     * A row keeps its identity while its compare id stays the same, even when Message.equals
     * reports changed content; such a row is rebound rather than removed and inserted.
     */
    private static final DiffUtil.ItemCallback<Message> DIFF_CALLBACK = new DiffUtil.ItemCallback<Message>() {
        @Override
        public boolean areContentsTheSame(@NonNull Message oldItem, @NonNull Message
                newItem) {
            return oldItem.equals(newItem);
        }

        @Override
        public boolean areItemsTheSame(@NonNull Message oldItem, @NonNull Message newItem) {
            return Objects.equals(oldItem.getCompareId(), newItem.getCompareId());
        }
    };
    /**
     * userId and userImage are read once in the constructor and passed to every bind call, so a
     * profile change after construction does not reach them.
     */
    private final String userId;
    private final String userImage;
    private ChatActionListener chatListener;
    /**
     * Holds the list last passed to the two-argument submitList. It starts out empty.
     */
    private List<Message> submittedList = new ArrayList<>();

    public ChatAdapter() {
        super(DIFF_CALLBACK);
        // A stored profile must exist here, because getId and getProfileImage are called on it
        // without a null check.
        ProfileData profile = AppPreferences.getProfile();
        userId = profile.getId();
        userImage = profile.getProfileImage();
    }

    /**
     * The audio update methods change the stored Message in place and then call notifyItemChanged
     * with the same position. The position must be valid for getCurrentList, or getItem throws.
     */
    public void markAudioReady(int position) {
        // The Message is changed in place, so a diff would compare the object with itself and find
        // nothing new; the explicit notifyItemChanged is what redraws the row.
        getItem(position).setAudioState(Message.AudioState.PLAYING);
        getItem(position).setBufferingComplete(true);
        notifyItemChanged(position);
    }

    /**
     * The reverse of markAudioReady: PAUSED, with buffering marked as not complete.
     */
    public void markAudioBuffering(int position) {
        getItem(position).setAudioState(Message.AudioState.PAUSED);
        getItem(position).setBufferingComplete(false);
        notifyItemChanged(position);
    }

    public void resetAudio(int position) {
        getItem(position).setAudioState(Message.AudioState.PAUSED);
        getItem(position).setAudioProgress(0);
        // Remaining time goes back to the full length. For a 60000 ms clip, progress becomes 0 and
        // the current duration becomes 60000.
        getItem(position).setAudioCurrentDurationInMillis(getItem(position).getAudioDurationInMillis());

        notifyItemChanged(position);
    }

    @Override
    public int getItemViewType(int position) {
        Message item = getItem(position);
        // The placeholder check runs before the sender check, so a placeholder always gets the
        // loading row whoever sent it.
        if (item.isPlaceholder()) {
            return 10;
        }

        // The sender is compared with the profile read at this moment, not with the userId cached
        // in the constructor.
        boolean isMine = Objects.equals(item.getSenderId(), AppPreferences.getProfile().getId());

        // Messages from the other participant use negated view types, except audio
        if (item.isTypeCall()) {
            return isMine ? 8 : -8;
        } else if (item.isTypeAttachment()) {
            return isMine ? 9 : -9;
        } else if (item.isTypeText()) {
            return isMine ? 1 : -1;
        } else if (item.isTypeAudio()) {
            // Audio codes are 11 for the user's own message and 12 for the other participant's.
            return isMine ? 11 : 12;
        }

        // A message that matches none of the four kinds is shown as the user's own text message.
        return 1;
    }

    /**
     * The list last submitted. Its diff runs in the background, and until it is applied
     * getCurrentList still returns the list before it, so edits start from this one.
     */
    public List<Message> getSubmittedList() {
        return submittedList;
    }

    @Override
    public void submitList(List<Message> list, Runnable commitCallback) {
        submittedList = list;
        super.submitList(list, commitCallback);
    }

    /**
     * Returns the index in the list last submitted of the first message whose compare id equals
     * chatId, or -1 when none does. A null chatId matches a message with a null compare id.
     */
    public int findPositionById(String chatId) {
        // The index is taken from submittedList. While a diff is still pending, that list can be
        // ahead of getCurrentList, so the index may not yet match the adapter position used by
        // getItem.
        for (Message msg : submittedList) {
            if (Objects.equals(msg.getCompareId(), chatId)) {
                return submittedList.indexOf(msg);
            }
        }

        return -1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Each case here mirrors a code returned by getItemViewType. Text, attachment and audio
        // rows choose a "me" or "other" layout by sign or code.
        switch (viewType) {
            case 10:
                return new LoadingViewHolder(
                        inflater.inflate(
                                R.layout.vh_chat_loading,
                                parent,
                                false
                        )
                );
            case 8:
                return new CallActionViewHolder(
                        ItemCallMessagesViewHolderBinding.inflate(
                                inflater,
                                parent,
                                false
                        )
                );
            // Call rows from the other participant use the same layout and holder as the user's
            // own.
            case -8:
                return new CallActionViewHolder(
                        ItemCallMessagesViewHolderBinding.inflate(
                                inflater,
                                parent,
                                false
                        )
                );
            case 1:
                return new TextMessageViewHolder(
                        inflater.inflate(
                                R.layout.item_chat_messages_me,
                                parent,
                                false
                        ),
                        isoFormat,
                        timeFormat
                );
            case -1:
                return new TextMessageViewHolder(
                        inflater.inflate(
                                R.layout.item_chat_messages_other,
                                parent,
                                false
                        ),
                        isoFormat,
                        timeFormat
                );
            case 9:
                return new AttachmentViewHolder(
                        inflater.inflate(
                                R.layout.item_chat_messages_attachment_me,
                                parent,
                                false
                        ),
                        isoFormat,
                        timeFormat
                );
            case -9:
                return new AttachmentViewHolder(
                        inflater.inflate(
                                R.layout.item_chat_messages_attachment_other,
                                parent,
                                false
                        ),
                        isoFormat,
                        timeFormat
                );
            case 11:
                return new AudioMessageViewHolder(
                        inflater.inflate(
                                R.layout.item_chat_audio_me,
                                parent,
                                false
                        ),
                        isoFormat,
                        timeFormat
                );
            case 12:
                return new AudioMessageViewHolder(
                        inflater.inflate(
                                R.layout.item_chat_audio_other,
                                parent,
                                false
                        ),
                        isoFormat,
                        timeFormat
                );
        }

        // Any code without a case here, such as one a new message kind would produce, falls back
        // to the user's own text layout.
        return new TextMessageViewHolder(
                inflater.inflate(
                        R.layout.item_chat_messages_me,
                        parent,
                        false
                ),
                isoFormat,
                timeFormat
        );
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Dispatch is by holder class, not by view type. LoadingViewHolder matches no branch, so
        // placeholder rows bind nothing.
        Message message = getItem(position);
        if (holder instanceof TextMessageViewHolder) {
            ((TextMessageViewHolder) holder).bindTextMessage(message, userId, userImage, this::onAttachmentTapped);
        } else if (holder instanceof CallActionViewHolder) {
            ((CallActionViewHolder) holder).bind(message);
        } else if (holder instanceof AttachmentViewHolder) {
            ((AttachmentViewHolder) holder).bind(message, userId, userImage, this::onMediaTapped, this::onRetryTapped, this::onTextTapped);
        } else if (holder instanceof AudioMessageViewHolder) {
            ((AudioMessageViewHolder) holder).bindAudioMessage(message, userId, userImage, this::onDocumentTapped, this::onAudioAction, this::onAudioReset, this::onAudioRetry);
        }
    }

    /**
     * An inner class, so it can use the adapter's shared timeFormat.
     */
    private class CallActionViewHolder extends RecyclerView.ViewHolder {
        private final ItemCallMessagesViewHolderBinding binding;

        public CallActionViewHolder(@NonNull ItemCallMessagesViewHolderBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        // Duration parts are hours, minutes and seconds
        private void showDuration(@NonNull String[] arr) {
            // Example: "1:05:30" gives "1 <hr> 05 <mins> 30 <secs> ". Each part keeps its original
            // text, leading zeros included, and the result ends with a space.
            String durationTime = "";
            // A duration without a colon has one part, so the text is set to empty.
            if (arr.length > 1) {
                if (arr.length == 2) {
                    // Two parts are read as minutes and seconds, so "05:30" becomes {"0", "05",
                    // "30"}. With more than three parts, only the first three are used.
                    arr = new String[]{"0", arr[0], arr[1]};
                }
                // Integer.parseInt throws NumberFormatException if a part is not a plain integer.
                int hrs = Integer.parseInt(arr[0]);
                int min = Integer.parseInt(arr[1]);
                int sec = Integer.parseInt(arr[2]);
                if (hrs > 0) {
                    durationTime = durationTime + arr[0] + " " + getStringById(hrs > 1 ? R.string.hrs : R.string.hr) + " ";
                }
                if (min > 0) {
                    durationTime = durationTime + arr[1] + " " + getStringById(min > 1 ? R.string.mins : R.string.min) + " ";
                }
                // Seconds are always appended, even when zero. The singular string is used
                // whenever the value is 0 or 1.
                durationTime = durationTime + arr[2] + " " + getStringById(sec > 1 ? R.string.secs : R.string.sec) + " ";
            }

            binding.txtCallTime.setText(durationTime);
        }

        private String getStringById(int textId) {
            return itemView.getContext().getString(textId);
        }

        /**
         * Date(long) takes milliseconds since the epoch, so the timestamp must be in milliseconds.
         */
        private void setTimestamp(long time) {
            binding.txtCallTime.setText(timeFormat.format(new Date(time)));
        }

        private void setAccentColor() {
            binding.textCallAction.setTextColor(AppCompatResources.getColorStateList(itemView.getContext(), R.color.colorAccent));
        }

        private void setPrimaryColor() {
            binding.textCallAction.setTextColor(AppCompatResources.getColorStateList(itemView.getContext(), R.color.colorPrimary));
        }

        /**
         * Missed and rejected calls put the time of day in txtCallTime with the accent color. An
         * ended call puts its duration in that same view with the primary color.
         */
        public void bind(@NonNull Message message) {
            String callText;
            if (message.isTypeCallMissed()) {
                callText = getStringById(R.string.call_missed);
                setTimestamp(message.getMessageTime().getTimestampEpoch());
                setAccentColor();
            } else if (message.isTypeCallRejected()) {
                callText = getStringById(R.string.call_rejected);
                setTimestamp(message.getMessageTime().getTimestampEpoch());
                setAccentColor();
            } else if (message.isTypeCallEnd()) {
                callText = itemView.getContext().getString(R.string.call);
                showDuration(message.getDuration().split(":"));
                setPrimaryColor();
            } else
                callText = "Call Action";

            binding.textCallAction.setText(callText);
        }
    }

    /**
     * The animation starts once, when the holder is created, not on each bind. If the drawable
     * cannot be created, the layout's own image stays.
     */
    private static class LoadingViewHolder extends RecyclerView.ViewHolder {
        public LoadingViewHolder(@NonNull View itemView) {
            super(itemView);

            AppCompatImageView loadingImageView = itemView.findViewById(R.id.loadingImageView);
            AnimatedVectorDrawableCompat avd = AnimatedVectorDrawableCompat.create(
                    itemView.getContext(),
                    R.drawable.animated_dots
            );
            if (avd != null) {
                loadingImageView.setImageDrawable(avd);
                avd.start();
            }
        }
    }

    /**
     * The listener may be null or unset. Every forwarding method below then drops the event.
     */
    public void setChatListener(ChatActionListener listener) {
        this.chatListener = listener;
    }

    /**
     * Receives the events that the message holders report through the adapter's forwarding
     * methods.
     */
    public interface ChatActionListener {
        void onPairAction(@NonNull androidx.core.util.Pair itemAttachment);

        void onItemAction(int position);

        void onAudioStopped(int i);

        void onAudioPlaybackUpdate(int i, long skipTime, String fileName);

        void onAudioRetryAction(int o);

        void onImageAction(String text);
    }

    /**
     * Remaining time is the full duration minus progress. For example, 60000 ms with progress
     * 15000 leaves 45000.
     */
    public void updateAudioProgress(int position, long progress) {
        getItem(position).setAudioProgress(progress);
        getItem(position).setAudioCurrentDurationInMillis(getItem(position).getAudioDurationInMillis() - progress);
        notifyItemChanged(position);
    }

    /**
     * This handler, onMediaTapped and onDocumentTapped all forward to onPairAction. Each forwarder
     * returns Unit.INSTANCE so it fits a callback that returns Unit.
     */
    private Unit onAttachmentTapped(@NonNull androidx.core.util.Pair itemAttachment) {
        if (chatListener != null)
            chatListener.onPairAction(itemAttachment);
        return Unit.INSTANCE;
    }

    private Unit onMediaTapped(@NonNull androidx.core.util.Pair itemAttachment) {
        if (chatListener != null)
            chatListener.onPairAction(itemAttachment);
        return Unit.INSTANCE;
    }

    private Unit onDocumentTapped(@NonNull androidx.core.util.Pair itemAttachment) {
        if (chatListener != null)
            chatListener.onPairAction(itemAttachment);
        return Unit.INSTANCE;
    }

    /**
     * position and seekSkipTimeInLong are unboxed when passed on, so a null for either throws
     * NullPointerException once a listener is set.
     */
    private Unit onAudioAction(Integer position, Long seekSkipTimeInLong, String audioUrl) {
        if (chatListener != null)
            chatListener.onAudioPlaybackUpdate(position, seekSkipTimeInLong, audioUrl);
        return Unit.INSTANCE;
    }

    /**
     * Retry taps from attachment rows reach the listener as onItemAction.
     */
    private Unit onRetryTapped(Integer i) {
        if (chatListener != null)
            chatListener.onItemAction(i);
        return Unit.INSTANCE;
    }

    private Unit onAudioReset(Integer i) {
        if (chatListener != null)
            chatListener.onAudioStopped(i);
        return Unit.INSTANCE;
    }

    private Unit onAudioRetry(Integer i) {
        if (chatListener != null)
            chatListener.onAudioRetryAction(i);
        return Unit.INSTANCE;
    }

    /**
     * Text taps from attachment rows reach the listener as onImageAction.
     */
    private Unit onTextTapped(String msg) {
        if (chatListener != null)
            chatListener.onImageAction(msg);
        return Unit.INSTANCE;
    }
}
