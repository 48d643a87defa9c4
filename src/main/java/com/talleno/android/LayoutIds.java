/*
 * Exposes the list item layout's resource id as one shared constant.
 */
package com.talleno.android;

import com.sehatkahani.app.R;

public abstract class LayoutIds {
    public static final int itemLayoutId = R.layout.your_list_item;
}
