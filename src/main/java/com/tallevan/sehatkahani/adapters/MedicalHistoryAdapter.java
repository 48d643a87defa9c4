package com.tallevan.sehatkahani.adapters;

import android.view.ViewGroup;

import com.tallevan.sehatkahani.listeners.ChildMedicationListener;
import com.tallevan.sehatkahani.viewholders.ChildMedicationViewHolder;
import com.talleno.android.adapters.BaseRecyclerAdapter;
import com.talleno.android.viewholders.BaseViewHolder;

/**
 * Read-only list of medical history and lifestyle entries, each shown as a ChildMedication row.
 * The caller fills items and notifies; taps go to the listener.
 */
public class MedicalHistoryAdapter extends BaseRecyclerAdapter {
    private final ChildMedicationListener listener;

    public MedicalHistoryAdapter(ChildMedicationListener listener) {
        this.listener = listener;
    }

    @Override
    protected BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new ChildMedicationViewHolder(parent, listener);
    }
}
