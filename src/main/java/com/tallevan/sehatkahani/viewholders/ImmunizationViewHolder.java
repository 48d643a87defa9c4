/*
 * Fills the shared ItemViewHolder layout with one immunization: the vaccination name as title, the
 * booster type in the middle slot and the booster quantity in the last slot, with the none text
 * when either is missing. The item's selected and progress flags drive the select icon, the delete
 * button and the progress indicator.
 */
package com.tallevan.sehatkahani.viewholders;

import android.view.View;

import com.tallevan.sehatkahani.entities.Immunization;
import com.tallevan.sehatkahani.listeners.SelectionListener;
import com.tallevan.sehatkahani.viewholders.base.ItemViewHolder;
import com.sehatkahani.app.R;

public class ImmunizationViewHolder extends ItemViewHolder{
    public ImmunizationViewHolder(View view, SelectionListener listener) {
        super(view, listener);
    }

    @Override
    public void bind(Object object) {
        this.item = object;
        setClickListeners();

        Immunization immunization = (Immunization) object;
        // Only the first lookup detail is shown; the array must hold at least one entry or
        // indexing it fails.
        String vaccination = immunization.getVaccination().getLookupDetails()[0].getValue();
        titleView.setText(vaccination);
        middleLabelView.setText(context.getString(R.string.booster_type));
        if (immunization.getBooster() == null) {
            middleView.setText(context.getString(R.string.none));
        } else {
            String boosterType = immunization.getBooster().getLookupDetails()[0].getValue();
            middleView.setText(boosterType);
        }
        lastLabelView.setText(context.getString(R.string.no_booster));


        if (immunization.getBoosterQuantity() == null) {
            lastView.setText(context.getString(R.string.none));
        } else {
            lastView.setText(immunization.getBoosterQuantity());
        }
        item = object;
        // INVISIBLE rather than GONE keeps the progress view's space, so the row does not shift
        // when progress starts or stops.
        progressView.setVisibility(((Immunization)object).isShowProgressBar() ? View.VISIBLE : View.INVISIBLE);
        // While progress is shown, the row renders as unselected with no delete button, even if
        // the item is selected.
        if(((Immunization)item).isSelected() && !((Immunization)item).isShowProgressBar()) {
            selectButton.setImageResource(R.drawable.ic_select);
            deleteButton.setVisibility(View.VISIBLE);
        } else {
            selectButton.setImageResource(R.drawable.ic_deselect);
            deleteButton.setVisibility(View.GONE);
        }
        divider.setVisibility(View.GONE);
    }
}
