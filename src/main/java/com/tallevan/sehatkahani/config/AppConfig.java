/*
 * Process-wide settings holder reached through getInstance, which creates the single instance
 * lazily and sets its context to the application on every call; the context is assigned nowhere
 * else, so methods that touch preferences depend on that call. State lives in two places.
 * In-memory fields (consultation, call session, cached lists, timings, selected index) are lost
 * with the process, while PreferenceUtility entries under fixed keys (tokens, flags, splash and
 * banner data, drafts) persist. Static helpers keep per-profile message counts and map URLs onto
 * an optional backend override.
 */
package com.tallevan.sehatkahani.config;

import android.content.Context;
import android.webkit.WebStorage;

import com.tallevan.sehatkahani.SehatKahaniApplication;
import com.tallevan.sehatkahani.entities.Consultation;
import com.tallevan.sehatkahani.entities.chat.OpenTokSession;
import com.tallevan.sehatkahani.entities.models.ProfileData;
import com.tallevan.sehatkahani.interfaces.TextCallback;
import com.tallevan.sehatkahani.manager.SessionManager;
import com.tallevan.sehatkahani.utils.AppPreferences;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.talleno.android.utilities.PreferenceUtility;

import java.util.ArrayList;
import java.util.Map;

public final class AppConfig {
    private Context context;
    private Consultation currentConsultation;


    /**
     * Starts at -1 and changes only through setSelectedIndex.
     */
    private int selectedIndex = -1;
    private OpenTokSession activeSession;

    private ArrayList pendingItems;
    private ArrayList bannerItems;
    private ArrayList specialEditList;
    /**
     * In-memory copy of the drafts last given to saveDraftMessages.
     */
    private Map draftMessages;

    private long loadTime = 0, lastUpdateTime = 0;

    /**
     * Call pushes sent inside this window are dropped. 0 means no window.
     */
    private long ignoreCallsFrom = 0, ignoreCallsUntil = 0;
    private static AppConfig instance;

    private void putBoolean(String flag, boolean value) {
        PreferenceUtility.putBoolean(context, flag, value);
    }

    private String getSecureString(String key) {
        return decodeValue(PreferenceUtility.getString(context, key, ""));
    }

    private void putSecureString(String key, String val) {
        PreferenceUtility.putString(context, key, encodeValue(val));
    }

    // values are stored as they are
    private String encodeValue(String value) {
            return value;
    }

    private String decodeValue(String value) {
            return value;
    }

    private boolean getBoolean(String flag) {
        return PreferenceUtility.getBoolean(context, flag, false);
    }

    private void saveDraftMessages(Map messages) {

        this.draftMessages = messages;
        // nothing to save: remove the stored drafts
        if (messages == null || messages.isEmpty()) {
            PreferenceUtility.remove(context, "draftChatMessages");
            return;
        }
        // A non-empty map is serialized to JSON with Gson and replaces any earlier stored value.
        PreferenceUtility.putString(context, "draftChatMessages", new Gson().toJson(messages));


    }

    private void onFcmTokenTaskComplete(TextCallback callBack, Task<String> task) {
        // On success the callback receives the token before it is cached, and later fetchFcmToken
        // calls answer from preferences; on failure nothing is cached and the callback gets null.
        if(task.isSuccessful()) {
            callBack.onResult(task.getResult());
            setFcmToken(task.getResult());
        }
        else {
            callBack.onResult(null);
        }
    }

    public static void incrementMessageCount() {

        // Without a stored profile there is no id to key the counter, so nothing changes.
        if (AppPreferences.getProfile() == null) {
            return;
        }

        // The counter is kept per profile under its id followed by "_Messages" and counts from 0
        // when missing.
        int val = PreferenceUtility.getInt(SehatKahaniApplication.getInstance(), AppPreferences.getProfile().getId() + "_Messages", 0) + 1;
        PreferenceUtility.putInt(SehatKahaniApplication.getInstance(), AppPreferences.getProfile().getId() + "_Messages", val);
    }

    public static void decrementMessageCount(int number) {

        if (AppPreferences.getProfile() == null) {
            return;
        }

        int val = PreferenceUtility.getInt(SehatKahaniApplication.getInstance(), AppPreferences.getProfile().getId() + "_Messages", 0);
        // Clamped at zero: a stored 3 minus 5 gives -2 and is saved as 0; a stored 0 stays 0
        // whatever the number.
        int newValue = val == 0 ? 0 : val - number;

        PreferenceUtility.putInt(SehatKahaniApplication.getInstance(), AppPreferences.getProfile().getId() + "_Messages", newValue >= 0 ? newValue : 0);
    }

    public void setBannerTimestampTemp(String timestamp) {
        // Staged value; it becomes the banner timestamp only when updateBannerTimestamp copies it.
        PreferenceUtility.putString(context, "banner_timestamp_temp",timestamp);
    }

    public void setConsultation(Consultation consultation) {
        currentConsultation = consultation;
    }

