/*
 * Binds one prescription item into a shared row layout whose label and value views are shown or
 * hidden per item kind. bind stores the item and dispatches on its runtime type: Medication, the
 * Medicine, Lab and Procedure kinds of AdditionalPrescriptionData, or a String that becomes a
 * complaint or a note. Each of these kinds ends in bindActions, which wires a confirmed delete and
 * decides whether actions show. All results return through one ObjectFilterListener: edit via
 * onChanged, confirmed delete via onAdded, row click via onRemoved, and accept decides whether a
 * section header shows.
 */
package com.tallevan.sehatkahani.viewholders;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.tallevan.sehatkahani.components.ImageButton;
import com.tallevan.sehatkahani.components.TextView;
import com.tallevan.sehatkahani.entities.AdditionalPrescriptionData;
import com.tallevan.sehatkahani.entities.Medication;
import com.tallevan.sehatkahani.listeners.ObjectFilterListener;
import com.tallevan.sehatkahani.utils.AppUtils;
import com.tallevan.sehatkahani.viewholders.base.BaseViewHolder;
import com.tallevan.sehatkahani.views.fragments.PrescriptionListFragment;
import com.tallevan.sehatkahani.manager.SessionManager;
import com.sehatkahani.app.R;
import com.talleno.android.utilities.UiUtils;

public class PrescriptionViewHolder extends BaseViewHolder {

    private ImageButton editButton;
    private ImageButton deleteButton;
    private TextView titleView;
    private View progressBar;
    /**
     * Set to the item bound to this holder. Edit and row clicks pass it on.
     */
    private Object selectedItem = null;
    private TextView middleLabel;
    private TextView middleView;
    private TextView lastLabel;
    private TextView lastView;

    private Context context;

    private LinearLayout medicineLayout;
    private TextView medicineLabel, routeLabel, quantityLabel, doseLabel, routeView, quantityView, doseView, medicineNameLabel, durationView, durationLabel;

    /**
     * Receives all results; bindActions also checks its type, and a PrescriptionListFragment
     * listener hides the row's actions.
     */
    private ObjectFilterListener listener;

    public PrescriptionViewHolder(View itemView, ObjectFilterListener objectFilterListener) {
        super(itemView);

        context = itemView.getContext();

        listener = objectFilterListener;
        editButton = (ImageButton) itemView.findViewById(R.id.btnEdit);
        deleteButton = (ImageButton) itemView.findViewById(R.id.btnDelete);
        titleView = (TextView) itemView.findViewById(R.id.txtTitle);
        middleLabel = (TextView) itemView.findViewById(R.id.lblMiddle);
        middleView = (TextView) itemView.findViewById(R.id.txtMiddle);
        lastLabel = (TextView) itemView.findViewById(R.id.lblLast);
        lastView = (TextView) itemView.findViewById(R.id.txtLast);
        progressBar = itemView.findViewById(R.id.pb);
        medicineLayout = (LinearLayout) itemView.findViewById(R.id.medlinearlayout);
        medicineLabel = itemView.findViewById(R.id.medlabel);
        routeLabel = itemView.findViewById(R.id.lblroute);
        quantityLabel = itemView.findViewById(R.id.lblquantity);
        doseLabel = itemView.findViewById(R.id.lbldose);
        routeView = itemView.findViewById(R.id.txtroute);
        quantityView = itemView.findViewById(R.id.txtquantity);
        doseView = itemView.findViewById(R.id.txtdose);
        medicineNameLabel = itemView.findViewById(R.id.medicinenamelbl);
        durationView = itemView.findViewById(R.id.txtduration);
        durationLabel = itemView.findViewById(R.id.lblduration);
    }

    private void onEditClicked(View v) {
        // Edit reports whatever bind stored last; only the Medication branch attaches this
        // handler.
        listener.onChanged(selectedItem);
    }

