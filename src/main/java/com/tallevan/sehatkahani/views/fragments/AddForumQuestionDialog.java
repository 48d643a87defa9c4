/*
 * Full-screen dialog for editing a forum question or an answer inside a thread. onCreate reads the
 * type, display name, thread response and position from the arguments. setupViews binds the views,
 * fills them from the thread response and then attaches listeners. Submitting checks the required
 * field, shows the loading overlay, builds a ForumQuestionInput and hands it to the presenter
 * given through setPresenter, passing this dialog as the CompletionCallback. onComplete hides the
 * overlay and dismisses the dialog one second later.
 */
package com.tallevan.sehatkahani.views.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.FrameLayout;

import com.tallevan.sehatkahani.components.Button;
import com.tallevan.sehatkahani.components.ImageButton;
import com.tallevan.sehatkahani.components.TextInputLayout;
import com.tallevan.sehatkahani.components.TextView;
import com.tallevan.sehatkahani.dialogs.base.BaseDialogFragment;
import com.tallevan.sehatkahani.entities.Discussion;
import com.tallevan.sehatkahani.entities.responses.ForumQuestionThreadResponse;
import com.tallevan.sehatkahani.interfaces.CompletionCallback;
import com.tallevan.sehatkahani.interfaces.ForumQuestionEditCallback;
import com.tallevan.sehatkahani.service.input.ForumQuestionInput;
import com.tallevan.sehatkahani.utils.AppUtils;
import com.tallevan.sehatkahani.utils.ValidationUtils;
import com.sehatkahani.app.R;

public class AddForumQuestionDialog extends BaseDialogFragment implements View.OnClickListener, CompletionCallback {

    /**
     * Both this and maxCharCount hold 1000; the text watcher counts down from maxLength, while
     * populateFields counts down from maxCharCount.
     */
    private final int maxLength = 1000;
    private TextInputLayout questionInput;
    private TextView characterCount, titleView;
    private ImageButton closeButton;
    private Button submitButton;
    private FrameLayout loadingLayout;
    private final int maxCharCount = 1000;
    private ForumQuestionEditCallback presenter;
    private ForumQuestionInput questionData;
    /**
     * Id sent with the update, taken in populateFields from either the topic or the selected
     * discussion; it stays 0 when no thread response was passed.
     */
    private int itemId;
    private String displayName;
    private String type;
    /**
     * Index into the thread's discussions, read from the "id" argument; only answer edits use it.
     */
    private Integer position;
    private ForumQuestionThreadResponse threadResponse;

    public AddForumQuestionDialog() {

    }

    /**
     * A "question" type maps to the thread type and every other type maps to discussion; the text
     * is trimmed so leading and trailing whitespace is not sent.
     */
    private void buildQuestionInput() {

        questionData = new ForumQuestionInput();
        questionData.setId(itemId);
        questionData.setQuestion(questionInput.getEditText().getText().toString().trim());
        if (type.equals(getString(R.string.question))) {
            questionData.setType(getString(R.string.thread));
        } else {
            questionData.setType(getString(R.string.discussion));
        }
    }

    /**
     * The overlay is shown and the button disabled before dispatch so a second tap cannot resend;
     * onComplete hides the overlay again.
     */
    private void submitQuestion() {
        loadingLayout.setVisibility(View.VISIBLE);
        submitButton.setEnabled(false);
        buildQuestionInput();

        // Question-type input goes to presenter.onUpdateFailure and all other types go to
        // onUpdate; both receive this dialog so the presenter can call onComplete.
        if (type.equals(getString(R.string.question)))
            presenter.onUpdateFailure(questionData, this);
        else
            presenter.onUpdate(questionData, this);
    }

    private void populateFields() {

        if (threadResponse != null) {
            if (type.equals(getString(R.string.question))) {
                // The title is ask-question when displayName equals the add string and
                // edit-question otherwise; the submit button shows displayName in both cases.
                titleView.setText(getString(displayName.equals(getString(R.string.add)) ? R.string.ask_question : R.string.edit_question));
                submitButton.setText(displayName);
                itemId = threadResponse.getData().getId();
                questionInput.getEditText().setText(threadResponse.getData().getTopic());
                // The counter shows the characters left, e.g. a 250-character topic gives "(750)".
                characterCount.setText(String.format("(%d)", (maxCharCount - questionInput.getEditText().getText().length())));
            } else {
                titleView.setText(getString(R.string.edit_answer));
                questionInput.setHint(getString(R.string.your_answer));
                // position must be a valid index into the discussions list, otherwise get throws.
                questionInput.getEditText().setText(threadResponse.getData().getDiscussions().get(position).getResponse());
                characterCount.setText(String.format("(%d)", (maxCharCount - questionInput.getEditText().getText().length())));
                itemId = threadResponse.getData().getDiscussions().get(position).getId();
                submitButton.setText(displayName);
            }
        }
    }

    private boolean validateInput() {

        return ValidationUtils.validateRequired(questionInput);
    }

    private void setupListeners() {

        closeButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);

        questionInput.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Recomputed after every edit, so both typing and deleting keep the remaining
                // count current.
                characterCount.setText(String.format("(%d)", (maxLength - s.length())));
            }
        });
    }

    public void setPresenter(ForumQuestionEditCallback presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onComplete() {
        loadingLayout.setVisibility(View.GONE);
        // Dismissal waits one second; dismissAllowingStateLoss does not throw if the host's state
        // has already been saved by the time it runs.
        new Handler().postDelayed(this::dismissAllowingStateLoss, 1000);
    }

    @Override
    public void onClick(View v) {
        // The keyboard is hidden for either button before the click is handled.
        AppUtils.hideKeyboard(getActivity());
        int id = v.getId();
        if (id == R.id.btn_Add) {
            if (validateInput()) {
                submitQuestion();
            }
        } else if (id == R.id.imgBtn_close) {
            dismiss();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_add_forum_question;
    }

    @Override
    protected void setupViews(View rootView) {
        closeButton = rootView.findViewById(R.id.imgBtn_close);
        loadingLayout = rootView.findViewById(R.id.framelayout_loading);
        characterCount = rootView.findViewById(R.id.txtCharacterCount);
        questionInput = rootView.findViewById(R.id.tilQuestion);
        submitButton = rootView.findViewById(R.id.btn_Add);
        titleView = rootView.findViewById(R.id.txt_title);

        // Fields are filled before the watcher is attached, so the initial setText does not fire
        // it; populateFields sets the counter itself.
        populateFields();
        setupListeners();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStyle(STYLE_NORMAL, android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);

        if (getArguments() != null) {

            type = getArguments().getString("type");
            displayName = getArguments().getString("displayName");
            threadResponse = getArguments().getParcelable("keySelectedObj");
            // getInt returns 0 when the key is missing, so position then points at the first
            // discussion.
            position = getArguments().getInt("id");
        }
    }
}
