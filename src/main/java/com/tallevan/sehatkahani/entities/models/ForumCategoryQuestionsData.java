/*
 * Parcelable forum entry holding an id, a topic, a discussion count and the posting user's
 * ProfileData. Nullable Integers cross the parcel as a presence byte plus an optional int.
 * writeToParcel and the Parcel constructor share a fixed order that differs from the field
 * declarations: id, count, topic, then user.
 */
package com.tallevan.sehatkahani.entities.models;

import android.os.Parcel;
import android.os.Parcelable;

public class ForumCategoryQuestionsData implements Parcelable {
    public static final Creator<ForumCategoryQuestionsData> CREATOR = new Creator<ForumCategoryQuestionsData>() {
        @Override
        public ForumCategoryQuestionsData createFromParcel(Parcel source) {
            return new ForumCategoryQuestionsData(source);
        }

        @Override
        public ForumCategoryQuestionsData[] newArray(int size) {
            return new ForumCategoryQuestionsData[size];
        }
    };
    private Integer id;
    private String topic;
    private Integer discussionCount;
    private ProfileData user;

    /**
     * Empty constructor, leaving every field null until deserialisation fills it.
     */
    public ForumCategoryQuestionsData() {

    }

    /**
     * Writes id, then discussionCount, then topic, then user. The Parcel constructor must read in
     * exactly this order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null is written as byte 0 alone, and a value as byte 1 followed by the int. For example,
        // id 9 becomes 1 then 9.
        if (this.id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.id);
        }
        if (this.discussionCount == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.discussionCount);
        }
        dest.writeString(this.topic);
        // The user goes through writeParcelable, which also records its class name so the reader
        // can rebuild the right type.
        dest.writeParcelable(this.user, flags);
    }

    /**
     * Reads back in the write order, with the presence byte deciding whether an int follows.
     */
    protected ForumCategoryQuestionsData(Parcel in) {
        if (in.readByte() == 0) {
            this.id = null;
        } else {
            this.id = in.readInt();
        }
        if (in.readByte() == 0) {
            this.discussionCount = null;
        } else {
            this.discussionCount = in.readInt();
        }
        this.topic = in.readString();
        // Uses ProfileData's class loader to rebuild the nested user, which is null if none was
        // written.
        this.user = in.readParcelable(ProfileData.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public Integer getDiscussionCount() {
        return discussionCount;
    }

    public Integer getId() {
        return id;
    }

    public String getTopic() {
        return topic;
    }

    public ProfileData getUser() {
        return user;
    }

    public void setDiscussionCount(Integer discussionCount) {
        this.discussionCount = discussionCount;
    }
}
