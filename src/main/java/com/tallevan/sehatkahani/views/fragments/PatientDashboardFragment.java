/*
 * Drives the patient dashboard screen and reports back to its DashboardFragment host. initViews
 * binds views, builds two horizontal lists and the activity-scoped DualListViewModel, then asks
 * the host to load services, online doctors and banners. The host returns results through the
 * public show, update and hide methods, and specialities arrive through the view model's LiveData.
 * updateAppointments picks the earliest appointment that is not past, and updateAppointmentTimer
 * then shows a live countdown, a blinking notice or the days left. All timers go through the
 * single countdownTimer field. Clicks and banner taps navigate through MainActivity tabs, passing
 * bundles keyed for the target screens. setupListeners depends on the fields that initViews binds.
 */
package com.tallevan.sehatkahani.views.fragments;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tallevan.sehatkahani.ComposeBridge;
import com.tallevan.sehatkahani.activities.MainActivity;
import com.tallevan.sehatkahani.adapters.OnlineDoctorAdapter;
import com.tallevan.sehatkahani.adapters.SpecialitySymptomAdapter;
import com.tallevan.sehatkahani.analytics.AnalyticsTracker;
import com.tallevan.sehatkahani.entities.OnlineDoctor;
import com.tallevan.sehatkahani.entities.PastAppointment;
import com.tallevan.sehatkahani.entities.models.DashboardBanner;
import com.tallevan.sehatkahani.entities.models.LookupData;
import com.tallevan.sehatkahani.fragments.DashboardFragment;
import com.tallevan.sehatkahani.homehealth.HomeHealthActivity;
import com.tallevan.sehatkahani.utils.AppPreferences;
import com.tallevan.sehatkahani.utils.AppUtils;
import com.tallevan.sehatkahani.utils.DateTimeHelper;
import com.tallevan.sehatkahani.viewmodels.DualListViewModel;
import com.tallevan.sehatkahani.views.BaseScreenView;
import com.google.android.material.card.MaterialCardView;
import com.sehatkahani.app.R;
import com.talleno.android.interfaces.ScreenHost;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

import org.joda.time.DateTime;
import org.joda.time.Duration;

public class PatientDashboardFragment extends BaseScreenView implements SpecialitySymptomAdapter.OnSymptomClickListener, OnlineDoctorAdapter.OnDoctorClickListener {
    /**
     * Cast in the constructor, so any other ScreenHost type throws ClassCastException. It serves
     * as lifecycle owner, data loader, context and resource source.
     */
    private final DashboardFragment host;

    private LinearLayout consultNowSection;
    private View covidCard;
    private View subscriptionCard;
    private View generalPhysiciansCard;
    private View pharmacyLabCard;
    private View pharmaciesCard;
    private View mentalHealthCard;
    private View homeHealthCard;
    private TextView rightLabel, leftLabel;
    private LinearLayout appointmentTimerLayout;
    private RecyclerView popularDoctorsList, specialitiesList;
    private com.tallevan.sehatkahani.components.TextView seeAllDoctorsButton, seeAllSpecialitiesButton;
    private MaterialCardView searchDoctorCard;
    private ComposeView bannerImages;
    /**
     * Holds the one running timer, either a countdown or a blink. It stays null until the first
     * timer starts, and stopTimer and startBlinkingCountdown cancel it before a new one runs.
     */
    private CountDownTimer countdownTimer = null;
    private SpecialitySymptomAdapter specialitiesAdapter;
    private OnlineDoctorAdapter doctorsAdapter;
    private DualListViewModel viewModel;
    private List<LookupData> specialities;
    /**
     * Set only by updateAppointments, and reset to null there before each selection.
     */
    private PastAppointment nextAppointment = null;

    public PatientDashboardFragment(ScreenHost host) {
        super(host);
        this.host = (DashboardFragment) host;
    }

    private void applyLocalizedArrows() {
        // Only an exact match with "Urdu" gives both see-all buttons a left-pointing arrow at
        // their start. Every other language keeps the drawables from the layout.
        if (AppPreferences.getLanguage().equals("Urdu")) {
            Drawable img = AppCompatResources.getDrawable(getActivity(), R.drawable.ic_baseline_keyboard_arrow_left_24);
            seeAllDoctorsButton.setCompoundDrawablesWithIntrinsicBounds(img, null, null, null);
            seeAllSpecialitiesButton.setCompoundDrawablesWithIntrinsicBounds(img, null, null, null);
        }
    }

