/*
 * Holds one chat entry of a consultation chat session, filled either from a server JSON object
 * through loadJson or from a push payload through one of the two loadJsonForPush overloads. The
 * push loaders also copy the profile stored in AppPreferences into the recipient fields, which
 * loadJson never touches. Instances travel between Android components as a Parcelable, so the
 * writer and the Parcel constructor must keep the same field order. toMessage turns an entry into
 * the Message model with status SENT, and equality and hashing look only at the id.
 */
package com.tallevan.sehatkahani.entities.chat;

import android.os.Parcel;
import android.os.Parcelable;

import com.tallevan.sehatkahani.entities.MessageTime;
import com.tallevan.sehatkahani.entities.models.Message;
import com.tallevan.sehatkahani.entities.models.MessageStatus;
import com.tallevan.sehatkahani.entities.models.ProfileData;
import com.tallevan.sehatkahani.utils.AppPreferences;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.talleno.android.entities.BaseEntity;
import com.talleno.android.utilities.JsonUtils;
import com.talleno.android.utilities.StringUtils;

/**
 * Extends BaseEntity, whose loadJson is overridden below for the non-push JSON form.
 */
public class TextChatMessage extends BaseEntity implements Parcelable {

  /**
   * Android's Parcel machinery uses CREATOR to rebuild instances, and createFromParcel delegates
   * to the protected Parcel constructor, so any field written in writeToParcel must also be read
   * there in the same position.
   */
  public static final Creator<TextChatMessage> CREATOR = new Creator<TextChatMessage>() {
    @Override public TextChatMessage createFromParcel(Parcel source) {return new TextChatMessage(source);}

    @Override public TextChatMessage[] newArray(int size) {return new TextChatMessage[size];}
  };
  private int id;
  private String message;
  private String messageTimestamp;
  private String userId;
  private int status;
  private int messageTypeId;
  private String updatedAt;
  private String createdAt;
  private int chatSessionId;
  private int consultationId;
  private String userFirstName;
  private String thumbnail;
  private String userLastName;
  private String userPhoto;
  private String displayName;
  private String placeName;
  private String duration;
  /**
   * Both push loaders force this to true, while loadJson takes it from the payload's
   * "isCallAvailable" key.
   */
  private boolean isCallAvailable;
  /**
   * The recipient fields are set only by the push loaders, from the AppPreferences profile, and
   * loadJson leaves them as they were.
   */
  private String recipientFirstName;
  private String recipientLastName;
  private String recipientUserId;
  private String recipientDisplayName;
  private String recipienPhoto;
  private String recipientPlaceName;
  /**
   * token and tokboxSessionId come only from push payloads, under the keys "token" and "tsId".
   */
  private String token;
  private String tokboxSessionId;
  private String chatSessionFor;
  private String audioUrl;

  /**
   * The only object-typed field; it is parceled as one Gson JSON string rather than field by
   * field.
   */
  private Message.Photo photo;

  public TextChatMessage() {
  }

  /**
   * Two entries are equal when their ids match, whatever their other fields hold; entries whose id
   * was never set keep the int default 0 and so all compare equal to each other.
   */
  @Override public boolean equals(Object obj) {
    return obj instanceof TextChatMessage && ((TextChatMessage) obj).getId() == this.getId();
  }

  /**
   * Returns the id itself so that equal entries always hash alike, as equals requires.
   */
  @Override public int hashCode() {
    return this.getId();
  }

  /**
   * Falls back to first and last name joined by one space when StringUtils.isBlank reports
   * displayName blank, e.g. first "A" and last "B" give "A B"; a null name part is concatenated as
   * the text "null".
   */
  public String getDisplayName() {
    return StringUtils.isBlank(displayName) ? getUserFirstName() + " " + getUserLastName()
        : displayName;
  }

  /**
   * Unlike getDisplayName this ignores displayName and always formats the two raw name fields, and
   * String.format renders a null field as "null".
   */
  public String getUserFullName() {
    return String.format("%s %s", userFirstName, userLastName);
  }

  public boolean isAudioCall() {
    // message type 6 is an audio call
    return getMessageTypeId() == 6;
  }

