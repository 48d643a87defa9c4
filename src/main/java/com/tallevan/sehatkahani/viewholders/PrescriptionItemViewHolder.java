/*
 * Builds and binds the rows of an editable prescription list, one subclass per section: complaint,
 * note, medicine, lab and procedure. createViewHolder inflates the same item layout for each and
 * picks the subclass from the view type. A subclass given an entry shows its title, content and
 * view and delete actions; given null, it falls back to the base bind, which turns the row into an
 * "Add ..." button. Action clicks send a Pair of section key and entry to the edit or delete
 * listener; the add button sends just the key.
 */
package com.tallevan.sehatkahani.viewholders;

import android.content.Context;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.tallevan.sehatkahani.dialogs.NihPrescriptionDialog;
import com.tallevan.sehatkahani.listeners.ResultListener;
import com.tallevan.sehatkahani.service.input.NIHPrescriptionInput;
import com.tallevan.sehatkahani.utils.AppUtils;
import com.tallevan.sehatkahani.viewholders.base.BaseViewHolder;
import com.sehatkahani.app.R;

public abstract class PrescriptionItemViewHolder extends BaseViewHolder {
    /**
     * Shared dialog that resolves names of listed medicines, labs and procedures, and whose
     * manual-entry flags the lab and procedure rows reset.
     */
    protected NihPrescriptionDialog dialog;
    Button addButton;
    View viewAction;
    View deleteAction;
    TextView titleView, contentView;
    View containerView, lineView;
    /*Action listeners*/
    protected ResultListener deleteListener, addListener, editListener;

    /**
     * Looks up every child view once; the listeners and dialog are stored as given and called
     * directly by the click handlers.
     */
    public PrescriptionItemViewHolder(View itemView, NihPrescriptionDialog dialog, ResultListener deleteListener, ResultListener addListener, ResultListener editListener) {
        super(itemView);

        addButton = findView(itemView, R.id.btn);
        viewAction = findView(itemView, R.id.view);
        deleteAction = findView(itemView, R.id.delete);
        titleView = findView(itemView, R.id.title);
        contentView = findView(itemView, R.id.content);
        containerView = findView(itemView, R.id.container);
        lineView = findView(itemView, R.id.line);

        this.deleteListener = deleteListener;
        this.addListener = addListener;
        this.dialog = dialog;
        this.editListener = editListener;
    }

    /**
     * Maps view type to section: 6 complaint, 1 medicine, 4 lab, 3 procedure, 5 note. Any other
     * value leaves the result null, so callers pass only these five.
     */
    public static PrescriptionItemViewHolder createViewHolder(Context context, ViewGroup parent, NihPrescriptionDialog dialog, int viewType, ResultListener deleteListener, ResultListener addListener, ResultListener editListener) {
        PrescriptionItemViewHolder viewHolder = null;

        switch (viewType) {
            case 6:
                viewHolder = new ComplainViewHolder(LayoutInflater.from(context).inflate(R.layout.vh_nih_prescription_item, parent, false), dialog, deleteListener, addListener, editListener);
                break;
            case 1:
                viewHolder = new MedicineViewHolder(LayoutInflater.from(context).inflate(R.layout.vh_nih_prescription_item, parent, false), dialog, deleteListener, addListener, editListener);
                break;
            case 4:
                viewHolder = new LabViewHolder(LayoutInflater.from(context).inflate(R.layout.vh_nih_prescription_item, parent, false), dialog, deleteListener, addListener, editListener);
                break;
            case 3:
                viewHolder = new ProcedureViewHolder(LayoutInflater.from(context).inflate(R.layout.vh_nih_prescription_item, parent, false), dialog, deleteListener, addListener, editListener);
                break;
            case 5:
                viewHolder = new NoteViewHolder(LayoutInflater.from(context).inflate(R.layout.vh_nih_prescription_item, parent, false), dialog, deleteListener, addListener, editListener);
                break;
        }
        return viewHolder;
    }

    /**
     * The add button reports only the section key, e.g. "lab", not an entry.
     */
    private void onAddClicked(String str, View v) {
        addListener.onResult(str);
    }

