/*
 * Screen for booking an appointment. On init it asks the hosting BookAppointmentActivity to open
 * its time fragment with false and null. A back tap hides the keyboard, then hands back handling
 * to that activity. Every host call casts to BookAppointmentActivity, so this view only works
 * inside it.
 */
package com.tallevan.sehatkahani.views.activities;

import android.view.View;
import android.widget.ImageView;

import com.tallevan.sehatkahani.activities.BookAppointmentActivity;
import com.tallevan.sehatkahani.utils.AppPreferences;
import com.tallevan.sehatkahani.utils.AppUtils;
import com.tallevan.sehatkahani.views.BaseScreenView;
import com.sehatkahani.app.R;
import com.talleno.android.interfaces.ScreenHost;

public class BookAppointmentView extends BaseScreenView {

    private ImageView backButton;

    public BookAppointmentView(ScreenHost host) {
        super(host);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_book_appointment;
    }

    @Override
    protected void initViews() {

        backButton = findView(R.id.backClick);
        ((BookAppointmentActivity) host).openTimeFragment(false, null);

        String appLang = AppPreferences.getLanguage();

        // Urdu reads right to left, so the back arrow is mirrored horizontally. Any other stored
        // language leaves it as drawn.
        if (appLang.equals("Urdu"))
            backButton.setRotationY(180);
    }

    @Override
    protected void setupListeners() {
        backButton.setOnClickListener(v -> onBackClicked(v));
    }

    private void onBackClicked(View v) {
        AppUtils.hideKeyboard(getActivity());
        ((BookAppointmentActivity) host).onBackPressed();
    }

}
