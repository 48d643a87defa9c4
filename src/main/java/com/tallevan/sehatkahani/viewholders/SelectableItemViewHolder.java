/*
 * Binds a row for either a Medication or an ActivityPhysicalSocial item. The row has a title, one
 * or two label-value pairs, select, edit, delete and attachment buttons, and a progress indicator.
 * The bound item is kept in a field and handed to the listener by each button and by the row
 * click. A selected item shows the select icon and the delete button unless its progress flag is
 * set. A delete tap asks for confirmation before anything changes.
 */
package com.tallevan.sehatkahani.viewholders;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.tallevan.sehatkahani.components.ImageButton;
import com.tallevan.sehatkahani.components.TextView;
import com.tallevan.sehatkahani.entities.ActivityPhysicalSocial;
import com.tallevan.sehatkahani.entities.Medication;
import com.tallevan.sehatkahani.listeners.ItemActionListener;
import com.tallevan.sehatkahani.viewholders.base.BaseViewHolder;
import com.sehatkahani.app.R;
import com.talleno.android.utilities.UiUtils;

public class SelectableItemViewHolder extends BaseViewHolder {
    private ImageButton selectButton;
    private TextView lastLabel;
    private TextView lastText;
    private TextView middleLabel;
    private TextView middleText;
    private TextView titleText;

    /**
     * Reassigned on every bind, so each callback reports the item last bound to this row.
     */
    private Object boundItem = null;
    private ImageButton editButton;
    private ImageButton deleteButton;
    private View progressBar;

    private ItemActionListener listener;
    private Context context;
    private ImageButton attachmentButton;

    public SelectableItemViewHolder(View itemView, ItemActionListener listener) {
        super(itemView);

        context = itemView.getContext();

        this.listener = listener;
        selectButton = itemView.findViewById(R.id.btnSelection);
        editButton = itemView.findViewById(R.id.btnEdit);
        deleteButton = itemView.findViewById(R.id.btnDelete);
        titleText = itemView.findViewById(R.id.txtTitle);
        middleLabel = itemView.findViewById(R.id.lblMiddle);
        lastLabel = itemView.findViewById(R.id.lblLast);
        middleText = itemView.findViewById(R.id.txtMiddle);
        attachmentButton = itemView.findViewById(R.id.btnAttachment);
        lastText = itemView.findViewById(R.id.txtLast);
        progressBar = itemView.findViewById(R.id.pb);
    }

    private void showDeselected() {
        selectButton.setImageResource(R.drawable.ic_deselect);
        deleteButton.setVisibility(View.GONE);
    }

    private void onSelectClick(View view) {
        // Sends the adapter position read at click time, which is NO_POSITION if the row is no
        // longer bound to an adapter position.
        listener.onPositionClick(boundItem, getBindingAdapterPosition());
    }

    private void onEditClick(View view) {
        listener.onDelete(boundItem);
    }

    /**
     * Any button other than the negative one counts as confirmation. The progress indicator
     * replaces the delete button at once, before the listener call. It stays until the row is
     * rebound from the item's flags.
     */
    private void onDeleteConfirmed(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_NEGATIVE) {
            dialog.dismiss();
        } else {
            progressBar.setVisibility(View.VISIBLE);
            deleteButton.setVisibility(View.GONE);
            listener.onAdd(boundItem);
        }
    }

    /**
     * Opens a yes/no dialog built from string resources with an empty title; onDeleteConfirmed
     * receives the pressed button.
     */
    private void onDeleteClick(View view) {
        UiUtils.showAlertDialog(
                "",
                context.getString(R.string.message_delete_item),
                context.getString(R.string.yes_button_title),
                context.getString(R.string.no_button_title),
                context,
                this::onDeleteConfirmed,
                false
        );
    }

    private void bindMedicationDetails(Medication medication) {
        middleLabel.setText(context.getString(R.string.type_dosage));
        middleText.setText(medication.getDosage());

        lastLabel.setText(context.getString(R.string.type_comments));
        lastText.setText(medication.getComments());
    }

    /**
     * Shows dosage and comments under their labels, records the item, and derives selection and
     * progress from its flags.
     */
    private void bindMedicationItem(Object item) {
        Medication medication = (Medication) item;
        bindMedicationDetails(medication);
        boundItem = item;
        updateMedicationState(medication);
        attachmentButton.setVisibility(View.GONE);
    }

    /**
     * Activity rows hide the middle pair and show only the frequency; progress and selection
     * follow the same rule used for medications.
     */
    private void bindActivityItem(Object item) {
        middleLabel.setVisibility(View.GONE);
        middleText.setVisibility(View.GONE);
        lastLabel.setText(context.getString(R.string.type_frequency));
        lastText.setText(((ActivityPhysicalSocial) item).getFrequency());
        boundItem = item;
        progressBar.setVisibility(((ActivityPhysicalSocial) item).isShowProgressBar() ? View.VISIBLE : View.INVISIBLE);
        if (((ActivityPhysicalSocial) item).isSelected() && !((ActivityPhysicalSocial) item).isShowProgressBar())
            showSelected();
        else
            showDeselected();
        attachmentButton.setVisibility(View.GONE);
    }

    /**
     * When idle, the indicator is INVISIBLE rather than GONE, so it keeps its space. A selected
     * item still shows as deselected while its progress flag is set.
     */
    private void updateMedicationState(Medication medication) {
        progressBar.setVisibility(medication.isShowProgressBar() ? View.VISIBLE : View.INVISIBLE);
        if (medication.isSelected() && !medication.isShowProgressBar())
            showSelected();
        else
            showDeselected();
    }

    private void showSelected() {
        selectButton.setImageResource(R.drawable.ic_select);
        deleteButton.setVisibility(View.VISIBLE);
    }

    /**
     * Any item that is not a Medication is cast to ActivityPhysicalSocial, so any other type
     * throws ClassCastException. All three button listeners are reattached on each bind.
     */
    @Override
    public void bind(Object item) {
        String title;
        if (item instanceof Medication) {
            title = ((Medication) item).getDrugName();
            bindMedicationItem(item);
        } else {
            title = ((ActivityPhysicalSocial) item).getName();
            bindActivityItem(item);
        }

        selectButton.setOnClickListener(this::onSelectClick);
        editButton.setOnClickListener(this::onEditClick);
        deleteButton.setOnClickListener(this::onDeleteClick);
        titleText.setText(title);
    }

    /**
     * The row click runs the base class handling first, then passes the bound item to the
     * listener's onEdit.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        listener.onEdit(boundItem);
    }
}
