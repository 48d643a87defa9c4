/*
 * Drops any click that comes within one second of the previous click and passes the rest to
 * onSingleClick.
 */
package com.tallevan.sehatkahani.listeners;

import android.view.View;

public abstract class DebouncedClickListener implements View.OnClickListener {
    private long lastClickTime = 0;

    @Override
    public void onClick(View v) {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime > 1000) {
            onSingleClick(v);
        }
        // This is updated even for dropped clicks, so fast tapping keeps the block going: with
        // taps at 0, 800 and 1600 ms, only the first one passes.
        lastClickTime = currentTime;
    }

    public abstract void onSingleClick(View v);
}
