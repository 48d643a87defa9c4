/*
 * Runs a consultation chat screen: it pages message history from the chat service into a
 * ChatAdapter, appends live and newly fetched messages, sends text, image and recorded-audio
 * messages, and plays audio clips through one shared MediaPlayer. Every list change goes through
 * updateMessageList, which edits a copy of the submitted list and submits a further copy, so
 * follow-up callbacks see the new list. An outgoing message is added locally first under a compare
 * id, then replaced by the server's copy or marked failed when the send call returns. Audio rows
 * get waveforms and durations from AudioWaveformExtractor, and playback progress is pushed to the
 * adapter by a Runnable that reposts itself every 100 ms.
 */
package com.tallevan.sehatkahani.fragments;

import android.Manifest;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.tallevan.sehatkahani.adapters.ChatAdapter;
import com.tallevan.sehatkahani.analytics.AnalyticsTracker;
import com.tallevan.sehatkahani.config.AppConfig;
import com.tallevan.sehatkahani.dialogs.ImageViewerDialog;
import com.tallevan.sehatkahani.dialogs.PhotoDialog;
import com.tallevan.sehatkahani.databinding.FragmentChatBinding;
import com.tallevan.sehatkahani.entities.Consultation;
import com.tallevan.sehatkahani.entities.chat.OpenTokSession;
import com.tallevan.sehatkahani.entities.chat.TextChatMessage;
import com.tallevan.sehatkahani.entities.models.Message;
import com.tallevan.sehatkahani.entities.models.MessageStatus;
import com.tallevan.sehatkahani.entities.responses.BaseResponse;
import com.tallevan.sehatkahani.entities.responses.MessageListResponse;
import com.tallevan.sehatkahani.entities.responses.SendMessageResponse;
import com.tallevan.sehatkahani.fragments.base.BaseFragment;
import com.tallevan.sehatkahani.helpers.AudioWaveformExtractor;
import com.tallevan.sehatkahani.helpers.ProcessResult;
import com.tallevan.sehatkahani.interfaces.ObjectCallback;
import com.tallevan.sehatkahani.service.SimpleCallback;
import com.tallevan.sehatkahani.service.interfaces.ChatService;
import com.tallevan.sehatkahani.utils.AppPreferences;
import com.tallevan.sehatkahani.utils.FileUtils;
import com.tallevan.sehatkahani.views.fragments.ChatView;
import com.github.squti.androidwaverecorder.WaveRecorder;
import com.talleno.android.entities.ErrorResponse;
import com.talleno.android.interfaces.ScreenHost;
import com.talleno.android.views.ScreenView;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import kotlin.Unit;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Receives cropped images through PhotoDialog.FileCallback, and resend, audio and image taps from
 * rows through ChatAdapter.ChatActionListener.
 */
public class ChatFragment extends BaseFragment implements PhotoDialog.FileCallback, ChatAdapter.ChatActionListener {

    //region private fields
    private ChatView chatView;
    private ChatService chatService;
    private ChatAdapter chatAdapter;
    /**
     * Taken from the "consultation" argument in history mode or from the OpenTok session in live
     * mode; used as the chat to load and stamped on every built message.
     */
    private int consultationId;

    /**
     * Set only in live mode, so it stays null while showing history.
     */
    private String senderId;
    /**
     * Created only in live mode; showAttachmentDialog and onImageCropped need it to be non-null.
     */
    private PhotoDialog attachmentDialog;
    /**
     * True from loadChat until its success or failure callback runs; read through isLoading.
     */
    private boolean loading;
    /**
     * True when the last history page came back full, that is with exactly 20 messages.
     */
    private boolean hasMoreMessages;
    /**
     * Created on first use in extractAudioWaveforms and then reused for every later extraction.
     */
    private AudioWaveformExtractor waveformLoader;
    private MediaPlayer mediaPlayer;

