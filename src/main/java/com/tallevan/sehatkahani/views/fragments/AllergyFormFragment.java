/*
 * Shows a full-screen dialog form for adding or editing one allergy entry: the user picks an
 * allergy and a reaction from lookup lists and types a treatment. onCreate reads both option lists
 * and the optional existing record from the arguments, then setupViews finds the views, wires
 * clicks, sets the wording from the "ViewType" argument and pre-fills the fields when editing. The
 * chosen lookup ids are kept in the tags of the two picker fields, which the pickers,
 * populateFields, hasChanges and fillAllergyInput all share. On submit the form is validated and
 * compared with the existing record, then packed into an AllergyInput for the AllergyCallback
 * listener, with this fragment passed along so onComplete can close it.
 */
package com.tallevan.sehatkahani.views.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.tallevan.sehatkahani.components.Button;
import com.tallevan.sehatkahani.components.EditTextBoxView;
import com.tallevan.sehatkahani.components.ImageButton;
import com.tallevan.sehatkahani.components.TextInputLayout;
import com.tallevan.sehatkahani.components.TextView;
import com.tallevan.sehatkahani.dialogs.base.BaseDialogFragment;
import com.tallevan.sehatkahani.entities.Allergy;
import com.tallevan.sehatkahani.entities.models.LookupData;
import com.tallevan.sehatkahani.interfaces.AllergyCallback;
import com.tallevan.sehatkahani.interfaces.CompletionCallback;
import com.tallevan.sehatkahani.service.input.AllergyInput;
import com.tallevan.sehatkahani.utils.AppUtils;
import com.tallevan.sehatkahani.utils.DialogHelper;
import com.tallevan.sehatkahani.utils.ValidationUtils;
import com.sehatkahani.app.R;

import java.util.ArrayList;

