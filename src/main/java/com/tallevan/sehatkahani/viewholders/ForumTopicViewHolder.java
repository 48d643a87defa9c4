/*
 * Shows one forum topic's name and its thread count as a formatted questions label, and on tap
 * passes the topic's id, name and current absolute adapter position to an ItemSelectedListener.
 */
package com.tallevan.sehatkahani.viewholders;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.tallevan.sehatkahani.entities.models.ForumTopic;
import com.tallevan.sehatkahani.listeners.ItemSelectedListener;
import com.tallevan.sehatkahani.viewholders.base.BaseViewHolder;
import com.sehatkahani.app.R;

public class ForumTopicViewHolder extends BaseViewHolder {
    private final ItemSelectedListener listener;
    private ForumTopic topic;
    private final TextView categoryView;
    private final TextView questionCountView;
    private final Context context;

    public ForumTopicViewHolder(View view, ItemSelectedListener listener) {
        super(view);
        context = view.getContext();
        categoryView = view.findViewById(R.id.txtCategory);
        questionCountView = view.findViewById(R.id.txt_question_count);
        this.listener = listener;

    }

    @Override
    public void bind(Object object) {
        topic = (ForumTopic) object;
        categoryView.setText(topic.getTopic());
        // The thread count fills the argument of the questions string resource, so the text
        // follows that resource's wording for the current locale.
        questionCountView.setText(context.getString(R.string.questions, topic.getThreadCount()));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The position is read at click time rather than stored at bind, so it reflects moves made
        // in the adapter since the row was bound.
        listener.onItemSelected(topic.getId(), topic.getTopic(), getAbsoluteAdapterPosition());
    }
}
