/*
 * Renders one child row under a weekday in the roster list, using one of three layouts. It can be
 * a description-only row, a row with one schedule's duration, consultation count, start and end
 * times and an edit icon, or a final row with add and delete buttons. The add, edit and delete
 * actions open the time slot or delete-schedule screens for result through the Fragment that hosts
 * the DateRange view, passing the weekday and the range's dates. Handlers are reattached on every
 * bind, so a recycled holder acts on the row it currently shows.
 */
package com.tallevan.sehatkahani.viewholders;

import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.tallevan.sehatkahani.activities.DeleteRoasterScheduleActivity;
import com.tallevan.sehatkahani.activities.TimeSlotActivity;
import com.tallevan.sehatkahani.components.Button;
import com.tallevan.sehatkahani.components.RedTitleValueView;
import com.tallevan.sehatkahani.components.TextView;
import com.tallevan.sehatkahani.entities.RoasterData;
import com.tallevan.sehatkahani.entities.SimpleDate;
import com.tallevan.sehatkahani.entities.SimpleTime;
import com.tallevan.sehatkahani.entities.WeekDayData;
import com.tallevan.sehatkahani.interfaces.DateRange;
import com.tallevan.sehatkahani.views.BaseScreenView;
import com.sehatkahani.app.R;
import com.talleno.android.interfaces.ScreenHost;

import java.util.ArrayList;

public class RoasterChildViewHolder extends RecyclerView.ViewHolder  {
    /**
     * The three child layouts are mutually exclusive; each bind path makes exactly one of them
     * visible.
     */
    private View childOthersView;
    private View childMinus1View;
    private View childTextOnlyView;

    private Button addButton;
    private Button deleteButton;
    private RedTitleValueView startTimeView;
    private RedTitleValueView endTimeView;
    private RedTitleValueView durationView;
    private RedTitleValueView consultationView;
    private ImageView editIcon;
    private TextView descriptionView;

