/*
 * Holds one forum thread with its discussions and paging numbers, and can move between Android
 * components as a Parcelable. After parsing, loadPageSizeTotal must run before hasMoreData, since
 * total starts at 0.
 */
package com.tallevan.sehatkahani.entities.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.tallevan.sehatkahani.entities.Discussion;
import com.tallevan.sehatkahani.entities.Speciality;
import com.tallevan.sehatkahani.entities.models.ProfileData;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Total, pageSize and data go through the Parcel, with data written as a JSON string.
 * hasMoreData throws when data is null.
 */
public class ForumQuestionThreadResponse extends BaseResponse implements Parcelable {

    /**
     * Factory the platform calls to rebuild instances, and createFromParcel defers to the Parcel
     * constructor.
     */
    public static final Creator<ForumQuestionThreadResponse> CREATOR = new Creator<ForumQuestionThreadResponse>() {
        @Override
        public ForumQuestionThreadResponse createFromParcel(Parcel in) {
            return new ForumQuestionThreadResponse(in);
        }

        @Override
        public ForumQuestionThreadResponse[] newArray(int size) {
            return new ForumQuestionThreadResponse[size];
        }
    };

    /**
     * Unannotated, so it binds to the JSON key data by field name.
     */
    private Data data;

    private int total;
    private int pageSize;

    /**
     * Fields are read in the same order writeToParcel writes them: total, pageSize, then data.
     */
    protected ForumQuestionThreadResponse(Parcel in) {
        total = in.readInt();
        pageSize = in.readInt();
        // Only these three values travel, and meta is not written, so the BaseResponse getters
        // throw on a restored instance.
        data = new Gson().fromJson(in.readString(), Data.class);
    }

    public boolean hasMoreData() {
        // With total still 0 this returns false, since no size is below 0.
        return data.getDiscussions() != null && data.getDiscussions().size() < total;
    }

    public void loadPageSizeTotal() {
        pageSize = getLimit();
        total = getTotalCount();

        // A null discussion list keeps the meta total, but data itself must not be null.
        if (data.getDiscussions() != null) {
            // Caps total at the loaded count, so limit 10, meta total 7 and 5 discussions gives
            // total 5.
            if (total < pageSize && total > data.getDiscussions().size()) {
                total = data.getDiscussions().size();
            }
        }
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(total);
        parcel.writeInt(pageSize);
        // Written last, so the constructor must read it last, and changing the order on either
        // side breaks restores.
        parcel.writeString(new Gson().toJson(data));
    }

    @Override
    public int describeContents() {
        // No file descriptors are written.
        return 0;
    }

    public Data getData() {
        return data;
    }

    public int getTotal() {
        return total;
    }

    public class Data {
        private Integer id;
        private String topic;
        private Speciality speciality;
        private ProfileData user;
        private ArrayList<Discussion> discussions;

        public ArrayList<Discussion> getDiscussions() {
            return discussions;
        }

        public Integer getId() {
            return id;
        }

        public Speciality getSpeciality() {
            return speciality;
        }

        public String getTopic() {
            return topic;
        }

        public ProfileData getUser() {
            return user;
        }
    }

    public class LookupDetails {
        @SerializedName("value")
        private String value;

        public String getValue() {
            return value;
        }
    }
}
