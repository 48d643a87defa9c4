/*
 * Backs a plain adapter view with one row per PatientLab, showing the name taken from that lab's
 * laboratory lab and its additional prescription. getView inflates a fresh row on every call, and
 * getItem and getItemId return fixed values rather than looking anything up.
 */
package com.tallevan.sehatkahani.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tallevan.sehatkahani.entities.models.PatientLab;
import com.sehatkahani.app.R;

import java.util.List;

public class PatientLabAdapter2 extends BaseAdapter {
    /**
     * Kept by reference; each element must be a PatientLab, because getView casts to that type.
     */
    List labs;

    public PatientLabAdapter2(List labs){
        this.labs = labs;
    }
    @Override
    public int getCount() {
        return labs.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Inflate the custom layout
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        // The view passed in is replaced, so recycled rows are never reused here.
        view = inflater.inflate(R.layout.vh_lab_detail_item, viewGroup, false);

        // Find views in the inflated layout and set data
        PatientLab patientLab = (PatientLab) labs.get(i);
        TextView test = view.findViewById(R.id.tv_test_name);
        test.setText(patientLab.getLaboratoryLab().getAdditionalPrescription().getName());

        return view;
    }
}
