/*
 * Shows a read-only, full-screen dialog for one Immunization passed in the fragment arguments
 * under "keySelectedObj". onCreate stores that object, and setupViews later finds the views,
 * writes fixed label texts, wires the close button and fills the three value rows from the stored
 * object, so the argument has to be read before the views are bound. When the immunization has no
 * booster, both booster rows show the "none" string instead.
 */
package com.tallevan.sehatkahani.views.fragments;

import android.os.Bundle;
import android.view.View;

import com.tallevan.sehatkahani.components.ImageButton;
import com.tallevan.sehatkahani.components.TextView;
import com.tallevan.sehatkahani.dialogs.base.BaseDialogFragment;
import com.tallevan.sehatkahani.entities.Immunization;
import com.sehatkahani.app.R;

public class ImmunizationDetailDialog extends BaseDialogFragment implements View.OnClickListener {
    private Immunization immunization;
    private ImageButton closeButton;
    private TextView topText, middleText, lastText, titleText, topLabelText, middleLabelText, lastLabelText;

    private void setupListeners() {
        closeButton.setOnClickListener(this);
    }

    /**
     * A null immunization (missing arguments) leaves the value fields as the layout defines them.
     * The vaccination and booster names come from element 0 of their lookup-detail arrays, so each
     * array needs at least one entry.
     */
    private void bindImmunization(Immunization immunization) {
        if (immunization != null) {
            topText.setText(immunization.getVaccination().getLookupDetails()[0].getValue());
            if (immunization.getBooster() == null) {
                middleText.setText(getString(R.string.none));
                lastText.setText(getString(R.string.none));
            } else {
                middleText.setText(immunization.getBooster().getLookupDetails()[0].getValue());
                // The booster quantity is passed to setText as returned by the entity, with no
                // formatting.
                lastText.setText(immunization.getBoosterQuantity());
            }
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
        titleText.setText(getString(R.string.tab_immunization).toUpperCase());
        topLabelText.setText(getString(R.string.select_vaccination));
        middleLabelText.setText(getString(R.string.booster_type));
        lastLabelText.setText(getString(R.string.no_booster));
        setupListeners();
        bindImmunization(this.immunization);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to be called here in onCreate, before the dialog is created, for the
        // full-screen no-action-bar theme to take effect.
        setStyle(STYLE_NORMAL, android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);
        Bundle bundle = getArguments();
        if (bundle != null) {
            this.immunization = (Immunization) bundle.getParcelable("keySelectedObj");
        }
    }
}
