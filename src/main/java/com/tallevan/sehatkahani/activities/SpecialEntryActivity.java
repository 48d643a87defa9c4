/*
 * Adds or edits special schedule entries and posts the whole list of stored entries to the
 * schedule service. saveSpecialEntry picks the path by cluster id: a new entry, or an edit of an
 * existing cluster. Unless AppConfig's pending items are empty, each path first runs checkOverlap
 * against the stored banner items. It then builds the full list with the entry in place and sends
 * it with the device time zone; on success it stores that list back in AppConfig and closes with
 * RESULT_OK. An overlap shows a message and sends nothing.
 */
package com.tallevan.sehatkahani.activities;

import android.app.Activity;
import android.text.TextUtils;

import com.tallevan.sehatkahani.activities.base.BaseActivity;
import com.tallevan.sehatkahani.config.AppConfig;
import com.tallevan.sehatkahani.entities.SpecialEditData;
import com.tallevan.sehatkahani.entities.responses.BaseResponse;
import com.tallevan.sehatkahani.service.ServiceCallback;
import com.tallevan.sehatkahani.service.input.SpecialEditDataInput;
import com.tallevan.sehatkahani.views.BaseScreenView;
import com.tallevan.sehatkahani.views.activities.SpecialEntryView;
import com.sehatkahani.app.R;
import com.talleno.android.entities.ErrorResponse;
import com.talleno.android.interfaces.ScreenHost;
import com.talleno.android.service.ServiceCall;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class SpecialEntryActivity
        extends BaseActivity {
    private void saveNewSpecialEntry(SpecialEditData data) {
        // isModifying is false, so stored entries are compared as they are.
        if (AppConfig.getInstance().getPendingItems().isEmpty() || checkOverlap(data, false)) {
            SpecialEditDataInput sedInput = buildReplacingInput(data);
            sedInput.setTimeZone(Calendar.getInstance().getTimeZone().getID());
            createService().getScheduleService().postCustomSchedule(sedInput)
                    .enqueue(new ServiceCallback<BaseResponse>(this, this) {
                        @Override
                        protected void onSuccess(BaseResponse responseObject, int requestId) {
                            // The list that was sent becomes the stored list, so later overlap
                            // checks see this entry.
                            AppConfig.getInstance().setBannerItems(sedInput.getSpecialEditData());
                            setResult(Activity.RESULT_OK);
                            onBackPressed();
                        }

                        @Override
                        protected void onFailure(ErrorResponse errorResponse, int requestId) {
                            showMessage(errorResponse.toString());
                        }

                        @Override
                        protected void onInternetConnectionError(ServiceCall call) {
                            showMessage(getString(R.string.error_internet_connection));
                        }
                    });
        } else {
            showMessage("Slot(s) are already exist in this duration");
        }
    }

    /**
     * Moves the time to local midnight so comparisons see only calendar days; 15:40 on a day
     * becomes 00:00 of that same day.
     */
    private Date truncateToDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    /*
     * ----------------------------------------------------------------------------
     *                                  Special Entry Updates
     * ----------------------------------------------------------------------------
     * */

    private SpecialEditDataInput buildReplacingInput(SpecialEditData data) {
        ArrayList<SpecialEditData> allPending = new ArrayList<>(AppConfig.getInstance().getBannerItems());

        // Loops over a copy because removing from the list being iterated would throw
        // ConcurrentModificationException. Every stored entry has its end time cleared, those
        // sharing the new entry's cluster id are dropped, and the new entry goes last.
        for (SpecialEditData datum : new ArrayList<>(allPending)) {
            datum.setTimeEnd(null);
            if (datum.getClusterId().equals(data.getClusterId())) {
                allPending.remove(datum);
            }
        }

        allPending.add(data);

        SpecialEditDataInput specialEditDataInput = new SpecialEditDataInput();
        specialEditDataInput.setSpecialEditData(allPending);

        return specialEditDataInput;
    }

    /**
     * Yields the same list as buildReplacingInput, but iterates the stored list itself while
     * removing from the separate copy, so no ConcurrentModificationException arises.
     */
    private SpecialEditDataInput buildAppendingInput(SpecialEditData data) {
        ArrayList<SpecialEditData> allPending = new ArrayList<>(AppConfig.getInstance().getBannerItems());


        for (SpecialEditData datum : (ArrayList<SpecialEditData>) AppConfig.getInstance().getBannerItems()) {
            if (datum.getClusterId().equals(data.getClusterId())) {
                allPending.remove(datum);
            }
            datum.setTimeEnd(null);
        }

        allPending.add(data);
        return new SpecialEditDataInput(allPending);
    }

    private void saveClusterEntry(String clusterId, SpecialEditData data) {
        // The entry takes the cluster id it edits, so buildAppendingInput drops that cluster's old
        // entries and puts this one in their place.
        data.setClusterId(clusterId);
        data.setTimeEnd(null);

        // isModifying is true, so checkOverlap first takes an entry equal to data out of the
        // stored list.
        if (AppConfig.getInstance().getPendingItems().isEmpty() || checkOverlap(data, true)) {
            SpecialEditDataInput input = buildAppendingInput(data);
            input.setTimeZone(Calendar.getInstance().getTimeZone().getID());
            createService()
                    .getScheduleService()
                    .postCustomSchedule(input)
                    .enqueue(new ServiceCallback<BaseResponse>(this, this) {
                        @Override
                        protected void onSuccess(BaseResponse responseObject, int requestId) {
                            AppConfig.getInstance().setBannerItems(input.getSpecialEditData());
                            setResult(Activity.RESULT_OK);
                            onBackPressed();
                        }

                        @Override
                        protected void onFailure(ErrorResponse errorResponse, int requestId) {
                            showMessage(errorResponse.toString());
                        }

                        @Override
                        protected void onInternetConnectionError(ServiceCall call) {
                            showMessage(getString(R.string.error_internet_connection));
                        }
                    });
        } else {
            showMessage("Slot(s) are already exist in this duration");
        }
    }


    public void saveSpecialEntry(String clusterId, SpecialEditData data) {
        // TextUtils.isEmpty treats both null and "" as no cluster, which means a new entry.
        if (TextUtils.isEmpty(clusterId)) {
            saveNewSpecialEntry(data);
        } else {
            saveClusterEntry(clusterId, data);
        }
    }

    @Override
    protected BaseScreenView createView(ScreenHost screenHost) {
        return new SpecialEntryView(screenHost);
    }

    /**
     * Compares the dates and times of the entry with the stored special entries.
     *
     * @param specialEditData entry to check
     * @param isModifying     whether the entry is removed from the stored list before checking
     */

    public boolean checkOverlap(SpecialEditData specialEditData, boolean isModifying) {

        ArrayList<SpecialEditData> editData = AppConfig.getInstance().getBannerItems();
        int toTime = 0;
        Date newStartDate;
        Date newEndDate;
        boolean hasFreeSlot = false;

        // End of the new entry's time range: start, plus the duration for each consultation, plus
        // 5 per consultation. For example start 600, duration 15 and 4 consultations give 600 + 60
        // + 20 = 680. Unavailable entries keep 0, which is read only in the both-available branch.
        if (specialEditData.isAvailable()) {
            toTime = specialEditData.getTimeStart()
                    + (specialEditData.getDuration() * specialEditData.getConsultationCount())
                    + (specialEditData.getConsultationCount() * 5);
        }

        newStartDate = new Date(specialEditData.getDateStart());
        newEndDate = new Date(specialEditData.getDateEnd());

        newStartDate = truncateToDay(newStartDate);
        newEndDate = truncateToDay(newEndDate);


        // An entry equal to the one being checked is removed first, so an edit is not compared
        // with its stored copy.
        if (isModifying) {
            editData.remove(specialEditData);
        }

        // No stored entries left means nothing can overlap.
        if (editData.isEmpty()) {
            return true;
        }

        for (SpecialEditData datum : editData) {

            int exToTime = datum.getTimeStart()
                    + (datum.getDuration() * datum.getConsultationCount())
                    + (datum.getConsultationCount() * 5);

            Date existingStartDate = new Date(datum.getDateStart());
            Date existingEndDate = new Date(datum.getDateEnd());

            existingStartDate = truncateToDay(existingStartDate);
            existingEndDate = truncateToDay(existingEndDate);

            // Day test: when each entry starts no later than it ends, this holds exactly when the
            // two day ranges share a day. New days 3–5 against stored 5–8 pass; 1–2 against 5–8 do
            // not.
            if ((!newStartDate.before(existingStartDate) || !newEndDate.before(existingStartDate))
                    && (newStartDate.compareTo(existingEndDate) <= 0 || !newEndDate.after(existingEndDate))) {

                if (specialEditData.isAvailable() && datum.isAvailable()) {
                    // On the same basis, this holds when the ranges from timeStart to toTime and
                    // from the stored start to exToTime overlap, ends included; 600–680 against
                    // 680–760 is rejected.
                    if ((specialEditData.getTimeStart() >= datum.getTimeStart() || toTime >= datum.getTimeStart())
                            && (specialEditData.getTimeStart() <= exToTime || toTime <= exToTime)) {
                        // Two available entries whose times fall within each other's range reject
                        // the new entry.
                        return false;
                    }
                } else if ((!newStartDate.before(existingStartDate) || !newEndDate.before(existingStartDate))
                        && (!newStartDate.after(existingEndDate) || !newEndDate.after(existingEndDate))) {
                    return false;
                }

            }

            // Reached by every stored entry that was not rejected. If none was rejected, the
            // method returns true.
            hasFreeSlot = true;
        }

        return hasFreeSlot;
    }

    @Override
    public String getScreenTitle() {
        // The presence of the extraSpecialEditData extra alone marks an edit and picks the title.
        if (getIntent().hasExtra("extraSpecialEditData")) {
            return getString(R.string.edit_special_entry);
        } else {
            return getString(R.string.add_special_entry);
        }
    }

}
