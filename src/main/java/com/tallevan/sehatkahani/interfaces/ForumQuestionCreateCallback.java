package com.tallevan.sehatkahani.interfaces;

import com.tallevan.sehatkahani.service.input.ForumQuestionInput;

/**
 * Adding and updating a question both receive the same input and completion callback.
 */
public interface ForumQuestionCreateCallback {
    void onAddQuestion(ForumQuestionInput forumQuestionInput, CompletionCallback completionCallback);

    void onUpdateQuestion(ForumQuestionInput forumQuestionInput, CompletionCallback completionCallback);
}
