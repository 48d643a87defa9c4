package com.talleno.android;

/**
 * Holds the toolbar and content view resource ids as constants.
 */
public abstract class ViewIds {
    public static final int toolbarId = R.id.toolbar;
    public static final int contentId = R.id.content;
}
