/*
 * Fills the shared ItemViewHolder row from a FamilyHistory. The disease name becomes the title,
 * the middle row is hidden, and the relation is shown under the relation label. The selection icon
 * and delete button follow the selected flag, but only while no progress is shown.
 */
package com.tallevan.sehatkahani.viewholders;

import android.view.View;

import com.tallevan.sehatkahani.entities.FamilyHistory;
import com.tallevan.sehatkahani.listeners.SelectionListener;
import com.tallevan.sehatkahani.viewholders.base.ItemViewHolder;
import com.sehatkahani.app.R;

public class FamilyHistoryViewHolder extends ItemViewHolder {
    public FamilyHistoryViewHolder(View view, SelectionListener listener) {
        super(view, listener);

    }

    @Override
    public void bind(Object item) {
        this.item = item;
        setClickListeners();
        final FamilyHistory history = (FamilyHistory) item;
        // Reads only the first lookup detail, so an empty array throws
        // ArrayIndexOutOfBoundsException.
        final String name = history.getDisease().getLookupDetails()[0].getValue();


        titleView.setText(name);
        // Set to GONE and never made visible again by this method, so the middle label and value
        // stay hidden for this holder.
        middleLabelView.setVisibility(View.GONE);
        middleView.setVisibility(View.GONE);
        lastLabelView.setText(R.string.relation);
        lastView.setText(history.getRelation().getLookupDetails()[0].getValue());

        progressView.setVisibility(history.isShowProgressBar() ? View.VISIBLE : View.INVISIBLE);
        if (history.isSelected() && !history.isShowProgressBar()) {
            selectButton.setImageResource(R.drawable.ic_select);
            deleteButton.setVisibility(View.VISIBLE);
        } else {
            selectButton.setImageResource(R.drawable.ic_deselect);
            deleteButton.setVisibility(View.GONE);
        }
        divider.setVisibility(View.GONE);
    }
}
