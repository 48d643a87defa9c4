/*
 * Lists the forum questions of one category, one page of 20 at a time, and handles adding,
 * editing, deleting and opening questions. The category name, the category id and a "my queries"
 * flag arrive as intent extras and drive every list request. Each successful change reloads from
 * page 0, and the latest response is kept for paging checks. Opening a question starts the thread
 * screen for a result: a returned discussion count is written into the row at the remembered
 * position, and any other result reloads the list. Service calls are async, with stopView before a
 * list load or delete and startView in their failure branches.
 */
package com.tallevan.sehatkahani.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.tallevan.sehatkahani.activities.base.BaseActivity;
import com.tallevan.sehatkahani.entities.models.ForumCategoryQuestionsData;
import com.tallevan.sehatkahani.entities.responses.BaseResponse;
import com.tallevan.sehatkahani.entities.responses.ForumCategoryQuestionsResponse;
import com.tallevan.sehatkahani.interfaces.CompletionCallback;
import com.tallevan.sehatkahani.interfaces.ForumQuestionCreateCallback;
import com.tallevan.sehatkahani.listeners.ForumCategoryListener;
import com.tallevan.sehatkahani.service.ServiceFactory;
import com.tallevan.sehatkahani.service.input.ForumQuestionInput;
import com.tallevan.sehatkahani.views.activities.ForumQuestionsView;
import com.tallevan.sehatkahani.views.fragments.AddForumQuestionFragment;
import com.sehatkahani.app.R;
import com.talleno.android.entities.ErrorResponse;
import com.talleno.android.interfaces.ScreenHost;
import com.talleno.android.service.ApiCallback;
import com.talleno.android.views.BaseFragment;

