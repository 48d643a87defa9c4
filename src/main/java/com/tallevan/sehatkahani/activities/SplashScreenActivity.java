package com.tallevan.sehatkahani.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.tallevan.sehatkahani.activities.base.SessionBaseActivity;
import com.tallevan.sehatkahani.analytics.AnalyticsTracker;
import com.tallevan.sehatkahani.config.AppConfig;
import com.tallevan.sehatkahani.databinding.SplashScreenBinding;
import com.tallevan.sehatkahani.dialogs.RateAppDialog;
import com.tallevan.sehatkahani.dialogs.SimpleMessageDialog;
import com.tallevan.sehatkahani.entities.DialogExtras;
import com.tallevan.sehatkahani.entities.responses.BaseResponse;
import com.tallevan.sehatkahani.entities.responses.DoctorProfileResponse;
import com.tallevan.sehatkahani.entities.responses.PatientProfileResponse;
import com.tallevan.sehatkahani.interfaces.VoidCallback;
import com.tallevan.sehatkahani.manager.SessionManager;
import com.tallevan.sehatkahani.service.SimpleCallback;
import com.tallevan.sehatkahani.service.response.PingResponse;
import com.tallevan.sehatkahani.utils.AppPreferences;
import com.tallevan.sehatkahani.utils.AppUtils;
import com.tallevan.sehatkahani.views.activities.SplashView;
import com.tallevan.sehatkahani.workers.CleanupSplashWorker;
import com.tallevan.sehatkahani.workers.DownloadSplashImageWorker;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.security.ProviderInstaller;
import com.google.android.gms.tasks.Task;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;
import com.sehatkahani.app.R;
import com.talleno.android.entities.ErrorResponse;
import com.talleno.android.interfaces.ScreenHost;
import com.talleno.android.service.ServiceCall;
import com.talleno.android.utilities.PreferenceUtils;
import com.talleno.android.views.BaseFragment;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * Launch screen: pings the server, then picks force update, boarding, profile load or the account
 * screen, and forwards any dynamic-link segment and service flags to whichever screen opens next.
 */
@SuppressLint("CustomSplashScreen")
public class SplashScreenActivity extends SessionBaseActivity {

    private SplashView splashView;
    private AppConfig appConfig;
    private ServiceCall forceUpdateCall;
    private boolean showTelenorPackages = false;
    private boolean showZong = false;
    private boolean permissionResultHandled = false;

    private String deepLinkSegment;

    /**
     * Created once in the constructor so both profile-load paths share one callback that routes to
     * the main or profile screen after link resolution.
     */
    private final VoidCallback linkResolvedAction;

    public SplashScreenActivity() {
        linkResolvedAction = () -> routeToHome();
    }


    /**
     * Enqueue a background work request to download an image using WorkManager
     *
     * @param splashUrl The URL of the image to download
     * @param splashCode The splash code associated with the image
     */
    private void enqueueSplashWork(String splashUrl, long splashCode) {
        // 1. Prepare the input data for the DownloadSplashImageWorker
        Data inputData = new Data.Builder()
                .putString("splash_url", splashUrl)
                .putLong("splash_code", splashCode)
                .build();

        // 2. Build the OneTimeWorkRequest for the DownloadSplashImageWorker
        OneTimeWorkRequest downloadRequest = new OneTimeWorkRequest.Builder(DownloadSplashImageWorker.class)
                .setInputData(inputData)   // attach the inputData to the request
                .build();

        // 3. Build the OneTimeWorkRequest for the CleanupSplashWorker
        OneTimeWorkRequest cleanupRequest = new OneTimeWorkRequest.Builder(CleanupSplashWorker.class)
                .build();

        // 4. Enqueue the requests to WorkManager
        WorkManager.getInstance(this)
                .beginWith(downloadRequest)
                .then(cleanupRequest)
                .enqueue();
    }


    /**
     * Resolves incoming dynamic links and stores segment or service flags.
     *
     * @param onComplete callback executed after processing
     */
    private void resolveDynamicLink(VoidCallback onComplete) {
        // Reads the link from the current intent; onNewIntent replaces that intent, so a reused
        // activity resolves the newer link.
        FirebaseDynamicLinks.getInstance()
                .getDynamicLink(getIntent())
                .addOnCompleteListener(task -> onDynamicLinkResult(onComplete, task));
    }

