/*
 * Holds one doctor as shown in search results, built by Gson from JSON, by the createFrom
 * factories from a DoctorData plus display details, or from an Android Parcel. Specialities arrive
 * as raw JSON in doctorSpecialities and are parsed once, on the first call to
 * getDoctorSpecialities, into the cached specialities list. The speciality checks and
 * writeToParcel all go through that method, so a parcelled copy carries the parsed list instead of
 * the JSON. getDoctorSettings likewise creates and keeps a default DoctorSettings when none is
 * set. The Parcel constructor must read fields in exactly the order writeToParcel writes them.
 */
package com.tallevan.sehatkahani.entities.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.tallevan.sehatkahani.entities.DoctorSchedule;
import com.tallevan.sehatkahani.entities.OnlineDoctor;
import com.tallevan.sehatkahani.entities.SubscriptionDoctorsData;
import com.tallevan.sehatkahani.utils.AppUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.talleno.android.utilities.JsonUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class SearchDoctorData implements Parcelable {
    private String feeMethod;
    private String fee;
    /**
     * Gson fills this from the JSON key scheduleRange rather than from the field name.
     */
    @SerializedName("scheduleRange")
    private DoctorSchedule doctorSchedule;
    private String discountedFee;
    private String experienceYears;
    private String experienceMonths;
    /**
     * Backs isIntentionallyFree and is read from the JSON key isFree.
     */
    @SerializedName("isFree")
    private boolean intentialtyFree;

    private String firstName;
    @SerializedName("photo")
    private String profileImage;
    private String id;
    /**
     * Raw speciality JSON, kept unparsed until getDoctorSpecialities turns it into specialities;
     * it is never written to a Parcel itself.
     */
    private JsonElement doctorSpecialities;


    private String lastName;
    /**
     * Milliseconds since the epoch, read from the JSON key d; it stays 0 when absent, which
     * getDateOfBirth turns into the epoch instant itself.
     */
    @SerializedName("d")
    private long dateOfBirth;

    private boolean isUserAvailable;


    private boolean isUserOnline;


    private List<Long> specialitiesIds;
    @SerializedName("settings")
    private DoctorSettings doctorSettings;
    /**
     * Cache of parsed specialities: null means not yet built, so the next getDoctorSpecialities
     * call parses doctorSpecialities; setSpecialities fills it directly and so skips parsing.
     */
    private ArrayList<LookupData> specialities;
    private Map<String, Boolean> schedules;
    private boolean isDoctorFavourite;
    private String doctorQualifications;
    private String doctorRating;
    private boolean isFullyBooked;

    /**
     * Sets only the two names and the years of experience; every other field keeps its Java
     * default.
     */
    public SearchDoctorData(String firstName, String lastName, String experienceYears) {
        this.firstName = firstName;
        this.lastName = lastName;
        this.experienceYears = experienceYears;

    }

    /**
     * Reads fields in the same order writeToParcel writes them; changing one side without the
     * other shifts values into the wrong fields. specialitiesIds, schedules and the raw speciality
     * JSON are not read and stay null.
     */
    protected SearchDoctorData(Parcel in) {
        id = in.readString();
        firstName = in.readString();
        lastName = in.readString();
        isUserAvailable = in.readByte() != 0;
        isUserOnline = in.readByte() != 0;
        doctorSettings = in.readParcelable(DoctorSettings.class.getClassLoader());
        dateOfBirth = in.readLong();
        profileImage = in.readString();
        isDoctorFavourite = in.readByte() != 0;
        specialities = in.createTypedArrayList(LookupData.CREATOR);
        feeMethod = in.readString();
        fee = in.readString();
        doctorSchedule = in.readParcelable(DoctorSchedule.class.getClassLoader());
        discountedFee = in.readString();
        experienceYears = in.readString();
        experienceMonths = in.readString();
        doctorQualifications = in.readString();
        doctorRating = in.readString();
        intentialtyFree = in.readByte() != 0;
        isFullyBooked = in.readByte() != 0;
    }

    public static final Creator<SearchDoctorData> CREATOR = new Creator<SearchDoctorData>() {
        @Override
        public SearchDoctorData createFromParcel(Parcel in) {
            return new SearchDoctorData(in);
        }

        @Override
        public SearchDoctorData[] newArray(int size) {
            return new SearchDoctorData[size];
        }
    };

    /**
     * Empty object used by createFrom, which then fills it through setters.
     */
    public SearchDoctorData() {
    }

    /**
     * Passes the Date from getDateOfBirth to AppUtils.yearsSince; with no birth date stored, the
     * count starts from the epoch.
     */
    public int getAge() {
        return AppUtils.yearsSince(getDateOfBirth());
    }

    public Date getDateOfBirth() {
        return new Date(dateOfBirth);
    }

    public DoctorSettings getDoctorSettings() {
        // The default is kept in the field, so later calls and writeToParcel see this same
        // instance rather than a fresh one each time.
        if (doctorSettings == null) {
            // return default doctor settings
            doctorSettings = new DoctorSettings();
        }
        return doctorSettings;
    }

    // Lazily builds the specialities list from the raw JSON on first access
    public List<LookupData> getDoctorSpecialities() {
        List<LookupData> list;
        // Once built, the list is returned as is, even when empty; the JSON is never parsed a
        // second time.
        if (specialities != null) {
            list = specialities;
        } else {
            // The empty list is cached before parsing, so a null or non-array JSON value leaves
            // specialities empty from then on.
            specialities = new ArrayList<>();
            if (doctorSpecialities == null) {
                return specialities;
            }
            if (doctorSpecialities.isJsonArray()) {
                JsonArray specialitiesArray = doctorSpecialities.getAsJsonArray();
                for (JsonElement element : specialitiesArray) {
                    JsonObject object = element.getAsJsonObject();
                    if (object != null) {

                        // Each element is read as
                        // {"speciality":{"lookupDetails":[{"id":5,"value":"Cardiology"}]}}, which
                        // gives a LookupData with id 5 and value Cardiology. Only the first
                        // lookupDetails entry is used, and the other LookupData arguments stay
                        // null.
                        JsonObject speciality = object.get("speciality").getAsJsonObject();
                        JsonElement element1 = speciality.get("lookupDetails").getAsJsonArray().get(0).getAsJsonObject();
                        LookupData lookupData = new LookupData(
                                null,
                                JsonUtils.getLong(element1.getAsJsonObject(), "id"),
                                null,
                                JsonUtils.getString(element1.getAsJsonObject(), "value"),
                                null
                        );
                        specialities.add(lookupData);
                    }
                }
            }
            list = specialities;
        }
        return list;
    }

    public String getFullName() {
        // Plain string concatenation, so a null part prints as the word null: firstName "A" with
        // lastName null gives "A null".
        return firstName + " " + lastName;
    }

    /**
     * Returns true as soon as any given name equals any speciality value. StringUtils.equals lets
     * null values compare without error, and an empty argument list gives false. The getter call
     * triggers the lazy parse.
     */
    public boolean isHaveTheseSpecialties(String... specialties) {
        if (getDoctorSpecialities() == null || getDoctorSpecialities().isEmpty()) {
            return false;
        }

        for (String specialty : specialties) {
            for (LookupData data : getDoctorSpecialities()) {
                if (StringUtils.equals(data.getValue(), specialty)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Case-sensitive exact match of one name against each speciality value in the same lazily
     * parsed list.
     */
    public boolean isHaveThisSpecialty(String otherSpec) {
        if (getDoctorSpecialities() == null || getDoctorSpecialities().isEmpty()) {
            return false;
        }
        for (LookupData data : getDoctorSpecialities()) {
            if (data.getValue().equals(otherSpec)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(firstName);
        dest.writeString(lastName);
        dest.writeByte((byte) (isUserAvailable ? 1 : 0));
        dest.writeByte((byte) (isUserOnline ? 1 : 0));
        dest.writeParcelable(doctorSettings, flags);
        dest.writeLong(dateOfBirth);
        dest.writeString(profileImage);
        dest.writeByte((byte) (isDoctorFavourite ? 1 : 0));
        // Goes through the getter so the raw JSON is parsed first; the Parcel then holds the
        // LookupData list, and the reader restores it with createTypedArrayList.
        dest.writeTypedList(getDoctorSpecialities());
        dest.writeString(feeMethod);
        dest.writeString(fee);
        dest.writeParcelable(doctorSchedule, flags);
        dest.writeString(discountedFee);
        dest.writeString(experienceYears);
        dest.writeString(experienceMonths);
        dest.writeString(doctorQualifications);
        dest.writeString(doctorRating);
        dest.writeByte((byte) (intentialtyFree ? 1 : 0));
        dest.writeByte((byte) (isFullyBooked ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Copies identity, availability, specialities, fee details, schedule and the free flag from
     * data, and takes image, experience, qualifications and online state from the arguments.
     * Rating, birth date and the favourite and fully booked flags stay at their defaults.
     */
    public static SearchDoctorData createFrom(String profileImage, String experienceMonths, String experienceYears, String doctorQualifications, boolean isDoctorOnline, DoctorData data) {
        SearchDoctorData searchDoctorData = new SearchDoctorData();
        searchDoctorData.setId(data.getId());
        searchDoctorData.setFirstName(data.getFirstName());
        searchDoctorData.setLastName(data.getLastName());
        searchDoctorData.setUserAvailable(data.isUserAvailable());
        searchDoctorData.setSpecialities(data.getDoctorSpecialities());
        searchDoctorData.setFee(data.getFee());
        searchDoctorData.setFeeMethod(data.getFeeMethod());
        searchDoctorData.setDoctorSchedule(data.getDoctorSchedule());
        searchDoctorData.setDiscountedFee(data.getDiscountedFee());
        searchDoctorData.setIntentialtyFree(data.isIntentionallyFree());
        // On the new object this getter finds no settings and creates a default, so every instance
        // from createFrom has non-null doctorSettings.
        searchDoctorData.setDoctorSettings(searchDoctorData.getDoctorSettings());


        searchDoctorData.setProfileImage(profileImage);
        searchDoctorData.setExperienceMonths(experienceMonths);
        searchDoctorData.setExperienceYears(experienceYears);
        searchDoctorData.setDoctorQualifications(doctorQualifications);
        searchDoctorData.setUserOnline(isDoctorOnline);
        return searchDoctorData;
    }

    /**
     * Takes the image, experience, qualifications and online flag from an OnlineDoctor and
     * delegates to the main factory.
     */
    public static SearchDoctorData createFrom(OnlineDoctor doctor, DoctorData doctorData) {
        return createFrom(doctor.getImgUrl(), doctor.getExperienceMonths(), doctor.getExperienceYears(),
                doctor.getDoctorQualifications(), doctor.isUserOnline(), doctorData);
    }

    /**
     * Experience values become text through String.valueOf, so 3 years becomes "3". Online state
     * is read from the subscription's user session, which must be non-null here.
     */
    public static SearchDoctorData createFrom(SubscriptionDoctorsData subscriptionData, DoctorData doctorData) {
        return createFrom(subscriptionData.getPhoto(), String.valueOf(subscriptionData.getExperienceMonths()), String.valueOf(subscriptionData.getExperienceYears()), subscriptionData.getDoctorQualifications(),
                subscriptionData.getUserSession().online, doctorData);
    }

    public boolean isIntentionallyFree() {
        return intentialtyFree;
    }

    public boolean isFullyBooked() {
        return isFullyBooked;
    }

    public void setIntentialtyFree(boolean intentialtyFree) {
        this.intentialtyFree = intentialtyFree;
    }

    public void setFeeMethod(String feeMethod) {
        this.feeMethod = feeMethod;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public void setDoctorSchedule(DoctorSchedule doctorSchedule) {
        this.doctorSchedule = doctorSchedule;
    }

    public void setDiscountedFee(String discountedFee) {
        this.discountedFee = discountedFee;
    }

    public void setExperienceYears(String experienceYears) {
        this.experienceYears = experienceYears;
    }

    public void setExperienceMonths(String experienceMonths) {
        this.experienceMonths = experienceMonths;
    }

    public void setDoctorQualifications(String doctorQualifications) {
        this.doctorQualifications = doctorQualifications;
    }

    public void setDoctorRating(String doctorRating) {
        this.doctorRating = doctorRating;
    }

    public String getFeeMethod() {
        return feeMethod;
    }

    public String getFee() {
        return fee;
    }

    public DoctorSchedule getDoctorSchedule() {
        return doctorSchedule;
    }

    public String getDiscountedFee() {
        return discountedFee;
    }

    public String getExperienceYears() {
        return experienceYears;
    }

    public String getExperienceMonths() {
        return experienceMonths;
    }

    public String getDoctorQualifications() {
        return doctorQualifications;
    }

    public String getDoctorRating() {
        return doctorRating;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getProfileImage() {
        return profileImage;
    }

    public void setProfileImage(String profileImage) {
        this.profileImage = profileImage;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public boolean isUserAvailable() {
        return isUserAvailable;
    }

    public void setUserAvailable(boolean userAvailable) {
        isUserAvailable = userAvailable;
    }

    public boolean isUserOnline() {
        return isUserOnline;
    }


    public void setUserOnline(boolean userOnline) {
        isUserOnline = userOnline;
    }

    public List<Long> getSpecialitiesIds() {
        return specialitiesIds;
    }

    public void setSpecialitiesIds(List<Long> specialitiesIds) {
        this.specialitiesIds = specialitiesIds;
    }

    public void setDoctorSettings(DoctorSettings doctorSettings) {
        this.doctorSettings = doctorSettings;
    }

    public void setSpecialities(ArrayList<LookupData> specialities) {
        this.specialities = specialities;
    }

    public boolean isDoctorFavourite() {
        return isDoctorFavourite;
    }

    public void setDoctorFavourite(boolean doctorFavourite) {
        isDoctorFavourite = doctorFavourite;
    }

    public Map<String, Boolean> getSchedules() {
        return schedules;
    }

}
