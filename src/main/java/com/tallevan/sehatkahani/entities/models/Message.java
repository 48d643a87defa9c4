/*
 * Models a chat message within a consultation, covering text, call events, file attachments,
 * photos and audio, plus client-side state for sending and audio playback. Gson maps it from JSON,
 * with MessageTimeJsonAdapter handling the time and the userId key feeding senderId. toMap turns
 * the sendable text fields into text/plain parts for a multipart request. A new message gets a
 * random compareId, PENDING status, PAUSED audio and an empty photo. The copy constructor
 * duplicates every field reference, and createPlaceholder marks a fresh message as a placeholder.
 * Nested classes hold the int constants for message types and image and audio states, plus the
 * Photo value.
 */
package com.tallevan.sehatkahani.entities.models;

import com.tallevan.sehatkahani.entities.MessageTime;
import com.tallevan.sehatkahani.entities.MessageTimeJsonAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * A Message used for text, audio, and file sharing.
 */
public class Message {
    private String body;
    /**
     * Gson uses MessageTimeJsonAdapter for this field instead of reflecting into MessageTime.
     */
    @JsonAdapter(MessageTimeJsonAdapter.class)
    private MessageTime messageTime;
    /**
     * Holds one of the Type constants, which the isType methods test; the default 0 matches none
     * of them.
     */
    private int messageTypeId;
    /**
     * consultationId and chatSessionId are ints, so an unset one is 0 in equals, hashCode and
     * toMap.
     */
    private int consultationId;
    private int chatSessionId;
    /**
     * Kept as text and compared as a string in equals; nothing here parses it.
     */
    private String duration;
    /**
     * A random id to identify the message
     */
    private String compareId;
    private String audioUrl;
    /**
     * Waveform samples, compared and hashed by content through Arrays.equals and Arrays.hashCode
     * rather than by identity.
     */
    private int[] audioWaveSample;
    private long audioDurationInMillis;
    /**
     * Both the total length and the current position take part in equals, so advancing the
     * position makes a message unequal to an earlier copy.
     */
    private long audioCurrentDurationInMillis;
    /**
     * Holds an ImageState constant; the default 0 is neither LOAD_FAILED nor LOAD_SUCCESSFUL.
     */
    private int imageState;
    /**
     * Starts as PENDING in the no-arg constructor and is left out of toMap.
     */
    private MessageStatus status;
    /**
     * The upload part for an attachment; toMap leaves it out, and equals compares it with the
     * part's own equals.
     */
    private MultipartBody.Part attachedFile;
    private Photo photo;
    /**
     * One of {@link AudioState}
     */
    private int audioState;
    private float audioProgress;
    /**
     * Whether the buffering of the audio has completed
     */
    private boolean isBufferingComplete;
    /**
     * Defaults to false; createPlaceholder sets it, and the copy constructor carries it over.
     */
    private boolean isPlaceholder;
    private boolean audioDownloadComplete;
    /**
     * Read from and written to the JSON key userId; toMap sends it under the same key.
     */
    @SerializedName("userId")
    private String senderId;

    public Message() {
        // Each new instance gets a fresh UUID, and the copy constructor keeps it, so a copy and
        // its source share a compareId even though equals never looks at it.
        compareId = UUID.randomUUID().toString();
        status = MessageStatus.PENDING;
        // Audio starts PAUSED, value 3, rather than the int default 0, which is DOWNLOADING.
        audioState = AudioState.PAUSED;
        isPlaceholder = false;
        // An empty photo instead of null keeps getPhoto non-null for messages built through this
        // constructor.
        photo = new Photo("", 0, 0);
    }

    /**
     * Copies every field, but by reference: the copy shares the same MessageTime, Photo, wave
     * sample array and attached file, so calling setUrl on the copy's Photo also changes the
     * source.
     */
    public Message(Message message) {
        this.compareId = message.getCompareId();
        this.senderId = message.getSenderId();
        this.body = message.getBody();
        this.messageTime = message.getMessageTime();
        this.messageTypeId = message.getMessageTypeId();
        this.consultationId = message.getConsultationId();
        this.chatSessionId = message.getChatSessionId();
        this.duration = message.getDuration();
        this.status = message.getStatus();
        this.attachedFile = message.getAttachedFile();
        this.audioUrl = message.getAudioUrl();
        this.audioProgress = message.getAudioProgress();
        this.audioWaveSample = message.getAudioWaveSample();
        this.audioDurationInMillis = message.getAudioDurationInMillis();
        this.audioState = message.getAudioState();
        this.audioDownloadComplete = message.isAudioDownloadComplete();
        this.isPlaceholder = message.isPlaceholder();
        this.isBufferingComplete = message.isBufferingComplete();
        this.audioCurrentDurationInMillis = message.getAudioCurrentDurationInMillis();
        this.imageState = message.getImageState();
        this.photo = message.getPhoto();
    }

