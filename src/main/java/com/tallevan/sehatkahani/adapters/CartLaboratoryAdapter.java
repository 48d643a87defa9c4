/*
 * RecyclerView list of lab entries in a cart, built on ItemListAdapter. Every row inflates
 * vh_cart_laboratory and is bound by a PatientLaboratoryViewHolder. The header hooks return null,
 * 0 and false.
 */
package com.tallevan.sehatkahani.adapters;

import android.view.View;

import com.tallevan.sehatkahani.adapters.base.ItemListAdapter;
import com.tallevan.sehatkahani.viewholders.PatientLaboratoryViewHolder;
import com.tallevan.sehatkahani.viewholders.base.BaseViewHolder;
import com.sehatkahani.app.R;
import com.talleno.android.activities.BaseActivity;

import java.util.List;

public class CartLaboratoryAdapter extends ItemListAdapter
{
    BaseActivity activity;

    public CartLaboratoryAdapter(List list, BaseActivity activity)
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
        return new PatientLaboratoryViewHolder(view, activity);
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.vh_cart_laboratory;
    }

}
