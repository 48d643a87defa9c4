/*
 * Runs a search screen that lists doctor specialities and shows typed-query suggestions, and any
 * pick from either list opens the appointments destination with extras describing it. The
 * speciality list lives in a DualListViewModel scoped to the host activity. Its observer feeds a
 * cached list to the adapter, or, when the list is null, requests the lookup and writes the result
 * back into the view model, which fires the observer again. Queries passed to searchDoctors
 * replace the suggestions adapter's items with the server's results. The action bar is hidden
 * while the screen is resumed and shown again once it stops.
 */
package com.tallevan.sehatkahani.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;

import com.tallevan.sehatkahani.adapters.GlobalSearchAdapter;
import com.tallevan.sehatkahani.adapters.SpecialitySymptomAdapter;
import com.tallevan.sehatkahani.analytics.AnalyticsTracker;
import com.tallevan.sehatkahani.databinding.GlobalSearchFragmentBinding;
import com.tallevan.sehatkahani.entities.GlobalSearchItem;
import com.tallevan.sehatkahani.entities.models.LookupData;
import com.tallevan.sehatkahani.entities.responses.BaseResponse;
import com.tallevan.sehatkahani.entities.responses.LookupResponse;
import com.tallevan.sehatkahani.fragments.base.BaseFragment;
import com.tallevan.sehatkahani.service.SimpleCallback;
import com.tallevan.sehatkahani.service.response.GlobalSearchResponse;
import com.tallevan.sehatkahani.viewmodels.DualListViewModel;
import com.tallevan.sehatkahani.views.fragments.SearchInputFragment;
import com.sehatkahani.app.R;
import com.talleno.android.entities.ErrorResponse;
import com.talleno.android.interfaces.ScreenHost;
import com.talleno.android.service.ServiceCall;
import com.talleno.android.views.BaseView;

import java.util.List;

/**
 * Acts as the click listener for both adapters it creates, so both selection paths end in the same
 * navigateTo call on searchView.
 */