    // Position of the message whose audio is currently playing, or -1
    private int playingPosition = -1;
    /**
     * Runs progressUpdater every 100 ms during playback; onDestroy removes all of its pending
     * callbacks.
     */
    private final Handler handler = new Handler();
    /**
     * Null when no progress loop is active; together with playbackStarted it makes the buffering
     * listener start a clip only once.
     */
    private Runnable progressUpdater;

    /**
     * Registered as a field initializer so it exists before the fragment is created; a granted
     * result calls toggleRecording again, so recording starts without a second tap.
     */
    private final ActivityResultLauncher<String> permissionLauncher = registerForActivityResult(
            new ActivityResultContracts.RequestPermission(), result -> onPermissionResult(
            result));

    /**
     * The WAV file written by the current recording, or by the last one.
     */
    private File recordingFile;
    private WaveRecorder audioRecorder;
    private boolean recording;
    /**
     * Set only in live mode, so it keeps Java's default of zero while showing history.
     */
    private int chatSessionId;
    /**
     * Set once a clip has started from the buffering listener, and cleared when playback completes
     * or another clip is chosen.
     */
    private boolean playbackStarted;
    //endregion

    //region lifecycle methods

    @Override
    public void onPairAction(Pair pairs) {
        // Resend path: the row is first swapped for a PENDING copy, and once that list is
        // submitted the same Pair is uploaded again, so the original compare id is reused and
        // onMessageSent replaces that very row.
        updateMessageList(items -> markMessagePending(pairs, items), () -> resendMessage(pairs));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // This flag picks between history mode, which reads a Consultation argument, and live
        // mode, which reads the OpenTok session and can send.
        boolean showHistory = requireArguments().getBoolean("com.sehatkahani.app.extra_show_history");

        // One player is shared by all audio messages and is released in onDestroy.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setLooping(false);

        chatService = serviceFactory.getChatService();

        chatAdapter = new ChatAdapter();
        chatAdapter.setChatListener(this);
        chatView.setupMessageList(chatAdapter);

        if (showHistory) {
            chatView.hideTypingIndicator();
            // The "consultation" Parcelable must be present in the arguments in history mode, or
            // this cast and getId call fail.
            consultationId = ((Consultation) requireArguments().getParcelable("consultation")).getId();
        } else {
            // Live mode sets up everything needed to send: the attachment dialog, the chat session
            // id and the sender id from the stored profile.
            attachmentDialog = new PhotoDialog(this);
            OpenTokSession openTokSession = AppConfig.getInstance()
                    .getOpenTokSession();
            consultationId = openTokSession.getConsultationId();
            chatSessionId = openTokSession.getChatSessionId();
            senderId = AppPreferences.getProfile()
                    .getId();
        }
        // The adapter was just created and is empty, so this is an initial load that fetches the
        // newest page without adding a placeholder.
        loadChat();
        return view;
    }

    @Override
    public void onDestroy() {
        // Passing null removes every pending callback and message, so progressUpdater cannot read
        // the player after it is released below.
        handler.removeCallbacksAndMessages(null);
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
        }
        // Whenever a recorder has been created, it is stopped and the current recordingFile is
        // deleted.
        if (audioRecorder != null) {
            audioRecorder.stopRecording();
            recordingFile.delete();
        }
        recording = false;
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (audioRecorder != null) {
            audioRecorder.pauseRecording();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (audioRecorder != null) {
            audioRecorder.resumeRecording();
        }
        // The first-message flag triggers a fetch of the single newest message; both of its
        // callbacks clear the flag again.
        if (AppPreferences.isFirstMessageReceived()) {
            loadLatestMessage();
        }
        AnalyticsTracker.logScreenView("Chat Screen", ChatFragment.class);
    }

    @Override
    protected ScreenView createView(ScreenHost host) {
        chatView = new ChatView(host, FragmentChatBinding.inflate(getLayoutInflater()));
        return chatView;
    }

    //endregion

    //region Public methods

    public boolean isLoading() {
        return loading;
    }

