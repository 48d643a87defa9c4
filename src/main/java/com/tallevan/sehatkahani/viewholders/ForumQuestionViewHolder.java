/*
 * Binds one forum question into a list row: author photo and name, answer count and topic, plus an
 * owner-only strip for editing and deleting. Ownership compares the question's user id with the
 * stored profile id, and the check runs only when the session holds user data. Edits go to
 * ForumCategoryListener.onEditQuestion with the whole question, confirmed deletes to onDelete with
 * its id. A row click goes to onItemSelected with the id, the constructor's category name and the
 * adapter position. Photo and name clicks open the author's profile.
 */
package com.tallevan.sehatkahani.viewholders;

import android.content.DialogInterface;
import android.view.View;
import android.widget.LinearLayout;

import com.tallevan.sehatkahani.components.PlaceHolderView;
import com.tallevan.sehatkahani.components.TextView;
import com.tallevan.sehatkahani.entities.models.ForumCategoryQuestionsData;
import com.tallevan.sehatkahani.listeners.ForumCategoryListener;
import com.tallevan.sehatkahani.manager.SessionManager;
import com.tallevan.sehatkahani.utils.AppPreferences;
import com.tallevan.sehatkahani.utils.DialogHelper;
import com.tallevan.sehatkahani.viewholders.base.PublicProfileViewHolder;
import com.sehatkahani.app.R;

public class ForumQuestionViewHolder extends PublicProfileViewHolder {

    private TextView nameView;
    private TextView answerCountView;
    private TextView topicView;
    private PlaceHolderView userImage;
    private LinearLayout updateDeleteLayout;
    private View divider;
    private ForumCategoryQuestionsData question;
    private String categoryName;
    private Integer categoryId;
    private ForumCategoryListener listener;

    /**
     * The category name given here is sent with every row click; bind must run before any click
     * because the handlers read the stored question.
     */
    public ForumQuestionViewHolder(View itemView, String category, Integer categoryId, ForumCategoryListener listener) {
        super(itemView);
        nameView = (TextView) itemView.findViewById(R.id.txtName);
        answerCountView = (TextView) itemView.findViewById(R.id.txtAnswerCount);
        topicView = (TextView) itemView.findViewById(R.id.txtQuestion);
        userImage = (PlaceHolderView) itemView.findViewById(R.id.imgDoctor);

        updateDeleteLayout = (LinearLayout) itemView.findViewById(R.id.llUpdateDelete);
        divider = itemView.findViewById(R.id.viewDivider);

        this.listener = listener;
        this.categoryName = category;
        this.categoryId = categoryId;
    }

    private void showOwnerActions(ForumCategoryQuestionsData question) {
        updateDeleteLayout.setVisibility(View.VISIBLE);
        divider.setVisibility(View.VISIBLE);

        // The strip's children are addressed by index: child 0 is the edit view, child 2 the
        // delete view, and child 1 is shown and hidden together with the edit view.
        View editView = updateDeleteLayout.getChildAt(0);
        View deleteView = updateDeleteLayout.getChildAt(2);

        // The lambda captures the question passed in, so the confirmation deletes the item bound
        // when the strip was set up.
        deleteView.setOnClickListener(v -> onDeleteClicked(question, v));

        // A question with answers can still be deleted but not edited: a count of 2 hides the edit
        // view, a count of 0 shows it and attaches the edit handler.
        if (question.getDiscussionCount() > 0) {
            editView.setVisibility(View.GONE);
            updateDeleteLayout.getChildAt(1).setVisibility(View.GONE);
        } else {
            editView.setVisibility(View.VISIBLE);
            updateDeleteLayout.getChildAt(1).setVisibility(View.VISIBLE);
            editView.setOnClickListener(v -> onEditClicked(question, v));
        }
    }

    private void onDeleteConfirmed(ForumCategoryQuestionsData question, DialogInterface dialog, int which) {
        // A question with a null id sends no delete.
        if (question.getId() != null) listener.onDelete(question.getId());
    }

    private void onDeleteClicked(ForumCategoryQuestionsData question, View v) {
        DialogHelper.showConfirmDialog(itemView.getContext(),
                itemView.getContext().getString(R.string.delete_question),
                (dialog, which) -> onDeleteConfirmed(question, dialog, which));
    }

    /**
     * Edit requests go to the listener through onEditQuestion, carrying the whole question.
     */
    private void onEditClicked(ForumCategoryQuestionsData question, View v) {
        listener.onEditQuestion(question);
    }

    @Override
    public void bind(Object data) {
        question = (ForumCategoryQuestionsData) data;

        if (SessionManager.getInstance().getUserData() != null) {
            if (question.getUser().getId().equals(AppPreferences.getProfile().getId())) {
                showOwnerActions(question);
            } else {
                updateDeleteLayout.setVisibility(View.GONE);
                divider.setVisibility(View.GONE);
            }
        }

        userImage.loadImage(question.getUser().getProfileImage(), question.getUser().getFullName());
        nameView.setText(String.format("%s %s", question.getUser().getFirstName(),
                question.getUser().getLastName()));

        // The count is shown as plain digits, e.g. 12 becomes "12".
        answerCountView.setText(String.valueOf(question.getDiscussionCount()));
        topicView.setText(question.getTopic());

        userImage.setOnClickListener(userClickListener);
        nameView.setOnClickListener(userClickListener);
    }

    /**
     * Declared after bind but initialised with the object, before the constructor body runs; it
     * reads question at click time, so it follows every rebind.
     */
    private View.OnClickListener userClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            openProfile(question.getUser());
        }
    };

    @Override
    public void onClick(View v) {
        // The base class click handling runs first, then the row click is reported with the
        // current adapter position.
        super.onClick(v);

        listener.onItemSelected(question.getId(), categoryName, getPosition());
    }
}
