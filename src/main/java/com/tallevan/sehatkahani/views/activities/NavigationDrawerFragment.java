/*
 * Builds the main screen around a navigation drawer. It binds the drawer header (profile picture,
 * name, email, and the presence and instant-consultation switches) and sends each menu selection
 * through navigateTo. navigateTo either hands a fragment to the host, starts another activity, or
 * opens a dialog. Menu items and header controls are shown or hidden by whether the session user
 * is a patient. Three local broadcasts drive it from elsewhere: one opens a drawer page by id, one
 * marks the doctor as restricted, and one pushes the online status. The host is cast to
 * MainActivity for profile fetches, loading toggles and fragment display.
 */
package com.tallevan.sehatkahani.views.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.MenuItemCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.tallevan.sehatkahani.activities.DoctorProfileInPagerActivity;
import com.tallevan.sehatkahani.activities.EpharmacyDashboardActivity;
import com.tallevan.sehatkahani.activities.LaboratoryTabsActivity;
import com.tallevan.sehatkahani.activities.MainActivity;
import com.tallevan.sehatkahani.activities.PastFamilyHistoryActivity;
import com.tallevan.sehatkahani.activities.PrivacyPolicyActivity;
import com.tallevan.sehatkahani.activities.SetScheduleActivity;
import com.tallevan.sehatkahani.activities.SubscriptionTabActivity;
import com.tallevan.sehatkahani.activities.TermAndConditionActivity;
import com.tallevan.sehatkahani.analytics.AnalyticsTracker;
import com.tallevan.sehatkahani.components.FilterBoxView;
import com.tallevan.sehatkahani.components.TextView;
import com.tallevan.sehatkahani.dialogs.SimpleMessageDialog;
import com.tallevan.sehatkahani.entities.DialogExtras;
import com.tallevan.sehatkahani.entities.models.DoctorData;
import com.tallevan.sehatkahani.entities.models.ProfileData;
import com.tallevan.sehatkahani.fragments.ConsultationFragment;
import com.tallevan.sehatkahani.fragments.CovidSectionFragment;
import com.tallevan.sehatkahani.fragments.DashboardFragment;
import com.tallevan.sehatkahani.fragments.ForumFragment;
import com.tallevan.sehatkahani.fragments.GlobalSearchFragment;
import com.tallevan.sehatkahani.fragments.MyConsultationFragment;
import com.tallevan.sehatkahani.fragments.NotificationsFragment;
import com.tallevan.sehatkahani.fragments.PendingConsultationFragment;
import com.tallevan.sehatkahani.fragments.ConsultationRequestFragment;
import com.tallevan.sehatkahani.fragments.SearchDoctorsFragment;
import com.tallevan.sehatkahani.fragments.SettingsFragment;
import com.tallevan.sehatkahani.interfaces.FilterBoxProvider;
import com.tallevan.sehatkahani.manager.SessionManager;
import com.tallevan.sehatkahani.utils.AppPreferences;
import com.tallevan.sehatkahani.utils.AppUtils;
import com.tallevan.sehatkahani.utils.CircleTransformation;
import com.tallevan.sehatkahani.views.BaseScreenView;
import com.google.android.material.navigation.NavigationView;
import com.sehatkahani.app.R;
import com.skyfishjy.library.RippleBackground;
import com.squareup.picasso.Picasso;
import com.talleno.android.interfaces.ScreenHost;
import com.talleno.android.utilities.StringUtils;

/**
 * Acts as the FilterBoxProvider by handing out the filter box, which exists only while the forum
 * page is shown.
 */
