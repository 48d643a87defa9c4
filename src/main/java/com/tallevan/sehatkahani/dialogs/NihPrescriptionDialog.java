/*
 * Shows one of five prescription entry forms (complaint, note, lab, procedure or medicine) in a
 * dialog, either filled and read-only (VIEW) or editable (ADD). openDialog stores the target,
 * mode, existing input and listener, then shows the fragment. When the view is built, setupViews
 * binds the widgets and switches on the target to a setup method, which fills its section through
 * a bind method and wires its button to a submit method. Each submit method asks a build method to
 * validate the fields and assemble an NIHPrescriptionInput, and hands it to the listener only when
 * validation passes. Lab and procedure names resolve to ids through the lists given to
 * setDataSources unless manual entry is switched on, while medicine names get suggestions from a
 * debounced search pushed to an activity-scoped view model.
 */
package com.tallevan.sehatkahani.dialogs;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.tallevan.sehatkahani.activities.base.BaseActivity;
import com.tallevan.sehatkahani.adapters.MedicineSuggestionAdapter;
import com.tallevan.sehatkahani.components.EditText;
import com.tallevan.sehatkahani.components.TextInputLayout;
import com.tallevan.sehatkahani.dialogs.base.BaseDialogFragment;
import com.tallevan.sehatkahani.entities.pharmacy.models.EpharmacyProduct;
import com.tallevan.sehatkahani.entities.responses.NIHPrescriptionData;
import com.tallevan.sehatkahani.helpers.InputHelper;
import com.tallevan.sehatkahani.helpers.validation.Validator;
import com.tallevan.sehatkahani.helpers.validation.ValidatorFactory;
import com.tallevan.sehatkahani.listeners.ResultListener;
import com.tallevan.sehatkahani.service.input.NIHPrescriptionInput;
import com.tallevan.sehatkahani.utils.AppUtils;
import com.tallevan.sehatkahani.viewmodels.MessageListViewModel;
import com.sehatkahani.app.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A single layout holds every section; only the section picked by target is made visible, and the
 * others keep their widgets bound but unused.
 */
