/*
 * Shows a patient's laboratory records in a RecyclerView, one row per PatientLaboratoryData.
 * onBindViewHolder casts the holder and passes the row's record to LabViewHolder.bind. bind fills
 * in the test name, a date and a status label with a coloured dot, and wires two buttons to the
 * optional LabListener. The detail button sends the record's lab list and the update button sends
 * its id. The item list is kept as given, not copied.
 */
package com.tallevan.sehatkahani.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.RecyclerView;

import com.tallevan.sehatkahani.constants.RequestCodes;
import com.tallevan.sehatkahani.databinding.LabMedicineHistoryItemBinding;
import com.tallevan.sehatkahani.entities.models.PatientLaboratoryData;
import com.sehatkahani.app.R;

import java.util.List;

import org.apache.commons.lang3.time.DateFormatUtils;

public class PatientLabAdapter extends RecyclerView.Adapter {

    /**
     * Every element must be a PatientLaboratoryData, because bindItem casts it.
     */
    private final List items;
    private final LabListener listener;

    public PatientLabAdapter(List items, LabListener listener) {
        this.items = items;
        this.listener = listener;
    }

    public void bindItem(LabViewHolder holder, int position) {
        holder.bind((PatientLaboratoryData) this.items.get(position));
    }

    @Override
    public LabViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        LabMedicineHistoryItemBinding binding =
                LabMedicineHistoryItemBinding.inflate(inflater, parent, false);
        return new LabViewHolder(binding);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        this.bindItem((LabViewHolder) holder, position);
    }

    public interface LabListener {
        /**
         * Receives the record's patient lab list when the detail button is tapped.
         */
        void onLabsClick(List labs);

        /**
         * Receives the record's id when the update button is tapped.
         */
        void onLabIdClick(int id);
    }

    final class LabViewHolder extends RecyclerView.ViewHolder {
        private final LabMedicineHistoryItemBinding binding;

        public LabViewHolder(LabMedicineHistoryItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        private void onLabsClick(PatientLaboratoryData model, View view) {
            if (listener != null)
                listener.onLabsClick(model.getPatientLabs());
        }

        private void onLabIdClick(PatientLaboratoryData model, View view) {
            if (listener != null) {
                listener.onLabIdClick(model.getId());
            }
        }

        public void bind(PatientLaboratoryData model) {
            // Click handlers are reset on each bind so that a recycled row reports the record it
            // now shows.
            this.binding.btnTestDetail.setOnClickListener((v) -> onLabsClick(model, v));
            this.binding.btnTestUpdate.setOnClickListener((v) -> onLabIdClick(model, v));

            // The button is made visible first because a recycled row may have been hidden by an
            // earlier completed record. Only the completed status hides it again below.
            this.binding.btnTestUpdate.setVisibility(View.VISIBLE);

            this.binding.tvTestName.setText(model.getLaboratory().getName());

            // The report's visited date takes priority. Without a report or its date, the lab time
            // is shown instead, and both use the day, short month, four-digit year pattern.
            if (model.getPatientLabsReport() != null
                    && model.getPatientLabsReport().getVisitedDate() != null) {
                this.binding.tvTestDate.setText(
                        DateFormatUtils.format(model.getPatientLabsReport().getVisitedDate(), "dd MMM yyyy"));
            } else {
                this.binding.tvTestDate.setText(
                        DateFormatUtils.format(model.getLabTime(), "dd MMM yyyy"));
            }

            // getStatus must be non-null because equals is called on it. Pending and cancelled get
            // a red dot, visited and completed a green one, and booked a yellow one; completed
            // also hides the update button.
            if (model.getStatus().equals(RequestCodes.STATUS_PENDING)) {
                this.binding.tvTestStatus.setText(R.string.pending);
                this.binding.ivTestStatus.setBackground(AppCompatResources.getDrawable(
                        itemView.getContext(), R.drawable.s_circle_red));
            } else if (model.getStatus().equals(RequestCodes.STATUS_VISITED)) {
                this.binding.tvTestStatus.setText(R.string.visited);
                this.binding.ivTestStatus.setBackground(AppCompatResources.getDrawable(
                        itemView.getContext(), R.drawable.s_circle_green));
            } else if (model.getStatus().equals(RequestCodes.STATUS_COMPLETED)) {
                this.binding.btnTestUpdate.setVisibility(View.GONE);
                this.binding.tvTestStatus.setText(R.string.completed);
                this.binding.ivTestStatus.setBackground(AppCompatResources.getDrawable(
                        itemView.getContext(), R.drawable.s_circle_green));
            } else if (model.getStatus().equals(RequestCodes.STATUS_CANCELLED)) {
                this.binding.tvTestStatus.setText(R.string.cancelled);
                this.binding.ivTestStatus.setBackground(AppCompatResources.getDrawable(
                        itemView.getContext(), R.drawable.s_circle_red));
            } else if (model.getStatus().equals(RequestCodes.STATUS_BOOKED)) {
                this.binding.tvTestStatus.setText(R.string.booked);
                this.binding.ivTestStatus.setBackground(AppCompatResources.getDrawable(
                        itemView.getContext(), R.drawable.s_circle_yellow));
            }
        }
    }
}
