/*
 * Presents a full-screen dialog form for adding or editing one immunization: a vaccination, and
 * optionally a booster type and quantity. onCreate reads the lookup lists and any existing record
 * from the arguments. setupViews then binds the views, routes each click to onClick, sets the mode
 * and fills the fields from the record. Each picker stores the display text as the field value and
 * the numeric id as the view tag, and submission reads those tags into an ImmunizationInput. The
 * submit listener receives this fragment as its completion callback, so onComplete closes the
 * dialog once the request ends.
 */
package com.tallevan.sehatkahani.views.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatRadioButton;

import com.tallevan.sehatkahani.components.Button;
import com.tallevan.sehatkahani.components.EditTextBoxView;
import com.tallevan.sehatkahani.components.ImageButton;
import com.tallevan.sehatkahani.components.TextView;
import com.tallevan.sehatkahani.dialogs.base.BaseDialogFragment;
import com.tallevan.sehatkahani.entities.Immunization;
import com.tallevan.sehatkahani.entities.models.LookupData;
import com.tallevan.sehatkahani.interfaces.CompletionCallback;
import com.tallevan.sehatkahani.interfaces.ImmunizationCallback;
import com.tallevan.sehatkahani.service.input.ImmunizationInput;
import com.tallevan.sehatkahani.utils.AppUtils;
import com.tallevan.sehatkahani.utils.DialogHelper;
import com.tallevan.sehatkahani.utils.ValidationUtils;
import com.sehatkahani.app.R;

import java.util.ArrayList;

public class ImmunizationFormFragment extends BaseDialogFragment implements View.OnClickListener, CompletionCallback {

    private ImageButton closeButton;
    private FrameLayout loadingLayout;
    private Button submitButton;
    private EditTextBoxView boosterTypeField, vaccinationField, boosterQuantityField;
    private TextView titleView;
    private AppCompatRadioButton boosterYesButton, boosterNoButton;

    /**
     * Lookup entries for the vaccination picker; the index returned by the list dialog selects one
     * entry.
     */
    private ArrayList vaccinations;
    private ArrayList boosterTypes;
    private Immunization immunization;
    private ImmunizationCallback submitListener;
    private ImmunizationInput immunizationInput;
    private String[] quantityOptions;
    private String viewType;
    final int delayMillis = 1000;
    /**
     * Booster values as first loaded, which hasChanges compares against the current fields; both
     * stay null when the record had no booster.
     */
    private String savedBoosterType, savedBoosterQuantity;
    /**
     * Whether the booster Yes state held when the form opened: true for new records and for
     * records that have a booster.
     */
    private boolean initialBoosterChecked = true;

    /**
     * Runs every validator rather than stopping at the first failure. The booster fields are
     * required only while Yes is checked.
     */
    private boolean isFormValid() {
        boolean isValid = true;

        if (!ValidationUtils.validateRequired(vaccinationField)) {
            isValid = false;
        }

        if (boosterYesButton.isChecked()) {
            if (!ValidationUtils.validateRequired(boosterTypeField)) {
                isValid = false;
            }
            if (!ValidationUtils.validateRequired(boosterQuantityField)) {
                isValid = false;
            }
        }
        return isValid;
    }


    /**
     * Receives the index picked in the list dialog: the value holds the display text and the tag
     * holds the lookup id that buildImmunizationInput later parses.
     */
    private void applyVaccinationSelection(int i) {
        vaccinationField.setValue(((LookupData) vaccinations.get(i)).toString());
        vaccinationField.setTag(((LookupData) vaccinations.get(i)).getId());
    }

    private void applyBoosterTypeSelection(int i) {
        boosterTypeField.setValue(((LookupData) boosterTypes.get(i)).toString());
        boosterTypeField.setTag(((LookupData) boosterTypes.get(i)).getId());
    }

    /**
     * Index i maps to quantity i + 1, so index 4 shows "5" and sets the tag 5L.
     */
    private void applyBoosterQuantitySelection(int i) {
        boosterQuantityField.setValue(quantityOptions[i]);
        boosterQuantityField.setTag(Long.parseLong(quantityOptions[i]));
    }


