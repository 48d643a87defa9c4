/*
 * Builds and submits a weekly roster schedule from one new or edited slot. saveRoasterSlots first
 * checks the slot against AppConfig's pending items with canAddSlot. It then copies the slot and
 * the pending entries and converts their dates, days and start times to UTC. Pending entries that
 * share a nonzero id with a new slot are dropped, and the combined list is posted with the device
 * time zone. On success it broadcasts a schedule refresh and closes with RESULT_OK; on a clash it
 * only shows a message.
 */
package com.tallevan.sehatkahani.activities;

import android.content.Intent;
import android.util.Log;

import com.tallevan.sehatkahani.activities.base.BaseActivity;
import com.tallevan.sehatkahani.config.AppConfig;
import com.tallevan.sehatkahani.entities.RoasterData;
import com.tallevan.sehatkahani.entities.responses.BaseResponse;
import com.tallevan.sehatkahani.service.ServiceCallback;
import com.tallevan.sehatkahani.utils.DateTimeHelper;
import com.tallevan.sehatkahani.views.BaseScreenView;
import com.tallevan.sehatkahani.views.activities.TimeSlotView;
import com.google.gson.Gson;
import com.sehatkahani.app.R;
import com.talleno.android.entities.ErrorResponse;
import com.talleno.android.interfaces.ScreenHost;
import com.talleno.android.service.ServiceCall;
import com.talleno.android.utilities.CollectionUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class TimeSlotActivity extends BaseActivity {
    /**
     * A non-empty selectedWeekDays turns the slot into one entry per weekday, and each day is
     * shifted using data's unconverted time start; a null or empty list falls back to data's own
     * day.
     */
    public void saveRoasterSlots(RoasterData data, ArrayList<Integer> selectedWeekDays) {
        // Kept because timeStart is overwritten during conversion below, while the single-day
        // shift still needs the unconverted value.
        int originalTimeStart = data.getTimeStart();
        List<Integer> dtStartShiftedDays = new ArrayList<>();
        if (!CollectionUtils.isEmpty(selectedWeekDays)) {
            for (int selectedDay : selectedWeekDays) {
                int shiftedDayOfWeek = DateTimeHelper.shiftDayOfWeekFromUtc(data.getTimeStart(), selectedDay);
                dtStartShiftedDays.add(shiftedDayOfWeek);
            }
        }

        // Saves when nothing is pending or the slot fits; canAddSlot
        // returns true when there is no clash; data is left out of the pending entries sent.
        if (AppConfig.getInstance().getPendingItems().isEmpty() || canAddSlot(data)) {
            List<RoasterData> dataObj = new ArrayList<>();
            // Removing data from a copy leaves AppConfig's list untouched; remove depends on
            // RoasterData's equals.
            List<RoasterData> pendingSource = new ArrayList<>(AppConfig.getInstance().getPendingItems());
            pendingSource.remove(data);
            // The Gson round trip yields a separate object, so the conversions below do not alter
            // the caller's slot.
            data = new Gson().fromJson(new Gson().toJson(data), RoasterData.class);
            data.setDateStart(DateTimeHelper.toUtcMillis(data.getDateStart()));
            // Adding 1439 minutes (24*60-1) moves the end date to the last minute of that day
            // before conversion, so the end day itself is covered.
            data.setDateEnd(DateTimeHelper.toUtcMillis(DateTimeHelper.addMinutes(data.getDateEnd(), 24 * 60 - 1)));
            data.setTimeStart(DateTimeHelper.minuteOfDayUtcFromNow(data.getTimeStart()));
            // With no weekdays the single entry keeps data's id; entries built per weekday get no
            // id argument from the constructor.
            if (CollectionUtils.isEmpty(dtStartShiftedDays)) {
                data.setDay(DateTimeHelper.shiftDayOfWeekFromUtc(originalTimeStart, data.getDay()));
                dataObj.add(data);
            } else {
                for (int shiftedDayOfWeek : dtStartShiftedDays) {
                    RoasterData roasterObj = new RoasterData(data.getTimeStart(), shiftedDayOfWeek, data.getConsultationCount(), data.getDuration(), data.getDateStart(), data.getDateEnd());
                    dataObj.add(roasterObj);
                }
            }


            // Wrapping in a new ArrayList matters because Arrays.asList is fixed-size and
            // removeAll below would fail on it.
            List<RoasterData> pendingItems = new ArrayList<>(Arrays.asList(new Gson().fromJson(new Gson().toJson(pendingSource), RoasterData[].class)));
            List<RoasterData> finalRoasterList = new ArrayList<>();
            // remove time end
            if (!CollectionUtils.isEmpty(pendingItems)) {
                for (RoasterData roasterData : pendingItems) {
                    // Pending items are converted in place on a copy of the list returned by
                    // AppConfig, the same conversion the new slots get.
                    roasterData.setTimeEnd(null);
                    // The day shift reads the time start before the next line converts it;
                    // swapping the two would shift using the already converted minute.
                    roasterData.setDay(DateTimeHelper.shiftDayOfWeekFromUtc(roasterData.getTimeStart(), roasterData.getDay()));
                    roasterData.setTimeStart(DateTimeHelper.minuteOfDayUtcFromNow(roasterData.getTimeStart()));
                }
            }

            /// remove duplicate slots if exists
            List<RoasterData> duplicateObjs = new ArrayList<>();

            if (!CollectionUtils.isEmpty(pendingItems)) {
                for (RoasterData obj : dataObj) {
                    for (RoasterData existObject : pendingItems) {
                        // An id of 0 is skipped, so id-less slots never displace pending entries;
                        // a matching nonzero id means an edit, and the old pending entry is
                        // dropped.
                        if (obj.getId() != 0) {
                            if (obj.getId() == existObject.getId()) {

                                duplicateObjs.add(existObject);
                            }
                        }
                    }
                }
            }

            pendingItems.removeAll(duplicateObjs);

            // Pending entries come first in the posted list, followed by the new slots.
            finalRoasterList.addAll(pendingItems);
            finalRoasterList.addAll(dataObj);

            // The device's time zone ID is sent alongside the UTC-converted times.
            String defaultTime = Calendar.getInstance().getTimeZone().getID();

            Log.e("TAG", new Gson().toJson(finalRoasterList));

            createService()
                    .getScheduleService()
                    .postRoasterSchedule(
                            new Gson().toJson(finalRoasterList),
                            "[]",
                            defaultTime
                    )
                    .enqueue(
                            new ServiceCallback<BaseResponse>(this, this) {

                                @Override
                                protected void onSuccess(BaseResponse result, int status) {
                                    // Listeners for actionRefreshSchedule reload the schedule
                                    // before this screen sets RESULT_OK and closes through
                                    // onBackPressed.
                                    androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(TimeSlotActivity.this.getActivity()).sendBroadcast(new Intent("actionRefreshSchedule"));
                                    TimeSlotActivity.this.setResult(RESULT_OK);
                                    TimeSlotActivity.this.onBackPressed();
                                }

                                @Override
                                protected void onFailure(ErrorResponse error, int status) {
                                    TimeSlotActivity.this.showErrorMessage(error.getMessage(), status);
                                }

                                @Override
                                protected void onInternetConnectionError(ServiceCall call) {
                                    TimeSlotActivity.this.showMessage(TimeSlotActivity.this.getString(R.string.error_internet_connection));
                                }
                            }
                    );

        } else {
            // Reached only when pending items exist and canAddSlot found a same-day overlap.
            showMessage("Slot(s) are already exist in this duration");
        }

    }

    /**
     * Returns true when the given slot does not overlap any pending slot on the same day.
     */
    public boolean canAddSlot(RoasterData roaster2) {
        // Each loop pass overwrites canAdd and a clash breaks out, so true is returned only when
        // no same-day slot overlaps.
        boolean canAdd = false;
        List<RoasterData> roasterList = new ArrayList<>(AppConfig.getInstance().getPendingItems());
        // each consultation is followed by a 5 minute break
        int slot2Duration = (roaster2.getDuration() * roaster2.getConsultationCount()) + (roaster2.getConsultationCount() * 5);
        // Example: duration 15 and count 4 give 15*4 + 4*5 = 80 minutes, so a slot starting at
        // minute 540 ends at 620.
        int endTime = roaster2.getTimeStart() + slot2Duration;
        // Removing the slot itself stops an edited slot from clashing with its own entry; this
        // works on a copy of the pending list.
        roasterList.remove(roaster2);

        // When no pending entry is left besides the slot itself, nothing can clash.
        if (roasterList.isEmpty()) {
            return true;
        }
        for (RoasterData roaster1 : roasterList) {
            int slot1Duration = (roaster1.getDuration() * roaster1.getConsultationCount()) + (roaster1.getConsultationCount() * 5);
            int endTime1 = roaster1.getTimeStart() + slot1Duration;

            // The tests are strict: with slot2 at 540 to 620, a slot1 starting at 620 fails the
            // first test and, ending after 540, the second, so back-to-back slots count as a
            // clash.
            if (roaster1.getDay() == roaster2.getDay()) {
                //check on same days
                if (roaster1.getDay() == roaster2.getDay() && roaster2.getTimeStart() < roaster1.getTimeStart() && endTime < roaster1.getTimeStart()) {
                    // Slot2 is before Slot1 and slot2 end time does not cross slot 1 start time
                    canAdd = true;
                } else if (roaster2.getTimeStart() > endTime1 && endTime > endTime1) {
                    // Slot2 starts and ends after slot1 end time
                    canAdd = true;
                } else {
                    canAdd = false;
                    break;
                }
            } else {
                // Slots on different days never clash.
                canAdd = true;
            }

        }

        return canAdd;
    }


    /**
     * Creates the view for the TimeSlot activity.
     *
     * @param screenHost screen host for attaching the view to
     * @return a new instance of TimeSlotView
     */
    @Override
    protected BaseScreenView createView(ScreenHost screenHost) {
        return new TimeSlotView(screenHost);
    }
}
