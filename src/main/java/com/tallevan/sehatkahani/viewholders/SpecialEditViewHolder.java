/*
 * Row for one special schedule entry. It shows a from date and a to date and, when the entry is
 * available, its start and end times, slot duration and consultation count; otherwise an
 * unavailable notice takes their place. Edit and delete taps pass the bound SpecialEditData to the
 * SpecialEditListener.
 */
package com.tallevan.sehatkahani.viewholders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tallevan.sehatkahani.components.RedTitleValueView;
import com.tallevan.sehatkahani.entities.SimpleDate;
import com.tallevan.sehatkahani.entities.SimpleTime;
import com.tallevan.sehatkahani.entities.SpecialEditData;
import com.tallevan.sehatkahani.interfaces.SpecialEditListener;
import com.tallevan.sehatkahani.utils.AppUtils;
import com.sehatkahani.app.R;
import com.talleno.android.viewholders.BaseViewHolder;

import java.util.Locale;

public class SpecialEditViewHolder extends BaseViewHolder {
    private RedTitleValueView startTimeView;
    private RedTitleValueView endTimeView;
    private RedTitleValueView durationView;
    private RedTitleValueView consultationView;
    private TextView startDateView;
    private TextView endDateView;
    private ImageView deleteButton;
    private ImageView editButton;
    private View unavailableView;

    /**
     * Receives, through onEditClick and onDeleteClick, the entry bound at the time of the tap.
     */
    private final SpecialEditListener callback;

    public SpecialEditViewHolder(ViewGroup parent, SpecialEditListener callback) {
        super(parent, R.layout.vh_special_edit);
        this.callback = callback;
    }

    private void onEditClicked(SpecialEditData data, View view) {
        callback.onEditClick(data);
    }

    private void onDeleteClicked(SpecialEditData data, View view) {
        callback.onDeleteClick(data);
    }

    @Override
    public void bindData(Object data) {
        final SpecialEditData specialEditData = (SpecialEditData) data;
        populate(specialEditData);
    }

    @Override
    protected void setupItemView(View view) {
        startTimeView = (RedTitleValueView) view.findViewById(R.id.rtvStartTime);
        endTimeView = (RedTitleValueView) view.findViewById(R.id.rtvEndTime);
        durationView = (RedTitleValueView) view.findViewById(R.id.rtvDuration);
        consultationView = (RedTitleValueView) view.findViewById(R.id.rtvConsultation);
        startDateView = (TextView) view.findViewById(R.id.tvStartDate);
        endDateView = (TextView) view.findViewById(R.id.tvEndDate);
        deleteButton = (ImageView) view.findViewById(R.id.ivDelete);
        editButton = (ImageView) view.findViewById(R.id.ivEdit);
        unavailableView = view.findViewById(R.id.tvUnAvailable);
    }

    public void populate(final SpecialEditData specialEditData) {
        // Dates go through SimpleDate.getSlashDate into the from_format and to_format strings.
        // This String.format overload uses the default locale implicitly.
        startDateView.setText(String.format(AppUtils.getAppString(R.string.from_format), new SimpleDate(specialEditData.getDateStart()).getSlashDate()));
        endDateView.setText(String.format(AppUtils.getAppString(R.string.to_format), new SimpleDate(specialEditData.getDateEnd()).getSlashDate()));

        // Values are written only for available entries. An unavailable row keeps whatever text a
        // previous bind left, and the INVISIBLE below hides it.
        if (specialEditData.isAvailable()) {
            startTimeView.getTvValue().setText(new SimpleTime(specialEditData.getTimeStart()).toString());
            endTimeView.getTvValue().setText(new SimpleTime(specialEditData.getTimeEnd()).toString());
            // The duration fills the min_format placeholder and is formatted with the device
            // locale.
            durationView.getTvValue().setText(String.format(Locale.getDefault(), AppUtils.getAppString(R.string.min_format), specialEditData.getDuration()));
            consultationView.getTvValue().setText(String.valueOf(specialEditData.getConsultationCount()));
        }
        // INVISIBLE rather than GONE keeps each view's space, so available and unavailable rows
        // share one layout. The notice and the four value views are always in opposite states.
        unavailableView.setVisibility(specialEditData.isAvailable() ? View.INVISIBLE : View.VISIBLE);
        startTimeView.setVisibility(specialEditData.isAvailable() ? View.VISIBLE : View.INVISIBLE);
        endTimeView.setVisibility(specialEditData.isAvailable() ? View.VISIBLE : View.INVISIBLE);
        durationView.setVisibility(specialEditData.isAvailable() ? View.VISIBLE : View.INVISIBLE);
        consultationView.setVisibility(specialEditData.isAvailable() ? View.VISIBLE : View.INVISIBLE);

        // Listeners are replaced on every bind, so a recycled row reports its current entry and
        // not an earlier one.
        editButton.setOnClickListener(view -> onEditClicked(specialEditData, view));
        deleteButton.setOnClickListener(view -> onDeleteClicked(specialEditData, view));
    }
}
