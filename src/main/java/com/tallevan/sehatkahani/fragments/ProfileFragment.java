/*
 * Feeds a profile form with lookup lists: blood groups, genders, marital statuses, countries, and
 * the states of a country. Each load method first checks that the form view is present. It then
 * either replays a list cached in a field or fetches it from the lookup service. A fetch passes a
 * setter as its callback, which caches the list and, if the form view is still present, hands the
 * list to it. Once set, a list is kept for the life of the fragment. States are the exception,
 * because their cache is keyed by the country they were fetched for.
 */
package com.tallevan.sehatkahani.fragments;

import com.tallevan.sehatkahani.entities.responses.LookupResponse;
import com.tallevan.sehatkahani.fragments.base.BaseFragment;
import com.tallevan.sehatkahani.service.ServiceCallback;
import com.tallevan.sehatkahani.views.fragments.ProfileFormView;
import com.talleno.android.entities.ErrorResponse;
import com.talleno.android.interfaces.ScreenHost;
import com.talleno.android.service.ServiceCall;
import com.talleno.android.views.View;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * This fragment is used for managing the profile view
 *
 */
public class ProfileFragment extends BaseFragment {

    private ArrayList bloodGroups;
    private ArrayList genders;
    private ArrayList maritalStatuses;
    private ArrayList countries;
    public ArrayList states;
    /**
     * Country code the cached states belong to. A null request matches a null code here.
     */
    private String statesCountryCode;

    @Override
    protected View createView(ScreenHost activity) {
        return new ProfileFormView(activity);
    }

    public void onProfileLoaded(HashMap data) {

    }

    /**
     * Returns without fetching when there is no form view, so nothing gets cached in that case.
     * The other load methods follow the same pattern.
     */
    public void loadBloodGroups() {
        if (getProfileView() == null) return;
        if (this.bloodGroups != null) {
            getProfileView().onBloodGroupsLoaded(this.bloodGroups);
        } else {
            loadLookup("bloodGroup", this::setBloodGroups);
        }
    }

    public void loadCountries() {
        if (getProfileView() == null) return;
        if (this.countries != null) {
            getProfileView().onCountriesLoaded(this.countries);
        } else {
            loadLookup("country", this::setCountries);
        }
    }

    public void loadGenders() {
        if (getProfileView() == null) return;
        if (this.genders != null) {
            getProfileView().onGendersLoaded(this.genders);
        } else {
            loadLookup("gender", this::setGenders);
        }
    }

    public void loadMaritalStatuses() {
        if (getProfileView() == null) return;

        if (this.maritalStatuses != null) {
            getProfileView().onMaritalStatusesLoaded(this.maritalStatuses);
        } else {
            loadLookup("maritalStatus", this::setMaritalStatuses);
        }
    }

    public void loadStates(String countryCode) {
        if (getProfileView() == null) return;
        // The cache holds the list of the last country fetched: it is replayed only for that
        // countryCode, and any other country is fetched.
        if (this.states != null && (countryCode == null ? this.statesCountryCode == null
                : countryCode.equals(this.statesCountryCode))) {
            getProfileView().onStatesLoaded(this.states);
        } else {
            // The country code is recorded only on success, together with the list, so a failed
            // request leaves the previous country's cache in place.
            fetchLookup("state", countryCode, list -> {
                this.statesCountryCode = countryCode;
                setStates(list);
            });
        }
    }

    /**
     * Caches the list even when the view is gone by the time the response arrives, so the next
     * load replays it without a request.
     */
    private void setBloodGroups(ArrayList bloodGroups) {
        this.bloodGroups = bloodGroups;
        if (getProfileView() != null) {
            getProfileView().onBloodGroupsLoaded(this.bloodGroups);
        }
    }

    private void setCountries(ArrayList countries) {
        this.countries = countries;
        if (getProfileView() != null) {
            getProfileView().onCountriesLoaded(this.countries);
        }
    }

    private void setGenders(ArrayList genders) {
        this.genders = genders;
        if (getProfileView() != null) {
            getProfileView().onGendersLoaded(this.genders);
        }
    }

    private void setMaritalStatuses(ArrayList maritalStatuses) {
        this.maritalStatuses = maritalStatuses;
        if (getProfileView() != null) {
            getProfileView().onMaritalStatusesLoaded(this.maritalStatuses);
        }
    }

    private void setStates(ArrayList states) {
        this.states = states;
        if (getProfileView() != null) {
            getProfileView().onStatesLoaded(this.states);
        }
    }

    /**
     * Top-level lookups are fetched with no parent.
     */
    private void loadLookup(String type, ListCallback callback) {
        fetchLookup(type, null, callback);
    }

    private void fetchLookup(String type, String parent, ListCallback callback) {
        ServiceCall call;
        // A null parent selects the single-argument query. Any other value is sent as the parent,
        // as with the states of a country.
        if (parent == null) {
            call = this.serviceFactory.getLookupService().getLooks(type);
        } else {
            call = this.serviceFactory.getLookupService().getLooks(type, parent);
        }
        call.enqueue(new ServiceCallback<LookupResponse>(this, this) {
            @Override
            protected void onFailure(ErrorResponse errorResponse, int actionCode) {
                ProfileFragment.this.showError(errorResponse.getMessage(), actionCode);
            }

            @Override
            protected void onSuccess(LookupResponse response, int actionCode) {
                handleSuccess(response, actionCode);
            }

            protected void handleSuccess(LookupResponse response, int actionCode) {
                // Only a status of 200 in the response body delivers the list. Any other status
                // shows the response's message and leaves the cache untouched, so the next load
                // fetches again.
                if (response.getStatus() == 200) {
                    callback.onResult(response.getLookups());
                } else {
                    ProfileFragment.this.showMessage(response.getMessage());
                }
            }
        });
    }

    /**
     * Returns the current view only when it is a ProfileFormView. Otherwise it returns null, for
     * instance when no view has been set.
     */
    private ProfileFormView getProfileView() {
        if (this.view instanceof ProfileFormView) {
            return (ProfileFormView) this.view;
        }
        return null;
    }


    /**
     * A one-method callback, so each setter can be passed as a method reference such as
     * this::setGenders.
     */
    private interface ListCallback {
        void onResult(ArrayList list);
    }
}
