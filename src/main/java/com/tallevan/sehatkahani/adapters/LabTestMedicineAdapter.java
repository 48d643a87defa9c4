/*
 * RecyclerView list of lab test or medicine entries, built on ItemListAdapter. Every row inflates
 * vh_lab_test_medicine_item and is bound by a PatientLabViewHolder. The header hooks return null,
 * 0 and false.
 */
package com.tallevan.sehatkahani.adapters;

import android.view.View;

import com.tallevan.sehatkahani.adapters.base.ItemListAdapter;
import com.tallevan.sehatkahani.viewholders.PatientLabViewHolder;
import com.tallevan.sehatkahani.viewholders.base.BaseViewHolder;
import com.sehatkahani.app.R;
import com.talleno.android.activities.BaseActivity;

import java.util.List;

public class LabTestMedicineAdapter extends ItemListAdapter
{
    BaseActivity activity;

    public LabTestMedicineAdapter(List list, BaseActivity activity)
    {
        super(list);
        this.activity = activity;
    }

    @Override
    public BaseViewHolder createHeaderHolder(View view)
    {
        return null;
    }
    @Override
    public int getHeaderLayoutId()
    {
        return 0;
    }

    @Override
    public boolean hasHeader()
    {
        return false;
    }

    @Override
    public BaseViewHolder createItemHolder(View view)
    {
        // Each row holder receives the activity given to the constructor.
        return new PatientLabViewHolder(view, activity);
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.vh_lab_test_medicine_item;
    }

}
