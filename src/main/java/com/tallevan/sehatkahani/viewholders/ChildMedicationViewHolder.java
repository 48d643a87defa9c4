/*
 * Row for one ChildMedication. Binding copies the title, subtitle, comments and attachment flag
 * into the views, sets the two labels, and hides the middle label and value when there is no
 * subtitle label. A tap on the container reports the last bound medication to the
 * ChildMedicationListener, so the click refers to the row's current data even after recycling.
 */
package com.tallevan.sehatkahani.viewholders;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tallevan.sehatkahani.components.ImageButton;
import com.tallevan.sehatkahani.entities.ChildMedication;
import com.tallevan.sehatkahani.listeners.ChildMedicationListener;
import com.sehatkahani.app.R;
import com.talleno.android.viewholders.BaseViewHolder;

public class ChildMedicationViewHolder extends BaseViewHolder {
    private TextView titleView;
    private TextView middleValueView;
    private TextView middleLabelView;
    private TextView lastValueView;
    private TextView lastLabelView;
    private ImageButton attachmentButton;
    /**
     * Replaced on every bind, and read by onItemClicked when the container is tapped.
     */
    ChildMedication medication = null;
    private ChildMedicationListener listener;
    private View container;

    public ChildMedicationViewHolder(ViewGroup parent, ChildMedicationListener listener) {
        super(parent, R.layout.item_child_medication);
        this.listener = listener;
    }

    @Override
    public void bindData(Object data) {
        final ChildMedication child = (ChildMedication) data;
        bindMedication(child);
    }

    @Override
    protected void setupItemView(View view) {
        container = view.findViewById(R.id.relLayout);
        titleView = (TextView) view.findViewById(R.id.txtTitle);
        middleLabelView = (TextView) view.findViewById(R.id.lblMiddle);
        lastLabelView = (TextView) view.findViewById(R.id.lblLast);
        middleValueView = (TextView) view.findViewById(R.id.txtMiddle);
        lastValueView = (TextView) view.findViewById(R.id.txtLast);
        attachmentButton = (ImageButton) view.findViewById(R.id.btnAttachment);
    }

    private void onItemClicked(View view) {
        listener.onSelected(medication);
    }

    public void bindMedication(ChildMedication medication) {
        this.medication = medication;
        setValues(medication.getTitle(), this.medication.getSubTitle(),
                this.medication.getComments(), this.medication.isHasAttachment());
        setLabels(this.medication.getSubTitleLabel(), this.medication.getCommentsLabel());
        // TextUtils.isEmpty treats both null and "" as empty, and either case hides the middle
        // pair with GONE so it takes no space. The else branch restores the pair, because a
        // recycled row may have hidden it.
        if (TextUtils.isEmpty(this.medication.getSubTitleLabel())) {
            middleLabelView.setVisibility(View.GONE);
            middleValueView.setVisibility(View.GONE);
        } else {
            middleLabelView.setVisibility(View.VISIBLE);
            middleValueView.setVisibility(View.VISIBLE);
        }
        // Overwrites the medication's id with getBindingAdapterPosition(), so the entity's id changes on
        // each bind.
        this.medication.setId(getBindingAdapterPosition());
        container.setOnClickListener(this::onItemClicked);
    }

    public void setLabels(String titleLabel, String commentsLabel) {
        middleLabelView.setText(titleLabel);
        lastLabelView.setText(commentsLabel);
    }

    public void setValues(String title, String value, String comments, boolean hasAttachment) {
        this.titleView.setText(title);
        this.middleValueView.setText(value);
        this.lastValueView.setText(comments);
        // GONE rather than INVISIBLE, so a row without an attachment leaves no space for the
        // button.
        attachmentButton.setVisibility(hasAttachment ? View.VISIBLE : View.GONE);
    }
}
