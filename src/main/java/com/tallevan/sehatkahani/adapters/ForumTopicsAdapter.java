/*
 * Forum topic list built on ItemListAdapter with the header turned off. Rows use the
 * item_forum_topic layout, and each ForumTopicViewHolder gets the same listener to report taps.
 */
package com.tallevan.sehatkahani.adapters;

import android.view.View;

import com.tallevan.sehatkahani.adapters.base.ItemListAdapter;
import com.tallevan.sehatkahani.listeners.ItemSelectedListener;
import com.tallevan.sehatkahani.viewholders.ForumTopicViewHolder;
import com.tallevan.sehatkahani.viewholders.base.BaseViewHolder;
import com.sehatkahani.app.R;

import java.util.List;

/**
 * Forum topic list without a header, followed by the loader row. Each row reports taps to the
 * listener.
 */
public class ForumTopicsAdapter extends ItemListAdapter {

    private final ItemSelectedListener listener;

    public ForumTopicsAdapter(List items, ItemSelectedListener listener) {
        super(items);
        this.listener = listener;
    }

    @Override
    public boolean hasHeader() {
        // Returns false; the header members below return 0 and null to match.
        return false;
    }

    @Override
    public int getHeaderLayoutId() {
        return 0;
    }

    @Override
    public BaseViewHolder createHeaderHolder(View view) {
        return null;
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_forum_topic;
    }

    @Override
    public BaseViewHolder createItemHolder(View view) {
        // One listener instance is shared by every row holder.
        return new ForumTopicViewHolder(view, listener);
    }
}
