/*
 * Binds one lab entry into a list row showing its name, logo and an enter button whose color and
 * click action depend on the lab's status. bind only stores the lab, and bindWithPosition then
 * reads that stored lab, so bind must run first for the current item or the row shows the previous
 * lab. A status of 1 turns the button green and opens the lab's test list, a status of 0 turns it
 * gray and shows a message instead.
 */
package com.tallevan.sehatkahani.viewholders;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.tallevan.sehatkahani.activities.LaboratoryTabsActivity;
import com.tallevan.sehatkahani.activities.LaboratoryTestListActivity;
import com.tallevan.sehatkahani.activities.base.BaseActivity;
import com.tallevan.sehatkahani.entities.models.LabData;
import com.tallevan.sehatkahani.viewholders.base.BaseViewHolder;
import com.sehatkahani.app.R;
import com.squareup.picasso.Picasso;

public class LabViewHolder extends BaseViewHolder {

    private ImageView logoView;
    private TextView labNameView;
    private Button enterButton;
    private LabData.Lab lab;
    private BaseActivity activity;

    public LabViewHolder(View itemView, BaseActivity context) {
        super(itemView);
        this.labNameView = (TextView) itemView.findViewById(R.id.tv_lab_name);
        this.enterButton = (Button) itemView.findViewById(R.id.btn_enter);
        this.logoView = (ImageView) itemView.findViewById(R.id.iv_lab_logo);
        activity = context;

    }

    @Override
    public void bind(Object data) {
        // Only stores the lab; the views are filled in later by bindWithPosition.
        lab = (LabData.Lab) data;

    }

    @Override
    public void bindWithPosition(Object data, int position) {
        super.bindWithPosition(data, position);
        labNameView.setText(lab.getName());
        Log.e("statusOkay", lab.getStatus() + "");

        // With no image URL, any pending Picasso load for this view is cancelled before the
        // placeholder is set, so an earlier request from a recycled row cannot overwrite it.
        if (lab.getImgUrl() != null) {
            Picasso.get().load(lab.getImgUrl()).into(logoView);
        } else {
            Picasso.get().cancelRequest(logoView);
            logoView.setImageResource(R.drawable.ic_view_placeholder);
        }

        // Listeners are reassigned on every bind because row views are reused for other labs.
        if (lab.getStatus() == 1) {
            enterButton.setBackground(activity.getDrawable(R.drawable.s_round_green));

            enterButton.setOnClickListener(v -> {
                openLabTests(v);
            });
        } else if (lab.getStatus() == 0) {
            enterButton.setBackground(activity.getDrawable(R.drawable.s_round_gray));
            enterButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    activity.showMessage("Online booking is not available at this time");
                }
            });
        }
    }

    private void openLabTests(View view) {
        // The cast requires the row to be hosted in a LaboratoryTabsActivity; any other host
        // context throws ClassCastException here.
        LaboratoryTabsActivity context = (LaboratoryTabsActivity) view.getContext();
        Intent intent = new Intent(context, LaboratoryTestListActivity.class);
        // The test list screen reads the name and id under these exact extra keys.
        intent.putExtra("com.tallevan.sehatkahani.activities.lab_name", lab.getName());
        intent.putExtra("com.tallevan.sehatkahani.activities.lab_id", lab.getId());
        context.startActivity(intent);

    }
}
