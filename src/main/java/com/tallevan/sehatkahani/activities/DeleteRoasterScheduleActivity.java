/*
 * Deletes selected roster entries by rewriting the pending list and posting it back. It takes the
 * pending roster list from AppConfig, converts each entry's day and start time, removes the
 * entries whose ids were chosen, and sends what remains as JSON with the device time zone. On
 * success it sets RESULT_OK and goes back; failures show the server error or an internet
 * connection message.
 */
package com.tallevan.sehatkahani.activities;

import android.app.Activity;
import android.os.Bundle;

import com.tallevan.sehatkahani.activities.base.BaseActivity;
import com.tallevan.sehatkahani.config.AppConfig;
import com.tallevan.sehatkahani.entities.RoasterData;
import com.tallevan.sehatkahani.entities.responses.BaseResponse;
import com.tallevan.sehatkahani.service.ServiceCallback;
import com.tallevan.sehatkahani.utils.DateTimeHelper;
import com.tallevan.sehatkahani.views.activities.DeleteRoasterScheduleView;
import com.google.gson.Gson;
import com.sehatkahani.app.R;
import com.talleno.android.entities.ErrorResponse;
import com.talleno.android.interfaces.ScreenHost;
import com.talleno.android.service.ServiceCall;
import com.talleno.android.utilities.CollectionUtils;
import com.talleno.android.views.BaseFragment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DeleteRoasterScheduleActivity extends BaseActivity {
    @Override
    protected BaseFragment createView(ScreenHost screenHost) {
        return new DeleteRoasterScheduleView(screenHost);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Changes both the items and the list returned by getPendingItems in place: the entries are
     * converted and the chosen ones are removed from it.
     */
    public void deleteSelectedRoasters(List<Integer> ids) {
        ArrayList<RoasterData> pendingItems = AppConfig.getInstance().getPendingItems();
        ArrayList<RoasterData> itemsToDelete = new ArrayList<>();

        if (!CollectionUtils.isEmpty(pendingItems)) {
            for (RoasterData data : pendingItems) {
                data.setTimeEnd(null);
                // The day is shifted using the original timeStart before the next line overwrites
                // it, so these two lines must stay in this order.
                data.setDay(DateTimeHelper.shiftDayOfWeekFromUtc(data.getTimeStart(), data.getDay()));
                data.setTimeStart(DateTimeHelper.minuteOfDayUtcFromNow(data.getTimeStart()));
            }
        }
        // Collects every pending item whose id appears in ids. An id listed twice adds the item
        // twice, which removeAll accepts, and ids that match nothing add nothing.
        for (Integer id : ids) {
            for (RoasterData data : pendingItems) {
                if (data.getId() == id) {
                    itemsToDelete.add(data);
                }
            }
        }

        pendingItems.removeAll(itemsToDelete);

        // Posts the remaining converted items as JSON, with "[]" as the second list argument and
        // the device's time zone id.
        createService().getScheduleService()
                .postRoasterSchedule(new Gson().toJson(pendingItems), "[]", Calendar.getInstance().getTimeZone().getID()).enqueue(new ServiceCallback<BaseResponse>(this, this) {
            @Override
            protected void onSuccess(BaseResponse response, int statusCode) {
                setResult(Activity.RESULT_OK);
                onBackPressed();
            }

            @Override
            protected void onFailure(ErrorResponse errorResponse, int statusCode) {
                showErrorMessage(errorResponse.getMessage(), statusCode);
            }

            @Override
            protected void onInternetConnectionError(ServiceCall serviceCall) {
                showMessage(getString(R.string.error_internet_connection));
            }
        });
    }

    public void closeScreen() {
        finish();
    }
}
