/*
 * Carries one doctor attached to a subscription or package, with identity, contact, fee,
 * experience, online-session and speciality data, all in public fields mirrored by getters and
 * setters. Specialities are nested three levels deep: DoctorSpeciality holds a Speciality, which
 * holds a list of LookupDetail, and the readable name is the value of the first LookupDetail.
 * getAllSpecialities walks that chain to build one comma-joined text. The nested types here are
 * separate classes from the same-named ones in the other subscription entities, so they cannot be
 * swapped for them.
 */
package com.tallevan.sehatkahani.entities;

import java.util.ArrayList;

public class SubscriptionDoctorsData
{
    public String id;
    public String mrNumber;
    public int experienceMonths;
    public int fee;
    public boolean instantConsultation;
    public int freeConsultations;
    /**
     * isFree, displayName and emergencyPhone are typed Object, so whatever JSON value arrives
     * (null, text, number or object) is stored unconverted, and callers must check its runtime
     * type before use.
     */
    public Object isFree;
    public String doctorQualifications;
    public int experienceYears;
    public String userName;
    public String firstName;
    public String lastName;
    public Object displayName;
    /**
     * Online state of the doctor's session; see UserSession below.
     */
    public UserSession userSession;
    /**
     * Each entry's readable name lies at speciality.lookupDetails.get(0).value, the path
     * getAllSpecialities reads.
     */
    public ArrayList<DoctorSpeciality> doctorSpecialities;
    public String feeMethod;
    public String photo;
    public String phone;
    public Object emergencyPhone;
    public String password;
    public String email;
    public boolean isProfileCreated;

    public String getId()
    {
        return id;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public String getMrNumber()
    {
        return mrNumber;
    }

    public void setMrNumber(String mrNumber)
    {
        this.mrNumber = mrNumber;
    }

    public int getExperienceMonths()
    {
        return experienceMonths;
    }

    public void setExperienceMonths(int experienceMonths)
    {
        this.experienceMonths = experienceMonths;
    }

    public int getFee()
    {
        return fee;
    }

    public void setFee(int fee)
    {
        this.fee = fee;
    }

    public boolean isInstantConsultation()
    {
        return instantConsultation;
    }

    public void setInstantConsultation(boolean instantConsultation)
    {
        this.instantConsultation = instantConsultation;
    }

    public int getFreeConsultations()
    {
        return freeConsultations;
    }

    public void setFreeConsultations(int freeConsultations)
    {
        this.freeConsultations = freeConsultations;
    }

    public Object getIsFree()
    {
        return isFree;
    }

    public void setIsFree(Object isFree)
    {
        this.isFree = isFree;
    }

    public String getDoctorQualifications()
    {
        return doctorQualifications;
    }

    public void setDoctorQualifications(String doctorQualifications)
    {
        this.doctorQualifications = doctorQualifications;
    }

    public int getExperienceYears()
    {
        return experienceYears;
    }

    public void setExperienceYears(int experienceYears)
    {
        this.experienceYears = experienceYears;
    }

    public String getUserName()
    {
        return userName;
    }

    public void setUserName(String userName)
    {
        this.userName = userName;
    }

    public String getFirstName()
    {
        return firstName;
    }

    public void setFirstName(String firstName)
    {
        this.firstName = firstName;
    }

    public String getLastName()
    {
        return lastName;
    }

    public void setLastName(String lastName)
    {
        this.lastName = lastName;
    }

    public Object getDisplayName()
    {
        return displayName;
    }

    public void setDisplayName(Object displayName)
    {
        this.displayName = displayName;
    }

    public UserSession getUserSession()
    {
        return userSession;
    }

    public void setUserSession(UserSession userSession)
    {
        this.userSession = userSession;
    }

    public ArrayList<DoctorSpeciality> getDoctorSpecialities()
    {
        return doctorSpecialities;
    }

    /**
     * Appends the first lookup value of each speciality plus a comma. For example, "Cardiology"
     * and "ENT" give "Cardiology,ENT,", and the trailing comma is cut below, so the result has no
     * spaces. Only the first LookupDetail of each speciality is used. A null doctorSpecialities
     * list, a null speciality, or an empty lookupDetails list throws.
     */
    public String getAllSpecialities(){
        StringBuilder specialities=new StringBuilder();
        for (DoctorSpeciality doctorSpeciality : doctorSpecialities) {
            specialities.append(doctorSpeciality.speciality.lookupDetails.get(0).value).append(",");
        }
        // nothing to trim when there are no specialities
        if (specialities.length() == 0) {
            return "";
        }
        // Every entry adds a trailing comma, so dropping the last character leaves exactly the
        // separators between names.
        return specialities.substring(0, specialities.length() - 1);
    }

    public void setDoctorSpecialities(ArrayList<DoctorSpeciality> doctorSpecialities)
    {
        this.doctorSpecialities = doctorSpecialities;
    }

    public String getFeeMethod()
    {
        return feeMethod;
    }

    public void setFeeMethod(String feeMethod)
    {
        this.feeMethod = feeMethod;
    }

    public String getPhoto()
    {
        return photo;
    }

    public void setPhoto(String photo)
    {
        this.photo = photo;
    }

    public String getPhone()
    {
        return phone;
    }

    public void setPhone(String phone)
    {
        this.phone = phone;
    }

    public Object getEmergencyPhone()
    {
        return emergencyPhone;
    }

    public void setEmergencyPhone(Object emergencyPhone)
    {
        this.emergencyPhone = emergencyPhone;
    }

    public String getPassword()
    {
        return password;
    }

    public void setPassword(String password)
    {
        this.password = password;
    }

    public String getEmail()
    {
        return email;
    }

    public void setEmail(String email)
    {
        this.email = email;
    }

    public boolean isProfileCreated()
    {
        return isProfileCreated;
    }

    /**
     * The setter name drops the "is" prefix while the field keeps it, so the field and the
     * accessors have different names.
     */
    public void setProfileCreated(boolean profileCreated)
    {
        isProfileCreated = profileCreated;
    }

    /**
     * Session id and an online flag for the doctor.
     */
    public static class UserSession
    {
        public int id;
        public boolean online;

        public int getId()
        {
            return id;
        }

        public void setId(int id)
        {
            this.id = id;
        }

        public boolean isOnline()
        {
            return online;
        }

        public void setOnline(boolean online)
        {
            this.online = online;
        }
    }

    /**
     * Links a doctor to a Speciality by its own id.
     */
    public static class DoctorSpeciality
    {
        public int id;
        public Speciality speciality;
    }

    /**
     * Speciality holding the lookup details whose first value names it.
     */
    public static class Speciality
    {
        public int id;
        public ArrayList<LookupDetail> lookupDetails;
    }

    /**
     * A single lookup row; code stays an untyped Object, and value is the text that
     * getAllSpecialities joins.
     */
    public static class LookupDetail
    {

        public int id;
        public Object code;
        public String value;
    }
}
