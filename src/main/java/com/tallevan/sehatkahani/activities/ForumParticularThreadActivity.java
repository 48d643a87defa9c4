/*
 * Shows one forum question thread, loaded in pages of 20 by the thread id from the intent, and
 * handles posting answers and deleting the thread or an answer. The latest response is kept for
 * paging. It also supplies the discussion total that goes back to the calling list on Back.
 * Deleting the question itself finishes the screen without setting a result, while deleting or
 * posting an answer reloads the first page.
 */
package com.tallevan.sehatkahani.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.tallevan.sehatkahani.activities.base.BaseActivity;
import com.tallevan.sehatkahani.entities.responses.BaseResponse;
import com.tallevan.sehatkahani.entities.responses.ForumQuestionThreadResponse;
import com.tallevan.sehatkahani.service.ServiceFactory;
import com.tallevan.sehatkahani.views.activities.ForumThreadView;
import com.tallevan.sehatkahani.views.fragments.AddForumQuestionDialog;
import com.sehatkahani.app.R;
import com.talleno.android.entities.ErrorResponse;
import com.talleno.android.interfaces.ScreenHost;
import com.talleno.android.service.ApiCallback;
import com.talleno.android.views.BaseFragment;

public class ForumParticularThreadActivity extends BaseActivity
{
    private String selectedCategory;
    private Integer threadId;
    private ForumQuestionThreadResponse threadResponse;

    @Override
    protected BaseFragment createView(ScreenHost screenHost)
    {
        Bundle extras = getIntent().getExtras();
        if(extras != null)
        {
            selectedCategory = extras.getString("selectedCategory");
            // A missing key gives 0 from Bundle.getInt; with no extras at all, the id stays null.
            threadId = extras.getInt("threadId");
        }
        return new ForumThreadView(screenHost);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    /**
     * type chooses both the message word and the outcome: the thread string means the whole
     * question was removed, and any other value is reported as an answer.
     */
    public void deleteThread(Integer qid, final String type)
    {
        ServiceFactory factory = (ServiceFactory) service;
        factory.getForumService().deleteQuestion(qid, type).enqueue(new ApiCallback<BaseResponse>(this) {
            @Override
            protected void onFailure(ErrorResponse errorResponse, int statusCode) {
                showErrorMessage(errorResponse.getMessage(), statusCode);
            }

            @Override
            protected void onSuccess(BaseResponse response, int statusCode) {
                showMessage(String.format(getString(R.string.msg_delete), type.equals(getString(R.string.thread)) ? getString(R.string.question) : getString(R.string.answer)));
                // Once the question itself is gone the screen closes; otherwise the thread reloads
                // from page 0.
                if(type.equals(getString(R.string.thread)))
                    finish();
                else
                    loadThread(0);
            }
        });
    }

    public ForumQuestionThreadResponse getThreadResponse()
    {
        return threadResponse;
    }

    /**
     * Exposes the inherited service already cast to ServiceFactory.
     */
    public ServiceFactory getServiceFactory()
    {
        return (ServiceFactory) service;
    }

    public void loadThread(int page)
    {
        stopView();
        ServiceFactory factory = (ServiceFactory) service;
        factory.getForumService().getQuestionThread(this.threadId, 20, page).enqueue(new ApiCallback<ForumQuestionThreadResponse>(this) {
            @Override
            protected void onSuccess(ForumQuestionThreadResponse response, int statusCode) {
                threadResponse = response;

                // Paging values are derived here, before the view can check hasMoreData.
                threadResponse.loadPageSizeTotal();
                if(ForumParticularThreadActivity.this.getSupportActionBar() != null)
                {
                    // The action bar title is taken from the first lookup detail of the thread's
                    // speciality, replacing the category title; this step is skipped when there is
                    // no action bar.
                    ForumParticularThreadActivity.this.getSupportActionBar().setTitle(response.getData().getSpeciality().getLookupDetails()[0].getValue());
                }
                ((ForumThreadView) view).onThreadLoaded(threadResponse);
            }

            @Override
            protected void onFailure(ErrorResponse errorResponse, int statusCode) {
                // Failure only restores the view; no error message is shown on this path.
                startView();
            }
        });
    }

    public void addAnswer(String answer, final String questionId)
    {
        ServiceFactory factory = (ServiceFactory) service;

        factory.getForumService().addForumAnswer(questionId, answer, threadId).enqueue(new ApiCallback<Void>(this) {
            @Override
            protected void onSuccess(Void unused, int statusCode) {
                // On success the thread reloads from the first page and the answer input is
                // cleared.
                loadThread(0);
                ((ForumThreadView) view).resetAnswerInput();
            }

            @Override
            protected void onFailure(ErrorResponse errorResponse, int statusCode) {
                ((ForumThreadView) view).showSendError(errorResponse.getMessage());
            }
        });
    }

    /**
     * Valid only after a load has succeeded, since threadResponse is null before that.
     */
    public boolean hasMoreData()
    {
        return threadResponse.hasMoreData();
    }

    public void showAnswerDialog(DialogFragment dialog, Bundle arguments)
    {

        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        if(arguments != null)
            dialog.setArguments(arguments);
        // Uses the same tag as the question dialog; any dialog already under that tag is removed,
        // so only one is shown.
        Fragment prev = getActivity().getSupportFragmentManager().findFragmentByTag("addQuestionDialog");
        ((AddForumQuestionDialog) dialog).setPresenter((ForumThreadView) view);

        if (prev != null) {
            fragmentTransaction.remove(prev);
        }
        fragmentTransaction.addToBackStack(null);

        dialog.show(fragmentTransaction, "addQuestionDialog");
    }

    @Override
    public String getScreenTitle()
    {
        return selectedCategory != null ? selectedCategory : "";
    }

    @Override
    public void onBackPressed()
    {
        Intent intent = getIntent();
        // Without a loaded response no count is added, and the list screen then reads 0.
        if(threadResponse != null)
            intent.putExtra(getString(R.string.discussion), threadResponse.getTotal());
        // The result is always RESULT_OK, and the total sits under the discussion string key that
        // the list screen reads. It is set before super finishes the activity, because a result
        // set after finishing would not be delivered.
        setResult(RESULT_OK, intent);
        super.onBackPressed();
    }

    @Override
    public boolean showBackButton()
    {
        return true;
    }
}
