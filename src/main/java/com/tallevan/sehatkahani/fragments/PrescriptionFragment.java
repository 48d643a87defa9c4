/*
 * Shows the prescription of a consultation passed in the arguments, rendered by a
 * PrescriptionListFragment view that gets this fragment as its host. A screen view is logged on
 * each resume, and the loading overrides just defer to the base.
 */
package com.tallevan.sehatkahani.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tallevan.sehatkahani.analytics.AnalyticsTracker;
import com.tallevan.sehatkahani.entities.Consultation;
import com.tallevan.sehatkahani.entities.Prescription;
import com.tallevan.sehatkahani.fragments.base.BaseFragment;
import com.tallevan.sehatkahani.views.fragments.PrescriptionListFragment;
import com.talleno.android.interfaces.LoadingHost;
import com.talleno.android.interfaces.ScreenHost;
import com.talleno.android.views.BaseView;

public class PrescriptionFragment extends BaseFragment implements LoadingHost
{
    private Prescription prescription;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState)
    {
        // The consultation Parcelable must be in the arguments under "consultation"; the
        // prescription is taken before the base builds the view, so getPrescription already
        // returns it while createView runs.
        Consultation consultation = requireArguments().getParcelable("consultation");

        prescription = consultation.getPrescription();

        return super.onCreateView(layoutInflater, viewGroup, savedInstanceState);
    }

    @Override
    protected BaseView createView(ScreenHost host)
    {
        return new PrescriptionListFragment(host);
    }

    @Override
    public void hideLoading()
    {
        super.hideLoading();
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsTracker.logScreenView("Past Prescription Screen", PrescriptionFragment.class);
    }

    @Override
    public void setLoading(boolean loading)
    {
        // The base forwards every change of the loading flag to the view's progress indicator.
        super.setLoading(loading);
    }

    public Prescription getPrescription()
    {
        return prescription;
    }
}
