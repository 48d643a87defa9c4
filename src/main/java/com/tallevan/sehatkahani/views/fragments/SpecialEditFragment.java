/*
 * Shows a host EditScheduleFragment's special schedule edits in a list and forwards add, edit and
 * delete actions to that host. refreshList empties the adapter and asks the host to load the
 * schedule; showSpecialEditList then fills it, splitting any available entry whose slots exceed
 * the day limit into two entries, the second moved to the next day. Adding and editing start
 * SpecialEntryActivity with request code 29, and an OK result for that code reloads the list.
 * Every host call is skipped when the host is not an EditScheduleFragment.
 */
package com.tallevan.sehatkahani.views.fragments;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.tallevan.sehatkahani.activities.SpecialEntryActivity;
import com.tallevan.sehatkahani.adapters.SpecialEditAdapter;
import com.tallevan.sehatkahani.config.AppConfig;
import com.tallevan.sehatkahani.entities.SpecialEditData;
import com.tallevan.sehatkahani.fragments.EditScheduleFragment;
import com.tallevan.sehatkahani.interfaces.SpecialEditListener;
import com.tallevan.sehatkahani.utils.DialogHelper;
import com.tallevan.sehatkahani.utils.DateTimeHelper;
import com.tallevan.sehatkahani.utils.TimeSlotUtils;
import com.tallevan.sehatkahani.views.BaseScreenView;
import com.sehatkahani.app.R;
import com.talleno.android.interfaces.ScreenHost;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class SpecialEditFragment extends BaseScreenView implements SpecialEditListener {

    private RecyclerView recyclerView;
    private View addButton, notFoundView;
    /**
     * Created with the fragment itself as its SpecialEditListener, so delete and edit taps on rows
     * come back to onDeleteClick and onEditClick.
     */
    private SpecialEditAdapter adapter = new SpecialEditAdapter(this);

    public SpecialEditFragment(ScreenHost host) {
        super(host);
    }

    /**
     * Returns null for any other host type, so each caller checks for null before using it.
     */
    private EditScheduleFragment getHostFragment() {

        if (host instanceof EditScheduleFragment)
            return (EditScheduleFragment) host;

        return null;
    }

    /**
     * The old items must be cleared here, because showSpecialEditList appends with addAll; without
     * it a reload would show entries twice.
     */
    private void refreshList() {

        //-- Remove all items from the list and call notifyDataSetChanged
        adapter.items.clear();
        adapter.notifyDataSetChanged();

        //-- Get special edit list
        if (getHostFragment() != null)
            getHostFragment().loadCustomSchedule();
    }

    /**
     * The dialog and button arguments are ignored; confirming only hands the entry to the host.
     */
    private void onDeleteConfirmed(SpecialEditData data, DialogInterface dialogInterface, int which) {

        if (getHostFragment() != null)
            getHostFragment().postSpecialEdit(data);
    }

    /**
     * Request code 29 is the one handleActivityResult waits for before it reloads.
     */
    private void onAddClicked(View view) {

        if (getHostFragment() != null)
            getHostFragment().openActivityForResult(SpecialEntryActivity.class, 29);
    }

    /**
     * Adds one calendar day in the default time zone, keeping the time of day and rolling over
     * month and year ends. Example: the last day of January at 10:00 becomes the first of February
     * at 10:00.
     */
    public long addOneDay(long millis) {
        Date date = new Date(millis);
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.add(Calendar.DATE, 1);
        return c.getTimeInMillis();
    }

    /**
     * The views must be found before refreshList runs, since a response may touch notFoundView.
     */
    private void bindViews() {

        //-- Initiate views
        recyclerView = (RecyclerView) findView(R.id.rvSpecialEdit);
        addButton = findView(R.id.fabAdd);
        notFoundView = findView(R.id.tvNotFound);

        //-- Get special edit list
        refreshList();
    }

    @Override
    public void showLoading() {
        // The not-found view is hidden while loading so it does not show over the progress
        // indicator.
        super.showLoading();

        //-- Hide the not found view
        notFoundView.setVisibility(View.INVISIBLE);
    }

    @Override
    protected int getContentId() {
        return R.id.progressBar;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_special_edit_fragment;
    }

    @Override
    protected void initViews() {

        //-- Initiate views
        bindViews();

        //-- Set adapter
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void setupListeners() {
        addButton.setOnClickListener(this::onAddClicked);
    }

    @Override
    public void onDeleteClick(SpecialEditData data) {
        // Deletion waits for the user to confirm this dialog; dismissing it does nothing.
        DialogHelper.showConfirmDialog(getActivity(), getString(R.string.delete_special_edit), (dialogInterface, which) -> {
            onDeleteConfirmed(data, dialogInterface, which);
        });
    }

    @Override
    public void onEditClick(SpecialEditData data) {
        // Without an activity the intent cannot be built, so the tap is ignored.
        if (getActivity() == null) {
            return;
        }
        Intent intent = new Intent(getActivity(), SpecialEntryActivity.class);
        // The edited entry travels under extraSpecialEditData and uses the same request code 29 as
        // adding, so saving either way reloads the list.
        intent.putExtra("extraSpecialEditData", data);


        if (getHostFragment() != null) {
            getHostFragment().startActivityForResult(intent, 29);
        }
    }

    public void removeSpecialEdit(SpecialEditData data) {
        // The entry must be in the list: indexOf matches with equals and returns -1 otherwise, and
        // remove(-1) then throws.
        int index = adapter.items.indexOf(data);
        adapter.items.remove(index);
        adapter.notifyItemRemoved(index);

        //-- Toggle the not found view based on list size
        notFoundView.setVisibility(adapter.items.size() == 0 ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Unavailable entries and available ones within the day limit pass through unchanged. An
     * available entry over the limit keeps the slots that fit that day, and a copy takes the rest
     * on the following day; each half is kept only if it still has consultations.
     */
    public void showSpecialEditList(List list) {
        try {

            ArrayList dataSource = new ArrayList<>();
            for (Object object : list) {

                // A non-SpecialEditData element throws here, which goes to the catch below.
                // Earlier entries may already have been changed in place by then, but neither the
                // adapter nor AppConfig is updated.
                SpecialEditData data = (SpecialEditData) object;

                //-- Add the entry as it is if the entry is unavailable in special edit
                if (!data.isAvailable()) {
                    dataSource.add(data);

                } else {

                    //-- Check the time slot
                    if (DateTimeHelper.exceedsDayLimit(data.getTimeStart(), data.getDuration(), data.getConsultationCount())) {

                        //-- Create a new copy of the old model
                        SpecialEditData endSpecialEditData = new SpecialEditData(data.getDateStart(),
                                data.getDateEnd(), data.getTimeStart(), data.getDuration(),
                                data.getConsultationCount(), data.getTimeEnd());

                        // The copy's cluster id is the original's with a leading minus, for
                        // example 7 becomes -7.
                        endSpecialEditData.setClusterId("-" + data.getClusterId());
                        // The copy keeps the original end time, normalized; only its start time
                        // changes below.
                        endSpecialEditData.setTimeEnd(TimeSlotUtils.normalizeTime(data.getTimeEnd()));

                        // The map supplies the original's new end time and count (timeEnd,
                        // consultationCount) and the copy's start time and count (timeStart,
                        // totalConsultationCount).
                        HashMap updatedTimes = DateTimeHelper.buildConsultationSlots(data.getTimeStart(), data.getDuration(),
                                data.getConsultationCount());

                        //-- Set the time end of the original entry
                        data.setTimeEnd(TimeSlotUtils.normalizeTime((Integer) updatedTimes.get("timeEnd")));
                        // The original entry is changed in place, so the object in the caller's
                        // list changes as well.
                        data.setConsultationCount((Integer) updatedTimes.get("consultationCount"));

                        //-- Set the time start of the copy
                        endSpecialEditData.setTimeStart(TimeSlotUtils.normalizeTime((Integer) updatedTimes.get("timeStart")));

                        //-- Move the copy to the next day
                        endSpecialEditData.setDateStart(addOneDay(endSpecialEditData.getDateStart()));
                        // Both the start and end dates move forward, so the copy covers the
                        // following day.
                        endSpecialEditData.setDateEnd(addOneDay(endSpecialEditData.getDateEnd()));

                        //-- Set the consultation count of the copy
                        endSpecialEditData.setConsultationCount((Integer) updatedTimes.get("totalConsultationCount"));

                        //-- Add the entries that still have consultations
                        if (data.getConsultationCount() > 0) {
                            // A half with zero consultations is dropped, so a split can leave one
                            // entry or none.
                            dataSource.add(data);
                        }
                        if (endSpecialEditData.getConsultationCount() > 0) {
                            dataSource.add(endSpecialEditData);
                        }
                    } else {
                        dataSource.add(data);
                    }
                }
            }

            //-- Store the processed list in the app config
            AppConfig.getInstance().setBannerItems(new ArrayList(dataSource));

            //-- Set view visibility
            notFoundView.setVisibility(dataSource.size() == 0 ? View.VISIBLE : View.INVISIBLE);

            //-- Notify adapter of the model insertion
            adapter.items.addAll(new ArrayList(dataSource));
            // Items are appended, not replaced, so refreshList must clear them first; a copy of
            // the same processed list is also stored in AppConfig as banner items.
            adapter.notifyDataSetChanged();

        } catch (Exception e) {
            // Any failure in processing shows a generic error toast and leaves the list as it was.
            showShortToast(getString(R.string.error_message));
        }
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        super.handleActivityResult(requestCode, resultCode, data);

        // Only an OK result for request code 29 reloads the list; a cancelled entry screen leaves
        // it unchanged.
        if (requestCode == 29 && resultCode == Activity.RESULT_OK) {
            refreshList();
        }
    }
}