    /**
     * Built through the no-arg constructor, so a placeholder also has its own compareId, PENDING
     * status and PAUSED audio.
     */
    public static Message createPlaceholder() {
        Message message = new Message();
        message.setPlaceholder(true);
        return message;
    }

    /**
     * Compares every field except compareId, so two messages with identical content are equal
     * regardless of compareId, while any difference in playback state such as audioState or
     * audioProgress makes them unequal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Message message = (Message) o;

        // Primitive comparisons run first, so most mismatches return before any string or array
        // work.
        if (getMessageTypeId() != message.getMessageTypeId()) return false;
        if (getConsultationId() != message.getConsultationId()) return false;
        if (getChatSessionId() != message.getChatSessionId()) return false;
        if (getImageState() != message.getImageState()) return false;
        // Float.compare rather than ==, so NaN equals NaN and 0.0f differs from -0.0f.
        if (Float.compare(message.getAudioProgress(), getAudioProgress()) != 0) return false;
        if (getAudioDurationInMillis() != message.getAudioDurationInMillis()) return false;
        if (getAudioState() != message.getAudioState()) return false;
        if (isAudioDownloadComplete() != message.isAudioDownloadComplete()) return false;
        if (isBufferingComplete() != message.isBufferingComplete()) return false;
        if (getAudioCurrentDurationInMillis() != message.getAudioCurrentDurationInMillis())
            return false;
        if (isPlaceholder() != message.isPlaceholder()) return false;
        if (getSenderId() != null ? !getSenderId().equals(message.getSenderId()) : message.getSenderId() != null)
            return false;
        if (getBody() != null ? !getBody().equals(message.getBody()) : message.getBody() != null)
            return false;
        // Relies on MessageTime's own equals.
        if (getMessageTime() != null ? !getMessageTime().equals(message.getMessageTime()) : message.getMessageTime() != null)
            return false;
        if (getDuration() != null ? !getDuration().equals(message.getDuration()) : message.getDuration() != null)
            return false;
        // An enum, so reference comparison is enough and also handles null.
        if (getStatus() != message.getStatus()) return false;
        if (getAttachedFile() != null ? !getAttachedFile().equals(message.getAttachedFile()) : message.getAttachedFile() != null)
            return false;
        if (getPhoto() != null ? !getPhoto().equals(message.getPhoto()) : message.getPhoto() != null)
            return false;
        if (getAudioUrl() != null ? !getAudioUrl().equals(message.getAudioUrl()) : message.getAudioUrl() != null)
            return false;
        // Content comparison; two null arrays count as equal.
        return Arrays.equals(getAudioWaveSample(), message.getAudioWaveSample());
    }

    /**
     * Hashes the same fields as equals with the usual multiply-by-31 chain, compareId excluded, so
     * equal messages hash alike.
     */
    @Override
    public int hashCode() {
        int result = getSenderId() != null ? getSenderId().hashCode() : 0;
        result = 31 * result + (getBody() != null ? getBody().hashCode() : 0);
        result = 31 * result + (getMessageTime() != null ? getMessageTime().hashCode() : 0);
        // Int fields are added directly, since an int is its own hash.
        result = 31 * result + getMessageTypeId();
        result = 31 * result + getConsultationId();
        result = 31 * result + getChatSessionId();
        result = 31 * result + (getDuration() != null ? getDuration().hashCode() : 0);
        result = 31 * result + (getStatus() != null ? getStatus().hashCode() : 0);
        result = 31 * result + (getAttachedFile() != null ? getAttachedFile().hashCode() : 0);
        result = 31 * result + (getPhoto() != null ? getPhoto().hashCode() : 0);
        result = 31 * result + getImageState();
        result = 31 * result + (getAudioUrl() != null ? getAudioUrl().hashCode() : 0);
        result = 31 * result + Arrays.hashCode(getAudioWaveSample());
        // Zero contributes 0, and so does -0.0f, since -0.0f != 0.0f is false; any other progress
        // contributes its IEEE bit pattern, e.g. 0.5f adds 0x3F000000.
        result = 31 * result + (getAudioProgress() != 0.0f ? Float.floatToIntBits(getAudioProgress()) : 0);
        // XOR of the high and low 32 bits folds the long into an int; the current position below
        // is folded the same way.
        result = 31 * result + (int) (getAudioDurationInMillis() ^ (getAudioDurationInMillis() >>> 32));
        result = 31 * result + getAudioState();
        result = 31 * result + (isAudioDownloadComplete() ? 1 : 0);
        result = 31 * result + (isBufferingComplete() ? 1 : 0);
        result = 31 * result + (int) (getAudioCurrentDurationInMillis() ^ (getAudioCurrentDurationInMillis() >>> 32));
        result = 31 * result + (isPlaceholder() ? 1 : 0);
        return result;
    }

