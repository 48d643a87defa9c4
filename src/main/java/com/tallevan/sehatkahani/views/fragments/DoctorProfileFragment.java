/*
 * Shows a doctor's profile: licence, personal details, fee, online status and weekly consultation
 * schedule, plus actions to book, consult, share and edit. The hosting screen is either a
 * ConsultationFragment or a ConsultationRequestFragment2, and most actions and data loads go to
 * whichever one it is. initSpecificViews finds the views and registers a local schedule-refresh
 * receiver, and bindSpecificListeners fills them in and asks the host to load the roster. The host
 * then feeds rosters into loadRoster, which converts times, splits slots that cross midnight,
 * groups them by start and end time and draws one row per group. Status updates arrive through
 * onDoctorStatusChanged and drive the consult button and the status dot.
 */
package com.tallevan.sehatkahani.views.fragments;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.widget.ImageViewCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.tallevan.sehatkahani.activities.BookAppointmentActivity;
import com.tallevan.sehatkahani.activities.EditProfileActivity;
import com.tallevan.sehatkahani.activities.SetScheduleActivity;
import com.tallevan.sehatkahani.components.Button;
import com.tallevan.sehatkahani.components.TextView;
import com.tallevan.sehatkahani.entities.RoasterData;
import com.tallevan.sehatkahani.entities.RoasterTimeGroupedData;
import com.tallevan.sehatkahani.entities.models.DoctorData;
import com.tallevan.sehatkahani.entities.models.DoctorStatusData;
import com.tallevan.sehatkahani.entities.models.LookupData;
import com.tallevan.sehatkahani.entities.models.ProfileData;
import com.tallevan.sehatkahani.entities.models.SearchDoctorData;
import com.tallevan.sehatkahani.fragments.ConsultationFragment;
import com.tallevan.sehatkahani.fragments.ConsultationRequestFragment2;
import com.tallevan.sehatkahani.manager.SessionManager;
import com.tallevan.sehatkahani.utils.AppPreferences;
import com.tallevan.sehatkahani.utils.DateTimeHelper;
import com.tallevan.sehatkahani.viewholders.RosterTimeViewHolder;
import com.sehatkahani.app.R;
import com.talleno.android.interfaces.ScreenHost;

