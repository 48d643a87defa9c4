/*
 * Carries what the app needs to start a call: the session id, token, chat session id and
 * consultation id inherited from OpenTokSession, plus the message that triggered the call and the
 * other user's name and photo. loadJson fills it from a nested server response with data, session,
 * message and otherUser objects. The Parcel pair and the copy constructor carry the same eighteen
 * fields. Equality and hashing use only the message id. The date helpers parse messageTimestamp as
 * a UTC ISO string and turn it into labels for call and conversation lists.
 */
package com.tallevan.sehatkahani.entities.chat;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.format.DateFormat;

import com.tallevan.sehatkahani.utils.AppUtils;
import com.tallevan.sehatkahani.utils.DateTimeHelper;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sehatkahani.app.R;
import com.talleno.android.utilities.JsonUtils;
import com.talleno.android.utilities.StringUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

// Chat session and message info needed to set up a call.
public class InitCallEntity extends OpenTokSession implements Parcelable {

    /**
     * Message id from the response. equals and hashCode compare only this value.
     */
    private int id;

    private String message;

    /**
     * Expected in the form yyyy-MM-dd'T'HH:mm:ss.SSS'Z' in UTC, which is what getDate parses.
     */
    private String messageTimestamp;

    private String userId;

    private int status;

    /**
     * Two values are given meaning here: -1000 marks a scheduled entry and 6 marks an audio call.
     */
    private int messageTypeId;

    private String updatedAt;

    private String createdAt;

    private String userFirstName;

    private String userLastName;

    private String userPhoto;

    private String displayName;

    private String placeName;

    /**
     * Kept as the raw string from the message object; nothing here parses it.
     */
    private String duration;

