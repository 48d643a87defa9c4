/*
 * Counts elapsed whole seconds and reports each tick to a listener as zero-padded minutes and
 * seconds. The no-argument Handler binds to the constructing thread's looper. One runnable
 * increments the shared counter, formats it and reposts itself. start schedules its first run a
 * second later, and stop zeroes the counter, reports 00:00 and removes pending runs.
 */
package com.tallevan.sehatkahani.utils;

import android.os.Handler;

import java.util.Locale;

public final class CountUpTimer {
    public CountUpTimer(TimeListener listener) {
        this.listener = listener;
        seconds = 0;
        handler = new Handler();
        this.tickRunnable = new Runnable() {
            @Override
            public void run() {
                CountUpTimer.this.seconds++;
                // Minutes are not capped at 59, so 3725 seconds gives 62 minutes and 5 seconds,
                // shown as 62:05.
                int mins = CountUpTimer.this.seconds / 60;
                int secs = CountUpTimer.this.seconds % 60;
                CountUpTimer.this.listener.onTimeChanged(String.format(Locale.getDefault(), "%02d:%02d", mins, secs));
                // The runnable reposts itself every second until stop() removes it.
                CountUpTimer.this.handler.postDelayed(this, 1000);
            }
        };

    }

    private int seconds;
    private final TimeListener listener;
    private final Handler handler;
    private final Runnable tickRunnable;

    public void start() {
        this.handler.postDelayed(this.tickRunnable, 1000);
    }

    public void stop() {
        this.seconds = 0;
        this.listener.onTimeChanged(String.format(Locale.getDefault(), "%02d:%02d", 0, 0));
        this.handler.removeCallbacks(tickRunnable);
    }

    public interface TimeListener {
        void onTimeChanged(String time);
    }
}
