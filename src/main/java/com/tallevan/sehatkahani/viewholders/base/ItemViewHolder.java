/*
 * Shared row holder for editable items with select, edit, delete and attachment buttons, which
 * forwards each action to a SelectionListener along with the currently held item. Subclasses must
 * assign item when binding and call setClickListeners themselves, since the constructor only looks
 * up the views. Delete goes through a yes/no confirmation dialog before the listener is told, and
 * a tap on the row itself reports onItemView.
 */
package com.tallevan.sehatkahani.viewholders.base;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.tallevan.sehatkahani.components.ImageButton;
import com.tallevan.sehatkahani.components.TextView;
import com.tallevan.sehatkahani.listeners.SelectionListener;
import com.sehatkahani.app.R;
import com.talleno.android.utilities.UiUtils;

public abstract class ItemViewHolder extends BaseViewHolder {

    protected Context context;
    protected TextView titleView, middleLabelView, middleView, lastLabelView, lastView;
    protected ImageButton selectButton, editButton, deleteButton, attachButton;
    protected SelectionListener listener;
    protected View progressView;
    protected View divider;
    /**
     * Starts null; every listener call passes whatever this holds at click time, so a subclass
     * that never sets it reports null.
     */
    protected Object item = null;

    public ItemViewHolder(View itemView, SelectionListener listener) {
        super(itemView);
        context = itemView.getContext();
        this.listener = listener;
        selectButton = (ImageButton) itemView.findViewById(R.id.btnSelection);
        editButton = (ImageButton) itemView.findViewById(R.id.btnEdit);
        deleteButton = (ImageButton) itemView.findViewById(R.id.btnDelete);
        titleView = (TextView) itemView.findViewById(R.id.txtTitle);
        middleLabelView = (TextView) itemView.findViewById(R.id.lblMiddle);
        lastLabelView = (TextView) itemView.findViewById(R.id.lblLast);
        middleView = (TextView) itemView.findViewById(R.id.txtMiddle);
        attachButton = (ImageButton) itemView.findViewById(R.id.btnAttachment);
        lastView = (TextView) itemView.findViewById(R.id.txtLast);
        progressView = itemView.findViewById(R.id.pb);
        divider = itemView.findViewById(R.id.divider);
    }

    private void onSelectClick(View view) {
        // The position is read at click time and may be RecyclerView.NO_POSITION if the row is
        // being removed.
        listener.onItemSelected(item, getBindingAdapterPosition());
    }

    private void onEditClick(View view) {
        listener.onItemEdit(item);
    }

    private void onDeleteConfirmed(DialogInterface dialogInterface, int i) {
        // -2 is DialogInterface.BUTTON_NEGATIVE, the "no" button, which only dismisses; any other
        // button deletes the item.
        if (i == -2) {
            dialogInterface.dismiss();
        } else {
            listener.onItemDelete(item);
        }
    }

    private void confirmDelete(View view) {
        // One callback serves both dialog buttons, and onDeleteConfirmed tells them apart by the
        // button value.
        UiUtils.showAlertDialog("", context.getString(R.string.message_delete_item), context.getString(R.string.yes_button_title), context.getString(R.string.no_button_title), context,
                (dialogInterface, i) -> onDeleteConfirmed(dialogInterface, i), false);
    }

    /**
     * Call after construction; a layout lacking any of these three buttons leaves that field null
     * and this throws NullPointerException.
     */
    protected void setClickListeners() {
        selectButton.setOnClickListener(view -> onSelectClick(view));
        editButton.setOnClickListener(view -> onEditClick(view));
        deleteButton.setOnClickListener(view -> confirmDelete(view));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        listener.onItemView(item);
    }
}
