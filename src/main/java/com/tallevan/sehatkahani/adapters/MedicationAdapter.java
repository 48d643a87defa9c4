package com.tallevan.sehatkahani.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tallevan.sehatkahani.entities.Medication;
import com.tallevan.sehatkahani.listeners.MedicationListener;
import com.tallevan.sehatkahani.viewholders.MedicationViewHolder;
import com.tallevan.sehatkahani.viewholders.PrescriptionAddViewHolder;
import com.tallevan.sehatkahani.viewholders.base.BaseViewHolder;
import com.sehatkahani.app.R;

import java.util.List;

/**
 * Editable medication rows of a manual prescription. With showAddButton, one more row follows the
 * medications: the add button, whose tap reaches the listener's onClear. The caller's list is
 * kept, not copied, so the caller changes it, submits it and then notifies.
 */
public class MedicationAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    private final Context context;
    private final MedicationListener listener;
    private final boolean showAddButton;
    private List<Medication> medications;

    public MedicationAdapter(Context context, List<Medication> medications, MedicationListener listener,
                             boolean showAddButton) {
        this.context = context;
        this.medications = medications;
        this.listener = listener;
        this.showAddButton = showAddButton;
    }

    public void submitList(List<Medication> medications) {
        this.medications = medications;
    }

    @Override
    public int getItemViewType(int position) {
        // 1 is a medication row, 2 the add button after the last medication.
        return position < medications.size() ? 1 : 2;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == 2) {
            return new PrescriptionAddViewHolder(
                    inflater.inflate(R.layout.item_add_prescription, parent, false), context, listener);
        }
        return new MedicationViewHolder(
                inflater.inflate(R.layout.item_add_medication, parent, false), context, listener);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        // The add row has no medication of its own, so it is bound to nothing.
        holder.bind(position < medications.size() ? medications.get(position) : null);
    }

    @Override
    public int getItemCount() {
        return showAddButton ? medications.size() + 1 : medications.size();
    }
}
