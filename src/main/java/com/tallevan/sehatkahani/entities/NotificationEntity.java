/*
 * Builds a notification from incoming data through two loaders. One takes a flat string map, turns
 * it into JSON with Gson, and converts ids with Integer.parseInt. The other takes a JSON element
 * and reads a nested "data" object, with ids as JSON numbers. Both loaders store the parsed JSON
 * text as the payload, map the same short keys onto fields, and parse the body again for the
 * online flag of doctor status notices. Fields stay as loaded until a setter or another load
 * changes them.
 */
package com.tallevan.sehatkahani.entities;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.talleno.android.entities.BaseEntity;
import com.talleno.android.utilities.JsonUtils;

import java.util.Map;

public class NotificationEntity extends BaseEntity {

  /**
   * Short wire keys shared by both loadJson overloads. Note that KEY_ID reads "threadId".
   */
  private static final String KEY_BODY = "body";
  private static final String KEY_TOKEN = "token";
  private static final String KEY_ONLINE = "online";
  private static final String KEY_TYPE = "type";
  private static final String KEY_TITLE = "title";
  private static final String KEY_CONSULTATION_ID = "cId";
  private static final String KEY_CHAT_SESSION_ID = "csId";
  private static final String KEY_MESSAGE_TYPE_ID = "mTId";
  private static final String KEY_CHAT_SESSION_FOR = "csFor";
  private static final String KEY_USER_ID = "uId";
  private static final String KEY_TOKBOX_SESSION_ID = "tsId";
  private static final String KEY_MESSAGE_ID = "mId";
  private static final String KEY_THUMBNAIL = "thumbnail";
  private static final String KEY_ID = "threadId";
  /**
   * The JSON text that was parsed: the whole flattened map in one overload, or the outer object
   * including its data member in the other.
   */
  private String payLoad;
  private String message;
  private String type;
  private String title;
  private int messageTypeId;
  private int consultationId;
  private int chatSessionId;
  private String chatSessionFor;
  private String otherUserId;
  private String tokboxToken;
  private String tokboxSessionID;
  private String status;
  private String timeStamp;
  private int messageId;
  private boolean online;
  private String thumbnail;
  private String threadId;

  public boolean isMuteNotifications() {
    return muteNotifications;
  }

  private boolean muteNotifications;

  /**
   * Round-trips the map through Gson so JsonUtils accessors can be used. Every value arrives as
   * text, so the int ids go through Integer.parseInt, which throws NumberFormatException on
   * non-integer text. For example, cId "12" sets consultationId to 12, while a missing cId leaves
   * its current value, which is 0 on a new object.
   */
  public void loadJson(Map<String, String> data) {
    Gson gson = new Gson();
    String jsonData = gson.toJson(data);

    JsonObject notificationJson = JsonUtils.parseObject(jsonData);
    this.payLoad = notificationJson.toString();
    this.message = JsonUtils.getString(notificationJson, KEY_BODY);
    this.type = JsonUtils.getString(notificationJson, KEY_TYPE);
    this.title = JsonUtils.getString(notificationJson, KEY_TITLE);

    if (notificationJson.has(KEY_CONSULTATION_ID)) {
      this.consultationId =
          Integer.parseInt(JsonUtils.getString(notificationJson, KEY_CONSULTATION_ID));
    }

    if (notificationJson.has(KEY_CHAT_SESSION_ID)) {
      this.chatSessionId =
          Integer.parseInt(JsonUtils.getString(notificationJson, KEY_CHAT_SESSION_ID));
    }

    if (notificationJson.has(KEY_MESSAGE_TYPE_ID)) {
      this.messageTypeId =
          Integer.parseInt(JsonUtils.getString(notificationJson, KEY_MESSAGE_TYPE_ID));
    }
    this.chatSessionFor = JsonUtils.getString(notificationJson, KEY_CHAT_SESSION_FOR);

    this.otherUserId = JsonUtils.getString(notificationJson, KEY_USER_ID);
    this.tokboxToken = JsonUtils.getString(notificationJson, KEY_TOKEN);
    this.tokboxSessionID = JsonUtils.getString(notificationJson, KEY_TOKBOX_SESSION_ID);
    // A default of "0" means a missing mId gives 0 instead of failing the parse. The other int
    // keys are guarded by has() checks instead.
    this.messageId = Integer.parseInt(JsonUtils.getString(notificationJson, KEY_MESSAGE_ID, "0"));
    this.status = JsonUtils.getString(notificationJson, "status");
    // Thumbnail is read from the raw map rather than the parsed JSON, so a missing key gives null.
    this.thumbnail = data.get(KEY_THUMBNAIL);

    // Only the exact lowercase text "true" sets the flag. Values such as "TRUE" or "1" leave it
    // false.
    this.muteNotifications = JsonUtils.getString(notificationJson, "muteNotifications")
        .equals(Boolean.TRUE.toString());
    this.threadId = JsonUtils.getString(notificationJson, KEY_ID);

    // For doctor status notices the body is itself JSON text, so it is parsed again and its online
    // member is read. For other types, online keeps its current value.
    if ("doctorAppStatus".equals(this.type)) {
      this.online =
          JsonUtils.getBoolean(JsonUtils.parseObject(this.message), "online");
    }
  }

