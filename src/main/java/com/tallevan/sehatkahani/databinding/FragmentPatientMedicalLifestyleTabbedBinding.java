/*
 * Binds the views of the fragment_patient_medical_lifestyle_tabbed layout to typed fields. inflate
 * builds the layout without attaching it, adds the root to the parent if asked, and passes the
 * root to bind. bind finds the bottom navigation view and the frame container by ID and throws if
 * either is absent. Callers then use the views through the public final fields, with getRoot
 * giving the ConstraintLayout root.
 */
package com.tallevan.sehatkahani.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.sehatkahani.app.R;

public final class FragmentPatientMedicalLifestyleTabbedBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final BottomNavigationView bottomNavigationView;
    public final FrameLayout fragmentPatientMedication;

    private FragmentPatientMedicalLifestyleTabbedBinding(ConstraintLayout constraintLayout, BottomNavigationView bottomNavigationView2, FrameLayout frameLayout) {
        this.rootView = constraintLayout;
        this.bottomNavigationView = bottomNavigationView2;
        this.fragmentPatientMedication = frameLayout;
    }

    public static FragmentPatientMedicalLifestyleTabbedBinding inflate(LayoutInflater inflater) {
        // With no parent and attachToParent false, the root comes back detached from any view
        // hierarchy.
        return inflate(inflater, null, false);
    }

    public static FragmentPatientMedicalLifestyleTabbedBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false keeps inflate returning the layout's own root, and a non-null parent still
        // supplies its layout params. The root is then added to the parent by hand on the next
        // line.
        View root = inflater.inflate(R.layout.fragment_patient_medical_lifestyle_tabbed, parent, false);
        if(attachToParent) parent.addView(root);
        return bind(root);
    }

    public static FragmentPatientMedicalLifestyleTabbedBinding bind(View view) {
        // i always holds the ID being looked up, so the exception names whichever view was missing
        // first.
        int i = R.id.bottomNavigationView;
        BottomNavigationView bottomNavigationView2 = (BottomNavigationView) ViewBindings.findChildViewById(view, R.id.bottomNavigationView);
        if (bottomNavigationView2 != null) {
            i = R.id.fragment_patient_medication;
            FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, R.id.fragment_patient_medication);
            if (frameLayout != null) {
                // The root is cast to ConstraintLayout, so a layout with a different root type
                // raises ClassCastException here.
                return new FragmentPatientMedicalLifestyleTabbedBinding((ConstraintLayout) view, bottomNavigationView2, frameLayout);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
