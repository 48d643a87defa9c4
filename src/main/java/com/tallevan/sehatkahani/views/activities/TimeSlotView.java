/*
 * Form for adding or editing a doctor's weekly time slot. It takes a start time from a time
 * picker, a slot length chosen from the profile's schedule durations, and a consultation count,
 * and from these computes the end time. Start hour and minute are kept as tags on the start input
 * under R.string.hour and R.string.minute. The chosen minutes are the duration input's plain tag,
 * and an end-time validity flag is tagged on the end-time text. updateEndTime reads the first two
 * and writes the third; validation and submit read them back. Intent extras choose add or edit
 * mode.
 */
package com.tallevan.sehatkahani.views.activities;

import android.app.TimePickerDialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.TimePicker;

import com.tallevan.sehatkahani.activities.TimeSlotActivity;
import com.tallevan.sehatkahani.components.EditTextBoxView;
import com.tallevan.sehatkahani.components.ImageButton;
import com.tallevan.sehatkahani.components.TextInputLayout;
import com.tallevan.sehatkahani.components.WeekDayRowView;
import com.tallevan.sehatkahani.entities.RoasterData;
import com.tallevan.sehatkahani.entities.SimpleDate;
import com.tallevan.sehatkahani.entities.SimpleTime;
import com.tallevan.sehatkahani.entities.models.DoctorData;
import com.tallevan.sehatkahani.helpers.AppLogger;
import com.tallevan.sehatkahani.utils.AppPreferences;
import com.tallevan.sehatkahani.utils.AppUtils;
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

public class TimeSlotView extends BaseScreenView implements View.OnClickListener {
    private TextView titleText;
    private TextView sameOnTitle;
    private TextView endTimeText;
    private WeekDayRowView weekDayRow;
    private EditTextBoxView startTimeInput;
    private EditTextBoxView durationInput;
    private TextInputLayout consultationsLayout;
    private Button submitButton;
    private ImageButton closeButton;

    /**
     * Slot lengths in minutes from the doctor profile. The entry at index i pairs with
     * durationLabels[i].
     */
    private int[] durations;

    private Context context;

    private String[] durationLabels;
    final int requestCode = 1000;

    private SimpleDate startDate;
    private SimpleDate endDate;
    /**
     * Weekday index from the "extraDay" extra, -1 when absent.
     */
    private int day;
    /**
     * Null in add mode; holds the slot being edited in edit mode.
     */
    private RoasterData roasterData;

    public TimeSlotView(ScreenHost host) {
        super(host);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_time_slot;
    }

    @Override
    protected void initViews() {
        AppUtils.hideKeyboard((TimeSlotActivity) host);
        context = getActivity();

        closeButton = rootView.findViewById(R.id.imgBtn_close);
        submitButton = rootView.findViewById(R.id.btn_updateAdd);
        weekDayRow = rootView.findViewById(R.id.vWeekDayRow);
        titleText = rootView.findViewById(R.id.txt_title);
        startTimeInput = rootView.findViewById(R.id.edtTxt_StartTime);
        durationInput = rootView.findViewById(R.id.edtTxt_Duration);
        consultationsLayout = rootView.findViewById(R.id.tilConsultations);
        endTimeText = rootView.findViewById(R.id.txt_EndTime);
        sameOnTitle = rootView.findViewById(R.id.title_SameOn);

        // Labels are built from the profile durations, e.g. [15, 30] gives ["15 MIN", "30 MIN"].
        // The index picked in the dialog maps back to the matching minutes.
        durations = ((DoctorData)AppPreferences.getProfile()).getScheduleDurations();
        durationLabels = new String[durations.length];
        for (int i = 0; i < durations.length; i++) {
            durationLabels[i] = durations[i] + " MIN";
        }

        // Runs last because it writes to the views found above.
        populateFromIntent();
    }

