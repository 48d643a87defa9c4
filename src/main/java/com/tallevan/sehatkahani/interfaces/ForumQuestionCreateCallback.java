package com.tallevan.sehatkahani.interfaces;

import com.tallevan.sehatkahani.service.input.ForumQuestionInput;

/**
 * The success and failure paths both receive the same input and completion callback.
 */
public interface ForumQuestionCreateCallback {
    void onCreate(ForumQuestionInput forumQuestionInput, CompletionCallback completionCallback);

    void onCreateFailure(ForumQuestionInput forumQuestionInput, CompletionCallback completionCallback);
}
