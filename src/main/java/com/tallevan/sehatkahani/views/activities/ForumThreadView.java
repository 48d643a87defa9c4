/*
 * Displays one forum question with its paged answers and lets the user post answers, edit or
 * delete the question or an answer, and open the poster's public profile. Loading is done by the
 * ForumParticularThreadActivity host: initViews requests offset 0, and the host reports back
 * through onThreadLoaded, resetAnswerInput and showSendError. onThreadLoaded binds the question
 * header, switches between the answer list and the empty message, and either replaces or extends
 * answerList, which ForumAnswerAdapter renders directly. Pull-to-refresh and the endless scroll
 * listener both go through the host's loadThread, and isLoading stops refreshes from overlapping.
 * The two ForumQuestionEditCallback methods send update requests through the host's forum service
 * and reload the first page when they succeed.
 */
package com.tallevan.sehatkahani.views.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.tallevan.sehatkahani.activities.ForumParticularThreadActivity;
import com.tallevan.sehatkahani.activities.PatientPublicProfileActivity;
import com.tallevan.sehatkahani.activities.PublicProfileActivity;
import com.tallevan.sehatkahani.adapters.ForumAnswerAdapter;
import com.tallevan.sehatkahani.components.EditText;
import com.tallevan.sehatkahani.components.ImageButton;
import com.tallevan.sehatkahani.components.PlaceHolderView;
import com.tallevan.sehatkahani.components.TextView;
import com.tallevan.sehatkahani.entities.models.PatientData;
import com.tallevan.sehatkahani.entities.models.ProfileData;
import com.tallevan.sehatkahani.entities.models.SearchDoctorData;
import com.tallevan.sehatkahani.entities.responses.ForumQuestionThreadResponse;
import com.tallevan.sehatkahani.interfaces.CompletionCallback;
import com.tallevan.sehatkahani.interfaces.ForumQuestionEditCallback;
import com.tallevan.sehatkahani.listeners.EndlessScrollListener;
import com.tallevan.sehatkahani.listeners.ItemSelectedListener;
import com.tallevan.sehatkahani.manager.SessionManager;
import com.tallevan.sehatkahani.service.input.ForumQuestionInput;
import com.tallevan.sehatkahani.utils.AppPreferences;
import com.tallevan.sehatkahani.utils.AppUtils;
import com.tallevan.sehatkahani.utils.DialogHelper;
import com.tallevan.sehatkahani.views.BaseScreenView;
import com.tallevan.sehatkahani.views.fragments.AddForumQuestionDialog;
import com.sehatkahani.app.R;
import com.talleno.android.entities.ErrorResponse;
import com.talleno.android.interfaces.ScreenHost;
import com.talleno.android.service.ApiCallback;
import com.talleno.android.utilities.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;

