/*
 * Home screen for both patient and doctor users: it hosts a navigation drawer view, swaps the
 * content fragment, and reacts to PubNub real-time events and local broadcasts. On each start it
 * binds itself as the PubNub listener and fetches the pending consultation count. On each resume
 * it re-registers three local receivers, asks the server for an active consultation (opening the
 * chat screen when one with a chat session exists) and prompts when notifications are disabled.
 * Launch and new intents are routed by their extras, either to a chat screen for a parcelled
 * message or to subscription, public profile or dialog flows, and fragment changes made while
 * stopped are held and replayed on the next resume.
 */
package com.tallevan.sehatkahani.activities;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.WindowManager;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.tallevan.sehatkahani.activities.base.SessionBaseActivity;
import com.tallevan.sehatkahani.analytics.AnalyticsTracker;
import com.tallevan.sehatkahani.config.AppConfig;
import com.tallevan.sehatkahani.entities.Consultation;
import com.tallevan.sehatkahani.entities.chat.Connection;
import com.tallevan.sehatkahani.entities.chat.OpenTokSession;
import com.tallevan.sehatkahani.entities.chat.TextChatMessage;
import com.tallevan.sehatkahani.entities.models.DoctorData;
import com.tallevan.sehatkahani.entities.models.ProfileData;
import com.tallevan.sehatkahani.entities.responses.BaseResponse;
import com.tallevan.sehatkahani.entities.responses.DoctorProfileResponse;
import com.tallevan.sehatkahani.fragments.DashboardFragment;
import com.tallevan.sehatkahani.fragments.NotificationsFragment;
import com.tallevan.sehatkahani.fragments.base.BaseFragment;
import com.tallevan.sehatkahani.helpers.AppLogger;
import com.tallevan.sehatkahani.listeners.PubNubEventListener;
import com.tallevan.sehatkahani.manager.PubNubManager;
import com.tallevan.sehatkahani.manager.SessionManager;
import com.tallevan.sehatkahani.service.ServiceCallback;
import com.tallevan.sehatkahani.service.ServiceFactory;
import com.tallevan.sehatkahani.service.SimpleCallback;
import com.tallevan.sehatkahani.service.background.NihDataLoader;
import com.tallevan.sehatkahani.service.response.ConsultationListResponse;
import com.tallevan.sehatkahani.service.response.ConsultationResponseSK;
import com.tallevan.sehatkahani.utils.AppPreferences;
import com.tallevan.sehatkahani.utils.AppUtils;
import com.tallevan.sehatkahani.utils.PermissionRequester;
import com.tallevan.sehatkahani.views.activities.NavigationDrawerFragment;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.FirebaseApp;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.pubnub.api.PubNub;
import com.pubnub.api.enums.PNStatusCategory;
import com.pubnub.api.models.consumer.PNStatus;
import com.pubnub.api.models.consumer.pubsub.PNMessageResult;
import com.pubnub.api.models.consumer.pubsub.PNPresenceEventResult;
import com.pubnub.api.models.consumer.push.PNPushAddChannelResult;
import com.sehatkahani.app.R;
import com.talleno.android.entities.ErrorResponse;
import com.talleno.android.interfaces.LoadingHost;
import com.talleno.android.interfaces.ScreenHost;
import com.talleno.android.utilities.LogoutHelper;
import com.talleno.android.views.BaseView;

/**
 * Most methods cast the inherited view field straight to NavigationDrawerFragment, the type
 * createView returns, so changing createView means revisiting every such cast.
 */
public class MainActivity extends SessionBaseActivity implements LoadingHost, PubNubEventListener {

