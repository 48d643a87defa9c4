/*
 * Describes the package nested inside a subscription detail, with public fields plus getters and
 * setters for name, price, consultation count, duration and status. The duration unit comes from a
 * private durationType lookup, exposed only through getDurationType. getOriginalDuration combines
 * the unit with the number into text, singularizing the unit for a count of one. Speciality names
 * are flattened to a list with a literal "All" fallback. The nested Speciality, DoctorSpeciality
 * and LookupDetail are inner classes that are distinct from the same-named types elsewhere.
 */
package com.tallevan.sehatkahani.entities;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SubscriptionPackage
{

    public int id;
    public String name;
    public String description;
    public int price;
    public int noOfConsultations;
    /**
     * A numeric id kept alongside the durationType object; nothing here links the two.
     */
    public int durationTypeId;
    /**
     * Has no setter, so it is set only by deserialization and read only through getDurationType.
     */
    private Duration durationType;
    public int duration;
    public int statusId;
    public ArrayList<SubscriptionDoctorsData> doctors;
    public ArrayList<Speciality> specialities;

    public int getId()
    {
        return id;
    }

    public void setId(int id)
    {
        this.id = id;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getDescription()
    {
        return description;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    public int getPrice()
    {
        return price;
    }

    public void setPrice(int price)
    {
        this.price = price;
    }

    public int getNoOfConsultations()
    {
        return noOfConsultations;
    }

    public void setNoOfConsultations(int noOfConsultations)
    {
        this.noOfConsultations = noOfConsultations;
    }

    public int getDurationTypeId()
    {
        return durationTypeId;
    }

    public void setDurationTypeId(int durationTypeId)
    {
        this.durationTypeId = durationTypeId;
    }

    public int getDuration()
    {
        return duration;
    }

    /**
     * For example, 1 with "Weeks" gives "1 Week", while 2 and 0 keep "Weeks". A missing unit gives
     * the number followed by a trailing space.
     */
    public String getOriginalDuration() {
        String durationType = getDurationType();
        int duration = getDuration();
        if(duration == 1) {
            if(isPlural(durationType)) {
                durationType = makeSingular(durationType);
            }
        }
            return TextUtils.concat(String.valueOf(duration), " ", durationType).toString();
    }

    public void setDuration(int duration)
    {
        this.duration = duration;
    }

    public int getStatusId()
    {
        return statusId;
    }

    public void setStatusId(int statusId)
    {
        this.statusId = statusId;
    }

    public ArrayList<Speciality> getSpecialities()
    {
        return specialities;
    }

    public void setSpecialities(ArrayList<Speciality> specialities)
    {
        this.specialities = specialities;
    }

    public ArrayList<SubscriptionDoctorsData> getDoctors()
    {
        return doctors;
    }

    public void setDoctors(ArrayList<SubscriptionDoctorsData> doctors)
    {
        this.doctors = doctors;
    }

    public String getDurationType()
    {
        // The first lookup value, or "" when durationType, its array, or the array's entries are
        // absent.
        return durationType!=null && durationType.getLookupDetails()!=null && durationType.getLookupDetails().length!=0?durationType.getLookupDetails()[0].getValue():"";
    }

    /**
     * Treats any label ending in "s" as plural.
     */
    private boolean isPlural(String duration) {
        return duration.endsWith("s");
    }

    /**
     * Only reached after isPlural matched, so the string is never empty here.
     */
    private String makeSingular(String duration) {
        return duration.substring(0, duration.length() - 1);
    }

    /**
     * A new list each call, holding each speciality's value in order, or the single literal "All"
     * when the list is null or empty.
     */
    public ArrayList<String> getAllSpecialities()
    {
        ArrayList<String> specialityList = new ArrayList<>();
        if(specialities==null || specialities.isEmpty()){
            specialityList.add("All");
        }else{
            for (Speciality speciality : specialities) {
                specialityList.add(speciality.value);
            }
        }
        return specialityList;
    }

    /**
     * Inner, non-static class, so any instance made in code needs an enclosing
     * SubscriptionPackage.
     */
    public class Speciality
    {
        public int lookupId;

        public String value;

        public void setLookupId(int lookupId)
        {
            this.lookupId = lookupId;
        }

        public void setValue(String value)
        {
            this.value = value;
        }

        public int getLookupId()
        {
            return lookupId;
        }

        public String getValue()
        {
            return value;
        }
    }

    /**
     * Pairs an id with one of this class's Speciality entries.
     */
    public class DoctorSpeciality
    {
        public int id;
        public Speciality speciality;
    }

    /**
     * A lookup row with an untyped Object code and the value text.
     */
    public class LookupDetail
    {

        public int id;
        public Object code;
        public String value;

        public void setCode(Object code)
        {
            this.code = code;
        }

        public void setId(int id)
        {
            this.id = id;
        }

        public void setValue(String value)
        {
            this.value = value;
        }

        public Object getCode()
        {
            return code;
        }

        public int getId()
        {
            return id;
        }

        public String getValue()
        {
            return value;
        }
    }

    /**
     * Holds the lookup details whose first value names the duration unit.
     */
    public static class Duration {
        @SerializedName("lookupDetails")
        private LookupDetails[] lookupDetails;

        public LookupDetails[] getLookupDetails() {
            return lookupDetails;
        }
    }
}