public class ForumThreadView
        extends BaseScreenView
        implements ItemSelectedListener, ForumQuestionEditCallback {
    private PlaceHolderView doctorImage;
    private TextView nameText;
    private TextView answerCountText;
    private TextView questionText;
    private ImageButton sendButton;
    private EditText answerInput;
    private RecyclerView answersRecyclerView;
    private SwipeRefreshLayout refreshLayout;
    private TextView messageText;
    private LinearLayout ownerOptionsLayout;
    private FrameLayout sendProgressLayout;
    private View divider;
    private ForumAnswerAdapter answerAdapter;
    /**
     * Raw list shared with answerAdapter, which was built on this same instance, so clearing or
     * adding here and then calling notifyDataSetChanged changes what is shown.
     */
    private List answerList;
    /**
     * Last bound response; openEditor passes it to the edit dialog under "keySelectedObj".
     */
    private ForumQuestionThreadResponse threadResponse;
    private LinearLayoutManager layoutManager;
    /**
     * True from a pull-to-refresh until onThreadLoaded clears it; further refresh gestures are
     * ignored in between.
     */
    private boolean isLoading = false;
    /**
     * Created in setupListeners; onThreadLoaded resets its state whenever the first page arrives.
     */
    private EndlessScrollListener scrollListener;

    public ForumThreadView(ScreenHost screenHost) {
        super(screenHost);
    }

    /**
     * Returns the same FrameLayout id that bindViews stores as sendProgressLayout.
     */
    @Override
    protected int getContentId() {
        return R.id.layoutProgressBar;
    }

    @Override
    protected int getToolbarId() {
        return R.id.layoutToolbar;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_forum_particular_thread;
    }

    @Override
    protected void initViews() {
        // Views are bound before the first page is requested, because onThreadLoaded writes to
        // them and to the adapter.
        bindViews();
        ((ForumParticularThreadActivity) host).loadThread(0);
    }


    private void bindViews() {
        doctorImage = (PlaceHolderView) findView(R.id.imgDoctor);
        nameText = (TextView) findView(R.id.txtName);
        answerCountText = (TextView) findView(R.id.txtAnswerCount);
        questionText = (TextView) findView(R.id.txtQuestion);
        sendButton = (ImageButton) findView(R.id.btnSend);
        answerInput = (EditText) findView(R.id.etTxtAnswer);
        sendProgressLayout = (FrameLayout) findView(R.id.layoutProgressBar);
        // The list is created before the adapter so that both hold the same instance.
        answerList = new ArrayList();
        answersRecyclerView = (RecyclerView) findView(R.id.recyclerViewForum);
        refreshLayout = (SwipeRefreshLayout) findView(R.id.refreshLayout);
        messageText = (TextView) findView(R.id.tvMessage);
        ownerOptionsLayout = (LinearLayout) findView(R.id.llUpdateDelete);
        divider = findView(R.id.viewDivider);
        layoutManager = new LinearLayoutManager(getActivity());
        answerAdapter = new ForumAnswerAdapter(answerList, this);
        answersRecyclerView.setLayoutManager(layoutManager);
        answersRecyclerView.setAdapter(answerAdapter);
    }

    /**
     * Undoes what onSendClick set up once an answer has been posted: hides the spinner, clears the
     * input and re-enables sending.
     */
    public void resetAnswerInput() {
        sendProgressLayout.setVisibility(View.GONE);
        answerInput.setText("");
        sendButton.setEnabled(true);
    }

    @Override
    protected void setupListeners() {
        // Keyboard visibility changes how many lines of the question are shown; see
        // setQuestionExpanded.
        KeyboardVisibilityEvent.setEventListener(
                getActivity(),
                isKeyboardShown -> {
                    setQuestionExpanded(isKeyboardShown);
                });

        sendButton.setOnClickListener(
                view -> {
                    onSendClick(view);
                });

        refreshLayout.setOnRefreshListener(
                () -> {
                    onRefresh();
                });

        setupScrollListener();
    }

    /**
     * Reuses the search menu, hiding the search action and showing the my-queries action.
     */
    @Override
    public void inflateMenu(Menu menu, MenuInflater inflater) {
        super.inflateMenu(menu, inflater);
        inflater.inflate(R.menu.menu_search, menu);
        MenuItem item = menu.findItem(R.id.action_search);
        item.setVisible(false);

        MenuItem myQueries = menu.findItem(R.id.action_my_queries);
        myQueries.setVisible(true);
    }

    /**
     * Called by the adapter, which gets this view as its listener. A position of -1 or more opens
     * the answer editor with that position as its "id", while anything below -1 asks the host to
     * delete the item with the given id and name.
     */
    @Override
    public void onItemSelected(Integer id, String name, int position) {
        showContent();
        if (position > -1) {
            openEditor(getString(R.string.answer), position);
        } else {
            ((ForumParticularThreadActivity) host).deleteThread(
                    id, name);
        }
    }

    /**
     * The empty message appears only when there are no discussions and the host's offset is 0; an
     * empty later page leaves the current list on screen.
     */
    public void onThreadLoaded(ForumQuestionThreadResponse response) {
        bindThread(response);
        if (CollectionUtils.isEmpty(response.getData().getDiscussions())
                && ((ForumParticularThreadActivity) host).getThreadResponse().getOffset() == 0) {
            showEmptyMessage();
        } else {
            showAnswers();
        }
        // The assignment clears isLoading and passes false to stop the refresh spinner in one
        // step.
        refreshLayout.setRefreshing(isLoading = false);

        // A null discussion list leaves answerList as it was. At offset 0 the scroll state is
        // reset and the list cleared first, so a reload replaces the answers while later pages are
        // appended.
        if (response.getData().getDiscussions() != null) {
            if (((ForumParticularThreadActivity) host).getThreadResponse().getOffset() == 0) {
                scrollListener.resetState();
                answerList.clear();
            }
            answerList.addAll(response.getData().getDiscussions());
            answerAdapter.notifyDataSetChanged();
        }
        hideContent();
    }

    /**
     * Sends the edited answer text. Success completes the callback and reloads the first page;
     * failure shows the error and still completes the callback, so the caller is released either
     * way.
     */
    @Override
    public void onUpdate(ForumQuestionInput questionInput, CompletionCallback callback) {
        ((ForumParticularThreadActivity) host)
                .getServiceFactory()
                .getForumService()
                .updateForumAnswer(
                        questionInput.getId(), questionInput.getType(), questionInput.getQuestion())
                .enqueue(
                        new ApiCallback<Void>(host) {
                            @Override
                            protected void onSuccess(Void object, int requestCode) {
                                callback.onComplete();
                                ((ForumParticularThreadActivity) controller).loadThread(0);
                            }

                            @Override
                            protected void onFailure(ErrorResponse errorResponse, int requestCode) {
                                ForumThreadView.this.showError(errorResponse.getMessage(), requestCode);
                                callback.onComplete();
                            }
                        });
    }

    /**
     * Follows the same flow as onUpdate, but sends the text through updateCategoryQuestion.
     */
    @Override
    public void onUpdateFailure(ForumQuestionInput questionInput, CompletionCallback callback) {
        ((ForumParticularThreadActivity) host)
                .getServiceFactory()
                .getForumService()
                .updateCategoryQuestion(
                        questionInput.getId(), questionInput.getType(), questionInput.getQuestion())
                .enqueue(
                        new ApiCallback<Void>(host) {
                            @Override
                            protected void onSuccess(Void object, int requestCode) {
                                callback.onComplete();
                                ((ForumParticularThreadActivity) controller).loadThread(0);
                            }

                            @Override
                            protected void onFailure(ErrorResponse errorResponse, int requestCode) {
                                ForumThreadView.this.showError(errorResponse.getMessage(), requestCode);
                                callback.onComplete();
                            }
                        });
    }

    /**
     * The layout's children are used by index: 0 is edit, 2 is delete, and 1 is hidden along with
     * edit. Delete is always wired, but edit is only wired while the question has no answers; once
     * answers exist, edit and child 1 are set to GONE.
     */
    private void showOwnerOptions(final ForumQuestionThreadResponse threadResponse) {
        ownerOptionsLayout.setVisibility(View.VISIBLE);
        divider.setVisibility(View.VISIBLE);
        View edit = ownerOptionsLayout.getChildAt(0);
        View delete = ownerOptionsLayout.getChildAt(2);
        delete.setOnClickListener(
                v -> {
                    confirmDeleteQuestion(threadResponse, v);
                });
        if (!CollectionUtils.isEmpty(threadResponse.getData().getDiscussions())) {
            edit.setVisibility(View.GONE);
            ownerOptionsLayout.getChildAt(1).setVisibility(View.GONE);
        } else {
            edit.setOnClickListener(
                    v -> {
                        onEditQuestionClick(v);
                    });
        }
    }

    /**
     * A null response is ignored. Owner options appear only when a session user exists and the
     * thread author's id equals the stored profile id. The question starts with unlimited lines
     * and no ellipsis until the keyboard listener caps it.
     */
    private void bindThread(ForumQuestionThreadResponse response) {
        if (response != null) {
            threadResponse = response;
            if (SessionManager.getInstance().getUserData() != null) {
                if (threadResponse
                        .getData()
                        .getUser()
                        .getId()
                        .equals(AppPreferences.getProfile().getId())) {
                    showOwnerOptions(response);
                }
            }
            doctorImage.loadImage(
                    response.getData().getUser().getProfileImage(),
                    response.getData().getUser().getFullName());
            nameText.setText(
                    String.format(
                            "%s %s",
                            response.getData().getUser().getFirstName(),
                            response.getData().getUser().getLastName()));
            answerCountText.setText(String.valueOf(response.getTotal()));
            questionText.setMaxLines(Integer.MAX_VALUE);
            questionText.setEllipsize(null);
            questionText.setText(response.getData().getTopic());
            doctorImage.setOnClickListener(
                    view -> {
                        onAvatarClick(response, view);
                    });
            nameText.setOnClickListener(
                    v -> {
                        onNameClick(response, v);
                    });
        }
    }

    /**
     * Caps the question at 5 lines while the keyboard is up and at 10 when it is hidden, so the
     * input area stays visible.
     */
    private void setQuestionExpanded(boolean isKeyboardShown) {
        if (isKeyboardShown) questionText.setMaxLines(5);
        else questionText.setMaxLines(10);
    }

    /**
     * Text made only of whitespace counts as empty.
     */
    private boolean hasAnswerText() {
        return !answerInput.getText().toString().trim().isEmpty();
    }

    /**
     * The keyboard is hidden even when nothing is sent. For non-empty text, the spinner is shown
     * and send is disabled until resetAnswerInput or showSendError runs, which blocks duplicate
     * posts. The trimmed text is posted with the discussion type label.
     */
    private void onSendClick(View v) {
        AppUtils.hideKeyboard(getActivity());
        if (hasAnswerText()) {
            sendProgressLayout.setVisibility(View.VISIBLE);
            sendButton.setEnabled(false);
            messageText.setVisibility(View.GONE);
            ((ForumParticularThreadActivity) host)
                    .addAnswer(
                            answerInput.getText().toString().trim(),
                            getString(R.string.discussion));
        }
    }

    /**
     * The 0 is never stored, because openEditor only adds "id" for the answer type.
     */
    private void onEditQuestionClick(View v) {
        openEditor(getString(R.string.question), 0);
    }

    private void onAvatarClick(ForumQuestionThreadResponse response, View view) {
        openProfile(response.getData().getUser());
    }

    private void onNameClick(ForumQuestionThreadResponse response, View v) {
        openProfile(response.getData().getUser());
    }

    /**
     * Does nothing while a load is in progress. Otherwise it clears the list at once so old
     * answers disappear, and requests offset 0.
     */
    private void onRefresh() {
        if (isLoading == false) {
            isLoading = true;
            answerList.clear();
            ((ForumParticularThreadActivity) host).loadThread(0);
            answerAdapter.notifyDataSetChanged();
            hideContent();
        }
    }

    /**
     * Turns the adapter's loader row off and redraws the list.
     */
    private void refreshAnswers() {
        answerAdapter.setShowLoader(false);
        answerAdapter.notifyDataSetChanged();
    }

    /**
     * RecyclerView rejects adapter change notifications while it is computing layout, so the
     * refresh is posted to the current thread's Handler and runs after that pass.
     */
    private void scheduleRefresh() {
        new Handler().post(() -> refreshAnswers());
    }

    private void showEmptyMessage() {
        answersRecyclerView.setVisibility(View.GONE);
        messageText.setVisibility(View.VISIBLE);
    }

    private void showAnswers() {
        answersRecyclerView.setVisibility(View.VISIBLE);
        messageText.setVisibility(View.GONE);
    }

    /**
     * The bundle always carries "type", "displayName" and the current thread; "id" is added only
     * for the answer type, where it holds the answer's list position.
     */
    private void openEditor(String type, int id) {
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putString("displayName", getString(R.string.edit));
        bundle.putParcelable("keySelectedObj", threadResponse);
        if (type.equals(getString(R.string.answer))) {
            bundle.putInt("id", id);
        }
        ((ForumParticularThreadActivity) host).showAnswerDialog(new AddForumQuestionDialog(), bundle);
    }

    /**
     * A patient's profile opens only when the current user is not a patient, while a doctor's
     * profile always opens; any other case starts nothing. Only the user's id is copied into the
     * extra.
     */
    private void openProfile(ProfileData data) {
        Intent intent = null;
        if (data.getUserRole().equals("patient") && SessionManager.getInstance().isPatient() == false) {
            PatientData patientData = new PatientData();
            patientData.setId(data.getId());
            intent = new Intent(getActivity(), PatientPublicProfileActivity.class);
            intent.putExtra("extraSearchPatientData", patientData);
        }
        if (data.getUserRole().equals("doctor")) {
            SearchDoctorData doctorData = new SearchDoctorData();
            doctorData.setId(data.getId());
            intent = new Intent(getActivity(), PublicProfileActivity.class);
            intent.putExtra("extraSearchDoctorData", doctorData);
        }
        if (intent != null) {
            getActivity().startActivity(intent);
        }
    }

    /**
     * When the host reports more data, onLoadMore shows the loader, redraws either through a
     * Handler (during layout) or through a view post, and then requests the offset equal to the
     * adapter's item count minus one; 11 items request offset 10. It returns false when there is
     * nothing more to load.
     */
    private void setupScrollListener() {
        scrollListener =
                new EndlessScrollListener(layoutManager) {

                    private void refreshAnswersList() {
                        ForumThreadView.this.answerAdapter.setShowLoader(false);
                        ForumThreadView.this.answerAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public boolean onLoadMore(int itemsCount) {
                        if (((ForumParticularThreadActivity) host).hasMoreData()) {
                            ForumThreadView.this.answerAdapter.setShowLoader(true);
                            if (ForumThreadView.this.answersRecyclerView.isComputingLayout())
                                ForumThreadView.this.scheduleRefresh();
                            else
                                ForumThreadView.this.answersRecyclerView.post(
                                        () -> refreshAnswersList());
                            ((ForumParticularThreadActivity) host).loadThread(ForumThreadView.this.answerAdapter.getItemCount() - 1);
                            return true;
                        } else return false;
                    }
                };
        answersRecyclerView.addOnScrollListener(scrollListener);
    }

    /**
     * Deletes the whole question by its data id, labelled with the thread string.
     */
    private void onDeleteConfirmed(ForumQuestionThreadResponse response, DialogInterface v, int which) {
        showContent();
        ((ForumParticularThreadActivity) host).deleteThread(
                response.getData().getId(), getString(R.string.thread));
    }

    /**
     * Deletion only happens after the user confirms the dialog.
     */
    private void confirmDeleteQuestion(ForumQuestionThreadResponse response, View v) {
        DialogHelper.showConfirmDialog(
                getActivity(),
                getString(R.string.delete_question),
                (dialog, which) -> {
                    onDeleteConfirmed(response, dialog, which);
                });
    }

    /**
     * Restores the send controls but keeps the typed text so the user can try again.
     */
    public void showSendError(String message) {
        sendProgressLayout.setVisibility(View.GONE);
        sendButton.setEnabled(true);
        showShortToast(message);
    }
}
