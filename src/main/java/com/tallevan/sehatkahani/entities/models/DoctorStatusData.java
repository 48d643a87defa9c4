/*
 * Gson-mapped snapshot of a doctor's availability: an id, nested settings from the settings key, a
 * channel name and three Boolean flags. Every field is boxed or an object, so any key missing from
 * the JSON stays null, and callers must check for that.
 */
package com.tallevan.sehatkahani.entities.models;

import com.google.gson.annotations.SerializedName;

public class DoctorStatusData {

    private String id;

    /**
     * Filled from the JSON key settings. Unlike DoctorData, the getter here returns null when the
     * key is absent.
     */
    @SerializedName("settings")
    private DoctorSettings doctorSettings;

    private String pubnubChannel;

    /**
     * Boxed Booleans stay null when the JSON leaves these out, so callers must handle null before
     * unboxing.
     */
    private Boolean isUserOnline;

    private Boolean isUserAvailable;

    private Boolean instantConsultation;

    /**
     * Gson uses this no-argument constructor to create an instance and then sets the fields.
     */
    public DoctorStatusData() {

    }

    public DoctorSettings getDoctorSettings() {
        return doctorSettings;
    }

    public String getId() {
        return id;
    }

    public Boolean getInstantConsultation() {
        return instantConsultation;
    }

    public Boolean getIsUserAvailable() {
        return isUserAvailable;
    }

    public Boolean getIsUserOnline() {
        return isUserOnline;
    }

    public String getPubnubChannel() {
        return pubnubChannel;
    }

    public void setDoctorSettings(DoctorSettings doctorSettings) {
        this.doctorSettings = doctorSettings;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInstantConsultation(Boolean instantConsultation) {
        this.instantConsultation = instantConsultation;
    }

    public void setIsUserAvailable(Boolean isUserAvailable) {
        this.isUserAvailable = isUserAvailable;
    }

    public void setIsUserOnline(Boolean isUserOnline) {
        this.isUserOnline = isUserOnline;
    }

    public void setPubnubChannel(String pubnubChannel) {
        this.pubnubChannel = pubnubChannel;
    }
}
