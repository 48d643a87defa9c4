/*
 * Measures wall-clock time since start and splits it into hours, minutes, seconds and
 * milliseconds. Every getter returns 0 unless the stopwatch is running, and reset stops it and
 * zeroes the times. The two format methods pad each field to two digits.
 */
package com.tallevan.sehatkahani.utils;

import java.text.DecimalFormat;
import java.text.NumberFormat;

public class Stopwatch {

    private boolean running;
    private long startTime;
    private long pausedTime;

    NumberFormat formatter = new DecimalFormat("00");

    public void start() {
        this.startTime = System.currentTimeMillis();
        this.running = true;
    }

    public Stopwatch() {
    }

    public void reset() {
        this.running = false;
        this.startTime = 0;
        this.pausedTime = 0;
    }

    @Override
    public String toString() {
        return getHours() + " : " + getMinutes() + " : " + getSeconds() + "." + getMillis();
    }

    /**
     * Example: after 3,725,400 ms, this gives hours 1, minutes 2, seconds 5 and millis 400. Hours
     * do not wrap, so they can grow past two digits.
     */
    public long getHours() {
        if (running) {
            return ((System.currentTimeMillis() - startTime) / 1000) / 60 / 60;
        }
        return 0;
    }

    public long getMinutes() {
        if (running) {
            return ((System.currentTimeMillis() - startTime) / 1000) / 60 % 60;
        }
        return 0;
    }

    public long getSeconds() {
        if (running) {
            return ((System.currentTimeMillis() - startTime) / 1000) % 60;
        }
        return 0;
    }

    public long getMillis() {
        if (running) {
            return (System.currentTimeMillis() - startTime) % 1000;
        }
        return 0;
    }

    public String formatElapsed() {
        return formatter.format(getHours()) + ":"
                + formatter.format(getMinutes()) + ":"
                + formatter.format(getSeconds());
    }

    /**
     * Leaves out the hours field while it is zero. Example: "02:05" after 125 s, but "01:02:05"
     * once an hour has passed.
     */
    public String formatAdaptive() {
        if (getHours() != 0) {
            return formatter.format(getHours()) + ":"
                    + formatter.format(getMinutes()) + ":"
                    + formatter.format(getSeconds());
        } else {
            return formatter.format(getMinutes()) + ":"
                    + formatter.format(getSeconds());
        }
    }
}
