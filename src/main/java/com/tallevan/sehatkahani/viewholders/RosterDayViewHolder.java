/*
 * Renders one row of a day list in two shapes. The row with index 0 shows the start and end date
 * fields of a shared DateRange, and every other row shows a collapsed header with the day name and
 * an arrow. Tapping a date field opens a picker seeded from a stored date or today, with no date
 * before now selectable. The chosen date is written both to the field and to the DateRange, which
 * holds all state, so rebinding restores it.
 */
package com.tallevan.sehatkahani.viewholders;

import android.app.DatePickerDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tallevan.sehatkahani.components.EditTextBoxView;
import com.tallevan.sehatkahani.entities.SimpleDate;
import com.tallevan.sehatkahani.entities.WeekDayData;
import com.tallevan.sehatkahani.interfaces.DateRange;
import com.tallevan.sehatkahani.utils.AppUtils;
import com.sehatkahani.app.R;

import java.util.Calendar;

import org.joda.time.DateTime;

public class RosterDayViewHolder extends RecyclerView.ViewHolder {

    private View parentView;
    private View parentOthersView;
    private EditTextBoxView startDateField;
    private EditTextBoxView endDateField;
    private TextView dayNameText;
    private ImageView arrowImage;


    public RosterDayViewHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.vh_roaster_item_parent_global, parent, false));

        parentView = itemView.findViewById(R.id.iParent1);
        parentOthersView = itemView.findViewById(R.id.iParentOthers);
        dayNameText = itemView.findViewById(R.id.tvDayName);

        startDateField = itemView.findViewById(R.id.etbStartDate);
        endDateField = itemView.findViewById(R.id.etbEndDate);
        arrowImage = itemView.findViewById(R.id.ivArrow);
    }

    /**
     * The picker reports months from zero, so one is added; for example, March arrives as 2 and is
     * stored as 3. The endDate flag decides which end of the range receives it.
     */
    private static void onDateSet(EditTextBoxView field, boolean endDate, DateRange dateRange, DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        field.setValue(AppUtils.formatDate(dayOfMonth, monthOfYear + 1, year));

        SimpleDate simpleDate = new SimpleDate(dayOfMonth, monthOfYear + 1, year);
        if (endDate)
            dateRange.setEndDate(simpleDate);
        else
            dateRange.setStartDate(simpleDate);
    }

    /**
     * Passes true as the endDate flag, so this field's picker reads and writes the range's end
     * date.
     */
    private void onStartDateClick(DateRange dateRange, View e) {
        showDatePicker(startDateField, dateRange, true);
    }

    /**
     * Passes false, so this field's picker works with the range's start date.
     */
    private void onEndDateClick(DateRange dateRange, View e) {
        showDatePicker(endDateField, dateRange, false);
    }

    /**
     * Any exception while building or showing the dialog is printed and swallowed, and no picker
     * appears.
     */
    private void showDatePicker(EditTextBoxView field, DateRange dateRange, boolean endDate) {
        try {
            Calendar mcurrentDate = Calendar.getInstance();


            SimpleDate simpleDate = endDate ? dateRange.getEndDate() : dateRange.getStartDate();
            // With no stored date, today seeds the picker, converting Calendar's zero-based month
            // to the one-based month SimpleDate holds.
            if (simpleDate == null)
                simpleDate = new SimpleDate(mcurrentDate.get(Calendar.DAY_OF_MONTH), mcurrentDate.get(Calendar.MONTH) + 1, mcurrentDate.get(Calendar.YEAR));

            // The stored one-based month goes back to the picker as zero-based.
            DatePickerDialog mDatePicker = new DatePickerDialog(itemView.getContext(), (datePicker, year, monthOfYear, dayOfMonth) -> onDateSet(field, endDate, dateRange, datePicker, year, monthOfYear, dayOfMonth), simpleDate.getYear(), simpleDate.getMonth() - 1, simpleDate.getDay());
            DatePicker datePicker = mDatePicker.getDatePicker();

            // By default, days before this moment are blocked whichever flag is set.
            long currentDate = System.currentTimeMillis() - 1000;
            datePicker.setMinDate(currentDate);

            // With the flag true and the range's start date after now, that start date becomes the
            // latest selectable day.
            if (endDate && dateRange.getStartDate() != null && dateRange.getStartDate().getDateInMilliSec() > currentDate) {
                datePicker.setMaxDate(dateRange.getStartDate().getDateInMilliSec());
            }

            // With the flag false and a stored end date after now, that end date becomes the
            // earliest selectable day, so days before it are blocked. Otherwise the floor is reset
            // to SimpleDate's current date.
            if (!endDate && dateRange.getEndDate() != null) {
                DateTime end = new DateTime(dateRange.getEndDate().getDateInMilliSec());
                DateTime now = new DateTime(currentDate);
                if (end.isAfter(now))
                    datePicker.setMinDate(end.getMillis());
                else
                    datePicker.setMinDate(SimpleDate.getCurrentDate().getDateInMilliSec());
            }

            mDatePicker.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the range's end date, held in the local named startDate, to startDateField, and the
     * range's start date to endDateField. A field stays unchanged when its date is null. Click
     * listeners are reattached on each bind so they capture the range passed this time.
     */
    private void bindDates(DateRange dateRange) {
        SimpleDate startDate = dateRange.getEndDate();
        SimpleDate endDate = dateRange.getStartDate();

        if (startDate != null) {
            startDateField.setValue(AppUtils.formatDate(startDate.getDay(), startDate.getMonth(), startDate.getYear()));
        }

        if (endDate != null) {
            endDateField.setValue(AppUtils.formatDate(endDate.getDay(), endDate.getMonth(), endDate.getYear()));
        }

        startDateField.setOnClickListener(e -> onStartDateClick(dateRange, e));
        endDateField.setOnClickListener(e -> onEndDateClick(dateRange, e));
    }

    private void bindCollapsedHeader(WeekDayData data, int index, int position) {
        dayNameText.setText(data.getTitle());
        // The up arrow marks the header whose index equals position, for example index 3 bound at
        // position 3; every other header gets the down arrow.
        arrowImage.setImageResource(index == position ? R.drawable.v_carrot_up_24 : R.drawable.v_carrot_down_24);
    }

    /**
     * Only index 0 shows the date fields and leaves the collapsed header unbound; every other
     * index hides the date fields and binds only the header.
     */
    public void bind(WeekDayData data, int index, DateRange dateRange, int position) {
        boolean expanded = index == 0;
        parentView.setVisibility(expanded ? View.VISIBLE : View.GONE);
        parentOthersView.setVisibility(expanded ? View.GONE : View.VISIBLE);

        if (expanded)
            bindDates(dateRange);
        else
            bindCollapsedHeader(data, index, position);
    }
}
