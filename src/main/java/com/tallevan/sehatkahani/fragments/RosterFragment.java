/*
 * Loads and saves the doctor's weekly roster. loadScheduleGuide fetches the "scheduleGuide"
 * lookup, keeps its first value, then calls loadRosterSchedule, so the guide and the roster load
 * in that order. saveRosterSchedule rejects a start date after the end date, rebuilds each entry
 * with a UTC minute of day and a day computed by DateTimeHelper plus the date range, and posts
 * them as JSON with the device time zone id. Only after the server accepts does it stamp the range
 * onto the caller's entries.
 */
package com.tallevan.sehatkahani.fragments;

import com.tallevan.sehatkahani.analytics.AnalyticsTracker;
import com.tallevan.sehatkahani.entities.RoasterData;
import com.tallevan.sehatkahani.entities.SimpleDate;
import com.tallevan.sehatkahani.entities.responses.BaseResponse;
import com.tallevan.sehatkahani.entities.responses.LookupResponse;
import com.tallevan.sehatkahani.entities.responses.RoasterResponse;
import com.tallevan.sehatkahani.fragments.base.BaseFragment;
import com.tallevan.sehatkahani.service.ServiceCallback;
import com.tallevan.sehatkahani.utils.DateTimeHelper;
import com.tallevan.sehatkahani.views.fragments.RoasterView;
import com.google.gson.Gson;
import com.sehatkahani.app.R;
import com.talleno.android.entities.ErrorResponse;
import com.talleno.android.interfaces.LoadingHost;
import com.talleno.android.interfaces.ScreenHost;
import com.talleno.android.service.ServiceCall;
import com.talleno.android.utilities.CollectionUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class RosterFragment extends BaseFragment {

    /**
     * Empty until a lookup returns at least one value; a later lookup with no values keeps the
     * previous guide.
     */
    private String scheduleGuide = "";

    @Override
    protected com.talleno.android.views.BaseFragment createView(ScreenHost screenHost) {
        return new RoasterView(screenHost);
    }

    private RoasterView getRosterView() {
        return view instanceof RoasterView ? (RoasterView) view : null;
    }

    public String getScheduleGuide() {
        return scheduleGuide;
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsTracker.logScreenView("Schedule Roaster Screen", RosterFragment.class);
    }

    public void loadScheduleGuide() {
        createService().getLookupService().getLooks("scheduleGuide")
                .enqueue(new ServiceCallback<LookupResponse>(this, this) {
                    @Override
                    protected void onSuccess(LookupResponse lookupResponse, int code) {
                        onLookupSuccess(lookupResponse, code);
                    }

                    @Override
                    protected void onFailure(ErrorResponse error, int code) {
                        showError(error.getMessage(), code);
                    }
                });
    }

    protected void onLookupSuccess(LookupResponse response, int code) {
        if (!CollectionUtils.isEmpty(response.getLookups())) {
            // Only the first lookup's value is kept; any others are ignored.
            scheduleGuide = response.getLookups().get(0).getValue();
        }
        // Runs after every successful lookup, even one with no values; a failed lookup shows an
        // error and the roster is not loaded.
        loadRosterSchedule();
    }

    public void loadRosterSchedule() {
        createService().getScheduleService().getRoasterSchedule()
                .setRetryEnabled(true)
                .enqueue(new ServiceCallback<RoasterResponse>(this, this) {
                    @Override
                    protected void onSuccess(RoasterResponse response, int code) {
                        onRosterSuccess(response, code);
                    }

                    @Override
                    protected void onFailure(ErrorResponse error, int code) {
                        showError(error.getMessage(), code);
                    }
                });
    }

    protected void onRosterSuccess(RoasterResponse response, int code) {
        if (getRosterView() != null) {
            getRosterView().loadRoasters(response.getList());
        }

    }

    public void saveRosterSchedule(List<RoasterData> roasters, SimpleDate dateStart, SimpleDate dateEnd) {

        // Only a start after the end is rejected; equal start and end dates pass.
        if (dateStart.getDateInMilliSec() > dateEnd.getDateInMilliSec()) {
            showMessage(getString(R.string.error_end_date_greater));
            return;
        }

        List<RoasterData> currentRoasters = new ArrayList<>();

        for (RoasterData roaster : roasters) {
            // The day and minute of day are computed by DateTimeHelper from the entry's start time
            // instead of being sent as they stand.
            int day = DateTimeHelper.shiftDayOfWeekFromUtc(roaster.getTimeStart(), roaster.getDay());
            // New RoasterData objects are built, so the caller's entries are not changed before
            // the server accepts the save.
            RoasterData roasterData = new RoasterData(roaster.getId(),
                    DateTimeHelper.minuteOfDayUtcFromNow(roaster.getTimeStart()), day,
                    roaster.getConsultationCount(), roaster.getDuration(), dateStart.getDateInMilliSec(), dateEnd.getDateInMilliSec());
            currentRoasters.add(roasterData);
        }

        Gson gson = new Gson();
        String json = gson.toJson(currentRoasters);
        // The schedule skip argument is always sent as an empty JSON array.
        String scheduleSkip = "[]";
        // The device's default time zone id from Calendar, such as "Europe/London", goes with the
        // roster so the server can place the UTC times.
        String timezoneId = Calendar.getInstance().getTimeZone().getID();
        createService().getScheduleService().postRoasterSchedule(json, scheduleSkip, timezoneId)
                .enqueue(new ServiceCallback<BaseResponse>(this, (LoadingHost) getHostActivity().view) {
                    @Override
                    protected void onSuccess(BaseResponse response, int code) {

                        // Dates are applied to the original entries only on success, so a failed
                        // save leaves them as they were.
                        for (RoasterData roaster : roasters) {
                            roaster.setDateStart(dateStart.getDateInMilliSec());
                            roaster.setDateEnd(dateEnd.getDateInMilliSec());
                        }

                    }

                    @Override
                    protected void onFailure(ErrorResponse error, int code) {
                        showError(error.getMessage(), code);
                    }

                    @Override
                    protected void onInternetConnectionError(ServiceCall call) {
                        showMessage(getString(R.string.error_internet_connection));
                    }
                });
    }

}
