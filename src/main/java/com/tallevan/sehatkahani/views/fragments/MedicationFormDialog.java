/*
 * Adds or edits one medication entry made of a drug name, dosage and comments in a full-screen
 * dialog. onCreate reads the medication to edit from the arguments, and setupViews reads ViewType,
 * sets the title and button, and fills the fields from that medication. Submitting requires all
 * three fields and a callback from setSaveCallback, skips saving an unchanged entry, and otherwise
 * passes a MedicationInput to the callback with this dialog as the completion hook. onComplete
 * then hides the loading frame and dismisses the dialog after dismissDelayMs.
 */
package com.tallevan.sehatkahani.views.fragments;

import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.tallevan.sehatkahani.components.Button;
import com.tallevan.sehatkahani.components.ImageButton;
import com.tallevan.sehatkahani.components.TextInputLayout;
import com.tallevan.sehatkahani.components.TextView;
import com.tallevan.sehatkahani.dialogs.base.BaseDialogFragment;
import com.tallevan.sehatkahani.entities.Medication;
import com.tallevan.sehatkahani.interfaces.CompletionCallback;
import com.tallevan.sehatkahani.interfaces.MedicationCallback;
import com.tallevan.sehatkahani.service.input.MedicationInput;
import com.tallevan.sehatkahani.utils.AppUtils;
import com.tallevan.sehatkahani.utils.ValidationUtils;
import com.sehatkahani.app.R;

public class MedicationFormDialog extends BaseDialogFragment
        implements View.OnClickListener, CompletionCallback {

    private ImageButton closeButton;
    private TextView titleView;

    private TextInputLayout drugNameLayout;
    private TextInputLayout dosageLayout;
    private TextInputLayout commentsLayout;
    private Button submitButton;
    private FrameLayout loadingFrame;

    private MedicationInput medicationInput;

    private MedicationCallback saveCallback;
    private String viewType;
    private Medication selectedMedication;
    /**
     * Delay in milliseconds between the save completing and the dialog closing.
     */
    private final int dismissDelayMs = 1000;

    public MedicationFormDialog() {
        // Required empty public constructor
    }

    /**
     * Builds a fresh input from the current field text on each submit, so nothing from an earlier
     * attempt carries over.
     */
    private void buildMedicationInput() {
        medicationInput = new MedicationInput();
        medicationInput.setDrugName(drugNameLayout.getEditText().getText().toString());
        medicationInput.setDosage(dosageLayout.getEditText().getText().toString());
        medicationInput.setComments(commentsLayout.getEditText().getText().toString());
    }

    private void populateFields(Medication object) {
        drugNameLayout.getEditText().setText(object.getDrugName());
        dosageLayout.getEditText().setText(object.getDosage());
        commentsLayout.getEditText().setText(object.getComments());
    }

    /**
     * A new entry always counts as changed. For an edit, each field is compared exactly, so "5mg"
     * against "5 mg" counts as a change.
     */
    private boolean hasChanges() {
        return selectedMedication == null
                || !selectedMedication.getDrugName().equals(drugNameLayout.getEditText().getText().toString())
                || !selectedMedication.getDosage().equals(dosageLayout.getEditText().getText().toString())
                || !selectedMedication.getComments().equals(commentsLayout.getEditText().getText().toString());
    }

    /**
     * Every validator runs before && is applied, so all three required-field errors can show at
     * once.
     */
    private boolean validateInputs() {
        boolean validationResult = true;
        validationResult = ValidationUtils.validateRequired(drugNameLayout) && validationResult;
        validationResult = ValidationUtils.validateRequired(dosageLayout) && validationResult;
        validationResult = ValidationUtils.validateRequired(commentsLayout) && validationResult;
        return validationResult;
    }

    private void registerClickListeners() {
        closeButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    private void updateTitleAndButton(){
        // Any value other than "update", including "add", gets the add title and button labels.
        if (viewType.equals("update")){
            titleView.setText(getString(R.string.edit_medication));
            submitButton.setText(getString(R.string.update));
        }else {
            titleView.setText(getString(R.string.add_medication));
            submitButton.setText(getString(R.string.add));
        }
    }

    @Override
    public void onComplete() {
        loadingFrame.setVisibility(View.GONE);
        // The dialog closes one second after the save completes. dismissAllowingStateLoss lets
        // this late close go through even if the state has already been saved.
        new Handler().postDelayed(this::dismissAllowingStateLoss, dismissDelayMs);
    }

    @Override
    public void onClick(View v) {
        // The keyboard is hidden first for either button.
        AppUtils.hideKeyboard(getActivity());
        int id = v.getId();
        if (id == R.id.btn_updateAdd) {
            if (validateInputs() && saveCallback != null){
                loadingFrame.setVisibility(View.VISIBLE);
                if (hasChanges()){
                    // The button stays disabled while the save is pending, so repeated taps send
                    // nothing more. The dialog closes from onComplete.
                    submitButton.setEnabled(false);
                    buildMedicationInput();
                    // The action is "add" only when viewType is exactly "add", and a new entry is
                    // sent with the id "0".
                    saveCallback.submitMedication(medicationInput, viewType.equals("add") ? "add" : "update", selectedMedication == null ? "0" : selectedMedication.getId(), this);
                }else {
                    showToast(getString(R.string.no_data_change));
                    dismiss();
                }
            }
        } else if (id == R.id.imgBtn_close) {
            dismiss();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_medication;
    }

    @Override
    protected void setupViews(View rootView) {
        BaseBundle arguments = getArguments();
        if (arguments != null) {
            viewType = arguments.getString("ViewType");
        }
        closeButton = rootView.findViewById(R.id.imgBtn_close);
        loadingFrame = rootView.findViewById(R.id.framelayout_loading);
        titleView = rootView.findViewById(R.id.txt_title);
        drugNameLayout = rootView.findViewById(R.id.tilDrugName);
        dosageLayout = rootView.findViewById(R.id.tilDosage);
        commentsLayout = rootView.findViewById(R.id.tilComments);
        submitButton = rootView.findViewById(R.id.btn_updateAdd);
        registerClickListeners();
        updateTitleAndButton();

        // This relies on onCreate having already read selectedMedication from the arguments.
        if (selectedMedication != null){
            populateFields(selectedMedication);
        }
    }

    public void setSaveCallback(MedicationCallback saveCallback) {
        this.saveCallback = saveCallback;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // The medication to edit arrives as a Parcelable under "keySelectedObj", and when it
            // is absent the dialog works as an add form.
            selectedMedication = arguments.getParcelable("keySelectedObj");
        }
    }
}