import org.apache.commons.lang3.StringUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class DoctorProfileFragment extends BaseProfileFragment {
    private TextView otherInfoText;
    private TextView emailTitleText;
    private TextView emailText;
    private TextView rateText;
    private TextView rateTypeText;
    private TextView phoneLabelText;
    private Button setScheduleButton;
    /**
     * Raw list of RoasterTimeGroupedData that renderSchedule draws in order. loadRoster rebuilds
     * it, removeTimeGroup shrinks it and the refresh receiver empties it.
     */
    private List timeGroups = new ArrayList<RoasterTimeGroupedData>();
    private LinearLayout scheduleContainer;
    private TextView pmdcLicenseText;
    private View rateLayout;
    private View statusLayout;
    private View patientLayout;
    private Button bookAppointmentButton, consultButton;
    private android.widget.ImageView sharebtn, imageView, moneyIcon;
    /**
     * Listing data for the viewed doctor, taken from the host in resetActionButtons. It stays null
     * until then, and resetActionButtons only runs for someone else's profile.
     */
    private SearchDoctorData searchDoctor;
    private TextView statusText;
    private ArrayList mDoctorSpeciality = new ArrayList<LookupData>();
    private String mFee;
    private View workAddressView, workNumberView;
    /**
     * Registered for "actionRefreshSchedule" in initSpecificViews and unregistered in onPreLoad.
     */
    private ScheduleRefreshReceiver refreshReceiver = new ScheduleRefreshReceiver();

    public DoctorProfileFragment(ScreenHost host) {
        super(host);
    }

    /**
     * Rebuilds every row from timeGroups rather than updating rows in place. Each row gets its
     * index i, which is the same position removeTimeGroup and updateSchedule take.
     */
    private void renderSchedule() {
        scheduleContainer.removeAllViews();
        for (int i = 0; i < timeGroups.size(); i++) {
            RoasterTimeGroupedData data = (RoasterTimeGroupedData) timeGroups.get(i);
            View view = LayoutInflater.from(getActivity()).inflate(
                    R.layout.view_doctor_schedule_row, scheduleContainer, false);
            new RosterTimeViewHolder(view, this, isOwnProfile(), i).bindTimes(data);
            scheduleContainer.addView(view, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // An empty list hides the container entirely, so no blank schedule area is left behind.
        scheduleContainer.setVisibility(timeGroups.size() > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * All four conditions must hold: the profile is active, instant consultation is on, and the
     * doctor is available and online. For example, a doctor who is online but busy gives false.
     */
    private boolean canConsultInstantly(DoctorStatusData statusData) {
        return getDoctorProfile().isUserActive() && statusData.getDoctorSettings()
                .getInstantConsultation() && statusData.getIsUserAvailable()
                && statusData.getIsUserOnline();
    }

    private void openCareerEdit(View view) {
        Intent intent = new Intent(getActivity(), EditProfileActivity.class);
        // Tells EditProfileActivity to open its career section. Request code 29 is the one
        // handleActivityResult checks before rebinding the profile.
        intent.putExtra("extraProfileEditType", "extraProfileEditTypeCareer");
        if (getActivity() != null) {
            getActivity().startActivityForResult(intent, 29);
        }
    }

    /**
     * Speciality list and fee are read again from the current profile on every click, so they
     * reflect any edit made since the last bind.
     */
    private void bookAppointment(View view) {
        mDoctorSpeciality = ((DoctorData) profile).getDoctorSpecialities();
        mFee = ((DoctorData) profile).getFee();
        DoctorData doctorData = (DoctorData) profile;
        // Appointment screen payload built from the profile; the online flag is false whenever
        // searchDoctor is null.
        SearchDoctorData purpose = SearchDoctorData.createFrom(
                doctorData.getProfileImage(),
                String.valueOf(doctorData.getExperienceMonths()),
                String.valueOf(doctorData.getExperienceYears()),
                null,
                searchDoctor != null && searchDoctor.isUserOnline(),
                doctorData
        );

        // With listing data and a schedule, the id, fee and discounted fee come from searchDoctor.
        // Otherwise they come from the profile, the discount is "0", and the fee is also sent as
        // "consultDoctorFee".
        if (this.host != null && searchDoctor != null && getDoctorProfile().getDoctorSchedule() != null) {
            Intent intent = new Intent(getActivity(), BookAppointmentActivity.class);
            intent.putExtra("doctorId", searchDoctor.getId());
            intent.putExtra("doctorFee", searchDoctor.getFee());
            intent.putExtra("doctorFeeDiscount", searchDoctor.getDiscountedFee());
            intent.putExtra("doctorData", purpose);
            intent.putExtra("isDoctorSpeciality", true);
            intent.putParcelableArrayListExtra("doctorDataSpeciality", mDoctorSpeciality);
            getActivity().startActivityForResult(intent, 2340);
        } else {
            Intent intent = new Intent(getActivity(), BookAppointmentActivity.class);
            intent.putExtra("doctorId", profile.getId());
            intent.putExtra("doctorFee", ((DoctorData) profile).getFee());
            intent.putExtra("consultDoctorFee", mFee);
            intent.putExtra("doctorFeeDiscount", "0");
            intent.putExtra("doctorData", purpose);
            intent.putExtra("isDoctorSpeciality", true);
            intent.putParcelableArrayListExtra("doctorDataSpeciality", mDoctorSpeciality);
            getActivity().startActivityForResult(intent, 2340);
        }
    }

    /**
     * Instant consultation is started only when the cached searchDoctor says the doctor has it on
     * and is available and online. Otherwise the request goes to the search host's
     * bookConsultationForDoctor with the profile fee and id.
     */
    private void consultNow(View view) {
        mFee = ((DoctorData) profile).getFee();
        String doctorUserId = ((DoctorData) profile).getId();
        if (searchDoctor != null && searchDoctor.getDoctorSettings().getInstantConsultation() && searchDoctor.isUserAvailable() && searchDoctor.isUserOnline()) {
            // The same instant request is routed by host type: onBookConsultation for the search
            // host, startConsultation for the detail host.
            if (host instanceof ConsultationRequestFragment2) {
                getSearchDoctorFragment().onBookConsultation(true);
            } else if (host instanceof ConsultationFragment) {
                getDoctorDetailFragment().startConsultation(true);
            }
        } else if (getSearchDoctorFragment() != null) {
            getSearchDoctorFragment().bookConsultationForDoctor(true, mFee, doctorUserId);
        }
    }

    /**
     * Builds a plain-text share message of name, comma-joined specialities and a profile link
     * ending in the trimmed id, then opens the system chooser. The name and id come from
     * searchDoctor when it exists and otherwise from the profile.
     */
    private void shareProfile(View view) {
        if (host != null && searchDoctor != null) {
            ArrayList<LookupData> doctorSpecialities = ((DoctorData) profile).getDoctorSpecialities();
            List<String> words = new ArrayList<String>();

            for (int i = 0; i < doctorSpecialities.size(); i++) {
                words.add(doctorSpecialities.get(i).toString());
            }
            // Specialities are joined with ',' and no space. For example, two entries whose
            // toString gives "A" and "B" become "A,B".
            String str = StringUtils.join(words, ',');
            Intent whatsappIntent = new Intent();
            whatsappIntent.setAction(Intent.ACTION_SEND);
            whatsappIntent.putExtra(Intent.EXTRA_TEXT,
                    "Name : " + searchDoctor.getFullName() + "\n" +
                            "Speciality : " + str + "\n" +
                            "View Full Profile : https://share.example/dp?s=" + searchDoctor.getId().trim()
            );

            whatsappIntent.setType("text/plain");
            Intent createChooser = Intent.createChooser(whatsappIntent, null);
            getActivity().startActivity(createChooser);
        } else {
            ArrayList<LookupData> doctorSpecialities = ((DoctorData) profile).getDoctorSpecialities();
            List<String> words = new ArrayList<String>();

            for (int i = 0; i < doctorSpecialities.size(); i++) {
                words.add(doctorSpecialities.get(i).toString());
            }
            String str = StringUtils.join(words, ',');
            Intent whatsappIntent = new Intent();
            whatsappIntent.setAction(Intent.ACTION_SEND);
            // First and last name are appended with nothing between them.
            whatsappIntent.putExtra(Intent.EXTRA_TEXT,
                    "Name : " + profile.getFirstName() + profile.getLastName() + "\n" +
                            "Speciality : " + str + "\n" +
                            "View Full Profile : https://share.example/dp?s=" + profile.getId().trim()
            );

            whatsappIntent.setType("text/plain");
            Intent createChooser = Intent.createChooser(whatsappIntent, null);
            getActivity().startActivity(createChooser);

        }
    }

    /**
     * Opening the schedule editor is delegated to whichever host type is present; any other host
     * does nothing.
     */
    private void openSetSchedule(View view) {
        if (host instanceof ConsultationFragment) {
            getDoctorDetailFragment().openActivity(SetScheduleActivity.class);
        } else if (host instanceof ConsultationRequestFragment2) {
            getSearchDoctorFragment().openActivity(SetScheduleActivity.class);
        }
    }

    /**
     * Sets the screen up for someone viewing another doctor: hides private details and the
     * set-schedule button, starts the host's consultation manager and caches searchDoctor from
     * that host.
     */
    private void resetActionButtons() {
        otherInfoText.setVisibility(View.GONE);
        phoneView.setVisibility(View.GONE);
        phoneLabelText.setVisibility(View.GONE);
        if (host instanceof ConsultationFragment) {
            getDoctorDetailFragment().initConsultationManager();
            // The detail host supplies the listing through its "extraSearchDoctorData" argument,
            // while the search host keeps it itself.
            searchDoctor = getDoctorDetailFragment().getArguments().getParcelable("extraSearchDoctorData");
            setScheduleButton.setVisibility(View.GONE);
        } else if (host instanceof ConsultationRequestFragment2) {
            getSearchDoctorFragment().initConsultationManager();
            searchDoctor = getSearchDoctorFragment().getSearchDoctorData();
            if (searchDoctor == null) {
                Log.d("checkS", "" + ((ConsultationRequestFragment2) host).doctorProfile);
            }
            setScheduleButton.setVisibility(View.GONE);
            getSearchDoctorFragment().shouldShowFavIcon();
        }
        patientLayout.setVisibility(View.VISIBLE);
        // Without listing data the consult button starts green. Otherwise it is green only when
        // instant consultation, availability and online are all true, and gray in every other
        // case.
        if (searchDoctor == null) {
            consultButton.setBackgroundResource(R.drawable.s_round_green);
        } else {
            consultButton.setBackgroundResource(searchDoctor.getDoctorSettings().getInstantConsultation() && searchDoctor.isUserAvailable() && searchDoctor.isUserOnline()
                    ? R.drawable.s_round_green
                    : R.drawable.s_round_gray
            );
        }
        // Only patients keep the consult and booking buttons; any other session role hides both.
        if (!SessionManager.getInstance().isPatient()) {
            consultButton.setVisibility(View.GONE);
            bookAppointmentButton.setVisibility(View.GONE);
        }
        addressView.setText("");
    }

    @Override
    public void onPreLoad() {
        super.onPreLoad();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(refreshReceiver);
    }

    /**
     * Fills one icon/label/value row, showing the "na" string when the value is null or empty. The
     * edit pencil stays INVISIBLE rather than GONE, so rows line up whether or not they are
     * editable.
     */
    private void bindInfoRow(View row, int iconRes, int labelRes, String value, boolean editable) {
        ((android.widget.ImageView) row.findViewById(R.id.ivIcon)).setImageResource(iconRes);
        ((android.widget.TextView) row.findViewById(R.id.tvTitle)).setText(labelRes);
        ((android.widget.TextView) row.findViewById(R.id.tvValue)).setText(
                TextUtils.isEmpty(value) ? getString(R.string.na) : value);
        android.widget.ImageView icon = row.findViewById(R.id.ivEditCareerDetail);
        icon.setVisibility(editable ? View.VISIBLE : View.INVISIBLE);
        // Clearing the listener as well as hiding the icon keeps a non-editable row from opening
        // the career editor.
        icon.setOnClickListener(editable ? v -> openCareerEdit(v) : null);
    }

    /**
     * Booking opens only when both flags hold. For example, a schedule with an inactive user still
     * gives a disabled gray button.
     */
    private void setBookEnabled(boolean enabled, boolean canOpenSchedule) {
        boolean bookingOpen = enabled && canOpenSchedule;
        bookAppointmentButton.setEnabled(bookingOpen);
        bookAppointmentButton.setBackgroundResource(bookingOpen ? R.drawable.s_round_green : R.drawable.s_round_gray);
    }

    @Override
    protected void initSpecificViews() {
        pmdcLicenseText = (TextView) findView(R.id.tvPMDCLicense);
        otherInfoText = (TextView) findView(R.id.tvOtherInfo);
        setScheduleButton = (Button) findView(R.id.btnSetSchedule);
        emailTitleText = (TextView) findView(R.id.tvTitleEmail);
        emailText = (TextView) findView(R.id.tvEmail);
        statusText = (TextView) findView(R.id.tvStatus);
        rateText = (TextView) findView(R.id.tvRate);
        rateTypeText = (TextView) findView(R.id.tvRateType);
        rateLayout = findView(R.id.llRate);
        statusLayout = findView(R.id.llStatus);
        patientLayout = findView(R.id.llForPatient);
        bookAppointmentButton = (Button) findView(R.id.btnBookAppointment);
        consultButton = (Button) findView(R.id.btnConsultMe);
        sharebtn = (android.widget.ImageView) findView(R.id.sharebtn);
        imageView = (android.widget.ImageView) findView(R.id.ivStatus);
        scheduleContainer = (LinearLayout) findView(R.id.llViewSchedule);
        phoneLabelText = (TextView) findView(R.id.tvLabelPhoneNumber);
        workAddressView = findView(R.id.iWorkAddress);
        workNumberView = findView(R.id.iWorkNumber);
        moneyIcon = (android.widget.ImageView) findView(R.id.moneyIcon);
        // Registration happens here, once the views exist, because the receiver redraws
        // scheduleContainer.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(refreshReceiver, new IntentFilter("actionRefreshSchedule"));
    }

    @Override
    protected void bindSpecificListeners() {
        // Resets visibilities every time it binds, since handleActivityResult calls this method
        // again after an edit.
        pmdcLicenseText.setVisibility(View.VISIBLE);
        setScheduleButton.setVisibility(View.VISIBLE);
        emailTitleText.setVisibility(View.VISIBLE);
        emailText.setVisibility(View.VISIBLE);
        otherInfoText.setVisibility(View.VISIBLE);
        // Hides the share button when the search host already holds a userProfile.
        if (getSearchDoctorFragment() != null && getSearchDoctorFragment().userProfile != null) {
            Log.d("--isComingFromProfile", "done");
            sharebtn.setVisibility(View.INVISIBLE);
        }
        DoctorData doctorData = getDoctorProfile();

        pmdcLicenseText.setText(String.format(getString(R.string.pmdc_license_s), doctorData.getPmdcLicense()));
        // Formats as age, gender and marital status. A null gender or status leaves an empty
        // field, for example "34 yrs, , ".
        otherInfoText.setText(String.format(Locale.getDefault(), "%d yrs, %s, %s",
                doctorData.getAge(),
                doctorData.getGender() == null ? "" : doctorData.getGender().toString(),
                doctorData.getMaritalStatus() == null ? "" : doctorData.getMaritalStatus().toString()));

        emailText.setText(getString(R.string.support_mail));
        // The covid-free flag comes from the detail host when there is one, and otherwise from the
        // search host.
        boolean showCovidDoctors;
        if (getDoctorDetailFragment() == null) {
            showCovidDoctors = getSearchDoctorFragment().reservedForCovid;
        } else {
            showCovidDoctors = getDoctorDetailFragment().covidDocs;
        }
        Log.d("--inViewDoctor", "" + showCovidDoctors);
        // Covid mode or an intentionally free doctor shows the free rate. Only the intentionally
        // free case drops the type line and recolors the badge green with white text and icon (-1
        // is opaque white as an ARGB int).
        if (showCovidDoctors || doctorData.isIntentionallyFree()) {
            rateLayout.setVisibility(View.VISIBLE);
            rateText.setText(getString(R.string.rs_free));
            rateTypeText.setText(doctorData.isIntentionallyFree() ? "" : getString(R.string.free_session));
            if (doctorData.isIntentionallyFree()) {
                rateLayout.setBackgroundResource(R.drawable.s_round_green);
                rateText.setTextColor(Color.WHITE);
                rateTypeText.setVisibility(View.GONE);
                ImageViewCompat.setImageTintList(moneyIcon, ColorStateList.valueOf(-1));
            }
        } else if (!TextUtils.isEmpty(doctorData.getFee()) && !TextUtils.isEmpty(doctorData.getFeeMethod())) {
            rateLayout.setVisibility(View.VISIBLE);
            rateText.setText(String.format(getString(R.string.rs_s), doctorData.getFee()));
            rateTypeText.setText(String.format(getString(doctorData.getFeeMethod().equals("consultation") ? R.string.per_session : R.string.per_minute)));
        }
        // Asks the host to fetch the roster for this doctor. The result comes back to this
        // fragment separately, not as a return value.
        if (getDoctorDetailFragment() != null) {
            getDoctorDetailFragment().loadRoasterSchedule(getDoctorProfile().getId());
        } else if (getSearchDoctorFragment() != null) {
            getSearchDoctorFragment().loadRoasterSchedule(getDoctorProfile().getId());
        }

        if (!isOwnProfile())
            resetActionButtons();

        setBookEnabled(doctorData.getDoctorSchedule() != null,
                doctorData.isUserActive());

        // Without a stored session profile, ownership cannot be checked, so the work address and
        // number rows are left unbound.
        if (AppPreferences.getProfile() == null)
            return;

        // Rows are editable only when the viewed doctor's id equals the session profile id.
        bindInfoRow(workAddressView, R.drawable.ic_cd_work_address,
                R.string.work_address,
                doctorData.getWorkAddress(),
                doctorData.getId().equals(AppPreferences.getProfile().getId()));

        bindInfoRow(workNumberView, R.drawable.ic_cd_phone,
                R.string.work_phone, "00000000000",
                doctorData.getId().equals(AppPreferences.getProfile().getId()));
    }

    @Override
    protected int getContentId() {
        return R.id.layoutProgressBar;
    }

    /**
     * Saving is forwarded to whichever host is present, with the index of the time group the
     * roster belongs to.
     */
    public void updateSchedule(ArrayList<RoasterData> roster, int timeGroupIndex) {
        if (getDoctorDetailFragment() != null) {
            getDoctorDetailFragment().saveRoasterSchedule(roster, timeGroupIndex);
        } else if (getSearchDoctorFragment() != null) {
            getSearchDoctorFragment().saveRosterSchedule(roster, timeGroupIndex);
        }

    }

    /**
     * Adds one calendar day in the default time zone, not a fixed 24 hours of milliseconds, so the
     * wall-clock time is kept across daylight-saving changes.
     */
    public long nextDay(long dateStart) {
        Date date = new Date(dateStart);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DATE, 1);
        return calendar.getTimeInMillis();

    }

    public SearchDoctorData getSearchDoctorData() {
        return searchDoctor;
    }

    /**
     * Returns host cast to this type when it is one, otherwise null. Most branches in this class
     * pick behavior by which of these two getters is non-null.
     */
    public ConsultationRequestFragment2 getSearchDoctorFragment() {
        return host instanceof ConsultationRequestFragment2 ? (ConsultationRequestFragment2) host : null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_view_profile_doctor_fragment;
    }

    public ConsultationFragment getDoctorDetailFragment() {
        return host instanceof ConsultationFragment ? (ConsultationFragment) host : null;
    }

    /**
     * Returns false when no profile is stored, as isOwnProfile also does, so the two are not exact
     * opposites in that case.
     */
    public boolean isNotOwnProfile() {
        if (AppPreferences.getProfile() == null) return false;
        return !getDoctorProfile().getId().equals(AppPreferences.getProfile().getId());
    }

    public boolean isOwnProfile() {
        ProfileData profile = AppPreferences.getProfile();
        if (profile != null) {
            return getDoctorProfile().getId().equals(profile.getId());
        }
        return false;
    }

    /**
     * Replaces timeGroups with groups built from a raw roster of RoasterData. Each entry is
     * changed in place before being grouped.
     */
    public void loadRoster(List roster) {
        this.timeGroups.clear();
        List<RoasterData> finalRoster = new ArrayList<>();
        for (RoasterData roasterData : (List<RoasterData>) roster) {
            // The day must be shifted from the original start time, before that start time is
            // overwritten on the next lines.
            roasterData.setDay(DateTimeHelper.shiftDayOfWeekToUtc(roasterData.getTimeStart(), roasterData.getDay()));
            boolean exceedLimit = DateTimeHelper.exceedsDayLimit(DateTimeHelper.minuteOfDayWithOffset(roasterData.getTimeStart()), roasterData.getDuration(), roasterData.getConsultationCount());
            roasterData.setTimeStart(DateTimeHelper.minuteOfDayWithOffset(roasterData.getTimeStart()));
            int actualTimeEnd = DateTimeHelper.minuteOfDayWithOffset(roasterData.getTimeEnd());
            // A slot that passes the day limit is first capped at 23*60+59 = 1439, the last minute
            // of the day. The actual converted end is kept for the split part.
            roasterData.setTimeEnd(exceedLimit ? 23 * 60 + 59 : actualTimeEnd);
            // A slot running past midnight is split; the remainder moves to the next day.
            if (exceedLimit) {
                // The overflow part gets the negated id of its source and moves to the next
                // weekday, wrapping 6 to 0. Its start and end dates are moved one day forward with
                // nextDay.
                RoasterData roasterDataNew = new RoasterData(-roasterData.getId(), roasterData.getTimeStart(), actualTimeEnd, roasterData.getDay(), roasterData.getConsultationCount(), roasterData.getDuration(), roasterData.getDateStart(), roasterData.getDateEnd());
                roasterDataNew.setTimeStart(0);
                roasterDataNew.setDay(roasterData.getDay() + 1 <= 6 ? roasterData.getDay() + 1 : 0);
                // Times and counts for both halves come from buildConsultationSlots: the first
                // half's end and count, the second half's start and its total count. Its
                // setTimeStart(0) is then replaced by the returned "timeStart".
                HashMap<String, Integer> result = DateTimeHelper.buildConsultationSlots(roasterData.getTimeStart(), roasterData.getDuration(), roasterData.getConsultationCount());

                roasterData.setTimeEnd(result.get("timeEnd"));
                roasterData.setConsultationCount(result.get("consultationCount"));

                roasterDataNew.setTimeStart(result.get("timeStart"));
                roasterDataNew.setDateStart(nextDay(roasterDataNew.getDateStart()));
                roasterDataNew.setDateEnd(nextDay(roasterDataNew.getDateEnd()));
                roasterDataNew.setConsultationCount(result.get("totalConsultationCount"));

                // A half left with no consultations is dropped, so a split can produce one, two or
                // zero entries.
                if (roasterDataNew.getConsultationCount() > 0) {
                    finalRoster.add(roasterDataNew);
                }
            }

            if (roasterData.getConsultationCount() > 0) {
                finalRoster.add(roasterData);
            }
        }
        // Slots that share the same start and end pair are collected into one group, which becomes
        // one rendered row.
        List<Pair<Integer, Integer>> timeList = RoasterTimeGroupedData.getUniqueStartAndEndTime(finalRoster);
        for (Pair t : timeList) {
            RoasterTimeGroupedData timeGroup = new RoasterTimeGroupedData(
                    (Integer) t.first,
                    (Integer) t.second,
                    RoasterTimeGroupedData.getRoasterData((Integer) t.first, (Integer) t.second, finalRoster));
            this.timeGroups.add(timeGroup);
        }
        renderSchedule();
    }

    /**
     * position must be a valid index into timeGroups; the list is redrawn right after removal.
     */
    public void removeTimeGroup(int position) {
        this.timeGroups.remove(position);
        renderSchedule();
    }

    @Override
    protected void setupListeners() {
        bookAppointmentButton.setOnClickListener(v -> bookAppointment(v));
        consultButton.setOnClickListener(v -> consultNow(v));
        sharebtn.setOnClickListener(v -> shareProfile(v));
        setScheduleButton.setOnClickListener(v -> openSetSchedule(v));
    }

    /**
     * Updates the cached listing only when the status is for the same doctor id. The button and
     * status dot, however, always follow statusData.
     */
    public void onDoctorStatusChanged(DoctorStatusData statusData) {
        if (searchDoctor == null) {
            Log.d("--ifRuns", "called");
        } else {
            if (searchDoctor.getId().equals(statusData.getId())) {
                searchDoctor.setUserAvailable(statusData.getIsUserAvailable());
                searchDoctor.getDoctorSettings().setInstantConsultation(statusData.getDoctorSettings().getInstantConsultation());
                searchDoctor.setUserOnline(statusData.getIsUserOnline());
            }
        }
        consultButton.setEnabled(canConsultInstantly(statusData));
        consultButton.setBackgroundResource(canConsultInstantly(statusData) ? R.drawable.s_round_green : R.drawable.s_round_gray);
        // INVISIBLE rather than GONE keeps the layout space when the doctor views their own
        // profile.
        statusLayout.setVisibility(isNotOwnProfile() ? View.VISIBLE : View.INVISIBLE);
        // Green means online and available, yellow means online but busy. Red is shown when
        // offline or when the profile is inactive, even if the doctor is online.
        if (statusData.getIsUserOnline() && getDoctorProfile().isUserActive()) {
            if (statusData.getIsUserAvailable()) {
                imageView.setImageResource(R.drawable.s_circle_green);
                statusText.setText(R.string.online);
            } else {
                imageView.setImageResource(R.drawable.s_circle_yellow);
                statusText.setText(R.string.busy);
            }
        } else {
            imageView.setImageResource(R.drawable.s_circle_red);
            statusText.setText(R.string.offline);
        }
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        super.handleActivityResult(requestCode, resultCode, data);

        // After a successful career edit, the returned profile replaces the current one and all
        // profile-specific views are bound again.
        if (requestCode == 29 && resultCode == Activity.RESULT_OK && data != null) {
            setProfile((DoctorData) data.getParcelableExtra("extraProfileData"));
            bindSpecificListeners();
        }
    }

    /**
     * Handles "actionRefreshSchedule" broadcasts. It empties and redraws the schedule at once, so
     * old rows disappear, then asks the host to load the roster again.
     */
    private class ScheduleRefreshReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            timeGroups.clear();
            renderSchedule();

            if (getDoctorDetailFragment() != null) {
                getDoctorDetailFragment().loadRoasterSchedule(getDoctorProfile().getId());
            } else if (getSearchDoctorFragment() != null) {
                getSearchDoctorFragment().loadRoasterSchedule(getDoctorProfile().getId());
            }
        }
    }

}
