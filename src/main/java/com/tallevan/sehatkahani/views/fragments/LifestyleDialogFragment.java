/*
 * Shows a full-screen, read-only dialog describing one physical or social activity, passed in the
 * arguments under keySelectedObj. onCreate reads the activity. setupViews then binds the views,
 * writes placeholder texts, hooks up the close button and finally writes the activity's title,
 * name and frequency. Closing is the only interaction.
 */
package com.tallevan.sehatkahani.views.fragments;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.tallevan.sehatkahani.components.ImageButton;
import com.tallevan.sehatkahani.components.TextView;
import com.tallevan.sehatkahani.dialogs.base.BaseDialogFragment;
import com.tallevan.sehatkahani.entities.ActivityPhysicalSocial;
import com.sehatkahani.app.R;

public class LifestyleDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    //region Views
    private ImageButton closeButton;
    /**
     * The lbl* views are value slots that get placeholder strings, while the txt_lbl* views
     * receive the activity data.
     */
    private TextView topLabel, middleLabel, lastLabel, mainTitle, topValue, middleValue, lastValue;
    //endregion

    private ActivityPhysicalSocial activitySelected;

    private void bindViews(View view){

        closeButton = view.findViewById(R.id.imgBtn_close);
        topLabel = view.findViewById(R.id.txt_lblTop);
        middleLabel = view.findViewById(R.id.txt_lblMiddle);
        lastLabel = view.findViewById(R.id.txt_lblLast);
        mainTitle = view.findViewById(R.id.mainTitle);
        topValue = view.findViewById(R.id.lblTop);
        middleValue = view.findViewById(R.id.lblMiddle);
        lastValue = view.findViewById(R.id.lblLast);
        // Runs before bindActivity, so the placeholders are set first and the middle row stays
        // hidden for every activity.
        setDefaultLabels();
    }
    private void setListeners() {

        closeButton.setOnClickListener(this);
    }
    private void setDefaultLabels() {

        topValue.setText(getString(R.string.set_activity_name));
        middleValue.setVisibility(View.GONE);
        middleLabel.setVisibility(View.GONE);
        lastValue.setText(getString(R.string.set_frequency));
    }
    private void bindActivity(ActivityPhysicalSocial activitySelected){

        // With no activity in the arguments, the dialog keeps only the default placeholders.
        if(activitySelected != null){

            // Any type other than exactly "physical" is shown as Social Activity; a null type
            // throws here.
            mainTitle.setText(activitySelected.getType().equals("physical") ? "Physical Activity" : "Social Activity");
            topLabel.setText(activitySelected.getName());
            lastLabel.setText(activitySelected.getFrequency());

        }
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.imgBtn_close:
                dismiss();
                break;
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The full-screen light theme without an action bar is set in onCreate, before the dialog
        // is built.
        setStyle(STYLE_NORMAL, android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);
        Bundle bundle = getArguments();
        if(bundle != null){
            // Stays null when no arguments were given.
            activitySelected = bundle.getParcelable("keySelectedObj");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_item_lifestyle_dialog_fragment;
    }

    @Override
    protected void setupViews(View viewLayout) {
        bindViews(viewLayout);
        setListeners();
        // Uses the field set in onCreate, which runs before view setup.
        bindActivity(activitySelected);
    }
}
