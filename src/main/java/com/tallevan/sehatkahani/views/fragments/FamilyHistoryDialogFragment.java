/*
 * Shows a full-screen, read-only dialog for one family-history entry passed in the fragment
 * arguments. onCreate takes the FamilyHistory parcelable from the arguments. setupViews then finds
 * the labels, retitles a shared three-row layout for two rows, hides the third row and fills in
 * the disease and relation. The close button is the only control and dismisses the dialog.
 */
package com.tallevan.sehatkahani.views.fragments;

import android.os.Bundle;
import android.view.View;

import com.tallevan.sehatkahani.components.ImageButton;
import com.tallevan.sehatkahani.components.TextView;
import com.tallevan.sehatkahani.dialogs.base.BaseDialogFragment;
import com.tallevan.sehatkahani.entities.FamilyHistory;
import com.sehatkahani.app.R;

public class FamilyHistoryDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    private TextView topLabel;
    private TextView middleLabel;
    private TextView lastLabel;
    private TextView titleView;
    private TextView topHint;
    private TextView middleHint;
    private TextView lastHint;
    private ImageButton closeButton;
    /**
     * Set in onCreate from the arguments. It stays null when no entry was passed, and the labels
     * then keep their layout defaults.
     */
    private FamilyHistory familyHistory;

    private void setupClickListeners() {
        closeButton.setOnClickListener(this);
    }

    private void bindHistory(FamilyHistory familyHistory) {

        if (familyHistory != null) {
            // Reads only the first lookup detail's value, so each lookup is expected to hold at
            // least one detail.
            topLabel.setText(familyHistory.getDisease().getLookupDetails()[0].getValue());
            middleLabel.setText(familyHistory.getRelation().getLookupDetails()[0].getValue());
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
    protected void setupViews(View layout) {
        closeButton = layout.findViewById(R.id.imgBtn_close);
        topLabel = layout.findViewById(R.id.txt_lblTop);
        middleLabel = layout.findViewById(R.id.txt_lblMiddle);
        lastLabel = layout.findViewById(R.id.txt_lblLast);
        titleView = layout.findViewById(R.id.mainTitle);
        topHint = layout.findViewById(R.id.lblTop);
        middleHint = layout.findViewById(R.id.lblMiddle);
        lastHint = layout.findViewById(R.id.lblLast);

        titleView.setText(getString(R.string.tab_family_History).toUpperCase());
        topHint.setText(getString(R.string.select_familyHistory));
        middleHint.setText(getString(R.string.select_family_relation));
        // Family history needs only disease and relation, so the third hint and label are set to
        // GONE, which removes them from the layout instead of leaving an empty row.
        lastHint.setVisibility(View.GONE);
        lastLabel.setVisibility(View.GONE);

        setupClickListeners();
        // Called after every findViewById, because bindHistory writes into topLabel and
        // middleLabel.
        bindHistory(this.familyHistory);
    }

    @Override
    public void onCreate(@androidx.annotation.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);


        Bundle bundle = getArguments();
        if (bundle != null) {
            familyHistory = bundle.getParcelable("keySelectedObj");
        }

    }
}