    public boolean canLoadMore() {
        return hasMoreMessages;
    }

    @Override
    public void onImageCropped(File croppedImage) {
        // Integer division by 1 MiB rounds down, so the check rejects files of 5 MiB or more:
        // 5,242,879 bytes gives 4 and is sent, while 5,242,880 bytes gives 5 and is refused.
        long fileSize = croppedImage.length() / (1024 * 1024);
        if (fileSize < 5) {
            attachmentDialog.dismiss();
            // The row is added to the list at once, before any upload starts.
            Pair message = createMessage("image attached", Message.Type.ATTACHMENT, croppedImage);
            sendMessage(message);
        } else {
            showMessage("File is bigger than 5 mbs.");
        }
    }

    /**
     * A live message is appended at the bottom, and once the list is submitted an audio message
     * gets its waveform extracted.
     */
    public void onChatMessageReceived(TextChatMessage textMessage) {
        Message message = textMessage.toMessage();
        updateMessageList(items -> addMessage(message, items),
                () -> onNewMessageReceived(message));
    }

    public void showAttachmentDialog() {
        // The isAdded check keeps a second tap from showing the dialog while it is already shown.
        if (!attachmentDialog.isAdded()) {
            attachmentDialog.show(getChildFragmentManager(), "attachment_dialog");
        }
    }