    private void onDeleteConfirmed(Object data, DialogInterface dialog, int which) {
        // A No press only dismisses the dialog; any other button goes on to the delete.
        if (which == DialogInterface.BUTTON_NEGATIVE) {
            dialog.dismiss();
            return;
        }

        if (listener == null) return;

        // Showing progress and hiding the delete button blocks a second tap while the removal
        // runs; the next bind hides the progress bar again.
        progressBar.setVisibility(View.VISIBLE);
        deleteButton.setVisibility(View.GONE);

        listener.onAdded(data);
    }

    private void onDeleteClicked(Object data, View v) {
        // The title is empty, and the confirmation callback receives the item captured when the
        // row was bound.
        UiUtils.showAlertDialog("", context.getString(R.string.message_delete_item),
                context.getString(R.string.yes_button_title), context.getString(R.string.no_button_title),
                context, (dialog, which) -> onDeleteConfirmed(data, dialog, which), false);
    }

    private void showComplain(String item) {
        // Complaint and note rows use only the value view under a section label; every
        // medicine-specific view is hidden.
        AppUtils.showViews(middleView, medicineLayout, medicineLabel);
        AppUtils.hideViews(editButton, progressBar, middleLabel, lastLabel, lastView, titleView, routeLabel, routeView, quantityLabel, quantityView, doseLabel, doseView, medicineNameLabel, durationView, durationLabel);
        Log.d("--complainSection", "" + item);
        middleView.setText(item);
        medicineLabel.setText("Presenting Complaints");
        bindActions(item);
    }

    private void bindLab(AdditionalPrescriptionData.Lab prescription) {
        // accept decides the section header: true shows the header layout and its label, false
        // hides both.
        if (listener.accept(prescription)) {
            AppUtils.showViews(medicineLayout, medicineLabel);
            Log.d("lab","");
        } else AppUtils.hideViews(medicineLayout, medicineLabel);

        AppUtils.hideViews(editButton, progressBar, routeLabel, routeView, quantityLabel, quantityView, doseLabel, doseView, titleView, medicineNameLabel, durationView, durationLabel);
        AppUtils.showViews(middleLabel, middleView, lastLabel, lastView);

        // The progress bar, hidden just above, ends INVISIBLE here.
        progressBar.setVisibility(View.INVISIBLE);

        middleLabel.setText("Name");
        middleView.setText(prescription.name);
        lastLabel.setText("Instruction");
        lastView.setText(prescription.instructions);

        medicineLabel.setText("Lab");

        bindActions(prescription);
    }

    private void bindMedicine(AdditionalPrescriptionData.Medicine prescription) {
        if (listener.accept(prescription)) {
            AppUtils.showViews(medicineLayout, medicineLabel);
            Log.d("medicine","");
        } else AppUtils.hideViews(medicineLayout, medicineLabel);
        AppUtils.hideViews(editButton, progressBar, quantityView, quantityLabel, routeView, routeLabel);
        // Medicine rows show name, frequency, instruction, dose and duration, and hide route and
        // quantity.
        AppUtils.showViews(middleLabel, middleView, lastLabel, lastView, doseLabel, doseView, medicineNameLabel, titleView, durationLabel, durationView);

        progressBar.setVisibility(View.INVISIBLE);

        titleView.setText(prescription.name);

        middleLabel.setText("Frequency");
        middleView.setText(prescription.frequency);
        lastLabel.setText("Instruction");
        lastView.setText(prescription.instructions);

        medicineLabel.setText("Medicine");
        doseLabel.setText("Dose");
        doseView.setText(prescription.Dose);

        medicineNameLabel.setText("Name");
        // Duration is shown as plain digits, e.g. 7 becomes "7".
        durationView.setText(String.valueOf(prescription.duration));

        durationLabel.setText("Duration");
        Log.d("dur" , "" + prescription.duration);

        bindActions(prescription);
    }

