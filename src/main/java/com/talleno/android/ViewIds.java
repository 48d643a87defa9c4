package com.talleno.android;

import com.sehatkahani.app.R;

/**
 * Holds the toolbar, toolbar title and content view resource ids as constants.
 */
public abstract class ViewIds {
    public static final int toolbarId = R.id.toolbar;
    public static final int contentId = R.id.content;
    public static final int toolbarTitleId = R.id.toolbar_title;
}
