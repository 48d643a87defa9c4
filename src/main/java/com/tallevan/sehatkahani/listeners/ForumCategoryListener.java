/*
 * Reports a selection with its type and version, a deletion by position, and an edit request that
 * carries the question data.
 */
package com.tallevan.sehatkahani.listeners;

import com.tallevan.sehatkahani.entities.models.ForumCategoryQuestionsData;

public interface ForumCategoryListener {
    void onItemSelected(Integer position, String type, int version);

    void onDelete(Integer position);

    void onEditQuestion(ForumCategoryQuestionsData data);
}