    @Override
    protected void setupListeners() {
        closeButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        durationInput.setOnClickListener(this);
        startTimeInput.setOnClickListener(this);
        consultationsLayout.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each edit of the count recomputes the end time. Clearing the count blanks the
                // text but leaves the old validity tag; an empty count still fails the required
                // check.
                if (!consultationsLayout.getValueForValidator().isEmpty()) updateEndTime();
                else endTimeText.setText("");
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Returns early until start time, duration and count are all set. Example: start 9:30,
     * 15-minute slots, 4 consultations, slack 5 gives 570 + 20 + 60 = 650 minutes, shown as 10:50
     * AM and flagged valid. The minute tag is read without a check because both start tags are
     * always set together.
     */
    private void updateEndTime() {
        if (startTimeInput.getTag(R.string.hour) == null ||
                durationInput.getTag() == null ||
                consultationsLayout.getValueForValidator().isEmpty()) return;
        int minsPerSlot = (int) durationInput.getTag();
        int slots = Integer.parseInt(consultationsLayout.getValueForValidator());
        int startTimeHour = (int) startTimeInput.getTag(R.string.hour);
        int startTimeMin = (int) startTimeInput.getTag(R.string.minute);
        int slackTime = ((DoctorData)AppPreferences.getProfile()).getSchedulerSlackTime();
        // Total is kept separately from the Calendar because the Calendar wraps past midnight. For
        // example, 23:00 plus 90 minutes displays 12:30 AM, but 1470 minutes marks it invalid.
        long totalMinutes = (long) (startTimeHour * 60 + startTimeMin) + (slackTime * slots + minsPerSlot * slots);
        Calendar calendar = Calendar.getInstance();
        // Starting from epoch zero gives a fixed base date, so only the hour and minute set below
        // matter for the formatted time.
        calendar.setTimeInMillis(0);
        calendar.set(Calendar.HOUR_OF_DAY, startTimeHour);
        calendar.set(Calendar.MINUTE, startTimeMin);
        calendar.add(Calendar.MINUTE, minsPerSlot * slots);
        calendar.add(Calendar.MINUTE, slackTime * slots);
        SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a", Locale.getDefault());
        String formattedEndTime = sdf.format(calendar.getTime());
        endTimeText.setText(formattedEndTime);
        // The slot is only valid if it ends before midnight
        endTimeText.setTag(R.string.is_valid, 1440 > totalMinutes);
    }

    /**
     * Converts the tagged start time to minutes since midnight, e.g. 14:05 gives 845. It is only
     * called after validation, so both tags are present.
     */
    private int getStartTimeMinutes() {
        int hour = (int) startTimeInput.getTag(R.string.hour);
        int minutes = (int) startTimeInput.getTag(R.string.minute);
        int totalStartMinutes = hour * 60 + minutes;
        Log.e("TAG", hour + "\n" + minutes + "\n" + totalStartMinutes);
        return totalStartMinutes;
    }

    /**
     * Reads the date range, weekday and optional existing slot from the launching intent. With no
     * slot (add mode) the weekday row and "same on" title show for picking more days. With a slot
     * (edit mode) they are hidden and the fields are prefilled.
     */
    private void populateFromIntent() {

        startDate = getActivity().getIntent().getParcelableExtra("extraStartDate");
        endDate = getActivity().getIntent().getParcelableExtra("extraEndDate");
        day = getActivity().getIntent().getIntExtra("extraDay", -1);
        roasterData = getActivity().getIntent().getParcelableExtra("extraRoasterData");

        titleText.setText(roasterData == null ? R.string.add_time_slot : R.string.title_edit_timeSlot);
        submitButton.setText(roasterData == null ? R.string.add : R.string.update);
        weekDayRow.setDayState(day, true);
        weekDayRow.setCurrentDay(day);
        weekDayRow.setVisibility(roasterData == null ? View.VISIBLE : View.GONE);
        sameOnTitle.setVisibility(roasterData == null ? View.VISIBLE : View.GONE);

        if (roasterData != null)
            fillFromRoaster();
    }

    /**
     * Every check runs so all field errors show together. "0" needs its own check because it
     * passes the required check. The end-time check runs only when everything else passed, and a
     * never-computed flag counts as invalid.
     */
    private boolean validateInputs() {
        boolean valid = true;

        if (!ValidationUtils.validateRequired(startTimeInput))
            valid = false;

        if (!ValidationUtils.validateRequired(durationInput))
            valid = false;

        if (!ValidationUtils.validateRequired(consultationsLayout))
            valid = false;

        if(consultationsLayout.getText().equals("0")) {
            consultationsLayout.setError(getString(R.string.error_consultation_cant_be_zero));
            valid = false;
        }

        if (valid && (endTimeText.getTag(R.string.is_valid) == null || !(boolean) endTimeText.getTag(R.string.is_valid))) {
            valid = false;
            showShortToastRes(R.string.invalid_end_time);
        }

        return valid;
    }

    /**
     * The index comes from the selection dialog built on durationLabels, so it is valid for both
     * parallel arrays.
     */
    private void onDurationSelected(int index) {
        durationInput.setValue(durationLabels[index]);
        durationInput.setTag(durations[index]);
        updateEndTime();
    }

    /**
     * Prefills from the saved slot. Setting the count fires the text watcher while the start tags
     * are still unset, so that call returns early.
     */
    private void fillFromRoaster() {
        durationInput.setValue(String.format(Locale.getDefault(), "%d MIN", roasterData.getDuration()));
        durationInput.setTag(roasterData.getDuration());
        consultationsLayout.getEditText().setText(String.valueOf(roasterData.getConsultationCount()));

        SimpleTime simpleTime = new SimpleTime(roasterData.getTimeStart());
        startTimeInput.setValue(simpleTime.toString());
        startTimeInput.setTag(R.string.hour, simpleTime.getHour());
        startTimeInput.setTag(R.string.minute, simpleTime.getMin());

        // Runs the end-time calculation now that duration, count and start time are all in place.
        updateEndTime();
    }

    /**
     * Opens the picker at the saved start time, or 12:00 if none is set. The false flag selects
     * 12-hour display with AM/PM.
     */
    private void showTimePicker() {
        TimePickerDialog timePickerDialog;
        timePickerDialog = new TimePickerDialog(context, timeSetListener, startTimeInput.getTag(R.string.hour) != null ? (int) startTimeInput.getTag(R.string.hour) : 12,
                startTimeInput.getTag(R.string.minute) != null ? (int) startTimeInput.getTag(R.string.minute) : 00, false);
        timePickerDialog.setTitle(context.getString(R.string.select_time));
        timePickerDialog.show();
    }

    private TimePickerDialog.OnTimeSetListener timeSetListener =
            new TimePickerDialog.OnTimeSetListener() {
                @Override
                public void onTimeSet(TimePicker timePicker, int hour, int minute) {
                    // Builds "hour:minute" and reformats it through two SimpleDateFormat patterns,
                    // e.g. hour 14, minute 5 shows "02:05 PM". The tags keep the raw 24-hour
                    // values used for the end-time math.
                    try {
                        String time = hour + ":" + minute;
                        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
                        Date dateObj = sdf.parse(time);
                        SimpleDateFormat newSdf = new SimpleDateFormat("hh:mm a", Locale.getDefault());
                        String formattedTime = newSdf.format(dateObj);
                        startTimeInput.setValue(formattedTime);
                        startTimeInput.setTag(R.string.hour, hour);
                        startTimeInput.setTag(R.string.minute, minute);
                        updateEndTime();
                    } catch (final ParseException e) {
                        AppLogger.getInstance().logError("TimeSlotActivityView", "onTimeSet: " + e.getMessage());
                    }
                }
            };

    /**
     * Hides the keyboard first, then dispatches on the tapped view's id.
     */
    @Override
    public void onClick(View v) {
        AppUtils.hideKeyboard((TimeSlotActivity) host);
        switch (v.getId()) {
            case R.id.imgBtn_close:
                ((TimeSlotActivity) host).onBackPressed();
                break;
            case R.id.btn_updateAdd:
                if (validateInputs()) {
                    int duration = (int) durationInput.getTag();
                    RoasterData roasterData;
                    // Edit mode keeps the existing slot id and add mode passes null. Both date
                    // extras must be present because they are dereferenced here.
                    roasterData = new RoasterData(this.roasterData != null ? this.roasterData.getId() : null, getStartTimeMinutes(),
                            day, Integer.parseInt(consultationsLayout.getValueForValidator()),
                            duration, this.startDate.getDateInMilliSec(), this.endDate.getDateInMilliSec());
                    ((TimeSlotActivity) host).saveRoasterSlots(roasterData, this.roasterData == null ? weekDayRow.getSelectedDays() : null);
                }
                break;
            case R.id.edtTxt_Duration:
                // The dialog lists durationLabels, and the chosen index goes to
                // onDurationSelected, which stores the minutes and recomputes the end time.
                DialogHelper.showSelectionDialog(context, context.getResources().getString(R.string.duration), durationLabels,
                        index -> onDurationSelected(index));
                break;
            case R.id.edtTxt_StartTime:
                AppUtils.hideKeyboard(getActivity());
                showTimePicker();
                break;
        }
    }
}
