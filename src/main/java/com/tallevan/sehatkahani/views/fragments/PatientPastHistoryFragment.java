/*
 * Lists one kind of patient past history (past disease, surgical treatment, allergy, immunization
 * or family history), picked by the host PastHistoryFragment's title, which every switch in the
 * class compares against. The host does all loading: initViews, pull-to-refresh and endless scroll
 * ask it for a page at an offset and for lookup lists, and the results arrive through showItems
 * and onLoaded. Item taps open view, edit or add dialogs whose Bundle carries the selected object
 * and the cached lookups. Form dialogs get this fragment as their listener, so their submit
 * callbacks are forwarded to the host's save methods. A delete records the item so that
 * removeSelectedItem can drop it afterwards.
 */
package com.tallevan.sehatkahani.views.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.tallevan.sehatkahani.adapters.PastHistoryAdapter;
import com.tallevan.sehatkahani.components.TextView;
import com.tallevan.sehatkahani.entities.Allergy;
import com.tallevan.sehatkahani.entities.FamilyHistory;
import com.tallevan.sehatkahani.entities.Immunization;
import com.tallevan.sehatkahani.entities.PastDisease;
import com.tallevan.sehatkahani.entities.PatientPastHistory;
import com.tallevan.sehatkahani.entities.SurgicalTreatment;
import com.tallevan.sehatkahani.fragments.PastHistoryFragment;
import com.tallevan.sehatkahani.interfaces.AllergyCallback;
import com.tallevan.sehatkahani.interfaces.ArrayListLoadCallback;
import com.tallevan.sehatkahani.interfaces.CompletionCallback;
import com.tallevan.sehatkahani.interfaces.FamilyHistoryCallback;
import com.tallevan.sehatkahani.interfaces.ImmunizationCallback;
import com.tallevan.sehatkahani.interfaces.PastDiseaseCallback;
import com.tallevan.sehatkahani.interfaces.SurgicalTreatmentCallback;
import com.tallevan.sehatkahani.listeners.EndlessScrollListener;
import com.tallevan.sehatkahani.listeners.SelectionListener;
import com.tallevan.sehatkahani.service.input.AllergyInput;
import com.tallevan.sehatkahani.service.input.FamilyHistoryInput;
import com.tallevan.sehatkahani.service.input.ImmunizationInput;
import com.tallevan.sehatkahani.service.input.PastDiseaseInput;
import com.tallevan.sehatkahani.service.input.SurgicalTreatmentInput;
import com.tallevan.sehatkahani.utils.DialogFragmentUtils;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.sehatkahani.app.R;
import com.talleno.android.interfaces.ScreenHost;
import com.talleno.android.views.BaseFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PatientPastHistoryFragment extends BaseFragment implements SelectionListener, ArrayListLoadCallback, SurgicalTreatmentCallback, AllergyCallback, ImmunizationCallback, FamilyHistoryCallback, PastDiseaseCallback {
    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    private PastHistoryAdapter adapter;
    private FloatingActionButton addButton;
    private TextView emptyMessage;
    /**
     * Each lookup list stays null until onLoaded stores the matching category, and it is handed to
     * the add/update dialogs as stored.
     */
    private ArrayList allergyLookups;
    private ArrayList allergyReactionLookups;
    private ArrayList diseaseLookups;
    private ArrayList familyRelationLookups;
    private ArrayList vaccinationLookups;
    private ArrayList boosterLookups;
    /**
     * The dialog tags are passed to DialogFragmentUtils along with each dialog; there is one tag
     * per history type.
     */
    private final String surgicalTreatmentDialogTag = "surgicaltreatmentdialog";
    private final String pastDiseaseDialogTag = "pastdiseasedialog";
    private final String allergyDialogTag = "allergydialog";
    private final String immunizationDialogTag = "immunizationdialog";
    private final String familyHistoryDialogTag = "familyhistorydialog";
    private EndlessScrollListener scrollListener;
    private ArrayList surgeryLookups;
    /**
     * Holds the item most recently passed to onItemDelete. A second delete before
     * removeSelectedItem runs overwrites it.
     */
    private Object selectedItem;
    /**
     * Blocks overlapping pull-to-refresh loads. loadData sets it and only showItems clears it.
     */
    private boolean loading = false;
    /**
     * Set while a detail dialog is opening, and cleared 500 ms later by the posted runnable in
     * onItemView.
     */
    private boolean detailOpening = false;
    /**
     * Must equal one of the five case strings exactly; any other title makes every switch below
     * fall through and do nothing.
     */
    private String historyType;
    private List items;
    LinearLayoutManager layoutManager;

    /**
     * The host is cast to PastHistoryFragment unconditionally, so any other ScreenHost throws
     * ClassCastException here. historyType is fixed for the life of the fragment.
     */
    public PatientPastHistoryFragment(ScreenHost host) {
        super(host);
        this.historyType = ((PastHistoryFragment) host).getTitle();
    }

    /**
     * Returns null for other host types. Only the submit forwarders check it; every other method
     * casts host directly.
     */
    private PastHistoryFragment getHostFragment() {
        if (host instanceof PastHistoryFragment) {
            return (PastHistoryFragment) host;
        }
        return null;
    }

    /**
     * The same items list is handed to the adapter and later mutated in place, followed by
     * notifyDataSetChanged. layoutManager is created here because setupScrollListener passes it to
     * EndlessScrollListener.
     */
    private void setupViews() {
        items = new ArrayList();
        recyclerView = (RecyclerView) findView(R.id.recyclerViewSurgicalTreatment);
        refreshLayout = (SwipeRefreshLayout) findView(R.id.refreshLayout);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new PastHistoryAdapter(items, this);
        recyclerView.setAdapter(adapter);
        addButton = (FloatingActionButton) findView(R.id.fab);
        emptyMessage = (TextView) findView(R.id.tvMessage);
    }

    /**
     * Hides the adapter's loader row and redraws. It runs through scheduleRefresh so that it does
     * not execute during a layout pass.
     */
    private void resetAdapterState() {
        adapter.setShowLoader(false);
        adapter.notifyDataSetChanged();
    }

    private void onAddAllergyClick(View view) {
        openAllergyDialog(new AllergyFormFragment(), "add", null);
    }

    private void onAddSurgicalTreatmentClick(View view) {
        openSurgicalTreatmentDialog(new SurgicalTreatmentFragment(), "add", null);
    }

    private void onAddImmunizationClick(View view) {
        openImmunizationDialog(new ImmunizationFormFragment(), "add", null);
    }

    private void onAddPastDiseaseClick(View view) {
        openPastDiseaseDialog(new PastDiseaseFragment2(), "add", null);
    }

    private void onAddFamilyHistoryClick(View view) {

        openFamilyHistoryDialog(new FamilyHistoryDialogFragment2(), "add", null);
    }

    /**
     * Pull-to-refresh path. Clearing items first makes items.size() zero, so each load asks for
     * offset 0; for example, an Allergy refresh calls loadAllergies(0) plus the "allergy" and
     * "allergyReaction" lookups. If showItems is never called, loading stays true and further
     * refreshes are ignored.
     */
    private void loadData() {
        if (!loading) {
            loading = true;
            items.clear();
            adapter.notifyDataSetChanged();
            switch (historyType) {
                case "Past Disease":
                    ((PastHistoryFragment) host).loadPastDiseases(items.size());
                    ((PastHistoryFragment) host).loadLookups("disease", this);
                    break;
                case "Surgical Treatment":
                    ((PastHistoryFragment) host).loadSurgicalTreatments(items.size());
                    ((PastHistoryFragment) host).loadLookups("surgery", this);
                    break;
                case "Allergy":
                    ((PastHistoryFragment) host).loadAllergies(items.size());
                    ((PastHistoryFragment) host).loadLookups("allergy", this);
                    ((PastHistoryFragment) host).loadLookups("allergyReaction", this);
                    break;
                case "Immunization":
                    ((PastHistoryFragment) host).loadImmunizations(items.size());
                    ((PastHistoryFragment) host).loadLookups("vaccination", this);
                    ((PastHistoryFragment) host).loadLookups("booster", this);
                    break;
                case "Family History":
                    ((PastHistoryFragment) host).loadFamilyHistory(items.size());
                    ((PastHistoryFragment) host).loadLookups("disease", this);
                    ((PastHistoryFragment) host).loadLookups("familyRelation", this);
                    break;
            }
            hideContent();
        }
    }

    /**
     * All five open methods follow one pattern: the selected object goes under "keySelectedObj"
     * only when present, and the mode under "ViewType". For any mode other than "view", the cached
     * lookups are added and the dialog is cast to its form class to register this fragment, so
     * passing a detail dialog with "add" or "update" throws ClassCastException. The lookups may
     * still be null if their request has not returned.
     */
    private void openAllergyDialog(DialogFragment fragmentDialog, String viewType, Allergy selectedObj) {
        Bundle bundle = new Bundle();
        if (selectedObj != null) {
            bundle.putParcelable("keySelectedObj", selectedObj);
        }
        bundle.putString("ViewType", viewType);
        if (!viewType.equals("view")) {
            bundle.putParcelableArrayList("lookupDetails", allergyLookups);
            bundle.putParcelableArrayList("lookupDetails2", allergyReactionLookups);
            ((AllergyFormFragment) fragmentDialog).setListener(this);
        }
        DialogFragmentUtils.showFragmentDialog(allergyDialogTag, bundle, fragmentDialog, getActivity());
    }

    /**
     * Family history reuses diseaseLookups for "lookupDetails" and puts familyRelationLookups in
     * "lookupDetails2".
     */
    private void openFamilyHistoryDialog(DialogFragment fragmentDialog, String viewType, FamilyHistory selectedObj) {
        Bundle bundle = new Bundle();
        if (selectedObj != null) {
            bundle.putParcelable("keySelectedObj", selectedObj);
        }
        bundle.putString("ViewType", viewType);
        if (!viewType.equals("view")) {
            bundle.putParcelableArrayList("lookupDetails", diseaseLookups);
            bundle.putParcelableArrayList("lookupDetails2", familyRelationLookups);
            ((FamilyHistoryDialogFragment2) fragmentDialog).setActionListener(this);
        }
        DialogFragmentUtils.showFragmentDialog(familyHistoryDialogTag, bundle, fragmentDialog, getActivity());
    }

    /**
     * "lookupDetails" carries vaccinations and "lookupDetails2" carries boosters. In "view" mode
     * ImmunizationDetailDialog reads only "keySelectedObj".
     */
    private void openImmunizationDialog(DialogFragment fragmentDialog, String viewType, Immunization selectedObj) {
        Bundle bundle = new Bundle();
        if (selectedObj != null) {
            bundle.putParcelable("keySelectedObj", selectedObj);
        }
        bundle.putString("ViewType", viewType);
        if (!viewType.equals("view")) {
            bundle.putParcelableArrayList("lookupDetails", vaccinationLookups);
            bundle.putParcelableArrayList("lookupDetails2", boosterLookups);
            ((ImmunizationFormFragment) fragmentDialog).setSubmitListener(this);
        }
        DialogFragmentUtils.showFragmentDialog(immunizationDialogTag, bundle, fragmentDialog, getActivity());
    }

    /**
     * Past disease needs a single lookup list, so no "lookupDetails2" entry is written.
     */
    private void openPastDiseaseDialog(DialogFragment fragmentDialog, String viewType, PastDisease selectedObj) {
        Bundle bundle = new Bundle();
        if (selectedObj != null) {
            bundle.putParcelable("keySelectedObj", selectedObj);
        }
        bundle.putString("ViewType", viewType);
        if (!viewType.equals("view")) {
            bundle.putParcelableArrayList("lookupDetails", diseaseLookups);
            ((PastDiseaseFragment2) fragmentDialog).setListener(this);
        }
        DialogFragmentUtils.showFragmentDialog(pastDiseaseDialogTag, bundle, fragmentDialog, getActivity());
    }

    /**
     * Surgical treatment also passes one lookup list, the surgery category.
     */
    private void openSurgicalTreatmentDialog(DialogFragment fragmentDialog, String viewType, SurgicalTreatment selectedObj) {
        Bundle bundle = new Bundle();
        if (selectedObj != null) {
            bundle.putParcelable("keySelectedObj", selectedObj);
        }
        bundle.putString("ViewType", viewType);
        if (!viewType.equals("view")) {
            bundle.putParcelableArrayList("lookupDetails", surgeryLookups);
            ((SurgicalTreatmentFragment) fragmentDialog).setListener(this);
        }
        DialogFragmentUtils.showFragmentDialog(surgicalTreatmentDialogTag, bundle, fragmentDialog, getActivity());
    }

    @Override
    public void onItemDelete(Object data) {
        this.selectedItem = data;
            switch (historyType) {
                case "Past Disease":
                    ((PastHistoryFragment) host).deletePastDisease(((PastDisease) data).getId());
                    ((PastDisease) data).setShowProgressBar(true);
                    break;
                case "Surgical Treatment":
                    ((PastHistoryFragment) host).deleteSurgicalTreatment(((SurgicalTreatment) data).getId());
                    ((SurgicalTreatment) data).setShowProgressBar(true);
                    break;
                case "Allergy":
                    ((PastHistoryFragment) host).deleteAllergy(((Allergy) data).getId());
                    ((Allergy) data).setShowProgressBar(true);
                    break;
                case "Immunization":
                    ((PastHistoryFragment) host).deleteImmunization(((Immunization) data).getId());
                    ((Immunization) data).setShowProgressBar(true);
                    break;
                case "Family History":
                    ((PastHistoryFragment) host).deleteFamilyHistory(((FamilyHistory) data).getId());
                    ((FamilyHistory) data).setShowProgressBar(true);
                    break;
            }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected int getContentId() {
        return R.id.layoutProgressBar;
    }

    @Override
    public void onItemView(Object data) {
        if (!detailOpening) {
            detailOpening = true;
            switch (historyType) {
                case "Past Disease":
                    openPastDiseaseDialog(new PastDiseaseFragment(), "view", (PastDisease) data);
                    break;
                case "Surgical Treatment":
                    openSurgicalTreatmentDialog(new SurgicalTreatmentDialogFragment(), "view", (SurgicalTreatment) data);
                    break;
                case "Allergy":
                    openAllergyDialog(new AllergyDetailDialog(), "view", (Allergy) data);
                    break;
                case "Immunization":
                    openImmunizationDialog(new ImmunizationDetailDialog(), "view", (Immunization) data);
                    break;
                case "Family History":
                    openFamilyHistoryDialog(new FamilyHistoryDialogFragment(), "view", (FamilyHistory) data);
                    break;
            }
            // Ignore further taps briefly so only one detail dialog opens
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    detailOpening = false;
                }
            }, 500);
        }
    }

    @Override
    public void onItemEdit(Object data) {
        switch (historyType) {
            case "Past Disease":
                openPastDiseaseDialog(new PastDiseaseFragment2(), "update", (PastDisease) data);
                break;
            case "Surgical Treatment":
                openSurgicalTreatmentDialog(new SurgicalTreatmentFragment(), "update", (SurgicalTreatment) data);
                break;
            case "Allergy":
                openAllergyDialog(new AllergyFormFragment(), "update", (Allergy) data);
                break;
            case "Immunization":
                openImmunizationDialog(new ImmunizationFormFragment(), "update", (Immunization) data);
                break;
            case "Family History":
                openFamilyHistoryDialog(new FamilyHistoryDialogFragment2(), "update", (FamilyHistory) data);
                break;

        }
    }

    @Override
    public void onItemSelected(Object data, int position) {
        for (int i = 0; i < items.size(); i++) {
            if (i != position)
                ((PatientPastHistory) items.get(i)).setSelected(false);
        }
        ((PatientPastHistory) items.get(position)).setSelected(!((PatientPastHistory) items.get(position)).isSelected());
        adapter.notifyDataSetChanged();
    }

    /**
     * The host's response offset tells a first page from a later one. An empty first page shows
     * the type's empty message; an empty later page keeps the list visible. At offset 0 the list
     * is replaced and the scroll listener reset so paging restarts; otherwise the new items are
     * appended. For example, offset 0 with 10 items replaces the list, and offset 10 with 0 items
     * leaves it unchanged.
     */
    public void showItems(List items) {
        if (items.isEmpty() && ((PastHistoryFragment) host).getListResponse().getOffset() == 0)
            showEmptyMessage();
        else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyMessage.setVisibility(View.GONE);
        }
        loading = false;
        refreshLayout.setRefreshing(false);
        if (((PastHistoryFragment) host).getListResponse().getOffset() == 0) {
            scrollListener.resetState();
            this.items.clear();
        }
        this.items.addAll(items);
        adapter.notifyDataSetChanged();
        hideContent();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_patient_past_history;
    }

    public PastHistoryAdapter getAdapter() {
        return adapter;
    }


    public List getItems() {
        return items;
    }

    public Object getSelectedItem() {
        return selectedItem;
    }

    @Override
    protected void initViews() {
        setupViews();
        switch (historyType) {
            case "Past Disease":
                ((PastHistoryFragment) host).loadPastDiseases(items.size());
                ((PastHistoryFragment) host).loadLookups("disease", this);
                break;
            case "Surgical Treatment":
                ((PastHistoryFragment) host).loadSurgicalTreatments(items.size());
                ((PastHistoryFragment) host).loadLookups("surgery", this);
                break;
            case "Allergy":
                ((PastHistoryFragment) host).loadAllergies(items.size());
                ((PastHistoryFragment) host).loadLookups("allergy", this);
                ((PastHistoryFragment) host).loadLookups("allergyReaction", this);
                break;
            case "Immunization":
                ((PastHistoryFragment) host).loadImmunizations(items.size());
                ((PastHistoryFragment) host).loadLookups("vaccination", this);
                ((PastHistoryFragment) host).loadLookups("booster", this);
                break;
            case "Family History":
                ((PastHistoryFragment) host).loadFamilyHistory(items.size());
                ((PastHistoryFragment) host).loadLookups("disease", this);
                ((PastHistoryFragment) host).loadLookups("familyRelation", this);
                break;
        }
    }

    /**
     * Each submit forwarder passes its arguments straight to the host's matching save method. If
     * the host is not a PastHistoryFragment, the submission is dropped and completionCallback is
     * never invoked.
     */
    @Override
    public void submitSurgicalTreatment(SurgicalTreatmentInput surgicalTreatmentInput, String updatedStatus, String id, File[] couldTakeImage, CompletionCallback completionCallback) {
        if (getHostFragment() != null) {
            getHostFragment().saveSurgicalTreatment(surgicalTreatmentInput, updatedStatus, id, couldTakeImage, completionCallback);
        }
    }

    @Override
    public void submitAllergy(AllergyInput allergyInput, String updatedStatus, String id, CompletionCallback completionCallback) {
        if (getHostFragment() != null) {
            getHostFragment().saveAllergy(allergyInput, updatedStatus, id, completionCallback);
        }
    }

    @Override
    public void submitImmunization(ImmunizationInput immunizationInput, String updatedStatus, String id, CompletionCallback completionCallback) {
        if (getHostFragment() != null) {
            getHostFragment().saveImmunization(immunizationInput, updatedStatus, id, completionCallback);
        }
    }

    @Override
    public void submitFamilyHistory(FamilyHistoryInput Input, String updatedStatus, String id, CompletionCallback completionCallback) {
        if (getHostFragment() != null) {
            getHostFragment().saveFamilyHistory(Input, updatedStatus, id, completionCallback);
        }
    }

    @Override
    public void submitPastDisease(PastDiseaseInput pastDiseaseInput, String updatedStatus, String id, File[] couldTakeImage, CompletionCallback completionCallback) {
        if (getHostFragment() != null) {
            getHostFragment().savePastDisease(pastDiseaseInput, updatedStatus, id, couldTakeImage, completionCallback);
        }
    }

    @Override
    public void onLoaded(ArrayList LookupItems, String categoryId) {
        switch (categoryId) {
            case "surgery":
                surgeryLookups = new ArrayList();
                surgeryLookups = LookupItems;
                break;
            case "allergy":
                allergyLookups = new ArrayList();
                allergyLookups = LookupItems;
                break;
            case "allergyReaction":
                allergyReactionLookups = new ArrayList();
                allergyReactionLookups = LookupItems;
                break;
            case "disease":
                diseaseLookups = new ArrayList();
                diseaseLookups = LookupItems;
                break;
            case "booster":
                boosterLookups = new ArrayList();
                boosterLookups = LookupItems;
                break;
            case "vaccination":
                vaccinationLookups = new ArrayList();
                vaccinationLookups = LookupItems;
                break;
            case "familyRelation":
                familyRelationLookups = new ArrayList();
                familyRelationLookups = LookupItems;
                break;
        }
    }

    @Override
    protected void setupListeners() {
        if (historyType.equals("Allergy")) {
            addButton.setOnClickListener(view -> onAddAllergyClick(view));
        }
        if (historyType.equals("Surgical Treatment")) {
            addButton.setOnClickListener(view -> onAddSurgicalTreatmentClick(view));
        }
        if (historyType.equals("Immunization")) {
            addButton.setOnClickListener(view -> onAddImmunizationClick(view));
        }
        if (historyType.equals("Past Disease")) {
            addButton.setOnClickListener(view -> onAddPastDiseaseClick(view));
        }
        if (historyType.equals("Family History")) {
            addButton.setOnClickListener(view -> onAddFamilyHistoryClick(view));
        }
        refreshLayout.setOnRefreshListener(() -> loadData());
        setupScrollListener();
    }

    /**
     * Posts to the current thread's looper, so the adapter is notified after the ongoing layout
     * pass. RecyclerView throws IllegalStateException if notified while computing layout.
     */
    public void scheduleRefresh() {
        new Handler().post(() -> resetAdapterState());
    }

    private void setupScrollListener() {
        // The anonymous listener pages through the same host loaders as loadData, using the
        // adapter's item count as the offset.
        scrollListener = new EndlessScrollListener(layoutManager) {
            private void resetAdapter() {
                adapter.setShowLoader(false);
                adapter.notifyDataSetChanged();
            }


            @Override
            public boolean onLoadMore(int page) {
                // When the host reports more data, the loader flag is set and a redraw is deferred
                // by one of two paths depending on whether layout is in progress. Both deferred
                // paths set the loader flag back to false, so it stays true only until the posted
                // task runs.
                if (((PastHistoryFragment) host).hasMore()) {
                    adapter.setShowLoader(true);

                    if (recyclerView.isComputingLayout()) {
                        scheduleRefresh();
                    } else {
                        recyclerView.post(this::resetAdapter);
                    }

                    // The next offset is the adapter count minus one. If the adapter reports 21,
                    // the request starts at 20; this equals items.size() only when the adapter
                    // counts one row beyond items.
                    switch (historyType) {
                        case "Past Disease":
                            ((PastHistoryFragment) host).loadPastDiseases(adapter.getItemCount() - 1);
                            break;
                        case "Surgical Treatment":
                            ((PastHistoryFragment) host).loadSurgicalTreatments(adapter.getItemCount() - 1);
                            break;
                        case "Allergy":
                            ((PastHistoryFragment) host).loadAllergies(adapter.getItemCount() - 1);
                            break;
                        case "Immunization":
                            ((PastHistoryFragment) host).loadImmunizations(adapter.getItemCount() - 1);
                            break;
                        case "Family History":
                            ((PastHistoryFragment) host).loadFamilyHistory(adapter.getItemCount() - 1);
                            break;

                    }
                    // true means a page request was issued; false means the host reported nothing
                    // more to load.
                    return true;
                }
                return false;
            }

        };
        recyclerView.addOnScrollListener(scrollListener);
    }

    /**
     * Hides the list and picks the type's message. An unknown type keeps the previous text but
     * still makes the message visible.
     */
    private void showEmptyMessage() {
        recyclerView.setVisibility(View.GONE);
        switch (historyType) {
            case "Past Disease":
                emptyMessage.setText(getActivity().getResources().getString(R.string.no_past_disease_found));
                break;
            case "Surgical Treatment":
                emptyMessage.setText(getActivity().getResources().getString(R.string.no_surgical_treatment_found));
                break;
            case "Allergy":
                emptyMessage.setText(getActivity().getResources().getString(R.string.no_allergy_found));
                break;
            case "Immunization":
                emptyMessage.setText(getActivity().getResources().getString(R.string.no_immunization_found));
                break;
            case "Family History":
                emptyMessage.setText(getActivity().getResources().getString(R.string.no_family_history_found));
                break;
        }
        emptyMessage.setVisibility(View.VISIBLE);
    }

    /**
     * Removes the first element equal to the item recorded by onItemDelete. If that is null or
     * already gone, the list is unchanged. The empty message appears once the last item is
     * removed.
     */
    public void removeSelectedItem() {
        this.getItems().remove(getSelectedItem());
        this.getAdapter().notifyDataSetChanged();
        if (items.isEmpty()) {
            showEmptyMessage();
        }
    }
}