public class ForumParticularActivity extends BaseActivity implements ForumQuestionCreateCallback,
        ForumCategoryListener
{
    /**
     * Last successful page response; it is null until the first load succeeds, so hasMoreData must
     * not be called before that.
     */
    private ForumCategoryQuestionsResponse questionsResponse;
    private String selectedCategory;
    private Integer selectedCategoryId;
    /**
     * Request code for the thread screen; onActivityResult ignores results that carry any other
     * code.
     */
    public final int requestCode = 1;
    private boolean myQueries;
    private MenuItem myQueriesItem;
    private int currentPage = 0;
    /**
     * Row index of the question last opened, set in onItemSelected and used in onActivityResult to
     * find the row whose discussion count is updated.
     */
    private int selectedPosition;

    @Override
    protected BaseFragment createView(ScreenHost screenHost)
    {
        Bundle extras = getIntent().getExtras();
        if(extras != null)
        {
            /* Get selected category from intent */
            selectedCategory = extras.getString("selectedCategory");
            // Bundle.getInt yields 0 when the key is absent; if there are no extras at all, the id
            // stays null.
            selectedCategoryId = extras.getInt("selectedCategoryId");
            this.myQueries = extras.getBoolean("myQueries");
        }
        return new ForumQuestionsView(screenHost, this);
    }

    public void deleteQuestion(Integer qid)
    {
        final String type = getString(R.string.thread);
        // The inherited service is cast to ServiceFactory, the same cast every request in this
        // class uses.
        ServiceFactory factory = (ServiceFactory) service;
        // Deletes through the shared question endpoint with the thread type; the thread screen
        // calls the same endpoint with other types.
        factory.getForumService().deleteQuestion(qid, type).enqueue(new ApiCallback<BaseResponse>(this) {
            @Override
            protected void onFailure(ErrorResponse errorResponse, int statusCode) {
                showErrorMessage(errorResponse.getMessage(), statusCode);
                startView();
            }

            @Override
            protected void onSuccess(BaseResponse response, int statusCode) {
                showMessage(getString(R.string.msg_question_deleted));
                // Success reloads the first page, so the deleted row disappears and paging
                // restarts.
                loadQuestions(0);
            }
        });
    }

    @Override
    public String getScreenTitle()
    {
        // Falls back to the not_available string when the intent carried no category name.
        return selectedCategory != null ? selectedCategory : getString(R.string.not_available);
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
    }

    @Override
    public boolean showBackButton()
    {
        return true;
    }

    public void loadQuestions(int page)
    {
        // The view is stopped before the request; on success the list is handed to the view, and
        // on failure startView restores it.
        stopView();
        ServiceFactory factory = (ServiceFactory) service;
        // Page size is fixed at 20; myQueries follows the toggle in the options menu.
        factory.getForumService().getCategoryQuestionsById(selectedCategoryId, 20, page,myQueries)
                .enqueue(new ApiCallback<ForumCategoryQuestionsResponse>(this) {
            @Override
            protected void onSuccess(ForumCategoryQuestionsResponse response, int statusCode) {
                ForumParticularActivity.this.questionsResponse = response;
                // Derives the page, size and total values from the response before the view asks
                // hasMoreData for further pages.
                questionsResponse.loadPageSizeTotal();
                ((ForumQuestionsView) view).onQuestionsLoaded(questionsResponse.getCategoryQuestions());
            }

            @Override
            protected void onFailure(ErrorResponse errorResponse, int statusCode) {
                showErrorMessage(errorResponse.getMessage(), statusCode);
                startView();
            }
        });
    }

    public ForumCategoryQuestionsResponse getQuestionsResponse()
    {
        return questionsResponse;
    }

    public String getSelectedCategory()
    {
        return selectedCategory;
    }

    public Integer getSelectedCategoryId() {
        return selectedCategoryId;
    }

    public boolean hasMoreData()
    {
        return questionsResponse.hasMoreData();
    }

    @Override
    public void onAddQuestion(ForumQuestionInput input, final CompletionCallback callback)
    {
        ServiceFactory factory = (ServiceFactory) service;
        // The new question is posted to the currently selected category id.
        factory.getForumService().addCategoryQuestion(input.getType(), input.getQuestion(), selectedCategoryId)
                .enqueue(new ApiCallback<Void>(this) {
                    @Override
                    protected void onSuccess(Void unused, int statusCode) {
                        // The callback runs on both success and failure, so the caller's
                        // completion step is never skipped.
                        dismissCallback(callback);
                        loadQuestions(0);
                    }

                    @Override
                    protected void onFailure(ErrorResponse errorResponse, int statusCode) {
                        showErrorMessage(errorResponse.getMessage(), statusCode);
                        dismissCallback(callback);
                    }
                });
    }

    private void dismissCallback(CompletionCallback callback)
    {
        if(callback != null)
            callback.onComplete();
    }

    public void showQuestionDialog(DialogFragment dialog, Bundle arguments)
    {

        // The dialog must be an AddForumQuestionFragment, because it is cast to register this
        // activity as its question listener; add and update calls then come back here.
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        if(arguments != null)
            dialog.setArguments(arguments);
        // Any dialog left under the same tag is removed in the same transaction, so at most one
        // add/edit dialog is shown.
        Fragment prev = getActivity().getSupportFragmentManager().findFragmentByTag("addQuestionDialog");
        ((AddForumQuestionFragment) dialog).setQuestionListener(this);

        if (prev != null) {
            fragmentTransaction.remove(prev);
        }
        // The transaction goes on the back stack, so Back pops the dialog as a fragment step.
        fragmentTransaction.addToBackStack(null);

        // show commits the transaction under the same tag that the lookup above searches for.
        dialog.show(fragmentTransaction, "addQuestionDialog");
    }

    @Override
    public void onUpdateQuestion(ForumQuestionInput input, final CompletionCallback callback)
    {
        ServiceFactory factory = (ServiceFactory) service;
        // Updates by the id carried in the input; unlike onAddQuestion, no category id is sent.
        factory.getForumService()
                .updateCategoryQuestion(input.getId(), input.getType(), input.getQuestion())
                .enqueue(new ApiCallback<Void>(this) {
                    @Override
                    protected void onSuccess(Void unused, int statusCode) {
                        dismissCallback(callback);
                        loadQuestions(0);
                    }

                    @Override
                    protected void onFailure(ErrorResponse errorResponse, int statusCode) {
                        showErrorMessage(errorResponse.getMessage(), statusCode);
                        dismissCallback(callback);
                    }

                });
    }

    @Override
    public void onItemSelected(Integer id, String title, int pos)
    {
        // A null id opens nothing and leaves selectedPosition unchanged.
        if(id != null)
        {
            this.selectedPosition = pos;
            Intent intent = new Intent(getActivity(), ForumParticularThreadActivity.class);
            intent.putExtra("selectedCategory", getSelectedCategory());
            intent.putExtra("threadId", id);
            // Launched through getActivity() with requestCode, so the result returns to
            // onActivityResult.
            getActivity().startActivityForResult(intent,requestCode);
        }
    }

    @Override
    public void onDelete(Integer id) {
        // The matching startView is in the failure branch of deleteQuestion.
        stopView();
        deleteQuestion(id);
    }

    @Override
    public void onEditQuestion(ForumCategoryQuestionsData question)
    {
        Bundle arguments = new Bundle();
        // The dialog reads these keys; the parcel under keySelectedObj carries the question being
        // edited.
        arguments.putString("type", this.getString(R.string.question));
        arguments.putString("displayName", this.getString(R.string.edit));
        arguments.putParcelable("keySelectedObj", question);

        AddForumQuestionFragment dialog = new AddForumQuestionFragment();
        showQuestionDialog(dialog, arguments);
    }

    @Override
    public void onActivityResult(int request, int response, Intent data)
    {
        super.onActivityResult(request, response, data);
        if(request == requestCode)
        {
            // The thread screen returns RESULT_OK from its back handler, along with the total
            // discussion count. Finishing after deleting the thread sets no result, so that result
            // is RESULT_CANCELED and the list is reloaded instead.
            if(response == RESULT_OK)
            {
                // Only the row at selectedPosition is patched and the adapter redrawn, with no
                // network reload; a missing count extra yields 0.
                ForumCategoryQuestionsData qd = (ForumCategoryQuestionsData) ((ForumQuestionsView) view).getQuestions().get(selectedPosition);
                qd.setDiscussionCount(data.getIntExtra(getString(R.string.discussion), 0));
                ((ForumQuestionsView) view).getQuestionsAdapter().notifyDataSetChanged();
            }
            else
            {
                loadQuestions(0);
            }

        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Inflate menu resource file.
        getMenuInflater().inflate(R.menu.menu_search, menu);

        // Hide the search action
        MenuItem item = menu.findItem(R.id.action_search);
        // The search menu is reused, but only the my-queries toggle stays visible.
        item.setVisible(false);

        myQueriesItem = menu.findItem(R.id.action_my_queries);
        // Mirrors the flag received from the intent, so the checkbox matches the first request.
        myQueriesItem.setChecked(this.myQueries);

        return super.onCreateOptionsMenu(menu);


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.action_my_queries) {

            // Flips the checkbox and the myQueries flag together, then reloads from page 0 so the
            // filter applies from the start.
            myQueriesItem.setChecked(myQueries=!myQueriesItem.isChecked());
            loadQuestions(0);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
