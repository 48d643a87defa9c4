/*
 * Shows forum answers as rows with no header, pairing the item_forum_answer layout with a
 * DiscussionViewHolder. ItemListAdapter calls these hooks to build its rows.
 */
package com.tallevan.sehatkahani.adapters;

import android.view.View;

import androidx.annotation.Nullable;

import com.tallevan.sehatkahani.adapters.base.ItemListAdapter;
import com.tallevan.sehatkahani.listeners.ItemSelectedListener;
import com.tallevan.sehatkahani.viewholders.DiscussionViewHolder;
import com.tallevan.sehatkahani.viewholders.base.BaseViewHolder;
import com.sehatkahani.app.R;

import java.util.List;

public class ForumAnswerAdapter extends ItemListAdapter {
    /**
     * The same listener instance goes to every row holder, so one handler gets selections from all
     * answers.
     */
    private ItemSelectedListener listener;

    public ForumAnswerAdapter(@Nullable List items, ItemSelectedListener listener) {
        super(items);
        this.listener = listener;
    }

    /**
     * This returns null, and getHeaderLayoutId returns 0. That matches hasHeader returning false,
     * so no header row is built.
     */
    @Override
    public BaseViewHolder createHeaderHolder(View v) {
        return null;
    }

    @Override
    public int getHeaderLayoutId() {
        return 0;
    }

    @Override
    public BaseViewHolder createItemHolder(View v) {
        return new DiscussionViewHolder(v, listener);
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_forum_answer;
    }

    @Override
    public boolean hasHeader() {
        return false;
    }
}
