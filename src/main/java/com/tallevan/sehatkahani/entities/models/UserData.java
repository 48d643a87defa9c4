/*
 * Mutable holder for one user's account and profile fields. Each field is a plain value with its
 * own getter and setter, and none of them check or convert input. Counts and ids, such as the free
 * consultation count, are kept as strings exactly as given.
 */
package com.tallevan.sehatkahani.entities.models;

/**
 * Data class used to collect data from a json response.
 * The class is used to store user data
 **/

public class UserData {
    private String cnic;
    private String email;
    private String employeeId;
    private String firstName;
    private String freeConsultations;
    private String id;
    private String languageId;
    private String lastName;
    private String phone;
    private String pmdcLicense;
    /**
     * Boxed, so it stays null when never set, and unboxing it to boolean would then throw a
     * NullPointerException.
     */
    private Boolean isProfileCreated;
    private String pubnubChannel;
    private String statusId;
    private String userName;
    /**
     * Primitive, so it reads false until it is set.
     */
    private boolean isZongUser;

    public String getEmployeeId() {
        return employeeId;
    }

    /**
     * The getter and setter for cnic use the upper-case CNIC spelling rather than the field name.
     */
    public String getCNIC() {
        return cnic;
    }

    public String getEmail() {
        return email;
    }

    public String getFirstName() {
        return firstName;
    }

    /**
     * Returned as the raw string, so any numeric use needs the caller to parse it.
     */
    public String getFreeConsultations() {
        return freeConsultations;
    }

    public String getId() {
        return id;
    }

    public String getLanguageId() {
        return languageId;
    }

    public String getLastName() {
        return lastName;
    }

    public String getPhone() {
        return phone;
    }

    public String getPmdcLicense() {
        return pmdcLicense;
    }

    /**
     * Unlike isZongUser, this may return null, because the backing field is a Boolean.
     */
    public Boolean getProfileCreated() {
        return isProfileCreated;
    }

    public String getPubnubChannel() {
        return pubnubChannel;
    }

    public String getStatusId() {
        return statusId;
    }

    public String getUserName() {
        return userName;
    }

    public boolean isZongUser() {
        return isZongUser;
    }

    public void setCNIC(String cnic) {
        this.cnic = cnic;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setFreeConsultations(String freeConsultations) {
        this.freeConsultations = freeConsultations;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLanguageId(String languageId) {
        this.languageId = languageId;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPmdcLicense(String pmdcLicense) {
        this.pmdcLicense = pmdcLicense;
    }

    /**
     * Accepts null, which puts the flag back into its unset state.
     */
    public void setProfileCreated(Boolean profileCreated) {
        isProfileCreated = profileCreated;
    }

    public void setPubnubChannel(String pubnubChannel) {
        this.pubnubChannel = pubnubChannel;
    }

    public void setStatusId(String statusId) {
        this.statusId = statusId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Takes a primitive, so the flag can only be true or false here.
     */
    public void setZongUser(boolean zongUser) {
        isZongUser = zongUser;
    }
}
