/*
 * Drives an appointment-time screen where a spinner switches a collapsible calendar between hidden
 * (today only), week and month views. Each chosen date, and today at start-up, is turned into a
 * start-of-day timestamp and passed to the host fragment's loadTimeSlots. The host then calls back
 * into showSlots or clearSlots, which rebuild the shared sections list that the SectionAdapter
 * renders. Picking a slot in the adapter reveals the book button; its click checks that a slot is
 * selected and hands it to BookAppointmentActivity.openTimeFragment, and each new day selection
 * hides the button again.
 */
package com.tallevan.sehatkahani.views.fragments;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewbinding.ViewBinding;

import com.tallevan.sehatkahani.activities.BookAppointmentActivity;
import com.tallevan.sehatkahani.adapters.SectionAdapter;
import com.tallevan.sehatkahani.databinding.ViewAppointmentTimeBinding;
import com.tallevan.sehatkahani.entities.ScheduleSlots;
import com.tallevan.sehatkahani.entities.models.Section;
import com.tallevan.sehatkahani.fragments.SetAppointmentTimeFragment;
import com.tallevan.sehatkahani.utils.AppUtils;
import com.tallevan.sehatkahani.utils.DateTimeHelper;
import com.tallevan.sehatkahani.views.BaseScreenView;
import com.sehatkahani.app.R;
import com.shrikanthravi.collapsiblecalendarview.data.Day;
import com.shrikanthravi.collapsiblecalendarview.widget.CollapsibleCalendar;
import com.talleno.android.interfaces.ScreenHost;
import com.talleno.android.utilities.CollectionUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CalendarSlotsView extends BaseScreenView {

    private final SetAppointmentTimeFragment host;
    private final ViewAppointmentTimeBinding binding;
    /**
     * The same list instance is handed to SectionAdapter in setupRecycler, so showSlots and
     * clearSlots change what the adapter shows by mutating it and then calling
     * notifyDataSetChanged.
     */
    private final List sections = new ArrayList<>();
    private SectionAdapter slotsAdapter;

    /**
     * The screen host must be a SetAppointmentTimeFragment and the binding a
     * ViewAppointmentTimeBinding; both casts fail with ClassCastException otherwise.
     */
    public CalendarSlotsView(final ScreenHost screenHost, final ViewBinding viewBinding) {
        super(screenHost, viewBinding);
        host = (SetAppointmentTimeFragment) screenHost;
        binding = (ViewAppointmentTimeBinding) viewBinding;
    }

    @Override
    protected void initViews() {
        // Spinner, date label, recycler and calendar are set up first, so slotsAdapter exists
        // before any showSlots or clearSlots call that the load may lead to.
        initCalendar();
        setDateToStartOfDay();
    }

    @Override
    protected void setupListeners() {
        binding.btnBook.setOnClickListener(this::onConfirmClicked);
        binding.calendarTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Position 0 is the today entry, so the calendar is hidden and today's slots are
                // reloaded. Position 1 (week) shows the calendar collapsed and position 2 (month)
                // shows it expanded, each animated with a duration argument of 500.
                if (i == 0) {

                    binding.calendarView.setVisibility(View.GONE);
                    setDateToStartOfDay();

                } else if (i == 1) {

                    binding.calendarView.setVisibility(View.VISIBLE);
                    binding.calendarView.collapse(500);

                } else if (i == 2) {
                    binding.calendarView.setVisibility(View.VISIBLE);
                    binding.calendarView.expand(500);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        binding.calendarView.setCalendarListener(new CollapsibleCalendar.CalendarListener() {
            @Override
            public void onItemClick(View v) {

            }

            @Override
            public void onMonthChange() {

            }

            @Override
            public void onClickListener() {

            }

            @Override
            public void onDataUpdate() {

            }

            @Override
            public void onWeekChange(int weekNumber) {

            }

            @Override
            public void onDaySelect() {
                // Both calendars carry the current time of day, and set(year, month, day) changes
                // only the date. A past day therefore compares before todayCalendar, while today
                // itself, created a moment later, does not and still loads. Calendar.set takes a
                // zero-based month, so getMonth() is passed as is.
                Calendar todayCalendar = Calendar.getInstance();
                Day calendarDay = binding.calendarView.getSelectedDay();
                Calendar calendar = Calendar.getInstance();
                calendar.set(calendarDay.getYear(), calendarDay.getMonth(), calendarDay.getDay());
                setDateLabel(calendar.getTime());

                if (calendar.before(todayCalendar)) {
                    clearSlots();
                } else {
                    // Time fields are zeroed only after the comparison, giving the same midnight
                    // timestamp that setDateToStartOfDay sends.
                    calendar.set(Calendar.HOUR_OF_DAY, 0);
                    calendar.set(Calendar.MINUTE, 0);
                    calendar.set(Calendar.SECOND, 0);
                    calendar.set(Calendar.MILLISECOND, 0);

                    host.loadTimeSlots(calendar.getTimeInMillis());
                }
                // Booking stays hidden until the adapter reports a new slot choice through
                // showCalendarButton.
                binding.btnBook.setVisibility(View.GONE);
            }
        });
    }

    private void initCalendar() {
        setupSpinner();
        setDateLabel(new Date());
        setupRecycler();
        binding.calendarView.changeToToday();
    }

    private void setupSpinner() {
        String[] values = {
                getString(R.string.calendar_type_today),
                getString(R.string.calendar_type_week),
                getString(R.string.calendar_type_month)};
        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<>
                (getActivity(), android.R.layout.simple_spinner_item, values);
        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        binding.calendarTypeSpinner.setAdapter(spinnerArrayAdapter);
        // Index 1, the week label, is the initial mode, following the order of the three labels
        // above.
        binding.calendarTypeSpinner.setSelection(1);
    }

    private void setupRecycler() {
        // showCalendarButton is the adapter's callback; it ignores its view argument and only
        // makes the book button visible.
        slotsAdapter = new SectionAdapter(host.requireContext(),
                sections,
                this::showCalendarButton);
        binding.listSlots.setLayoutManager(new LinearLayoutManager(host.requireContext()));
        binding.listSlots.setAdapter(slotsAdapter);
    }

    private void showCalendarButton(View view) {
        binding.btnBook.setVisibility(View.VISIBLE);
    }

    /**
     * The host's activity must be a BookAppointmentActivity, or the cast fails. This is reached
     * only after hasSelectedSlot has confirmed that getSelectedSlot() is non-null.
     */
    private void confirmSlot() {
        ((BookAppointmentActivity) host.requireActivity()).openTimeFragment(true, slotsAdapter.getSelectedSlot());
    }

    /**
     * Requires setupRecycler to have run, since slotsAdapter is null before initCalendar.
     */
    public void clearSlots() {
        sections.clear();
        slotsAdapter.notifyDataSetChanged();
        setSlotsVisible(false);
    }

    public void showSlots(List scheduleSlots, long date) {
        // Input that CollectionUtils.isEmpty judges empty is treated like no slots: the sections
        // are cleared and the empty text is shown.
        if (CollectionUtils.isEmpty(scheduleSlots)) {
            clearSlots();
            return;
        }
        setSlotsVisible(true);
        String morning = host.getString(R.string.morning_slots);
        String afternoon = host.getString(R.string.afternoon_slots);
        String evening = host.getString(R.string.evening_slots);

        List<ScheduleSlots> morningSlots = new ArrayList<>();
        List<ScheduleSlots> afternoonSlots = new ArrayList<>();
        List<ScheduleSlots> eveningSlots = new ArrayList<>();

        List<ScheduleSlots> slots = (List<ScheduleSlots>) scheduleSlots;
        for (ScheduleSlots slot : slots) {
            // getTimeStart() is read as minutes from midnight and truncated to the hour, so 450
            // gives 7 and the slot lands in the afternoon list. Hours 19 to 23 also go to the
            // morning list, and a start of 1440 or more matches no branch and is dropped.
            int hour = slot.getTimeStart() / 60;

            if (hour >= 0 && hour <= 6) {
                morningSlots.add(slot);
            } else if (hour >= 7 && hour <= 11) {
                afternoonSlots.add(slot);
            } else if (hour >= 12 && hour <= 18) {
                eveningSlots.add(slot);
            } else if (hour >= 19 && hour <= 23) {
                morningSlots.add(slot);
            }

        }
        // Bucketing above uses the raw start value. Only afterwards is each slot mutated in place,
        // stamped with the requested date, and its start and end passed through
        // DateTimeHelper.minuteOfDayWithOffset.
        for (ScheduleSlots slot : morningSlots) {
            slot.setDate(date);
            slot.setTimeStart(DateTimeHelper.minuteOfDayWithOffset(slot.getTimeStart()));
            slot.setTimeEnd(DateTimeHelper.minuteOfDayWithOffset(slot.getTimeEnd()));
        }

        for (ScheduleSlots slot : afternoonSlots) {
            slot.setDate(date);
            slot.setTimeStart(DateTimeHelper.minuteOfDayWithOffset(slot.getTimeStart()));
            slot.setTimeEnd(DateTimeHelper.minuteOfDayWithOffset(slot.getTimeEnd()));
        }

        for (ScheduleSlots slot : eveningSlots) {
            slot.setDate(date);
            slot.setTimeStart(DateTimeHelper.minuteOfDayWithOffset(slot.getTimeStart()));
            slot.setTimeEnd(DateTimeHelper.minuteOfDayWithOffset(slot.getTimeEnd()));
        }

        // Sections are rebuilt from scratch and empty groups are skipped, so the order is morning,
        // afternoon, evening among the groups present.
        sections.clear();

        if (!morningSlots.isEmpty()) sections.add(new Section(morning, morningSlots));
        if (!afternoonSlots.isEmpty()) sections.add(new Section(afternoon, afternoonSlots));
        if (!eveningSlots.isEmpty()) sections.add(new Section(evening, eveningSlots));

        slotsAdapter.notifyDataSetChanged();
    }

    public void setSlotsVisible(boolean visible) {
        binding.emptyText.setVisibility(visible ? View.GONE : View.VISIBLE);
        binding.listSlots.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void onConfirmClicked(View view) {
        if (!hasSelectedSlot()) {
            return;
        }

        AppUtils.hideKeyboard(host.requireActivity());
        confirmSlot();
    }

    private void setDateToStartOfDay() {
        Calendar todayCalendar = Calendar.getInstance();
        todayCalendar.set(Calendar.HOUR_OF_DAY, 0);
        todayCalendar.set(Calendar.MINUTE, 0);
        todayCalendar.set(Calendar.SECOND, 0);
        todayCalendar.set(Calendar.MILLISECOND, 0);

        host.loadTimeSlots(todayCalendar.getTimeInMillis());
    }

    /**
     * When no slot is selected, shows a short toast and returns false so that onConfirmClicked
     * stops.
     */
    private boolean hasSelectedSlot() {
        boolean selected = true;
        if (slotsAdapter.getSelectedSlot() == null) {
            showShortToast(getString(R.string.slot_not_selected));
            selected = false;
        }

        return selected;
    }



    @Override
    protected int getLayoutId() {
        return -1;
    }

    private void setDateLabel(Date date) {
        // Day first, then month: day 9 of month 3 shows as "09/03/" followed by the four-digit
        // year.
        binding.selectedDateText.setText(DateTimeHelper.newDateFormat("dd/MM/yyyy").format(date));
    }


}