public class NavigationDrawerFragment extends BaseScreenView implements FilterBoxProvider {
    private NavigationView navigationView;
    private ImageView profilePicView;
    private TextView profileNameText;
    private TextView profileEmailText;
    private Switch instantSwitch;
    private Switch presenceSwitch;
    /**
     * Closed on every resume and before every menu navigation, so a page change never leaves the
     * drawer open.
     */
    public DrawerLayout drawerLayout;
    private TextView consultationText;
    private TextView presenceText;
    private FilterBoxView filterBox;
    public Toolbar toolbar;
    /**
     * Counter text view inside the action view of the pending-request menu item. It is null until
     * initUi runs, so setPendingCount must not be called earlier.
     */
    private android.widget.TextView pendingCounter;
    /**
     * Registered in initViews for "actionOpenDrawerPage" and unregistered in onPreLoad.
     */
    private BroadcastReceiver drawerReceiver = new NotificationReceiver();
    /**
     * Built lazily on first sign-out and then reused with the same title, message and callbacks.
     */
    private SimpleMessageDialog signOutDialog;
    private String notificationType;
    /**
     * The menu item currently shown as checked. navigateTo unchecks it before checking a new one,
     * so at most one item appears selected.
     */
    private MenuItem checkedMenuItem = null;
    /**
     * Full-screen alert for a new pending request. A consultation update or rejection notification
     * dismisses it before navigating.
     */
    Dialog alertDialog;
    /**
     * Becomes true on a "restrictDoctor" broadcast and is not set back to false anywhere in this
     * class. While true, setInstantStatus shows an alert instead of applying the status.
     */
    boolean restricted = false;

