/*
 * Carries one doctor row of a search result, with plain getters and setters. It doubles as a
 * loading placeholder: isShimmer reports true when the id and every display text field it checks
 * are null, as in an instance from the implicit no-argument constructor. equals and hashCode work
 * over the same fifteen display fields and leave id out.
 */
package com.tallevan.sehatkahani.entities.models;

import com.tallevan.sehatkahani.entities.ShimmerPlaceholder;
import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class SearchedDoctor extends ShimmerPlaceholder {

    private String imgUrl;

    private String firstName;

    private DoctorSettings settings;

    private String lastName;

    private String fee;

    private boolean isUserAvailable;

    private boolean isUserOnline;

    private boolean isFree;

    private boolean isDoctorFavourite;

    /**
     * Specialities arrive as one string under the JSON key specialities, not as a list as in
     * SearchDoctorData.
     */
    @SerializedName("specialities")
    private String specialties;

    /**
     * Read from the JSON key doctorRating; isShimmer does not check it.
     */
    @SerializedName("doctorRating")
    private String ratings;

    /**
     * Read from the JSON key doctorQualifications.
     */
    @SerializedName("doctorQualifications")
    private String qualifications;

    private String feeMethod;

    private String experienceYears;

    private String experienceMonths;

    private String id;

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public boolean isUserAvailable() {
        return isUserAvailable;
    }

    public boolean isUserOnline() {
        return isUserOnline;
    }

    public DoctorSettings getSettings() {
        return settings;
    }

    public String getFee() {
        return fee;
    }

    public boolean isFree() {
        return isFree;
    }

    public boolean isDoctorFavourite() {
        return isDoctorFavourite;
    }

    public String getExperienceMonths() {
        return experienceMonths;
    }

    public String getExperienceYears() {
        return experienceYears;
    }

    public String getFeeMethod() {
        return feeMethod;
    }

    public String getSpecialties() {
        return specialties;
    }

    public String getQualifications() {
        return qualifications;
    }

    public String getRatings() {
        return ratings;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setUserAvailable(boolean userAvailable) {
        isUserAvailable = userAvailable;
    }

    public void setUserOnline(boolean userOnline) {
        isUserOnline = userOnline;
    }

    public void setSettings(DoctorSettings settings) {
        this.settings = settings;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public void setFree(boolean free) {
        isFree = free;
    }

    public void setDoctorFavourite(boolean doctorFavourite) {
        isDoctorFavourite = doctorFavourite;
    }

    public void setExperienceMonths(String experienceMonths) {
        this.experienceMonths = experienceMonths;
    }

    public void setExperienceYears(String experienceYears) {
        this.experienceYears = experienceYears;
    }

    public void setFeeMethod(String feeMethod) {
        this.feeMethod = feeMethod;
    }

    public void setSpecialties(String specialties) {
        this.specialties = specialties;
    }

    public void setQualifications(String qualifications) {
        this.qualifications = qualifications;
    }

    public void setRatings(String ratings) {
        this.ratings = ratings;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass test means an instance of a subclass never equals a plain SearchedDoctor.
        if (o == null || getClass() != o.getClass()) return false;
        SearchedDoctor searchedDoctor = (SearchedDoctor) o;
        // id is left out, so two rows with the same display fields but different ids are equal;
        // the settings comparison relies on DoctorSettings.equals.
        return isUserAvailable() == searchedDoctor.isUserAvailable() &&
                isUserOnline() == searchedDoctor.isUserOnline() &&
                isFree() == searchedDoctor.isFree() &&
                isDoctorFavourite() == searchedDoctor.isDoctorFavourite() &&
                Objects.equals(getFirstName(), searchedDoctor.getFirstName()) &&
                Objects.equals(getLastName(), searchedDoctor.getLastName()) &&
                Objects.equals(getSettings(), searchedDoctor.getSettings()) &&
                Objects.equals(getImgUrl(), searchedDoctor.getImgUrl()) &&
                Objects.equals(getFee(), searchedDoctor.getFee()) &&
                Objects.equals(getFeeMethod(), searchedDoctor.getFeeMethod()) &&
                Objects.equals(getExperienceMonths(), searchedDoctor.getExperienceMonths()) &&
                Objects.equals(getExperienceYears(), searchedDoctor.getExperienceYears()) &&
                Objects.equals(getSpecialties(), searchedDoctor.getSpecialties()) &&
                Objects.equals(getQualifications(), searchedDoctor.getQualifications()) &&
                Objects.equals(getRatings(), searchedDoctor.getRatings());
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fifteen fields equals compares, so equal objects share a hash; adding
        // a field to one method means adding it to the other.
        return Objects.hash(getFirstName(), getLastName(), isUserAvailable(), isUserOnline(), isFree(), getSettings(), getImgUrl(), getFee(), getFeeMethod(), isDoctorFavourite(), getExperienceMonths(), getExperienceYears(), getSpecialties(), getQualifications(), getRatings());
    }

    @Override
    public boolean isShimmer() {
        // Booleans, settings and ratings are not checked, so an instance with only a rating or a
        // true flag still counts as a placeholder, while any non-null id or name makes it a real
        // row.
        return (getId() == null &&
                getFirstName() == null &&
                getLastName() == null &&
                getSpecialties() == null &&
                getFee() == null &&
                getFeeMethod() == null &&
                getExperienceYears() == null &&
                getExperienceMonths() == null &&
                getImgUrl() == null &&
                getQualifications() == null);

    }
}