public class AllergyFormFragment extends BaseDialogFragment
    implements View.OnClickListener, CompletionCallback {
  /**
   * Wait in milliseconds between the listener reporting completion and the dialog closing.
   */
  final int delayMillis = 1000;
  private ImageButton closeButton;
  private TextView titleView;
  private EditTextBoxView allergyField;
  private EditTextBoxView reactionField;
  private TextInputLayout treatmentLayout;
  private Button submitButton;
  private FrameLayout loadingLayout;
  /**
   * Filled from the "lookupDetails" argument; its elements are cast to LookupData when picked.
   */
  private ArrayList allergyOptions;
  private ArrayList reactionOptions;
  private AllergyInput allergyInput;
  private AllergyCallback listener;
  /**
   * Read from the "ViewType" argument; "update" gives edit wording, and any other value gives add
   * wording.
   */
  private String viewType;
  /**
   * Record being edited, taken from the "keySelectedObj" argument; it stays null when adding.
   */
  private Allergy selectedAllergy;

  /**
   * Puts the picked option's text in the field and its id in the tag, because fillAllergyInput and
   * hasChanges read the id from the tag rather than the text.
   */
  private void showAllergyOption(int position) {
    allergyField.setValue(((LookupData) allergyOptions.get(position)).toString());
    allergyField.setTag(((LookupData) allergyOptions.get(position)).getId());
  }

  private void showReactionOption(int position) {
    reactionField.setValue(((LookupData) reactionOptions.get(position)).toString());
    reactionField.setTag(((LookupData) reactionOptions.get(position)).getId());
  }

  public void setListener(AllergyCallback listener) {
    this.listener = listener;
  }

  private void setClickListeners() {
    closeButton.setOnClickListener(this);
    submitButton.setOnClickListener(this);
    allergyField.setOnClickListener(this);
    reactionField.setOnClickListener(this);
  }

  private void updateTitles() {
    if (viewType.equals("update")) {
      titleView.setText(getString(R.string.edit_allergy));
      submitButton.setText(getString(R.string.update));
    } else {
      titleView.setText(getString(R.string.add_allergy));
      submitButton.setText(getString(R.string.add));
    }
  }

  /**
   * A new AllergyInput is built on each submit. Both ids are parsed from the String.valueOf of the
   * field tags, so each tag must already hold a numeric id set by a picker or by populateFields.
   */
  private void fillAllergyInput() {
    allergyInput = new AllergyInput();
    allergyInput.setTreatment(treatmentLayout.getEditText().getText().toString());
    allergyInput.setAllergyReactionId(Long.parseLong(String.valueOf(reactionField.getTag())));
    allergyInput.setAllergyId(Long.parseLong(String.valueOf(allergyField.getTag())));
  }

  /**
   * Shows the first lookup detail's value as the field text. The allergy tag keeps getId() as
   * returned, while the reaction tag holds the id parsed to a long.
   */
  private void populateFields(Allergy selectedObject) {
    treatmentLayout.getEditText().setText(selectedObject.getTreatment());
    allergyField.setValue(selectedObject.getAllergies().getLookupDetails()[0].getValue());
    allergyField.setTag(selectedObject.getAllergies().getId());
    reactionField.setValue(selectedObject.getAllergyReaction().getLookupDetails()[0].getValue());
    reactionField.setTag(Long.parseLong(selectedObject.getAllergyReaction().getId()));
  }

  /**
   * A new entry always counts as changed. Otherwise the treatment text, the allergy id and the
   * reaction id are compared. The allergy id uses equals against the tag object, so the types must
   * match; the reaction id is compared as text, e.g. stored "7" against a Long tag 7 gives "7"
   * equals "7", which counts as no change.
   */
  private boolean hasChanges() {
    if (selectedAllergy == null) {
      return true;
    }
    String currentAllergy = selectedAllergy.getTreatment();
    String newAllergy = treatmentLayout.getEditText().getText().toString();

    if (!currentAllergy.equals(newAllergy)
        || !(selectedAllergy.getAllergies().getId().equals(allergyField.getTag()))
        || !(selectedAllergy.getAllergyReaction().getId()
            .equals(String.valueOf(reactionField.getTag())))) {
      return true;
    }
    return false;
  }

  /**
   * Every check runs even after an earlier one fails, so all three fields are checked in one pass.
   */
  private boolean validateInputs() {
    boolean isValid = true;

    isValid = ValidationUtils.validateRequired(allergyField);
    if (!ValidationUtils.validateRequired(reactionField)) isValid = false;

    if (!ValidationUtils.validateRequired(treatmentLayout)) isValid = false;

    return isValid;
  }

  /**
   * Called by the listener once the submit has finished. dismissAllowingStateLoss lets the delayed
   * close still run if the state has already been saved by then.
   */
  @Override
  public void onComplete() {
    loadingLayout.setVisibility(View.GONE);
    new Handler().postDelayed(this::dismissAllowingStateLoss, delayMillis);
  }

  @Override
  public void onClick(View v) {
    // The keyboard is hidden on every click, before the action is chosen.
    AppUtils.hideKeyboard(getActivity());
    switch (v.getId()) {
      case R.id.btn_updateAdd:
        // An invalid form stops here, before the loading overlay is shown.
        if (!validateInputs()) return;
        if (listener != null) {
          loadingLayout.setVisibility(View.VISIBLE);
          if (hasChanges()) {
            // Disabled while the request runs so that repeated taps do not submit twice.
            submitButton.setEnabled(false);
            fillAllergyInput();
            // The mode is sent as "add" only when viewType is exactly "add", and "update"
            // otherwise; "0" is sent as the id when there is no existing record.
            listener.submitAllergy(
                allergyInput,
                viewType.equals("add") ? "add" : "update",
                selectedAllergy == null ? "0" : selectedAllergy.getId(),
                this);
          } else {
            // Nothing was edited, so the dialog closes without calling the listener.
            showToast(getString(R.string.no_data_change));
            dismiss();
          }
        }
        break;
      case R.id.edtTxtReaction:
        // The list dialog reports the chosen index to showReactionOption.
        DialogHelper.showListDialog(
            getActivity(), reactionOptions, R.string.reactions, this::showReactionOption);
        break;
      case R.id.edtTxtAllergy:
        DialogHelper.showListDialog(
            getActivity(), allergyOptions, R.string.allergies, this::showAllergyOption);
        break;
      case R.id.imgBtn_close:
        dismiss();
        break;
    }
  }

  @Override
  protected int getLayoutId() {
    return R.layout.view_allergy;
  }

  @Override
  protected void setupViews(View view) {
    Bundle args = getArguments();
    if (args != null) {
      viewType = args.getString("ViewType");
    }
    closeButton = view.findViewById(R.id.imgBtn_close);
    loadingLayout = view.findViewById(R.id.fl_loading);
    titleView = view.findViewById(R.id.txt_title);
    reactionField = view.findViewById(R.id.edtTxtReaction);
    allergyField = view.findViewById(R.id.edtTxtAllergy);
    treatmentLayout = view.findViewById(R.id.tilTreatment);
    submitButton = view.findViewById(R.id.btn_updateAdd);
    setClickListeners();
    updateTitles();
    if (selectedAllergy != null) populateFields(selectedAllergy);
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The full-screen theme is set in onCreate, before the dialog is created.
    setStyle(
        DialogFragment.STYLE_NORMAL,
        android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);
    Bundle args = getArguments();
    if (args != null) {
      allergyOptions = new ArrayList();
      // Without arguments both option lists and selectedAllergy stay null.
      allergyOptions = args.getParcelableArrayList("lookupDetails");
      reactionOptions = new ArrayList();
      reactionOptions = args.getParcelableArrayList("lookupDetails2");
      selectedAllergy = args.getParcelable("keySelectedObj");
    }
  }
}