    public MultipartBody.Part getAttachedFile() {
        return attachedFile;
    }

    public long getAudioCurrentDurationInMillis() {
        return audioCurrentDurationInMillis;
    }

    public long getAudioDurationInMillis() {
        return audioDurationInMillis;
    }

    public float getAudioProgress() {
        return audioProgress;
    }

    public int getAudioState() {
        return audioState;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public int[] getAudioWaveSample() {
        return audioWaveSample;
    }

    public String getBody() {
        return body;
    }

    public int getChatSessionId() {
        return chatSessionId;
    }

    public String getCompareId() {
        return compareId;
    }

    public int getConsultationId() {
        return consultationId;
    }

    public String getDuration() {
        return duration;
    }

    public int getImageState() {
        return imageState;
    }

    public MessageTime getMessageTime() {
        return messageTime;
    }

    public int getMessageTypeId() {
        return messageTypeId;
    }

    public Photo getPhoto() {
        return photo;
    }

    public String getSenderId() {
        return senderId;
    }

    public MessageStatus getStatus() {
        return status;
    }

    public boolean isAudioDownloadComplete() {
        return audioDownloadComplete;
    }

    public boolean isBufferingComplete() {
        return isBufferingComplete;
    }

    public boolean isPlaceholder() {
        return isPlaceholder;
    }

    /**
     * @return true if this message holds an attachment
     */
    public boolean isTypeAttachment() {
        return messageTypeId == Type.ATTACHMENT;
    }

    /**
     * @return true if this message holds an audio file
     */
    public boolean isTypeAudio() {
        return messageTypeId == Type.AUDIO;
    }

    /**
     * @return True if this message holds a video or voice call messageTypeId
     */
    public boolean isTypeCall() {
        // Matches the missed, rejected and ended call types, ids 3, 5 and 8 to 13; e.g. type 11
        // passes through isTypeCallMissed.
        return isTypeCallMissed() || isTypeCallRejected() || isTypeCallEnd();
    }

    /**
     * @return True if this is a video or voice call end messageTypeId
     */
    public boolean isTypeCallEnd() {
        // Only the two ended ids match: 3 for voice and 5 for video.
        return messageTypeId == Type.VOICE_CALL_END || messageTypeId == Type.VIDEO_CALL_END;
    }

    /**
     * @return True if this is a video or voice call missed messageTypeId
     */
    public boolean isTypeCallMissed() {
        // Sender and receiver variants both count, so any of 10, 11, 12 or 13 matches.
        return messageTypeId == Type.VOICE_CALL_MISSED_SENDER || messageTypeId == Type.VOICE_CALL_MISSED_RECEIVER || messageTypeId == Type.VIDEO_CALL_MISSED_SENDER || messageTypeId == Type.VIDEO_CALL_MISSED_RECEIVER;
    }

    /**
     * @return True if this is a video or voice call rejected messageTypeId
     */
    public boolean isTypeCallRejected() {
        // Ids 8 and 9, voice and video.
        return messageTypeId == Type.VOICE_CALL_REJECTED || messageTypeId == Type.VIDEO_CALL_REJECTED;
    }

    /**
     * @return True if this message holds plain text
     */
    public boolean isTypeText() {
        return messageTypeId == Type.TEXT;
    }

    public void setAttachedFile(MultipartBody.Part attachedFile) {
        this.attachedFile = attachedFile;
    }

    public void setAudioCurrentDurationInMillis(long audioCurrentDurationInMillis) {
        this.audioCurrentDurationInMillis = audioCurrentDurationInMillis;
    }

    public void setAudioDownloadComplete(boolean audioDownloadComplete) {
        this.audioDownloadComplete = audioDownloadComplete;
    }

    public void setAudioDurationInMillis(long audioDurationInMillis) {
        this.audioDurationInMillis = audioDurationInMillis;
    }

    public void setAudioProgress(float audioProgress) {
        this.audioProgress = audioProgress;
    }

    public void setAudioState(int audioState) {
        this.audioState = audioState;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public void setAudioWaveSample(int[] audioWaveSample) {
        this.audioWaveSample = audioWaveSample;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setBufferingComplete(boolean isBufferingComplete) {
        this.isBufferingComplete = isBufferingComplete;
    }

    public void setChatSessionId(int chatSessionId) {
        this.chatSessionId = chatSessionId;
    }

    public void setCompareId(String compareId) {
        this.compareId = compareId;
    }

    public void setConsultationId(int consultationId) {
        this.consultationId = consultationId;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setImageState(int imageState) {
        this.imageState = imageState;
    }

    public void setMessageTime(MessageTime messageTime) {
        this.messageTime = messageTime;
    }

    public void setMessageTypeId(int messageTypeId) {
        this.messageTypeId = messageTypeId;
    }

    public void setPhoto(Photo photo) {
        this.photo = photo;
    }

    public void setPlaceholder(boolean placeholder) {
        isPlaceholder = placeholder;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public void setStatus(MessageStatus status) {
        this.status = status;
    }

    /**
     * Creates a map of the message
     *
     * @return The message fields as text/plain request bodies
     */
    public Map<String, RequestBody> toMap() {
        // Every part shares this text/plain media type.
        MediaType type = MediaType.parse("text/plain");

        Map<String, RequestBody> map = new HashMap<>();
        // A null body or senderId goes out as an empty string rather than being dropped, so the
        // map always holds exactly five keys.
        map.put("message", RequestBody.create(body != null ? body : "", type));
        // Int fields go out as decimal text, e.g. consultationId 42 becomes "42", and an unset id
        // is sent as "0".
        map.put("messageTypeId", RequestBody.create(String.valueOf(messageTypeId), type));
        map.put("consultationId", RequestBody.create(String.valueOf(consultationId), type));
        map.put("chatSessionId", RequestBody.create(String.valueOf(chatSessionId), type));
        map.put("userId", RequestBody.create(senderId != null ? senderId : "", type));

        // A new mutable HashMap is built on each call, so callers can add further parts such as
        // the attached file.
        return map;
    }

    /**
     * Load states of the message's image
     */
    public static class ImageState {
        /**
         * Image has been loaded successfully
         */
        public static final int LOAD_SUCCESSFUL = 2;
        public static final int LOAD_FAILED = 1;
    }

    /**
     * Playback states of an audio message
     */
    public static class AudioState {
        /**
         * The audio is being downloaded
         */
        public static final int DOWNLOADING = 0;
        /**
         * The audio is being buffered
         */
        public static final int BUFFERING = 1;
        /**
         * The audio is being played
         */
        public static final int PLAYING = 2;
        /**
         * The audio is paused
         */
        public static final int PAUSED = 3;
    }

    /**
     * Stores information about a photo
     */
    public static class Photo {
        private String url;
        private int height;
        private int width;

        /**
         * Parameters run url, height, width; height and width are both int, so swapping them
         * compiles without warning.
         */
        public Photo(String url, int height, int width) {
            this.url = url;
            this.height = height;
            this.width = width;
        }

        public int getHeight() {
            return height;
        }

        public String getUrl() {
            return url;
        }

        public int getWidth() {
            return width;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        /**
         * Compares url, height and width; since setters change these fields, mutating a Photo
         * alters its equality and hash.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            Photo photo = (Photo) o;

            if (getHeight() != photo.getHeight()) return false;
            if (getWidth() != photo.getWidth()) return false;
            return getUrl() != null ? getUrl().equals(photo.getUrl()) : photo.getUrl() == null;
        }

        @Override
        public int hashCode() {
            // Uses the same three fields as equals, with a null url contributing 0.
            int result = getUrl() != null ? getUrl().hashCode() : 0;
            result = 31 * result + getHeight();
            result = 31 * result + getWidth();
            return result;
        }
    }

    /**
     * Message type ids
     */
    public static class Type {
        /**
         * Plain text message
         */
        public static final int TEXT = 1;
        /**
         * A rejected voice call
         */
        public static final int VOICE_CALL_REJECTED = 8;
        /**
         * A rejected video call
         */
        public static final int VIDEO_CALL_REJECTED = 9;
        /**
         * A missed voice call, sender side
         */
        public static final int VOICE_CALL_MISSED_SENDER = 10;
        /**
         * A missed voice call, receiver side
         */
        public static final int VOICE_CALL_MISSED_RECEIVER = 12;
        /**
         * A missed video call, sender side
         */
        public static final int VIDEO_CALL_MISSED_SENDER = 11;
        /**
         * A missed video call, receiver side
         */
        public static final int VIDEO_CALL_MISSED_RECEIVER = 13;
        /**
         * An ended voice call
         */
        public static final int VOICE_CALL_END = 3;
        /**
         * An ended video call
         */
        public static final int VIDEO_CALL_END = 5;
        /**
         * A file attachment
         */
        public static final int ATTACHMENT = 14;
        /**
         * An audio file
         */
        public static final int AUDIO = 15;
    }
}
