/*
 * Shows a past appointment's description from the arguments in a StatusFragment, or a progress
 * state when the description is blank. onCreate must load the appointment and createView must
 * build the view before onViewCreated uses both.
 */
package com.tallevan.sehatkahani.fragments;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tallevan.sehatkahani.analytics.AnalyticsTracker;
import com.tallevan.sehatkahani.databinding.PastDescriptionBinding;
import com.tallevan.sehatkahani.entities.PastAppointment;
import com.tallevan.sehatkahani.fragments.base.BaseFragment;
import com.tallevan.sehatkahani.views.fragments.StatusFragment;
import com.talleno.android.interfaces.ScreenHost;
import com.talleno.android.utilities.StringUtils;

public class PastDescriptionFragment extends BaseFragment {

    private StatusFragment descriptionView;
    private PastAppointment pastAppointment;

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsTracker.logScreenView("Past Description Screen", PastDescriptionFragment.class);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A description that StringUtils.isBlank judges blank shows progress instead of a message;
        // pastAppointment must be non-null here.
        if(StringUtils.isBlank(pastAppointment.getDescription())) {
            descriptionView.showProgress();
        }else{
            descriptionView.showMessage(pastAppointment.getDescription());
        }
    }

    @Override
    public com.talleno.android.views.BaseFragment createView(ScreenHost baseActivity) {
        // Kept in a field so onViewCreated can reach the StatusFragment.
        descriptionView = new StatusFragment(baseActivity, PastDescriptionBinding.inflate(getLayoutInflater()));
        return descriptionView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireArguments throws when the fragment was created without arguments.
        Bundle args = requireArguments();
        pastAppointment = args.getParcelable("keyPastAppointment");
    }
}
