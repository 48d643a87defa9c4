/*
 * Backs a list row with a single add button whose tap calls onClear on the listener given to the
 * constructor. bind stores the item as a Prescription, so binding any other type throws
 * ClassCastException.
 */
package com.tallevan.sehatkahani.viewholders;

import android.content.Context;
import android.view.View;

import com.tallevan.sehatkahani.components.Button;
import com.tallevan.sehatkahani.entities.Prescription;
import com.tallevan.sehatkahani.listeners.MedicationListener;
import com.tallevan.sehatkahani.viewholders.base.BaseViewHolder;
import com.sehatkahani.app.R;

public class PrescriptionAddViewHolder extends BaseViewHolder {

    private Button addButton;
    private Prescription prescription;
    private Context context;

    public PrescriptionAddViewHolder(View itemView, Context context, MedicationListener listener) {
        super(itemView);

        this.context = context;
        addButton = itemView.findViewById(R.id.btnAddPrescription);
        addButton.setOnClickListener(v -> onAddClick(listener, v));
    }

    /**
     * Kept static so the click lambda captures only the listener; the tapped view is not used.
     */
    private static void onAddClick(MedicationListener listener, View v) {
        listener.onClear();
    }

    @Override
    public void bind(Object item) {
        prescription = (Prescription) item;
    }
}
