package com.tallevan.sehatkahani;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Test helpers: wait on the main looper while calls run on OkHttp's threads and delayed posts come due. */
public final class AppTestSupport {

    private AppTestSupport() {
    }

    /** Advances the main looper's clock in small steps until the condition holds (10 s of wall time at most). */
    public static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
