/*
 * Displays one forum category's questions in a paged, pull-to-refresh list backed by the host
 * ForumParticularActivity. Pages are requested from the host at offset 0 on start and on refresh,
 * and from the adapter's item count minus one when scrolling. onQuestionsLoaded takes each loaded
 * page: a page at offset 0 replaces the list and any other page is appended, followed by
 * notifyDataSetChanged. The loading flag ignores new refreshes until a page has arrived.
 */
package com.tallevan.sehatkahani.views.activities;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.tallevan.sehatkahani.activities.ForumParticularActivity;
import com.tallevan.sehatkahani.adapters.ForumQuestionAdapter;
import com.tallevan.sehatkahani.components.TextView;
import com.tallevan.sehatkahani.listeners.EndlessScrollListener;
import com.tallevan.sehatkahani.listeners.ForumCategoryListener;
import com.tallevan.sehatkahani.views.BaseScreenView;
import com.tallevan.sehatkahani.views.fragments.AddForumQuestionFragment;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.sehatkahani.app.R;
import com.talleno.android.interfaces.ScreenHost;

import java.util.ArrayList;
import java.util.List;

public class ForumQuestionsView extends BaseScreenView {
    private RecyclerView questionsList;
    private LinearLayoutManager layoutManager;
    private ForumQuestionAdapter adapter;
    private EndlessScrollListener scrollListener;
    private SwipeRefreshLayout refreshLayout;
    private FloatingActionButton fab;
    private List questions;
    private TextView emptyMessage;
    private ForumCategoryListener listener;

    /**
     * True from a pull-to-refresh until onQuestionsLoaded clears it.
     */
    private boolean loading = false;

    public ForumQuestionsView(ScreenHost host, ForumCategoryListener listener) {
        super(host);
        this.listener = listener;
    }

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
        return R.layout.layout_forum_particular_category;
    }

    @Override
    protected void initViews() {
        // Creates fab, refreshLayout and layoutManager, which setupListeners uses, and then
        // requests the first page at offset 0.
        initQuestionsList();
        ((ForumParticularActivity) host).loadQuestions(0);
    }

    @Override
    protected void setupListeners() {
        fab.setOnClickListener(this::openAddQuestion);
        refreshLayout.setOnRefreshListener(this::onRefreshRequested);
        setupScrollListener();
    }

    private void initQuestionsList() {
        questions = new ArrayList();
        questionsList = (RecyclerView) findView(R.id.recyclerViewForumQuestions);
        refreshLayout = (SwipeRefreshLayout) findView(R.id.refreshLayout);
        fab = (FloatingActionButton) findView(R.id.fab);
        emptyMessage = (TextView) findView(R.id.tvMessage);
        layoutManager = new LinearLayoutManager(getActivity());
        // The adapter receives the questions list and the host's selected category name and id.
        adapter = new ForumQuestionAdapter(questions, ((ForumParticularActivity)host).getSelectedCategory(), ((ForumParticularActivity)host).getSelectedCategoryId(), listener);
        questionsList.setLayoutManager(layoutManager);
        questionsList.setAdapter(adapter);
    }

    private void refreshQuestions() {
        adapter.setShowLoader(false);
        adapter.notifyDataSetChanged();
    }

    private void openAddQuestion(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("type", getString(R.string.question));
        bundle.putString("displayName", getString(R.string.add));
        ((ForumParticularActivity) host).showQuestionDialog(new AddForumQuestionFragment(), bundle);
    }

    private void onRefreshRequested() {
        if (!loading) {
            loading = true;
            // The list is emptied and the adapter notified before the offset-0 reload, so old rows
            // are not shown while the reload runs.
            questions.clear();
            adapter.notifyDataSetChanged();
            ((ForumParticularActivity)host).loadQuestions(0);
            hideContent();
        }
    }

    private void postRefresh() {
        // Posting defers the notify to a later message on the current thread's looper, after the
        // layout pass in progress.
        new Handler().post(this::refreshQuestions);
    }

    private void setupScrollListener() {
        this.scrollListener = new EndlessScrollListener(layoutManager) {
            @Override
            public boolean onLoadMore(int page) {
                if (((ForumParticularActivity)host).hasMoreData()) {
                    adapter.setShowLoader(true);
                    // The list cannot be notified while it is still computing its layout
                    if (questionsList.isComputingLayout()) {
                        postRefresh();
                    } else {
                        questionsList.post(this::reloadQuestions);
                    }
                    ((ForumParticularActivity)host).loadQuestions(adapter.getItemCount() - 1);
                    return true;
                }
                // When there is no more data, nothing is requested and false is returned to the
                // scroll listener.
                return false;
            }

            private void reloadQuestions() {
                adapter.setShowLoader(false);
                adapter.notifyDataSetChanged();
            }
        };

        questionsList.addOnScrollListener(scrollListener);
    }

    private void showEmptyState() {
        questionsList.setVisibility(View.GONE);
        emptyMessage.setVisibility(View.VISIBLE);
    }

    public ForumQuestionAdapter getQuestionsAdapter() {
        return adapter;
    }

    public List getQuestions() {
        return questions;
    }

    public void onQuestionsLoaded(List questions) {
        // The empty message appears only for an empty first page; an empty later page keeps the
        // current list.
        if (questions.isEmpty() && ((ForumParticularActivity)host).getQuestionsResponse().getOffset() == 0) {
            showEmptyState();
        } else {
            questionsList.setVisibility(View.VISIBLE);
            emptyMessage.setVisibility(View.GONE);
        }
        // Stops the refresh spinner and clears loading in one step.
        refreshLayout.setRefreshing(loading = false);
        // A response at offset 0 resets the scroll listener's paging state and replaces the list;
        // any other offset appends.
        if (((ForumParticularActivity)host).getQuestionsResponse().getOffset() == 0) {
            scrollListener.resetState();
            this.questions.clear();
        }
        this.questions.addAll(questions);
        adapter.notifyDataSetChanged();
        hideContent();
    }
}
