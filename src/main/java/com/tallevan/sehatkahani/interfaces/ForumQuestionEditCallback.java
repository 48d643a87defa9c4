/*
 * Reports a forum question update or its failure, with the same input and a CompletionCallback on
 * both paths.
 */
package com.tallevan.sehatkahani.interfaces;

import com.tallevan.sehatkahani.service.input.ForumQuestionInput;

public interface ForumQuestionEditCallback {
    void onUpdate(ForumQuestionInput forumQuestionInput, CompletionCallback completionCallback);

    void onUpdateFailure(ForumQuestionInput forumQuestionInput, CompletionCallback completionCallback);
}