  /**
   * Reads flat top-level keys, then names and picture from the nested "user" object; when that
   * object is absent the four user fields keep whatever values they had before.
   */
  @Override public void loadJson(JsonElement json) {

    JsonObject jsonObject = json.getAsJsonObject();
    JsonObject userJsonObject = JsonUtils.getObject(jsonObject, "user");

    id = JsonUtils.getInt(jsonObject, "id");
    message = JsonUtils.getString(jsonObject, "message");
    messageTimestamp = JsonUtils.getString(jsonObject, "messageTime");
    userId = JsonUtils.getString(jsonObject, "userId");
    status = JsonUtils.getInt(jsonObject, "status");
    messageTypeId = JsonUtils.getInt(jsonObject, "messageTypeId");
    updatedAt = JsonUtils.getString(jsonObject, "updatedAt");
    createdAt = JsonUtils.getString(jsonObject, "createdAt");
    chatSessionId = JsonUtils.getInt(jsonObject, "chatSessionId");
    consultationId = JsonUtils.getInt(jsonObject, "consultationId");
    thumbnail = JsonUtils.getString(jsonObject, "thumbnail");
    duration = JsonUtils.getString(jsonObject, "duration");
    isCallAvailable = JsonUtils.getBoolean(jsonObject, "isCallAvailable");

    if (userJsonObject != null) {

      userFirstName = JsonUtils.getString(userJsonObject, "firstName");
      userLastName = JsonUtils.getString(userJsonObject, "lastName");
      userPhoto = JsonUtils.getString(userJsonObject, "pictureUrl");
      displayName = JsonUtils.getString(userJsonObject, "displayName");
    }
  }

  /**
   * Reads the compact push form, where the four ids arrive as strings and "user" and "photo" are
   * themselves JSON text that needs a second parse. The method returns without changing anything
   * when JsonUtils.isNull reports json as null.
   */
  public void loadJsonForPush(JsonElement json) {

    if (JsonUtils.isNull(json)) {
      return;
    }

    JsonObject jsonObject = json.getAsJsonObject();
    // Integer.parseInt throws NumberFormatException for null or non-decimal text, so one bad id
    // stops the load partway with earlier fields already assigned; "mId":"42" gives id 42.
    id = Integer.parseInt(JsonUtils.getString(jsonObject, "mId"));
    messageTypeId = Integer.parseInt(JsonUtils.getString(jsonObject, "mTId"));
    chatSessionId = Integer.parseInt(JsonUtils.getString(jsonObject, "csId"));
    consultationId = Integer.parseInt(JsonUtils.getString(jsonObject, "cId"));
    thumbnail = JsonUtils.getString(jsonObject, "thumbnail");
    userId = JsonUtils.getString(jsonObject, "uId");
    // Unlike the four ids above, status is read directly as an int.
    status = JsonUtils.getInt(jsonObject, "status");
    token = JsonUtils.getString(jsonObject, "token");
    tokboxSessionId = JsonUtils.getString(jsonObject, "tsId");
    chatSessionFor = JsonUtils.getString(jsonObject, "csFor");
    String photoJsonString = JsonUtils.getString(jsonObject, "photo");
    // Gson decodes the photo JSON text into Message.Photo; a null string yields a null photo.
    photo = new Gson().fromJson(photoJsonString, Message.Photo.class);
    audioUrl = JsonUtils.getString(jsonObject, "audioUrl");


    // The stored profile becomes the recipient; with no profile stored, the recipient fields keep
    // their earlier values.
    ProfileData profile = AppPreferences.getProfile();

    if (profile != null) {
      recipientFirstName = profile.getFirstName();
      recipientLastName = profile.getLastName();
      recipienPhoto = profile.getProfileImage();
      recipientDisplayName = profile.getDisplayName();
      recipientUserId = profile.getId();
    }

    isCallAvailable = true;
    message = "";
    message = JsonUtils.getString(jsonObject, "msg");
    messageTimestamp = JsonUtils.getString(jsonObject, "msgTime");
    duration = JsonUtils.getString(jsonObject, "dur");
    // "user" holds JSON text, parsed here into an object whose short keys fn, ln, dn and pu feed
    // first name, last name, display name and photo URL.
    JsonObject userJsonObject = JsonUtils.parseObject(JsonUtils.getString(jsonObject, "user"));

    if (userJsonObject != null) {
      userFirstName = JsonUtils.getString(userJsonObject, "fn");
      userLastName = JsonUtils.getString(userJsonObject, "ln");
      displayName = JsonUtils.getString(userJsonObject, "dn");
      userPhoto = JsonUtils.getString(userJsonObject, "pu");
    }
  }

