/*
 * A full-screen dialog to add or edit one family-history entry, made of a disease and a relation,
 * each picked from a lookup list. onCreate reads both lists and any existing entry from the
 * arguments. setupViews reads the "ViewType" mode, binds views, sets the title and button text,
 * and prefills from the existing entry. Each input keeps the chosen item's id in its view tag.
 * Submit reads those tags into a FamilyHistoryInput and hands it to the FamilyHistoryCallback with
 * this dialog as the completion callback. onComplete hides the loader and dismisses the dialog one
 * second later.
 */
package com.tallevan.sehatkahani.views.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;

import com.tallevan.sehatkahani.components.Button;
import com.tallevan.sehatkahani.components.EditTextBoxView;
import com.tallevan.sehatkahani.components.ImageButton;
import com.tallevan.sehatkahani.components.TextView;
import com.tallevan.sehatkahani.dialogs.base.BaseDialogFragment;
import com.tallevan.sehatkahani.entities.FamilyHistory;
import com.tallevan.sehatkahani.entities.models.LookupData;
import com.tallevan.sehatkahani.interfaces.CompletionCallback;
import com.tallevan.sehatkahani.interfaces.FamilyHistoryCallback;
import com.tallevan.sehatkahani.service.input.FamilyHistoryInput;
import com.tallevan.sehatkahani.utils.AppUtils;
import com.tallevan.sehatkahani.utils.DialogHelper;
import com.tallevan.sehatkahani.utils.ValidationUtils;
import com.sehatkahani.app.R;

import java.util.ArrayList;

public class FamilyHistoryDialogFragment2 extends BaseDialogFragment implements View.OnClickListener, CompletionCallback {
    /**
     * Delay in milliseconds between a finished submit and the dialog closing; 1000 means one
     * second.
     */
    final int dismissDelayMs = 1000;
    private ImageButton closeButton;
    private TextView titleView;
    private EditTextBoxView diseaseInput, relationInput;
    /**
     * Raw lists of LookupData; a position chosen in the list dialog indexes straight into them.
     */
    private ArrayList diseaseOptions;
    private ArrayList relationOptions;
    private Button submitButton;
    private String viewType;
    /**
     * Null when adding. It drives prefilling, the change check and the id sent ("0" when null).
     */
    private FamilyHistory selectedHistory;
    private FamilyHistoryInput requestInput;
    private FrameLayout loadingView;

    private FamilyHistoryCallback actionListener;



    public FamilyHistoryDialogFragment2() {
    }

    public void setActionListener(FamilyHistoryCallback actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_family_history;
    }

