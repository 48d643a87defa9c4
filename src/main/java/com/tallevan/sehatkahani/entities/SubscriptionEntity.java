/*
 * Represents a subscription package as offered, filled from JSON. convertToUiModel copies and
 * reformats it into a Subscription model for display, deriving duration text, consultation text
 * and speciality text along the way. It is Parcelable, but only seven fields pass through a
 * parcel: id, name, description, price, noOfConsultations, duration and the unlimited flag.
 * originalPrice, durationType, doctorQualifications, userSession, doctors and specialities come
 * back null or 0 after unparceling, so conversion of a parceled copy loses them.
 */
package com.tallevan.sehatkahani.entities;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.tallevan.sehatkahani.entities.models.Subscription;
import com.tallevan.sehatkahani.utils.AppUtils;
import com.google.gson.annotations.SerializedName;
import com.sehatkahani.app.R;

import java.util.ArrayList;

public class SubscriptionEntity implements Parcelable
{
    private int id;
    private String name;
    private String description;
    private int price;
    private int originalPrice;
    private int noOfConsultations;
    /**
     * Wraps lookup details whose first value is the unit label that follows the number in the
     * duration text.
     */
    private Duration durationType;
    private int duration;
    private String doctorQualifications;
    private Subscription.UserSession userSession;
    private ArrayList<SubscriptionDoctorsData> doctors;
    private boolean unlimitedConsultations;
    private ArrayList<Speciality> specialities;

    /**
     * Reads fields in exactly the order writeToParcel writes them; all other fields keep their
     * defaults.
     */
    protected SubscriptionEntity(Parcel in)
    {
        id = in.readInt();
        name = in.readString();
        description = in.readString();
        price = in.readInt();
        noOfConsultations = in.readInt();
        duration = in.readInt();
        unlimitedConsultations = in.readByte() != 0;
    }

    public static final Creator<SubscriptionEntity> CREATOR = new Creator<SubscriptionEntity>() {
        @Override
        public SubscriptionEntity createFromParcel(Parcel in) {
            return new SubscriptionEntity(in);
        }

        @Override
        public SubscriptionEntity[] newArray(int size) {
            return new SubscriptionEntity[size];
        }
    };

    /**
     * Any label ending in "s" counts as plural.
     */
    private boolean isPlural(String duration) {
        return duration.endsWith("s");
    }

    /**
     * Drops the last character. It is only called after isPlural matched, so the string has at
     * least one character.
     */
    private String makeSingular(String duration) {
        return duration.substring(0, duration.length() - 1);
    }

    /**
     * Assembles the UI model from the getters. Duration text is the number, a space, and the unit
     * label, with the label singularized only when the number is exactly 1. For example, 1 with
     * "Months" gives "1 Month", 3 gives "3 Months", and 1 with no label gives "1 " with a trailing
     * space. Specialities go in twice, as one joined expertise string and as a list.
     */
    public Subscription convertToUiModel() {
        Subscription subscription = new Subscription();
        subscription.setId(getId());
        subscription.setAvailableConsultations(getNoOfConsultations());
        String durationType = getDurationType();
        int duration = getDuration();
        if(duration == 1) {
            if(isPlural(durationType)) {
                durationType = makeSingular(durationType);
            }
        }
        // TextUtils.concat returns a CharSequence, so toString is needed for the String setter.
        subscription.setDuration(TextUtils.concat(String.valueOf(duration), " ", durationType).toString());
        subscription.setOriginalPrice(getOriginalPrice());
        subscription.setUserSession(getUserSession());
        subscription.setDoctorExpertise(getSpeciality());
        subscription.setDoctorSpecialities(getAllSpecialities());
        subscription.setDoctorQualifications(getDoctorQualifications());
        subscription.setDoctors(getAllDoctors());
        subscription.setPrice(getPrice());
        subscription.setTitle(getName());
        return subscription;
    }