    /**
     * Turns the instant switch off on screen only, without telling the host, and records the
     * restriction for setInstantStatus.
     */
    BroadcastReceiver restrictDoctorReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d("--restrictDoctor"," called");
            instantSwitch.setChecked(false);
            restricted = true;
        }
    };

    /**
     * Stores the "isTrue" extra first and then reads the stored value back for the switch and
     * label. A broadcast without the extra therefore marks the user offline.
     */
    BroadcastReceiver onlineStatusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            AppPreferences.setUserPresence(intent.getBooleanExtra("isTrue", false));
            presenceSwitch.setChecked(AppPreferences.isUserPresence());
            setPresenceText(AppPreferences.isUserPresence());

        }
    };

    /**
     * Drops all three receivers when the screen is destroyed.
     */
    @Override
    public void onPreLoad() {
        super.onPreLoad();
        // LocalBroadcastManager needs a context; when the activity is already gone, the receivers
        // are not unregistered here.
        if (getActivity() != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(drawerReceiver);
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(restrictDoctorReceiver);
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(onlineStatusReceiver);
        }
    }

    /**
     * Does nothing when no alert was ever created or when it is already closed.
     */
    public void dismissAlertDialog(){

        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
    }

    @Override
    protected int getToolbarId() {
        return R.id.toolbar;
    }

    public NavigationDrawerFragment(ScreenHost host) {
        super(host);
    }

    public void setPendingCount(int count){
        pendingCounter.setText(String.valueOf(count));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_main_activity;
    }

    /**
     * Order matters: register the drawer receiver, bind the views, show the stored profile, open
     * the default page, and only then act on a notification. A notification page therefore
     * replaces the default page instead of being replaced by it.
     */
    @Override
    protected void initViews() {
        LocalBroadcastManager.getInstance(getActivity())
                .registerReceiver(drawerReceiver, new IntentFilter("actionOpenDrawerPage"));

        initUi();

        // Passing null makes loadProfile fall back to the profile kept in preferences.
        loadProfile(null);

        if (this.navigationView != null) {
            this.navigationView.setNavigationItemSelectedListener(item -> handleNavItemClick(item));

            // Patients start on the home page and everyone else on their appointments list, so the
            // user's role picks the first fragment shown.
            if (SessionManager.getInstance().isPatient()) {
                selectMenuItem(this.navigationView.getMenu().findItem(R.id.nav_home));
            } else {
                selectMenuItem(this.navigationView.getMenu().findItem(R.id.nav_my_appointments));
            }

            this.navigationView.getHeaderView(0).setOnClickListener(v -> onProfileClicked(v));
        }

        // The launching intent can carry a "notificationType" extra. A blank value stops here and
        // leaves the default page in place.
        Intent intent = getActivity().getIntent();
        if (intent != null) {
            notificationType = intent.getStringExtra("notificationType");
            if (StringUtils.isBlank(notificationType)) {
                return;
            }

            // Types other than the three listed fall through with no extra navigation.
            switch (notificationType) {
                case "consultationUpdated":
                case "consultationRejected":
                    dismissAlertDialog();
                    navigateTo(R.id.nav_appointments, null);
                    break;
                case "consultationCreated":
                    if (SessionManager.getInstance().isPatient()) {
                        navigateTo(R.id.nav_consultations_request, null);
                    } else {
                        navigateTo(R.id.nav_pending_request, null);
                        // The flag is cleared on the same intent object after the alert is shown,
                        // so a later pass over that intent does not show the alert again.
                        if (intent.getBooleanExtra("displayAlert", false)) {
                            showPendingRequestAlert();
                            intent.putExtra("displayAlert", false);
                        }

                    }
                    break;
            }
        }

    }

    /**
     * Each receiver is unregistered before it is registered again, which keeps repeated resumes
     * from stacking duplicate registrations.
     */
    @Override
    public void onResume() {
        super.onResume();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(restrictDoctorReceiver);
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(onlineStatusReceiver);
        LocalBroadcastManager.getInstance(getActivity())
                .registerReceiver(restrictDoctorReceiver, new IntentFilter("restrictDoctor"));

        // Returning to the screen always shows it with the drawer shut.
        if (drawerLayout != null)
            drawerLayout.closeDrawers();

        LocalBroadcastManager.getInstance(getMainActivity())
                .registerReceiver(onlineStatusReceiver, new IntentFilter("doctorOnlineStatus"));
    }

    /**
     * A null argument means "use the stored profile"; when that is null too, the header is left
     * unchanged. An empty image URL loads the placeholder through the same circle transform, so
     * both cases render as a round picture.
     */
    public void loadProfile(ProfileData profile) {
        if (profile == null) {
            profile = AppPreferences.getProfile();
        }

        if (profile != null) {
            if (!TextUtils.isEmpty(profile.getProfileImage())) {
                Picasso.get().load(profile.getProfileImage()).transform(new CircleTransformation())
                        .placeholder(R.drawable.ic_profile_placeholder_93).into(this.profilePicView);
            } else {
                Picasso.get().load(R.drawable.ic_profile_placeholder_93).transform(new CircleTransformation())
                        .placeholder(R.drawable.ic_profile_placeholder_93).into(this.profilePicView);
            }
            Log.d("--FullName"," = "+profile.getFullName()+" DisplayName" +
                    "  = "+profile. getDisplayName() +"  Email  = "+profile. getEmail()  );

            this.profileNameText.setText(profile.getFullName());
            this.profileEmailText.setText(profile.getEmail());

            // Runs one second later on the calling thread's looper. refreshPresenceState also asks
            // the host to refetch the doctor profile.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshPresenceState();
                }
            }, 1000L);
        }
    }


    /**
     * Every header control comes from header view 0 of the navigation view. The presence switch,
     * instant switch and both labels are hidden for patients and shown for everyone else.
     */
    private void initUi() {
        Log.d("--initUI","called");

        this.toolbar = (Toolbar) this.findView(R.id.toolbar);
        this.drawerLayout = (DrawerLayout) this.findView(R.id.drawer_layout);

        this.navigationView = (NavigationView) this.findView(R.id.nav_view);
        this.profilePicView = this.navigationView.getHeaderView(0).findViewById(R.id.ivProfilePic);
        this.profileNameText = this.navigationView.getHeaderView(0).findViewById(R.id.tvProfileName);
        this.profileEmailText = this.navigationView.getHeaderView(0).findViewById(R.id.tvProfileEmail);
        this.presenceSwitch = (Switch)this.navigationView.getHeaderView(0).findViewById(R.id.presenceSwitch);
        this.instantSwitch = (Switch)this.navigationView.getHeaderView(0).findViewById(R.id.instantSwitch);
        this.consultationText = (TextView)navigationView.getHeaderView(0).findViewById(R.id.txtConsultation);
        this.presenceSwitch.setVisibility(SessionManager.getInstance().isPatient() ? View.GONE : View.VISIBLE);
        this.instantSwitch.setVisibility(SessionManager.getInstance().isPatient() ? View.GONE : View.VISIBLE);
        this.presenceText = (TextView)navigationView.getHeaderView(0).findViewById(R.id.txtPresence);
        this.presenceText.setVisibility(SessionManager.getInstance().isPatient() ? View.GONE : View.VISIBLE);

        this.consultationText.setVisibility(SessionManager.getInstance().isPatient() ? View.GONE : View.VISIBLE);

        this.updateMenuVisibility();

        // Relies on the pending-request item's action view being a LinearLayout that contains
        // txtCounter; any other layout makes the cast fail.
        pendingCounter = ((LinearLayout) MenuItemCompat.getActionView(navigationView.getMenu()
                .findItem(R.id.nav_pending_request))).findViewById(R.id.txtCounter);

        tintSwitch(instantSwitch);
        tintSwitch(presenceSwitch);

        setVersionText();
    }

    /**
     * Writes a hard-coded version name and build number into the version item's action view using
     * the pattern "v %s (%d)", which yields "v 9.2 (104)".
     */
    private void setVersionText() {
        ((TextView) ((RelativeLayout) MenuItemCompat.getActionView(navigationView.getMenu()
                .findItem(R.id.versionLayout))).findViewById(R.id.txtVersion))
                .setText(String.format("v %s (%d)", "9.2", Integer.valueOf(104)));
    }

    /**
     * Returning true tells the NavigationView that the selection was handled, so it shows the item
     * as selected.
     */
    private boolean handleNavItemClick(MenuItem item) {
        selectMenuItem(item);
        return true;
    }

    /**
     * Added only as a drawer listener. Each time the drawer opens it refreshes the pending count
     * through the host and hides the soft keyboard.
     */
    private class DrawerToggle extends ActionBarDrawerToggle {
        DrawerToggle() {
            super(NavigationDrawerFragment.this.getActivity(), NavigationDrawerFragment.this.drawerLayout, R.string.open, R.string.close);
        }

        @Override
        public void onDrawerOpened(View drawerView) {
            super.onDrawerOpened(drawerView);
            // The callback can fire after the fragment has lost its activity; the guard skips the
            // host call and the keyboard call in that case.
            if (NavigationDrawerFragment.this.getActivity() != null) {
                resetMainActivity();
                AppUtils.hideKeyboard(NavigationDrawerFragment.this.getActivity());
            }
        }
    }

    @Override
    protected void setupListeners() {
        this.drawerLayout.addDrawerListener(new DrawerToggle());
        this.instantSwitch.setOnClickListener(v -> onInstantSwitchClicked(v));
        this.presenceSwitch.setOnClickListener(v -> onPresenceSwitchClicked(v));
    }

    /**
     * The header acts as a profile shortcut: it closes the drawer, then opens the profile page, as
     * selectMenuItem does.
     */
    private void onProfileClicked(View v) {
        drawerLayout.closeDrawers();
        navigateTo(R.id.nav_profile, null);
    }

    /**
     * The switch and label come from the stored presence flag, not from the server. The host
     * refetch that follows can then change that flag.
     */
    private void refreshPresenceState() {
        this.presenceSwitch.setChecked(AppPreferences.isUserPresence());
        setPresenceText(AppPreferences.isUserPresence());

        ((MainActivity) host).fetchDoctorProfile();
    }

    private void resetMainActivity() {
        ((MainActivity) host).fetchPendingConsultationCount();
    }

    /**
     * When the click listener runs the switch has already toggled, so isChecked() is the state the
     * user chose, and that is what the host receives.
     */
    private void onInstantSwitchClicked(View v) {
        ((MainActivity) host).updateInstantConsultation(this.instantSwitch.isChecked());
        this.instantSwitch.setChecked(this.instantSwitch.isChecked());
    }

    /**
     * The label follows the switch at once. The stored presence flag is not written here; it
     * changes when the online-status broadcast arrives.
     */
    private void onPresenceSwitchClicked(View v) {
        ((MainActivity) host).toggleLoading(this.presenceSwitch.isChecked());
        this.presenceSwitch.setChecked(this.presenceSwitch.isChecked());

        setPresenceText(this.presenceSwitch.isChecked());
    }

    /**
     * Writes the title and filter options into the caller's extras bundle, which navigateTo then
     * passes to the host with the fragment. It also inflates a filter box into the toolbar; the
     * next navigateTo call removes it.
     */
    private Fragment createForumFragment(Bundle extras) {
        extras.putString("title", getString(R.string.menu_forum));
        extras.putString("extraFilterType", "typeTitle");
        extras.putBoolean("extraShowOverFlow", false);

        android.view.View filterBox = LayoutInflater.from(getActivity())
                .inflate(R.layout.include_filterbox, toolbar, false);
        this.filterBox = (FilterBoxView) filterBox;

        toolbar.addView(filterBox);

        return new ForumFragment();
    }

    /**
     * Returns null when the host is any other kind of screen.
     */
    private MainActivity getMainActivity() {
        if (host instanceof MainActivity)
            return (MainActivity) host;
        else
            return null;
    }


    /**
     * Patients see home, booking, consultation requests, family history, subscriptions and the
     * COVID section. Other users see pending requests and schedule setup. The find-doctor entry is
     * hidden for everyone, and the customer-care title is rendered bold and black through HTML.
     */
    private void updateMenuVisibility() {
        boolean isPatient = SessionManager.getInstance().isPatient();

        Menu menu = navigationView.getMenu();

        menu.findItem(R.id.nav_home).setVisible(isPatient);
        menu.findItem(R.id.nav_get_appointments).setVisible(isPatient);
        menu.findItem(R.id.nav_consultations_request).setVisible(isPatient);
        menu.findItem(R.id.nav_pending_request).setVisible(!isPatient);
        menu.findItem(R.id.nav_past_family_history).setVisible(isPatient);
        menu.findItem(R.id.nav_find_doctor).setVisible(false);
        menu.findItem(R.id.nav_set_schedule).setVisible(!isPatient);
        menu.findItem(R.id.nav_subscription).setVisible(isPatient);
        menu.findItem(R.id.nav_covid_section).setVisible(isPatient);
        menu.findItem(R.id.nav_call_center).setTitle(Html.fromHtml(
                "<font color='#ff000000'><b>"+getString(R.string.menu_customer_care)+"</b></font>"));
    }

    /**
     * The first state matches unchecked and the second matches checked. Both thumb and track
     * therefore use the accent color when off and the primary color when on.
     */
    private void tintSwitch(Switch s) {
        int[][] states = new int[][]{
            new int[]{-android.R.attr.state_checked},
            new int[]{android.R.attr.state_checked}
        };

        int[] thumbColors = new int[]{
                AppUtils.firstNonNull(getMainActivity().getResources().getColor(R.color.colorAccent), Color.RED),
                AppUtils.firstNonNull(getMainActivity().getResources().getColor(R.color.colorPrimary), Color.GREEN)
        };

        int[] trackColors = new int[]{
                AppUtils.firstNonNull(getMainActivity().getResources().getColor(R.color.colorAccent), Color.RED),
                AppUtils.firstNonNull(getMainActivity().getResources().getColor(R.color.colorPrimary), Color.GREEN)
        };

        DrawableCompat.setTintList(
                DrawableCompat.wrap(s.getThumbDrawable()),
                new ColorStateList(states, thumbColors)
        );

        DrawableCompat.setTintList(
                DrawableCompat.wrap(s.getTrackDrawable()),
                new ColorStateList(states, trackColors)
        );
    }

    /**
     * Builds a full-screen, non-cancelable dialog that keeps the screen on and greets the stored
     * user name. Any exception while building it is logged and swallowed, so a missing view means
     * no alert rather than a crash.
     */
    private void showPendingRequestAlert() {
        try {
            alertDialog = new Dialog(getMainActivity());
            alertDialog.setContentView(R.layout.layout_notification_mainactivity);

            alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.white);

            android.widget.ImageView imageView = alertDialog.findViewById(R.id.imageuser);

            android.widget.TextView userName = alertDialog.findViewById(R.id.user_name);
            userName.setText(AppPreferences.getUserName());

            android.widget.TextView cancel = alertDialog.findViewById(R.id.main_title);
            cancel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);

            Button btn = alertDialog.findViewById(R.id.btn);
            btn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            btn.setText("Open Pending Requests");

            alertDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            // Back presses and outside touches cannot close it; the button is the only way out.
            alertDialog.setCancelable(false);
            alertDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT);

            alertDialog.findViewById(R.id.btn).setOnClickListener(v -> dismissAlert(v));
            alertDialog.setOnDismissListener(dialog -> onAlertDismissed(dialog));
            alertDialog.show();

            // The ripple is started after show(), once the dialog's views are attached.
            RippleBackground rippleBackground = alertDialog.findViewById(R.id.imageuserp);
            rippleBackground.startRippleAnimation();


        } catch (Exception e) {
            Log.e(getClass().getName(), "in showAlert", e);
        }
    }

    private void dismissAlert(View v) {
        alertDialog.dismiss();
    }

    /**
     * The dismiss listener takes no action.
     */
    private static void onAlertDismissed(DialogInterface dialog) {
    }

    /**
     * Shown with the tag "sign_out_dialog" through the activity's support fragment manager.
     */
    private void showSignOutDialog() {
        if (signOutDialog == null) {
            signOutDialog = new SimpleMessageDialog();

            String title = getActivity().getString(R.string.title_signout);
            String message = getActivity().getString(R.string.msg_signout);

            DialogExtras extras = new DialogExtras(title, message,
                    view -> onSignOutConfirmed(view), view -> onSignOutCancelled(view));

            signOutDialog.setExtras(extras);
        }
        signOutDialog.show(getActivity().getSupportFragmentManager(), "sign_out_dialog");
    }

    private void onSignOutConfirmed(View view) {
        // Shows progress and leaves the dialog open. The host reports the user offline and then continues the
        // sign-out.
        signOutDialog.showProgress(((MainActivity) host).getString(R.string.label_logging_out));

        ((MainActivity) host).updateUserOnlineStatus(false, true);
    }

    /**
     * Cancelling only closes the dialog; sign-out state is untouched.
     */
    private void onSignOutCancelled(View view) {
        signOutDialog.dismiss();
    }

    /**
     * Keeps the drawer checkmark in step with the page, then dispatches on the id. Fragment
     * branches fill in a title and end in host.showFragment; activity, dialog, call and link
     * branches leave fragment null. An item that is not checkable leaves the current check alone.
     * An id missing from the menu clears the check and sets checkedMenuItem to null.
     */
    public void navigateTo(int id, Bundle extras) {
        MenuItem item = this.navigationView.getMenu().findItem(id);

        if (checkedMenuItem != null && (item == null || item.isCheckable()))
            checkedMenuItem.setChecked(false);

        if (item != null && item.isCheckable())
            item.setChecked(true);

        if (item == null || item.isCheckable())
            checkedMenuItem = item;

        Fragment fragment = null;

        // The forum filter box is taken out of the toolbar before every navigation, so it only
        // exists while the forum page is current.
        if (filterBox != null) {
            toolbar.removeView(filterBox);
            filterBox = null;
        }

        // A fresh bundle is needed because most branches write a "title" into it.
        if (extras == null) {
            extras = new Bundle();
        }

        if (id==R.id.nav_call_center){
            AppUtils.contactUs(getMainActivity());
        }
        else if (id == R.id.nav_home) {
            extras.putString("title", getString(R. string.nav_home));
            fragment = new DashboardFragment();
        }
        else if (id == R.id.nav_profile) {
            extras.putString("title", getString(R.string.menu_profile));
            extras.putString("userProfile", "user");
            extras.putParcelable("extraProfileData", AppPreferences.getProfile());

            // A doctor profile opens in its own activity, with the extras copied into the intent.
            // Any other profile type is shown in a ConsultationFragment inside this screen.
            if (AppPreferences.getProfile() instanceof DoctorData) {
                Intent intent = new Intent(getActivity(), DoctorProfileInPagerActivity.class);
                intent.putExtras(extras);
                getActivity().startActivity(intent);
            } else {
                fragment = new ConsultationFragment();
            }
        }
        else if (id == R.id.nav_my_appointments) {
            extras.putString("title", getString(R.string.menu_my_consuotations));
            fragment = new NotificationsFragment();
        }
        else if (id== R.id.nav_set_schedule){
            Intent intent = new Intent(getActivity(),
                    SetScheduleActivity.class);
            getActivity().startActivity(intent);
        }
        else if (id == R.id.nav_past_family_history) {
            AnalyticsTracker.logMedicalHistory();
            Intent intent= new Intent(getActivity(), PastFamilyHistoryActivity.class);
            getActivity().startActivity(intent);
        }
        else if (id == R.id.nav_get_appointments) {
            extras.putString("title", getString(R.string.menu_get_appointment));
            fragment = new SearchDoctorsFragment();
        }
        else if (id == R.id.nav_covid_section) {
            extras.putString("title", getString(R.string.covidcare));
            fragment = new CovidSectionFragment();
        }
        else if (id == R.id.nav_appointments) {
            extras.putString("title", getString(R.string.menu_appointments));
            fragment = new MyConsultationFragment();
        }
        else if (id == R.id.nav_consultations_request) {
            extras.putString("title", getString(R.string.consultation_request));
            // Tells the pending-consultation page it was opened from the drawer.
            extras.putBoolean("ConsultationRequestFragment.extra_coming_from_home", true);
            fragment = new PendingConsultationFragment();
        }
        else if (id == R.id.nav_pending_request) {
            extras.putString("title", getString(R.string.pending_requests));
            fragment = new ConsultationRequestFragment();
        }
        else if (id == R.id.nav_find_doctor) {
            extras.putString("title", getString(R.string.finddoctor));
            fragment = new GlobalSearchFragment();
        }
        else if (id == R.id.nav_forum) {
            fragment = createForumFragment(extras);
        }
        else if (id == R.id.nav_help) {
            // Help and privacy return at once. The other activity-starting branches fall through
            // to the end with fragment null, which has the same effect.
            Intent intent= new Intent(getActivity(), TermAndConditionActivity.class);
            getActivity().startActivity(intent);
            return;
        }
        else if (id == R.id.nav_privacy) {
            Intent intent= new Intent(getActivity(), PrivacyPolicyActivity.class );
            getActivity().startActivity(intent);
            return;
        }
        else if (id == R.id.nav_blogs) {
            AppUtils.openUrl(getActivity(), "https://www.health-blog.example/");
        }
        else if (id == R.id.nav_settings) {
            extras.putString("title", getString(R.string.menu_settings));
            fragment = new SettingsFragment();
        }
        else if (id == R.id.nav_subscription) {
            AppUtils.hideKeyboard(getActivity());
            extras.putString("title", getString(R.string.menu_subscriptions));
            Intent intent = new Intent(getActivity(), SubscriptionTabActivity.class);
            intent.putExtras(extras);
            getActivity().startActivity(intent);
        }
        else if (id == R.id.nav_sign_out) {
            showSignOutDialog();
        }
        else if(id==R.id.pharmacy_lab){
                extras.putString("title", getString(R.string.labs_toolbar_text));
                Intent intent = new Intent(getActivity(),LaboratoryTabsActivity.class);
                intent.putExtras(extras);
                getActivity().startActivity(intent);
        }
        else if(id==R.id.pharmacies){
                // Request code 10 is the value handleActivityResult checks to follow up on a
                // finished pharmacy order.
                getActivity().startActivityForResult(new Intent(getActivity(), EpharmacyDashboardActivity.class)
                        , 10);

        }
        // Only branches that built a fragment reach the host, along with the extras they filled
        // in.
        if (fragment != null) {
            ((MainActivity) host).showFragment(fragment, extras);
        }
    }

    /**
     * The drawer is closed first, then navigation starts with no extras.
     */
    private void selectMenuItem(MenuItem item) {
        this.drawerLayout.closeDrawers();
        navigateTo(item.getItemId(), null);
    }

    /**
     * When presenceText is null, the else branch looks the label up from the header of
     * navigationView, or of a fresh findView lookup when that is null too. Any exception there is
     * swallowed, so the text simply stays as it was.
     */
    private void setPresenceText(boolean online) {
        if (presenceText != null) {
            presenceText.setText(online ? getString(R.string.online)
                    : getString(R.string.offline));
        }else {
            try {
                AppUtils.firstNonNull(presenceText,
                        AppUtils.firstNonNull(navigationView, (NavigationView)findView(R.id.nav_view))
                                .getHeaderView(0)
                                .findViewById(R.id.txtPresence))
                        .setText(online ? getString(R.string.online)
                                : getString(R.string.offline));
            } catch (Exception ex) {
            }
        }
    }

    /**
     * While restricted, a non-cancelable alert appears and its OK button calls resetInstantStatus.
     * Otherwise the status is applied; if the logged-in flag is still set, everything is switched
     * off at once and the flag cleared. For example, true with the flag set turns the switch on,
     * then off, tells the host false, marks presence offline and clears the flag.
     */
    public void setInstantStatus(boolean instantStatus) {
        if (restricted){
            AppUtils.showCancelableAlert("Alert", "Your instant consultation has been closed",
                    getString(R.string.ok), (dialog, which) -> onAlertOk(dialog, which), getActivity(),
                    false);
        }else {
            this.instantSwitch.setChecked(instantStatus);
            if (AppPreferences.isLoggedIn()) {
                Log.d("--isLoginMain"," called");

                ((MainActivity) host).updateInstantConsultation(false);
                this.instantSwitch.setChecked(false);
                ((MainActivity) host).toggleLoading(false);
                this.presenceSwitch.setChecked(false);
                setPresenceText(false);

                AppPreferences.setLoggedIn(false);
            }
        }
        Log.d("--setInstantSwitch"," called");

    }

    @Override
    protected boolean showHomeAsUp() {
        return false;
    }

    @Override
    public FilterBoxView getFilterBox() {
        return this.filterBox;
    }

