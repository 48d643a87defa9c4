/*
 * Shows one roster slot's start and end times, duration in minutes and consultation count beside a
 * checkbox. The checkbox is mirrored into a selection list shared with the caller: checking adds
 * the slot id and unchecking removes it. Each bind reads the box's state back from that list, so
 * selections survive view recycling.
 */
package com.tallevan.sehatkahani.viewholders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.tallevan.sehatkahani.components.CheckBox;
import com.tallevan.sehatkahani.components.RedTitleValueView;
import com.tallevan.sehatkahani.entities.RoasterData;
import com.tallevan.sehatkahani.entities.SimpleTime;
import com.sehatkahani.app.R;
import com.talleno.android.viewholders.BaseViewHolder;

import java.util.ArrayList;
import java.util.Locale;

public class RoasterItemDeleteViewHolder extends BaseViewHolder {
    /**
     * Owned by the caller and changed in place, so the caller sees the current selection without
     * any callback.
     */
    private final ArrayList selectedIds;
    private CheckBox checkBox;
    private RedTitleValueView startTimeView;
    private RedTitleValueView durationView;
    private RedTitleValueView consultationsView;
    private RedTitleValueView endTimeView;

    public RoasterItemDeleteViewHolder(ViewGroup parent, ArrayList selectedIds) {
        super(parent, R.layout.item_delete_roaster_schedule);
        this.selectedIds = selectedIds;
    }

    /**
     * Removal wraps the id in Integer so that remove(Object) deletes that value, rather than the
     * element at that index.
     */
    private void onCheckedChanged(RoasterData roasterData, CompoundButton b, boolean isChecked) {
        if (isChecked)
            selectedIds.add(roasterData.getId());
        else
            selectedIds.remove(Integer.valueOf(roasterData.getId()));
    }

    @Override
    public void bindData(Object data) {
        RoasterData roasterData = (RoasterData) data;
        bindRoaster(roasterData);
    }

    @Override
    protected void setupItemView(View itemView) {
        checkBox = itemView.findViewById(R.id.itemCheckbox);
        startTimeView = itemView.findViewById(R.id.txtStartTime);
        durationView = itemView.findViewById(R.id.txtDuration);
        endTimeView = itemView.findViewById(R.id.txtEndTime);
        consultationsView = itemView.findViewById(R.id.txtConsultations);
    }

    public void bindRoaster(RoasterData roasterData) {
        startTimeView.getTvValue().setText(new SimpleTime(roasterData.getTimeStart()).toString());
        endTimeView.getTvValue().setText(new SimpleTime(roasterData.getTimeEnd()).toString());
        durationView.getTvValue().setText(String.format(Locale.getDefault(), "%d MIN", roasterData.getDuration()));
        consultationsView.getTvValue().setText(String.valueOf(roasterData.getConsultationCount()));

        // Detaching the listener before setChecked stops the restored state from being handled as
        // a user change. Otherwise it would add or remove the id again for a recycled row.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(selectedIds.contains(roasterData.getId()));
        checkBox.setOnCheckedChangeListener((b, isChecked) -> onCheckedChanged(roasterData, b, isChecked));
    }
}
