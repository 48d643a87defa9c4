/*
 * Describes a subscription plan with prices, duration, consultation and doctor details, a user
 * session and a selection flag, built through the full constructor, setters or a Parcel. isShimmer
 * treats an instance whose key fields sit at their defaults as a loading placeholder. The Parcel
 * form carries the scalar fields and the speciality strings only; userSession and doctors are not
 * written, so a copy rebuilt from a Parcel has them null. equals and hashCode cover all twelve
 * fields.
 */
package com.tallevan.sehatkahani.entities.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.tallevan.sehatkahani.entities.ShimmerPlaceholder;
import com.tallevan.sehatkahani.entities.SubscriptionDoctorsData;

import java.util.List;
import java.util.Objects;

public class Subscription extends ShimmerPlaceholder implements Parcelable {
    private int id;
    private String title;
    private int price;
    private String availableConsultations;
    private String doctorExpertise;
    private String doctorQualifications;
    private UserSession userSession;
    /**
     * Selection state is part of equals and hashCode, so toggling it makes the plan unequal to a
     * copy taken before the toggle.
     */
    private boolean isSelected;
    private int originalPrice;
    private List<String> doctorSpecialities;
    private List<SubscriptionDoctorsData> doctors;
    private String duration;


    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getPrice() {
        return price;
    }

    public String getAvailableConsultations() {
        return availableConsultations;
    }

    public String getDoctorExpertise() {
        return doctorExpertise;
    }

    public String getDoctorQualifications() {
        return doctorQualifications;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public int getOriginalPrice() {
        return originalPrice;
    }

    public List<String> getDoctorSpecialities() {
        return doctorSpecialities;
    }

    public List<SubscriptionDoctorsData> getDoctors() {
        return doctors;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setAvailableConsultations(String availableConsultations) {
        this.availableConsultations = availableConsultations;
    }

    public void setDoctorExpertise(String doctorExpertise) {
        this.doctorExpertise = doctorExpertise;
    }

    public void setDoctorQualifications(String doctorQualifications) {
        this.doctorQualifications = doctorQualifications;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setOriginalPrice(int originalPrice) {
        this.originalPrice = originalPrice;
    }

    public void setDoctorSpecialities(List<String> doctorSpecialities) {
        this.doctorSpecialities = doctorSpecialities;
    }

    public void setDoctors(List<SubscriptionDoctorsData> doctors) {
        this.doctors = doctors;
    }

    public UserSession getUserSession() {
        return userSession;
    }

    public void setUserSession(UserSession userSession) {
        this.userSession = userSession;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    /**
     * Session fields are public and also have accessors. The class keeps Object's equals, so in
     * Subscription.equals two sessions match only when they are the same instance.
     */
    public static final class UserSession {
        public int id;
        public boolean online;

        public int getId() {
            return id;
        }

        public boolean isOnline() {
            return online;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setOnline(boolean online) {
            this.online = online;
        }
    }

    @Override
    public int hashCode() {
        // Uses the same twelve fields as equals, so equal plans hash alike; a field added to one
        // method belongs in the other too.
        return Objects.hash(id, title, price, availableConsultations, doctorExpertise, doctorQualifications,
                userSession, isSelected, originalPrice, doctorSpecialities, doctors, duration);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Subscription that = (Subscription) o;
        return getId() == that.getId() &&
                getPrice() == that.getPrice() &&
                isSelected() == that.isSelected() &&
                getOriginalPrice() == that.getOriginalPrice() &&
                Objects.equals(getTitle(), that.getTitle()) &&
                Objects.equals(getAvailableConsultations(), that.getAvailableConsultations()) &&
                Objects.equals(getDoctorExpertise(), that.getDoctorExpertise()) &&
                Objects.equals(getDoctorQualifications(), that.getDoctorQualifications()) &&
                Objects.equals(getUserSession(), that.getUserSession()) &&
                Objects.equals(getDoctorSpecialities(), that.getDoctorSpecialities()) &&
                Objects.equals(getDoctors(), that.getDoctors())&&
                Objects.equals(getDuration(), that.getDuration());
    }

    public Subscription(int id, String title, int price, String availableConsultations, String doctorExpertise, String doctorQualifications, UserSession userSession, boolean isSelected, int originalPrice, List<String> doctorSpecialities, List<SubscriptionDoctorsData> doctors, String duration) {
        this.id = id;
        this.title = title;
        this.price = price;
        this.availableConsultations = availableConsultations;
        this.doctorExpertise = doctorExpertise;
        this.doctorQualifications = doctorQualifications;
        this.userSession = userSession;
        this.isSelected = isSelected;
        this.originalPrice = originalPrice;
        this.doctorSpecialities = doctorSpecialities;
        this.doctors = doctors;
        this.duration = duration;
    }

    /**
     * Reads in the order writeToParcel writes; userSession and doctors are not in the Parcel and
     * stay null.
     */
    protected Subscription(Parcel in) {
        id = in.readInt();
        title = in.readString();
        price = in.readInt();
        availableConsultations = in.readString();
        doctorExpertise = in.readString();
        doctorQualifications = in.readString();
        isSelected = in.readByte() != 0;
        originalPrice = in.readInt();
        doctorSpecialities = in.createStringArrayList();
        duration = in.readString();
    }

    @Override
    public boolean isShimmer() {
        // True when id and price are 0 and title, availableConsultations and doctorExpertise are
        // null, as in the no-argument constructor's result; a plan with id 0 but a title counts as
        // a real entry.
        return (getId() == 0 &&
                getTitle() == null &&
                getPrice() == 0 &&
                getAvailableConsultations() == null &&
                getDoctorExpertise() == null
        );
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match the Parcel constructor field for field.
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeInt(price);
        dest.writeString(availableConsultations);
        dest.writeString(doctorExpertise);
        dest.writeString(doctorQualifications);
        dest.writeByte((byte) (isSelected ? 1 : 0));
        dest.writeInt(originalPrice);
        dest.writeStringList(doctorSpecialities);
        dest.writeString(duration);
    }

    public Subscription() {
    }

    public static final Creator<Subscription> CREATOR = new Creator<Subscription>() {
        @Override
        public Subscription createFromParcel(Parcel in) {
            return new Subscription(in);
        }

        @Override
        public Subscription[] newArray(int size) {
            return new Subscription[size];
        }
    };

    /**
     * Prefixes the duration with a slash and a space, so a duration of "month" gives "/ month".
     */
    public String getDurationWithSlash() {
        return TextUtils.concat("/ ", duration).toString();
    }
}
