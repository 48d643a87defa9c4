/*
 * Shows one paged list of medications, social activities or physical activities, chosen by the
 * title of the host screen, and routes loading, saving and deleting to that host. The host, cast
 * to LifestyleMedicationFragment, fetches pages and calls onDataLoaded, which replaces the items
 * for a first page and appends them for later pages. The endless scroll listener asks for further
 * pages and swipe refresh asks for a fresh one. Row callbacks from the adapter open view or form
 * dialogs, or start a delete that records selectedItem so removeSelectedItem can drop it later.
 * The items list is shared with the adapter, so each change is followed by a notify call.
 */
package com.tallevan.sehatkahani.views.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.tallevan.sehatkahani.adapters.LifestyleMedicationAdapter;
import com.tallevan.sehatkahani.components.TextView;
import com.tallevan.sehatkahani.entities.ActivityPhysicalSocial;
import com.tallevan.sehatkahani.entities.LifeStyleMedication;
import com.tallevan.sehatkahani.entities.Medication;
import com.tallevan.sehatkahani.fragments.LifestyleMedicationFragment;
import com.tallevan.sehatkahani.interfaces.ActivityPhysicalSocialCallback;
import com.tallevan.sehatkahani.interfaces.CompletionCallback;
import com.tallevan.sehatkahani.interfaces.MedicationCallback;
import com.tallevan.sehatkahani.listeners.EndlessScrollListener;
import com.tallevan.sehatkahani.listeners.ItemActionListener;
import com.tallevan.sehatkahani.service.input.ActivityPhysicalSocialInput;
import com.tallevan.sehatkahani.service.input.MedicationInput;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.sehatkahani.app.R;
import com.talleno.android.interfaces.ScreenHost;
import com.talleno.android.views.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * The class holds
 * 1- The implementation of loading list on screen
 * 2- Manages the view of the screen
 *
 */
