/*
 * Builds a form for a dated special schedule entry and passes the result to the hosting activity's
 * save method. The entry is either an unavailable date range or a partial schedule with start
 * time, slot duration and consultation count. initViews finds the widgets, builds duration labels
 * from the stored profile, reads optional edit data from the intent and fills the form;
 * setupListeners then wires clicks, radio toggles and a text watcher. Picked values live as view
 * tags (day, month, year, hour, minute, duration), which updateEndTime, the validators and the
 * save branch in onClick read back. The end-time preview also carries a validity flag that blocks
 * a partial schedule running past midnight.
 */
package com.tallevan.sehatkahani.views.activities;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.widget.AppCompatRadioButton;

import com.tallevan.sehatkahani.activities.SpecialEntryActivity;
import com.tallevan.sehatkahani.components.EditTextBoxView;
import com.tallevan.sehatkahani.components.ImageButton;
import com.tallevan.sehatkahani.components.TextInputLayout;
import com.tallevan.sehatkahani.entities.SimpleDate;
import com.tallevan.sehatkahani.entities.SimpleTime;
import com.tallevan.sehatkahani.entities.SpecialEditData;
import com.tallevan.sehatkahani.entities.models.DoctorData;
import com.tallevan.sehatkahani.helpers.AppLogger;
import com.tallevan.sehatkahani.utils.AppPreferences;
import com.tallevan.sehatkahani.utils.AppUtils;
import com.tallevan.sehatkahani.utils.DateTimeHelper;
import com.tallevan.sehatkahani.utils.DialogHelper;
import com.tallevan.sehatkahani.utils.ValidationUtils;
import com.tallevan.sehatkahani.views.BaseScreenView;
import com.sehatkahani.app.R;
import com.talleno.android.interfaces.ScreenHost;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class SpecialEntryView extends BaseScreenView implements View.OnClickListener {

    /**
     * Returns null when the host is any other type, so the save paths check for null before
     * calling into the activity.
     */
    private SpecialEntryActivity getSpecialEntryActivity() {
        if (host instanceof SpecialEntryActivity) {
            return (SpecialEntryActivity) host;
        }
        return null;
    }

    private ImageButton closeButton;
    private Button updateButton;
    private AppCompatRadioButton unavailableRadio, partialScheduleRadio;
    private EditTextBoxView startDateBox, endDateBox;
    private TextView titleText, endTimeTitle;
    /**
     * Created fresh each time a date picker opens; createDatePickerDialog reads it, so it must be
     * set before that call.
     */
    private Calendar calendar;
    private Context context;
    private EditTextBoxView startTimeBox, durationBox;
    private TextInputLayout consultationsLayout;
    private TextView endTimeText;
    /**
     * Parallel to scheduleDurations: the same index gives the display label here and the minute
     * value there.
     */
    private String[] durationLabels;
    private int[] scheduleDurations;

    private Integer selectedId;

    /**
     * Null when adding a new entry; set from the intent when editing, which makes populateFields
     * load its values and the save pass its cluster id.
     */
    private SpecialEditData editData;

    public SpecialEntryView(ScreenHost host) {
        super(host);
    }
    /**
     * Keeps the raw 24-hour hour and minute in tags for arithmetic, but shows 12-hour text; for 14
     * and 5 the box shows 02:05 PM in an English locale.
     */
    private TimePickerDialog.OnTimeSetListener timeSetListener = new TimePickerDialog.OnTimeSetListener() {
        @Override
        public void onTimeSet(TimePicker timePicker, int hours, int mins) {
            try {
                Date date = new SimpleDateFormat("HH:mm", Locale.getDefault()).parse(hours + ":" + mins);
                String hour = new SimpleDateFormat("hh:mm a", Locale.getDefault()).format(date);
                startTimeBox.setValue(hour);
                startTimeBox.setTag(R.string.hour, hours);
                startTimeBox.setTag(R.string.minute, mins);
                // Called after the tags are stored because updateEndTime reads them.
                updateEndTime();
            } catch (ParseException pe) {
                AppLogger.getInstance().logError("SpecialEntryActivity", "onTimeSet: " + pe.getMessage());
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_special_entry;
    }

    @Override
    protected void initViews() {
        AppUtils.hideKeyboard(((SpecialEntryActivity) host));
        context = getActivity();
        closeButton = rootView.findViewById(R.id.imgBtn_close);
        updateButton = rootView.findViewById(R.id.btn_updateAdd);
        unavailableRadio = rootView.findViewById(R.id.rbunavailable);
        partialScheduleRadio = rootView.findViewById(R.id.rbpartialSchedule);
        startDateBox = rootView.findViewById(R.id.edtTxt_StartDate);
        endDateBox = rootView.findViewById(R.id.edtTxt_EndDate);
        titleText = rootView.findViewById(R.id.txt_title);
        endTimeTitle = rootView.findViewById(R.id.title_EndTime);
        startTimeBox = rootView.findViewById(R.id.edtTxt_StartTime);
        durationBox = rootView.findViewById(R.id.edtTxt_Duration);
        consultationsLayout = rootView.findViewById(R.id.tilConsultations);
        endTimeText = rootView.findViewById(R.id.txt_EndTime);

        // Labels are built in the same order as the durations, so {15, 30} gives "15 MIN" and "30
        // MIN" at indexes 0 and 1.
        DoctorData doctorData = (DoctorData) AppPreferences.getProfile();
        scheduleDurations = doctorData.getScheduleDurations();
        durationLabels = new String[scheduleDurations.length];
        for (int i = 0; i < scheduleDurations.length; i++) {
            durationLabels[i] = scheduleDurations[i] + " MIN";
        }

        // Edit data is read only when the host is the expected activity and its intent carries
        // extras.
        if (getSpecialEntryActivity() != null && getSpecialEntryActivity().getIntent().getExtras() != null) {
            editData = getSpecialEntryActivity().getIntent().getParcelableExtra("extraSpecialEditData");
        }

        populateFields();
    }

    @Override
    protected void setupListeners() {

        closeButton.setOnClickListener(this);
        updateButton.setOnClickListener(this);
        // Both radio listeners act only on the button becoming checked, so unchecking one never
        // toggles scheduling by itself.
        unavailableRadio.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                disableScheduling();
            }
        });
        partialScheduleRadio.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                enableScheduling();

            }
        });
        startDateBox.setOnClickListener(this);
        endDateBox.setOnClickListener(this);

        // Recomputes the end-time preview as the count is typed and blanks it when the field is
        // emptied.
        consultationsLayout.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!consultationsLayout.getValueForValidator().isEmpty()) {
                    updateEndTime();
                } else {
                    endTimeText.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Does nothing until a start time, a duration and a consultation count all exist, so the
     * preview and its validity tag keep their previous values.
     */
    private void updateEndTime() {

        if (startTimeBox.getTag(R.string.hour) != null && durationBox.getTag() != null &&
            !consultationsLayout.getValueForValidator().isEmpty()) {
            int duration = (int)durationBox.getTag();
            int slotCount = Integer.parseInt(consultationsLayout.getValueForValidator());
            int hour = (int)startTimeBox.getTag(R.string.hour);
            int mins = (int)startTimeBox.getTag(R.string.minute);

            // End time = start + consultations * (duration + slack time)
            Calendar c = Calendar.getInstance();
            // Clearing puts the calendar on the first day of the epoch month, so the day of month
            // starts at 1 and the added minutes can be checked for rolling into the next day.
            c.clear();
            c.set(Calendar.HOUR_OF_DAY, hour);
            // Example: start 22:30, duration 15, 4 consultations, slack 5 adds 30 + 60 + 20 = 110
            // minutes to 22:00, giving 12:20 AM on day 2, which marks the end time invalid.
            c.add(Calendar.MINUTE, mins + (duration * slotCount) +
                        (((DoctorData)AppPreferences.getProfile()).getSchedulerSlackTime() * slotCount));


            String value = new SimpleDateFormat("hh:mm a", Locale.getDefault()).format(c.getTime());
            endTimeText.setText(value);
            endTimeText.setTag(R.string.is_valid, c.get(Calendar.DAY_OF_MONTH) == 1); // Day of month becomes 2 if rolled over
        }


    }

    /**
     * Removing the click listeners stops the time and duration pickers from opening; dimming shows
     * they are inactive, and clearing errors drops stale messages from the other mode.
     */
    private void disableScheduling() {
        startTimeBox.setOnClickListener(null);
        startTimeBox.setAlpha(0.3f);
        durationBox.setOnClickListener(null);
        durationBox.setAlpha(0.3f);
        consultationsLayout.getEditText().setEnabled(false);
        consultationsLayout.setAlpha(0.3f);
        endTimeText.setVisibility(View.INVISIBLE);
        endTimeTitle.setVisibility(View.INVISIBLE);
        clearErrors();
    }

    /**
     * Reattaches this view as the click handler, so onClick routes the time and duration boxes to
     * their pickers again.
     */
    private void enableScheduling() {
        startTimeBox.setOnClickListener(this);
        startTimeBox.setAlpha(1f);
        durationBox.setOnClickListener(this);
        durationBox.setAlpha(1f);
        consultationsLayout.getEditText().setEnabled(true);
        consultationsLayout.setAlpha(1f);
        endTimeText.setVisibility(View.VISIBLE);
        endTimeTitle.setVisibility(View.VISIBLE);
        clearErrors();
    }

    @Override
    public void onClick(View v) {

        // Every click first hides the keyboard before dispatching on the view id.
        AppUtils.hideKeyboard(((SpecialEntryActivity) host));
        switch (v.getId()) {
            case R.id.imgBtn_close:
                ((SpecialEntryActivity) host).onBackPressed();
                break;
            case R.id.edtTxt_StartDate:
                hideKeyboard(context, startDateBox);
                showDatePicker(startDateBox, true);
                break;
            case R.id.edtTxt_EndDate:
                hideKeyboard(context, endDateBox);
                showDatePicker(endDateBox, false);
                break;
            case R.id.edtTxt_StartTime:
                hideKeyboard(context, startTimeBox);
                showTimePicker();
                break;
            case R.id.edtTxt_Duration:
                // The dialog lists durationLabels and reports the chosen index to
                // onDurationSelected.
                DialogHelper.showSelectionDialog(context, context.getResources().getString(R.string.duration), durationLabels, this::onDurationSelected);
                break;
            // On save, the cluster id comes from the edit data when editing and is null for a new
            // entry. Dates go out as milliseconds, the end date moved to its last minute, and the
            // start time as total minutes.
            case R.id.btn_updateAdd:

                // The end date is extended to its last minute (1439 = 24 * 60 - 1)
                if (partialScheduleRadio.isChecked() && validateForm()) {
                    if (getSpecialEntryActivity() != null) {
                        getSpecialEntryActivity().saveSpecialEntry(
                                editData != null ? editData.getClusterId():null,
                                    new SpecialEditData(
                                            new SimpleDate((int) startDateBox.getTag(R.string.day),(int) startDateBox.getTag(R.string.month),(int) startDateBox.getTag(R.string.year)).getDateInMilliSec(),
                                            DateTimeHelper.addMinutes(new SimpleDate((int) endDateBox.getTag(R.string.day),(int) endDateBox.getTag(R.string.month),(int) endDateBox.getTag(R.string.year)).getDateInMilliSec(),1439L),
                                            new SimpleTime((int)startTimeBox.getTag(R.string.hour),(int)startTimeBox.getTag(R.string.minute)).getTotalMin(),
                                            (int)durationBox.getTag(),
                                            Integer.parseInt(consultationsLayout.getValueForValidator()),selectedId)
                            );
                    }
                } else if (unavailableRadio.isChecked() && validateUnavailable()) {
                    // The unavailable branch sends only the two dates, using the two-argument
                    // constructor without time, duration or count.
                    if (getSpecialEntryActivity() != null) {
                        getSpecialEntryActivity().saveSpecialEntry(
                                editData != null ? editData.getClusterId():null,
                                    new SpecialEditData(
                                            new SimpleDate((int) startDateBox.getTag(R.string.day), (int) startDateBox.getTag(R.string.month), (int) startDateBox.getTag(R.string.year)).getDateInMilliSec(),
                                            DateTimeHelper.addMinutes(new SimpleDate((int) endDateBox.getTag(R.string.day), (int) endDateBox.getTag(R.string.month), (int) endDateBox.getTag(R.string.year)).getDateInMilliSec(), 1439L)
                            )
                        );
                    }
                }

            default:
                break;
        }

    }

    /**
     * Uses the given field's window token, and skips quietly when the field is null or the input
     * service is missing.
     */
    private void hideKeyboard(Context context, EditTextBoxView editTextField) {
        if(editTextField != null) {
            InputMethodManager imm =
                    (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if(imm != null) {
                imm.hideSoftInputFromWindow(editTextField.getWindowToken(), 0);
            }
        }
    }

    /**
     * The dialog opens on the date held in calendar, which showDatePicker has already synced to
     * the field's stored date.
     */
    private DatePickerDialog createDatePickerDialog(EditTextBoxView tv) {
        return new DatePickerDialog(context, (view, y, m, d) -> setDateValue(tv, view, y, m, d), calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * DatePicker months are zero-based, so the month is shifted by one before storing; picking
     * January (m = 0) stores month 1. The year, month and day tags are what save, syncCalendar and
     * the min/max limits read.
     */
    private static void setDateValue(EditTextBoxView tv, DatePicker view, int y, int m, int d) {
        int month = m + 1;
        SimpleDate simpleDate = new SimpleDate(d, month, y);
        tv.setValue(simpleDate.toString());
        tv.setTag(R.string.year, y);
        tv.setTag(R.string.month, month);
        tv.setTag(R.string.day, d);
    }

    /**
     * Runs every required check without stopping early so each empty field shows its own error,
     * then also requires the end-time validity tag.
     */
    private boolean validateForm() {
        boolean valid = true;

        if (!ValidationUtils.validateRequired(startDateBox)) {
            valid = false;
        }
        if (!ValidationUtils.validateRequired(endDateBox)) {
            valid = false;
        }
        if (!ValidationUtils.validateRequired(startTimeBox)) {
            valid = false;
        }

        if (!ValidationUtils.validateRequired(durationBox)) {
            valid = false;
        }
        if (!ValidationUtils.validateRequired(consultationsLayout)) {
            valid = false;
        }


        if (valid) {
            // A null tag means updateEndTime never completed, which is treated the same as an end
            // time past midnight.
            if (endTimeText.getTag(R.string.is_valid) != null && (boolean)endTimeText.getTag(R.string.is_valid) == true ) {
                return true;
            } else {
                showShortToastRes(R.string.invalid_end_time);
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Unavailable entries need only the two dates; time, duration and count are ignored.
     */
    private boolean validateUnavailable() {
        boolean valid = true;

        if (!ValidationUtils.validateRequired(startDateBox)) {
            valid = false;
        }
        if (!ValidationUtils.validateRequired(endDateBox)) {
            valid = false;
        }


        return valid;
    }

    /**
     * The index picks both the label and the minute value; the integer duration in the plain tag
     * is what updateEndTime and the save read.
     */
    private void onDurationSelected(int which) {
        durationBox.setValue(durationLabels[which]);
        durationBox.setTag(scheduleDurations[which]);
        updateEndTime();
    }
    private void showDatePicker(EditTextBoxView tv, boolean startDate) {
        try {
            // Starts from the current date, then syncCalendar replaces it with the field's stored
            // date when all three tags exist.
            calendar = Calendar.getInstance();

            syncCalendar(tv);
            DatePickerDialog datePickerDialog = createDatePickerDialog(tv);

            DatePicker datePicker = datePickerDialog.getDatePicker();
            // Subtracting one second keeps today selectable when the minimum is set to the current
            // instant.
            long minDate = System.currentTimeMillis() - 1000;
            datePicker.setMinDate(minDate);
            // The start picker is capped at the chosen end date, and the end picker's minimum is
            // raised to the chosen start date, replacing the today minimum.
            if (startDate) {
                applyMaxDate(datePicker);
            } else {
                applyMinDate(datePicker);
            }
            datePickerDialog.show();
        } catch (Exception e) {
            // Any failure while building the dialog is printed and the picker simply does not
            // open.
            e.printStackTrace();
        }
    }

    private void showTimePicker() {
        TimePickerDialog mTimePicker;
        // Opens on the stored time, or on 12:00 when no start time has been picked yet.
        mTimePicker = new TimePickerDialog(context, timeSetListener,
                startTimeBox.getTag(R.string.hour) != null ? (int) startTimeBox.getTag(R.string.hour) : 12,
                startTimeBox.getTag(R.string.minute) != null ? (int) startTimeBox.getTag(R.string.minute) : 0,
                false);//No 24 hour time
        mTimePicker.setTitle(context.getString(R.string.select_time));
        mTimePicker.show();
    }

    private void syncCalendar(EditTextBoxView tv) {
        if (tv.getTag(R.string.year) != null && tv.getTag(R.string.month) != null && tv.getTag(R.string.day) != null) {
            calendar.set(Calendar.YEAR, (int) tv.getTag(R.string.year));
            // Tags hold one-based months, so one is subtracted to match Calendar's zero-based
            // months.
            calendar.set(Calendar.MONTH, (int) tv.getTag(R.string.month) - 1);
            calendar.set(Calendar.DAY_OF_MONTH, (int) tv.getTag(R.string.day));
        }
    }

    /**
     * Only applies when a start date has been picked; otherwise the today minimum set in
     * showDatePicker stays.
     */
    private void applyMinDate(DatePicker datePicker) {
        if (startDateBox.getTag(R.string.day) != null) {
            SimpleDate minDate = new SimpleDate((int) startDateBox.getTag(R.string.day), (int) startDateBox.getTag(R.string.month), (int) startDateBox.getTag(R.string.year));
            datePicker.setMinDate(minDate.getDateInMilliSec());
        }
    }

    /**
     * Only applies when an end date has been picked; otherwise the start picker has no upper
     * limit.
     */
    private void applyMaxDate(DatePicker datePicker) {
        if (endDateBox.getTag(R.string.day) != null) {
            SimpleDate maxDate = new SimpleDate((int) endDateBox.getTag(R.string.day), (int) endDateBox.getTag(R.string.month), (int) endDateBox.getTag(R.string.year));
            datePicker.setMaxDate(maxDate.getDateInMilliSec());
        }
    }

    /**
     * Passing null clears the error on each of the five inputs.
     */
    private void clearErrors() {
        startDateBox.setErrorFromValidator(null);
        endDateBox.setErrorFromValidator(null);
        startTimeBox.setErrorFromValidator(null);
        durationBox.setErrorFromValidator(null);
        consultationsLayout.setErrorFromValidator(null);
    }

    /**
     * In edit mode the title, button text, radio state and field tags are restored from the edit
     * data. With no edit data, the form opens in scheduling mode with empty fields.
     */
    private void populateFields() {
        if (editData != null) {

            titleText.setText(R.string.edit_special_entry);
            updateButton.setText(R.string.update);
            // Checking the unavailable radio fires its listener, which also disables scheduling.
            unavailableRadio.setChecked(!editData.isAvailable());

            if (editData.isAvailable()) {
                enableScheduling();
            } else {
                disableScheduling();
            }

            // Stored dates are milliseconds and the start time is total minutes, the same units
            // the save path produces.
            SimpleDate sDate = new SimpleDate(editData.getDateStart());
            SimpleDate eDate = new SimpleDate(editData.getDateEnd());
            SimpleTime sTime = new SimpleTime(editData.getTimeStart());

            startDateBox.setValue(sDate.getSlashDate());
            startDateBox.setTag(R.string.year, sDate.getYear());
            startDateBox.setTag(R.string.month, sDate.getMonth());
            startDateBox.setTag(R.string.day, sDate.getDay());
            endDateBox.setValue(eDate.getSlashDate());
            endDateBox.setTag(R.string.year, eDate.getYear());
            endDateBox.setTag(R.string.month, eDate.getMonth());
            endDateBox.setTag(R.string.day, eDate.getDay());
            // Time, duration and count are only restored for available entries, since unavailable
            // ones carry only dates.
            if (editData.isAvailable()) {
                startTimeBox.setValue(sTime.toString());
                startTimeBox.setTag(R.string.hour, sTime.getHour());
                startTimeBox.setTag(R.string.minute, sTime.getMin());
                durationBox.setValue(String.format(Locale.getDefault(), "%d MIN",editData.getDuration()));
                durationBox.setTag(editData.getDuration());
                consultationsLayout.getEditText().setText(String.valueOf(editData.getConsultationCount()));
                partialScheduleRadio.setChecked(editData.isAvailable());
            }

            // Runs last so the preview text and its validity tag match the restored values before
            // validateForm reads them.
            updateEndTime();
        } else {
            enableScheduling();
        }
    }

}
