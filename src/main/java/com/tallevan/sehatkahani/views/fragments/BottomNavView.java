/*
 * Connects the bottom navigation bar of a tabbed medical-record screen to its host, which must be
 * a PatientMedicalRecordFragment with a FragmentPatientMedicalLifestyleTabbedBinding, or the
 * constructor's casts throw.
 */
package com.tallevan.sehatkahani.views.fragments;

import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.tallevan.sehatkahani.databinding.FragmentPatientMedicalLifestyleTabbedBinding;
import com.tallevan.sehatkahani.fragments.PatientMedicalRecordFragment;
import com.tallevan.sehatkahani.views.BaseScreenView;
import com.sehatkahani.app.R;
import com.talleno.android.interfaces.ScreenHost;

public class BottomNavView extends BaseScreenView {
    final private FragmentPatientMedicalLifestyleTabbedBinding binding;
    final private PatientMedicalRecordFragment fragment;

    public BottomNavView(ScreenHost host, ViewBinding binding) {
        super(host, binding);
        this.binding = (FragmentPatientMedicalLifestyleTabbedBinding) binding;
        fragment = (PatientMedicalRecordFragment) host;
    }

    @Override
    protected int getLayoutId() {
        return -1;
    }

    /**
     * The medical history item passes true and every other item passes false. Returning true marks
     * the tapped item as selected.
     */
    private boolean onNavigationItemSelected(@NonNull MenuItem item) {
        fragment.showFragment(item.getItemId() == R.id.menu_medical_history);
        return true;
    }


    /**
     * Opens on the same side the medical history item selects.
     */
    @Override
    public void initViews() {
        fragment.showFragment(true);
    }

    @Override
    public void setupListeners() {
        binding.bottomNavigationView.setOnNavigationItemSelectedListener(this::onNavigationItemSelected);
    }
}