    /**
     * Kept so showPermissionDialog can skip building a second dialog while one is showing, and so
     * the Settings button handler can dismiss it.
     */
    private AlertDialog permissionDialog;
    /**
     * Pushes profile data from an "actionProfileUpdated" broadcast into the drawer header;
     * registered in onResume, unregistered in onDestroy.
     */
    private final BroadcastReceiver profileUpdateReceiver = new ProfileUpdateReceiver();
    /**
     * On a "consultationCreated" broadcast, re-reads the pending consultation count from the
     * server so the drawer badge stays current.
     */
    private final BroadcastReceiver consultationCreatedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            fetchPendingConsultationCount();
        }
    };
    /**
     * On an "updateConsultationToActive" broadcast, closes the doctor's drawer dialog and
     * re-queries the active consultation, which may open the chat screen.
     */
    private final BroadcastReceiver consultationActiveReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            refreshAfterConsultationCheck();
        }
    };
    /**
     * Singleton PubNub wrapper, set in onStart; refreshFcmToken dereferences it, so that path
     * depends on onStart having run.
     */
    private PubNubManager sessionManager;
    /**
     * Last doctor profile from fetchDoctorProfile; null until that call succeeds, which is why
     * updateInstantConsultation checks it before writing.
     */
    private DoctorData doctorData;
    /**
     * Mirror of the doctor's instant consultation setting, as last read by fetchDoctorProfile and
     * shown in the drawer.
     */
    private boolean instantConsultation;
    /**
     * Fragment requested through showFragment while the activity was stopped; onResume replays it
     * and showFragment then clears it.
     */
    private Fragment pendingFragment = null;
    /**
     * Arguments belonging to pendingFragment, applied when it is finally shown.
     */
    private Bundle pendingFragmentArgs = null;
    /**
     * Fragment last committed to the content frame; back navigation checks its type, and the
     * refresh and network callbacks cast it to BaseFragment.
     */
    private Fragment currentFragment;
    /**
     * True from onStop until the next onResume. onPause leaves it unchanged.
     */
    private boolean isStopped;

    /**
     * Runs on every onStart, so this activity is the listener on the shared PubNub manager
     * whenever it is visible.
     */
    private void initSessionManager() {
        sessionManager = PubNubManager.getInstance();
        sessionManager.setListener(this);
    }

    @Override
    public boolean isHomeScreen() {
        return true;
    }

    @Override
    public void onConnected() {

    }

    /**
     * The loading flag is not used for a loading indicator here; it is passed on as the online
     * status to the base class, with false as the second argument.
     */
    public void toggleLoading(boolean b) {
        super.updateUserOnlineStatus(b, false);
    }

    /**
     * After the base class refreshes the push token, the user's PubNub channel is subscribed again
     * through the manager.
     */
    @Override
    public void refreshFcmToken() {
        super.refreshFcmToken();
        sessionManager.subscribeUserChannel();
    }

    @Override
    public void onPushChannelAdded(PNPushAddChannelResult pnPushAddChannelResult, PNStatus pnStatus) {
        // Only the status code is logged; no retry happens here.
        AppLogger.getInstance().logInfo("MainActivity", "FCM Register Status: " + pnStatus.getStatusCode());
    }

    @Override
    public void onMessage(PubNub pubnub, PNMessageResult message) {
        // Channel messages are only logged; the payload is read as a JSON object for the log text.
        AppLogger.getInstance().logInfo("MainActivity", "pubnub channel message: " + message.getMessage().getAsJsonObject().toString());
    }

    @Override
    public void onPresence(PubNub pubnub, PNPresenceEventResult presence) {
        AppLogger.getInstance().logInfo("MainActivity", "pubnub channel presence: " + presence.getEvent() + pubnub.getSubscribedChannels());
    }


    /**
     * Only a reconnect changes state: the last update time is stamped now, then one second later
     * both load time and last update time are reset to 0. An unexpected disconnect is only logged.
     */
    @Override
    public void onStatus(PubNub pubnub, PNStatus status) {
        if (status.getCategory() == PNStatusCategory.PNUnexpectedDisconnectCategory) {
            AppLogger.getInstance().logInfo("MainActivity", "Pubnub Status Code:PNUnexpectedDisconnectCategory");
        }
        if (status.getCategory() == PNStatusCategory.PNReconnectedCategory) {
            AppLogger.getInstance().logInfo("MainActivity", "Pubnub Status Code:PNReconnectedCategory");
            // Scheduled before the stamp below, but it runs a second later, so the final value of
            // the last update time after a reconnect is 0.
            scheduleConsultationStateReset();
            AppConfig.getInstance().setLastUpdateTime(System.currentTimeMillis());
        }
    }


    @Override
    protected BaseView createView(ScreenHost screenHost) {
        return new NavigationDrawerFragment(screenHost);
    }

    /**
     * Request code 1 with RESULT_OK opens the appointments tab; code 2 opens the same tab with tab
     * index 1 in its arguments. Other codes or results fall through to the base class only.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK) {
            navigateToTab(R.id.nav_appointments, null);
        } else if (requestCode == 2 && resultCode == RESULT_OK) {
            Bundle args = new Bundle();
            args.putInt("com.sehatkahani.com.extra_tab_index", 1);
            navigateToTab(R.id.nav_appointments, args);
        }
    }

    /**
     * Back first sends the user to a set tab: for non-patients nav_my_appointments unless the
     * current fragment is a NotificationsFragment, for patients nav_home unless it is a
     * DashboardFragment. Only when already on that fragment does back leave the activity.
     */
    @Override
    public void onBackPressed() {
        if (!SessionManager.getInstance().isPatient() && !(currentFragment instanceof NotificationsFragment)) {
            navigateToTab(R.id.nav_my_appointments, null);
        } else if (SessionManager.getInstance().isPatient() && !(currentFragment instanceof DashboardFragment)) {
            navigateToTab(R.id.nav_home, null);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The drawer view is read right after this call, so the base onCreate must have created it
        // first.
        super.onCreate(savedInstanceState);
        // Only non-patient users get the show-on-lock-screen and turn-screen-on behaviour.
        if (!SessionManager.getInstance().isPatient()) {
            enableShowOnLockScreen();
        }
        setSupportActionBar(((NavigationDrawerFragment) view).toolbar);
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setHomeAsUpIndicator(R.drawable.ic_menu);
        }
        // Firebase is initialised before the Crashlytics user id is set at the end of this method.
        FirebaseApp.initializeApp(this);
        handleGoogleExtra();
        // Despite its name this only requests runtime permissions.
        setupNavigationDrawer();
        // Extras route the launch to a chat, subscription, profile or dialog flow; a launch
        // without extras skips routing.
        if (getIntent().getExtras() != null) {
            handleIntentMessage();
        }
        registerAllReceivers();
        fetchPendingConsultationCount();
        // The Crashlytics user id is set only when a stored profile exists.
        ProfileData profile = AppConfig.getInstance().getProfile();
        if (profile != null) {
            FirebaseCrashlytics.getInstance().setUserId(profile.getId());
        }
    }


    @Override
    public void onDestroy() {
        // Unregistering a receiver that LocalBroadcastManager does not hold is ignored, so these
        // calls are harmless when onResume never ran.
        unregisterAllReceivers();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(profileUpdateReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(consultationActiveReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(consultationCreatedReceiver);
        super.onDestroy();
        // Lock screen behaviour is cleared for every user, including patients for whom it was
        // never enabled.
        disableShowOnLockScreen();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so the routing helpers, which read getIntent, see the new
        // extras.
        setIntent(intent);
        if (intent.getExtras() != null) {
            handleNewIntentMessage();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home button, given a menu icon in onCreate, opens the drawer from the
        // start edge.
        if (item.getItemId() == android.R.id.home) {
            ((NavigationDrawerFragment) view).drawerLayout.openDrawer(Gravity.START);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results go to PermissionRequester, which issued the requests from setupNavigationDrawer.
        PermissionRequester.onPermissionResult(this, requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared before the replay below; otherwise showFragment would park the fragment again
        // instead of committing it.
        isStopped = false;
        if (pendingFragment != null) {
            showFragment(pendingFragment, pendingFragmentArgs);
        }
        // The three local receivers are registered on every resume, an earlier registration
        // dropped first. onDestroy unregisters them.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(profileUpdateReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(consultationActiveReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(consultationCreatedReceiver);
        LocalBroadcastManager.getInstance(this).registerReceiver(profileUpdateReceiver, new IntentFilter("actionProfileUpdated"));
        LocalBroadcastManager.getInstance(this).registerReceiver(consultationActiveReceiver, new IntentFilter("updateConsultationToActive"));
        LocalBroadcastManager.getInstance(this).registerReceiver(consultationCreatedReceiver, new IntentFilter("consultationCreated"));
        // Runs on every resume, so returning to this screen can open the chat screen again while a
        // consultation with a chat session is active.
        loadActiveConsultation();
        // Shows a blocking dialog when notifications are disabled; showPermissionDialog skips it
        // if one is already showing.
        checkNotificationPermission();

        AnalyticsTracker.logScreenView("Main Screen", MainActivity.class);
    }

    /**
     * Callers check that extras exist. A parcelled "message" opens its chat; any other extras go
     * to handleExtrasRoute.
     */
    void handleIntentMessage() {
        if (getIntent().getExtras().getParcelable("message") != null) {
            startActivity(createChatIntent((TextChatMessage) getIntent().getExtras().getParcelable("message")));
        } else {
            handleExtrasRoute();
        }
    }

    /**
     * Same routing as handleIntentMessage, with an extra hasExtra check on "message" first.
     */
    void handleNewIntentMessage() {
        if (getIntent().hasExtra("message") && getIntent().getExtras().getParcelable("message") != null) {
            startActivity(createChatIntent((TextChatMessage) getIntent().getExtras().getParcelable("message")));
        } else {
            handleExtrasRoute();
        }
    }

    /**
     * A null fragment is ignored. commit() throws once the activity state has been saved, so while
     * stopped the fragment and its arguments are parked instead and shown on the next resume; a
     * second request while stopped replaces the first.
     */
    public void showFragment(Fragment fragment, Bundle args) {
        if (fragment != null && !this.isStopped) {
            if (args != null) {
                fragment.setArguments(args);
            }
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.content_frame, fragment);
            // Recorded before commit so back handling and refresh callbacks see the new fragment
            // at once.
            this.currentFragment = fragment;
            transaction.commit();
            this.pendingFragment = null;
            this.pendingFragmentArgs = null;
        } else if (fragment != null) {
            // Stopped: keep the fragment until the next onResume
            this.pendingFragment = fragment;
            this.pendingFragmentArgs = args;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Done on every start so the PubNub listener is rebound, then the pending count is
        // refreshed.
        initSessionManager();
        fetchPendingConsultationCount();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Set after super.onStop; showFragment reads it to decide between committing and parking.
        this.isStopped = true;
    }

    /**
     * Tab ids are R.id.nav_* values handled by the drawer view, with optional arguments for the
     * target fragment.
     */
    public void navigateToTab(int tabId, Bundle args) {
        ((NavigationDrawerFragment) view).navigateTo(tabId, args);
    }

    public void setupNavigationDrawer() {
        // The flag passed tells PermissionRequester whether the user is a patient.
        PermissionRequester.requestAppPermissions(this, SessionManager.getInstance().isPatient());
    }


    void handleGoogleExtra() {
        // A launch with "google" set to true clears the stored phone number to an empty string.
        if (getIntent().getBooleanExtra("google", false)) {
            AppPreferences.setPhoneNo("");
        }
    }

    void disableShowOnLockScreen() {
        // API 27 and newer use the activity setters; older versions clear the equivalent window
        // flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(false);
            setTurnScreenOn(false);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        }
    }

    /**
     * Makes the activity show over the lock screen and turn the screen on; on API 26 and newer it
     * also asks the keyguard to dismiss, with no callback for the result.
     */
    public void enableShowOnLockScreen() {
        int sdkVersion = Build.VERSION.SDK_INT;
        if (sdkVersion >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true);
            setTurnScreenOn(true);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        }

        KeyguardManager keyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
        if (sdkVersion >= Build.VERSION_CODES.O && keyguardManager != null) {
            keyguardManager.requestDismissKeyguard(this, null);
        }
    }

    /**
     * Silent request, so no loading or error UI is shown; success marks the user in preferences,
     * and failure is only written to the debug log.
     */
    public void convertToZongUser() {
        ((ServiceFactory) service).getAuthService().convertToZongUser()
                .setSilent(true)
                .enqueue(new SimpleCallback<>(this,
                        MainActivity::onZongConversionSuccess,
                        MainActivity::logZongConversionError));
    }

    private static void onZongConversionSuccess(BaseResponse response) {
        AppPreferences.setZongUser(true);
    }

    private static void logZongConversionError(ErrorResponse error) {
        Log.d("--errorZong", "convertToZongUser: " + error);
    }

    /**
     * Forwards the refresh to the current fragment; every fragment shown through showFragment must
     * be a BaseFragment or this cast throws.
     */
    @Override
    public void onDataRefresh() {
        super.onDataRefresh();
        if (currentFragment != null) {
            ((BaseFragment) currentFragment).onPreLoad();
        }
    }

    /**
     * Same cast rule as onDataRefresh, calling onPostLoad on the current fragment once the network
     * returns.
     */
    @Override
    public void onNetworkRestored() {
        super.onNetworkRestored();
        if (currentFragment != null) {
            ((BaseFragment) currentFragment).onPostLoad();
        }

    }

    /**
     * Offline, this shows the no-network snackbar and sends no request. On success it stores the
     * profile and pushes the instant consultation flag to the drawer; on failure it shows the
     * server message.
     */
    public void fetchDoctorProfile() {
        if (!LogoutHelper.isNetworkAvailable(getActivity())) {
            showNoNetworkSnackbar();
            return;
        }
        ((ServiceFactory) service).getDoctorService().fetchDoctorDetails().enqueue(new ServiceCallback<DoctorProfileResponse>(this) {
            @Override
            protected void onSuccess(DoctorProfileResponse response, int statusCode) {
                doctorData = response.getProfile();
                instantConsultation = doctorData.getDoctorSettings().getInstantConsultation();
                ((NavigationDrawerFragment) view).setInstantStatus(instantConsultation);
            }

            @Override
            protected void onFailure(ErrorResponse error, int statusCode) {
                showErrorMessage(error.getMessage(), statusCode);
            }
        });
    }

    private class ProfileUpdateReceiver extends BroadcastReceiver {
        public void onReceive(Context context, Intent intent) {
            // Broadcasts without "extraProfileData", or arriving when the view is not the drawer,
            // are ignored.
            if (intent.hasExtra("extraProfileData") && (view instanceof NavigationDrawerFragment)) {
                ((NavigationDrawerFragment) view).loadProfile((ProfileData) intent.getParcelableExtra("extraProfileData"));
            }
        }
    }

    /**
     * Sends only the instant consultation flag, with the other settings as null. On success only
     * the local doctorData copy changes, not the drawer; failures are ignored.
     */
    public void updateInstantConsultation(final boolean bool) {
        ((ServiceFactory) service).getDoctorService().updateDoctorSettings(bool, null, null).enqueue(new ServiceCallback<Void>(this) {
            @Override
            protected void onSuccess(Void response, int aStatus) {
                if (doctorData != null) {
                    doctorData.getDoctorSettings().setInstantConsultation(bool);
                }
            }

            @Override
            protected void onFailure(ErrorResponse error, int statusCode) {
            }
        });
    }

    private void scheduleConsultationStateReset() {
        // The Handler binds to the calling thread's looper and runs resetConsultationState once,
        // after 1000 ms.
        Handler handler = new Handler();
        handler.postDelayed(MainActivity::resetConsultationState, 1000);
    }
    private static void resetConsultationState() {
        AppConfig.getInstance().setLoadTime(0);
        AppConfig.getInstance().setLastUpdateTime(0);
    }

    /**
     * Asks for up to 20 "Pending" consultations from offset 0 but uses only the total count. For
     * example, a total of 3 shows 3 on the drawer badge and sets the pending flag true; 0 sets it
     * false. Offline, it shows the snackbar instead.
     */
    public void fetchPendingConsultationCount() {
        if (!LogoutHelper.isNetworkAvailable(getActivity())) {
            showNoNetworkSnackbar();
            return;
        }
        ((ServiceFactory) service).getConsultationService().fetchPendingConsultations("Pending", 20, 0).enqueue(new ServiceCallback<ConsultationListResponse>(this) {
            protected void onSuccess(ConsultationListResponse response, int aStatus) {
                onPendingCountSuccess(response, aStatus);
            }

            protected void onFailure(ErrorResponse error, int statusCode) {
            }

            protected void onPendingCountSuccess(ConsultationListResponse response, int statusCode) {
                // The view may be gone when the response arrives, so both the badge and the flag
                // are skipped in that case.
                if (view != null) {
                    ((NavigationDrawerFragment) view).setPendingCount(response.getTotalCount());
                    AppConfig.getInstance().setHasPendingConsultation(response.getTotalCount()>0);
                }
            }
        });
    }

    /**
     * Silent request; the response is handled by handleActiveConsultation and errors by
     * handleActiveConsultationError.
     */
    public void loadActiveConsultation() {
        ((ServiceFactory) service).getConsultationService().fetchActiveConsultation()
                .setSilent(true)
                .enqueue(new SimpleCallback<>(this,
                        MainActivity.this::handleActiveConsultation,
                        MainActivity.this::handleActiveConsultationError));
    }

    /**
     * Doctors have any open drawer dialog dismissed first; then the active consultation is fetched
     * again for every user.
     */
    private void refreshAfterConsultationCheck() {
        if (!SessionManager.getInstance().isPatient()) {
            ((NavigationDrawerFragment) MainActivity.this.view).dismissAlertDialog();
        }
        loadActiveConsultation();
    }

    /**
     * A consultation counts as present when its id is non-zero or it carries profile data. For
     * example, id 0 and no profile means none: doctors then start the data loader service if it is
     * not running, and patients get nothing.
     */
    private void handleActiveConsultation(BaseResponse response) {
        ConsultationResponseSK consultationResponse = (ConsultationResponseSK) response;
        boolean hasPendingConsultation = consultationResponse.getConsultation().getId() != 0
                || consultationResponse.getConsultation().getProfileData() != null;

        if (!hasPendingConsultation) {
            if (!SessionManager.getInstance().isPatient()) {
                startNihServiceIfNeeded();
            }
            return;
        }

        // The consultation is stored even when it has no chat session; only one with a chat
        // session builds an OpenTok session and opens the chat screen.
        AppConfig.getInstance().setConsultation(consultationResponse.getConsultation());
        if (consultationResponse.getConsultation().getChatSession() != null) {
            // The session carries the consultation id, the chat session id and the chat session's
            // own session id, and is stored globally before the chat screen opens.
            OpenTokSession session = new OpenTokSession();
            session.setConsultationId(consultationResponse.getConsultation().getId());
            session.setChatSessionId(consultationResponse.getConsultation().getChatSession().getId());
            session.setSessionId(consultationResponse.getConsultation().getChatSession().getSessionId());
            AppConfig.getInstance().setOpenTokSession(session);
            openChatWithConsultation(AppConfig.getInstance().getConsultation());
        }
    }

    private void handleActiveConsultationError(ErrorResponse error) {
        showErrorMessage(error.getMessage(), error.getStatus());
    }

    /**
     * Scans the running services for the loader's class name; on newer Android versions
     * getRunningServices reports only this app's own services, which covers this check.
     */
    private boolean isNihServiceRunning() {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        if (manager != null) {
            for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
                if (NihDataLoader.class.getName().equals(service.service.getClassName())) {
                    return true;
                }
            }
        }
        return false;
    }

    private void startNihServiceIfNeeded() {
        if (!isNihServiceRunning()) {
            NihDataLoader.startMe(this);
        }
    }

    private void checkNotificationPermission() {
        if (!NotificationManagerCompat.from(this).areNotificationsEnabled()) {
            showPermissionDialog();
        }
    }

    /**
     * Not cancelable and with only a Settings button, so the dialog stays until the user opens the
     * app settings.
     */
    private void showPermissionDialog() {
        if (permissionDialog != null && permissionDialog.isShowing()) {
            return;
        }
        AlertDialog.Builder dialogBx = new AlertDialog.Builder(this);
        dialogBx.setCancelable(false);
        dialogBx.setTitle(getString(R.string.permission_requried))
                .setMessage(getString(R.string.desc_error_permission_required))
                .setPositiveButton(getString(R.string.settings), this::onPermissionSettingsClicked);
        permissionDialog = dialogBx.show();
    }

    private void onPermissionSettingsClicked(DialogInterface dialog, int which) {
        // Dismissed here before the settings screen opens; onResume runs the notification check
        // again on return.
        permissionDialog.dismiss();
        AppUtils.openAppSettings(this);
    }

    /**
     * Picks the other party of the consultation: the doctor's data for patients and the patient's
     * data for doctors, copied into a new Connection.
     */
    private Connection createConnection(Consultation consultation) {
        ProfileData profile = SessionManager.getInstance().isPatient()
                ? consultation.getDoctorData()
                : consultation.getPatientData();

        Connection connection = new Connection();
        connection.setFirstName(profile.getFirstName());
        connection.setLastName(profile.getLastName());
        connection.setDisplayName(profile.getDisplayName());
        connection.setProfileImage(profile.getProfileImage());
        connection.setId(profile.getId());
        return connection;
    }

    /**
     * Passes both the other party and the full consultation to the chat screen under the keys it
     * reads.
     */
    public void openChatWithConsultation(Consultation consultation) {
        Connection connection = createConnection(consultation);
        Intent intent = new Intent(this, ChatMessageActivity.class);
        intent.putExtra("keyExtraConnection", connection);
        intent.putExtra("consultation", consultation);
        startActivity(intent);
    }

    /**
     * A null message returns an empty intent with no target. When the current user sent the
     * message, the recipient becomes the chat partner and the message's sender fields are
     * overwritten in place with the recipient's, so the chat screen shows the other party;
     * otherwise the sender is the partner.
     */
    protected Intent createChatIntent(TextChatMessage message) {
        Intent intent = new Intent();
        if (message != null) {
            ProfileData connection = new Connection();
            if (message.getUserId().equals(AppPreferences.getProfile().getId())) {
                connection.setFirstName(message.getRecipientFirstName());
                connection.setLastName(message.getRecipientLastName());
                connection.setId(message.getRecipientUserId());
                connection.setDisplayName(message.getRecipientDisplayName());
                connection.setProfileImage(message.getRecipienPhoto());

                message.setUserFirstName(message.getRecipientFirstName());
                message.setDisplayName(message.getRecipientDisplayName());
                message.setPlaceName(message.getRecipientPlaceName());
                message.setUserPhoto(message.getRecipienPhoto());
            } else {
                connection.setFirstName(message.getUserFirstName());
                connection.setLastName(message.getUserLastName());
                connection.setId(message.getUserId());
                connection.setDisplayName(message.getDisplayName());
                connection.setProfileImage(message.getUserPhoto());
            }

            intent = new Intent(this, ChatMessageActivity.class);
            intent.putExtra("message", message);
            intent.putExtra("keyExtraConnection", connection);
        }
        return intent;
    }

    public void showNoNetworkSnackbar() {
        // Anchored to the base class's root view and shown for the long duration.
        Snackbar.make(getRootView(), getString(R.string.no_network_available), Snackbar.LENGTH_LONG).show();
    }

    /**
     * Each routing extra is removed from the intent after it is read, so later routing of the same
     * intent does not repeat its action. Several routes can fire from one intent, in this order.
     */
    void handleExtrasRoute() {
        if (getIntent().getExtras() == null) {
            return;
        }
        Bundle extras = getIntent().getExtras();
        boolean showTelenor = extras.getBoolean("show_telenor_packages", false);
        getIntent().removeExtra("show_telenor_packages");
        if (showTelenor) {
            Intent intent = new Intent(getActivity(), SubscriptionTabActivity.class);
            intent.putExtra("filter", "telenor");
            getActivity().startActivity(intent);
        }

        // "s" carries a doctor id; when present the public profile screen opens for it.
        String doctorId = getIntent().getExtras().getString("s");
        getIntent().removeExtra("s");
        if (doctorId != null) {
            Intent intent = new Intent(getActivity(), PublicProfileActivity.class);
            intent.putExtra("doctorId", doctorId);
            getActivity().startActivity(intent);
        }
        boolean showZongDashboard = extras.getBoolean("show_zong");
        getIntent().removeExtra("show_zong");
        if (showZongDashboard) {
            // The dialog gets a no-op callback, and the conversion request is sent right away
            // without waiting for the dialog.
            AppUtils.showZongDashboardDialog(getActivity(), MainActivity::doNothing);
            convertToZongUser();
        }
    }

    /**
     * Empty callback passed to the dashboard dialog.
     */
    private static void doNothing() {
    }

}
