/*
 * Fills the shared ItemViewHolder row from a SurgicalTreatment: the surgery name as title, the
 * reason in the middle, and the surgery date formatted with DateTimeHelper.shortDatePattern at the
 * end. The selection and delete controls follow the selected and progress flags. The divider shows
 * only when the treatment has medical files.
 */
package com.tallevan.sehatkahani.viewholders;

import android.view.View;

import com.tallevan.sehatkahani.entities.SurgicalTreatment;
import com.tallevan.sehatkahani.listeners.SelectionListener;
import com.tallevan.sehatkahani.utils.DateTimeHelper;
import com.tallevan.sehatkahani.viewholders.base.ItemViewHolder;
import com.sehatkahani.app.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SurgicalTreatmentViewHolder extends ItemViewHolder {
    public SurgicalTreatmentViewHolder(View view, SelectionListener listener) {
        super(view, listener);
    }

    @Override
    public void bind(Object item) {
        this.item = item;
        setClickListeners();
        final SurgicalTreatment treatment = (SurgicalTreatment) item;
        final String name = treatment.getSurgery().getLookupDetails()[0].getValue();
        // getDate holds epoch milliseconds as a string. A non-numeric or null value throws
        // NumberFormatException.
        long milliseconds = Long.parseLong(treatment.getDate());
        // A new formatter is built on each bind, using the device's default locale and time zone.
        SimpleDateFormat formatter = new SimpleDateFormat(DateTimeHelper.shortDatePattern);
        final String date = formatter.format(new Date(milliseconds));
        lastView.setText(date);
        titleView.setText(name);
        middleView.setText(((SurgicalTreatment) this.item).getReason());
        progressView.setVisibility(((SurgicalTreatment) this.item).isShowProgressBar() ? View.VISIBLE : View.INVISIBLE);
        if (((SurgicalTreatment) this.item).isSelected() && !((SurgicalTreatment) this.item).isShowProgressBar()) {
            selectButton.setImageResource(R.drawable.ic_select);
            deleteButton.setVisibility(View.VISIBLE);
        } else {
            selectButton.setImageResource(R.drawable.ic_deselect);
            deleteButton.setVisibility(View.GONE);
        }
        // With no file list, the divider is hidden.
        if (((SurgicalTreatment) this.item).getMedicalFiles() != null) {
            // A non-null list with at least one file shows the divider, and an empty list hides it
            // the same way a null one does.
            divider.setVisibility(((SurgicalTreatment) this.item).getMedicalFiles().size() > 0 ? View.VISIBLE : View.GONE);
        } else {
            divider.setVisibility(View.GONE);
        }
    }
}
