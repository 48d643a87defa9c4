/*
 * Shows the consultation requests of a host that must be a ConsultationRequestFragment; every host
 * access is cast to that type. The adapter wraps the host's own getRequests() list, so this class
 * clears or appends to that list and then calls notifyDataSetChanged. Loading is handed to the
 * host through fetchPendingRequests(offset), where the offset is the current list size. Results
 * come back through the public showConsultations and showEmptyState methods. Adapter callbacks
 * reach onSuccess and onError: onError marks a consultation selected and shows the accept button,
 * and onSuccess opens a request dialog.
 */
package com.tallevan.sehatkahani.views.fragments;

import android.os.BaseBundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.tallevan.sehatkahani.adapters.ConsultationAdapter;
import com.tallevan.sehatkahani.components.TextView;
import com.tallevan.sehatkahani.dialogs.ConsultationRequestDialog;
import com.tallevan.sehatkahani.entities.Consultation;
import com.tallevan.sehatkahani.fragments.ConsultationRequestFragment;
import com.tallevan.sehatkahani.listeners.EndlessScrollListener;
import com.tallevan.sehatkahani.listeners.ObjectListener;
import com.tallevan.sehatkahani.utils.AppPreferences;
import com.tallevan.sehatkahani.utils.NotificationHelper;
import com.sehatkahani.app.R;
import com.talleno.android.interfaces.ScreenHost;
import com.talleno.android.views.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class ConsultationListFragment extends BaseFragment implements ObjectListener {
    /**
     * Set by onError and cleared by reloadConsultations; onSuccess opens a dialog only when this
     * is null or has the same id.
     */
    Consultation selectedConsultation;
    /**
     * Lets onResume skip the first resume, since initViews has already started a load.
     */
    boolean firstResume = true;
    private Button acceptButton;

    private RecyclerView recyclerView;

    private LinearLayoutManager layoutManager;
    private ConsultationAdapter consultationAdapter;
    private EndlessScrollListener scrollListener;
    private SwipeRefreshLayout refreshLayout;
    /**
     * True from reloadConsultations until showConsultations runs; a pull-to-refresh arriving
     * meanwhile only stops the spinner.
     */
    private boolean reloading = false;
    private TextView descriptionText;

    public ConsultationListFragment(ScreenHost host) {
        super(host);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_consultation_list;
    }

    @Override
    protected void initViews() {
        findViews();

        // Needs the host to be a ConsultationRequestFragment, or the cast throws. If the arguments
        // carry "consultationStatus", that status is loaded; otherwise pending requests load from
        // offset 0.
        final BaseBundle bundle = ((ConsultationRequestFragment) host).getArguments();
        if (bundle != null && bundle.containsKey("consultationStatus")) {
            // Load consultations with the status passed in the arguments
            ((ConsultationRequestFragment) host).updateStatus(bundle.getString("consultationStatus"));
        } else ((ConsultationRequestFragment) host).fetchPendingRequests(0);
    }

    private void findViews() {
        recyclerView = (RecyclerView) findView(R.id.recyclerViewConsultation);
        refreshLayout = (SwipeRefreshLayout) findView(R.id.refreshLayout);
        acceptButton = (Button) findView(R.id.btnAcceptRequest);
        descriptionText = (TextView) findView(R.id.txtDesc);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        // The adapter shares the host's list instead of a copy, so later changes to getRequests()
        // show up only after notifyDataSetChanged.
        consultationAdapter = new ConsultationAdapter(((ConsultationRequestFragment) host).getRequests(), this);
        recyclerView.setAdapter(consultationAdapter);

    }

    @Override
    public void onResume() {
        super.onResume();

        // Later resumes, such as returning from another screen, reload the list from the start.
        if (!firstResume) {
            reloadConsultations();

        } else {
            firstResume = false;
        }
    }

    /**
     * Hides both the list and the accept button and stops the refresh spinner, leaving only the
     * description text.
     */
    public void showEmptyState() {
        refreshLayout.setRefreshing(false);
        acceptButton.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        descriptionText.setVisibility(View.VISIBLE);
    }

    @Override
    protected int getContentId() {
        return R.id.progressBar;
    }

    @Override
    protected void setupListeners() {
        acceptButton.setOnClickListener(this::onAcceptClicked);
        refreshLayout.setOnRefreshListener(() -> {
            onRefreshRequested();
        });
        // Ignores the offset argument and passes the current list size instead. For example, with
        // 20 requests loaded, the next fetch starts at 20.
        scrollListener = new EndlessScrollListener(layoutManager, refreshLayout) {
            @Override
            public boolean onLoadMore(int offset) {
                ((ConsultationRequestFragment) host).fetchPendingRequests(((ConsultationRequestFragment) ConsultationListFragment.this.host).getRequests().size());
                return true;
            }
        };
        recyclerView.addOnScrollListener(scrollListener);
    }

    private void onAcceptClicked(View view) {
        try {
            // Any failure while cancelling stored notifications is printed and swallowed, so the
            // button is still hidden and the status update still runs.
            for (Integer id : (ArrayList<Integer>) AppPreferences.getNotificationIds()) {
                NotificationHelper.cancelNotification(id);
            }
            AppPreferences.clearNotificationIds();
        } catch (Exception e) {
            e.printStackTrace();
        }
        acceptButton.setVisibility(View.GONE);
        ((ConsultationRequestFragment) host).updateStatus("Active");
    }

    private void onRefreshRequested() {
        // A refresh gesture while a reload is still running cancels the spinner and clears the
        // flag instead of starting a second fetch.
        if (!reloading) {
            reloadConsultations();
        } else {
            reloading = false;
            refreshLayout.setRefreshing(false);
        }
    }

    public void reloadConsultations() {
        selectedConsultation = null;
        // The host list is cleared and the adapter notified before fetching, so the offset
        // computed below is 0 and the first page is requested again.
        reloading = true;
        ((ConsultationRequestFragment) host).getRequests().clear();
        consultationAdapter.notifyDataSetChanged();
        ((ConsultationRequestFragment) host).fetchPendingRequests(((ConsultationRequestFragment) host).getRequests().size());
        // Resets the endless-scroll listener so paging can start again from the reloaded first
        // page.
        scrollListener.resetState();
    }

    public void showConsultations(List consultations) {
        descriptionText.setVisibility(View.GONE);
        acceptButton.setVisibility(View.GONE);

        recyclerView.setVisibility(View.VISIBLE);
        // A null result leaves the list untouched but still clears the reloading flag and the
        // spinner.
        if (consultations != null) {
            ArrayList<Consultation> consultationList = ((ConsultationRequestFragment) host).getRequests();
            // An empty list takes every item at once. A non-empty one adds only items not already
            // present, as judged by Consultation.equals, and logs each skipped duplicate.
            if (!consultationList.isEmpty()) {
                for (Consultation consultation : (List<Consultation>) consultations) {
                    if (!consultationList.contains(consultation)) {
                        consultationList.add(consultation);
                    } else Log.e("TAG", "contain samee");
                }
            } else
                consultationList.addAll(consultations);
            consultationAdapter.notifyDataSetChanged();
        }
        reloading = false;
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void onSuccess(Object item) {
        Consultation consultation = (Consultation) item;
        if (selectedConsultation == null) {
            showConsultationDialog(consultation, false);
            return;
        }

        // A callback for a different consultation than the selected one is ignored.
        if (selectedConsultation.getId() != consultation.getId()) {
            return;
        }
        showConsultationDialog(consultation, false);
    }

    @Override
    public void onError(Object item) {
        // Marks the item enabled, records it here and on the host, and reveals the accept button
        // that onAcceptClicked acts on.
        selectedConsultation = (Consultation) item;
        selectedConsultation.setEnabled(true);
        consultationAdapter.notifyDataSetChanged();
        ((ConsultationRequestFragment) host).setSelectedConsultation((Consultation) item);
        acceptButton.setVisibility(View.VISIBLE);
    }

    private void showConsultationDialog(Consultation consultation, boolean isRejection) {
        ConsultationRequestDialog consultationRequestDialog = new ConsultationRequestDialog();
        consultationRequestDialog.setConsultation(consultation, isRejection);
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        // Removes any earlier dialog tagged "dialog" in the same transaction, so only one request
        // dialog is shown at a time.
        Fragment prev = getActivity().getSupportFragmentManager().findFragmentByTag("dialog");
        if (prev != null) {
            fragmentTransaction.remove(prev);
        }
        // Adding the transaction to the back stack lets a back press pop the dialog.
        fragmentTransaction.addToBackStack(null);

        consultationRequestDialog.show(fragmentTransaction, "dialog");
    }
}
