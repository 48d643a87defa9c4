/*
 * Bundles a dialog's title, message and click listeners so they can be passed around as one value
 * object.
 */
package com.tallevan.sehatkahani.entities;

import android.view.View;

public class DialogExtras {
    private final String title;
    private final String message;
    private final View.OnClickListener clickListener;
    /**
     * The only non-final field; it stays null when the three-argument constructor is used.
     */
    private View.OnClickListener cancelListener;

    public DialogExtras(String title, String message, View.OnClickListener clickListener) {
        this.title = title;
        this.message = message;
        this.clickListener = clickListener;
    }

    /**
     * Same as the three-argument form, with an extra cancel handler.
     */
    public DialogExtras(String title, String message, View.OnClickListener clickListener, View.OnClickListener cancelListener) {
        this.title = title;
        this.message = message;
        this.clickListener = clickListener;
        this.cancelListener = cancelListener;
    }

    public View.OnClickListener getCancelListener() {
        return cancelListener;
    }

    public View.OnClickListener getClickListener() {
        return clickListener;
    }

    public String getMessage() {
        return message;
    }

    public String getTitle() {
        return title;
    }
}
