/*
 * Shows past appointments as rows with no header, pairing the vh_past_appointment layout with
 * PastAppointmentViewHolder. ItemListAdapter receives the list and builds rows through these
 * hooks.
 */
package com.tallevan.sehatkahani.adapters;

import android.view.View;

import com.tallevan.sehatkahani.adapters.base.ItemListAdapter;
import com.tallevan.sehatkahani.listeners.PastAppointmentListener;
import com.tallevan.sehatkahani.viewholders.PastAppointmentViewHolder;
import com.tallevan.sehatkahani.viewholders.base.BaseViewHolder;
import com.sehatkahani.app.R;

import java.util.List;

public class PastAppointmentAdapter2 extends ItemListAdapter {
    private final List items2;
    /**
     * This listener is shared by every PastAppointmentViewHolder created, so one handler gets the
     * events for all appointments.
     */
    private final PastAppointmentListener listener;

    public PastAppointmentAdapter2(List items, PastAppointmentListener listener) {
        super(items);
        this.items2 = items;
        this.listener = listener;
    }

    /**
     * This returns null, and getHeaderLayoutId returns 0, to match hasHeader returning false.
     */
    @Override
    public BaseViewHolder createHeaderHolder(View v) {
        return null;
    }

    @Override
    public int getHeaderLayoutId() {
        return 0;
    }

    @Override
    public BaseViewHolder createItemHolder(View v) {
        return new PastAppointmentViewHolder(v, listener);
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.vh_past_appointment;
    }

    @Override
    public boolean hasHeader() {
        return false;
    }
}