    /**
     * The first call starts a recording and the next call stops it and sends it; the recording
     * flag decides which branch runs.
     */
    public void toggleRecording() {
        if (!recording) {
            // Without the microphone permission this only launches the request and returns;
            // onPermissionResult re-enters here if it is granted.
            if (androidx.core.content.ContextCompat.checkSelfPermission(requireContext(),
                    Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                permissionLauncher.launch(Manifest.permission.RECORD_AUDIO);
                return;
            }
            try {
                File dir = FileUtils.getRecordingsDir(requireContext());
                recordingFile = FileUtils.createTempFile(dir, "chat_recording_", ".wav");
            } catch (IOException e) {
                // If the file cannot be created, recording stays false and nothing is started.
                recordingFile = null;
                showMessage("Could not start recording.");
            }
            if (recordingFile != null) {
                audioRecorder = new WaveRecorder(recordingFile.getAbsolutePath());
                audioRecorder.setNoiseSuppressorActive(true);
                audioRecorder.startRecording();
                recording = true;
                // Send mode stays on until the recording is stopped or cancelled.
                chatView.setSendMode(true);
            }
        } else {
            // This branch relies on audioRecorder and recordingFile having been set by the start
            // branch.
            audioRecorder.stopRecording();
            recording = false;
            chatView.setSendMode(false);
            sendAudioRecording(recordingFile);
        }
    }

    /**
     * Stops and discards a recording without sending it; it does nothing when no recording is
     * active.
     */
    public void cancelRecording() {
        if (recording) {
            if (audioRecorder != null) {
                audioRecorder.stopRecording();
            }
            if (recordingFile != null) {
                recordingFile.delete();
            }
            chatView.setSendMode(false);
            recording = false;
        }
    }

    public void sendAudioRecording(File file) {
        // The body is the file's name, and uploadMessage rebuilds the path from it to delete the
        // file after a successful send; isRaw forces the audio/wave media type.
        Pair message = createOutgoingMessage(file.getName(), Message.Type.AUDIO, file, true);
        uploadMessage(message, true);
    }

    //endregion

    //region Private methods
    private void handleMessagesLoaded(boolean refresh, List<Message> messages,
            List<Message> items) {
        // refresh is true only for the initial load; otherwise index 0 holds the placeholder added
        // by loadChat, and it is removed before the older page is inserted.
        if (!refresh) {
            items.remove(0);
        }
        // A page smaller than the requested 20 means there is no older history left to fetch.
        hasMoreMessages = messages.size() == 20;
        if (!messages.isEmpty()) {
            if (playingPosition != -1) {
                // Older rows are inserted above the playing row, so its index shifts by the page
                // size: a clip at row 3 moves to row 23 after 20 messages are prepended.
                playingPosition += messages.size();
            }
            for (Message message : messages) {
                message.setStatus(MessageStatus.SENT);
            }
            // The page is reversed and then inserted at the top, so for a response [c, b, a] the
            // list starts with a, b, c above the existing rows.
            Collections.reverse(messages);
            items.addAll(0, messages);
        }
    }

    private void onPermissionResult(Boolean granted) {
        if (granted) {
            toggleRecording();
        }
    }

    private static void addPlaceholder(List<Message> items) {
        // The placeholder occupies index 0 while an older page loads, and it is removed on either
        // success or failure.
        items.add(0, Message.createPlaceholder());
    }

    private int getMessageCount() {
        return chatAdapter.getCurrentList()
                .size();
    }

    private static void removeFirstItem(List<Message> items) {
        items.remove(0);
    }

    private void scrollToEnd() {
        chatView.scrollToPosition(getLastIndex());
    }

    /**
     * The current row count is passed as the offset, so each call asks for the next 20 older
     * messages; initialLoad is passed on to both callbacks as their refresh argument.
     */
    public void loadChat() {
        loading = true;
        boolean initialLoad = isChatEmpty();
        if (!initialLoad) {
            updateMessageList(ChatFragment::addPlaceholder, null);
        }
        chatService.getChat(consultationId, getMessageCount(),
                        20)
                .enqueue(new SimpleCallback<>(this,
                        response -> onChatLoaded(initialLoad, response),
                        response -> onChatLoadFailed(initialLoad, response)));
    }

    public void loadLatestMessage() {
        // Offset 0 and size 1 fetch only the newest message.
        chatService.getChat(consultationId, 0, 1)
                .enqueue(new SimpleCallback<>(this, this::onLatestMessageLoaded, this::onLatestMessageFailed));
    }

    public void sendTextMessage(String message) {
        Pair body = createMessage(message, Message.Type.TEXT, null);
        sendMessage(body);
    }

    private Pair createMessage(String message, int type, File file) {
        // With isRaw false, the attachment's media type is guessed from the file name.
        return createOutgoingMessage(message, type, file, false);
    }

    private Pair createOutgoingMessage(String message, int type, File file,
            boolean isRaw) {
        // buildMessage fills in the consultation, chat session and sender, and the caller sets the
        // type and body.
        Message msg = buildMessage();
        msg.setMessageTypeId(type);
        msg.setBody(message);
        if (file != null) {
            MediaType mediaType;
            if (isRaw) {
                mediaType = MediaType.parse("audio/wave");
            } else {
                String contentType = URLConnection.guessContentTypeFromName(file.getName());
                // An unrecognised extension leaves the media type null, and the part is built
                // without a content type.
                mediaType = contentType != null ? MediaType.parse(contentType) : null;
            }
            // Sent as a multipart field named "files", carrying the file's own name.
            msg.setAttachedFile(MultipartBody.Part.createFormData("files", file.getName(), RequestBody.create(file, mediaType)));
        }
        List<Message> items = new ArrayList<>(chatAdapter.getSubmittedList());
        items.add(msg);
        // The new row is shown right away and scrolled into view after the list is submitted.
        chatAdapter.submitList(new ArrayList<>(items),
                () -> scrollToLastItem(items));
        // The Pair's first element is the compare id that later finds this row again; the second
        // is the message that gets uploaded.
        return new Pair(msg.getCompareId(), msg);
    }

    private boolean isChatEmpty() {
        return chatAdapter.getCurrentList()
                .isEmpty();
    }

    private void scrollToLastItem(List<Message> items) {
        chatView.scrollToPosition(items.size() - 1);
    }

    private void queueAudioWaveforms(List<Message> messages) {
        extractAudioWaveforms(messages);
    }

    /**
     * On the initial load the list jumps to the newest message; any audio messages in the page are
     * then queued for waveform extraction through chatView.postOnList.
     */
    private void updateAfterHistoryLoad(boolean refresh, List<Message> items) {
        if (refresh) {
            chatView.scrollToPosition(getLastIndex());
        }
        if (!items.isEmpty()) {
            List<Message> queue = new ArrayList<>();
            for (Message message : items) {
                if (Objects.equals(message.getMessageTypeId(), Message.Type.AUDIO)) {
                    queue.add(message);
                }
            }
            if (!queue.isEmpty()) {
                chatView.postOnList(() -> queueAudioWaveforms(queue));
            }
        }
    }

    private void onChatLoaded(boolean refresh, BaseResponse res) {
        MessageListResponse response = (MessageListResponse) res;
        List<Message> messages = response.getMessages();
        updateMessageList(items -> handleMessagesLoaded(refresh, messages, items),
                () -> updateAfterHistoryLoad(refresh, messages));
        // loading is cleared as soon as the update is submitted, without waiting for its follow-up
        // action.
        loading = false;
    }

    private void onChatLoadFailed(boolean refresh, ErrorResponse response) {
        // A placeholder exists only for non-initial loads, so only then is index 0 removed.
        if (!refresh) {
            updateMessageList(ChatFragment::removeFirstItem, null);
        }
        showMessage(response.getMessage());
        loading = false;
    }

    private static void appendAll(List<Message> messages, List<Message> items) {
        items.addAll(messages);
    }

    private static void addMessage(Message message, List<Message> items) {
        items.add(message);
    }

    private void onNewMessageReceived(Message message) {
        if (Objects.equals(message.getMessageTypeId(), Message.Type.AUDIO)) {
            extractAudioWaveforms(Collections.singletonList(message));
        }
    }

    private void onLatestMessageLoaded(BaseResponse res) {
        MessageListResponse response = (MessageListResponse) res;
        List<Message> messages = response.getMessages();
        if (!messages.isEmpty()) {
            // The fetched message is appended at the bottom, and the list then scrolls to the end.
            updateMessageList(items -> appendAll(messages, items),
                    this::scrollToEnd);
        }
        // The flag is cleared on success and on failure alike, so each time it is set leads to one
        // fetch.
        AppPreferences.clearFirstMessageFlag();
    }

    private void onLatestMessageFailed(ErrorResponse response) {
        showMessage(response.getMessage());
        AppPreferences.clearFirstMessageFlag();
    }

    private void markMessagePending(Pair pairs, List<Message> items) {
        int position = chatAdapter.findPositionById((String) pairs.first);
        Message oldMsg = items.get(position);
        // The row is replaced by a modified copy instead of being changed in place, so the
        // adapter's diff sees a changed item.
        Message newMsg = new Message(oldMsg);
        newMsg.setStatus(MessageStatus.PENDING);
        items.set(position, newMsg);
    }

    private void resendMessage(Pair pairs) {
        // The message type decides whether the recording file is deleted after a successful
        // resend.
        uploadMessage(pairs, Objects.equals(((Message) pairs.second).getMessageTypeId(), Message.Type.AUDIO));
    }

    /**
     * Stops the progress loop, resets the row's audio display and resets the player, so the next
     * setDataSource call starts from an idle player.
     */
    private void onPlaybackCompleted(MediaPlayer mediaPlayer) {
        handler.removeCallbacks(progressUpdater);
        chatAdapter.resetAudio(playingPosition);
        playingPosition = -1;
        progressUpdater = null;
        mediaPlayer.reset();
        playbackStarted = false;
    }

    private void refreshProgressAt(int position) {
        chatAdapter.notifyItemChanged(position);
    }

    private void applyAudioInfo(ProcessResult result, List<Message> items) {
        // A result of -1 means the row is no longer in the list, and the result is dropped.
        int index = chatAdapter.findPositionById(result.getId());
        if (index != -1) {
            Message oldMsg = items.get(index);
            Message newMsg = new Message(oldMsg);
            newMsg.setAudioWaveSample(result.getWaveSample());
            newMsg.setAudioDurationInMillis(result.getDuration());
            newMsg.setAudioDownloadComplete(true);
            newMsg.setAudioState(Message.AudioState.PAUSED);
            // The current duration is set to the full clip length, the same value as the total
            // duration.
            newMsg.setAudioCurrentDurationInMillis(result.getDuration());
            items.set(index, newMsg);
        }
    }

    /**
     * Returns Unit to fit the Kotlin function type the extractor expects; any exception thrown
     * while updating the list is caught and ignored.
     */
    private Unit updateAudioWaveform(ProcessResult info) {
        try {
            updateMessageList(items -> applyAudioInfo(info, items), null);
        } catch (Exception ignored) {

        }
        return Unit.INSTANCE;
    }

    private void onSendComplete(List<Message> items, boolean isAudioMessage, String path,
            Message message) {
        chatView.scrollToPosition(items.size() - 1);
        if (isAudioMessage) {
            // The recording file is deleted once the audio message has been sent
            if (path != null) {
                new File(path).delete();
            }
            // The server's copy of the message is what gets its waveform extracted.
            extractAudioWaveforms(java.util.Collections.singletonList(message));
        }
    }

    private void onMessageSent(String compareId, boolean isAudioMessage, String path,
            BaseResponse res) {
        SendMessageResponse response = (SendMessageResponse) res;
        Message sent = response.getSentMessage();
        List<Message> items = new ArrayList<>(chatAdapter.getSubmittedList());
        // The server's message keeps the local compare id, so later lookups such as retry and
        // waveform updates still find this row.
        sent.setCompareId(compareId);
        sent.setStatus(MessageStatus.SENT);
        // The row is found through its compare id and replaced in place with the server's copy.
        items.set(chatAdapter.findPositionById(compareId), sent);
        chatAdapter.submitList(new ArrayList<>(items),
                () -> onSendComplete(items, isAudioMessage, path, sent));
    }

    private void markMessageFailed(String compareId, List<Message> items) {
        int position = chatAdapter.findPositionById(compareId);
        Message oldMsg = items.get(position);
        Message newMsg = new Message(oldMsg);
        newMsg.setStatus(MessageStatus.FAILED);
        items.set(position, newMsg);
    }

    private void onMessageSendFailed(String compareId, ErrorResponse response) {
        updateMessageList(items -> markMessageFailed(compareId, items), null);
        showMessage(response.getMessage());
    }

    /**
     * In history mode senderId is null and chatSessionId is zero, because only live mode sets
     * them.
     */
    private Message buildMessage() {
        Message msg = new Message();
        msg.setConsultationId(consultationId);
        msg.setChatSessionId(chatSessionId);
        msg.setSenderId(senderId);
        return msg;
    }

    private void extractAudioWaveforms(List<Message> messages) {
        if (waveformLoader == null) {
            waveformLoader = new AudioWaveformExtractor(requireContext());
        }
        waveformLoader.extractWaveforms(messages, ChatFragment.this::updateAudioWaveform);
    }

    private void sendMessage(Pair pairs) {
        uploadMessage(pairs, false);
    }

    /**
     * Pair.first is the compare id used by both callbacks; the message's map fields and its
     * attached part, if any, make up the request.
     */
    private void uploadMessage(Pair pairs, boolean isAudioMessage) {
        Message msg = (Message) pairs.second;
        String id = (String) pairs.first;
        // An audio message's body is its recording's file name, so a resent clip deletes its own
        // file, not the latest recording. onSendComplete deletes it only for audio messages.
        String filePath = isAudioMessage
                ? new File(FileUtils.getRecordingsDir(requireContext()), msg.getBody()).getAbsolutePath()
                : null;
        chatService.sendMessage(chatSessionId, msg.toMap(), msg.getAttachedFile())
                .enqueue(new SimpleCallback<>(this,
                        response -> onMessageSent(id, isAudioMessage, filePath, response),
                        response -> onMessageSendFailed(id, response)));
    }

    /**
     * Returns -1 when the list is empty.
     */
    public int getLastIndex() {
        return chatAdapter.getCurrentList()
                .size() - 1;
    }

    /**
     * Callbacks always edit a copy of the list last submitted, and a further copy is submitted, so
     * this method never edits the adapter's list in place. action runs once the new list has been
     * submitted.
     */
    private void updateMessageList(ObjectCallback<List<Message>> items, Runnable action) {
        List<Message> list = new ArrayList<>(chatAdapter.getSubmittedList());
        items.onResult(list);
        chatAdapter.submitList(new ArrayList<>(list), action);
    }

    @Override
    public void onAudioPlaybackUpdate(int position, long startTime, String url) {
        if (playingPosition == position) {
            mediaPlayer.start();
            mediaPlayer.seekTo((int) startTime);
            handler.postDelayed(progressUpdater, 100L);
        } else {
            // Switching clips: the previous row is shown paused with its buffer marked incomplete
            // (the player is reset below), its progress loop is cancelled and playbackStarted is
            // cleared so the new clip can start.
            if (playingPosition != -1) {
                chatAdapter.markAudioBuffering(playingPosition);
            }
            if (progressUpdater != null) {
                handler.removeCallbacks(progressUpdater);
                progressUpdater = null;
                playbackStarted = false;
            }
            playingPosition = position;
            // The player is reset so that it can take a new data source.
            mediaPlayer.reset();
            try {
                mediaPlayer.setDataSource(url);
                mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                    @Override
                    public void onBufferingUpdate(MediaPlayer player, int percentage) {
                        // Playback starts only once the whole file has been buffered
                        if (percentage == 100 && progressUpdater == null && !playbackStarted) {
                            chatAdapter.markAudioReady(playingPosition);
                            player.start();
                            player.seekTo((int) startTime);
                            // The runnable reads the player's position, pushes it to the playing
                            // row and reposts itself every 100 ms until its callbacks are removed.
                            progressUpdater = new Runnable() {
                                @Override
                                public void run() {
                                    chatAdapter.updateAudioProgress(playingPosition,
                                            mediaPlayer.getCurrentPosition());
                                    handler.postDelayed(this, 100L);
                                }
                            };
                            handler.postDelayed(progressUpdater, 100L);
                            playbackStarted = true;
                        }
                    }
                });
                // Preparation runs asynchronously, and buffering updates then drive the start of
                // playback above.
                mediaPlayer.prepareAsync();
                mediaPlayer.setOnCompletionListener(this::onPlaybackCompleted);
            } catch (IOException e) {
                // A failure to set the data source is rethrown as an unchecked exception.
                throw new RuntimeException(e);
            }
        }
    }

    //endregion

    @Override
    public void onAudioStopped(int position) {
        // Only the clip that is currently playing is paused; progressUpdater keeps its value, so
        // resuming the same position posts it again.
        if (playingPosition == position && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            handler.removeCallbacks(progressUpdater);
        }
    }

    @Override
    public void onAudioRetryAction(int position) {
        // The int argument goes straight to seekTo as a millisecond offset, and only while a clip
        // is playing.
        if(playingPosition != -1 && mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.seekTo(position);
        }
    }

    @Override
    public void onImageAction(String text) {
        FragmentManager fragmentManager = getChildFragmentManager();
        // An existing viewer under the same tag is removed first, so showing a new image does not
        // stack dialogs.
        Fragment fragment = fragmentManager.findFragmentByTag("view_photo_dialog");
        if (fragment != null) {
            fragmentManager.beginTransaction().remove(fragment).commit();
        }
        ImageViewerDialog.newInstance(text)
                .show(fragmentManager, "view_photo_dialog");
    }

    @Override
    public void onItemAction(int position) {
        // The row refresh is deferred through chatView.postOnList.
        chatView.postOnList(() -> refreshProgressAt(position));
    }

}
