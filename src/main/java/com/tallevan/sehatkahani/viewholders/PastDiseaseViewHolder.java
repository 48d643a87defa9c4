/*
 * Fills the shared ItemViewHolder layout with one past disease: its name as title, the middle slot
 * hidden, and the last slot labelled treatment, showing yes or no depending on attached medical
 * files. The selection and progress flags drive the select icon, the delete button and the
 * progress indicator, as in the other item rows.
 */
package com.tallevan.sehatkahani.viewholders;

import android.view.View;

import com.tallevan.sehatkahani.entities.PastDisease;
import com.tallevan.sehatkahani.listeners.SelectionListener;
import com.tallevan.sehatkahani.utils.AppUtils;
import com.tallevan.sehatkahani.viewholders.base.ItemViewHolder;
import com.sehatkahani.app.R;

public class PastDiseaseViewHolder extends ItemViewHolder {
    public PastDiseaseViewHolder(View view, SelectionListener listener) {
        super(view, listener);
    }

    @Override
    public void bind(Object object) {
        this.item = object;
        setClickListeners();
        // Only the first lookup detail's value is used as the name; an empty array would fail
        // here.
        String pastDiseaseName = ((PastDisease) object).getDisease().getLookupDetails()[0].getValue();
        titleView.setText(pastDiseaseName);

        item = object;
        progressView.setVisibility(((PastDisease)object).isShowProgressBar() ? View.VISIBLE : View.INVISIBLE);
        // Both middle views are hidden on every bind, since disease rows never use that slot.
        middleView.setVisibility(View.GONE);
        middleLabelView.setVisibility(View.GONE);

        lastLabelView.setText(R.string.treatment);

        // A selected item still shows as unselected, without a delete button, while its progress
        // indicator is visible.
        if(((PastDisease)item).isSelected() && !((PastDisease)item).isShowProgressBar()) {
            selectButton.setImageResource(R.drawable.ic_select);
            deleteButton.setVisibility(View.VISIBLE);
        } else {
            selectButton.setImageResource(R.drawable.ic_deselect);
            deleteButton.setVisibility(View.GONE);
        }

        // A non-empty file list shows the extra view and "yes"; an empty one shows "no". When the
        // list is null, the extra view is hidden and "no" is shown, as for an empty list.
        if (((PastDisease) item).getMedicalFiles() != null) {
            divider.setVisibility(((PastDisease) item).getMedicalFiles().size() > 0 ? View.VISIBLE : View.GONE);
            lastView.setText(AppUtils
                            .getAppString(((PastDisease) item).getMedicalFiles().size() > 0 ?
                            R.string.yes :
                            R.string.no));
        } else {
            divider.setVisibility(View.GONE);
            lastView.setText(AppUtils.getAppString(R.string.no));
        }
    }
}
