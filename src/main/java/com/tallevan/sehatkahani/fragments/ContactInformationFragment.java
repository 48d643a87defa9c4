/*
 * Caches the country and state lookup lists and shows them as pickers on the contact view.
 * loadCountries and loadStates show the cached list at once when there is one. Otherwise they
 * request it through the inherited lookup fetch, and setCountries or setStates stores the result
 * and shows it if the view is still a ContactInfoFragment. The state list is cached once and then
 * reused whatever country code is passed later.
 */
package com.tallevan.sehatkahani.fragments;

import com.tallevan.sehatkahani.analytics.AnalyticsTracker;
import com.tallevan.sehatkahani.fragments.base.LookupFragment;
import com.tallevan.sehatkahani.views.fragments.ContactInfoFragment;
import com.talleno.android.interfaces.ScreenHost;
import com.talleno.android.views.BaseView;

import java.util.ArrayList;

public class ContactInformationFragment extends LookupFragment {

    /**
     * Stays null until the first state lookup returns, and from then on it decides whether
     * loadStates fetches again.
     */
    public ArrayList states;
    private ArrayList countries;

    @Override
    public void onResume() {
        super.onResume();

        AnalyticsTracker.logScreenView("Contact Information Screen", ContactInformationFragment.class);
    }

    @Override
    protected BaseView createView(ScreenHost host) {
        return new ContactInfoFragment(host);
    }

    public void loadCountries() {

        ContactInfoFragment view = getContactView();

        // Nothing is fetched while the view is missing or is not a ContactInfoFragment.
        if (view == null)
            return;

        if (countries != null) {
            view.showCountryPicker(countries);
        } else {
            // The category argument of the callback is not used by the setters.
            fetchLookup("country", (data, category) -> setCountries(data, category));
        }

    }

    public void loadStates(String countryCode) {

        ContactInfoFragment view = getContactView();

        if (view == null)
            return;

        if (states != null) {
            view.showStatePicker(states);
        } else {
            fetchLookups("state", countryCode, (data, category) -> setStates(data, category));
        }

    }

    private void setCountries(ArrayList data, String category) {
        this.countries = data;

        ContactInfoFragment contactView = getContactView();

        if (contactView != null) {
            getContactView().showCountryPicker(countries);
        }
    }

    private void setStates(ArrayList data, String category) {
        this.states = data;

        ContactInfoFragment contactView = getContactView();

        if (contactView != null) {
            getContactView().showStatePicker(states);
        }
    }

    /**
     * Gives null for a null view too, because instanceof is false on null.
     */
    private ContactInfoFragment getContactView() {
        BaseView view = this.view;

        if (view instanceof ContactInfoFragment) {
            return (ContactInfoFragment) view;
        }

        return null;
    }


}