    private void setClickListeners() {
        closeButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        vaccinationField.setOnClickListener(this);
        boosterTypeField.setOnClickListener(this);
        boosterQuantityField.setOnClickListener(this);
        boosterYesButton.setOnClickListener(this);
        boosterNoButton.setOnClickListener(this);
    }


    /**
     * Requires viewType from the "ViewType" argument. This must run after setClickListeners:
     * performClick on the No button goes through onClick, which hides the booster fields for a
     * record without a booster.
     */
    private void bindViewMode() {
        if (viewType.equals("update") || viewType.equals("view")) {
            titleView.setText(getString(R.string.edit_immunization));
            submitButton.setText(getString(R.string.update));

            if (immunization.getBooster() == null) {
                boosterNoButton.performClick();
                initialBoosterChecked = false;
            }
        } else {
            titleView.setText(getString(R.string.add_immunization));
            submitButton.setText(getString(R.string.add));
        }
    }


    /**
     * Parses the ids from the tags set by the pickers or by populateFields. With No checked, both
     * booster values are sent as 0.
     */
    private void buildImmunizationInput() {

        immunizationInput = new ImmunizationInput();
        immunizationInput.setVaccinationId(Long.parseLong(vaccinationField.getTag().toString()));

        if (boosterYesButton.isChecked()) {
            immunizationInput.setBoosterId(Long.parseLong(boosterTypeField.getTag().toString()));
            immunizationInput.setBoosterQuantity(Long.parseLong((boosterQuantityField.getTag().toString())));
        } else {
            immunizationInput.setBoosterId(0L);
            immunizationInput.setBoosterQuantity(0L);
        }

    }

    /**
     * Shows the first lookup detail of the vaccination and of the booster. A quantity equal to the
     * localized none string gets tag 0 instead of being parsed as a number. The saved strings feed
     * hasChanges.
     */
    private void populateFields(Immunization immunization) {

        vaccinationField.setValue(immunization.getVaccination().getLookupDetails()[0].getValue());
        vaccinationField.setTag(Long.parseLong(immunization.getVaccination().getId()));

        if (immunization.getBooster() != null) {
            boosterTypeField.setValue(immunization.getBooster().getLookupDetails()[0].getValue());
            boosterTypeField.setTag(Long.parseLong(immunization.getBooster().getId()));
            this.savedBoosterType = immunization.getBooster().getLookupDetails()[0].getValue();

            boosterQuantityField.setValue(immunization.getBoosterQuantity());
            if (immunization.getBoosterQuantity().equals(AppUtils.getAppString(R.string.none))) {
                boosterQuantityField.setTag(0);
            } else {
                boosterQuantityField.setTag(Long.parseLong(immunization.getBoosterQuantity()));
            }
            this.savedBoosterQuantity = immunization.getBoosterQuantity();
        }

    }


    /**
     * Builds "1" through "50" for the quantity picker.
     */
    private String[] buildQuantityOptions() {
        String[] options = new String[50];
        for (int i = 1; i <= 50; i++) {
            options[i - 1] = String.valueOf(i);
        }
        return options;
    }

    /**
     * Vaccination is compared by id as a string: tag 12L reads as "12" and matches id "12".
     * Booster type and quantity are compared by displayed value against the strings populateFields
     * stored.
     */
    private boolean hasChanges() {
        if (immunization == null) {
            return true; // assume dirty if no original reference
        } else if (!immunization.getVaccination().getId().equals(vaccinationField.getTag().toString())) {
            return true; // assume dirty if vaccination has been changed
        } else if (initialBoosterChecked != (boosterYesButton.isChecked())) {
            return true; // assume dirty if booster checked status is changed
        }
        if (savedBoosterType != null) {
            return !savedBoosterType.equals(boosterTypeField.getValueForValidator())
                    || !savedBoosterQuantity.equals(boosterQuantityField.getValueForValidator());
        }
        return false;
    }


    public void setSubmitListener(ImmunizationCallback listener) {
        this.submitListener = listener;
    }