  /**
   * Reads from the nested data object. Without one it returns right after storing payLoad and
   * leaves every other field unchanged. Ints here are read as JSON numbers through getInt, not
   * parsed from strings.
   */
  @Override public void loadJson(JsonElement jsonObj) {
    JsonObject notificationJson = jsonObj.getAsJsonObject();
    this.payLoad = notificationJson.toString();
    JsonObject dataJson = null;
    if (notificationJson.has("data")) {
      dataJson = JsonUtils.getObject(notificationJson, "data");
    }
    if (dataJson == null) return;
    this.message = JsonUtils.getString(dataJson, KEY_BODY);

    this.type = JsonUtils.getString(dataJson, KEY_TYPE);
    this.title = JsonUtils.getString(dataJson, KEY_TITLE);

    if (dataJson.has(KEY_CONSULTATION_ID)) {
      this.consultationId = JsonUtils.getInt(dataJson, KEY_CONSULTATION_ID);
    }

    if (dataJson.has(KEY_CHAT_SESSION_ID)) {
      this.chatSessionId = JsonUtils.getInt(dataJson, KEY_CHAT_SESSION_ID);
    }

    if (dataJson.has(KEY_MESSAGE_TYPE_ID)) {
      this.messageTypeId = JsonUtils.getInt(dataJson, KEY_MESSAGE_TYPE_ID);
    }
    this.chatSessionFor = JsonUtils.getString(dataJson, KEY_CHAT_SESSION_FOR);

    this.otherUserId = JsonUtils.getString(dataJson, KEY_USER_ID);
    this.tokboxToken = JsonUtils.getString(dataJson, KEY_TOKEN);
    this.tokboxSessionID = JsonUtils.getString(dataJson, KEY_TOKBOX_SESSION_ID);
    this.messageId = JsonUtils.getInt(dataJson, KEY_MESSAGE_ID);
    this.status = JsonUtils.getString(dataJson, "status");
    this.thumbnail = JsonUtils.getString(dataJson, KEY_THUMBNAIL);

    // Applies the same exact-match rule as the map overload, using the literal "true".
    this.muteNotifications = JsonUtils.getString(dataJson, "muteNotifications")
        .equals("true");
    this.threadId = JsonUtils.getString(dataJson, KEY_ID);

    if ("doctorAppStatus".equals(this.type)) {
      this.online =
          JsonUtils.getBoolean(JsonUtils.parseObject(this.message), "online");
    }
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

  public String getMessage() {
    return message;
  }

  public int getMessageId() {
    return messageId;
  }

  public int getMessageTypeId() {
    return messageTypeId;
  }

  public String getNotificationType() {
    return type;
  }

  public String getOtherUserId() {
    return otherUserId;
  }

  public String getPayload() {
    return payLoad;
  }

  public String getStatus() {
    return status;
  }

  public String getThreadId() {
    return threadId;
  }

  public String getThumbnail() {
    return thumbnail;
  }

  public String getTimeStamp() {
    return timeStamp;
  }

  public String getTitle() {
    return title;
  }

  public String getTokboxSessionID() {
    return tokboxSessionID;
  }

  public String getTokboxToken() {
    return tokboxToken;
  }

  public boolean isOnline() {
    return online;
  }

  public void setMessage(String message) {
    this.message = message;
  }

  public void setOnline(boolean online) {
    this.online = online;
  }

  public void setThreadId(String threadId) {
    this.threadId = threadId;
  }
}
