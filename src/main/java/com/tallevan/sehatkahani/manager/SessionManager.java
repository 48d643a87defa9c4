/*
 * Holds the current session: the auth token, which is kept in AppConfig, and a map of the user's
 * profile fields filled from patient, doctor or auth data. A single instance exists only after
 * init(), and getInstance() returns null until then. The role test prefers the role stored in
 * AppPreferences over the map. logout() clears the stored profile, the token, the WebView cookies
 * and the map.
 */
package com.tallevan.sehatkahani.manager;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.tallevan.sehatkahani.config.AppConfig;
import com.tallevan.sehatkahani.entities.models.AuthData;
import com.tallevan.sehatkahani.entities.models.DoctorData;
import com.tallevan.sehatkahani.entities.models.PatientData;
import com.tallevan.sehatkahani.utils.AppPreferences;

import java.util.HashMap;
import java.util.Objects;

public class SessionManager {

    /**
     * Raw map keyed by names such as "custom:role" and "given_name". Each save method replaces it
     * with a new map, so fields from an earlier save do not carry over.
     */
    private HashMap userData;


    private static SessionManager instance;
    private static Context context;

    /**
     * Returns the stored authorization value.
     */
    public static String getAuthToken() {
        return AppConfig.getInstance().getAuthorization();
    }

    public static SessionManager getInstance() {
        return instance;
    }

    /**
     * Only the first call creates the instance and keeps the context. Later calls change nothing,
     * even when they pass a different context.
     */
    public static void init(Context context) {
        if (instance == null) {
            instance = new SessionManager();
            SessionManager.context = context;
        }
    }

    private SessionManager() {

    }

    public static void setAuthToken(String token) {
        AppConfig.getInstance().setAuthorization(token);
    }

    public void savePatientData(PatientData patientData) {
        userData = new HashMap();
        userData.put("custom:role", AppPreferences.getRole());
        userData.put("given_name", patientData.getFirstName());
        userData.put("family_name", patientData.getLastName());
        userData.put("email", patientData.getEmail());
        userData.put("cnic", patientData.getNic());
        userData.put("isProfileCreated", String.valueOf(patientData.getProfileCreated()));

    }

    /**
     * Unlike the other save methods, this one takes the role from the auth data rather than from
     * preferences. The license number is added only for "doctor" and the CNIC only for "patient",
     * so any other role gets neither key.
     */
    public void saveAuthData(AuthData authData) {
        userData = new HashMap();
        userData.put("custom:role", authData.getRole().getName());
        userData.put("given_name", authData.getUser().getFirstName());
        userData.put("family_name", authData.getUser().getLastName());
        userData.put("email", authData.getUser().getEmail());
        userData.put("isProfileCreated", String.valueOf(authData.getUser().getProfileCreated()));
        if(authData.getRole().getName().equals("doctor"))
        userData.put("custom:PMDCLicenseNo", authData.getUser().getPmdcLicense());
        if(authData.getRole().getName().equals("patient"))
        userData.put("cnic", authData.getUser().getCNIC());

    }

    public void saveDoctorData(DoctorData doctorData) {
        userData = new HashMap();
        userData.put("custom:role", AppPreferences.getRole());
        userData.put("given_name", doctorData.getFirstName());
        userData.put("family_name", doctorData.getLastName());
        userData.put("email", doctorData.getEmail());
        userData.put("custom:PMDCLicenseNo", doctorData.getPmdcLicense());
        userData.put("isProfileCreated", String.valueOf(doctorData.getProfileCreated()));
    }

    public HashMap getUserData() {
        return userData;
    }

    /**
     * Logged in while an authorization token is stored.
     */
    public boolean isLoggedIn() {
        return !TextUtils.isEmpty(AppConfig.getInstance().getAuthorization());
    }

    /**
     * Forgets the user details held in memory.
     */
    public void clear() {
        userData = null;
    }

    /**
     * A stored role wins even when the map says otherwise: a preference of "doctor" with a map
     * role of "patient" returns false. With neither set, the answer is false.
     */
    public boolean isPatient() {
        if (AppPreferences.getRole() != null) {
            return Objects.equals(AppPreferences.getRole(), "patient");
        } else if (userData != null) {
            return Objects.equals(userData.get("custom:role"), "patient");
        }
        return false;
    }

    public void logout() {

        AppPreferences.clearProfile();
        setAuthToken(null);
        clearCookiesAsync();
        userData = null;

    }

    private static void clearCookies() {
        // Passing null means there is no completion callback. flush() then writes the cookie store
        // to storage.
        CookieManager.getInstance().removeAllCookies(null);
        CookieManager.getInstance().flush();
    }

    public void clearCookiesAsync() {
        // The context is only checked here, never used. Before init() no cookies are cleared;
        // after it, the clearing runs on a new thread.
        if (context == null) return;
        new Thread(SessionManager::clearCookies).start();
    }


}