  /**
   * Builds a new Message from sender, body, type, ids and duration; status is always SENT and the
   * attached file always null, whatever this entry's own status holds.
   */
  public Message toMessage() {
    Message msg = new Message();
    msg.setSenderId(this.getUserId());
    msg.setBody(this.getMessage());
    msg.setMessageTypeId(this.getMessageTypeId());
    msg.setConsultationId(this.getConsultationId());
    msg.setChatSessionId(this.getChatSessionId());
    msg.setDuration(this.getDuration());

    // A new Photo is built from url, height and width, so the Message does not share this entry's
    // Photo object.
    if (photo != null) {
      msg.setPhoto(new Message.Photo(photo.getUrl(), photo.getHeight(), photo.getWidth()));
    } else {
      msg.setPhoto(null);
    }

    msg.setStatus(MessageStatus.SENT);
    msg.setAttachedFile(null);
    msg.setAudioUrl(this.audioUrl);

    MessageTime messageTime = new MessageTime();
    // Long.parseLong needs messageTimestamp to be decimal text, e.g. "12345" becomes epoch value
    // 12345; null or other text throws NumberFormatException before the Message is returned.
    messageTime.setTimestampEpoch(Long.parseLong(this.getMessageTimestamp()));
    msg.setMessageTime(messageTime);
    return msg;
  }

  /**
   * Zero means the parcel carries no special objects such as file descriptors.
   */
  @Override public int describeContents() {
    return 0;
  }

  /**
   * Writes every field in a fixed order that the Parcel constructor reads back exactly; inserting
   * or reordering a write without the matching read shifts every later field. The boolean goes out
   * as byte 1 or 0.
   */
  @Override public void writeToParcel(Parcel dest, int flags) {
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
    dest.writeString(this.thumbnail);
    dest.writeString(this.userLastName);
    dest.writeString(this.userPhoto);
    dest.writeString(this.displayName);
    dest.writeString(this.placeName);
    dest.writeString(this.duration);
    dest.writeByte(this.isCallAvailable ? (byte) 1 : (byte) 0);
    dest.writeString(this.recipientFirstName);
    dest.writeString(this.recipientLastName);
    dest.writeString(this.recipientUserId);
    dest.writeString(this.recipientDisplayName);
    dest.writeString(this.recipienPhoto);
    dest.writeString(this.recipientPlaceName);
    dest.writeString(this.token);
    dest.writeString(this.tokboxSessionId);
    dest.writeString(this.chatSessionFor);
    dest.writeString(this.audioUrl);
    // Written last as Gson JSON text and decoded again by Gson at the end of the Parcel
    // constructor.
    dest.writeString(new Gson().toJson(this.photo));
  }

  /**
   * Copies field by field through the getters, so each value is what the getter returns rather
   * than the raw field.
   */
  public TextChatMessage(TextChatMessage source) {

    this.id = source.getId();
    this.message = source.getMessage();

    this.messageTimestamp = source.getMessageTimestamp();
    this.userId = source.getUserId();
    this.status = source.getStatus();
    this.messageTypeId = source.getMessageTypeId();
    this.updatedAt = source.getUpdatedAt();
    this.createdAt = source.getCreatedAt();
    this.chatSessionId = source.getChatSessionId();
    this.consultationId = source.getConsultationId();
    this.thumbnail = source.getThumbnail();
    this.userFirstName = source.getUserFirstName();
    this.userLastName = source.getUserLastName();
    this.userPhoto = source.getUserPhoto();
    // Going through getDisplayName means a blank display name is stored in the copy as the joined
    // "first last" string, so the copy no longer falls back.
    this.displayName = source.getDisplayName();
    this.placeName = source.getPlaceName();
    this.isCallAvailable = source.getIsCallAvailable();
    this.duration = source.getDuration();
    this.recipientFirstName = source.getRecipientFirstName();
    this.recipientLastName = source.getRecipientLastName();
    this.recipientUserId = source.getRecipientUserId();
    this.recipientDisplayName = source.getRecipientDisplayName();
    this.recipienPhoto = source.getRecipienPhoto();
    this.recipientPlaceName = source.getRecipientPlaceName();
    this.token = source.getToken();
    this.tokboxSessionId = source.getTokboxSessionId();
    this.chatSessionFor = source.getChatSessionFor();
    // The Photo reference is shared, so changing that Photo object affects both entries.
    this.photo = source.getPhoto();
    this.audioUrl = source.getAudioUrl();
  }

