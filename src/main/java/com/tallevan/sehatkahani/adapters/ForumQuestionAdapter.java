/*
 * Shows a forum question's rows with no header through ItemListAdapter, using the
 * item_forum_detail_question layout and ForumQuestionViewHolder. The question text and number are
 * fixed at construction.
 */
package com.tallevan.sehatkahani.adapters;

import android.view.View;

import androidx.annotation.Nullable;

import com.tallevan.sehatkahani.adapters.base.ItemListAdapter;
import com.tallevan.sehatkahani.listeners.ForumCategoryListener;
import com.tallevan.sehatkahani.viewholders.ForumQuestionViewHolder;
import com.tallevan.sehatkahani.viewholders.base.BaseViewHolder;
import com.sehatkahani.app.R;

import java.util.List;

public class ForumQuestionAdapter extends ItemListAdapter {
    private ForumCategoryListener listener;
    /**
     * questionText and questionNumber are handed unchanged to every item holder, so every row is
     * bound with the same question text and number.
     */
    private String questionText;
    private Integer questionNumber;

    public ForumQuestionAdapter(@Nullable List items, String questionText, Integer questionNumber, ForumCategoryListener listener) {
        super(items);
        this.listener = listener;
        this.questionText = questionText;
        this.questionNumber = questionNumber;
    }

    /**
     * This returns null, and getHeaderLayoutId returns 0, to match hasHeader returning false.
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
        return new ForumQuestionViewHolder(v, questionText, questionNumber, listener);
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_forum_detail_question;
    }

    @Override
    public boolean hasHeader() {
        return false;
    }
}
