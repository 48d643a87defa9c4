/*
 * Singleton wrapping an enabled flag that starts false and is static, so every reference in the
 * process reads the same value.
 */
package com.tallevan.sehatkahani.homehealth;

public final class HomeHealthState {

    private static boolean enabled = false;
    public static final int LIMIT = 8;

    public static final HomeHealthState INSTANCE = new HomeHealthState();

    private HomeHealthState() {}

    public final boolean getEnabled() {
        return enabled;
    }

    public final void setEnabled(boolean enable) {
        enabled = enable;
    }
}