    @Override
    public void bind(Object data) {
        // Data is expected to be the section key string; a failed cast is caught and printed, and
        // the row keeps whatever it showed before.
        try {
            String str = (String) data;

            // Builds the button text from the key, e.g. "medicine" gives "Add medicine".
            addButton.setText(String.format("Add %s", str));
            addButton.setOnClickListener(v -> onAddClicked(str, v));
            addButton.setVisibility(View.VISIBLE);
            // Hiding the entry views here, and hiding the add button in each subclass bind, keeps
            // a recycled row from showing both states at once.
            AppUtils.hideViews(titleView, lineView, containerView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Edit and delete handlers capture the bound entry, so each click reports the entry of the
     * latest bind.
     */
    public static class ComplainViewHolder extends PrescriptionItemViewHolder {
        public ComplainViewHolder(View itemView, NihPrescriptionDialog dialog, ResultListener deleteListener, ResultListener addListener, ResultListener editListener) {
            super(itemView, dialog, deleteListener, addListener, editListener);
        }

        private void onEditClicked(NIHPrescriptionInput prescriptionInput, View v) {
            // The key "Complain" is capitalised, unlike "medicine", "lab" and "procedure", so
            // listeners must match each key exactly.
            editListener.onResult(Pair.create("Complain", prescriptionInput));
        }

        private void onDeleteClicked(NIHPrescriptionInput prescriptionInput, View v) {
            deleteListener.onResult(new Pair<>("Complain", prescriptionInput));
        }

        @Override
        public void bind(Object data) {
            // Null data means the section is empty, so the row becomes its add button with this
            // section's key.
            if (data != null) {
                NIHPrescriptionInput prescriptionInput = (NIHPrescriptionInput) data;
                titleView.setText("Presenting Complain");
                // Complaints show only the instruction text; there is no name lookup as there is
                // for medicines.
                contentView.setText(prescriptionInput.getInstructions());

                viewAction.setOnClickListener(v -> onEditClicked(prescriptionInput, v));
                deleteAction.setOnClickListener(v -> onDeleteClicked(prescriptionInput, v));
                AppUtils.showViews(titleView, lineView, containerView);
                AppUtils.hideViews(addButton);
            } else super.bind("Complain");
        }
    }

    public static class NoteViewHolder extends PrescriptionItemViewHolder {
        public NoteViewHolder(View itemView, NihPrescriptionDialog dialog, ResultListener deleteListener, ResultListener addListener, ResultListener editListener) {
            super(itemView, dialog, deleteListener, addListener, editListener);
        }

        private void onEditClicked(NIHPrescriptionInput prescriptionInput, View v) {
            editListener.onResult(Pair.create("Note", prescriptionInput));
        }

        private void onDeleteClicked(NIHPrescriptionInput prescriptionInput, View v) {
            deleteListener.onResult(new Pair<>("Note", prescriptionInput));
        }

        @Override
        public void bind(Object data) {
            if (data != null) {
                NIHPrescriptionInput prescriptionInput = (NIHPrescriptionInput) data;
                // Notes, like complaints, show only the instruction text under a fixed title.
                titleView.setText("Note");
                contentView.setText(prescriptionInput.getInstructions());

                viewAction.setOnClickListener(v -> onEditClicked(prescriptionInput, v));
                deleteAction.setOnClickListener(v -> onDeleteClicked(prescriptionInput, v));
                AppUtils.showViews(titleView, lineView, containerView);
                AppUtils.hideViews(addButton);
            } else super.bind("Note");
        }
    }

    public static class MedicineViewHolder extends PrescriptionItemViewHolder {
        public MedicineViewHolder(View itemView, NihPrescriptionDialog dialog, ResultListener deleteListener, ResultListener addListener, ResultListener editListener) {
            super(itemView, dialog, deleteListener, addListener, editListener);
        }

        private void onEditClicked(NIHPrescriptionInput prescriptionInput, View v) {
            editListener.onResult(Pair.create("medicine", prescriptionInput));
        }

        private void onDeleteClicked(NIHPrescriptionInput prescriptionInput, View v) {
            deleteListener.onResult(Pair.create("medicine", prescriptionInput));
        }

        @Override
        public void bind(Object data) {
            if (data != null) {
                NIHPrescriptionInput prescriptionInput = (NIHPrescriptionInput) data;

                titleView.setText("Medicine");
                // Entries typed in by hand carry their own name; the others are looked up on the
                // dialog by the "medicine" key and the entry id.
                if (prescriptionInput.isOther()) {
                    contentView.setText(prescriptionInput.getName());
                } else {
                    contentView.setText(dialog.resolveTargetName("medicine", prescriptionInput.getId()));
                }

                // Listeners are replaced on every bind, so a recycled row never reports an entry
                // from an earlier bind.
                viewAction.setOnClickListener(v -> onEditClicked(prescriptionInput, v));
                deleteAction.setOnClickListener(v -> onDeleteClicked(prescriptionInput, v));
                AppUtils.showViews(titleView, lineView, containerView);
                AppUtils.hideViews(addButton);
            } else super.bind("medicine");
        }
    }

    public static class LabViewHolder extends PrescriptionItemViewHolder {
        public LabViewHolder(View itemView, NihPrescriptionDialog dialog, ResultListener deleteListener, ResultListener addListener, ResultListener editListener) {
            super(itemView, dialog, deleteListener, addListener, editListener);
        }

        private void onEditClicked(NIHPrescriptionInput prescriptionInput, View v) {
            editListener.onResult(Pair.create("lab", prescriptionInput));
        }

        private void onDeleteClicked(NIHPrescriptionInput prescriptionInput, View v) {
            deleteListener.onResult(new Pair<>("lab", prescriptionInput));
        }

        @Override
        public void bind(Object data) {
            if (data != null) {
                titleView.setText("Lab");
                NIHPrescriptionInput prescriptionInput = (NIHPrescriptionInput) data;
                // Chooses the display name as for medicines: the entry's own name for hand-typed
                // entries, else the dialog lookup under "lab".
                if (prescriptionInput.isOther()) {
                    contentView.setText(prescriptionInput.getName());
                    dialog.isManualLab = false;
                    Log.d("--isOtherProdRun", "" + prescriptionInput.getName());
                } else {
                    contentView.setText(dialog.resolveTargetName("lab", prescriptionInput.getId()));
                    Log.d("--isDefaultProdRun", "" + dialog.resolveTargetName("lab", prescriptionInput.getId()));
                    dialog.isManualLab = false;
                }

                viewAction.setOnClickListener(v -> onEditClicked(prescriptionInput, v));
                deleteAction.setOnClickListener(v -> onDeleteClicked(prescriptionInput, v));
                AppUtils.showViews(titleView, lineView, containerView);
                AppUtils.hideViews(addButton);
            } else super.bind("lab");
            // Reached for null data as well, so any bind of a lab row leaves isManualLab false,
            // whichever branch ran.
            dialog.isManualLab = false;
        }
    }

    public static class ProcedureViewHolder extends PrescriptionItemViewHolder {
        public ProcedureViewHolder(View itemView, NihPrescriptionDialog dialog, ResultListener deleteListener, ResultListener addListener, ResultListener editListener) {
            super(itemView, dialog, deleteListener, addListener, editListener);
        }

        private void onEditClicked(NIHPrescriptionInput prescriptionInput, View v) {
            editListener.onResult(Pair.create("procedure", prescriptionInput));
        }

        private void onDeleteClicked(NIHPrescriptionInput prescriptionInput, View v) {
            deleteListener.onResult(new Pair<>("procedure", prescriptionInput));
        }

        @Override
        public void bind(Object data) {
            Log.d("--testPro", "OnBind here");
            if (data != null) {
                NIHPrescriptionInput prescriptionInput = (NIHPrescriptionInput) data;
                // isOther picks the display name the same way as for medicines and labs, using the
                // "procedure" key for the lookup.
                boolean isOther = prescriptionInput.isOther();
                titleView.setText("Procedure");
                if (isOther) {
                    contentView.setText(prescriptionInput.getName());
                } else {
                    contentView.setText(dialog.resolveTargetName("procedure", prescriptionInput.getId()));
                }
                dialog.isManualProcedure = false;

                viewAction.setOnClickListener(v -> onEditClicked(prescriptionInput, v));
                deleteAction.setOnClickListener(v -> onDeleteClicked(prescriptionInput, v));
                AppUtils.showViews(titleView, lineView, containerView);
                AppUtils.hideViews(addButton);
            } else super.bind("procedure");
            // Runs after both branches, so isManualProcedure ends false after any bind, with or
            // without an entry.
            dialog.isManualProcedure = false;
        }
    }
}
