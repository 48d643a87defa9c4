/*
 * Inflates the doctor search layout and, when a host is set, asks the SearchDoctorsActivity to
 * show online doctors; it registers no listeners of its own.
 */
package com.tallevan.sehatkahani.views.activities;

import com.tallevan.sehatkahani.activities.SearchDoctorsActivity;
import com.tallevan.sehatkahani.views.BaseScreenView;
import com.sehatkahani.app.R;
import com.talleno.android.interfaces.ScreenHost;

public class SearchDoctorsView extends BaseScreenView {

    public SearchDoctorsView(ScreenHost host) {
        super(host);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_search_doctors_activity;
    }

    @Override
    protected void initViews() {
        // A null host skips the call, leaving only the bare layout.
        if (host != null) {
            ((SearchDoctorsActivity) host).showOnlineDoctors();
        }
    }

    @Override
    protected void setupListeners() {
    }

}
