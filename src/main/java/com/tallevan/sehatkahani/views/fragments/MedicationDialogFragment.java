/*
 * A read-only, full-screen dialog that shows one medication: drug name, dosage and comments. The
 * medication comes from the arguments under "keySelectedObj" in onCreate. setupViews then binds
 * the generic three-row layout, replaces its labels with medication labels, and fills the values.
 * The close button is the only interactive view and dismisses the dialog.
 */
package com.tallevan.sehatkahani.views.fragments;

import android.os.Bundle;
import android.view.View;

import com.tallevan.sehatkahani.components.ImageButton;
import com.tallevan.sehatkahani.components.TextView;
import com.tallevan.sehatkahani.dialogs.base.BaseDialogFragment;
import com.tallevan.sehatkahani.entities.Medication;
import com.sehatkahani.app.R;

public class MedicationDialogFragment extends BaseDialogFragment implements View.OnClickListener {
    private ImageButton closeButton;
    private TextView drugNameView;
    private TextView dosageView;

    private TextView commentsView;

    private Medication medication;
    private TextView mainTitle, drugNameLabel, dosageLabel, commentsLabel;

    public MedicationDialogFragment() {
    }

    @Override
    protected int getLayoutId() {
        // The layout is a generic three-label view; setLabels gives it medication-specific text.
        return R.layout.view_item_lifestyle_dialog_fragment;
    }

    @Override
    protected void setupViews(View view) {
        bindViews(view);
        setListeners();
        // Runs after bindViews, because populateFields writes into the bound text views.
        populateFields(medication);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Stays null when there are no arguments; populateFields then leaves the values as the
            // layout defines them.
            medication = bundle.getParcelable("keySelectedObj");
        }
    }

    private void bindViews(View view) {
        closeButton = view.findViewById(R.id.imgBtn_close);
        drugNameView = view.findViewById(R.id.txt_lblTop);
        dosageView = view.findViewById(R.id.txt_lblMiddle);
        commentsView = view.findViewById(R.id.txt_lblLast);
        mainTitle = view.findViewById(R.id.mainTitle);
        drugNameLabel = view.findViewById(R.id.lblTop);
        dosageLabel = view.findViewById(R.id.lblMiddle);
        commentsLabel = view.findViewById(R.id.lblLast);
        // The labels are set as part of binding so the generic layout never shows its own labels
        // once set up.
        setLabels();
    }

    private void setListeners() {
        closeButton.setOnClickListener(this);
    }

    private void setLabels() {
        mainTitle.setText(getString(R.string.set_medication));
        drugNameLabel.setText(getString(R.string.set_drugName));
        dosageLabel.setText(getString(R.string.set_dosage));
        commentsLabel.setText(getString(R.string.set_comments));
    }

    private void populateFields(Medication medicationObj) {
        // A null medication leaves the value views untouched instead of failing.
        if (medicationObj != null) {
            drugNameView.setText(medicationObj.getDrugName());
            dosageView.setText(medicationObj.getDosage());
            commentsView.setText(medicationObj.getComments());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgBtn_close:
                dismiss();
                break;
        }
    }
}