    @Override
    protected void setupViews(View view) {
        // viewType stays null without arguments. updateTexts checks it against "update" and
        // onClick checks it against "add".
        Bundle bundle = getArguments();
        if (bundle != null) {
            viewType = bundle.getString("ViewType");
        }
        closeButton = view.findViewById(R.id.imgBtn_close);
        loadingView= view.findViewById(R.id.fl_loading);
        titleView = view.findViewById(R.id.txt_title);
        relationInput = view.findViewById(R.id.edtTxtRelation);
        diseaseInput = view.findViewById(R.id.edtTxtDisease);
        submitButton = view.findViewById(R.id.btn_updateAdd);
        setClickListeners();
        updateTexts();
        // Prefill runs after the inputs are bound, so the tags it sets are the ones submit reads.
        if (selectedHistory != null)
            populateFields(selectedHistory);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Both lists and the selected entry are left null when the dialog has no arguments.
            diseaseOptions = new ArrayList<>();
            diseaseOptions = bundle.getParcelableArrayList("lookupDetails");
            relationOptions = new ArrayList<>();
            relationOptions = bundle.getParcelableArrayList("lookupDetails2");
            selectedHistory = bundle.getParcelable("keySelectedObj");
        }
    }

    /**
     * The visible text comes from LookupData.toString and the tag holds its id, which
     * buildRequestInput parses later.
     */
    private void selectRelation(int position) {
        relationInput.setValue(((LookupData) relationOptions.get(position)).toString());
        relationInput.setTag(((LookupData) relationOptions.get(position)).getId());
    }

    private void setClickListeners() {
        closeButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        diseaseInput.setOnClickListener(this);
        relationInput.setOnClickListener(this);
    }

    private void updateTexts() {
        // Any mode other than "update" gets the add title and add button text.
        if (viewType.equals("update")) {
            titleView.setText(getString(R.string.edit_familyHistory));
            submitButton.setText(getString(R.string.update));
        } else {
            titleView.setText(getString(R.string.add_familyHistory));
            submitButton.setText(getString(R.string.add));
        }
    }

    /**
     * Called by the callback owner when the submit finishes. dismissAllowingStateLoss lets the
     * delayed close run even if the state was saved during the wait.
     */
    @Override
    public void onComplete() {
        loadingView.setVisibility(View.GONE);
        new Handler().postDelayed(this::dismissAllowingStateLoss, dismissDelayMs);
    }

    @Override
    public void onClick(View v) {
        // The keyboard is hidden before any click is handled, including close.
        AppUtils.hideKeyboard(getActivity());

        switch (v.getId()) {
            case R.id.btn_updateAdd:
                // With no listener set, a valid submit does nothing and the button stays enabled.
                if (isInputValid() && actionListener != null) {
                    // The button is disabled to block repeated submits and is not enabled again
                    // here; the dialog is expected to close.
                    submitButton.setEnabled(false);
                    loadingView.setVisibility(View.VISIBLE);
                    if (hasChanges()) {
                        buildRequestInput();
                        // Every mode except "add" is sent as "update". For example, a null-safe
                        // "update" view sends "update" with the entry's id, and a new entry sends
                        // id "0".
                        actionListener.submitFamilyHistory(requestInput, !viewType.equals("add") ? "update" : "add"
                                , selectedHistory == null ? "0" : selectedHistory.getId(), this);
                    } else {
                        // The loader was already shown and the button disabled; the dialog closes
                        // right after the toast.
                        showToast(getString(R.string.no_data_change));
                        dismiss();
                    }
                }
                break;
            case R.id.edtTxtRelation:
                DialogHelper.showListDialog(getActivity(), relationOptions, R.string.relations, this::selectRelation);
                break;
            case R.id.edtTxtDisease:
                DialogHelper.showListDialog(getActivity(), diseaseOptions, R.string.diseases, this::selectDisease);
                break;
            case R.id.imgBtn_close:
                dismiss();
                break;
        }
    }

    /**
     * Both tags go through toString before parsing, so an Integer 7 or a Long 7 becomes 7L. A
     * missing tag (no selection) would throw, which isInputValid is expected to prevent.
     */
    private void buildRequestInput() {
        requestInput = new FamilyHistoryInput();
        // The tags hold Integer ids when picked from a list and Long ids when loaded for an edit.
        requestInput.setDiseaseId(Long.parseLong(diseaseInput.getTag().toString()));
        requestInput.setRelationId(Long.parseLong(relationInput.getTag().toString()));
    }

    /**
     * Shows the first lookup detail's value for each field. The string ids become Long tags, and
     * Long.parseLong throws NumberFormatException for non-numeric ids.
     */
    private void populateFields(FamilyHistory selectedObj) {
        diseaseInput.setValue(selectedObj.getDisease().getLookupDetails()[0].getValue());
        diseaseInput.setTag(Long.parseLong(selectedObj.getDisease().getId()));
        relationInput.setValue(selectedObj.getRelation().getLookupDetails()[0].getValue());
        relationInput.setTag(Long.parseLong(selectedObj.getRelation().getId()));
    }


    /**
     * Ids are compared as strings. For example, a stored disease id "12" and a Long tag 12 give
     * "12" on both sides, so no change is found. A new entry always counts as changed.
     */
    private boolean hasChanges() {
        return (selectedHistory == null || !selectedHistory.getDisease().getId().equals(diseaseInput.getTag().toString())
                || !selectedHistory.getRelation().getId().equals(relationInput.getTag().toString()));
    }

    /**
     * Both fields are validated before returning, disease first, so each can show its own error in
     * the same pass.
     */
    private boolean isInputValid() {
        boolean selectDisease = ValidationUtils.validateRequired(diseaseInput);
        if (!ValidationUtils.validateRequired(relationInput))
            return false;

        return selectDisease;
    }

    /**
     * The disease counterpart of selectRelation: the text comes from toString and the tag holds
     * the id.
     */
    private void selectDisease(int position) {
        diseaseInput.setValue(((LookupData) diseaseOptions.get(position)).toString());
        diseaseInput.setTag(((LookupData) diseaseOptions.get(position)).getId());
    }

}
