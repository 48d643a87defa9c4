/*
 * Binds the pharmacy screen: a back arrow that triggers the activity's back handling and an order
 * card that calls AppUtils.contactUs. When the saved language is Urdu, the arrow images are
 * mirrored to suit right-to-left reading.
 */
package com.tallevan.sehatkahani.views.activities;

import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import com.tallevan.sehatkahani.utils.AppPreferences;
import com.tallevan.sehatkahani.utils.AppUtils;
import com.tallevan.sehatkahani.views.BaseScreenView;
import com.sehatkahani.app.R;
import com.talleno.android.interfaces.ScreenHost;

public class PharmacyView extends BaseScreenView {

    private CardView orderCallCard;
    private ImageView arrowOrder;
    private ImageView backClick;

    public PharmacyView(ScreenHost host) {
        super(host);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_pharmacy_activity;
    }

    @Override
    protected void initViews() {
        bindViews();

        // Rotating 180 degrees around the Y axis flips each image horizontally; for any other
        // language the images keep their default direction.
        if (AppPreferences.getLanguage().equals("Urdu")) {
            arrowOrder.setRotationY(180);
            backClick.setRotationY(180);
        }
    }

    private void bindViews() {
        backClick = (ImageView) rootView.findViewById(R.id.backClick);
        orderCallCard = (CardView) rootView.findViewById(R.id.orderCallId);
        arrowOrder = (ImageView) rootView.findViewById(R.id.arrowOrder);
    }

    @Override
    protected void setupListeners() {
        backClick.setOnClickListener(this::onBackClick);
        orderCallCard.setOnClickListener(this::onOrderCallClick);
    }

    private void onBackClick(View v) {
        getActivity().onBackPressed();
    }

    private void onOrderCallClick(View v) {
        AppUtils.contactUs(getActivity());
    }

}
