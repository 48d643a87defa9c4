package com.tallevan.sehatkahani.viewholders;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tallevan.sehatkahani.entities.models.LookupData;
import com.sehatkahani.app.R;
import com.talleno.android.viewholders.BaseViewHolder;

public class LookupIndexViewHolder extends BaseViewHolder {
    private SparseArray indexes;
    private TextView indexView;
    private TextView labelView;

    public LookupIndexViewHolder(ViewGroup parent, SparseArray indexes) {
        super(parent, R.layout.vh_lookup_item_with_indexing);
        this.indexes = indexes;
    }

    @Override
    public void bindData(Object data) {
        bindLookup((LookupData) data);
    }

    @Override
    protected void setupItemView(View view) {
        indexView = (TextView) view.findViewById(R.id.tvIndex);
        labelView = (TextView) view.findViewById(R.id.tvSpeciality);
    }

    public void bindLookup(final LookupData lookupData) {
        labelView.setText(lookupData.toString());
        // The index text is looked up by getBindingAdapterPosition(). Rows without an entry get an empty string, which
        // clears text left from a recycled row. Stored values must be CharSequence or the cast
        // throws.
        indexView.setText((CharSequence) indexes.get(getBindingAdapterPosition(), ""));
    }
}
