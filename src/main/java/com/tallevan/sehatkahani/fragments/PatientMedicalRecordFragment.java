/*
 * Hosts a bottom navigation view and swaps one of two child fragments into
 * R.id.fragment_patient_medication. The child fragments are created once in onCreate and reused on
 * every switch, each time receiving this fragment's own arguments.
 */
package com.tallevan.sehatkahani.fragments;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.tallevan.sehatkahani.databinding.FragmentPatientMedicalLifestyleTabbedBinding;
import com.tallevan.sehatkahani.fragments.base.BaseFragment;
import com.tallevan.sehatkahani.views.fragments.BottomNavView;
import com.sehatkahani.app.R;
import com.talleno.android.interfaces.ScreenHost;
import com.talleno.android.views.BaseView;

public class PatientMedicalRecordFragment extends BaseFragment {

    private MedicalHistoryFragment medicationFragment;
    private PatientMedicalHistoryFragment medicalHistoryFragment;

    @Override
    protected BaseView createView(ScreenHost screenHost) {
        return view = new BottomNavView(screenHost,
                FragmentPatientMedicalLifestyleTabbedBinding.inflate(getLayoutInflater())
        );
    }

    /**
     * true selects the medical history child and false selects the medication child.
     */
    public void showFragment(boolean fragment) {
        Fragment selected;
        if (fragment) {
            selected = medicalHistoryFragment;
        } else {
            selected = medicationFragment;
        }
        // Forwarding the arguments gives PatientMedicalHistoryFragment the "consultation" entry
        // that it reads with requireArguments.
        selected.setArguments(getArguments());
        // Each switch replaces the container and is added to the back stack, so a back press
        // returns to the previously shown child.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.fragment_patient_medication, selected)
                .addToBackStack(null)
                .commit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        medicalHistoryFragment = new PatientMedicalHistoryFragment();
        medicationFragment = new MedicalHistoryFragment();
    }
}
