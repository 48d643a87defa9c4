/*
 * Shows medical and lifestyle history records in a RecyclerView that grows as the user scrolls,
 * and opens a detail dialog for the tapped record. The hosting MedicalLifestyleHistoryListActivity
 * owns the data: this view asks it for items by passing the current adapter size, first in
 * initViews and again whenever the endless scroll listener wants more, and the activity hands
 * results back through addItems. Taps arrive through the ChildMedicationListener callback, are
 * resolved against the activity's item list, and are routed to a dialog type chosen by the
 * record's class.
 */
package com.tallevan.sehatkahani.views.activities;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tallevan.sehatkahani.activities.MedicalLifestyleHistoryListActivity;
import com.tallevan.sehatkahani.adapters.MedicalHistoryAdapter;
import com.tallevan.sehatkahani.components.TextView;
import com.tallevan.sehatkahani.dialogs.base.BaseDialogFragment;
import com.tallevan.sehatkahani.entities.ActivityPhysicalSocial;
import com.tallevan.sehatkahani.entities.Allergy;
import com.tallevan.sehatkahani.entities.ChildMedication;
import com.tallevan.sehatkahani.entities.FamilyHistory;
import com.tallevan.sehatkahani.entities.Immunization;
import com.tallevan.sehatkahani.entities.Medication;
import com.tallevan.sehatkahani.entities.PastDisease;
import com.tallevan.sehatkahani.entities.SurgicalTreatment;
import com.tallevan.sehatkahani.listeners.ChildMedicationListener;
import com.tallevan.sehatkahani.listeners.EndlessScrollListener;
import com.tallevan.sehatkahani.views.fragments.AllergyDetailDialog;
import com.tallevan.sehatkahani.views.fragments.FamilyHistoryDialogFragment;
import com.tallevan.sehatkahani.views.fragments.ImmunizationDetailDialog;
import com.tallevan.sehatkahani.views.fragments.LifestyleDialogFragment;
import com.tallevan.sehatkahani.views.fragments.MedicationDialogFragment;
import com.tallevan.sehatkahani.views.fragments.PastDiseaseFragment;
import com.tallevan.sehatkahani.views.fragments.SurgicalTreatmentDialogFragment;
import com.sehatkahani.app.R;
import com.talleno.android.interfaces.ScreenHost;
import com.talleno.android.views.BaseFragment;

import java.util.List;

public class MedicalLifestyleHistoryListView extends BaseFragment implements ChildMedicationListener {

    private RecyclerView recyclerView;
    private MedicalHistoryAdapter adapter;
    private LinearLayoutManager layoutManager;
    private EndlessScrollListener scrollListener;
    private TextView titleText;

    public MedicalLifestyleHistoryListView(ScreenHost host) {
        super(host);
    }

    /**
     * Returns the progress-bar layout id, not the list id, as this fragment's content view.
     */
    @Override
    protected int getContentId() {
        return R.id.layoutProgressBar;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_medical_lifestyle_history_activity;
    }

    /**
     * initRecyclerView must come first because it assigns titleText and adapter, which the next
     * lines use. The first request passes the adapter size, which is 0 since the adapter starts
     * empty.
     */
    @Override
    public void initViews() {
        initRecyclerView();
        titleText.setText(((MedicalLifestyleHistoryListActivity) host).getScreenTitle());
        showContent();
        ((MedicalLifestyleHistoryListActivity) host).onItemAction(adapter.items.size());
    }

    @Override
    public void setupListeners() {
        // Each load-more event asks the activity for more using the current item count, e.g. after
        // a first batch of 20 items it passes 20; currentPage is not used.
        scrollListener = new EndlessScrollListener(layoutManager) {
            @Override
            public boolean onLoadMore(int currentPage) {
                ((MedicalLifestyleHistoryListActivity) host).onItemAction(adapter.items.size());
                return true;
            }
        };
        recyclerView.addOnScrollListener(scrollListener);
    }

    /**
     * The record's id is used as an index into the activity's item list, so ids must match list
     * positions, e.g. id 3 opens the fourth item.
     */
    @Override
    public void onSelected(ChildMedication selectedObj) {
        showDetailDialog(((MedicalLifestyleHistoryListActivity) host).getItems().get(selectedObj.getId()));
    }

    private void initRecyclerView() {
        recyclerView = (RecyclerView) findView(R.id.recyclerViewMedication);
        titleText = (TextView) findView(R.id.txtTitle);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new MedicalHistoryAdapter(this);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Picks the dialog class from the record's runtime type and passes the record under
     * keySelectedObj with ViewType set to view; each branch casts to the matching entity so it can
     * be stored as a Parcelable.
     */
    private void showDetailDialog(Object selectedItem) {
        BaseDialogFragment dialogFragment = null;

        Bundle bundle = new Bundle();
        bundle.putString("ViewType", "view");
        if (selectedItem instanceof Allergy) {
            dialogFragment = new AllergyDetailDialog();
            bundle.putParcelable("keySelectedObj", (Allergy) selectedItem);
        } else if (selectedItem instanceof SurgicalTreatment) {
            dialogFragment = new SurgicalTreatmentDialogFragment();
            bundle.putParcelable("keySelectedObj", (SurgicalTreatment) selectedItem);
        } else if (selectedItem instanceof PastDisease) {
            dialogFragment = new PastDiseaseFragment();
            bundle.putParcelable("keySelectedObj", (PastDisease) selectedItem);
        } else if (selectedItem instanceof Immunization) {
            dialogFragment = new ImmunizationDetailDialog();
            bundle.putParcelable("keySelectedObj", (Immunization) selectedItem);
        } else if (selectedItem instanceof FamilyHistory) {
            dialogFragment = new FamilyHistoryDialogFragment();
            bundle.putParcelable("keySelectedObj", (FamilyHistory) selectedItem);
        } else if (selectedItem instanceof ActivityPhysicalSocial) {
            dialogFragment = new LifestyleDialogFragment();
            bundle.putParcelable("keySelectedObj", (ActivityPhysicalSocial) selectedItem);
        } else if (selectedItem instanceof Medication) {
            dialogFragment = new MedicationDialogFragment();
            bundle.putParcelable("keySelectedObj", (Medication) selectedItem);
        }

        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        dialogFragment.setArguments(bundle);
        // Any dialog already shown under the KEY_DIALOG tag is removed in the same transaction, so
        // only one detail dialog stays open; adding to the back stack lets Back pop the change.
        Fragment prevFragment = getActivity().getSupportFragmentManager().findFragmentByTag("KEY_DIALOG");
        if (prevFragment != null) {
            fragmentTransaction.remove(prevFragment);
        }
        fragmentTransaction.addToBackStack(null);
        dialogFragment.show(fragmentTransaction, "KEY_DIALOG");
    }

    /**
     * Appends a batch; on the first batch (adapter empty before adding) it calls hideContent, and
     * later batches skip it. notifyDataSetChanged redraws the whole list rather than just the
     * inserted range.
     */
    public void addItems(List items) {
        if (adapter.items.size() == 0) {
            hideContent();
        }
        adapter.items.addAll(items);
        adapter.notifyDataSetChanged();
    }
}
