/*
 * Editable row for one Medication, made of drug name, dosage and comments inputs plus a close
 * button. The close button asks the listener to remove the row. collectMedication returns the
 * entity with trimmed values, and validate checks that drug name and dosage are filled in.
 */
package com.tallevan.sehatkahani.viewholders;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.tallevan.sehatkahani.components.ImageButton;
import com.tallevan.sehatkahani.components.TextInputLayout;
import com.tallevan.sehatkahani.entities.Medication;
import com.tallevan.sehatkahani.listeners.MedicationListener;
import com.tallevan.sehatkahani.utils.ValidationUtils;
import com.tallevan.sehatkahani.viewholders.base.BaseViewHolder;
import com.sehatkahani.app.R;

/**
 * Row for editing one medication. Each keystroke writes the field back into the bound Medication
 * and reports it to the listener together with getBindingAdapterPosition().
 */
public class MedicationViewHolder extends BaseViewHolder {
    private TextInputLayout drugNameLayout;
    private TextInputLayout dosageLayout;
    private TextInputLayout commentsLayout;
    /**
     * Set by bind. Every watcher and collectMedication write into it, so bind must run before any
     * text changes or collectMedication is called.
     */
    private Medication medication;
    private ImageButton closeButton;
    private Context context;
    private MedicationListener listener;

    public MedicationViewHolder(View view, Context context, MedicationListener listener) {
        super(view);
        this.context = context;
        this.listener = listener;
        drugNameLayout = (TextInputLayout) view.findViewById(R.id.editTxtDrugName);
        dosageLayout = (TextInputLayout) view.findViewById(R.id.editTextDosage);
        commentsLayout = (TextInputLayout) view.findViewById(R.id.editTxtNotes);
        closeButton = (ImageButton) view.findViewById(R.id.imgBtn_close);
        // Gives the keyboard a Done action while the comments field is focused.
        commentsLayout.getEditText().setImeOptions(EditorInfo.IME_ACTION_DONE);

        // Watchers are added once here and not in bind, so a recycled holder does not stack
        // duplicate watchers on the same EditText.
        drugNameLayout.getEditText().addTextChangedListener(drugNameWatcher);
        dosageLayout.getEditText().addTextChangedListener(dosageWatcher);
        commentsLayout.getEditText().addTextChangedListener(commentsWatcher);
    }

    /**
     * The three watchers differ only in which setter they call. Each acts in afterTextChanged and
     * skips the listener call when listener is null.
     */
    private TextWatcher drugNameWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            medication.setDrugName(drugNameLayout.getText());
            if (listener != null) {
                listener.onUpdate(getBindingAdapterPosition(), medication);
            }
        }
    };

    private TextWatcher dosageWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            medication.setDosage(dosageLayout.getText());
            if (listener != null) {
                listener.onUpdate(getBindingAdapterPosition(), medication);
            }
        }
    };

    private TextWatcher commentsWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            medication.setComments(commentsLayout.getText());
            if (listener != null) {
                listener.onUpdate(getBindingAdapterPosition(), medication);
            }
        }
    };

    @Override
    public void bind(Object item) {
        medication = (Medication) item;
        if (item == null) {
            return;
        }
        // setText fires the watchers attached in the constructor, so each bind writes the three
        // values back into the Medication and reports them through listener.onUpdate up to three
        // times.
        drugNameLayout.getEditText().setText(medication.getDrugName());
        dosageLayout.getEditText().setText(medication.getDosageText());
        commentsLayout.getEditText().setText(medication.getComments());
        // A selected medication hides the close button with INVISIBLE, which keeps its space so
        // the row layout does not shift.
        closeButton.setVisibility(medication.isMedicationSelected() ? View.INVISIBLE : View.VISIBLE);
        closeButton.setOnClickListener(this::onCloseClicked);
    }

    private void onCloseClicked(View view) {
        if (listener != null) {
            listener.onRemove(getBindingAdapterPosition());
        }
    }

    /**
     * Trims surrounding whitespace from all three inputs before storing them, unlike the watchers,
     * which store the text as typed; for example " 5 mg " is stored as "5 mg".
     */
    public Medication collectMedication() {
        medication.setDosage(dosageLayout.getText().trim());
        medication.setComments(commentsLayout.getText().trim());
        medication.setDrugName(drugNameLayout.getText().trim());
        return medication;

    }

    public boolean validate() {
        // Both fields are validated so each one can show its own error
        boolean valid = ValidationUtils.validateRequired(drugNameLayout);
        // Returns true only when both fields pass. An empty drug name with a filled dosage still
        // runs the dosage check but returns false.
        return ValidationUtils.validateRequired(dosageLayout) && valid;
    }
}