    private void setupRecyclerViews() {
        // The adapters are created here. showPopularDoctors and showSpecialities call submitList on
        // them, so neither may run before initViews.
        specialitiesAdapter = new SpecialitySymptomAdapter(this, false);
        doctorsAdapter = new OnlineDoctorAdapter(this);

        popularDoctorsList.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        // Fixed size tells RecyclerView that changes to the items never resize the list view
        // itself, so it can skip a relayout of its parent.
        popularDoctorsList.setHasFixedSize(true);
        popularDoctorsList.setAdapter(doctorsAdapter);

        specialitiesList.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        specialitiesList.setHasFixedSize(true);
        specialitiesList.setAdapter(specialitiesAdapter);
    }

    private void bindViews() {
        // Each cast assumes the view class used in view_patient_dashboard_fragment, and a mismatch
        // throws here. Field names and ids do not match one to one: subscriptionCard is
        // R.id.general, covidCard is R.id.mental and generalPhysiciansCard is R.id.gyneo. The
        // click handlers follow the field, not the id.
        bannerImages = (ComposeView) findView(R.id.card_banner_images);
        consultNowSection = (LinearLayout) findView(R.id.linear_consult_now_section);
        subscriptionCard = findView(R.id.general);
        pharmacyLabCard = findView(R.id.pharmacy_lab);
        pharmaciesCard = findView(R.id.pharmacies);
        covidCard = findView(R.id.mental);
        generalPhysiciansCard = findView(R.id.gyneo);
        mentalHealthCard = findView(R.id.mental_health);
        homeHealthCard = findView(R.id.home_health);
        popularDoctorsList = (RecyclerView) findView(R.id.rvpopulardoctor);
        specialitiesList = (RecyclerView) findView(R.id.rvspeciality);
        appointmentTimerLayout = (LinearLayout) findView(R.id.appointment_timer_layout);
        leftLabel = (TextView) findView(R.id.leftText);
        rightLabel = (TextView) findView(R.id.rightText);
        seeAllSpecialitiesButton = (com.tallevan.sehatkahani.components.TextView) findView(R.id.tvspecialityseeall);
        seeAllDoctorsButton = (com.tallevan.sehatkahani.components.TextView) findView(R.id.tvseealldoctors);
        searchDoctorCard = (MaterialCardView) findView(R.id.card_search_for_doctor);
    }

