/*
 * Fills the shared ItemViewHolder row from an Allergy. The name and the reaction come from the
 * first lookup detail of their lookups, and the treatment is shown as plain text. The selection
 * icon and delete button follow the entity's selected and progress flags.
 */
package com.tallevan.sehatkahani.viewholders;

import android.view.View;

import com.tallevan.sehatkahani.entities.Allergy;
import com.tallevan.sehatkahani.listeners.SelectionListener;
import com.tallevan.sehatkahani.viewholders.base.ItemViewHolder;
import com.sehatkahani.app.R;

public class AllergyViewHolder extends ItemViewHolder {
    public AllergyViewHolder(View view, SelectionListener listener) {
        super(view, listener);
    }

    @Override
    public void bind(Object item) {
        this.item = item;
        setClickListeners();
        final Allergy allergy = (Allergy) item;
        // Only index 0 of the lookup details is read, so an empty array throws
        // ArrayIndexOutOfBoundsException.
        final String name = allergy.getAllergies().getLookupDetails()[0].getValue();

        titleView.setText(name);
        middleLabelView.setText(R.string.reaction);
        middleView.setText(allergy.getAllergyReaction().getLookupDetails()[0].getValue());
        lastLabelView.setText(R.string.treatment);
        lastView.setText(allergy.getTreatment());
        this.item = item;
        progressView.setVisibility(allergy.isShowProgressBar() ? View.VISIBLE : View.INVISIBLE);
        // A row counts as selected only while no progress is shown, so an item in progress shows
        // the deselect icon and no delete button.
        if (allergy.isSelected() && !allergy.isShowProgressBar()) {
            selectButton.setImageResource(R.drawable.ic_select);
            deleteButton.setVisibility(View.VISIBLE);
        } else {
            selectButton.setImageResource(R.drawable.ic_deselect);
            deleteButton.setVisibility(View.GONE);
        }
        divider.setVisibility(View.GONE);

    }
}
