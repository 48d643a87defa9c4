/*
 * Shows a full-screen dialog for writing a new forum question or for editing an existing question
 * or answer, then hands the result to a callback supplied by the caller. The arguments read in
 * onCreate choose the title, the button label and the prefilled text that setupViews applies, and
 * typing keeps a remaining-character counter current. On submit, the trimmed text is packed into
 * an input object and sent to onAddQuestion or onUpdateQuestion, with this dialog as the
 * completion callback. onComplete later hides the loader and closes the dialog.
 * setQuestionListener has to be called before the user submits.
 */
package com.tallevan.sehatkahani.views.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.DialogFragment;

import com.tallevan.sehatkahani.components.Button;
import com.tallevan.sehatkahani.components.ImageButton;
import com.tallevan.sehatkahani.components.TextInputLayout;
import com.tallevan.sehatkahani.components.TextView;
import com.tallevan.sehatkahani.dialogs.base.BaseDialogFragment;
import com.tallevan.sehatkahani.entities.models.ForumCategoryQuestionsData;
import com.tallevan.sehatkahani.interfaces.CompletionCallback;
import com.tallevan.sehatkahani.interfaces.ForumQuestionCreateCallback;
import com.tallevan.sehatkahani.service.input.ForumQuestionInput;
import com.tallevan.sehatkahani.utils.AppUtils;
import com.tallevan.sehatkahani.utils.ValidationUtils;
import com.sehatkahani.app.R;

public class AddForumQuestionFragment extends BaseDialogFragment implements View.OnClickListener, CompletionCallback {


    private ImageButton closeButton;
    private TextView characterCountView;

    private FrameLayout loadingLayout;

    private TextInputLayout questionLayout;

    private Button submitButton;

    private TextView titleView;

    private ForumCategoryQuestionsData selectedQuestion;

    private ForumQuestionCreateCallback questionListener;

    private ForumQuestionInput questionInput;

    private String displayName;
    private String type;
    /**
     * Character budget used for the counter shown after an existing question is prefilled. Typing
     * uses maxTopicLength, which has the same value of 1000.
     */
    private final int maxQuestionLength = 1000;
    private final int maxTopicLength = 1000;
    /**
     * Stays 0 unless bindViewData copies the id from a selected question, so a new question is
     * sent with id 0.
     */
    private int questionId;




    @Override
    protected int getLayoutId() {
        return R.layout.view_add_forum_question;
    }

    @Override
    protected void setupViews(View view) {
        closeButton = (ImageButton) view.findViewById(R.id.imgBtn_close);
        loadingLayout = (FrameLayout) view.findViewById(R.id.framelayout_loading);
        characterCountView = (TextView) view.findViewById(R.id.txtCharacterCount);
        questionLayout = (TextInputLayout) view.findViewById(R.id.tilQuestion);
        submitButton = (Button) view.findViewById(R.id.btn_Add);
        titleView = (TextView) view.findViewById(R.id.txt_title);
        bindViewData();
        setupListeners();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);
        // Arguments are optional, and type, displayName and the selected question stay null when
        // none are given.
        if (getArguments() != null) {
            type = getArguments().getString("type");
            displayName = getArguments().getString("displayName");
            selectedQuestion = getArguments().getParcelable("keySelectedObj");
        }
    }

    private void buildInput() {
        questionInput = new ForumQuestionInput();
        // The text is trimmed, and the type is always the thread string, even when an answer is
        // being edited.
        questionInput.setId(questionId);
        questionInput.setQuestion(questionLayout.getEditText().getText().toString().trim());
        questionInput.setType(getString(R.string.thread));
    }

    private void bindViewData() {
        // A type equal to the question string means question mode, and any other type is treated
        // as editing an answer.
        if(type.equals(getString(R.string.question))) {
            // A displayName equal to the add string means a new question, with title ask_question
            // and button label ask. Otherwise the title is edit_question and the button shows
            // displayName itself.
            titleView.setText(getString((displayName.equals(getString(R.string.add))) ? R.string.ask_question : R.string.edit_question));
            submitButton.setText((displayName.equals(getString(R.string.add))) ? AppUtils.getAppString(R.string.ask) : displayName);
            if (selectedQuestion != null) {
                questionId = selectedQuestion.getId();
                questionLayout.getEditText().setText(selectedQuestion.getTopic());
                // The counter shows the characters remaining, so a 120-character topic gives
                // (880).
                characterCountView.setText(String.format("(%d)", (maxQuestionLength - questionLayout.getEditText().getText().length())));
            }

        }
        else {
            titleView.setText(getString(R.string.edit_answer));
            questionLayout.setHint(getString(R.string.your_answer));
            submitButton.setText(displayName);

        }
    }

    private boolean isInputValid() {
        // Delegates to the required check in ValidationUtils on the question field, and only a
        // true result lets onClick submit.
        return ValidationUtils.validateRequired(questionLayout);
    }

    private void setupListeners () {
        closeButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        questionLayout.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Recomputed after every edit as 1000 minus the current length, so 3 typed
                // characters show (997).
                characterCountView.setText(String.format("(%d)", (maxTopicLength - s.length())));
            }
        });
    }

    public void setQuestionListener(ForumQuestionCreateCallback questionListener) {
        this.questionListener = questionListener;
    }

    @Override
    public void onComplete() {
        loadingLayout.setVisibility(View.GONE);
        // The loader hides at once, and the dialog is dismissed 1000 ms later on this thread's
        // looper. The submit button is not re-enabled here.
        new Handler().postDelayed(this::dismissAllowingStateLoss, 1000);

    }

    @Override
    public void onClick(View view) {
        // The keyboard is hidden for either button before the click is handled.
        AppUtils.hideKeyboard(getActivity());
        switch (view.getId()) {
            case R.id.btn_Add :
                if (isInputValid()) {
                    // The loader is shown and the button disabled before the callback, so another
                    // tap cannot submit again while the request is pending.
                    loadingLayout.setVisibility(View.VISIBLE);
                    submitButton.setEnabled(false);
                    buildInput();
                    // Only a displayName equal to the add string creates. Any other value, such as
                    // an edit label, goes to onUpdateQuestion.
                    if (displayName.equals(getString(R.string.add))) {
                        questionListener.onAddQuestion(questionInput, this);
                    } else {
                        questionListener.onUpdateQuestion(questionInput, this);
                    }

                }
                break;

            case R.id.imgBtn_close :
                // Close dismisses at once without calling the listener.
                dismiss();
                break;
        }
    }
}
