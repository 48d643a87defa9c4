/*
 * ProfileData holds one user's profile and can be passed between Android components as a
 * Parcelable, with a matched writeToParcel and Parcel constructor. Its static create...Map helpers
 * build flat string-to-string maps, keyed by the KEY_ constants, that hold basic, career and
 * contact details for doctors and patients. Each helper decides per key whether to omit a value,
 * substitute a default, or send it as given. Instance getters derive display values such as age,
 * full name and a "city, country" public address. createPharmacyCustomer copies identity fields
 * into a Gson-named PharmacyCustomer object.
 */
package com.tallevan.sehatkahani.entities.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import com.tallevan.sehatkahani.utils.AppUtils;
import com.google.gson.annotations.SerializedName;
import com.sehatkahani.app.R;

import java.util.Date;
import java.util.HashMap;

public class ProfileData
        implements Parcelable {

    public static final String ROLE_PATIENT  = "patient";
    public static final String ROLE_DOCTOR   = "doctor";
    public static final String GENDER_MALE   = "Male";
    public static final String GENDER_FEMALE = "Female";
    public static final String GENDER_OTHER  = "Other";

    /**
     * createCareerInfoDoctorMap passes its feeMethod argument through unchanged, so callers must
     * supply one of these strings themselves.
     */
    public static final String FEE_METHOD_CONSULTATION = "consultation";
    public static final String FEE_METHOD_TIME         = "time";

    protected String  id;
    protected String  firstName;
    protected String  lastName;
    private   String  email;
    protected String  displayName;
    private   String  phone;
    /**
     * Held as epoch milliseconds, because getDateOfBirth wraps it with new Date(long); null means
     * no birth date is known.
     */
    private   Long    dateOfBirth;
    private   String  address1;
    private   String  address2;
    private   String  city;
    @SerializedName("photo")
    protected String  photo;
    protected Boolean isProfileCreated;
    private   String pubnubChannel;

    /**
     * These lookups are read through getValue() for display, as in getCountryName and
     * isUserActive.
     */
    private LookupData     country;
    private LookupData     state;
    private LookupData     gender;
    private LookupData status;
    private LookupData     maritalStatus;
    private LookupData     language;
    /**
     * Not Parcelable itself, so writeToParcel flattens it by hand behind presence flags.
     */
    private UserRole       userRole;
    private String cnic;
    /**
     * These are the request keys that the static map builders write.
     */
    private static final String KEY_FIRST_NAME ="firstName";
    private static final String KEY_LAST_NAME ="lastName";
    private static final String KEY_DATE_OF_BIRTH ="dateOfBirth";
    private static final String KEY_WEIGHT ="weight";
    private static final String KEY_GENDER_ID ="genderId";
    private static final String KEY_HEIGHT ="height";
    private static final String KEY_BLOOD_GROUP_ID ="bloodGroupId";
    private static final String KEY_MARITAL_STATUS_ID ="maritalStatusId";
    private static final String KEY_PMDC_LICENSE ="pmdcLicense";
    private static final String KEY_EXPERIENCE_YEARS ="experienceYears";
    private static final String KEY_NIC ="cnic";
    private static final  String KEY_EMPLOYEE_ID ="employeeId";
    private static final String KEY_COMPANY_ID ="companyId";
    private static final String KEY_EXPERIENCE_MONTHS ="experienceMonths";
    private static final String KEY_FEE_METHOD ="feeMethod";
    private static final String KEY_FEE ="fee";
    private static final String KEY_SPECIALITY_IDS ="specialityIds";
    private static final String KEY_EXPERTISE_IDS ="areaOfExpertiseId";
    private static final String KEY_QUALIFICATIONS ="qualifications";
    private static final String KEY_HOSPITALS ="hospitals";
    private static final String KEY_AWARDS ="awards";
    private static final String KEY_WORK_ADDRESS ="workAddress";
    private static final String KEY_WORK_PHONE ="workPhone";
    private static final String KEY_PHONE ="phone";
    private static final String KEY_EMERGENCY_PHONE ="emergencyPhone";
    private static final String KEY_CITY ="city";
    private static final String KEY_ADDRESS_1 ="address1";
    private static final String KEY_ADDRESS_2 ="address2";
    private static final String KEY_COUNTRY_ID ="countryId";
    private static final String KEY_STATE_ID ="stateId";
    private static final String KEY_STATUS ="status";
    private static final String KEY_LANGUAGE_ID ="languageId";
    private static final String KEY_IS_PROFILE_CREATED ="isProfileCreated";

    /**
     * Public and equal to the serialized name of photo, so callers can address the image with the
     * same key.
     */
    public static final String KEY_PROFILE_IMAGE = "photo";

    /**
     * Both methods delegate to the Parcel constructor or to a plain array, so unparcelling order
     * is decided entirely there.
     */
    public static final Creator<ProfileData> CREATOR = new Creator<ProfileData>() {
        @Override
        public ProfileData createFromParcel(Parcel in) {
            return new ProfileData(in);
        }

        @Override
        public ProfileData[] newArray(int size) {
            return new ProfileData[size];
        }
    };

    /**
     * Leaves every field null until setters or other population fill it.
     */
    public ProfileData() {
    }

    /**
     * Every key is always present. A null gender or maritalStatus goes through
     * String.valueOf(Object) and becomes the text "null" rather than being left out.
     */
    public static HashMap<String, String> createBasicInfoDoctorMap(String name, String lastName, String dateOfBirth, Long gender, Long maritalStatus, String pmdcLicense) {
        HashMap<String, String> map = new HashMap<>();
        map.put(KEY_FIRST_NAME,name);
        map.put(KEY_LAST_NAME,lastName);
        map.put(KEY_DATE_OF_BIRTH,dateOfBirth);
        map.put(KEY_GENDER_ID, String.valueOf(gender));
        map.put(KEY_MARITAL_STATUS_ID, String.valueOf(maritalStatus));
        map.put(KEY_PMDC_LICENSE, pmdcLicense);
        return map;

    }

    /**
     * nic, height and bloodGroup are omitted when null, while gender and maritalStatus are always
     * sent. Weight is sent when the flag is set or a value exists. With addDefaultWeight true and
     * weight null, "weight" maps to "0". With weight 70 it maps to "70" whatever the flag. A
     * height of 5.5f becomes "5.5".
     */
    public static HashMap<String, String> createBasicInfoPatientMap(String name, String lastName, String dateOfBirth,Float height, Long gender, Long bloodGroup, Long maritalStatus, Long weight,String nic,boolean addDefaultWeight) {
        HashMap<String, String> map = new HashMap<>();
        map.put(KEY_FIRST_NAME,name);
        map.put(KEY_LAST_NAME,lastName);
        map.put(KEY_DATE_OF_BIRTH,dateOfBirth);
        if(nic != null){
            map.put(KEY_NIC, nic);
        }
        if(height != null) {
            map.put(KEY_HEIGHT, String.valueOf(height));
        }
        map.put(KEY_GENDER_ID, String.valueOf(gender));
        if(bloodGroup != null) {
            map.put(KEY_BLOOD_GROUP_ID,String.valueOf(bloodGroup));
        }
        map.put(KEY_MARITAL_STATUS_ID, String.valueOf(maritalStatus));
        if(addDefaultWeight || weight != null) {
            map.put(KEY_WEIGHT,String.valueOf(weight == null ? 0 : weight));
        }
        // Only the key names are logged, not their values.
        Log.e("TAG", "createBasicInfoPatientMap: "+map.keySet() );
        return map;
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so either one drops employeeId or companyId from
     * the map entirely.
     */
    public static HashMap<String, String> createBasicInfoPatientMap(String name, String lastName, String employeeId,String companyId) {
        HashMap<String, String> map = new HashMap<>();
        map.put(KEY_FIRST_NAME,name);
        map.put(KEY_LAST_NAME,lastName);
        if(!TextUtils.isEmpty(employeeId)) {
            map.put(KEY_EMPLOYEE_ID,employeeId);
        }
        if(!TextUtils.isEmpty(companyId)) {
            map.put(KEY_COMPANY_ID, companyId);
        }
        return map;
    }

    /**
     * Experience years and months fall back to "0" when null or empty, so both keys are always
     * present. The fee, speciality and expertise keys are skipped when empty, and qualifications
     * are skipped when the array is null or has length 0. Hospitals and awards are always
     * converted with AppUtils.toJsonArray and added. When addworkInfoAlways is true, workAddress
     * and workPhone are put even if they are null or empty.
     */
    public static HashMap<String, String> createCareerInfoDoctorMap(String experienceYears, String experienceMonths,String feeMethod,String fee, String specialityIds,String areaOfExpertiseId, String qualifications[], String hospitals[], String awards[], String workAddress, String workPhone,boolean addworkInfoAlways) {
        HashMap<String, String> map = new HashMap<>();
        if(!TextUtils.isEmpty(experienceYears))
            map.put(KEY_EXPERIENCE_YEARS,String.valueOf(experienceYears));
        else
            map.put(KEY_EXPERIENCE_YEARS,"0");
        if(!TextUtils.isEmpty(experienceMonths))
            map.put(KEY_EXPERIENCE_MONTHS,String.valueOf(experienceMonths));
        else
            map.put(KEY_EXPERIENCE_MONTHS,"0");
        if(!TextUtils.isEmpty(feeMethod))
            map.put(KEY_FEE_METHOD,feeMethod);
        if(!TextUtils.isEmpty(fee))
            map.put(KEY_FEE,fee);
        if(!TextUtils.isEmpty(specialityIds))
            map.put(KEY_SPECIALITY_IDS,specialityIds);
        if(!TextUtils.isEmpty(areaOfExpertiseId))
            map.put(KEY_EXPERTISE_IDS,areaOfExpertiseId);
        if(qualifications != null && qualifications.length > 0)
            map.put(KEY_QUALIFICATIONS, AppUtils.toJsonArray(qualifications));
        map.put(KEY_HOSPITALS, AppUtils.toJsonArray(hospitals));
        map.put(KEY_AWARDS, AppUtils.toJsonArray(awards));
        if(addworkInfoAlways || !TextUtils.isEmpty(workAddress))
            map.put(KEY_WORK_ADDRESS, workAddress);
        if(addworkInfoAlways || !TextUtils.isEmpty(workPhone))
            map.put(KEY_WORK_PHONE, workPhone);

        return map;

    }

    /**
     * country and state are primitives, so they always serialize as digits. The single address
     * argument fills address1 only, and no address2 key is written.
     */
    public static HashMap<String, String> createContactInfoDoctorMap(long country, long state, String mobile,String city, String address) {
        HashMap<String, String> map = new HashMap<>();
        map.put(KEY_COUNTRY_ID,String.valueOf(country));
        map.put(KEY_STATE_ID,String.valueOf(state));
        map.put(KEY_PHONE,mobile);
        map.put(KEY_CITY,city);
        map.put(KEY_ADDRESS_1, address);

        return map;
    }

    /**
     * The result is the same as the doctor contact map, plus an emergencyPhone entry that is added
     * even when null.
     */
    public static HashMap<String, String> createContactInfoPatientMap(long country, long state, String mobile,String emergencyPhone,String city, String address) {
        HashMap<String, String> map = new HashMap<>();
        map.put(KEY_COUNTRY_ID,String.valueOf(country));
        map.put(KEY_STATE_ID,String.valueOf(state));
        map.put(KEY_PHONE,mobile);
        map.put(KEY_EMERGENCY_PHONE,emergencyPhone);
        map.put(KEY_CITY,city);
        map.put(KEY_ADDRESS_1, address);

        return map;
    }

    /**
     * Every key is added unconditionally. Height and weight arrive as strings and are passed
     * through as given. Null Long lookups become "null" through String.valueOf. Unlike the contact
     * maps, this one also carries address2.
     */
    public static HashMap<String, String> createPatientProfileMap(String firstName, String lastName, String mobile, String emergencyPhone,
                                                                  String dob, String city, String address1, String address2, String height, String weight, Long country, Long state, Long gender, Long maritalStatus, Long bloodGroup) {
        HashMap<String, String> map = new HashMap<>();
        map.put(KEY_FIRST_NAME,firstName);
        map.put(KEY_LAST_NAME,lastName);
        map.put(KEY_PHONE, mobile);
        map.put(KEY_EMERGENCY_PHONE,emergencyPhone);
        map.put(KEY_DATE_OF_BIRTH,dob);
        map.put(KEY_CITY,city);
        map.put(KEY_ADDRESS_1,address1);
        map.put(KEY_ADDRESS_2,address2);
        map.put(KEY_HEIGHT,height);
        map.put(KEY_WEIGHT,weight);
        map.put(KEY_COUNTRY_ID,String.valueOf(country));
        map.put(KEY_STATE_ID,String.valueOf(state));
        map.put(KEY_GENDER_ID, String.valueOf(gender));
        map.put(KEY_MARITAL_STATUS_ID,String.valueOf(maritalStatus));
        map.put(KEY_BLOOD_GROUP_ID,String.valueOf(bloodGroup));

        return map;
    }

    /**
     * The customer type and platform are fixed by the PharmacyCustomer constructor, not taken from
     * the profile.
     */
    public PharmacyCustomer createPharmacyCustomer()
    {
        // userId is filled from the profile id, and cnic is read from the cnic field.
        return new PharmacyCustomer(getFullName(), getEmail(), getPhone(), getNic(),getId());
    }

    /**
     * Missing parts are replaced independently. A city of "Lahore" with no country gives "Lahore,
     * N/A", and a null city with country "Pakistan" gives "N/A, Pakistan".
     */
    private String getLocationAddress()
    {
        return (city == null ? "N/A" : city) + ", " + getCountryName();
    }

    private String getCountryName()
    {
        // Both the lookup and its value must be non-null before the value is used.
        boolean foundCountryName = country != null && country.getValue() != null;
        return foundCountryName ? country.getValue() : "N/A";
    }

    /**
     * A non-null city makes this true unless the city is exactly ", ". An empty city "" still
     * counts as available. When city is null, the method builds ", " plus the country name, so it
     * returns false only when the country or its value is also missing.
     */
    private boolean isLocationAvailable()
    {
        String city = this.city;
        if (city == null) {
            city = ", " + (country != null && country.getValue() != null ? country.getValue() : "");
        }
        return !city.equals(", ");
    }

    public String getAddress1() {
        return address1;
    }

    public String getAddress2() {
        return address2;
    }

    public String getAgeFormat() {
        // getAge() is evaluated twice. A computed age of 0 is shown as the localized na string
        // instead of "0".
        return getAge() == 0 ? AppUtils.getAppString(R.string.na) : String.valueOf(getAge());
    }

    public int getAge() {
        return AppUtils.yearsSince(getDateOfBirth());
    }

    public String getCity() {
        return city;
    }

    public LookupData getCountry()
    {
        return country;
    }

    public String getDisplayName() {
        return displayName;
    }

    public Date getDateOfBirth() {
        // A new Date is created on each call, so callers mutating it cannot change the stored
        // milliseconds.
        return dateOfBirth != null? new Date(dateOfBirth):null;
    }

    public String getEmail() {
        return email;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getFullName()
    {
        // Null parts are concatenated as text: firstName "Ali" with a null lastName yields "Ali
        // null".
        return firstName + " " + lastName;
    }

    public LookupData getGender()
    {
        return gender;
    }

    public String getId()
    {
        return id;
    }

    public LookupData getLanguage()
    {
        return language;
    }

    public String getLastName() {
        return lastName;
    }

    public LookupData getMaritalStatus()
    {
        return maritalStatus;
    }

    public String getNic() {
        return cnic;
    }

    public String getProfileImage() {
        // An empty or whitespace-only photo is reported as null, so callers need only a null
        // check.
        return (this.photo == null || this.photo.trim().isEmpty()) ? null : this.photo;
    }

    public String getPhone() {
        return phone;
    }

    public boolean isUserActive()
    {
        // Precondition: status and its value must be non-null, or this throws
        // NullPointerException. The comparison is case-sensitive against "Active".
        return getStatus().getValue().equals("Active");
    }

    public LookupData getStatus()
    {
        return status;
    }

    /**
     * This may return null when the flag was never set, so unboxing it directly can throw.
     */
    public Boolean getProfileCreated() {
        return isProfileCreated;
    }

    public LookupData getState()
    {
        return state;
    }

    public String getPubnubChannel() {
        return pubnubChannel;
    }

    public String getPublicAddress()
    {
        // This check must come first, because getLocationAddress substitutes "N/A" per part and
        // would otherwise return "N/A, N/A".
        boolean isAvailable = isLocationAvailable();

        if (!isAvailable) {
            return "N/A";
        }

        return getLocationAddress();
    }

    public String getUserRole() {
        // Precondition: userRole and its nested role must both be non-null.
        return userRole.getRole();
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setProfileCreated(Boolean profileCreated) {
        this.isProfileCreated = profileCreated;
    }

    public void setProfileImage(String profileImage) {
        // The raw value is stored, and blank values are normalized only on read by
        // getProfileImage.
        photo = profileImage;
    }

    @Override
    public int describeContents()
    {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(id);
        dest.writeString(firstName);
        dest.writeString(lastName);
        dest.writeString(email);
        dest.writeString(displayName);
        dest.writeString(phone);
        // writeValue is used for the boxed Long and Boolean so that a null survives the round
        // trip, which writeLong or writeInt could not represent.
        dest.writeValue(dateOfBirth);
        dest.writeString(city);
        dest.writeString(address1);
        dest.writeString(address2);
        dest.writeString(photo);
        dest.writeParcelable(country,flags);
        dest.writeParcelable(state,flags);
        dest.writeParcelable(gender,flags);
        dest.writeParcelable(status,flags);
        dest.writeParcelable(maritalStatus,flags);
        dest.writeParcelable(language,flags);
        dest.writeString(pubnubChannel);
        dest.writeValue(isProfileCreated);
        dest.writeString(cnic);
        // A 1/0 presence flag precedes the nested role data, telling the reader whether to read
        // the id, and then a second flag tells it whether to read the role string.
        dest.writeInt(userRole != null ? 1 : 0);
        if (userRole != null) {
            dest.writeValue(userRole.id);
            dest.writeInt(userRole.role != null ? 1 : 0);
            if (userRole.role != null) {
                dest.writeString(userRole.role.role);
            }
        }
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, so a field added to or moved in
     * one method must be matched in the other.
     */
    protected ProfileData(Parcel in) {
        id = in.readString();
        firstName = in.readString();
        lastName = in.readString();
        email = in.readString();
        displayName = in.readString();
        phone = in.readString();
        // readValue returns null when null was written, so the cast keeps a missing birth date as
        // null.
        dateOfBirth = (Long) in.readValue(Long.class.getClassLoader());
        city = in.readString();
        address1 = in.readString();
        address2 = in.readString();
        photo = in.readString();
        country = in.readParcelable(LookupData.class.getClassLoader());
        state = in.readParcelable(LookupData.class.getClassLoader());
        gender = in.readParcelable(LookupData.class.getClassLoader());
        status = in.readParcelable(LookupData.class.getClassLoader());
        maritalStatus = in.readParcelable(LookupData.class.getClassLoader());
        language = in.readParcelable(LookupData.class.getClassLoader());
        pubnubChannel = in.readString();
        isProfileCreated = (Boolean) in.readValue(Boolean.class.getClassLoader());
        cnic = in.readString();
        // This mirrors the presence flags from writeToParcel: a 0 leaves userRole null and
        // consumes nothing further.
        if (in.readInt() != 0) {
            userRole = new UserRole();
            userRole.id = (Integer) in.readValue(Integer.class.getClassLoader());
            if (in.readInt() != 0) {
                // Role is a non-static inner class of UserRole, so it must be created through an
                // existing UserRole instance.
                userRole.role = userRole.new Role();
                userRole.role.role = in.readString();
            }
        }
    }

    /**
     * This non-static inner class has private fields, which the enclosing ProfileData reads and
     * writes directly during parcelling.
     */
    public class UserRole {
        private Integer id;
        private Role role;

        public String getRole() {
            // This throws NullPointerException if role was never set, for example when the parcel
            // carried a 0 flag for it.
            return role.getRole();
        }

        public Integer getId() {
            return id;
        }

        class Role {
            private String role;

            String getRole() {
                return role;
            }
        }
    }

    /**
     * The SerializedName values give the JSON field names used when Gson serializes this object.
     * The private constructor means instances come only from createPharmacyCustomer.
     */
    public static class PharmacyCustomer
    {
        @SerializedName("CustomerName")   String name;
        @SerializedName("EmailAddress")   String email;
        @SerializedName("ContactNumber")  String phone;
        @SerializedName("CNIC")           String cnic;
        @SerializedName("CustomerType")   String customerType;
        @SerializedName("thirdPartyID")   String userId;
        @SerializedName("platform")       String platform;

        private PharmacyCustomer(String name, String email, String phone, String cnic,String userId)
        {
            this.name = name;
            this.email = email;
            this.phone = phone;
            this.cnic = cnic;
            // customerType and platform are the same constants for every customer built here.
            customerType = "1";
            this.userId=userId;
            platform = "corp";
        }
    }
}
