/*
 * Shows one laboratory's entries from the patient's cart as a nested vertical list, giving each
 * bind a fresh LabTestMedicineAdapter over that laboratory's patient labs and passing the host
 * activity through to it.
 */
package com.tallevan.sehatkahani.viewholders;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tallevan.sehatkahani.adapters.LabTestMedicineAdapter;
import com.tallevan.sehatkahani.entities.models.PatientLaboratoryData;
import com.tallevan.sehatkahani.viewholders.base.BaseViewHolder;
import com.sehatkahani.app.R;
import com.talleno.android.activities.BaseActivity;

public class PatientLaboratoryViewHolder extends BaseViewHolder {
    RecyclerView labsView;
    BaseActivity listener;
    PatientLaboratoryData data;

    public PatientLaboratoryViewHolder(View view, BaseActivity listener){
        super(view);
        labsView = view.findViewById(R.id.rv_cart_laboratory);
        this.listener = listener;
    }

    @Override
    public void bind(Object object) {
        this.data = (PatientLaboratoryData) object;
        // A new adapter and layout manager are created on every bind, so a recycled row drops the
        // previous laboratory's list entirely.
        LabTestMedicineAdapter adapter = new LabTestMedicineAdapter(data.getPatientLabs(), listener);
        LinearLayoutManager manager = new LinearLayoutManager(itemView.getContext());
        labsView.setLayoutManager(manager);
        labsView.setAdapter(adapter);
    }
}