    /**
     * Hides the spinner when the submit listener reports completion. The dialog is then closed
     * with state loss allowed, because the delayed dismiss may run after the state is saved.
     */
    @Override
    public void onComplete() {
        loadingLayout.setVisibility(View.GONE);

        // Dismisses after delayMillis, which is one second.
        new Handler().postDelayed(this::dismissAllowingStateLoss, delayMillis);
    }


    /**
     * Hides the keyboard on every click, then dispatches on the view id.
     */
    @Override
    public void onClick(View v) {
        AppUtils.hideKeyboard(getActivity());
        switch (v.getId()) {
            case R.id.btn_updateAdd:
                // Submission needs a valid form, a registered listener and at least one change. An
                // unchanged form only shows a toast and closes.
                if (isFormValid()) {
                    if (submitListener != null) {
                        if (hasChanges()) {
                            // The button is disabled and the spinner shown before the call, so a
                            // second tap cannot send another request while this one runs.
                            submitButton.setEnabled(false);
                            loadingLayout.setVisibility(View.VISIBLE);
                            buildImmunizationInput();

                            // View mode is sent as "update", and a new record is sent with id "0".
                            submitListener.submitImmunization(immunizationInput,
                                    viewType.equals("add") ? "add" : "update",
                                    immunization == null ? "0" : immunization.getId(), this);
                        } else {
                            showToast(getString(R.string.no_data_change));
                            this.dismiss();
                        }
                    }
                }
                break;
            case R.id.edtTxtBoosterType:
                DialogHelper.showListDialog(getActivity(), boosterTypes, R.string.booster_type,
                        this::applyBoosterTypeSelection);
                break;

            case R.id.edtTxtVaccination:
                DialogHelper.showListDialog(getActivity(), vaccinations, R.string.vaccinations,
                        this::applyVaccinationSelection);
                break;

            case R.id.imgBtn_close:
                dismiss();
                break;

            case R.id.edtTxtBooster:
                DialogHelper.showSelectionDialog(getActivity(),
                        getResources().getString(R.string.booster_quantity), quantityOptions,
                        this::applyBoosterQuantitySelection);
                break;

            case R.id.rbYes:
                // The two radio buttons are handled separately, so each one unchecks the other and
                // shows or hides the booster fields.
                if (boosterYesButton.isChecked()) {
                    boosterNoButton.setChecked(false);
                    boosterTypeField.setVisibility(View.VISIBLE);
                    boosterQuantityField.setVisibility(View.VISIBLE);
                }
                break;

            case R.id.rbNo:
                if (boosterNoButton.isChecked()) {
                    boosterYesButton.setChecked(false);
                    boosterTypeField.setVisibility(View.GONE);
                    boosterQuantityField.setVisibility(View.GONE);
                }
                break;

            default:
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_immunization;
    }

    @Override
    protected void setupViews(View view) {

        // viewType is read here, so bindViewMode below depends on this argument.
        Bundle bundle = getArguments();
        if (bundle != null) {
            viewType = bundle.getString("ViewType");
        }

        closeButton = view.findViewById(R.id.imgBtn_close);
        loadingLayout = view.findViewById(R.id.fl_loading);
        titleView = view.findViewById(R.id.txt_title);
        boosterTypeField = view.findViewById(R.id.edtTxtBoosterType);
        vaccinationField = view.findViewById(R.id.edtTxtVaccination);
        boosterQuantityField = view.findViewById(R.id.edtTxtBooster);
        boosterYesButton = view.findViewById(R.id.rbYes);
        boosterNoButton = view.findViewById(R.id.rbNo);
        submitButton = view.findViewById(R.id.btn_updateAdd);

        setClickListeners();
        bindViewMode();

        // immunization comes from onCreate. When present, the fields are filled after bindViewMode
        // has set the booster state.
        if (immunization != null) {
            populateFields(immunization);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The parcelable lists from the arguments replace the empty lists: "lookupDetails"
            // holds the vaccinations and "lookupDetails2" the booster types.
            vaccinations = new ArrayList();
            vaccinations = bundle.getParcelableArrayList("lookupDetails");
            boosterTypes = new ArrayList();
            boosterTypes = bundle.getParcelableArrayList("lookupDetails2");
            immunization = bundle.getParcelable("keySelectedObj");
        }
        quantityOptions = buildQuantityOptions();
    }

}
