/*
 * Caches two lookup lists, areas of expertise and specialities, and pushes them as suggestions
 * into the screen's CareerInformationFragment view. showAreas and showSpecialities first clear the
 * parent screen's shouldFocus flag, then either reuse the cached list or call fetchLookup, whose
 * callback stores the result and pushes it into the view. A list stays null until its first load,
 * so only the first call per list triggers a fetch.
 */
package com.tallevan.sehatkahani.fragments;

import com.tallevan.sehatkahani.fragments.base.LookupFragment;
import com.tallevan.sehatkahani.views.BaseScreenView;
import com.tallevan.sehatkahani.views.fragments.CareerInformationFragment;
import com.talleno.android.interfaces.ScreenHost;
import com.talleno.android.views.BaseView;

import java.util.ArrayList;

public class ExpertiseFilterFragment extends LookupFragment {

    /**
     * Null means not yet loaded; any non-null value, even an empty list, counts as loaded and is
     * never fetched again.
     */
    public ArrayList specialities;
    public ArrayList areasOfExpertise;

    private BaseScreenView getParentView() {
        if (getHostActivity() != null && getHostActivity().view instanceof BaseScreenView)
            return (BaseScreenView)getHostActivity().view;
        return null;
    }

    private CareerInformationFragment getAdapterView() {
        if(view instanceof CareerInformationFragment)
            return (CareerInformationFragment) view;
        return null;
    }


    /**
     * The view is checked again because the result arrives later; the list is cached even when no
     * view can show it, and the string argument is ignored.
     */
    private void onAreasLoaded(ArrayList ups, String s) {
        areasOfExpertise = ups;
        if(getAdapterView() != null) {
            getAdapterView().setExpertiseSuggestions(areasOfExpertise);
        }
    }

    private void onSpecialitiesLoaded(ArrayList ups, String s) {
        specialities = ups;
        if(getAdapterView() != null) {
            getAdapterView().setSpecialitiesSuggestions(specialities);
        }
    }

    @Override
    protected BaseView createView(ScreenHost screenHost) {
        return new CareerInformationFragment(screenHost);
    }

    /**
     * The focus flag is cleared even when the method then returns early because the view is not a
     * CareerInformationFragment.
     */
    public void showAreas() {
        if(getParentView() != null)
            getParentView().shouldFocus = false;

        if (getAdapterView() == null)
            return;

        if(areasOfExpertise != null) {
            getAdapterView().setExpertiseSuggestions(areasOfExpertise);
        } else {
            fetchLookup("areaOfExpertise", (ups, s) -> onAreasLoaded(ups, s));
        }

    }

    public void showSpecialities() {
        if(getParentView() != null)
            getParentView().shouldFocus = false;

        if (getAdapterView() == null)
            return;

        if(specialities != null) {
            getAdapterView().setSpecialitiesSuggestions(specialities);
        } else {
            fetchLookup("speciality", (ups, s) -> onSpecialitiesLoaded(ups, s));
        }
    }
}
