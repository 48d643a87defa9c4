/*
 * Keeps app-wide settings and session state in one private SharedPreferences file named
 * "common_shared_preferences", exposed only through static getters and setters. initPrefs must run
 * before most methods, because they use the static prefs field directly; only getNotificationIds
 * and clearNotificationIds call ensurePrefs to load it on demand. Objects such as the profile, the
 * notification count state and the pharmacy store address are stored as Gson JSON strings. The
 * profile and the notification id list are also cached in static fields, so repeated reads skip
 * parsing. Writes use apply, which updates the in-memory values at once and writes to disk in the
 * background.
 */
package com.tallevan.sehatkahani.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Pair;

import com.tallevan.sehatkahani.SehatKahaniApplication;
import com.tallevan.sehatkahani.entities.models.Address;
import com.tallevan.sehatkahani.entities.models.DoctorData;
import com.tallevan.sehatkahani.entities.models.NotificationCountState;
import com.tallevan.sehatkahani.entities.models.PatientData;
import com.tallevan.sehatkahani.entities.models.ProfileData;
import com.tallevan.sehatkahani.entities.pharmacy.types.EpharmacyOrderType;
import com.google.gson.Gson;

import org.apache.commons.lang3.StringUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public abstract class AppPreferences {
    private static final Pair<String, String> signupKeys;
    /**
     * In-memory copy of the last saved or loaded profile. While it is non-null, getProfile returns
     * it without reading storage; saveProfile replaces it, and clearProfile sets it to null.
     */
    private static ProfileData profileData;

    /**
     * Set only by initPrefs. Until then it is null, and any method that dereferences it without
     * calling ensurePrefs throws NullPointerException.
     */
    private static SharedPreferences prefs;

    static {

        signupKeys = new Pair<>("1_KEY_SIGNUP_IN", "2_KEY_SIGNUP_IN");
    }

    public static void setLoggedIn(boolean isLoggedIn) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("isLogin", isLoggedIn);
        editor.apply();
    }

    public static void setZongUser(boolean zongUser) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("zongUser", zongUser);
        editor.apply();
    }

    /**
     * getLanguage reads this value back with "English" as the default, while getLanguageRaw uses
     * an empty default.
     */
    public static void setLanguage(String language) {
        prefs.edit().putString("lang", language)
                .apply();
    }

    public static void setNewSubs(boolean newSubs) {
        prefs.edit().putBoolean("newSubs", newSubs)
                .apply();
    }

    /**
     * Saved as a JSON string; getNotificationCountState parses it back and falls back to "{}" when
     * nothing has been stored.
     */
    public static void setNotificationCountState(NotificationCountState state) {
        prefs.edit().putString("com.sehatkahani.app.key_notification_count_state",
                        new Gson().toJson(state))
                .apply();
    }

    public static void setOtherDiagnosis(String otherDiagnosis) {
        prefs.edit().putString("otherDiagnosis", otherDiagnosis)
                .apply();
    }

    /**
     * Only the enum's id field is stored, so getPharmacyOrderType returns that int (0 when unset)
     * rather than the enum. A null argument throws NullPointerException.
     */
    public static void setPharmacyOrderType(EpharmacyOrderType pharmacyOrderType) {
        prefs.edit().putInt("com.sehatkahani.app.key_pharmacy_order_type",
                        pharmacyOrderType.id)
                .apply();
    }

    public static void setDoctorProfile(DoctorData doctorData) {
        saveProfile(doctorData, "doctor");
    }

    public static void setPatientProfile(PatientData patient) {
        saveProfile(patient, "patient");
    }

    /**
     * Updates the static cache before touching storage, so getProfile sees the new value
     * immediately. The "role" key is written only by setRole, and getProfile relies on it to
     * choose DoctorData or PatientData when parsing the stored JSON.
     */
    private static void saveProfile(ProfileData profileData, String role) {
        AppPreferences.profileData = profileData;

        SharedPreferences.Editor editor = prefs.edit();
        // A null profile is the clearProfile path: the profile and the role are removed together,
        // so a later getProfile finds no role and returns null.
        if (profileData == null) {
            editor.remove("ProfileData");
            editor.remove("role");
        } else {
            editor.putString("ProfileData", new Gson().toJson(profileData)).apply();
        }
        editor.apply();
    }

    public static void setRole(String role) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("role", role);
        editor.apply();
    }

    public static void setFirstMessageReceived() {
        prefs.edit().putBoolean("com.sehatkahani.app.key_get_first_message", true)
                .apply();
    }

    public static void setPhoneNo(String phoneNo) {
        prefs.edit().putString("phoneNo", phoneNo)
                .apply();
    }

    public static void setUserPresence(boolean userPresence) {
        prefs.edit().putBoolean("userPresence", userPresence)
                .apply();
    }

    public static boolean isFirstMessageReceived() {
        return prefs.getBoolean("com.sehatkahani.app.key_get_first_message", false);
    }

    public static void saveUpdateTimestamp() {
        // The timestamp is stored as text in DateTimeHelper's 12-hour pattern and the device
        // locale. getUpdateTimestamp returns that text, or an empty string if nothing was ever
        // saved.
        SimpleDateFormat sdf = new SimpleDateFormat(DateTimeHelper.dateTime12hPattern, Locale.getDefault());
        prefs.edit().putString("com.sehatkahani.app.key_update_timestamp", sdf.format(new Date()))
                .apply();
    }

    /**
     * Lazily initialises prefs for callers that may run before initPrefs.
     */
    private static void ensurePrefs() {
        if (prefs == null) {
            initPrefs();
        }
    }

    /**
     * Cache of notification ids, kept in step with the comma-joined "noti_ids" string. It is a raw
     * list holding Integer values and is only ever replaced by another non-null list.
     */
    private static ArrayList notificationIds = new ArrayList();

    /**
     * getNotificationIds returns the static list itself, so adding to the local reference also
     * grows the cache, which is then joined and saved. Example: a cache of [3, 7] plus 9 stores
     * "3,7,9".
     */
    public static void addNotificationId(int notificationId) {
        ArrayList notificationIds = getNotificationIds();
        notificationIds.add(notificationId);
        prefs.edit()
                .putString("noti_ids", StringUtils.join(AppPreferences.notificationIds, ','))
                .apply();
    }

    /**
     * Removing the key makes isFirstMessageReceived report false again, because that is its
     * default.
     */
    public static void clearFirstMessageFlag() {
        prefs.edit().remove("com.sehatkahani.app.key_get_first_message")
                .apply();
    }

    /**
     * Stores an empty string instead of removing the key; getNotificationIds treats an empty
     * string as having no ids. The cache is cleared in memory as well, so the next read does not
     * bring back the old ids.
     */
    public static void clearNotificationIds() {
        ensurePrefs();
        prefs.edit().putString("noti_ids", "")
                .apply();
        AppPreferences.notificationIds.clear();
    }

    public static void clearProfile() {
        saveProfile(null, null);
    }

    public static String getOtherImageUrl() {
        return prefs.getString("otherImageUrl", "");
    }

    public static long getPharmacyTransactionId() {
        return prefs.getLong("com.sehatkahani.app.key_epharmacy_transaction_id", -1);
    }

    /**
     * With nothing saved, the empty default string makes Gson return null, so callers must handle
     * a null address.
     */
    public static Address getPharmacyStoreAddress() {
        return new Gson().fromJson(prefs.getString("com.sehatkahani.app.key_epharmacy_store_id", ""), Address.class);
    }

    public static String getPhoneNo() {
        return prefs.getString("phoneNo", "");
    }

    public static String getLanguage() {
        return prefs.getString("lang", "English");
    }

    public static String getUserName() {
        return prefs.getString("HAHA_NAME", "iugh");
    }

    /**
     * The "{}" default means a state object is still returned when nothing was stored, with its
     * fields at their default values.
     */
    public static NotificationCountState getNotificationCountState() {
        return new Gson().fromJson(
                prefs.getString("com.sehatkahani.app.key_notification_count_state", "{}"),
                NotificationCountState.class);
    }

    /**
     * Reads storage only when the cache is empty, parsing each comma-separated part with
     * Integer.parseInt; for example, "3,7" becomes [3, 7]. When storage is empty as well, the
     * existing empty list is returned, so callers always get a list they can add to. A part that
     * is not a number throws NumberFormatException.
     */
    public static ArrayList getNotificationIds() {
        ensurePrefs();
        if (AppPreferences.notificationIds == null || AppPreferences.notificationIds.size() == 0) {
            String notificationIdsString = prefs.getString("noti_ids", "");
            if (!notificationIdsString.isEmpty()) {
                String[] notificationIdsData = notificationIdsString.split(",");
                AppPreferences.notificationIds = new ArrayList();
                for (String id : notificationIdsData) {
                    AppPreferences.notificationIds.add(Integer.parseInt(id));
                }
            }
        }
        return AppPreferences.notificationIds;
    }

    /**
     * Unlike getLanguage, this returns an empty string when no language is set, which lets callers
     * tell "unset" apart from "English".
     */
    public static String getLanguageRaw() {
        return prefs.getString("lang", "");
    }

    public static String getUpdateTimestamp() {
        return prefs.getString("com.sehatkahani.app.key_update_timestamp", "");
    }

    public static int getPharmacyOrderType() {
        return prefs.getInt("com.sehatkahani.app.key_pharmacy_order_type", 0);
    }

    /**
     * Returns the cache first. Otherwise the stored role picks the class for Gson: "doctor" parses
     * DoctorData and "patient" parses PatientData. Any other role, including an empty one, leaves
     * the result null. A null result is not cached, so later calls read storage again.
     */
    public static ProfileData getProfile() {
        if (profileData != null) {
            return profileData;
        }
        switch (getRole()) {
            case "doctor":
                profileData = prefs.contains("ProfileData") ? new Gson().fromJson(prefs.getString("ProfileData", null), DoctorData.class) : null;
                break;
            case "patient":
                profileData = prefs.contains("ProfileData") ? new Gson().fromJson(prefs.getString("ProfileData", null), PatientData.class) : null;
                break;
        }
        return profileData;
    }

    public static String getRole() {
        return prefs.getString("role", "");
    }

    /**
     * Reads, increments and writes back the whole state, always passing false as the first
     * constructor argument. Example: a stored unread count of 4 becomes a new state of (false, 5).
     */
    public static void incrementUnreadCount() {
        NotificationCountState notificationCountState = getNotificationCountState();
        int unreadCount = notificationCountState.getUnreadCount();
        setNotificationCountState(new NotificationCountState(false, ++unreadCount));
    }

    public static void initPrefs() {
        // Needs the application singleton to exist already. MODE_PRIVATE keeps the file readable
        // only by this app.
        prefs = SehatKahaniApplication.getInstance().getSharedPreferences("common_shared_preferences", Context.MODE_PRIVATE);
    }

    public static boolean isLoggedIn() {
        return prefs.getBoolean("isLogin", false);
    }

    public static boolean isUserPresence() {
        return prefs.getBoolean("userPresence", false);
    }

    public static boolean isZongUser() {
        return prefs.getBoolean("zongUser", false);
    }

    /**
     * A null name is ignored and the previous value is kept; getUserName returns a fixed default
     * when nothing has been saved.
     */
    public static void setUserName(String userName) {
        if (userName != null) {
            prefs.edit().putString("HAHA_NAME", userName)
                    .apply();
        }
    }

    public static void setOtherImageUrl(String otherImageUrl) {
        prefs.edit().putString("otherImageUrl", otherImageUrl)
                .apply();
    }

    public static void setPharmacyTransactionId(long transactionId) {
        prefs.edit().putLong("com.sehatkahani.app.key_epharmacy_transaction_id",
                        transactionId)
                .apply();
    }

    public static void setPharmacyStoreAddress(Address storeAddress) {
        prefs.edit().putString("com.sehatkahani.app.key_epharmacy_store_id",
                        new Gson().toJson(storeAddress))
                .apply();
    }
}