    /**
     * Handles the response from the ping API after app launch.
     *
     * @param response the parsed ping response
     */
    private void handlePingResponse(BaseResponse response) {

        // The cast assumes the ping callback always delivers a PingResponse; any other subtype
        // throws ClassCastException.
        PingResponse pingResponse = (PingResponse) response;

        // Banner and splash-image updates run before the branch, so they still happen when a force
        // update stops the flow.
        updateBannerFlag(pingResponse);
        handleSplashImage(pingResponse);

        // Order matters: a force update wins over everything, a first launch goes to boarding even
        // with stored session data, and only then does login state pick profile load or the
        // account screen.
        if (isForceUpdateRequired(pingResponse)) {
            showForceUpdateDialog();
        } else if (isNewUser()) {
            openBoardingAfterLink();
        } else if (isLoggedIn()) {
            proceedToProfile();
        } else {
            openAccountAfterLink();
        }
    }


    /**
     * Compares current app version with the minimum version from ping response.
     *
     * @param response the parsed ping response
     * @return true if force update is required
     */
    private boolean isForceUpdateRequired(PingResponse response) {

        // Versions compare part by part: with the force flag set, an installed 9.2 and a server
        // "9.10" show the dialog; a server version equal to the installed one does not.
        String currentVersion;
        try {
            currentVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }

        // A non-numeric version part throws NumberFormatException, which this method does not
        // catch.
        String latestVersion = response.getPing().getAndroidAppVersion();

        return response.getPing().isForceUpdateAndroid()
                && compareVersions(currentVersion, latestVersion) < 0;
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i]) : 0;
            int q = i < y.length ? Integer.parseInt(y[i]) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }

    /**
     * Returns whether this is the first app launch.
     */
    private boolean isNewUser() {
        // Defaults to true, so a missing preference counts as a first launch.
        return PreferenceUtils.getBoolean2(this, "is_new_user", true);
    }

    /**
     * Returns whether the user is logged in (config URL + role exist).
     */
    private boolean isLoggedIn() {
        // Both the config URL and the role must be non-empty; an empty string counts as logged
        // out.
        return !TextUtils.isEmpty(SessionManager.getAuthToken())
                && !TextUtils.isEmpty(AppPreferences.getRole());
    }


    /**
     * Determines whether the logged-in user's profile is marked as fully created.
     *
     * <p>The profile completion status is stored as a string ("true" / "false")
     * inside the shared authentication user data map. If the value is missing or invalid,
     * this method returns {@code false}.</p>
     *
     * @return {@code true} if the user profile is created; {@code false} otherwise
     */
    private boolean isProfileCreated() {
        HashMap userData = SessionManager.getInstance().getUserData();
        if (userData != null) {
            String profileStatus = (String) userData.get("isProfileCreated");
            if (profileStatus != null) {
                // Only the exact lowercase string "true" counts; "TRUE" gives false.
                return profileStatus.equals("true");
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Retry repeats only the network check and ping, not the security-provider update.
     */
    private void onSplashRetry(View view) {
        requestForceUpdateCheck();
    }

    /**
     * Handles ping API errors shown on the splash screen.
     *
     * @param errorResponse the error returned by the API
     */
    private void handlePingError(ErrorResponse errorResponse) {

        // Only status 500 is treated as a connection problem with a retry snackbar; every other
        // status shows the server message with no retry.
        if (errorResponse.getStatus() == 500) {
            showNoNetworkSnackbar(this::onSplashRetry);
        } else {
            showMessage(errorResponse.getMessage());
        }
    }

    /**
     * Calls ping API (check force update).
     */
    private void checkForceUpdate() {

        // Kept in a field so onStop can cancel a ping still in flight.
        forceUpdateCall = createService().getAuthService().checkForceUpdate();

        forceUpdateCall.enqueue(
                new SimpleCallback<>(this,
                        this::handlePingResponse,
                        this::handlePingError)
        );
    }

    /**
     * Callback for dynamic-link resolution. Extracts any provided invite segment or flags and proceeds to the next step.
     *
     * @param onComplete action executed after processing
     * @param task       the result task from Firebase dynamic links
     */
    private void onDynamicLinkResult(VoidCallback onComplete, Task task) {
        // onComplete runs whether the lookup failed, found no link or found one, so navigation
        // never waits on a missing link.
        if (task.isSuccessful()) {
            PendingDynamicLinkData pendingDynamicLink = (PendingDynamicLinkData) task.getResult();
            if (pendingDynamicLink != null) {
                Uri deepLink = pendingDynamicLink.getLink();
                if (deepLink != null) {
                    // Keeps the text after the last '/': ".../invite/ABC123" gives "ABC123". A
                    // trailing slash gives an empty segment.
                    String url = deepLink.toString().substring(deepLink.toString().lastIndexOf("/") + 1);
                    // The first keyword is checked first, so a segment containing both keywords
                    // sets only the first flag. A segment matching neither keyword is kept as the
                    // invite segment.
                    if (url.contains("zong")) {
                        showZong = true;
                    } else if (url.contains("subscriptions")) {
                        showTelenorPackages = true;
                    } else {
                        deepLinkSegment = url;
                    }
                }
            }
        }
        onComplete.run();
    }

    private void onDoctorProfileLoaded(BaseResponse response) {

        DoctorProfileResponse doctorResponse = (DoctorProfileResponse) response;

        // The profile is stored before link resolution, so it is already cached when the next
        // screen opens.
        AppPreferences.setDoctorProfile(doctorResponse.getProfile());

        SessionManager.getInstance().saveDoctorData(doctorResponse.getProfile());

        resolveDynamicLink(linkResolvedAction);
    }

    /**
     * Any profile-load failure logs the user out; no retry is offered.
     */
    private void onDoctorProfileError(ErrorResponse errorResponse) {
        logoutUser(false);
    }

    private void onPatientProfileError(ErrorResponse errorResponse) {
        logoutUser(false);
    }

    private void onPatientProfileLoaded(BaseResponse response) {

        PatientProfileResponse patientResponse = (PatientProfileResponse) response;

        // The patient path logs a login event on every splash launch; the doctor path logs none.
        AnalyticsTracker.logLoginOrSignup(patientResponse.getProfile().getId(),
                true, AnalyticsTracker.LoginType.REGULAR);

        AppPreferences.setPatientProfile(patientResponse.getProfile());

        SessionManager.getInstance().savePatientData(patientResponse.getProfile());

        resolveDynamicLink(linkResolvedAction);
    }


    private void routeToHome() {
        if (isProfileCreated()) {
            openMainScreen();
        } else {
            openProfileScreen();
        }
    }

    /**
     * Opens the account screen with optional invite segment or service flags.
     */
    private void openAccountScreen() {
        Intent intent = new Intent(this, AccountActivity.class);
        intent.putExtra("show_telenor_packages", showTelenorPackages);
        intent.putExtra("show_zong", showZong);
        intent.putExtra("s", deepLinkSegment);
        startActivity(intent);
        // The account screen opens without clear-task flags; finish() keeps the splash out of the
        // back stack.
        finish();

    }

    /**
     * Opens the boarding screen after clearing back stack.
     */
    private void openBoardingScreen() {
        Intent intent = new Intent(this, BoardingActivity.class);
        // Clearing the task removes the splash without a finish() call, so Back from boarding
        // cannot return here.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("show_telenor_packages", showTelenorPackages);
        intent.putExtra("show_zong", showZong);
        intent.putExtra("s", deepLinkSegment);
        startActivity(intent);
    }

    /**
     * Opens the boarding screen after a 3-second delay.
     */
    private void openBoardingDelayed() {
        // The 3000 ms delay keeps the splash visible on a first launch before boarding opens.
        new Handler().postDelayed(this::openBoardingScreen, 3000);
    }

    private void onOpenSettingsClicked(SimpleMessageDialog dialog, View v) {
        dialog.dismiss();
        AppUtils.openAppSettings(this);
    }

    /**
     * Shows a localized message dialog prompting user to enable notifications from system settings.
     */
    private void showNotificationPermissionDialog() {
        SimpleMessageDialog dialog = new SimpleMessageDialog();
        DialogExtras extras = new DialogExtras(
                getString(R.string.permission_requried),
                getString(R.string.desc_error_permission_required),
                v -> onOpenSettingsClicked(dialog, v),
                v -> onNotificationsDeclined(dialog, v)
        );
        dialog.setExtras(extras);
        dialog.show(getSupportFragmentManager(), "enable_notifications_dialog");
    }

    /**
     * Declining closes the splash, so startup cannot go on while notifications are off.
     */
    private void onNotificationsDeclined(SimpleMessageDialog dialog, View v) {
        dialog.dismiss();
        finish();
    }

    private void showRootedDeviceDialog() {
        DialogExtras extras = new DialogExtras(
                getString(R.string.app_name),
                getString(R.string.message_rooted_phone),
                this::onRootedDeviceDismissed
        );
        SimpleMessageDialog dialog = new SimpleMessageDialog();
        dialog.setExtras(extras);
        dialog.setCancelable(false);
        dialog.show(getSupportFragmentManager(), "rooted_device_dialog");
    }

    private void onRootedDeviceDismissed(View v) {
        finish();
    }

    /**
     * The receiver is registered only on the logged-in path; onDestroy unregisters it under a
     * matching config-URL check.
     */
    private void proceedToProfile() {
        registerUnauthorizeReceiver();
        // Any role other than the exact string "patient" loads the doctor profile.
        if (AppPreferences.getRole().equals("patient")) {
            loadPatientProfile();
        } else {
            loadDoctorProfile();
        }
    }

    private void loadDoctorProfile() {
        createService().getProfileService().getDoctorProfile().enqueue(
                new SimpleCallback<>(
                        this,
                        this::onDoctorProfileLoaded,
                        this::onDoctorProfileError
                )
        );
    }


    private void loadPatientProfile() {
        createService().getProfileService().getPatientProfile().enqueue(
                new SimpleCallback<>(
                        this,
                        this::onPatientProfileLoaded,
                        this::onPatientProfileError
                )
        );
    }


    /**
     * Navigates to the account screen after resolving dynamic links.
     */
    private void openAccountAfterLink() {
        resolveDynamicLink(this::openAccountScreen);
    }


    /**
     * Opens the main screen and forwards notification/invite link data.
     */
    private void openMainScreen() {
        Intent intent = new Intent(this, MainActivity.class);
        // Notification extras are forwarded only when the type extra is present. Missing fields
        // default to false and -1.
        if (getIntent() != null && getIntent().hasExtra(getString(R.string.notification_type))) {
            intent.putExtra(getString(R.string.notification_type), getIntent().getStringExtra(getString(R.string.notification_type)));
            intent.putExtra("displayAlert", getIntent().getBooleanExtra("displayAlert", false));
            intent.putExtra("notificationId", getIntent().getIntExtra("notificationId", -1));
        }
        intent.putExtra("s", deepLinkSegment);
        intent.putExtra("show_telenor_packages", showTelenorPackages);
        intent.putExtra("show_zong", showZong);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * Resolves dynamic link and opens boarding afterwards.
     */
    private void openBoardingAfterLink() {
        resolveDynamicLink(this::openBoardingDelayed);
    }

    /**
     * Opens the profile screen intended for first-time setup.
     */
    private void openProfileScreen() {
        openActivityWithFlags(ProfileActivity.class, true);
    }


    private void applyThemeSetting() {
        // Code 1 is the default splash, matching handleSplashImage, which resets on 1; any other
        // stored code shows the custom image.
        if (appConfig.getSplashCode() == 1) {
            splashView.showDefaultSplash();
        } else {
            splashView.showCustomSplash();
        }
    }

    /**
     * Begins startup flow after permissions check: updates security and requests force-update check.
     */
    private void startAppFlow() {
        // The provider update runs synchronously on the main thread before the ping starts, so the
        // ping uses the result.
        updateSecurityProvider();
        requestForceUpdateCheck();
    }

    private boolean areNotificationsEnabled() {
        return NotificationManagerCompat.from(this).areNotificationsEnabled();
    }

    /**
     * Calls ping API (check force update) after validating network.
     */
    private void requestForceUpdateCheck() {
        checkNetworkThen(this::checkForceUpdate);
    }

    /**
     * Shows a force update dialog to prompt the user to update to the latest version.
     */
    private void showForceUpdateDialog() {
        // Any exception while showing the dialog is ignored, and the splash stays on screen with
        // no next step.
        try {
            RateAppDialog dialog = new RateAppDialog();
            dialog.show(getSupportFragmentManager(), "force_update_dialog");
        } catch (Exception ignore) {
        }
    }

    /**
     * Ensures the app uses an up-to-date security provider.
     */
    private void updateSecurityProvider() {

        try {
            ProviderInstaller.installIfNeeded(this);
        } catch (GooglePlayServicesRepairableException e1) {
            // On a repairable failure, startup still continues after this branch.
            GoogleApiAvailability.getInstance().showErrorNotification(this, e1.getConnectionStatusCode());
            Log.d("TAG", "checkSecurityProvider: attempt was made to update security provider");
        } catch (GooglePlayServicesNotAvailableException e2) {
            Log.d("TAG", "checkSecurityProvider: Unable to update security provider");
        }
    }

    @Override
    protected BaseFragment createView(ScreenHost host) {
        SplashScreenBinding binding = SplashScreenBinding.inflate(getLayoutInflater());
        splashView = new SplashView(host, binding);
        return splashView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appConfig = AppConfig.getInstance();
        applyThemeSetting();
        com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().setUserId("");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This mirrors the first condition of isLoggedIn, the only path here that registers the
        // receiver.
        if (SessionManager.getAuthToken() != null) {
            unregisterUnauthorizeReceiver();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // resolveDynamicLink and openMainScreen read getIntent(), so the latest intent must
        // replace the old one.
        setIntent(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 8 is the request code onResume uses for the notification permission.
        if (requestCode == 8) {
            // The following onResume skips its own check, since this result already decides.
            permissionResultHandled = true;
            // An empty result, such as a cancelled request, is treated as a denial.
            if (grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startAppFlow();
            } else {
                /*We have sent the user here with the intention of acquiring some permission(s).
                  These permissions can be enabled on the phone's Settings*/
                showNotificationPermissionDialog();
            }
        }
    }

    /**
     * Flow:
     * 1. Evaluates device security + permission checks
     * 2. Checks for forced updates
     * 3. Decides navigation (boarding / home / account)
     */
    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsTracker.logScreenView("Splash Screen", SplashScreenActivity.class);
        if (permissionResultHandled) {
            permissionResultHandled = false;
            return;
        }
        // Checked first so the blocking dialog stops every other startup step.
        if (com.google.firebase.crashlytics.internal.common.CommonUtils.isRooted()) {
            showRootedDeviceDialog();
        } else if (areNotificationsEnabled()) {
            startAppFlow();
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // After an earlier denial, the explanatory dialog is shown instead of asking
                // again.
                if (shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
                    showNotificationPermissionDialog();
                } else {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.POST_NOTIFICATIONS}, 8);
                }
            } else {
                // Below Android 13 there is no runtime notification permission; only settings can
                // enable notifications.
                showNotificationPermissionDialog();
            }
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        // The ping is cancelled only once started, so its callback cannot navigate after the
        // screen stops. onResume starts a new one.
        if (forceUpdateCall != null && forceUpdateCall.isExecuted()) {
            forceUpdateCall.cancel();
        }
    }

    /**
     * Updates the banner-download flag if the server's banner timestamp is newer.
     */
    private void updateBannerFlag(PingResponse pingResponse) {
        String newBannerTimestamp = pingResponse.getPing().getBannerUpdatedTimeStamp();
        String oldBannerTimestamp = appConfig.getBannerUpdatedTimestamp();
        // 'Z' is matched as a literal, so both values are read in the device time zone; the
        // comparison stays consistent because one formatter reads both.
        DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault());
        try {

            // A ParseException on either value leaves the download flag and the temp timestamp
            // unchanged.
            Date newTimestamp = formatter.parse(newBannerTimestamp);
            Date oldTimestamp = formatter.parse(oldBannerTimestamp);

            if (newTimestamp != null && oldTimestamp != null) {
                // Equal timestamps set the flag to false; only a strictly newer server value
                // triggers a download.
                if (oldTimestamp.before(newTimestamp)) {
                    appConfig.setShouldDownloadBanner(true);
                } else {
                    appConfig.setShouldDownloadBanner(false);
                }
                // The new timestamp is stored only as a temp value here and is not committed as
                // the current one.
                appConfig.setBannerTimestampTemp(newBannerTimestamp);

            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Evaluates splash data from ping response and schedules workers if required.
     */
    private void handleSplashImage(PingResponse response) {
        String newSplashUrl = response.getPing().getSplashUrl();

        long newSplashCode = response.getPing().getSplashCode();

        // Work is scheduled only when the code changes. Code 1 resets to the default splash and
        // downloads nothing.
        if (newSplashCode != appConfig.getSplashCode()) {
            if (newSplashCode == 1) {
                appConfig.resetSplash();

            } else {

                // With a null URL the stored code stays the same, so the next ping sees the change
                // again.
                if (newSplashUrl != null) {

                    enqueueSplashWork(newSplashUrl, newSplashCode);
                }

            }
        }
    }

}