    public void setAuthorization(String authorization) {
        putSecureString("Authorization", authorization);
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public void setFcmToken(String fcmToken) {
        PreferenceUtility.putString(context, "fcmtoken", fcmToken);
    }

    public void setLoadTime(long loadTime) {
        this.loadTime = loadTime;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public void setOpenTokSession(OpenTokSession session) {
        activeSession = session;
    }

    public void setRefreshToken(String refreshToken) {

        putSecureString("refreshToken", refreshToken);
    }

    public void setPendingItems(ArrayList items) {
        this.pendingItems = items;
    }

    public void setHasPendingConsultation(boolean hasPendingConsultation) {
        putBoolean("pendingConsultation", hasPendingConsultation);
    }

    public void setShouldDownloadBanner(boolean shouldDownloadBanner) {
        PreferenceUtility.putBoolean(context, "should_download_banner", shouldDownloadBanner);
    }

    public void setBannerItems(ArrayList items) {
        this.bannerItems = items;
    }

    public void setSpecialEditList(ArrayList items) {
        this.specialEditList = items;
    }

    public void setSplashCode(long splashCode) {
        PreferenceUtility.putLong(context, "splash_code", splashCode);
    }

    public void setSplashImageUri(String uri) {
        PreferenceUtility.putString(context, "splash_image_uri", uri);
    }

    /**
     * The base URL that replaces every backend host of the app, taken from the system property
     * sehatkahani.backend (e.g. "http://127.0.0.1:8080/"), always ending in "/". Null when the
     * property is unset or blank, and the hosts written in the code apply.
     */
    public static String getBackendOverride() {
        // The property is read on every call, so a change affects later calls; WebLinks fields,
        // computed once, do not follow it.
        String url = System.getProperty("sehatkahani.backend");
        if (url == null || url.trim().isEmpty()) {
            return null;
        }
        url = url.trim();
        return url.endsWith("/") ? url : url + "/";
    }

    /**
     * The given URL written in the code, or with an override set, the same URL moved under it with
     * its host as the first path segment: "https://live.service.example/api/v1/" becomes
     * "http://127.0.0.1:8080/live.service.example/api/v1/", so the hosts stay apart.
     */
    public static String backendUrl(String url) {
        String override = getBackendOverride();
        if (override == null) {
            return url;
        }
        // Only a leading scheme and its "://" are stripped; a URL without a scheme is appended
        // unchanged.
        return override + url.replaceFirst("^[a-zA-Z][a-zA-Z0-9+.-]*://", "");
    }

    public static AppConfig getInstance() {
        if (instance == null) {
            instance = new AppConfig();
        }

        instance.context = SehatKahaniApplication.getInstance();
        return instance;
    }

    public Consultation getConsultation() {
        return currentConsultation;
    }

    public String getAuthorization() {
        return getSecureString("Authorization");
    }

    public boolean shouldDownloadBanner() {
        // Defaults to true when the flag was never stored.
        return PreferenceUtility.getBoolean(context, "should_download_banner", true);
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public String getBannerUpdatedTimestamp() {
        return PreferenceUtility.getString(context, "banner_updated_timestamp","2019-05-31T10:27:57.000Z");
    }

    public void updateBannerTimestamp() {
        // Commits the timestamp staged by setBannerTimestampTemp; with nothing staged, the same
        // default getBannerUpdatedTimestamp uses is written.
        PreferenceUtility.putString(context, "banner_updated_timestamp",PreferenceUtility.getString(context, "banner_timestamp_temp","2019-05-31T10:27:57.000Z"));
    }

    public void fetchFcmToken(TextCallback callBack) {
        String fcmToken = PreferenceUtility.getString(context, "fcmtoken", null);

        // Firebase is asked only when no token is stored; clearSession writes null here, so the
        // next call asks again.
        if (fcmToken == null) {
            try {
                // The callback then runs later from the completion listener, not during this call.
                FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> onFcmTokenTaskComplete(callBack,task));
            } catch (Exception e) {
                // An exception while starting the request reports null right away.
                callBack.onResult(null);
            }
        } else {
            callBack.onResult(fcmToken);
        }
    }

    public long getLoadTime() {
        return loadTime;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    /**
     * Read from AppPreferences, not from this object's fields.
     */
    public ProfileData getProfile() {
        return AppPreferences.getProfile();
    }

    public OpenTokSession getOpenTokSession() {
        return activeSession;
    }

    /**
     * The consultation of the active call session, or 0 without one.
     */
    public int getActiveConsultationId() {
        return activeSession == null ? 0 : activeSession.getConsultationId();
    }

    public long getIgnoreCallsFrom() {
        return ignoreCallsFrom;
    }

    public long getIgnoreCallsUntil() {
        return ignoreCallsUntil;
    }

    public ArrayList getPendingItems() {
        // A missing list yields a new empty list on each call that is not stored, so items added
        // to it are not kept; getBannerItems works the same way.
        return pendingItems == null ? new ArrayList<>() : pendingItems;
    }

    public ArrayList getBannerItems() {
        return bannerItems == null ? new ArrayList<>() : bannerItems;
    }

    public long getSplashCode() {
        return PreferenceUtility.getLong(context, "splash_code", 1);
    }

    public String getSplashImageUri() {
        return PreferenceUtility.getString(context, "splash_image_uri", "");
    }

    public boolean hasPendingConsultation() {
        return getBoolean("pendingConsultation");
    }

    public void clearSession() {
        // Null is written for both tokens; drafts go through saveDraftMessages, which removes the
        // stored key for null.
        setAuthorization(null);
        setRefreshToken(null);
        saveDraftMessages(null);
        setFcmToken(null);
        // With no session, getActiveConsultationId returns 0.
        setOpenTokSession(null);

        // Also clears what web pages stored through the WebView storage APIs.
        WebStorage.getInstance().deleteAllData();
        SessionManager.getInstance().clear();
    }

    public void resetSplash() {
        // Writes the same values getSplashCode and getSplashImageUri return when nothing is
        // stored.
        setSplashCode(1);
        setSplashImageUri("");
    }
}