    private void initViewModel() {
        // Scoped to the activity, so every fragment of that activity that asks for
        // DualListViewModel gets this same instance. NewInstanceFactory builds it through its
        // no-argument constructor.
        viewModel = new ViewModelProvider(getActivity(), new ViewModelProvider.NewInstanceFactory()).get(DualListViewModel.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_patient_dashboard_fragment;
    }

    @Override
    protected void initViews() {
        // The host sets up its services before observeViewModel asks it for doctors and banners.
        host.initServices();

        bindViews();
        applyLocalizedArrows();
        setupRecyclerViews();

        // Must run after setupRecyclerViews. The observer registered next may call
        // showSpecialities, which calls submitList on specialitiesAdapter.
        initViewModel();
        observeViewModel();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume asks the host to reload appointments, so a return to the screen refreshes
        // the data behind the timer.
        host.loadAppointments();
    }

    @Override
    protected void setupListeners() {
        homeHealthCard.setOnClickListener(this::onHomeHealthClick);
        mentalHealthCard.setOnClickListener(this::onMentalHealthClick);
        appointmentTimerLayout.setOnClickListener(this::onMyAppointmentsClick);
        searchDoctorCard.setOnClickListener(this::onFindDoctorClick);
        seeAllSpecialitiesButton.setOnClickListener(this::onSeeAllSpecialitiesClick);
        covidCard.setOnClickListener(this::onCovidClick);
        subscriptionCard.setOnClickListener(this::onSubscriptionClick);
        generalPhysiciansCard.setOnClickListener(this::onGeneralPhysicianClick);
        pharmacyLabCard.setOnClickListener(this::onPharmacyLabClick);
        pharmaciesCard.setOnClickListener(this::onPharmaciesClick);
        seeAllDoctorsButton.setOnClickListener(this::onOnlineConsultClick);
    }

    private void observeViewModel() {
        // The host is the lifecycle owner, so updates stop with the host's lifecycle. The
        // unchecked cast accepts whatever list the view model holds.
        viewModel.getListData().observe(
                host, resource -> showSpecialities((List<LookupData>) resource));

        host.loadOnlineDoctors();

        // The host's feature flag chooses between loading banners fresh and using banners
        // downloaded earlier.
        if (host.isFeatureEnabled()) {
            host.loadBanners();
        } else {
            host.loadDownloadedBanners();
        }
    }

    public void showBanners(List<DashboardBanner> banner) {
        // Compose renders the banners into the ComposeView. The click callback returns Unit
        // because the bridge takes a Kotlin function.
        ComposeBridge.setAsyncImagesBanner(bannerImages, banner, (item) -> handleBannerClick(item));
    }

    private Unit handleBannerClick(DashboardBanner item) {
        Bundle bundle = new Bundle();
        // A null type throws NullPointerException from the string switch. A type matching no case
        // does nothing, and the method still returns Unit.INSTANCE.
        switch (item.getType()) {
            case "call":
                AppUtils.dialPhone(host.requireActivity(), "02100000000");
                break;
            case "speciality":
                bundle.putString("SearchDoctorsFragment.extra_specialty_name", item.getTitle());
                // Speciality banners pass their own array of ids, while onSymptomClick wraps a
                // single id in a one-element array.
                bundle.putIntArray("SearchDoctorsFragment.extra_specialty_id", item.getSpecialities());
                navigateTo(R.id.nav_get_appointments, bundle);
                break;
            case "covid":
                navigateTo(R.id.nav_covid_section, null);
                break;
            case "subscription":
                navigateTo(R.id.nav_subscription, null);
                break;
        }
        return Unit.INSTANCE;
    }

    public void showPopularDoctors(List<OnlineDoctor> data) {
        doctorsAdapter.submitList(data);
    }

    private void showSpecialities(List<LookupData> data) {
        if (data != null) {
            // The adapter receives a fresh ArrayList copy, so the cast on the next line always
            // holds.
            specialities = new ArrayList<>(data);
            specialitiesAdapter.submitList((ArrayList<LookupData>) specialities);
        } else {
            // A null value submits nothing and asks the host to load the lookups instead.
            host.loadLookups();
        }
    }

    /**
     * Sorts the caller's list in place, oldest first. The backward loop overwrites nextAppointment
     * with each entry that is not past, so it ends on the earliest one. Example: dates 10, 20, 30
     * with only 10 past; the loop visits 30, then 20, and keeps 20. An empty list skips the loop.
     * nextAppointment is cleared first, so when no entry qualifies, no timer is shown.
     */
    public void updateAppointments(List<PastAppointment> myAppointments) {
        // Cancels any running timer and hides the timer row before a new appointment is chosen. If
        // none qualifies, the row stays hidden.
        stopTimer();
        nextAppointment = null;

        Collections.sort(myAppointments, (lhs, rhs) -> compareAppointmentsByDate(lhs, rhs));

        for (int i = myAppointments.size() - 1; i >= 0; i--) {
            PastAppointment appointment = myAppointments.get(i);
            if (!isPastAppointment(appointment)) {
                nextAppointment = myAppointments.get(i);
            }
        }

        if (this.nextAppointment != null) {
            updateAppointmentTimer(this.nextAppointment);
        }
    }

    private static int compareAppointmentsByDate(PastAppointment lhs, PastAppointment rhs) {
        // Long.compare gives ascending order by getDate without the overflow risk of subtracting
        // two longs and casting the result to int.
        return Long.compare(lhs.getDate(), rhs.getDate());
    }

    @Override
    public void onSymptomClick(LookupData item) {
        Bundle bundle = new Bundle();
        // The item's toString serves as the specialty name shown on the search screen.
        bundle.putString("SearchDoctorsFragment.extra_specialty_name", item.toString());
        bundle.putIntArray("SearchDoctorsFragment.extra_specialty_id", new int[]{item.getId()});
        navigateTo(R.id.nav_get_appointments, bundle);
    }

    /*
     * True when the appointment lies on an earlier day or ended more than 15 minutes ago.
     */
    private boolean isPastAppointment(PastAppointment appointment) {
        // getDate is read as epoch milliseconds in the default time zone.
        DateTime appointmentDateTime = new DateTime(appointment.getDate());
        // now holds the current moment. Only the year and the day of the year are compared,
        // and the time of day is used only when both match.
        DateTime now = new DateTime();

        // When the years differ, the year alone decides. So an appointment on 1 January, seen on
        // 31 December, is treated as not past.
        if (appointmentDateTime.getYear() == now.getYear()) {
            if (appointmentDateTime.getDayOfYear() < now.getDayOfYear()) {
                Log.d("--firstInner", "called");
                return true;
            } else if (appointmentDateTime.getDayOfYear() == now.getDayOfYear()) {
                // Start and end times are minutes of the day. Example: a start of 600 against a
                // converted now of 570 means the appointment has not started, so it is not past.
                if (appointment.getStartTime() > DateTimeHelper.minuteOfDayUtcFromNow(now.getMinuteOfDay())) {
                    return false;
                } else if (appointment.getEndTime() <= DateTimeHelper.minuteOfDayLocalFromNow(now.getMinuteOfDay())) {
                    boolean isShow;
                    long spendTime = DateTimeHelper.minuteOfDayUtcFromNow(now.getMinuteOfDay()) - appointment.getEndTime();
                    if (spendTime <= 15) {
                        isShow = true;
                    } else {
                        isShow = false;
                    }
                    Log.d("--elseifshow", "called " + spendTime + " " + isShow + "  " + appointment.getEndTime() % 60 + " d " + DateTimeHelper.minuteOfDayLocalFromNow(now.getMinuteOfDay()) / 60);
                    return !isShow;
                } else {
                    // The appointment has started but its end time has not been reached, so it is
                    // not past.
                    return false;
                }
            } else if (appointmentDateTime.getDayOfYear() > now.getDayOfYear()) {
                return false;
            } else {
                Log.d("--finaltrue", "called");
                return true;
            }
        } else {
            // An earlier year is always past and a later year never is.
            if (appointmentDateTime.getYear() < now.getYear()) {
                Log.d("--thirdelseif", "called");
                return true;
            } else {
                return false;
            }
        }
    }

    public void startPulseAnimation() {
        // The alpha goes from 0 to 1 over 800 ms, then reverses, and repeats forever. Both labels
        // share this one Animation object, so they pulse in step.
        Animation animation = new AlphaAnimation(0, 1);
        animation.setDuration(800);
        animation.setStartOffset(20);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setRepeatCount(Animation.INFINITE);
        leftLabel.startAnimation(animation);
        rightLabel.startAnimation(animation);
    }

    @Override
    public void onDoctorClick(OnlineDoctor item) {
        host.showStartingConsultationDialogFor(item);
    }

    public void hideBanner() {
        // Hiding the banner and setting the top margin to zero moves the consult section up into
        // the freed space. The cast requires the section to sit inside a ConstraintLayout.
        bannerImages.setVisibility(View.GONE);
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams)
                consultNowSection.getLayoutParams();
        params.topMargin = 0;
        consultNowSection.setLayoutParams(params);
    }