public class NihPrescriptionDialog extends BaseDialogFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout draws its own title view, so the platform dialog title is turned off;
        // setCancelable(true) lets back or an outside tap close the dialog.
        setStyle(STYLE_NO_TITLE, R.style.DialogTheme);
        setCancelable(true);
    }

    /**
     * Picks the form in setupViews. "Complain", "lab", "medicine" and "procedure" match exactly;
     * any other value falls to the note form. It must be set before the view is built, since a
     * switch on a null String throws NullPointerException.
     */
    private String target;
    /**
     * Only Mode.VIEW is checked anywhere; every other value takes the editable ADD path.
     */
    private Mode mode;
    /**
     * Existing entry to show. Complaint and note accept null, but the lab, medicine and procedure
     * VIEW paths call methods on it, so it must be non-null there.
     */
    private NIHPrescriptionInput prescriptionInput;
    /**
     * Receives each input that passes validation; when it is null the submit methods send nothing.
     */
    private ResultListener listener;
    /**
     * Set by setDataSources; idByName maps a typed name to an id (-1 when unknown) and getDataById
     * maps an id back to a named item.
     */
    private NIHPrescriptionData labData;
    private NIHPrescriptionData procedureData;
    private TextView titleView;
    private View notesView, procedureView, labView, medicineView, complainView;
    TextInputLayout noteLayout;
    EditText noteEdit;
    Button noteAddButton, procedureAddButton;
    TextInputLayout procedureLayout;
    AutoCompleteTextView procedureEdit;
    TextInputLayout procedureInstructionLayout;
    EditText procedureInstructionEdit;
    TextView manualProcedureToggle;
    /**
     * True while the free-text lab field replaces the list field. The toggle sets it, VIEW mode
     * sets it for "other" labs, and resolveTargetName clears it after returning the manual name.
     */
    public boolean isManualProcedure=false;
    /**
     * Last non-empty manual procedure text, captured by buildProcedureInput and returned by
     * resolveTargetName while manual mode is on.
     */
    public String procedureName;
    EditText manualProcedureEdit;
    TextInputLayout labLayout;
    AutoCompleteTextView labEdit;
    TextInputLayout labInstructionLayout;
    EditText labInstructionEdit;
    Button labAddButton;
    TextView manualLabToggle;
    EditText manualLabEdit;
    public boolean isManualLab=false;
    public String labName;
    /**
     * Captured from the medicine field by buildMedicineInput on every valid name, and returned by
     * resolveTargetName for "medicine".
     */
    public String medicineName;
    TextInputLayout medicineLayout, instructionLayout, dosesLayout, frequencyLayout,
            durationLayout, routeLayout, quantityLayout;
    EditText instructionEdit, dosesEdit, durationEdit, quantityEdit;
    AutoCompleteTextView frequencyEdit, routeEdit, manualMedicineEditText;
    Button medicineAddButton;
    TextInputLayout complainLayout;
    EditText complainEdit;
    Button complainAddButton;

    private MessageListViewModel viewModel;
    private MedicineSuggestionAdapter medicineAdapter;

    /**
     * Debounces medicine search. Each edit cancels the pending search; once the text has 3 or more
     * characters a new one is scheduled after a delay that depends on typing speed, so only the
     * query from the last edit before a pause reaches the view model.
     */
    private final TextWatcher medicineWatcher = new TextWatcher() {

        // The no-argument Handler uses the looper of the thread that constructs the dialog, so the
        // delayed search runs on that thread.
        private final Handler handler = new Handler();

        // Trimmed text captured when the search is scheduled; runSearch sends this value, not
        // whatever the field holds when the delay ends.
        private String lastQuery = "";
        // One shared Runnable instance, so removeCallbacks can cancel exactly the search that was
        // posted.
        private final Runnable searchRunnable = () -> runSearch();

        // Starts at 1000 ms and is recomputed on every counted edit: 2000 ms when typing is slower
        // than 20 words per minute, otherwise 1000 ms.
        private long delayMillis = 1000L;
        // Edits counted since the last search ran; only edits that leave at least 3 characters are
        // counted.
        private int digitCount;
        // Time of the first counted edit in the current burst, taken when digitCount is still 0.
        private long windowStart;

        // Estimates typing speed as words per minute, treating 5 edits as one word. Example: 10
        // edits over 3 s give 2 words in 0.05 min, 40 wpm, so 1000 ms; 10 edits over 60 s give 2
        // wpm, so 2000 ms.
        private void updateDelay() {
            if (digitCount == 0) {
                windowStart = System.currentTimeMillis();
            }

            digitCount++;
            long elapsedTime = System.currentTimeMillis() - windowStart;
            // On the first counted edit elapsed is usually 0 ms; dividing 0.2 words by 0.0 minutes
            // gives positive infinity in double arithmetic, which is not below 20, so the delay
            // stays 1000 ms.
            double elapsedTimeMinute = elapsedTime / 60_000.0;


            double charactersPerWord = 5.0;
            double wpm = (digitCount / charactersPerWord) / elapsedTimeMinute;

            if (wpm < 20) {
                delayMillis = 2000L;
            } else {
                delayMillis = 1000L;
            }
        }

        private void runSearch() {
            // Resetting the count makes the next burst of typing start a fresh speed window.
            digitCount = 0;
            viewModel.setMessage(lastQuery);
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // onTextChanged runs before afterTextChanged for the same edit, so the old search is
            // always cancelled before a new one may be posted.
            handler.removeCallbacks(searchRunnable); // Stop previous timer
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // The 3-character minimum matches the field's dropdown threshold. Shorter text
            // schedules nothing and empties the suggestion list; any pending search was already
            // cancelled above.
            if (editable.length() >= 3) {
                updateDelay(); // Adjust delay dynamically

                lastQuery = editable.toString().trim();
                // Uses the delay just computed for this edit, so a slow typist waits 2 s after the
                // last keystroke.
                handler.postDelayed(searchRunnable, delayMillis);

            } else {
                medicineAdapter.setItems(new ArrayList<>());
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.view_add_nih_prescription;
    }

    @Override
    protected void setupViews(View view) {
        titleView = view.findViewById(R.id.title);
        notesView = view.findViewById(R.id.notesView);
        procedureView = view.findViewById(R.id.procedureView);
        labView = view.findViewById(R.id.LabView);
        medicineView = view.findViewById(R.id.medicineView);
        complainView = view.findViewById(R.id.compalainView);
        noteLayout = findView(view, R.id.tilNotes);
        noteEdit = findView(view, R.id.editNotes);
        noteAddButton = findView(view, R.id.addNoteBtn);
        procedureLayout = findView(view, R.id.tilProcedure);
        procedureEdit = findView(view, R.id.editProcedure);
        procedureInstructionLayout = findView(view, R.id.tilProInstruction);
        procedureInstructionEdit = findView(view, R.id.editProInstruction);
        procedureAddButton = findView(view, R.id.procedureAdd);
        manualProcedureToggle=findView(view, R.id.manualProcedures);
        manualProcedureEdit=findView(view,R.id.manualProceduresEditText);
        labLayout = findView(view, R.id.tilLab);
        labEdit = findView(view, R.id.editLab);
        labInstructionLayout = findView(view, R.id.tilLabInstruction);
        labInstructionEdit = findView(view, R.id.editLabInstruction);
        labAddButton = findView(view, R.id.labAdd);
        manualLabToggle=findView(view, R.id.manualLabs);
        manualLabEdit=findView(view, R.id.manualLabsEditText);
        medicineLayout = findView(view, R.id.tilMedicine);
        instructionLayout = findView(view, R.id.tilInstruction);
        instructionEdit = findView(view, R.id.editInstruction);
        dosesLayout = findView(view, R.id.tilDoses);
        dosesEdit = findView(view, R.id.editDoses);
        frequencyLayout = findView(view, R.id.tilFrequency);
        frequencyEdit = findView(view, R.id.editFrequency);
        durationLayout = findView(view, R.id.tilDuration);
        durationEdit = findView(view, R.id.editDuration);
        routeLayout = findView(view, R.id.tilRoute);
        routeEdit = findView(view, R.id.editRoute);
        quantityLayout = findView(view, R.id.tilQuantity);
        quantityEdit = findView(view, R.id.editQuantity);
        medicineAddButton = findView(view, R.id.medicineAdd);
        manualMedicineEditText=findView(view,R.id.manualMedicineEditText);
        complainLayout = findView(view, R.id.tilComplains);
        complainEdit = findView(view, R.id.editComplains);
        complainAddButton = findView(view, R.id.addComplainBtn);
        manualLabToggle.setOnClickListener(this::toggleLabManual);
        manualProcedureToggle.setOnClickListener(this::toggleProcedureManual);


        titleView.setOnClickListener(this::onTitleClick);
        // The window is drawn transparent so only the layout's content shows, fades in and out,
        // and resizes when the keyboard opens so the lower fields stay reachable.
        requireDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        requireDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnimationFading;
        requireDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // Each setup method receives the stored state explicitly rather than reading the fields
        // itself.
        switch (target) {
            case "Complain":
                setupComplain(mode, prescriptionInput, listener);
                break;
            case "lab":
                setupLab(mode, prescriptionInput, listener);
                break;
            case "medicine":
                setupMedicine(mode, prescriptionInput, listener);
                break;
            case "procedure":
                setupProcedure(mode, prescriptionInput, listener);
                break;
            default:
                setupNote(mode, prescriptionInput, listener);
                break;
        }
    }

    /**
     * Switches the procedure section between the list field and the free-text field; the toggle
     * label names the mode the next tap switches to. Entering manual mode clears the old text,
     * while leaving it only hides the free-text field.
     */
    private void toggleProcedureManual(View view) {
        if (!isManualProcedure){
            manualProcedureToggle.setText(R.string.switch_default);
            isManualProcedure=true;
            manualProcedureEdit.setText("");
            procedureLayout.setVisibility(View.GONE);
            manualProcedureEdit.setVisibility(View.VISIBLE);
        }else{
            manualProcedureToggle.setText(R.string.switch_manual);
            isManualProcedure=false;
            procedureLayout.setVisibility(View.VISIBLE);
            manualProcedureEdit.setVisibility(View.GONE);
        }
    }

    /**
     * Same switch for labs: manual mode starts with an empty field, and the list field keeps
     * whatever it held.
     */
    private void toggleLabManual(View view) {
        if (!isManualLab){
            manualLabToggle.setText(R.string.switch_default);
            isManualLab=true;
            manualLabEdit.setText("");
            labLayout.setVisibility(View.GONE);
            manualLabEdit.setVisibility(View.VISIBLE);
        }else{
            manualLabToggle.setText(R.string.switch_manual);
            isManualLab=false;
            manualLabEdit.setVisibility(View.GONE);
            labLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Tapping the title closes the dialog without submitting anything.
     */
    private void onTitleClick(View view) {
        dismiss();
    }

    /**
     * A null input means a build check failed and has already put its error on a field, so nothing
     * is sent and the dialog stays open; none of the submit methods dismiss the dialog themselves.
     */
    private void submitComplain(ResultListener listener, View view) {
        NIHPrescriptionInput input = buildComplainInput();
        if (listener != null && input != null) {
            listener.onResult(input);
        }
    }

    private void submitLab(ResultListener listener, View view) {
        NIHPrescriptionInput input = buildLabInput();
        if (listener != null && input != null) {
            listener.onResult(input);
        }
    }

    private void submitMedicine(ResultListener listener, View view) {
        NIHPrescriptionInput input = buildMedicineInput();
        if (listener != null && input != null) {
            listener.onResult(input);
        }
    }

    private void submitNote(ResultListener listener, View view) {
        NIHPrescriptionInput input = buildNoteInput();
        if (listener != null && input != null) {
            listener.onResult(input);
        }
    }

    private void submitProcedure(ResultListener listener, View view) {
        NIHPrescriptionInput input = buildProcedureInput();
        if (listener != null && input != null) {
            listener.onResult(input);
        }
    }

    // Validates the value, shows the outcome on the layout and reports whether it failed
    private boolean hasValidationError(String value, String label, TextInputLayout layout) {
        // The validator is chosen by the field label; the result draws its own outcome on the
        // given layout, and failure is recognised by its subtype.
        Validator.ValidationResult result = ValidatorFactory.forField(requireContext(), label).validate(value);
        result.showError(layout);
        return result instanceof Validator.ValidationResult.ValidationFailure;
    }

    /**
     * Passes when the required-field check on the layout succeeds; the text is sent untrimmed as
     * the instructions.
     */
    private NIHPrescriptionInput buildComplainInput() {
        if (InputHelper.validateRequiredField(this.complainLayout)) {
            return new NIHPrescriptionInput()
                    .setInstructions(this.complainEdit.getText().toString());
        }
        return null;
    }

    /**
     * Validates the visible lab field and builds either a manual entry or a list entry. The
     * validator result is always drawn on labLayout, even in manual mode, and list entries must
     * also match a name in labData.
     */
    private NIHPrescriptionInput buildLabInput() {
        boolean valid = true;
        // The manual name is kept for resolveTargetName only when non-empty.
        if(isManualLab){
            if(!manualLabEdit.getText().toString().equals("")){
                labName=manualLabEdit.getText().toString();
            } else {
                manualLabEdit.setError("Lab is required");
            }
        }
        // Takes the text from whichever field the current mode shows.
        String content = isManualLab ? manualLabEdit.getText().toString() : labLayout.getEditText().getText().toString();
        if (hasValidationError(
                content,
                "Lab",
                labLayout))
            valid = false;


        if (!valid)
            return null;
        if (!isManualLab) {
            // idByName returns -1 for a name not in the lab list. Otherwise it returns the id
            // that is sent with setId below, so the same lookup runs twice.
            if (labData.idByName(this.labEdit.getText().toString()) == -1) {
                labLayout.setError("Invalid Lab");
                return null;
            }
        }
        // A manual lab is sent by its typed name with isOther true and type id 6017 and no id; a
        // list lab is sent with only its id and instructions.
        if (isManualLab) {
            return new NIHPrescriptionInput()
                    .setName(this.manualLabEdit.getText().toString())
                    .setInstructions(this.labInstructionEdit.getText().toString())
                    .setOther(isManualLab)
                    .setTypeId(6017);
        } else {
            return new NIHPrescriptionInput()
                    .setId(labData.idByName(this.labEdit.getText().toString()))
                    .setInstructions(this.labInstructionEdit.getText().toString());

        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure, so at most one new error shows
     * per tap: name, dose, duration, frequency present, frequency in the allowed list, length
     * limits, then numeric parsing.
     */
    private NIHPrescriptionInput buildMedicineInput() {
        // The name always comes from the free-text field with suggestions; no id lookup happens,
        // so every medicine is sent with isOther true and type id 6018.
        if(!manualMedicineEditText.getText().toString().equals("")){
            medicineName=manualMedicineEditText.getText().toString();
        } else {
            manualMedicineEditText.setError("Medicine is Required");
            return null;
        }

        if (!InputHelper.validateRequiredField(dosesLayout))
            return null;

        if (!InputHelper.validateNumericField(durationLayout))
            return null;

        if (!InputHelper.validateRequiredField(frequencyLayout))
            return null;

        // The same nih_frequency array feeds the frequency dropdown in bindMedicine, so any listed
        // choice passes this check.
        String[] NIHFrequencies = getResources().getStringArray(R.array.nih_frequency);

        // Matching ignores case, so typing a listed frequency in other letter case also passes.
        if (!AppUtils.containsIgnoreCase(Arrays.asList(NIHFrequencies), frequencyEdit.getText().toString())) {
            frequencyLayout.setError("Invalid Frequency");
            return null;
        }

        // The limit counts characters, not digits: "1234567" passes, "12345678" fails, and a
        // decimal point or sign counts toward the 7.
        if (quantityLayout.getEditText().getText().toString().length() > 7) {
            quantityLayout.setError("Quantity should be numeric with less than 7 digit");
            return null;
        }

        if (durationLayout.getEditText().getText().toString().length() > 7) {
            durationLayout.setError("Quantity should be numeric with less than 7 digit");
            return null;
        }

        // Blank duration and quantity are written back into the fields as "0", so the parses below
        // succeed and the user sees the zero after submitting.
        if(durationLayout.getEditText().getText().toString().isEmpty()){
            durationLayout.getEditText().setText("0");
        }
        if(quantityLayout.getEditText().getText().toString().isEmpty()){
            quantityLayout.getEditText().setText("0");
        }
        // Parsing here only validates; the value is parsed again when the input is built.
        // Double.parseDouble also accepts forms such as "1e3", which becomes 1000.0.
        try {
            Double.parseDouble(this.quantityEdit.getText().toString());
        } catch (NumberFormatException e) {
            quantityLayout.setError("Quantity should be numeric with less than 7 digit");
            return null;
        }
        try {
            Double.parseDouble(this.durationEdit.getText().toString());
        } catch (NumberFormatException e) {
            durationLayout.setError("Only Numbers are allowed");
            return null;
        }

        // Route and instructions are not checked and are sent as typed, possibly empty.
        return new NIHPrescriptionInput()
                .setName(this.manualMedicineEditText.getText().toString())
                .setFrequency(this.frequencyEdit.getText().toString())
                .setRoute(this.routeEdit.getText().toString())
                .setQuantity(Double.parseDouble(
                        this.quantityEdit.getText().toString()))
                .setDuration(Double.parseDouble(
                        this.durationEdit.getText().toString()))
                .setDosage(this.dosesEdit.getText().toString())
                .setInstructions(this.instructionEdit.getText().toString())
                .setOther(true)
                .setTypeId(6018);
    }

    /**
     * Same rule as the complaint form: required text, sent untrimmed as the instructions.
     */
    private NIHPrescriptionInput buildNoteInput() {
        if (InputHelper.validateRequiredField(this.noteLayout)) {
            return new NIHPrescriptionInput()
                    .setInstructions(this.noteEdit.getText().toString());
        }
        return null;
    }

    /**
     * Mirrors buildLabInput for procedures: a manual entry carries type id 6019, and a list entry
     * sets isOther to false explicitly.
     */
    private NIHPrescriptionInput buildProcedureInput() {
        boolean valid = true;
        if(isManualProcedure){
            if(!manualProcedureEdit.getText().toString().equals("")){
                procedureName=manualProcedureEdit.getText().toString();
            } else {
                manualProcedureEdit.setError("Procedure  is required");
            }
        }
        // Takes the text from whichever procedure field is visible; the validator outcome is
        // always drawn on procedureLayout.
        String content = isManualProcedure ? manualProcedureEdit.getText().toString() : procedureLayout.getEditText().getText().toString();
        if (hasValidationError(
                content,
                "Procedure",
                procedureLayout))
            valid = false;
        if(!valid)
            return null;
        if(!isManualProcedure) {
            if (procedureData.idByName(this.procedureEdit.getText().toString()) == -1) {
                procedureLayout.setError("Invalid Procedure");
                return null;
            }
        }
        if(isManualProcedure) {
            return new NIHPrescriptionInput()
                    .setName(this.manualProcedureEdit.getText().toString())
                    .setInstructions(
                            this.procedureInstructionEdit.getText().toString())
                    .setOther(true)
                    .setTypeId(6019);
        }else {
            return new NIHPrescriptionInput()
                    .setId(procedureData.idByName(this.procedureEdit.getText().toString()))
                    .setInstructions(
                            this.procedureInstructionEdit.getText().toString())
                    .setOther(false);

        }
    }

    /**
     * Stores the state before show, because setupViews reads it only when the fragment's view is
     * created after the transaction commits. Any fragment already tagged "dialog" is removed in
     * the same transaction so two dialogs don't stack, and adding to the back stack lets Back pop
     * it.
     */
    public void openDialog(BaseActivity activity, String target, Mode mode,
                           NIHPrescriptionInput input, ResultListener listener) {
        FragmentTransaction fragmentTransaction = activity.getActivity()
                .getSupportFragmentManager().beginTransaction();
        Fragment previous = activity.getSupportFragmentManager().findFragmentByTag("dialog");

        if (previous != null)
            fragmentTransaction.remove(previous);

        this.target = target;
        this.mode = mode;
        this.prescriptionInput = input;
        this.listener = listener;
        fragmentTransaction.addToBackStack(null);
        show(fragmentTransaction, "dialog");
    }


    /**
     * Gives the display name for a submitted entry. Manual lab and procedure names come from the
     * fields the build methods captured, and returning one clears the manual flag, so a second
     * call for that target looks up the id instead. The id is ignored for manual entries and
     * medicines; other targets return null.
     */
    public String resolveTargetName(String target,int id){
        switch (target){
            case "lab":
                if(isManualLab) {
                    isManualLab=false;
                    return labName;
                }else {
                    // In list mode labData must be set and hold the id, since the result of
                    // getDataById is used directly.
                    return labData.getDataById(id).getName();
                }
            case "medicine":
                return medicineName;
            case "procedure":
                if(isManualProcedure) {
                    isManualProcedure=false;
                    return procedureName;
                }else {
                return procedureData.getDataById(id).getName();
            }
        }

        return null;
    }

    /**
     * Each setup method titles the dialog "View ..." or "Add ..." from the mode, binds the
     * section, wires its button to the matching submit method and reveals the section; for example
     * ADD on "lab" shows "Add Lab".
     */
    public void setupComplain(Mode mode, NIHPrescriptionInput input, ResultListener listener) {
        titleView.setText(String.format("%s Presenting Complains",
                mode == Mode.VIEW ? "View" : "Add"));
        // A null input gives a null complaint, which the ADD path skips and the VIEW path writes
        // as the field text.
        String complain = input == null ? null : input.getInstructions();
        bindComplain(complain, mode);
        complainAddButton.setOnClickListener(view -> submitComplain(listener, view));
        AppUtils.showViews(complainView);
    }

    public void setupLab(Mode mode, NIHPrescriptionInput input, ResultListener listener) {
        titleView.setText(String.format("%s Lab", mode == Mode.VIEW ? "View" : "Add"));
        bindLab(input, mode);
        labAddButton.setOnClickListener(view -> submitLab(listener, view));
        AppUtils.showViews(labView);
    }

    public void setupMedicine(Mode mode, NIHPrescriptionInput input, ResultListener listener) {
        titleView.setText(String.format("%s Medicine", mode == Mode.VIEW ? "View" : "Add"));
        bindMedicine(input, mode);
        medicineAddButton.setOnClickListener(view -> submitMedicine(listener, view));
        AppUtils.showViews(medicineView);
    }

    public void setupNote(Mode mode, NIHPrescriptionInput input, ResultListener listener) {
        titleView.setText(String.format("%s Note", mode == Mode.VIEW ? "View" : "Add"));
        String note = input == null ? null : input.getInstructions();
        bindNote(note, mode);
        noteAddButton.setOnClickListener(view -> submitNote(listener, view));
        AppUtils.showViews(notesView);
    }

    public void setupProcedure(Mode mode, NIHPrescriptionInput input, ResultListener listener) {
        titleView.setText(String.format("%s Procedure", mode == Mode.VIEW ? "View" : "Add"));
        bindProcedure(input, mode);
        procedureAddButton.setOnClickListener(view -> submitProcedure(listener, view));
        AppUtils.showViews(procedureView);
    }

    //region DATA BINDING

    public void setDataSources(NIHPrescriptionData data, NIHPrescriptionData labs, NIHPrescriptionData procedures) {
        // Must be called before a lab or procedure is shown in VIEW mode or submitted from list
        // mode, since those paths use these lists without a null check.
        this.labData = labs;
        this.procedureData = procedures;
    }

    /**
     * VIEW writes the text at once and locks the field. ADD unlocks it and posts the text to the
     * field's message queue, so it is set after the calls already queued there.
     */
    private void bindComplain(String complain, Mode mode) {
        switch (mode) {
            case VIEW:
                complainAddButton.setText("Ok");
                complainEdit.setText(complain);
                AppUtils.disableEditTexts(complainEdit);
                break;
            default:
                complainAddButton.setText("Add");
                AppUtils.enableEditTexts(complainEdit);
                if (complain != null)
                    complainEdit.post(() -> setComplainText(complain));
                break;
        }
    }

    private void setComplainText(String complain) {
        complainEdit.setText(complain);
    }

    /**
     * VIEW shows either the locked free-text field with the saved name (for "other" labs) or the
     * list field with the name found by id. ADD attaches the lab list once and clears the manual
     * text.
     */
    private void bindLab(NIHPrescriptionInput input, Mode mode) {
        switch (mode) {
            case VIEW:
                //This is view mode for manual Lab
                if (input.isOther()) {
                    labEdit.setVisibility(View.GONE);
                    manualLabToggle.setVisibility(View.GONE);
                    manualLabEdit.setText(input.getName());
                    manualLabEdit.setEnabled(false);
                    // Marks the dialog as manual so the lab state matches the field that is shown.
                    isManualLab=true;

                    // The dark text colour is set so the disabled field still reads clearly.
                    manualLabEdit.setTextColor(getResources().getColor(R.color.myblack));
                    manualLabEdit.setVisibility(View.VISIBLE);
                } else {//This is view mode for ITA Lab
                    manualLabEdit.setVisibility(View.GONE);
                    manualLabToggle.setVisibility(View.GONE);
                    labEdit.setText(
                            labData.getDataById(input.getId()).getName(),
                            TextView.BufferType.EDITABLE
                    );
                }
                labInstructionEdit.setText(input.getInstructions());
                labAddButton.setText("Ok");
                AppUtils.disableEditTexts(labEdit, labInstructionEdit);
                break;
            default: //Add Mode
                String manualLabName=isManualLab ? manualLabEdit.getText().toString():null;
                // The lab list adapter is attached once, and only when data is present. Without
                // data the field accepts text, but idByName cannot resolve it.
                if (labEdit.getAdapter() == null && labData != null) {
                    labEdit.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1,
                            labData.getData()));
                }

                labAddButton.setText("Add");
                AppUtils.enableEditTexts(labEdit, labInstructionEdit);
                // The manual text is cleared, but the isManualLab flag and the toggle label keep
                // their current state.
                manualLabEdit.setText("");
                break;
        }
    }

    /**
     * VIEW copies every stored value into the fields and locks them; ADD sets up the search view
     * model, the suggestion adapter, the debounced watcher and the frequency list.
     */
    private void bindMedicine(NIHPrescriptionInput input, Mode mode) {
        switch (mode) {
            case VIEW:
                instructionEdit.setText(input.getInstructions(), TextView.BufferType.EDITABLE);
                dosesEdit.setText(String.valueOf(input.getDosage()), TextView.BufferType.EDITABLE);
                durationEdit.setText(String.valueOf(input.getDuration()),
                        TextView.BufferType.EDITABLE);
                frequencyEdit.setText(input.getFrequency(), TextView.BufferType.EDITABLE);
                quantityEdit.setText(String.valueOf(input.getQuantity()), TextView.BufferType.EDITABLE);
                routeEdit.setText(input.getRoute(), TextView.BufferType.EDITABLE);
                // Only "other" medicines show a name; otherwise the name field is hidden and no
                // name is displayed.
                if(input.isOther()){
                    manualMedicineEditText.setText(input.getName());
                    manualMedicineEditText.setTextColor(ContextCompat.getColor(requireContext(), R.color.myblack));
                    manualMedicineEditText.setVisibility(View.VISIBLE);
                    manualMedicineEditText.setEnabled(false);
                }else{
                    manualMedicineEditText.setVisibility(View.GONE);
                }

                medicineAddButton.setText(R.string.label_ok);
                AppUtils.disableEditTexts(instructionEdit, dosesEdit, durationEdit, quantityEdit,
                        routeEdit, frequencyEdit);
                break;
            default:
                // The view model belongs to the activity, so it outlives the dialog; the observer
                // is tied to the dialog's view lifecycle and stops when the view is destroyed.
                viewModel = new ViewModelProvider(requireActivity()).get(MessageListViewModel.class);

                // The observed items are cast to EpharmacyProduct without a check, so the list
                // must contain only those products.
                viewModel.getList().observe(getViewLifecycleOwner(),suggestions -> showMedicineSuggestions((List<EpharmacyProduct>) suggestions));

                // The adapter must exist before the watcher is added, because the watcher clears
                // it when the text is shorter than 3 characters.
                medicineAdapter =new MedicineSuggestionAdapter(requireContext(),R.layout.single_text_item);
                // 🔥 enable dropdown
                manualMedicineEditText.setThreshold(3);     // show from 3rd char
                manualMedicineEditText.setAdapter(medicineAdapter);
                manualMedicineEditText.addTextChangedListener(medicineWatcher);

                // The frequency list is attached only once, so binding again keeps the existing
                // adapter.
                if (frequencyEdit.getAdapter() == null) {
                    frequencyEdit.setAdapter(new ArrayAdapter<>(requireContext(),
                            android.R.layout.simple_list_item_1,
                            getResources().getStringArray(R.array.nih_frequency)));
                }


                medicineAddButton.setText(R.string.add);
                AppUtils.enableEditTexts(instructionEdit, dosesEdit, durationEdit, quantityEdit,
                        routeEdit, frequencyEdit,manualMedicineEditText);
                break;
        }
    }

    /**
     * Turns each product into its display string, replaces the adapter's items and opens the
     * dropdown, even when the list is empty.
     */
    private void showMedicineSuggestions(List<EpharmacyProduct> suggestions) {

        List<String> list=new ArrayList<>();

        for (EpharmacyProduct suggestion:suggestions){
            list.add(suggestion.formatProduct());
        }

        medicineAdapter.setItems(list);
        manualMedicineEditText.showDropDown();

    }

    /**
     * Same VIEW and ADD handling as bindComplain, applied to the note field.
     */
    private void bindNote(String note, Mode mode) {
        switch (mode) {
            case VIEW:
                noteAddButton.setText("Ok");
                noteEdit.setText(note);
                AppUtils.disableEditTexts(noteEdit);
                break;
            default:
                noteAddButton.setText("Add");
                AppUtils.enableEditTexts(noteEdit);
                if (note != null)
                    noteEdit.post(() -> setNoteText(note));
                break;
        }
    }

    private void setNoteText(String note) {
        noteEdit.setText(note);
    }

    /**
     * Mirrors bindLab for procedures: "other" entries show the locked free-text name, list entries
     * look up the name by id in procedureData, and ADD attaches the procedure list once.
     */
    private void bindProcedure(NIHPrescriptionInput input, Mode mode) {
        switch (mode) {
            case VIEW:
                if(input.isOther()){
                   procedureEdit.setVisibility(View.GONE);
                   manualProcedureToggle.setVisibility(View.GONE);
                   isManualProcedure=true;
                   manualProcedureEdit.setText(input.getName());
                   manualProcedureEdit.setEnabled(false);
                   manualProcedureEdit.setTextColor(getResources().getColor(R.color.myblack));
                   manualProcedureEdit.setVisibility(View.VISIBLE);
                }else{
                    manualProcedureEdit.setVisibility(View.GONE);
                    manualProcedureToggle.setVisibility(View.GONE);
                    procedureEdit.setText(
                            procedureData.getDataById(input.getId()).getName(),
                            TextView.BufferType.EDITABLE
                    );
                }
                procedureInstructionEdit.setText(input.getInstructions());
                procedureAddButton.setText("Ok");
                AppUtils.disableEditTexts(procedureEdit, procedureInstructionEdit);
                break;
            default:
                // The list is attached only when data is present; without it the field still
                // accepts text, but idByName cannot resolve it.
                if (procedureEdit.getAdapter() == null && procedureData != null) {
                    procedureEdit.setAdapter(new ArrayAdapter<>(getContext(),
                            android.R.layout.simple_list_item_1,
                            procedureData.getData()));
                }
                // ADD clears the manual text but keeps isManualProcedure and the toggle label as
                // they were.
                manualProcedureEdit.setText("");
                procedureAddButton.setText("Add");
                AppUtils.enableEditTexts(procedureEdit, procedureInstructionEdit);
                break;
        }
    }

    //endregion

    public enum Mode {
        /**
         * Only VIEW is compared against; ADD reaches the default branches of every switch.
         */
        VIEW, ADD
    }
}