  /**
   * Raw push string variant: parses the whole text, then works on its "data" object. Here ids are
   * read as ints through JsonUtils.getInt and "user" is a nested object, not JSON text. Unlike the
   * JsonElement overload, it never reads photo or audioUrl, leaving those fields untouched.
   */
  public void loadJsonForPush(String message) {

    JsonObject jsonObject = JsonUtils.getObject(JsonUtils.parseObject(message), "data");

    id = JsonUtils.getInt(jsonObject, "mId");
    messageTypeId = JsonUtils.getInt(jsonObject, "mTId");
    chatSessionId = JsonUtils.getInt(jsonObject, "csId");
    consultationId = JsonUtils.getInt(jsonObject, "cId");
    thumbnail = JsonUtils.getString(jsonObject, "thumbnail");
    userId = JsonUtils.getString(jsonObject, "uId");
    status = JsonUtils.getInt(jsonObject, "status");
    token = JsonUtils.getString(jsonObject, "token");
    tokboxSessionId = JsonUtils.getString(jsonObject, "tsId");
    chatSessionFor = JsonUtils.getString(jsonObject, "csFor");

    // Same recipient fill as the other push loader: the AppPreferences profile, if present,
    // becomes the recipient.
    ProfileData profile = AppPreferences.getProfile();

    if (profile != null) {
      recipientFirstName = profile.getFirstName();
      recipientLastName = profile.getLastName();
      recipienPhoto = profile.getProfileImage();
      recipientDisplayName = profile.getDisplayName();
      recipientUserId = profile.getId();
    }

    isCallAvailable = true;
    this.message = "";
    this.message = JsonUtils.getString(jsonObject, "msg");
    messageTimestamp = JsonUtils.getString(jsonObject, "msgTime");
    duration = JsonUtils.getString(jsonObject, "dur");
    // The user object is taken directly here, while the other overload parses "user" from a string
    // first.
    JsonObject userJsonObject = JsonUtils.getObject(jsonObject, "user");

    if (userJsonObject != null) {
      userFirstName = JsonUtils.getString(userJsonObject, "fn");
      userLastName = JsonUtils.getString(userJsonObject, "ln");
      displayName = JsonUtils.getString(userJsonObject, "dn");
      userPhoto = JsonUtils.getString(userJsonObject, "pu");
    }
  }

  /**
   * Mirrors writeToParcel read for read; any nonzero byte restores isCallAvailable as true.
   */
  protected TextChatMessage(Parcel in) {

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
    this.thumbnail = in.readString();
    this.userLastName = in.readString();
    this.userPhoto = in.readString();
    this.displayName = in.readString();
    this.placeName = in.readString();
    this.duration = in.readString();
    this.isCallAvailable = in.readByte() != 0;
    this.recipientFirstName = in.readString();
    this.recipientLastName = in.readString();
    this.recipientUserId = in.readString();
    this.recipientDisplayName = in.readString();
    this.recipienPhoto = in.readString();
    this.recipientPlaceName = in.readString();
    this.token = in.readString();
    this.tokboxSessionId = in.readString();
    this.chatSessionFor = in.readString();
    this.audioUrl = in.readString();
    // The photo is read last, matching its position in writeToParcel.
    this.photo = new Gson().fromJson(in.readString(), Message.Photo.class);
  }

  public String getAudioUrl() {
    return audioUrl;
  }

  public String getChatSessionFor() {
    return chatSessionFor;
  }

  public int getChatSessionId() {
    return chatSessionId;
  }

  public int getConsultationId() {
    return consultationId;
  }

