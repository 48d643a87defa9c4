/*
 * Holds a chat session's identifiers, times and status as an Android Parcelable. The fields are
 * private and have no setters, so the Parcel constructor is the only place that assigns them.
 * loadJson leaves them unchanged. The Parcel constructor and writeToParcel must keep the same
 * field order, or values land in the wrong fields when the session crosses process or activity
 * boundaries.
 */
package com.tallevan.sehatkahani.entities.chat;

import android.os.Parcel;
import android.os.Parcelable;

import com.tallevan.sehatkahani.entities.base.BaseEntity;
import com.google.gson.JsonElement;

public class ChatSession extends BaseEntity implements Parcelable {
    private int id;
    private String userId;
    private int consultationId;
    private String externalSessionId;
    private String startTime;
    private String endTime;
    private int status;

    /**
     * Reads in exactly the order writeToParcel writes. startTime and endTime come before
     * externalSessionId even though the fields are declared in a different order.
     */
    protected ChatSession(Parcel in) {
        id = in.readInt();
        userId = in.readString();
        consultationId = in.readInt();
        startTime = in.readString();
        endTime = in.readString();
        externalSessionId = in.readString();
        status = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(userId);
        dest.writeInt(consultationId);
        dest.writeString(startTime);
        dest.writeString(endTime);
        dest.writeString(externalSessionId);
        dest.writeInt(status);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ChatSession> CREATOR = new Creator<ChatSession>() {
        @Override
        public ChatSession createFromParcel(Parcel in) {
            return new ChatSession(in);
        }

        @Override
        public ChatSession[] newArray(int size) {
            return new ChatSession[size];
        }
    };

    @Override
    public void loadJson(JsonElement jsonElement) {

    }

    public int getId() {
        return id;
    }

    /**
     * Returns the external session identifier, not the numeric id above.
     */
    public String getSessionId() {
        return externalSessionId;
    }
}
