/*
 * Presents a paged list of appointments for PastAppointmentsFragment through a view binding, and
 * swaps between that list, a text empty state and a patient-only prompt that opens doctor search.
 * The fragment owns paging and refresh: this view reads canLoadMore, calls
 * fetchAppointments(false) when the user scrolls to the bottom, and calls refresh on
 * pull-to-refresh. The fragment in turn calls setAdapter, showList, setEmptyState and
 * stopRefreshing. The scroll listener and setAdapter both use the layout manager that initViews
 * creates, so they depend on it having run.
 */
package com.tallevan.sehatkahani.views.fragments;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tallevan.sehatkahani.activities.SearchDoctorsActivity;
import com.tallevan.sehatkahani.adapters.PastAppointmentAdapter;
import com.tallevan.sehatkahani.databinding.AppointmentByStatusBinding;
import com.tallevan.sehatkahani.fragments.PastAppointmentsFragment;
import com.tallevan.sehatkahani.manager.SessionManager;
import com.tallevan.sehatkahani.views.BaseScreenView;
import com.sehatkahani.app.R;
import com.talleno.android.utilities.StringUtils;

public class AppointmentsView extends BaseScreenView {
    /**
     * Created in initViews and attached to the list in setAdapter; the scroll listener reads its
     * counts, so it must be the manager the list actually uses.
     */
    private LinearLayoutManager layoutManager;
    private final AppointmentByStatusBinding binding;
    private final PastAppointmentsFragment fragment;

    public AppointmentsView(PastAppointmentsFragment fragment, AppointmentByStatusBinding binding) {
        super(fragment, binding);
        this.fragment = fragment;
        this.binding = binding;
    }

    @Override
    protected int getLayoutId() {
        // Returns -1 rather than a layout id; every view here is reached through the binding given
        // to the constructor.
        return -1;
    }

    @Override
    protected void initViews() {
        layoutManager = new LinearLayoutManager(fragment.requireContext());
    }

    @Override
    protected void setupListeners() {
        binding.listAppointments.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@androidx.annotation.NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Only downward scrolls (positive dy) can trigger paging, so scrolling back up
                // never fetches.
                if (dy > 0) {
                    int pastItems = layoutManager.getChildCount();
                    int totalItms = layoutManager.getItemCount();
                    int visibleItms = layoutManager.findFirstVisibleItemPosition();

                    // load the next page once the end of the list is reached
                    if (fragment.canLoadMore()) {
                        // Example: 6 children on screen with the first visible at position 14
                        // gives 20, which meets a total of 20 and requests the next page; with a
                        // total of 21 it waits.
                        if ((pastItems + visibleItms) >= totalItms) {
                            fragment.fetchAppointments(false);
                        }
                    }
                }
            }
        });

        binding.refreshLayout.setOnRefreshListener(fragment::refresh);
        binding.constraintNoUpcoming.setOnClickListener(this::onAddClick);
    }
    private void onAddClick(View view) {
        fragment.openActivity(SearchDoctorsActivity.class);
    }
    public void setAdapter(PastAppointmentAdapter listAdapter){
        binding.listAppointments.setLayoutManager(layoutManager);
        binding.listAppointments.setAdapter(listAdapter);
    }

    public void setEmptyState(boolean isSet) {
        // The tap-to-search prompt is shown only to patients; other users, and any call with isSet
        // false, get the text message instead.
        if (isSet && SessionManager.getInstance().isPatient()) {
            binding.constraintNoUpcoming.setVisibility(View.VISIBLE);
            binding.listAppointments.setVisibility(View.GONE);
        } else {
            String msg = fragment.getDefaultErrorMessage();
            // A blank error message from the fragment falls back to the generic no-appointments
            // string.
            if(StringUtils.isBlank(msg)) msg = fragment.getString(R.string.no_appointments_found);
            binding.emptyText.setText(msg);
            binding.emptyText.setVisibility(View.VISIBLE);
            binding.listAppointments.setVisibility(View.GONE);
        }
    }

    /**
     * setEmptyState never hides either empty state itself, so this must be called once data
     * arrives.
     */
    public void showList() {
        binding.emptyText.setVisibility(View.GONE);
        binding.constraintNoUpcoming.setVisibility(View.GONE);
        binding.listAppointments.setVisibility(View.VISIBLE);
    }

    public void stopRefreshing() {
        binding.refreshLayout.setRefreshing(false);
    }
}
