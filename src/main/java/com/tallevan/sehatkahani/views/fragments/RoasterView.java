/*
 * Prepares a week of roster entries as day pages for a RecyclerView and keeps a schedule date
 * range for the host RosterFragment. loadRoasters converts each entry's day and times with
 * DateTimeHelper and splits any entry that runs past midnight into two. It then drops entries
 * without consultations, stores the outcome in AppConfig's pending items and hands one page per
 * day to the adapter. The view passes itself to RoasterAdapter and implements DateRange, and its
 * date setters forward changes to the host fragment's saveRosterSchedule together with the current
 * entries.
 */
package com.tallevan.sehatkahani.views.fragments;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.tallevan.sehatkahani.adapters.RoasterAdapter;
import com.tallevan.sehatkahani.config.AppConfig;
import com.tallevan.sehatkahani.entities.RoasterData;
import com.tallevan.sehatkahani.entities.SimpleDate;
import com.tallevan.sehatkahani.entities.WeekDayData;
import com.tallevan.sehatkahani.fragments.RosterFragment;
import com.tallevan.sehatkahani.interfaces.DateRange;
import com.tallevan.sehatkahani.utils.DateTimeHelper;
import com.tallevan.sehatkahani.views.BaseScreenView;
import com.sehatkahani.app.R;
import com.talleno.android.interfaces.ScreenHost;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class RoasterView extends BaseScreenView implements DateRange {

    /**
     * Entries that survived the last loadRoasters call, which also serve as the payload for
     * saveRosterSchedule.
     */
    private final List roasterItems = new ArrayList<>();
    private final RoasterAdapter adapter = new RoasterAdapter(this);
    /**
     * Pages for the adapter, in this order: an opening item, the guide, Monday to Saturday, then
     * Sunday.
     */
    private final List weekDays = new ArrayList();
    private RecyclerView roasterList;
    private SimpleDate startDate;
    private SimpleDate endDate;

    public RoasterView(ScreenHost screenHost) {
        super(screenHost);
    }

    /**
     * Collects one day's entries in input order and appends a blank RoasterData; day -1 also gets
     * a leading blank. For input days [1, 3, 1] and day 1, the result is entry 0, entry 2, then a
     * blank.
     */
    private static ArrayList filterDayEntries(int day, ArrayList all) {
        ArrayList entries = new ArrayList<>();
        if (day == -1) entries.add(new RoasterData());
        for (RoasterData entry : (ArrayList<RoasterData>) all) {
            if (entry.getDay() == day) {
                entries.add(entry);
            }
        }
        entries.add(new RoasterData());
        return entries;
    }

    private RosterFragment getHostFragment() {
        // Returns null when the host is another kind of screen; notifyDateRange and
        // handleActivityResult check for this.
        return (RosterFragment) (host instanceof RosterFragment ? host : null);
    }

    private void bindViews() {
        roasterList = (RecyclerView) findView(R.id.vpRoasters);
    }

    private void notifyDateRange(SimpleDate sd, SimpleDate ed) {
        // Nothing is saved unless the host is a RosterFragment, both dates are set and at least
        // one entry is loaded.
        if (getHostFragment() != null && sd != null && ed != null)
            if (roasterItems.size() > 0)
                getHostFragment().saveRosterSchedule(roasterItems, sd, ed);
    }

    @Override
    protected void initViews() {
        bindViews();
        // The adapter is attached empty; pages only reach it through loadRoasters.
        roasterList.setAdapter(adapter);

        getHostFragment().loadScheduleGuide();
    }

    @Override
    protected void setupListeners() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_roaster_fragment;
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        super.handleActivityResult(requestCode, resultCode, data);
        // After a successful result for request 29, the host fetches the roster again.
        if (requestCode == 29 && resultCode == Activity.RESULT_OK && getHostFragment() != null)
            getHostFragment().loadRosterSchedule();
    }

    /**
     * Adds one calendar day in the device's default time zone. Across a daylight-saving switch,
     * the step is therefore 23 or 25 hours rather than 86,400,000 ms.
     */
    public long addOneDay(long time) {
        Date date = new Date(time);

        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.add(Calendar.DATE, 1);
        date = c.getTime();

        return date.getTime();
    }

    public void loadRoasters(ArrayList result) {

        try {
            boolean dayChanged;
            ArrayList finalRoasters = new ArrayList();
            for (Object _roaster : result) {
                RoasterData entry = (RoasterData) _roaster;
                entry.setDay(DateTimeHelper.shiftDayOfWeekToUtc(entry.getTimeStart(), entry.getDay()));

                // Computed from the unconverted start before setTimeStart overwrites it; reading
                // it afterwards would convert the same value twice.
                dayChanged = DateTimeHelper.exceedsDayLimit(DateTimeHelper.minuteOfDayWithOffset(entry.getTimeStart()), entry.getDuration(), entry.getConsultationCount());

                entry.setTimeStart(DateTimeHelper.minuteOfDayWithOffset(entry.getTimeStart()));
                // The converted end is kept apart because the next-day part needs it even when the
                // entry itself is cut.
                int timeEnd = DateTimeHelper.minuteOfDayWithOffset(entry.getTimeEnd());
                // an entry running past midnight ends at 23:59 and the rest moves to the next day
                entry.setTimeEnd(dayChanged ? 1439 : timeEnd);

                if (dayChanged) {
                    // The split-off part takes the negated id of its source, so id 12 becomes -12.
                    RoasterData forNextDay = new RoasterData(-entry.getId(),
                            entry.getTimeStart(), timeEnd, entry.getDay(),
                            entry.getConsultationCount(), entry.getDuration(),
                            entry.getDateStart(), entry.getDateEnd());

                    forNextDay.setTimeStart(0);
                    // Day numbers run from 0 to 6, so a Saturday entry (6) continues on Sunday
                    // (0).
                    forNextDay.setDay((entry.getDay() + 1 > 6) ? 0 : (entry.getDay() + 1));

                    // The helper's map gives today's cut-off end and count, and tomorrow's start
                    // and count. A missing key makes a cast below fail, and the catch turns that
                    // into a toast.
                    HashMap data = DateTimeHelper.buildConsultationSlots(entry.getTimeStart(),
                            entry.getDuration(), entry.getConsultationCount());

                    entry.setTimeEnd((Integer) data.get("timeEnd"));
                    entry.setConsultationCount((Integer) data.get("consultationCount"));

                    forNextDay.setTimeStart((Integer) data.get("timeStart"));

                    // The part falls one calendar day later, so its date range moves forward by
                    // one day as well.
                    forNextDay.setDateStart(addOneDay(forNextDay.getDateStart()));
                    forNextDay.setDateEnd(addOneDay(forNextDay.getDateEnd()));

                    forNextDay.setConsultationCount((Integer) data.get("totalConsultationCount"));
                    finalRoasters.add(forNextDay);
                }
                finalRoasters.add(entry);
            }

            roasterItems.clear();
            for (Object hider : finalRoasters) {
                RoasterData entry = (RoasterData) hider;
                // Only entries with a non-zero consultation count reach roasterItems and the
                // pages.
                if (entry.getConsultationCount() != 0) roasterItems.add(entry);
            }
            // The caller's list is rewritten in place to hold the same filtered entries.
            result.clear();
            result.addAll(roasterItems);

            AppConfig.getInstance().setPendingItems(null);
            AppConfig.getInstance().setPendingItems(result);
            weekDays.clear();

            // With no entries for day -1, this is two blanks. Removing the last leaves one leading
            // blank for the guide page.
            ArrayList scheduleGuide = filterDayEntries(-1, result);
            scheduleGuide.remove(scheduleGuide.size() - 1);

            // The values -2 and -1 are the day numbers of the two pages that are not week days; -1
            // is also the day used to build the guide entries.
            weekDays.add(new WeekDayData(getString(R.string.first_item), null, -2, null));
            weekDays.add(new WeekDayData(getString(R.string.guide_how_to), ((RosterFragment) host).getScheduleGuide(), -1, scheduleGuide));

            weekDays.add(new WeekDayData(getString(R.string.monday), null, 1, filterDayEntries(1, result)));
            weekDays.add(new WeekDayData(getString(R.string.tuesday), null, 2, filterDayEntries(2, result)));
            weekDays.add(new WeekDayData(getString(R.string.wednesday), null, 3, filterDayEntries(3, result)));
            weekDays.add(new WeekDayData(getString(R.string.thursday), null, 4, filterDayEntries(4, result)));
            weekDays.add(new WeekDayData(getString(R.string.friday), null, 5, filterDayEntries(5, result)));
            weekDays.add(new WeekDayData(getString(R.string.saturday), null, 6, filterDayEntries(6, result)));
            weekDays.add(new WeekDayData(getString(R.string.sunday), null, 0, filterDayEntries(0, result)));

            // The page date range comes from the first entry only. Calendar months start at 0,
            // hence the +1.
            if (result.size() > 0) {
                Calendar start = Calendar.getInstance();
                start.setTimeInMillis(((RoasterData) result.get(0)).getDateStart());
                startDate = new SimpleDate(start.get(Calendar.DAY_OF_MONTH), start.get(Calendar.MONTH) + 1, start.get(Calendar.YEAR));

                Calendar end = Calendar.getInstance();
                end.setTimeInMillis(((RoasterData) result.get(0)).getDateEnd());
                endDate = new SimpleDate(end.get(Calendar.DAY_OF_MONTH), end.get(Calendar.MONTH) + 1, end.get(Calendar.YEAR));
            }

            // Empty input keeps any earlier dates. Only when no start date was ever set does today
            // take its place, and endDate is left untouched.
            if (startDate == null) {
                Calendar calendar = Calendar.getInstance();
                startDate = new SimpleDate(calendar.get(Calendar.DAY_OF_MONTH),
                        calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.YEAR));
            }
            adapter.setWeekDays(weekDays);
        } catch (Exception e) {
            showShortToast(getString(R.string.error_message));
        }
    }

    @Override
    public void hideContent() {
        super.hideContent();
        // INVISIBLE keeps the list's space in the layout while the content is hidden.
        roasterList.setVisibility(View.INVISIBLE);
    }

    @Override
    public void setLoading(boolean loading) {
        // The list is made visible whether loading starts or ends.
        super.setLoading(loading);
        roasterList.setVisibility(View.VISIBLE);
    }

    @Override
    public SimpleDate getStartDate() {
        return endDate;
    }

    @Override
    public void setStartDate(SimpleDate startDate) {
        this.endDate = startDate;
        notifyDateRange(this.startDate, startDate);
    }

    @Override
    public SimpleDate getEndDate() {
        return startDate;
    }

    @Override
    public void setEndDate(SimpleDate endDate) {
        this.startDate = endDate;
        notifyDateRange(endDate, this.endDate);
    }

    @Override
    protected int getContentId() {
        return R.id.progressBar;
    }
}
