/*
 * Shows one allergy in a full-screen dialog built on the shared past-item layout. onCreate stores
 * the Allergy from the arguments, and setupViews finds the layout's views, relabels them for
 * allergies and binds whatever was stored. The close button dismisses the dialog.
 */
package com.tallevan.sehatkahani.views.fragments;

import android.os.Bundle;
import android.view.View;

import com.tallevan.sehatkahani.components.ImageButton;
import com.tallevan.sehatkahani.components.TextView;
import com.tallevan.sehatkahani.dialogs.base.BaseDialogFragment;
import com.tallevan.sehatkahani.entities.Allergy;
import com.sehatkahani.app.R;

/**
 * Read-only, full-screen view of one Allergy, opened with the item under "keySelectedObj".
 */
public class AllergyDetailDialog extends BaseDialogFragment implements View.OnClickListener {
    /**
     * Set only from the arguments in onCreate; null leaves the value fields empty.
     */
    private Allergy allergy;
    private ImageButton closeButton;
    private TextView topText, middleText, lastText, titleText, topLabelText, middleLabelText, lastLabelText;

    private void setupListeners() {
        closeButton.setOnClickListener(this);
    }

    /**
     * Shows only the first lookup detail of the allergy and the reaction, as the allergy rows do.
     */
    private void bindAllergy(Allergy allergy) {
        if (allergy != null) {
            // The layout is shared with other past items, so topText, middleText and lastText hold
            // allergy, reaction and treatment, as labelled in setupViews.
            topText.setText(allergy.getAllergies().getLookupDetails()[0].getValue());
            middleText.setText(allergy.getAllergyReaction().getLookupDetails()[0].getValue());
            lastText.setText(allergy.getTreatment());
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.imgBtn_close) {
            dismiss();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_item_patient_past_dialog_fragment;
    }

    @Override
    protected void setupViews(View view) {
        closeButton = view.findViewById(R.id.imgBtn_close);
        topText = view.findViewById(R.id.txt_lblTop);
        middleText = view.findViewById(R.id.txt_lblMiddle);
        lastText = view.findViewById(R.id.txt_lblLast);
        titleText = view.findViewById(R.id.mainTitle);
        topLabelText = view.findViewById(R.id.lblTop);
        middleLabelText = view.findViewById(R.id.lblMiddle);
        lastLabelText = view.findViewById(R.id.lblLast);
        // The layout's labels are generic, so each is set here for allergy fields; the title is
        // the same tab string upper-cased.
        titleText.setText(getString(R.string.tab_allergy).toUpperCase());
        topLabelText.setText(getString(R.string.tab_allergy));
        middleLabelText.setText(getString(R.string.reaction));
        lastLabelText.setText(getString(R.string.title_treatment));
        setupListeners();
        // Binding comes last, so every view is found and labelled before the allergy's values are
        // written.
        bindAllergy(this.allergy);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A light, full-screen theme with no action bar, set in onCreate so it applies before the
        // dialog is built.
        setStyle(STYLE_NORMAL, android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);
        Bundle bundle = getArguments();
        // With no arguments the allergy stays null and only the labels are shown.
        if (bundle != null) {
            // The item must have been put as a Parcelable under "keySelectedObj"; the cast assumes
            // it is an Allergy.
            this.allergy = (Allergy) bundle.getParcelable("keySelectedObj");
        }
    }
}