/**
 * Switches both instant consultation and presence off, on screen and through the host, then clears
 * the logged-in flag. setInstantStatus runs the same steps inline.
 */
public void resetInstantStatus(){
    instantSwitch.setChecked(false);
    ((MainActivity) host).updateInstantConsultation(false);
    ((MainActivity) host).toggleLoading(false);
    this.presenceSwitch.setChecked(false);
    setPresenceText(false);
    AppPreferences.setLoggedIn(false);
}

    private void onAlertOk(DialogInterface dialog, int which) {
        resetInstantStatus();
    }

    /**
     * Only a successful result for request code 10, which comes from the pharmacy dashboard, is
     * handled. It opens the appointments page with a flag saying the user came from a quick order.
     */
    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        super.handleActivityResult(requestCode, resultCode, data);

        if (requestCode == 10 && resultCode == Activity.RESULT_OK) {
            Bundle extras = new Bundle();
            extras.putBoolean("com.tallevan.sehatkahani.fragments.extra_from_quick_order", true);

            navigateTo(R.id.nav_appointments, extras);
        }
    }

    /**
     * Opens the page whose id is in "extraDrawerPageId" and forwards all the broadcast's extras as
     * that page's arguments. Intents without the extra are ignored, so the default id is only a
     * fallback for the read.
     */
    private class NotificationReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && intent.hasExtra("extraDrawerPageId")) {
                navigateTo(intent.getIntExtra("extraDrawerPageId", R.id.nav_my_appointments), intent.getExtras());
            }
        }
    }
}