    /**
     * Inflates its own layout against the parent without attaching it, as RecyclerView requires.
     */
    public RoasterChildViewHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.vh_roaster_item_child_global, parent, false));
        childOthersView = itemView.findViewById(R.id.iChildOthers);
        childMinus1View = itemView.findViewById(R.id.iChildMinus1);
        childTextOnlyView = itemView.findViewById(R.id.iChildTextOnly);
        addButton = itemView.findViewById(R.id.btnAdd);
        deleteButton = itemView.findViewById(R.id.btnDelete);
        startTimeView = itemView.findViewById(R.id.rtvStartTime);
        endTimeView = itemView.findViewById(R.id.rtvEndTime);
        durationView = itemView.findViewById(R.id.rtvDuration);
        consultationView = itemView.findViewById(R.id.rtvConsultation);
        editIcon = itemView.findViewById(R.id.ivEdit);
        descriptionView = itemView.findViewById(R.id.lblDescription);
    }

    /**
     * Both dates of the range are required; otherwise a toast appears and nothing opens. The
     * activity starts only when the range is a BaseScreenView whose host is a Fragment; any other
     * setup does nothing. Add, edit and delete all use request code 29, so the result cannot tell
     * them apart by code.
     */
    private void onAddClicked(DateRange toDate, WeekDayData weekDayData, View v) {
        // RoasterView keeps the range swapped (its getEndDate is the start), as RosterDayViewHolder reads it.
        SimpleDate endDate = toDate.getStartDate();
        SimpleDate startDate = toDate.getEndDate();
        if(endDate != null && startDate != null) {
            Intent intent = new Intent(itemView.getContext(), TimeSlotActivity.class);
            intent.putExtra("extraStartDate", startDate);
            intent.putExtra("extraEndDate", endDate);
            intent.putExtra("extraDay", weekDayData.getDay());
            if (toDate instanceof BaseScreenView) {
                ScreenHost host = ((BaseScreenView) toDate).host;
                if (host != null && host instanceof Fragment) {
                    ((Fragment) host).startActivityForResult(intent, 29);
                }
            }
        } else {
            Toast.makeText(itemView.getContext(), R.string.error_start_end_date_required, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends the whole list of the day's schedules to the delete screen; getItems must return an
     * ArrayList or the cast fails. Unlike add and edit, no dates are checked or passed.
     */
    private void onDeleteClicked(WeekDayData weekDayData, DateRange toDate, View v) {
        Intent intent = new Intent(itemView.getContext(), DeleteRoasterScheduleActivity.class);
        intent.putParcelableArrayListExtra("extraRoastersData", (ArrayList<RoasterData>) weekDayData.getItems());
        if (toDate instanceof BaseScreenView) {
            ScreenHost host = ((BaseScreenView) toDate).host;
            if (host != null && host instanceof Fragment) {
                ((Fragment) host).startActivityForResult(intent, 29);
            }
        }
    }

    /**
     * Works like onAddClicked but also passes the schedule being edited to the time slot screen;
     * the instanceof check alone already rules out a null host.
     */
    private void onEditClicked(DateRange toDate, WeekDayData weekDayData, RoasterData roasterData, View v) {
        SimpleDate endDate = toDate.getStartDate();
        SimpleDate startDate = toDate.getEndDate();
        if(endDate != null && startDate != null) {
            Intent intent = new Intent(itemView.getContext(), TimeSlotActivity.class);

            intent.putExtra("extraStartDate", startDate);
            intent.putExtra("extraEndDate", endDate);
            intent.putExtra("extraDay", weekDayData.getDay());
            intent.putExtra("extraRoasterData", roasterData);

            if (toDate instanceof BaseScreenView) {
                ScreenHost host = ((BaseScreenView) toDate).host;
                if (host instanceof Fragment) {
                    ((Fragment) host).startActivityForResult(intent, 29);
                }
            }
        } else {
            Toast.makeText(itemView.getContext(), R.string.error_start_end_date_required, Toast.LENGTH_SHORT).show();
        }
    }

    private void bindAddOrDelete(WeekDayData weekDayData, DateRange toDate) {
        addButton.setOnClickListener((view) -> {
            onAddClicked(toDate, weekDayData, view);
        });
        // Delete looks active only when the day has more than one item. With a single item, the
        // button is grey and its listener is cleared, so a recycled holder cannot keep a handler
        // from an earlier day.
        deleteButton.setBackgroundResource(weekDayData.getItems().size() > 1 ? R.color.colorAccent : R.color.text_gray_2);

        if(weekDayData.getItems().size() > 1) {
            deleteButton.setOnClickListener((view) -> {onDeleteClicked(weekDayData, toDate, view);});
        } else {
            deleteButton.setOnClickListener(null);
        }
    }

    private void bindRoasterDetails(RoasterData roasterData, WeekDayData weekDayData, DateRange toDate) {
        durationView.getTvValue().setText(String.valueOf(roasterData.getDuration()));
        consultationView.getTvValue().setText(String.valueOf(roasterData.getConsultationCount()));
        startTimeView.getTvValue().setText(SimpleTime.getString(roasterData.getTimeStart()));
        // A missing end time leaves the field empty instead of failing on intValue.
        endTimeView.getTvValue().setText(roasterData.getTimeEnd() == null ? "" : SimpleTime.getString(roasterData.getTimeEnd().intValue()));

        editIcon.setOnClickListener((view) -> {onEditClicked(toDate, weekDayData, roasterData, view);});
    }

    /**
     * Description text is parsed as HTML, so markup in it is rendered rather than shown literally.
     */
    private void showDescription(String description) {
        childOthersView.setVisibility(View.GONE);
        childMinus1View.setVisibility(View.GONE);
        descriptionView.setText(Html.fromHtml(description));
        childTextOnlyView.setVisibility(View.VISIBLE);
    }

    /**
     * Any type other than 1 is treated as either a schedule row or the button row, chosen by
     * childIdx.
     */
    public void bind(RoasterData roasterData, WeekDayData weekDayData, int type, int childIdx, DateRange toDate) {
        // Type 1 rows only show the day's description
        if (type == 1) {
            showDescription(weekDayData.getDescription());
            return;
        }

        // The last child row holds the add/delete buttons
        boolean isAddOrDelete = childIdx == weekDayData.getItems().size() - 1;

        childOthersView.setVisibility(isAddOrDelete ? View.GONE : View.VISIBLE);
        childMinus1View.setVisibility(isAddOrDelete ? View.VISIBLE : View.GONE);
        childTextOnlyView.setVisibility(View.GONE);

        if(isAddOrDelete) {
            bindAddOrDelete(weekDayData, toDate);
        } else {
            bindRoasterDetails(roasterData, weekDayData, toDate);
        }
    }
}
