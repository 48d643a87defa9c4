/*
 * Extends the shared profile data with connection details (status, concern, visibility, contact
 * and care settings) for a user the app is connected to. Gson fills the fields through their
 * SerializedName keys, or callers fill them through the setters. The object can also travel as a
 * Parcelable. writeToParcel and the Parcel constructor carry both the inherited profile fields and
 * this class's own fields, in one fixed order that both sides must share.
 */
package com.tallevan.sehatkahani.entities.chat;

import android.os.Parcel;
import android.os.Parcelable;

import com.tallevan.sehatkahani.entities.models.ProfileData;
import com.google.gson.annotations.SerializedName;

public class Connection extends ProfileData implements Parcelable {

    @SerializedName("connectionStatus")
    private String connectionStatus;

    @SerializedName("concern")
    private String concern;

    /**
     * The JSON key is "visibility" but the value is stored and exposed as onlineStatus, so
     * renaming the field needs the annotation kept as is.
     */
    @SerializedName("visibility")
    private String onlineStatus;

    @SerializedName("email")
    private String email;

    @SerializedName("userTypeId")
    private int userTypeId;

    @SerializedName("rank")
    private int rank;

    @SerializedName("circleId")
    private int circleId;

    @SerializedName("contactPreferenceId")
    private int contactPreferenceId;

    @SerializedName("isActive")
    private int isActive;

    @SerializedName("workHoursId")
    private int workHoursId;

    @SerializedName("careDurationId")
    private int careDurationId;

    /**
     * Leaves every field at its default, null strings and zero ints, until setters or JSON loading
     * fill them.
     */
    public Connection() {
    }

    /**
     * Overrides the ProfileData getter to return this class's own email field, which both the JSON
     * key "email" and the Parcel fill.
     */
    @Override
    public String getEmail() {
        return email;
    }

    public String getConnectionStatus() {
        return connectionStatus;
    }

    public String getOnlineStatus() {
        return onlineStatus;
    }

    public String getConcern() {
        return concern;
    }

    public int getUserTypeId() {
        return userTypeId;
    }

    public int getCircleId() {
        return circleId;
    }

    public int getContactPreferenceId() {
        return contactPreferenceId;
    }

    public int getWorkHoursId() {
        return workHoursId;
    }

    public int getCareDurationId() {
        return careDurationId;
    }

    public int getRank() {
        return rank;
    }

    /**
     * Only the stored value 1 counts as active; 0, 2 or -1 all give false.
     */
    public boolean getIsActive() {
        return isActive == 1? true:false;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setConnectionStatus(String connectionStatus) {
        this.connectionStatus = connectionStatus;
    }

    public void setOnlineStatus(String onlineStatus) {
        this.onlineStatus = onlineStatus;
    }

    public void setConcern(String concern) {
        this.concern = concern;
    }

    public void setUserTypeId(int userTypeId) {
        this.userTypeId = userTypeId;
    }

    public void setCircleId(int circleId) {
        this.circleId = circleId;
    }

    public void setContactPreferenceId(int contactPreferenceId) {
        this.contactPreferenceId = contactPreferenceId;
    }

    public void setWorkHoursId(int workHoursId) {
        this.workHoursId = workHoursId;
    }

    public void setCareDurationId(int careDurationId) {
        this.careDurationId = careDurationId;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    /**
     * Takes the raw int rather than a boolean, so any value other than 1 later reads back as
     * inactive.
     */
    public void setIsActive(int isActive) {
        this.isActive = isActive;
    }

    /**
     * Writes the inherited profile strings first, then onlineStatus and concern, then the seven
     * ints, then email and connectionStatus. The Parcel constructor below must read in this same
     * sequence. Adding a field means adding it at the same position on both sides.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(firstName);
        dest.writeString(lastName);
        dest.writeString(displayName);
        dest.writeString(photo);

        dest.writeString(onlineStatus);
        dest.writeString(concern);

        dest.writeInt(workHoursId);
        dest.writeInt(careDurationId);
        dest.writeInt(contactPreferenceId);
        dest.writeInt(userTypeId);
        dest.writeInt(circleId);
        dest.writeInt(isActive);
        dest.writeInt(rank);

        dest.writeString(email);
        dest.writeString(connectionStatus);
    }

    /**
     * Assigns the inherited profile fields directly, then this class's fields, mirroring
     * writeToParcel step for step. A mismatch would shift every later value, for example reading
     * workHoursId into careDurationId.
     */
    protected Connection(Parcel in) {
        this.id = in.readString();
        this.firstName = in.readString();
        this.lastName = in.readString();
        this.displayName = in.readString();
        this.photo = in.readString();

        this.onlineStatus = in.readString();
        this.concern = in.readString();

        this.workHoursId = in.readInt();
        this.careDurationId = in.readInt();
        this.contactPreferenceId = in.readInt();
        this.userTypeId = in.readInt();
        this.circleId = in.readInt();
        this.isActive = in.readInt();
        this.rank = in.readInt();

        this.email = in.readString();
        this.connectionStatus = in.readString();
    }

    /**
     * Android uses this creator to rebuild Connection objects and arrays from a Parcel through the
     * protected constructor.
     */
    public static final Creator<Connection> CREATOR = new Creator<Connection>() {
        @Override
        public Connection createFromParcel(Parcel in) {
            return new Connection(in);
        }

        @Override
        public Connection[] newArray(int size) {
            return new Connection[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }


}
