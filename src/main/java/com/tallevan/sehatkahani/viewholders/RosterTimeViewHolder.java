/*
 * Row for one group of roster entries that share a start and end time. It shows the time range, a
 * marker for each weekday that has an entry, and edit and delete buttons when the holder was built
 * as editable. Delete opens a confirmation, then passes the group's rosters and the holder's index
 * to DoctorProfileFragment.updateSchedule; edit opens SetScheduleActivity.
 */
package com.tallevan.sehatkahani.viewholders;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.tallevan.sehatkahani.activities.SetScheduleActivity;
import com.tallevan.sehatkahani.components.TextView;
import com.tallevan.sehatkahani.entities.RoasterData;
import com.tallevan.sehatkahani.entities.RoasterTimeGroupedData;
import com.tallevan.sehatkahani.entities.SimpleTime;
import com.tallevan.sehatkahani.utils.DialogHelper;
import com.tallevan.sehatkahani.views.fragments.DoctorProfileFragment;
import com.sehatkahani.app.R;
import com.talleno.android.viewholders.BaseViewHolder;

import java.util.List;
import java.util.Locale;

public class RosterTimeViewHolder extends BaseViewHolder {
    private TextView timeView;
    private LinearLayout daysLayout;
    private View editButton;
    private View deleteButton;
    private final boolean editable;
    private final DoctorProfileFragment fragment;
    /**
     * Fixed at construction and passed to updateSchedule, so it does not follow the adapter
     * position if rows move.
     */
    private final int index;

    public RosterTimeViewHolder(View view, DoctorProfileFragment scheduleFragment, boolean editable, int index) {
        super(view);
        this.fragment = scheduleFragment;
        this.editable = editable;
        this.index = index;
    }

    private void onDeleteConfirmed(RoasterTimeGroupedData roasters, DialogInterface dialog, int which) {
        this.fragment.updateSchedule(roasters.getRoasters(), index);
    }

    /**
     * Linear scan that returns true at the first entry on that day, and false for an empty list.
     */
    private static boolean hasRosterOnDay(int day, List<RoasterData> rosters) {
        for (RoasterData data : rosters) {
            if (data.getDay() == day) {
                return true;
            }
        }

        return false;
    }


    @Override
    public void bindData(Object data) {
        bindTimes((RoasterTimeGroupedData) data);
    }

    @Override
    protected void setupItemView(View view) {
        timeView = (TextView) view.findViewById(R.id.tvStartEndTime);
        daysLayout = (LinearLayout) view.findViewById(R.id.llDays);
        editButton = view.findViewById(R.id.ivEdit);
        deleteButton = view.findViewById(R.id.ivDelete);
    }

    private void onDeleteClicked(RoasterTimeGroupedData roasters, View view) {
        // The tap only opens a confirmation dialog. onDeleteConfirmed runs from the dialog's
        // listener with the group captured when the row was bound.
        DialogHelper.showConfirmDialog(itemView.getContext(), itemView.getContext().getString(R.string.delete_roasters), (dialog, which) -> onDeleteConfirmed(roasters, dialog, which));
    }

    private void onEditClicked(View view) {
        // The Intent carries no extras, so the activity is not told which group was tapped.
        Intent intent = new Intent(itemView.getContext(), SetScheduleActivity.class);
        itemView.getContext().startActivity(intent);
    }

    public void bindTimes(final RoasterTimeGroupedData roasters) {
        // Both times go through SimpleTime, are uppercased and are joined as "start to end". The
        // word "to" is a literal in the format.
        timeView.setText(String.format(Locale.getDefault(), "%s to %s",
                new SimpleTime(roasters.getStartTime()).toString().toUpperCase(),
                new SimpleTime(roasters.getEndTime()).toString().toUpperCase()));

        // Day 0 goes into the last slot of the day row
        daysLayout.getChildAt(0).setVisibility(hasRosterOnDay(1, roasters.getRoasters()) ? View.VISIBLE : View.GONE);
        // Days 1 to 6 map to slots 0 to 5; for example, entries on days 0 and 3 show slots 6 and 2
        // and set the other five to GONE. Every slot is set on each bind, so a recycled row loses
        // old markers.
        daysLayout.getChildAt(1).setVisibility(hasRosterOnDay(2, roasters.getRoasters()) ? View.VISIBLE : View.GONE);
        daysLayout.getChildAt(2).setVisibility(hasRosterOnDay(3, roasters.getRoasters()) ? View.VISIBLE : View.GONE);
        daysLayout.getChildAt(3).setVisibility(hasRosterOnDay(4, roasters.getRoasters()) ? View.VISIBLE : View.GONE);
        daysLayout.getChildAt(4).setVisibility(hasRosterOnDay(5, roasters.getRoasters()) ? View.VISIBLE : View.GONE);
        daysLayout.getChildAt(5).setVisibility(hasRosterOnDay(6, roasters.getRoasters()) ? View.VISIBLE : View.GONE);
        daysLayout.getChildAt(6).setVisibility(hasRosterOnDay(0, roasters.getRoasters()) ? View.VISIBLE : View.GONE);

        // editable controls both the edit and delete buttons.
        editButton.setVisibility(editable ?  View.VISIBLE : View.GONE);
        deleteButton.setVisibility(editable ?  View.VISIBLE : View.GONE);
        // Listeners are set again on each bind, so the lambdas capture the group now shown and not
        // one from a recycled row.
        deleteButton.setOnClickListener(view -> onDeleteClicked(roasters, view));
        editButton.setOnClickListener(view -> onEditClicked(view));
    }
}
