package com.tallevan.sehatkahani;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.work.Configuration;
import androidx.work.WorkManager;

import com.google.maps.GeoApiContext;
import com.tallevan.sehatkahani.analytics.AnalyticsTracker;
import com.tallevan.sehatkahani.config.AppConfig;
import com.tallevan.sehatkahani.manager.SessionManager;
import com.tallevan.sehatkahani.utils.AppPreferences;
import com.tallevan.sehatkahani.utils.FileUtils;
import com.tallevan.sehatkahani.utils.NotificationHelper;
import com.sehatkahani.app.R;

/**
 * The application: sets up what the app needs before any screen starts (session, preferences,
 * analytics, WorkManager, the general notification channel) and hands out the app context.
 */
public class SehatKahaniApplication extends HiltApplication {

    /**
     * Placeholder; the Directions client accepts only keys that start with "AIza".
     */
    private static final String MAPS_API_KEY = "AIzaMAPS_API_KEY";

    private static SehatKahaniApplication instance;
    private static GeoApiContext geoApiContext;

    public static SehatKahaniApplication getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return instance.getApplicationContext();
    }

    /**
     * Built on first use. When the backend setting is present, Directions requests go to it.
     */
    public static synchronized GeoApiContext getGeoApiContext() {
        if (geoApiContext == null) {
            GeoApiContext.Builder builder = new GeoApiContext.Builder().apiKey(MAPS_API_KEY);
            String backend = AppConfig.getBackendOverride();
            if (backend != null) {
                // The client appends paths that start with "/".
                builder.baseUrlOverride(backend.substring(0, backend.length() - 1));
            }
            geoApiContext = builder.build();
        }
        return geoApiContext;
    }

    /**
     * Deletes the files kept in the app's cache folder.
     */
    public static void cleanUp() {
        FileUtils.clearFolder(instance.getCacheDir());
    }

    public boolean isInBackground() {
        return NotificationHelper.isAppInBackground(this);
    }

    private void createNotificationChannel() {
        // Notification channels exist only from API 26.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = NotificationChannels.createNotificationChannel(
                    getString(R.string.channel_id), getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH);
            ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(channel);
        }
    }

    @Override
    public void onCreate() {
        instance = this;
        super.onCreate();
        SessionManager.init(this);
        AppPreferences.initPrefs();
        AnalyticsTracker.init(this);
        // Library manifests are not merged, so WorkManager is set up here, once per process. It runs work only in the
        // process of the default process name, the app's own (the manifest names no other process).
        if (!WorkManager.isInitialized()) {
            WorkManager.initialize(this, new Configuration.Builder().setDefaultProcessName(getPackageName()).build());
        }
        createNotificationChannel();
        AppInitializer.initialize();
    }
}
