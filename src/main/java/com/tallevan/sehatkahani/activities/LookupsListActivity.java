/*
 * Shows a list supplied by the caller: the screen title is read from the "extraTitle" string extra
 * and the items from a parcelable array list extra. The items are passed to the LookupsListView
 * that createView returns.
 */
package com.tallevan.sehatkahani.activities;

import android.os.Bundle;

import com.tallevan.sehatkahani.activities.base.BaseActivity;
import com.tallevan.sehatkahani.views.activities.LookupsListView;
import com.talleno.android.interfaces.ScreenHost;
import com.talleno.android.views.BaseFragment;

import java.util.ArrayList;

public class LookupsListActivity extends BaseActivity {
    @Override
    public String getScreenTitle() {
        return getIntent().getStringExtra("extraTitle");
    }

    @Override
    protected BaseFragment createView(ScreenHost host) {
        return new LookupsListView(host);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base onCreate runs first, and the cast below relies on createView having returned a
        // LookupsListView.
        super.onCreate(savedInstanceState);
        // This is a raw list, passed on unchecked; it is null when the caller did not put the
        // extra.
        final ArrayList parcelableArrayListExtra = getIntent()
                .getParcelableArrayListExtra("com.sehatkahani.app.extra_specialities");
        ((LookupsListView) view).setItems(parcelableArrayListExtra);
    }
}
