/*
 * Holds a user's subscription as parsed from JSON and turns its raw values into display strings
 * for the UI. Most package facts (name, price, duration, consultation count) are read through the
 * nested SubscriptionPackage, and the null-checked getters fall back to a localized "not
 * available" text or 0 when it is missing. The expiry time is kept as a numeric string and
 * formatted only when read. Consultation counts become localized singular, plural or "unlimited"
 * text depending on the flags and numbers stored here.
 */
package com.tallevan.sehatkahani.entities;

import android.content.Context;
import android.text.TextUtils;

import com.tallevan.sehatkahani.utils.AppUtils;
import com.google.gson.annotations.SerializedName;
import com.sehatkahani.app.R;
import com.talleno.android.utilities.DateUtils;

import java.util.ArrayList;

public class SubscriptionDetailEntity
{
    private String userId;
    private int packageId;
    private boolean renewalStatus;
    private String expiresAt;
    public ArrayList<Speciality> specialities;
    private int noOfConsultations;
    private boolean unlimitedConsultations;
    private int remainingNoOfConsultations;
    /**
     * Gson fills this from the JSON key "package", since the word package cannot be a Java
     * identifier.
     */
    @SerializedName("package")
    private SubscriptionPackage userPackage;
    private ArrayList<SubscriptionDoctorsData> doctors;


    public ArrayList<SubscriptionDoctorsData> getDoctors()
    {
        return doctors;
    }

    public void setDoctors(ArrayList<SubscriptionDoctorsData> doctors)
    {
        this.doctors = doctors;
    }

    public void setNoOfConsultations(int noOfConsultations)
    {
        this.noOfConsultations = noOfConsultations;
    }

    public boolean isUnlimitedConsultations()
    {
        return unlimitedConsultations;
    }

    public void setUnlimitedConsultations(boolean unlimitedConsultations)
    {
        this.unlimitedConsultations = unlimitedConsultations;
    }

    /**
     * Gives the localized not-available text instead of null when no package was attached.
     */
    public String getName()
    {
        if(userPackage==null)
        {
            return AppUtils.getAppContext().getString(R.string.not_available);
        }
        return userPackage.getName();
    }

    public int getPackageDuration()
    {
        return userPackage.getDuration();
    }

    /**
     * A missing package yields 0 rather than an exception.
     */
    public int getPrice()
    {
        return userPackage==null?0:userPackage.getPrice();
    }

    public int getDuration()
    {
        return userPackage==null?0:userPackage.getDuration();
    }

    /**
     * A null or empty value gives the not-available text. Otherwise the string is parsed with
     * Long.parseLong and formatted in UTC with the month-day-year, 12-hour pattern. A non-numeric
     * value makes parseLong throw NumberFormatException.
     */
    public String getExpiresAt()
    {
        return TextUtils.isEmpty(expiresAt)?AppUtils.getAppContext().getString(R.string.not_available):DateUtils.formatTimeUtc(Long.parseLong(expiresAt),"MMM dd, yyyy h:mm a");
    }

    /**
     * The limited case reads the total from the package's count, not from the noOfConsultations
     * field that setNoOfConsultations writes. Only counts above 1 take the plural resource, so 3
     * gives the plural text filled with 3, while 1 and 0 both use the singular one.
     */
    public String getNoOfConsultations(Context context)
    {
        if(unlimitedConsultations)
        {
            return context.getString(R.string.unlimited);
        }
        else
        {
            int number = getUserPackage().getNoOfConsultations();
            if(number > 1)
            {
                return context.getString(R.string.consultations_count_plural, number);
            }
            else
            {
                return context.getString(R.string.consultations_count_singular, number);
            }
        }
    }

    /**
     * The checks run in order: a missing package gives not-available, then the unlimited flag,
     * then this object's own remaining count. Again only values above 1 are plural, so 0 remaining
     * is shown with the singular resource.
     */
    public String getRemainingNoOfConsultations(Context context)
    {
        if(userPackage==null)
        {
            return context.getString(R.string.not_available);
        }
        else if(unlimitedConsultations)
        {
            return context.getString(R.string.unlimited);
        }
        else
        {
            int number = remainingNoOfConsultations;
            if(number > 1)
            {
                return context.getString(R.string.consultations_count_plural, number);
            }
            else
            {
                return context.getString(R.string.consultations_count_singular, number);
            }
        }
    }

    public void setRemainingNoOfConsultations(int remainingNoOfConsultations)
    {
        this.remainingNoOfConsultations = remainingNoOfConsultations;
    }

    /**
     * Builds a new list on each call. A null or empty specialities list yields the single literal
     * "All", which is not localized. Otherwise each entry's value is added in order, nulls
     * included.
     */
    public ArrayList<String> getAllSpecialities()
    {
        ArrayList<String> specialityList = new ArrayList<>();
        if(specialities==null || specialities.isEmpty())
        {
            specialityList.add("All");
        }else{
            for (Speciality speciality : specialities) {
                specialityList.add(speciality.value);
            }
        }
        return specialityList;
    }

    /**
     * JSON lookup entry: the lookup id and its display name.
     */
    public static class Speciality
    {
        public int lookupId;
        public String value;
    }

    public String getUserId()
    {
        return userId;
    }

    public void setUserId(String userId)
    {
        this.userId = userId;
    }

    public int getPackageId()
    {
        return packageId;
    }

    public void setPackageId(int packageId)
    {
        this.packageId = packageId;
    }

    public boolean isRenewalStatus()
    {
        return renewalStatus;
    }

    public void setRenewalStatus(boolean renewalStatus)
    {
        this.renewalStatus = renewalStatus;
    }

    public void setExpiresAt(String expiresAt)
    {
        this.expiresAt = expiresAt;
    }

    public ArrayList<Speciality> getSpecialities()
    {
        return specialities;
    }

    public void setSpecialities(ArrayList<Speciality> specialities)
    {
        this.specialities = specialities;
    }

    public SubscriptionPackage getUserPackage()
    {
        return userPackage;
    }

}
