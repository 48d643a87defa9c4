/*
 * Binds the views of the view_patient_lifestyle_history layout to typed fields, using the same
 * inflate-then-bind path. inflate builds the layout detached, adds it to the parent if asked, and
 * passes the root to bind. bind finds four child views by ID in a fixed order and throws at the
 * first one that is absent. The layout root is exposed twice, through getRoot and through
 * rootContainer.
 */
package com.tallevan.sehatkahani.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sehatkahani.app.R;

import pl.droidsonroids.gif.GifImageView;

public final class ViewPatientLifestyleHistoryBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final GifImageView gifImageView4;
    public final ConstraintLayout linearEmpty;
    public final ExpandableListView listMedicalHistory;
    /**
     * Holds the same object as rootView, because bind passes the cast root for both fields.
     */
    public final ConstraintLayout rootContainer;
    public final TextView txtHistoryNotFound;

    private ViewPatientLifestyleHistoryBinding(ConstraintLayout constraintLayout, GifImageView gifImageView, ConstraintLayout constraintLayout2, ExpandableListView expandableListView, ConstraintLayout constraintLayout3, TextView textView) {
        this.rootView = constraintLayout;
        this.gifImageView4 = gifImageView;
        this.linearEmpty = constraintLayout2;
        this.listMedicalHistory = expandableListView;
        this.rootContainer = constraintLayout3;
        this.txtHistoryNotFound = textView;
    }

    public static ViewPatientLifestyleHistoryBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ViewPatientLifestyleHistoryBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_patient_lifestyle_history, parent, false);
        // When attachToParent is true the parent must be non-null, since addView is called on it
        // directly.
        if(attachToParent) parent.addView(root);
        return bind(root);
    }

    public static ViewPatientLifestyleHistoryBinding bind(View view) {
        // Each step overwrites i before its lookup. For example, if list_medical_history is
        // absent, i holds that ID and the message names it rather than gifImageView4.
        int i = R.id.gifImageView4;
        GifImageView gifImageView = (GifImageView) ViewBindings.findChildViewById(view, R.id.gifImageView4);
        if (gifImageView != null) {
            i = R.id.linear_empty;
            ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.linear_empty);
            if (constraintLayout != null) {
                i = R.id.list_medical_history;
                ExpandableListView expandableListView = (ExpandableListView) ViewBindings.findChildViewById(view, R.id.list_medical_history);
                if (expandableListView != null) {
                    // The root view itself serves as rootContainer, so it needs no lookup. The
                    // cast fails if the root is not a ConstraintLayout.
                    ConstraintLayout constraintLayout2 = (ConstraintLayout) view;
                    i = R.id.txt_history_not_found;
                    TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.txt_history_not_found);
                    if (textView != null) {
                        return new ViewPatientLifestyleHistoryBinding(constraintLayout2, gifImageView, constraintLayout, expandableListView, constraintLayout2, textView);
                    }
                }
            }
        }
        // getResourceName turns the stored ID into its full resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