    private void showNote(String item) {
        AppUtils.showViews(middleView, medicineLayout, medicineLabel);
        AppUtils.hideViews(editButton, progressBar, middleLabel, lastLabel, lastView, titleView, routeLabel, routeView, quantityLabel, quantityView, doseLabel, doseView, medicineNameLabel, durationView, durationLabel);
        middleView.setText(item);
        Log.d("--noteSection", "" + item);
        medicineLabel.setText("Note");
        bindActions(item);
    }

    private void bindProcedure(AdditionalPrescriptionData.Procedure prescription) {
        if (listener.accept(prescription)) {
            AppUtils.showViews(medicineLayout, medicineLabel);
            Log.d("Procedure","");
        } else AppUtils.hideViews(medicineLayout, medicineLabel);

        // Procedures use the lab layout: name and instruction under their own section label.
        AppUtils.hideViews(editButton, progressBar, titleView, routeLabel, routeView, quantityLabel, quantityView, doseLabel, doseView, medicineNameLabel, durationView, durationLabel);
        AppUtils.showViews(middleLabel, middleView, lastLabel, lastView);

        middleLabel.setText("Name");
        middleView.setText(prescription.name);
        lastLabel.setText("Instruction");
        lastView.setText(prescription.instructions);

        medicineLabel.setText("Procedure");

        bindActions(prescription);
    }

    private void bindActions(Object item) {
        // The delete handler is set before the visibility check, so it is in place even when the
        // button ends up hidden.
        deleteButton.setOnClickListener(v -> onDeleteClicked(item, v));
        // Actions stay hidden for a PrescriptionListFragment listener or a patient session;
        // otherwise only delete is shown and edit keeps the visibility the caller left.
        if (listener instanceof PrescriptionListFragment || SessionManager.getInstance().isPatient()) {
            AppUtils.hideViews(editButton, deleteButton);
        } else {
            AppUtils.showViews(deleteButton);
        }
    }

    @Override
    public void bind(Object data) {
        // Stored first so edit and row clicks see the item; a type matching no branch changes
        // nothing else in the row.
        selectedItem = data;
        if (data instanceof Medication) {
            AppUtils.hideViews(progressBar, editButton, deleteButton, routeLabel, routeView, quantityLabel, quantityView, doseLabel, doseView, medicineLayout, medicineLabel, durationView, durationLabel);
            AppUtils.showViews(titleView, middleView, lastLabel, lastView, middleLabel, medicineNameLabel);

            medicineNameLabel.setText("Medicine Name");
            middleLabel.setText("Dosage");
            middleView.setText(((Medication) data).getDosage());
            lastLabel.setText(context.getString(R.string.type_comments));
            // Empty or null comments show the none string instead.
            lastView.setText(TextUtils.isEmpty(((Medication) data).getComments()) ?
                    context.getString(R.string.none) : ((Medication) data).getComments());
            titleView.setText(((Medication) data).getDrugName());

            selectedItem = data;
            bindActions(data);
            editButton.setOnClickListener(this::onEditClicked);
        } else if (data instanceof AdditionalPrescriptionData.Medicine) {
            bindMedicine((AdditionalPrescriptionData.Medicine) data);
        } else if (data instanceof AdditionalPrescriptionData.Lab) {
            bindLab((AdditionalPrescriptionData.Lab) data);

        } else if (data instanceof AdditionalPrescriptionData.Procedure) {
            bindProcedure((AdditionalPrescriptionData.Procedure) data);

        } else if (data instanceof String) {
            String complain = (String) data;
            // Complaint texts carry this marker; any other text is a note
            if (complain.contains("987654321SAMPLE5550100000001demo1234567$-9")) {
                Log.d("--complain", "agaya Complain " + complain);
                // The marker is removed before display, so the marker followed by "fever" shows
                // just "fever".
                complain = complain.replace("987654321SAMPLE5550100000001demo1234567$-9", "");
                showComplain(complain);
            } else {
                Log.d("--note", "agaya Complain " + complain);
                showNote(complain);
            }
        }
    }

    /**
     * A row click reports selectedItem through onRemoved. That is the item bound to this row.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (listener != null) listener.onRemoved(selectedItem);
    }

}