public class GlobalSearchFragment extends BaseFragment
        implements SpecialitySymptomAdapter.OnSymptomClickListener, GlobalSearchAdapter.OnSuggestionSelectedListener {

    /**
     * Assigned in createView, and used by both setup methods and by every navigation call.
     */
    private SearchInputFragment searchView;
    private SpecialitySymptomAdapter specialityAdapter;
    private GlobalSearchAdapter searchResultsAdapter;
    private DualListViewModel lookupViewModel;
    /**
     * False unless the launch arguments ask for the keyboard.
     */
    private boolean showSoftKeyboard;

    @Override
    public void onSymptomClick(LookupData lookupData) {
        Bundle bundle = new Bundle();
        // The display name comes from LookupData.toString(), while the id goes into a one-element
        // array under the key used for multiple specialities.
        bundle.putString("SearchDoctorsFragment.extra_specialty_name", lookupData.toString());
        bundle.putIntArray("SearchDoctorsFragment.extra_specialty_id", new int[]{lookupData.getId()});
        searchView.navigateTo(R.id.nav_get_appointments, bundle);
    }

    public boolean shouldShowSoftKeyboard() {
        return showSoftKeyboard;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);

        // The speciality adapter must exist before the observer below can deliver a list, because
        // onSpecialitiesChanged submits straight into it.
        setupSpecialityAdapter();
        // Scoping to the host activity lets every fragment in that activity share one list, so a
        // later visit reuses the cached specialities instead of fetching them again.
        // NewInstanceFactory builds DualListViewModel through its no-argument constructor.
        lookupViewModel = new ViewModelProvider(getHostActivity(), new ViewModelProvider.NewInstanceFactory()).get(DualListViewModel.class);
        // The observer is bound to getViewLifecycleOwner(), so it receives the list again whenever the view model's
        // data changes.
        lookupViewModel.getListData().observe(getViewLifecycleOwner(), list -> onSpecialitiesChanged((List) list));
        setupSearchAdapter();

        return v;
    }

    @Override
    public void onItemSelected(GlobalSearchItem item) {
        Bundle bundle = new Bundle();
        // The type string chooses the extras. A type matching none of the three cases still
        // navigates, but with an empty bundle.
        switch (item.getType()) {
            case "doctor":
                bundle.putString("SearchDoctorsFragment.extra_doctor_name", item.getName());
                break;
            case "speciality":
                AnalyticsTracker.logSpeciality(item.getName());
                bundle.putString("SearchDoctorsFragment.extra_specialty_name", item.getName());
                // The speciality id arrives as a string, and Integer.parseInt throws
                // NumberFormatException if it is not a plain integer.
                bundle.putIntArray("SearchDoctorsFragment.extra_specialty_id", new int[]{Integer.parseInt(item.getTypeId())});
                break;
            case "symptom":
                bundle.putString("SearchDoctorsFragment.extra_symptom_name", item.getName());
                break;
        }
        searchView.navigateTo(R.id.nav_get_appointments, bundle);
    }

    @Override
    public void onResume() {
        super.onResume();
        // getHostActivity() and its action bar can each be null here, so both are checked before the call.
        if (getHostActivity() != null && getHostActivity().getSupportActionBar() != null) {
            getHostActivity().getSupportActionBar().hide();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (getHostActivity() != null && getHostActivity().getSupportActionBar() != null) {
            getHostActivity().getSupportActionBar().show();
        }
    }

    @Override
    protected BaseView createView(ScreenHost screenHost) {
        GlobalSearchFragmentBinding binding = GlobalSearchFragmentBinding.inflate(getLayoutInflater());
        searchView = new SearchInputFragment(screenHost, binding);
        return searchView;
    }

    /**
     * Sends a free-text global search. Success replaces the suggestion items, and failure shows a
     * message.
     */
    public void searchDoctors(String searchQuery) {
        ServiceCall call = createService().getDoctorService().doGlobalSearch(searchQuery);

        call.enqueue(new SimpleCallback<>(this,
                response -> onSearchResults(response),
                response -> onSearchError(response)));
    }

    private void setupSpecialityAdapter() {
        specialityAdapter = new SpecialitySymptomAdapter(this, true);
        searchView.setResultsAdapter(specialityAdapter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The empty default keeps equals() from running on null when the key is missing, so
            // only the exact value "show_soft_keyboard" turns the flag on.
            showSoftKeyboard = getArguments().getString("FindDoctorBySpeciality.extra_show_soft_keyboard", "").equals("show_soft_keyboard");
        }
    }

    private void loadSpecialities() {
        // Retry is turned on for this lookup. The "speciality" argument selects which lookup list
        // the service returns.
        createService().getLookupService().getLooks("speciality").setRetryEnabled(true)
                .enqueue(new SimpleCallback<>(this,
                        response -> onSpecialitiesLoaded(response),
                        response -> onSpecialitiesError(response)));
    }

    // A missing list means nothing is cached yet, so the specialities are fetched.
    private void onSpecialitiesChanged(List response) {
        if (response != null) {
            specialityAdapter.submitList(response);
        } else {
            loadSpecialities();
        }
    }

    private void onSpecialitiesLoaded(BaseResponse response) {
        // The cast assumes the success callback always carries a LookupResponse for this call.
        LookupResponse lookupResponse = (LookupResponse) response;
        // Storing the lookups in the view model triggers the observer, which then submits them to
        // the speciality adapter.
        lookupViewModel.setListData(lookupResponse.getLookups());
    }

    private void onSpecialitiesError(ErrorResponse error) {
        showMessage("Unable to get doctor specialities.");
    }

    private void onSearchResults(BaseResponse response) {
        GlobalSearchResponse searchResponse = (GlobalSearchResponse) response;
        List<GlobalSearchItem> items = searchResponse.getSearchItems();
        // Each search result replaces the previous suggestions instead of adding to them.
        searchResultsAdapter.updateItems(items);
    }

    private void onSearchError(ErrorResponse error) {
        showMessage("Unable to get doctors.");
    }

    private void setupSearchAdapter() {
        searchResultsAdapter = new GlobalSearchAdapter(requireContext(), this);
        searchView.setSuggestionsAdapter(searchResultsAdapter);
    }
}