  public String getCreatedAt() {
    return createdAt;
  }

  public String getDuration() {
    return duration;
  }

  public int getId() {
    return id;
  }

  public boolean getIsCallAvailable() {
    return isCallAvailable;
  }

  public String getMessage() {
    return message;
  }

  /**
   * Kept as raw text; toMessage is where it must parse as a long.
   */
  public String getMessageTimestamp() {
    return messageTimestamp;
  }

  public int getMessageTypeId() {
    return messageTypeId;
  }

  public Message.Photo getPhoto() {
    return photo;
  }

  public String getPlaceName() {
    return placeName;
  }

  public String getRecipienPhoto() {
    return recipienPhoto;
  }

  public String getRecipientDisplayName() {
    return recipientDisplayName;
  }

  public String getRecipientFirstName() {
    return recipientFirstName;
  }

  public String getRecipientLastName() {
    return recipientLastName;
  }

  public String getRecipientPlaceName() {
    return recipientPlaceName;
  }

  public String getRecipientUserId() {
    return recipientUserId;
  }

  public int getStatus() {
    return status;
  }

  public String getThumbnail() {
    return thumbnail;
  }

  public String getTokboxSessionId() {
    return tokboxSessionId;
  }

  public String getToken() {
    return token;
  }

  public String getUpdatedAt() {
    return updatedAt;
  }

  public String getUserFirstName() {
    return userFirstName;
  }

  public String getUserId() {
    return userId;
  }

  public String getUserLastName() {
    return userLastName;
  }

  public String getUserPhoto() {
    return userPhoto;
  }

  public boolean isScheduledType() {
    // message type -1000 marks a scheduled entry
    return this.messageTypeId == -1000;
  }

  public void setAudioUrl(String audioUrl) {
    this.audioUrl = audioUrl;
  }

  public void setChatSessionFor(String chatSessionFor) {
    this.chatSessionFor = chatSessionFor;
  }

  public void setChatSessionId(int chatSessionId) {
    this.chatSessionId = chatSessionId;
  }

  public void setConsultationId(int consultationId) {
    this.consultationId = consultationId;
  }

  public void setCreatedAt(String createdAt) {
    this.createdAt = createdAt;
  }

  /**
   * Setting a blank value makes getDisplayName return the joined first and last name instead.
   */
  public void setDisplayName(String displayName) {
    this.displayName = displayName;
  }

  public void setDuration(String duration) {
    this.duration = duration;
  }

  /**
   * Changing the id changes equals and hashCode, so an entry changed while held in a HashSet or
   * used as a HashMap key can no longer be found there.
   */
  public void setId(int id) {
    this.id = id;
  }

  public void setMessage(String message) {
    this.message = message;
  }

  /**
   * Must hold decimal integer text before toMessage is called, since toMessage parses it with
   * Long.parseLong.
   */
  public void setMessageTimestamp(String messageTimestamp) {
    this.messageTimestamp = messageTimestamp;
  }

  public void setMessageTypeId(int messageTypeId) {
    this.messageTypeId = messageTypeId;
  }

  /**
   * Stored as given; the copy constructor shares this object and toMessage copies it.
   */
  public void setPhoto(Message.Photo photo) {
    this.photo = photo;
  }

  public void setPlaceName(String placeName) {
    this.placeName = placeName;
  }

  /**
   * This status is not carried into toMessage, which always sets SENT.
   */
  public void setStatus(int status) {
    this.status = status;
  }

  public void setThumbnail(String thumbnail) {
    this.thumbnail = thumbnail;
  }

  public void setTokboxSessionId(String tokboxSessionId) {
    this.tokboxSessionId = tokboxSessionId;
  }

  public void setToken(String token) {
    this.token = token;
  }

  public void setUpdatedAt(String updatedAt) {
    this.updatedAt = updatedAt;
  }

  public void setUserFirstName(String userFirstName) {
    this.userFirstName = userFirstName;
  }

  public void setUserId(String userId) {
    this.userId = userId;
  }

  public void setUserLastName(String userLastName) {
    this.userLastName = userLastName;
  }

  public void setUserPhoto(String userPhoto) {
    this.userPhoto = userPhoto;
  }
}
