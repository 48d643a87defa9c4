/*
 * Lists past appointments in a RecyclerView with pull-to-refresh and endless scrolling. Loading is
 * delegated to the host PastAppointmentFragment, which receives the current list size as an
 * offset. The host hands results back through onAppointmentsLoaded, where they are appended.
 * Selecting an entry opens PastAppointmentDetailActivity with that appointment as an extra.
 */
package com.tallevan.sehatkahani.views.fragments;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.tallevan.sehatkahani.activities.PastAppointmentDetailActivity;
import com.tallevan.sehatkahani.adapters.PastAppointmentAdapter2;
import com.tallevan.sehatkahani.components.TextView;
import com.tallevan.sehatkahani.entities.PastAppointment;
import com.tallevan.sehatkahani.fragments.PastAppointmentFragment;
import com.tallevan.sehatkahani.listeners.EndlessScrollListener;
import com.tallevan.sehatkahani.listeners.PastAppointmentListener;
import com.sehatkahani.app.R;
import com.talleno.android.interfaces.ScreenHost;
import com.talleno.android.views.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class PastAppointmentsFragment extends BaseFragment implements PastAppointmentListener {
  private RecyclerView recyclerView;

  private LinearLayoutManager layoutManager;

  private PastAppointmentAdapter2 adapter;

  /**
   * The adapter holds this same list, so appending to it and calling notifyDataSetChanged updates
   * the rows in place.
   */
  private List appointments;

  private TextView emptyMessageView;


  private SwipeRefreshLayout refreshLayout;

  private EndlessScrollListener scrollListener;

  /**
   * Set only by refreshAppointments and cleared when results arrive, so a second pull cannot start
   * while a refresh is pending.
   */
  private boolean isLoading = false;

  public PastAppointmentsFragment(ScreenHost host) {
    super(host);
  }


  @Override
  protected int getLayoutId() {
    return R.layout.fragment_past_appointment;
  }

  @Override
  protected void initViews() {
    bindViews();

    //Fetch PastAppointments for 1st page.
    ((PastAppointmentFragment) host).loadAppointments(0);
  }

  @Override
  protected void setupListeners() {
    refreshLayout.setOnRefreshListener(() -> refreshAppointments());

    // onLoadMore ignores the page number and passes the number of rows already held; with 20 rows
    // loaded, the next request starts at offset 20.
    scrollListener = new EndlessScrollListener(layoutManager, refreshLayout) {
      @Override
      public boolean onLoadMore(int page) {
        ((PastAppointmentFragment) host).loadAppointments(appointments.size());
        return true;
      }
    };

    recyclerView.addOnScrollListener(scrollListener);
  }

  @Override
  protected int getContentId() {
    return R.id.layoutProgressBar;
  }

  private void bindViews() {
    appointments = new ArrayList();

    recyclerView = (RecyclerView) findView(R.id.recyclerViewPastAppointment);

    refreshLayout = (SwipeRefreshLayout) findView(R.id.refreshLayout);

    layoutManager = new LinearLayoutManager(getActivity());
    recyclerView.setLayoutManager(layoutManager);

    adapter = new PastAppointmentAdapter2(appointments, this);

    recyclerView.setAdapter(adapter);

    emptyMessageView = (TextView) findView(R.id.tvMessage);
  }


  /**
   * Rows are appended, never replaced. A null or empty result leaves the list unchanged, and the
   * empty message appears only when nothing has been loaded at all.
   */
  public void onAppointmentsLoaded(List appointments) {
    refreshLayout.setRefreshing(false);
    isLoading = false;

    if (appointments != null && appointments.size() > 0) {
      this.appointments.addAll(appointments);
      adapter.notifyDataSetChanged();
      recyclerView.setVisibility(View.VISIBLE);
      emptyMessageView.setVisibility(View.GONE);
    }

    if (this.appointments == null || this.appointments.size() == 0) {
      showEmptyMessage();
    }

  }

  private void showEmptyMessage() {
    recyclerView.setVisibility(View.GONE);
    emptyMessageView.setText(getString(R.string.no_past_appointment_found));
    emptyMessageView.setVisibility(View.VISIBLE);
  }

  /**
   * Clears the rows and resets the scroll listener's paging state before reloading, so page is
   * always 0 here.
   */
  private void refreshAppointments() {
    if (isLoading) return;

    isLoading = true;

    appointments.clear();

    scrollListener.resetState();
    adapter.notifyDataSetChanged();

    int page = appointments.size();

    ((PastAppointmentFragment) host).loadAppointments(page);
  }

  @Override
  public void onSelected(PastAppointment appointment) {
    // The appointment is put under "keyPastAppointment", and the activity is started from the host
    // fragment.
    Intent intent = new Intent(host.getActivity(), PastAppointmentDetailActivity.class);
    intent.putExtra("keyPastAppointment", appointment);
    ((PastAppointmentFragment) host).startActivity(intent);
  }
}