    private void onHomeHealthClick(View v) {
        // Started through the activity with request code 2, so the result goes to the activity's
        // onActivityResult, not to this view.
        getActivity().startActivityForResult(new Intent(host.requireContext(),
                HomeHealthActivity.class), 2);
    }

    private void onMentalHealthClick(View v) {
        AnalyticsTracker.logMentalHealth();
        Bundle bundle = new Bundle();
        // Mental health searches by symptom name, not by specialty id.
        bundle.putString("SearchDoctorsFragment.extra_symptom_name", "Mental Health");
        navigateTo(R.id.nav_get_appointments, bundle);
    }

    private void onMyAppointmentsClick(View v) {
        navigateTo(R.id.nav_my_appointments, null);
    }

    public void stopTimer() {
        // countdownTimer is null until the first timer starts.
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        // The row is hidden even when no timer was running.
        appointmentTimerLayout.setVisibility(View.GONE);
    }

    private void onFindDoctorClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putString("FindDoctorBySpeciality.extra_show_soft_keyboard",
                "show_soft_keyboard");
        navigateTo(R.id.nav_find_doctor, bundle);
    }

    private void onSeeAllSpecialitiesClick(View v) {
        navigateTo(R.id.nav_find_doctor, null);
    }

    private void onCovidClick(View v) {
        navigateTo(R.id.nav_covid_section, null);
    }

    private void onSubscriptionClick(View v) {
        AnalyticsTracker.logSubscriptionPlans();
        navigateTo(R.id.nav_subscription, null);
    }

    private void onGeneralPhysicianClick(View v) {
        AnalyticsTracker.logAllGeneralPhysicians();
        Bundle bundle = new Bundle();
        bundle.putString("SearchDoctorsFragment.extra_specialty_name", "24/7 General Physicians");
        bundle.putIntArray("SearchDoctorsFragment.extra_specialty_id", new int[]{728});
        navigateTo(R.id.nav_get_appointments, bundle);
    }

    private void onPharmacyLabClick(View v) {
        AnalyticsTracker.logLabs();
        navigateTo(R.id.pharmacy_lab, null);
    }

    private void onPharmaciesClick(View v) {
        navigateTo(R.id.pharmacies, null);
    }

    private void onOnlineConsultClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("SearchDoctorsFragment.extra_show_online", true);
        navigateTo(R.id.nav_get_appointments, bundle);
    }

    /**
     * Cancels any earlier timer, shows the time-arrived text with the left label hidden, and runs
     * for the absolute number of minutes given. The right label toggles every 1.5 s, and the row
     * hides at the end. Example: 10 minutes gives 600,000 ms, about 400 toggles. A value of 0
     * finishes almost at once.
     */
    private void startBlinkingCountdown(long minsTillAppointment, PastAppointment appointment) {
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        rightLabel.setText(R.string.appoint_time_arrived);
        leftLabel.setVisibility(View.GONE);
        appointmentTimerLayout.setVisibility(View.VISIBLE);
        startPulseAnimation();
        countdownTimer = new CountDownTimer(TimeUnit.MINUTES.toMillis(Math.abs(minsTillAppointment)), 1500) {
            // The flag belongs to this timer instance and starts true, so the first tick shows the
            // label.
            boolean isBlinking = true;

            @Override
            public void onTick(long l) {
                rightLabel.setVisibility(isBlinking ? View.VISIBLE : View.INVISIBLE);
                isBlinking = !isBlinking;

            }

            @Override
            public void onFinish() {
                appointmentTimerLayout.setVisibility(View.GONE);
            }
        }.start();
    }

    private void startCountdown(PastAppointment appointment, long minsTillAppointment) {
        leftLabel.setText(R.string.next_appointment);
        Drawable dr = ResourcesCompat.getDrawable(host.getResources(), R.drawable.ic_baseline_watch_later_24, host.requireActivity().getTheme());
        rightLabel.setCompoundDrawablesWithIntrinsicBounds(dr, null, null, null);
        startPulseAnimation();

        // Splits the minutes into hours and leftover minutes, then converts back to milliseconds.
        // Example: 125 minutes gives 2 hours plus 5 minutes, which is 7,500,000 ms, the same as
        // 125 minutes.
        long timeRemaining = TimeUnit.HOURS.toMillis(Math.abs(minsTillAppointment / 60)) + TimeUnit.MINUTES.toMillis(Math.abs(minsTillAppointment % 60));
        try {
            countdownTimer = new CountDownTimer(Math.abs(timeRemaining), 1000) {
                @Override
                public void onTick(long remainingMillis) {
                    // Example: 7,500,000 ms remaining gives seconds 7500 % 60 = 0, minutes 125 %
                    // 60 = 5 and hours 2, shown as "02:05:00".
                    long seconds = remainingMillis / 1000 % 60;
                    long minutes = remainingMillis / (1000 * 60) % 60;
                    long hours = remainingMillis / (1000 * 60 * 60);

                    String timeLeft = String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, seconds);
                    // This runs on each tick after start() has returned, so it is outside the
                    // surrounding try block.
                    timeLeft += "  with  " + appointment.getProfileData().getFirstName() + " " + appointment.getProfileData().getLastName();
                    rightLabel.setText(timeLeft);
                }

                @Override
                public void onFinish() {
                    // At zero the same appointment is evaluated again. Its start time is no longer
                    // ahead, so the blinking branch of updateAppointmentTimer follows.
                    updateAppointmentTimer(appointment);
                }
            }.start();
            appointmentTimerLayout.setVisibility(View.VISIBLE);
            leftLabel.setVisibility(View.VISIBLE);
            rightLabel.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Shows the countdown, the blinking notice or the days left for the given appointment
    private void updateAppointmentTimer(PastAppointment appointment) {
        DateTime appointmentDateTime = new DateTime(appointment.getDate());
        // now holds the current moment. The checks run by year, then by day of the year,
        // then by minute of the day.
        DateTime now = new DateTime();
        // Date.equals compares exact milliseconds, so the broadcast is sent only when the current
        // instant equals getDate exactly.
        Date currentTime = Calendar.getInstance().getTime();
        if (currentTime.equals(appointmentDateTime.toDate())) {
            sendRestrictDoctorBroadcast();
        }
        if (appointmentDateTime.getYear() == now.getYear()) {
            Log.d("--firstIf", "called");
            if (appointmentDateTime.getDayOfYear() < now.getDayOfYear()) {
                Log.d("--SecondIf", "called");
                appointmentTimerLayout.setVisibility(View.GONE);
            } else if (appointmentDateTime.getDayOfYear() == now.getDayOfYear()) {
                Log.d("--elseIf", "called");
                if (appointment.getStartTime() > DateTimeHelper.minuteOfDayUtcFromNow(now.getMinuteOfDay())) {
                    // Example: start 600 and converted now 570 give a 30-minute countdown.
                    long minsTillAppointment = appointment.getStartTime() - DateTimeHelper.minuteOfDayUtcFromNow(now.getMinuteOfDay());
                    startCountdown(appointment, minsTillAppointment);
                } else {
                    // Java's % keeps the sign of the dividend, and the result is capped at 15
                    // before blinking starts. Example: now 630 and end 620 give spendTime 10, so
                    // the notice blinks for 10 minutes.
                    long spendTime = DateTimeHelper.minuteOfDayUtcFromNow(now.getMinuteOfDay()) - appointment.getEndTime();
                    long numberOfMin = spendTime % 60;
                    Log.d("--blinking", "setUIForTime: " + numberOfMin);
                    startBlinkingCountdown(numberOfMin >= 15 ? 15 : numberOfMin, appointment);

                    // Once the end time has passed, a spendTime up to 15 restarts the blink with
                    // spendTime, and startBlinkingCountdown cancels the first timer. Anything
                    // larger, such as 20, hides the row.
                    if (appointment.getEndTime() <= DateTimeHelper.minuteOfDayLocalFromNow(now.getMinuteOfDay()) ) {
                         if (spendTime <= 15) {
                            startBlinkingCountdown(spendTime, appointment);
                        }else {
                            appointmentTimerLayout.setVisibility(View.GONE);
                        }
                    }
                }
            } else if (appointmentDateTime.getDayOfYear() > now.getDayOfYear()) {
                // Within one year, the days left are the difference in day of year. Example: day
                // 100 seen on day 97 gives 3 and uses days_format. A value of 1 uses day_format.
                int remainingDays = appointmentDateTime.getDayOfYear() - now.getDayOfYear();
                String timeLeft = String.format(remainingDays > 1 ? AppUtils.getAppString(R.string.days_format) : AppUtils.getAppString(R.string.day_format), remainingDays);
                timeLeft += " Left";
                rightLabel.setText(timeLeft);
                appointmentTimerLayout.setVisibility(View.VISIBLE);
            }
        } else {
            if (appointmentDateTime.getYear() < now.getYear()) {
                appointmentTimerLayout.setVisibility(View.GONE);
            } else {
                // Across years, Duration counts whole 24-hour periods. Example: now 31 December
                // 22:00 and the appointment 1 January 10:00 are 12 hours apart, which gives 0,
                // formatted with day_format.
                Duration duration = new Duration(now, appointmentDateTime);
                long days = Math.abs(duration.getStandardDays());
                String timeLeft = String.format(days > 1 ? AppUtils.getAppString(R.string.days_format) : AppUtils.getAppString(R.string.day_format), days);
                timeLeft += " Left";
                rightLabel.setText(timeLeft);
                appointmentTimerLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    public void sendRestrictDoctorBroadcast() {
        Intent intent = new Intent("restrictDoctor");
        // LocalBroadcastManager delivers the "restrictDoctor" action only to receivers registered
        // inside this app's process.
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
    }

    public void saveAppointments(List myAppointments) {
        // The raw List parameter accepts elements of any type.
        viewModel.setListData(myAppointments);
    }

    /**
     * Throws ClassCastException if the hosting activity is not a MainActivity.
     */
    public void navigateTo(int destination, Bundle args) {
        ((MainActivity) getActivity()).navigateToTab(destination, args);
    }
}
