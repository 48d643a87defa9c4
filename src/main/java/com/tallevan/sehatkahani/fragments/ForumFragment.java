/*
 * Fetches forum topic lists from the forum service and passes them to the view class of the same
 * simple name in the views package. Two loaders exist: one by category and question id with 20,
 * and one by category with a load-more flag and 41. Each success stores the response, calls
 * loadPageSizeTotal on it and hands its topics to the view; each failure calls startView and shows
 * the error. The action bar title comes from the "title" argument.
 */
package com.tallevan.sehatkahani.fragments;

import android.os.Bundle;

import com.tallevan.sehatkahani.analytics.AnalyticsTracker;
import com.tallevan.sehatkahani.databinding.ForumTopicsBinding;
import com.tallevan.sehatkahani.entities.responses.ForumTopicsResponse;
import com.tallevan.sehatkahani.fragments.base.BaseFragment;
import com.talleno.android.entities.ErrorResponse;
import com.talleno.android.interfaces.ScreenHost;
import com.talleno.android.service.ApiCallback;
import com.talleno.android.views.ScreenView;

public class ForumFragment extends BaseFragment {
    /**
     * Holds the latest successful response and is replaced on each load; it stays null until the
     * first success.
     */
    private ForumTopicsResponse topicsResponse;

    @Override
    protected ScreenView createView(ScreenHost host) {
        return new com.tallevan.sehatkahani.views.fragments.ForumFragment(host,
                ForumTopicsBinding.inflate(getLayoutInflater()));
    }

    public void loadQuestionsById(int categoryId, long questionId) {
        // stopView runs before the request, while startView is called only in the failure path.
        stopView();
        serviceFactory.getForumService().getAllCategoryQuestionsById(20, categoryId, questionId)
                .enqueue(new ApiCallback(this) {
                    // This is not an override; onSuccess casts the response and calls it.
                    protected void handleTopics(ForumTopicsResponse response, int currentPage) {
                        topicsResponse = response;
                        // loadPageSizeTotal runs before the view gets the topics, so hasMoreTopics
                        // reads totals from the response that was just stored.
                        topicsResponse.loadPageSizeTotal();
                        ((com.tallevan.sehatkahani.views.fragments.ForumFragment) ForumFragment.this.view).onTopicsLoaded(topicsResponse.getForumTopics());
                    }

                    @Override
                    protected void onFailure(ErrorResponse errorResponse, int requestCode) {
                        ForumFragment.this.startView();
                        ForumFragment.this.showError(errorResponse.getMessage(), requestCode);
                    }

                    @Override
                    protected void onSuccess(Object response, int requestCode) {
                        handleTopics((ForumTopicsResponse) response, requestCode);
                    }
                });
    }

    /**
     * Unlike loadQuestionsById, this loader does not call stopView before the request.
     */
    public void loadCategoryQuestions(int categoryId, boolean isLoadMore) {
        serviceFactory.getForumService().getAllCategoryQuestions(41, categoryId, isLoadMore)
                .enqueue(new ApiCallback(this) {
                    protected void handleTopics(ForumTopicsResponse response, int currentPage) {
                        topicsResponse = response;
                        topicsResponse.loadPageSizeTotal();
                        ((com.tallevan.sehatkahani.views.fragments.ForumFragment) ForumFragment.this.view).onTopicsLoaded(topicsResponse.getForumTopics());
                    }

                    @Override
                    protected void onFailure(ErrorResponse errorResponse, int requestCode) {
                        ForumFragment.this.startView();
                        ForumFragment.this.showError(errorResponse.getMessage(), requestCode);
                    }

                    @Override
                    protected void onSuccess(Object response, int requestCode) {
                        handleTopics((ForumTopicsResponse) response, requestCode);
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsTracker.logScreenView("Forum Screen", ForumFragment.class);
    }

    public ForumTopicsResponse getTopicsResponse() {
        return topicsResponse;
    }

    /**
     * Needs at least one successful load first, since topicsResponse is null until then.
     */
    public boolean hasMoreTopics() {
        return topicsResponse.hasMoreData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // The title is set only when the host activity, its action bar and the arguments are all
        // present.
        if(getHostActivity() != null && getHostActivity().getSupportActionBar() != null && getArguments() != null) {
            getHostActivity().getSupportActionBar()
                    .setTitle(getArguments().getString("title"));
        }
    }
}