public class LifeStyleMedicationFragment extends BaseFragment
        implements ItemActionListener, MedicationCallback, ActivityPhysicalSocialCallback {

    /**
     * The same list instance the adapter is built with. It holds Medication or
     * ActivityPhysicalSocial objects depending on type, and onPositionClick treats them as
     * LifeStyleMedication.
     */
    private List items;
    /**
     * The row whose delete was started in onAdd; removeSelectedItem removes it.
     */
    private Object selectedItem;
    private LifestyleMedicationAdapter adapter;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefresh;
    private FloatingActionButton fab;
    private TextView emptyMessage;
    private EndlessScrollListener scrollListener;

    /**
     * Set by loadData and cleared in onDataLoaded, so a swipe refresh made while a refresh is
     * pending is ignored.
     */
    private boolean loading = false;
    /**
     * Blocks repeated onEdit calls for 500 ms after a dialog is opened.
     */
    private boolean clickGuard = false;

    /**
     * Fragment-manager tags used to find and remove an existing dialog before a new one of the
     * same kind is shown.
     */
    private final String activityTag = "activitydialog";
    private final String medicationTag = "medicationdialog";

    /**
     * The host title, expected to be Medication, Social Activity or Physical Activity. It picks
     * the load call, the FAB action, the dialog kinds and the empty message.
     */
    private String type;

    LinearLayoutManager layoutManager;


    public LifeStyleMedicationFragment(ScreenHost host) {
        super(host);
        // The host must be a LifestyleMedicationFragment, and any other host throws
        // ClassCastException here.
        type = ((LifestyleMedicationFragment) host).getTitle();
    }

    @Override
    protected int getContentId() {
        return R.id.layoutProgressBar;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_lifestyle_medication;
    }

    @Override
    protected void initViews() {
        bindViews();
        // items was just recreated in bindViews, so items.size() is 0 and every branch asks for
        // the first page. An unknown type loads nothing.
        switch (type) {


            case "Medication":


                ((LifestyleMedicationFragment)host).loadMedications(0); //initial load 0 offset
                break;
            case "Social Activity":

                ((LifestyleMedicationFragment)host)
                        .loadActivities(items.size(),"social"); //initial load 0 offset
                break;
            case "Physical Activity":
                ((LifestyleMedicationFragment)host)
                        .loadActivities(items.size(),"physical"); //initial load 0 offset

                break;
        }

    }



    @Override
    protected void setupListeners() {
        // The FAB opens the medication add form for Medication and the activity add form for
        // either activity type.
        if(type.equals("Medication"))
            fab.setOnClickListener(this::openAddMedication);
        else
            fab.setOnClickListener(this::openAddActivity);
        swipeRefresh.setOnRefreshListener(this::loadData);
        setupScrollListener();

    }

    private void bindViews() {

        // A fresh list on each bind, and the adapter below receives this same instance.
        items = new ArrayList<>();

        //getting id of RecyclerView
        recyclerView = (RecyclerView) findView(R.id.recyclerViewSurgicalTreatment);

        //Initializing swipe refresh layout
        swipeRefresh = (SwipeRefreshLayout) findView(R.id.refreshLayout);

        //setting LayoutManager to RecyclerView
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        //setting adapter to RecyclerView
        adapter = new LifestyleMedicationAdapter(items,this);
        recyclerView.setAdapter(adapter);
        //fetching the floating action button
        fab = (FloatingActionButton) findView(R.id.fab);
        emptyMessage = (TextView) findView(R.id.tvMessage);

    }

    public LifestyleMedicationAdapter getAdapter() {

        return adapter;

    }

    public List getItems() {

        return items;

    }

    public Object getSelectedItem() {
        return selectedItem;
    }


    public void refreshListLater() {

        // Posting defers the adapter update to a later message on the looper of this thread,
        // outside the current layout pass.
        new Handler().post(this::refreshList);
    }


    private void refreshList() {

        adapter.setShowLoader(false);
        adapter.notifyDataSetChanged();

    }

    public void removeSelectedItem() {

        // List.remove matches by equality, and an item that is not in the list leaves the list
        // unchanged.
        getItems().remove(getSelectedItem());
        getAdapter().notifyDataSetChanged();
        if(items.isEmpty()) showEmptyState();

    }

    /**
     * Called by the host with each loaded page. With offset 0 and 10 results, the list is cleared
     * and then holds those 10. A later page at offset 10 with 10 results is appended to give 20.
     */
    public void onDataLoaded(List lifeStyleMedications) {

        // Nothing loaded on the first page
        if(lifeStyleMedications.isEmpty() && ((LifestyleMedicationFragment) host).getMedicationList().getOffset()==0)
            showEmptyState();
        else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyMessage.setVisibility(View.GONE);
        }
        loading = false;
        swipeRefresh.setRefreshing(false);

        // The first page replaces the current items
        if( ((LifestyleMedicationFragment)host).getMedicationList().getOffset()==0) {

            scrollListener.resetState();
            items.clear();

        }


        items.addAll(lifeStyleMedications);
        adapter.notifyDataSetChanged();

        hideContent();





    }

    private void showEmptyState() {

        recyclerView.setVisibility(View.GONE);
        // The message matches the type, with a generic message for any other value.
        if(type.equals("Medication"))
            emptyMessage.setText(getString(R.string.no_medication_found));
        else if(type.equals("Social Activity"))
            emptyMessage.setText(getString(R.string.no_social_activity_found));
        else if(type.equals("Physical Activity"))
            emptyMessage.setText(getString(R.string.no_physical_activity_found));
        else
            emptyMessage.setText(getString(R.string.no_records_found));

        emptyMessage.setVisibility(View.VISIBLE);

    }

    private void openAddMedication(View view) {
        // Add opens the form with no selected object, so no keySelectedObj is put in the
        // arguments.
        openMedicationDialog(new MedicationFormDialog(), "add",null);

    }

    private void openAddActivity(View view) {

        openActivityDialog(new PhysicalSocialActivityFragment(), "add",null);

    }


    private void loadData() {

        // Clearing items first makes items.size() 0, so each branch requests offset 0 and
        // onDataLoaded then treats the result as a first page.
        if (!loading)
        {
            loading = true;
            items.clear();
            adapter.notifyDataSetChanged();

            switch (type)
            {
                case "Medication":
                    ((LifestyleMedicationFragment) host).loadMedications(items.size());
                    break;
                case "Social Activity":
                    ((LifestyleMedicationFragment) host).loadActivities(items.size(), "social");
                    break;
                case "Physical Activity":
                    ((LifestyleMedicationFragment) host).loadActivities(items.size(), "physical");
                    break;
            }

            hideContent();

        }

    }


    @Override
    public void onEdit(Object object) {
        // The guard is set before the dialog opens and cleared by a delayed post, so taps made
        // within 500 ms of the first are dropped.
        if (!clickGuard)
        {
            clickGuard = true;
            // This callback opens the read-only view dialog for the tapped row, not an edit form.
            if(type.equals("Medication"))
                openMedicationDialog(new MedicationDialogFragment(), "view", (Medication) object) ;
            else
                openActivityDialog(new LifestyleDialogFragment(), "view", (ActivityPhysicalSocial) object) ;

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    clickGuard = false;

                }
            }, 500);
        }

    }

    @Override
    public void onDelete(Object object) {

        // This callback opens the form dialog in update mode with the row prefilled. No delete
        // happens here.
        if(type.equals("Medication"))
            openMedicationDialog(new MedicationFormDialog(), "update", (Medication) object) ;
        else
            openActivityDialog(new PhysicalSocialActivityFragment(), "update", (ActivityPhysicalSocial) object) ;

    }

    /**
     * The type parameter is the dialog mode (add, view or update) and shadows the field, so
     * this.type is used below for the kind of activity.
     */
    private void openActivityDialog(DialogFragment dialogFragment, String type, ActivityPhysicalSocial activityPhysicalSocial){

        Bundle bundle = new Bundle();
        if (activityPhysicalSocial != null)
        {
            bundle.putParcelable("keySelectedObj",  activityPhysicalSocial);
        }

        bundle.putString("ViewType", type);
        // Any mode other than view assumes a PhysicalSocialActivityFragment, which gets this
        // fragment as its listener, and its submissions come back through
        // submitActivityPhysicalSocial.
        if (!type.equals("view")) {
            ((PhysicalSocialActivityFragment) dialogFragment).setListener(this);
        }
        // Only the form dialog is told whether it handles a social or a physical activity.
        if (dialogFragment instanceof PhysicalSocialActivityFragment) {
            ((PhysicalSocialActivityFragment) dialogFragment).setActivityType(this.type);
        }

        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();

        dialogFragment.setArguments(bundle);
        // Remove a dialog already shown under the same tag
        Fragment prev = getActivity().getSupportFragmentManager().findFragmentByTag(activityTag);
        if (prev != null) ft.remove(prev);
        // show commits the removal and the new dialog together in this transaction as one
        // back-stack entry.
        ft.addToBackStack(null);
        dialogFragment.show(ft, activityTag);

    }

    private void openMedicationDialog(DialogFragment dialogFragment, String type, Medication medication){

        Bundle bundle = new Bundle();
        if (medication != null)
        {
            bundle.putParcelable("keySelectedObj",  medication);
        }

        bundle.putString("ViewType", type);
        // Any mode other than view assumes a MedicationFormDialog, which calls back into
        // submitMedication.
        if (!type.equals("view")) {

            ((MedicationFormDialog) dialogFragment).setSaveCallback(this);
        }

        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();

        dialogFragment.setArguments(bundle);
        // Remove a dialog already shown under the same tag
        Fragment prev = getActivity().getSupportFragmentManager().findFragmentByTag(medicationTag);
        if (prev != null) ft.remove(prev);
        ft.addToBackStack(null);
        dialogFragment.show(ft, medicationTag);


    }



    @Override
    public void onAdd(Object object) {

        // Recorded so removeSelectedItem can drop this row later.
        selectedItem = object;

        // This callback starts a delete through the host and marks the row with a progress bar.
        // Any type other than Medication is treated as an activity.
        switch (type)
        {
            case "Medication":

                ((LifestyleMedicationFragment) host).deleteMedication(((Medication)object).getId());
                ((Medication)object).setShowProgressBar(true);
                break;

            default:
                ((LifestyleMedicationFragment) host).deleteActivity(((ActivityPhysicalSocial)object).getId());
                ((ActivityPhysicalSocial)object).setShowProgressBar(true);
                break;
        }


    }

    @Override
    public void onPositionClick(Object object, int pos) {

        // Single selection: every other row is cleared and the tapped row toggles. With row 2
        // selected, tapping row 2 leaves no row selected, and tapping row 4 selects only row 4.
        for (int idx = 0; idx < items.size(); idx++)
        {
            if (idx != pos)
                ((LifeStyleMedication)items.get(idx)).setSelected(false);
        }

        ((LifeStyleMedication)items.get(pos)).setSelected(!((LifeStyleMedication)items.get(pos)).isSelected());
        adapter.notifyDataSetChanged();

    }


    @Override
    public void submitMedication(MedicationInput input,String from,String to,CompletionCallback completionCallback) {

        // Saves are forwarded only when the host is a LifestyleMedicationFragment. Otherwise the
        // input is dropped and completionCallback is not called.
        if(getActivityParent()!=null)
        getActivityParent().saveMedication(input,from,to,completionCallback);

    }

    @Override
    public void submitActivityPhysicalSocial(ActivityPhysicalSocialInput input, String from, String to, CompletionCallback completionCallback) {

        if(getActivityParent()!=null)
        getActivityParent().saveActivity(input,from,to,completionCallback);
    }

    private LifestyleMedicationFragment getActivityParent()
    {
        // Returns null for any other host type instead of casting.
        if ((host instanceof LifestyleMedicationFragment))
            return  (LifestyleMedicationFragment)host;
        else return null;
    }

    private void setupScrollListener() {
        // Retain an instance so that you can call `resetState()` for fresh searches
        scrollListener = new EndlessScrollListener(layoutManager) {
            @Override
            public boolean onLoadMore(int page) {
                // Triggered only when new data needs to be appended to the list
                if (((LifestyleMedicationFragment)host).hasMoreData()) {
                    adapter.setShowLoader(true);
                    // The adapter is not notified during a layout pass; the loader is hidden
                    // later, either through a Handler post or through the post queue of the
                    // RecyclerView.
                    if (recyclerView.isComputingLayout()) {
                        refreshListLater();
                    } else {
                        recyclerView.post(
                                () -> {
                                    adapter.setShowLoader(false);
                                    adapter.notifyDataSetChanged();
                                });
                    }
                    switch (type)
                    {
                        case "Medication":
                            ((LifestyleMedicationFragment) host).loadMedications(adapter.getItemCount() - 1);
                            break;

                        case "Social Activity":
                            ((LifestyleMedicationFragment) host).loadActivities(adapter.getItemCount() - 1, "social");
                            break;

                        case "Physical Activity":
                            ((LifestyleMedicationFragment) host).loadActivities(adapter.getItemCount() - 1, "physical");
                            break;
                    }
                    // Returns true when a further page was requested.
                    return true;
                } else {
                    return false;
                }
            }
        };
        // Adds the scroll listener to RecyclerView
        recyclerView.addOnScrollListener(scrollListener);
    }
}