    /**
     * A new list each call. Null or empty specialities give the single literal "All", which is not
     * localized.
     */
    public ArrayList<String> getAllSpecialities() {
        ArrayList<String> specialityList = new ArrayList<>();
        if(specialities==null || specialities.isEmpty()){
            specialityList.add("All");
        }else{
            for (Speciality speciality : specialities) {
                specialityList.add(speciality.getValue());
            }
        }
        return specialityList;
    }

    public ArrayList<Speciality> getSpecialities() {
        return specialities;
    }

    /**
     * The first lookup detail's value, or "" when durationType, its array, or the array's length
     * is missing or zero.
     */
    public String getDurationType() {
        return durationType != null && durationType.getLookupDetails() != null && durationType.getLookupDetails().length != 0 ? durationType.getLookupDetails()[0].getValue() : "";
    }

    public String getNoOfConsultations() {
        // The localized unlimited text when the flag is set, otherwise the number as text, so 5
        // becomes "5".
        return isUnlimitedConsultations() ? AppUtils.getAppContext().getString(R.string.unlimited) : String.valueOf(noOfConsultations);
    }

    /**
     * Joins the non-empty values with ", " and skips empty ones. So "", "ENT", "Skin" gives "ENT,
     * Skin". An empty list, or one whose values are all empty, gives the localized "alls" string.
     * The local builder shadows the field, which is why the list is reached through
     * this.specialities.
     */
    public String getSpeciality() {
        if(specialities == null || specialities.isEmpty()) {
            return AppUtils.getAppContext().getString(R.string.alls);
        }

        StringBuilder specialities = new StringBuilder();
        for(int i = 0; i < this.specialities.size(); i++) {
            if (!TextUtils.isEmpty(this.specialities.get(i).getValue())) {
                if (specialities.length() > 0) {
                    specialities.append(", ");
                }
                specialities.append(this.specialities.get(i).getValue());
            }
        }

        if(TextUtils.isEmpty(specialities.toString())) {
            return AppUtils.getAppContext().getString(R.string.alls);
        }
        return specialities.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Write order must match the Parcel constructor's read order, since values are read back by
     * position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(description);
        dest.writeInt(price);
        dest.writeInt(noOfConsultations);
        dest.writeInt(duration);
        dest.writeByte((byte) (unlimitedConsultations ? 1 : 0));
    }

    /**
     * Inner, non-static class with private fields and only getters, so its values come from
     * reflective filling during deserialization.
     */
    public class Speciality
    {
        private int lookupId;

        private String value;

        public int getLookupId()
        {
            return lookupId;
        }

        public String getValue()
        {
            return value;
        }
    }

    public ArrayList<SubscriptionDoctorsData> getAllDoctors() {
        return doctors;
    }

    public String getDescription()
    {
        return description;
    }

    public String getDoctorQualifications()
    {
        return doctorQualifications;
    }

    public int getDuration()
    {
        return duration;
    }

    public int getId()
    {
        return id;
    }

    public String getName()
    {
        return name;
    }

    public int getOriginalPrice()
    {
        return originalPrice;
    }

    public int getPrice()
    {
        return price;
    }

    public Subscription.UserSession getUserSession()
    {
        return userSession;
    }

    public boolean isUnlimitedConsultations()
    {
        return unlimitedConsultations;
    }

    public void setDoctorQualifications(String doctorQualifications)
    {
        this.doctorQualifications = doctorQualifications;
    }

    public void setOriginalPrice(int originalPrice)
    {
        this.originalPrice = originalPrice;
    }

    public void setUserSession(Subscription.UserSession userSession)
    {
        this.userSession = userSession;
    }

    /**
     * Holds the lookup details that name the duration unit.
     */
    public static class Duration {
        @SerializedName("lookupDetails")
        private LookupDetails[] lookupDetails;

        public LookupDetails[] getLookupDetails() {
            return lookupDetails;
        }
    }
}