    public InitCallEntity() {
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessageTimestamp() {
        return messageTimestamp;
    }

    public void setMessageTimestamp(String messageTimestamp) {
        this.messageTimestamp = messageTimestamp;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getMessageTypeId() {
        return messageTypeId;
    }

    public void setMessageTypeId(int messageTypeId) {
        this.messageTypeId = messageTypeId;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getUserFirstName() {
        return userFirstName;
    }

    public void setUserFirstName(String userFirstName) {
        this.userFirstName = userFirstName;
    }

    public String getUserLastName() {
        return userLastName;
    }

    public void setUserLastName(String userLastName) {
        this.userLastName = userLastName;
    }

    public String getUserPhoto() {
        return userPhoto;
    }

    public void setUserPhoto(String userPhoto) {
        this.userPhoto = userPhoto;
    }

    /**
     * A blank or null displayName falls back to the first name, which may itself be null when no
     * otherUser was loaded.
     */
    public String getDisplayName() {
        if(StringUtils.isBlank(displayName)){
            return getUserFirstName();
        }else{
            return displayName;
        }
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getPlaceName() {
        return placeName;
    }

    public void setPlaceName(String placeName) {
        this.placeName = placeName;
    }

    /**
     * These overrides read and write the same protected fields that OpenTokSession declares, so
     * they behave like the inherited accessors.
     */
    @Override
    public int getChatSessionId() {
        return chatSessionId;
    }

    @Override
    public void setChatSessionId(int chatSessionId) {
        this.chatSessionId = chatSessionId;
    }

    @Override
    public int getConsultationId() {
        return consultationId;
    }

    @Override
    public void setConsultationId(int consultationId) {
        this.consultationId = consultationId;
    }

    @Override
    public String getSessionId() {
        return sessionId;
    }

    @Override
    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    @Override
    public String getToken() {
        return token;
    }

    @Override
    public void setToken(String token) {
        this.token = token;
    }

    /**
     * True only for the -1000 message type.
     */
    public boolean isScheduledType(){
        return  messageTypeId == -1000? true:false;
    }

    /**
     * Compares the message type with 6; any other type, including the scheduled -1000, is not an
     * audio call.
     */
    public boolean isAudioCall() {
        return getMessageTypeId() == 6;
    }

    /**
     * Parses data.session for the call credentials, then data.message and data.otherUser for the
     * message and user details. Each missing level stops parsing at that point. Without data or
     * session nothing changes. Without message the session id, token and chatSessionId are already
     * set, but the message fields keep their old values.
     */
    @Override
    public void loadJson(JsonElement jsonElement) {
        if (JsonUtils.isNull(jsonElement)) {
            return;
        }

        JsonObject rootObject = jsonElement.getAsJsonObject();
        JsonObject dataObject = JsonUtils.getObject(rootObject, "data");
        if (dataObject == null) {
            return;
        }

        JsonObject sessionObject = JsonUtils.getObject(dataObject, "session");
        if (sessionObject == null) {
            return;
        }

        sessionId = JsonUtils.getString(sessionObject, "sessionId");
        token = JsonUtils.getString(sessionObject, "token");
        chatSessionId = JsonUtils.getInt(sessionObject, "chatSessionId");


        JsonObject messageObject = JsonUtils.getObject(dataObject, "message");
        if (messageObject == null) {
            return;
        }

        // otherUser is optional here; unlike the objects above, a missing value does not end
        // parsing.
        JsonObject userObject = JsonUtils.getObject(dataObject, "otherUser");

        id = JsonUtils.getInt(messageObject, "id");
        message = JsonUtils.getString(messageObject, "message");
        messageTimestamp = JsonUtils.getString(messageObject, "messageTime");
        userId = JsonUtils.getString(userObject, "id");
        status = JsonUtils.getInt(messageObject, "status");
        messageTypeId = JsonUtils.getInt(messageObject, "messageTypeId");
        updatedAt = JsonUtils.getString(messageObject, "updatedAt");
        createdAt = JsonUtils.getString(messageObject, "createdAt");
        // The consultation id is taken from the message object, not from the session object.
        consultationId = JsonUtils.getInt(messageObject, "consultationId");

        duration = JsonUtils.getString(messageObject, "duration");

        // Names and photo are only overwritten when otherUser is present, so earlier values
        // survive a response without it.
        if (userObject != null) {
            userFirstName = JsonUtils.getString(userObject, "firstName");
            userLastName = JsonUtils.getString(userObject, "lastName");
            userPhoto = JsonUtils.getString(userObject, "photo");
            displayName = JsonUtils.getString(userObject, "displayName");
        }
    }

    /**
     * The sequence here is the contract for the Parcel constructor. The session id and token go
     * last, after duration, and chatSessionId and consultationId sit between createdAt and the
     * user names.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.message);
        dest.writeString(this.messageTimestamp);
        dest.writeString(this.userId);
        dest.writeInt(this.status);
        dest.writeInt(this.messageTypeId);
        dest.writeString(this.updatedAt);
        dest.writeString(this.createdAt);
        dest.writeInt(this.chatSessionId);
        dest.writeInt(this.consultationId);
        dest.writeString(this.userFirstName);
        dest.writeString(this.userLastName);
        dest.writeString(this.userPhoto);
        dest.writeString(this.displayName);
        dest.writeString(this.placeName);
        dest.writeString(this.duration);
        dest.writeString(this.sessionId);
        dest.writeString(this.token);
    }

    /**
     * Copies every field through the getters. displayName goes through getDisplayName, so a blank
     * display name becomes the first name in the copy. For example, a blank display name with
     * first name "Ali" gives a copy whose display name is "Ali".
     */
    public InitCallEntity(InitCallEntity entity) {
        this.id = entity.getId();
        this.message = entity.getMessage();
        this.messageTimestamp = entity.getMessageTimestamp();
        this.userId = entity.getUserId();
        this.status = entity.getStatus();
        this.messageTypeId = entity.getMessageTypeId();
        this.updatedAt = entity.getUpdatedAt();
        this.createdAt = entity.getCreatedAt();
        this.userFirstName = entity.getUserFirstName();
        this.userLastName = entity.getUserLastName();
        this.userPhoto = entity.getUserPhoto();
        this.displayName = entity.getDisplayName();
        this.placeName = entity.getPlaceName();
        this.duration = entity.getDuration();
        this.chatSessionId = entity.getChatSessionId();
        this.consultationId = entity.getConsultationId();
        this.sessionId = entity.getSessionId();
        this.token = entity.getToken();
    }

    /**
     * Reads in the same order writeToParcel writes; keep the two in step when adding fields.
     */
    protected InitCallEntity(Parcel in) {
        this.id = in.readInt();
        this.message = in.readString();
        this.messageTimestamp = in.readString();
        this.userId = in.readString();
        this.status = in.readInt();
        this.messageTypeId = in.readInt();
        this.updatedAt = in.readString();
        this.createdAt = in.readString();
        this.chatSessionId = in.readInt();
        this.consultationId = in.readInt();
        this.userFirstName = in.readString();
        this.userLastName = in.readString();
        this.userPhoto = in.readString();
        this.displayName = in.readString();
        this.placeName = in.readString();
        this.duration = in.readString();
        this.sessionId = in.readString();
        this.token = in.readString();
    }

    public static final Creator<InitCallEntity> CREATOR = new Creator<InitCallEntity>() {
        @Override
        public InitCallEntity createFromParcel(Parcel source) {
            return new InitCallEntity(source);
        }

        @Override
        public InitCallEntity[] newArray(int size) {
            return new InitCallEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Two entities with the same message id are equal even if their sessions or names differ.
     * Lists and sets therefore treat them as one item.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof InitCallEntity) {
            return ((InitCallEntity) obj).getId() == getId();
        } else {
            return false;
        }
    }

    /**
     * Uses the id so the hash stays consistent with equals.
     */
    @Override
    public int hashCode() {
        return getId();
    }

    /**
     * Builds a new formatter on each call. The pattern treats Z as a literal, and the zone is set
     * to UTC so the parsed instant is correct. A null or malformed timestamp makes parse throw,
     * and the catch turns that into a null result.
     */
    public Date getDate(){
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            return format.parse(messageTimestamp);
        }catch (Exception e){
        }
        return null;
    }

    /**
     * Returns an empty string when conversion fails. The result is upper-cased, so a lowercase pm
     * marker shows as PM.
     */
    public String getFormattedDate() {
        String timeToReturn = "";
        try {
            timeToReturn = DateTimeHelper.convertIsoDate(messageTimestamp, "MMM dd, yyyy h:mm a").toUpperCase();
        }catch (Exception e){
            e.printStackTrace();
        }
        return timeToReturn;
    }

    /**
     * Picks a label by comparing with the current time. The same day gives an "h:mm aa"
     * time, and the previous day gives the yesterday string. The same year gives the
     * weekday name, and anything else gives "yy/MM/dd".
     */
    public String getFormattedDateForConversation() {
        Date messageDate = getDate();
        // Without a parseable timestamp there is nothing to compare, so the label is empty.
        if (messageDate == null) {
            return "";
        }
        // Calendar.getInstance uses the device's default zone, so the UTC instant is compared and
        // shown in local time.
        Calendar date = Calendar.getInstance();
        date.setTime(messageDate);
        String timeToReturn = "";
        Calendar now = Calendar.getInstance();
        // Clones so that moving yesterday back a day does not also shift now.
        Calendar yesterday = (Calendar) now.clone();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        // YEAR is compared along with DAY_OF_YEAR because day numbers repeat each year. On the
        // first day of a year, yesterday falls in the previous year and still matches correctly.
        if (now.get(Calendar.YEAR) == date.get(Calendar.YEAR)
                && now.get(Calendar.DAY_OF_YEAR) == date.get(Calendar.DAY_OF_YEAR)) {
            timeToReturn = DateFormat.format("h:mm aa", date).toString();
        } else if (yesterday.get(Calendar.YEAR) == date.get(Calendar.YEAR)
                && yesterday.get(Calendar.DAY_OF_YEAR) == date.get(Calendar.DAY_OF_YEAR)) {
            timeToReturn = AppUtils.getAppString(R.string.yesterday);
        } else if (now.get(Calendar.YEAR) == date.get(Calendar.YEAR)) {
            timeToReturn = date.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault());
        } else {
            timeToReturn = DateFormat.format("yy/MM/dd", date).toString();
        }
        return timeToReturn;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    /**
     * A null part prints as the text "null", so a user with only a first name gives that name
     * followed by " null".
     */
    public String getUserFullName() {
        return String.format("%s %s", userFirstName, userLastName);
    }
}
