/*
 * Screen view for the forum topic list that delegates every load to the host, cast to
 * fragments.ForumFragment, which calls back onTopicsLoaded with each page. The menu items for
 * search, my queries and cancel decide which query runs: loadQuestionsById when a speciality is
 * selected, otherwise loadCategoryQuestions filtered by the my-queries check state. The speciality
 * picker is built from the first topic list received, and its result comes back through
 * handleActivityResult with request code 69. EndlessScrollListener asks for further pages, and the
 * list is cleared whenever a page with offset 0 arrives.
 */
package com.tallevan.sehatkahani.views.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.BaseBundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewbinding.ViewBinding;

import com.tallevan.sehatkahani.activities.ForumParticularActivity;
import com.tallevan.sehatkahani.activities.LookupsListActivity;
import com.tallevan.sehatkahani.adapters.ForumTopicsAdapter;
import com.tallevan.sehatkahani.components.FilterBoxView;
import com.tallevan.sehatkahani.databinding.ForumTopicsBinding;
import com.tallevan.sehatkahani.entities.models.ForumTopic;
import com.tallevan.sehatkahani.entities.models.LookupData;
import com.tallevan.sehatkahani.fragments.base.BaseFragment;
import com.tallevan.sehatkahani.interfaces.FilterBoxProvider;
import com.tallevan.sehatkahani.listeners.EndlessScrollListener;
import com.tallevan.sehatkahani.listeners.ItemSelectedListener;
import com.tallevan.sehatkahani.views.BaseScreenView;
import com.sehatkahani.app.R;
import com.talleno.android.interfaces.ScreenHost;

import java.util.ArrayList;
import java.util.List;

public class ForumFragment extends BaseScreenView implements ItemSelectedListener {

    private final ForumTopicsBinding binding;
    private MenuItem cancelItem;
    private MenuItem myQueriesItem;
    private MenuItem searchItem;

    private ForumTopicsAdapter adapter;
    private EndlessScrollListener scrollListener;
    private LinearLayoutManager layoutManager;
    /**
     * Raw list shared with the adapter; it is cleared and refilled in place so the adapter keeps
     * the same reference.
     */
    private List listItems;
    /**
     * First topic list received, copied once; it feeds the speciality picker and is not replaced
     * by later pages.
     */
    private List<ForumTopic> topics;
    /**
     * When non-null, loads go by this speciality's id instead of by category.
     */
    private LookupData selectedSpeciality;
    private FilterBoxView filterBox;

    /**
     * topicsLoaded gates menu visibility, loading blocks overlapping pull-to-refresh loads until
     * onTopicsLoaded clears it, and searchActive marks an active speciality filter.
     */
    private boolean topicsLoaded, loading = false, searchActive = false;

    public ForumFragment(ScreenHost host, ViewBinding viewBinding) {
        super(host, viewBinding);
        binding = (ForumTopicsBinding) viewBinding;
    }


    private void setupRecyclerView() {
        listItems = new ArrayList<>();
        layoutManager = new LinearLayoutManager(getActivity());
        adapter = new ForumTopicsAdapter(listItems, this);
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setAdapter(adapter);
    }

    // Toggles between all topics and the user's own queries.
    private void resetSearch() {
        selectedSpeciality = null;
        // Search visibility is read from the check state before it flips, so search shows when
        // leaving my queries and hides when entering it.
        searchItem.setVisible(myQueriesItem.isChecked());
        myQueriesItem.setChecked(!myQueriesItem.isChecked());
    }

    private void enableSearch(String title) {
        // Without an action bar it returns before setting searchActive; otherwise
        // invalidateOptionsMenu re-runs inflateMenu so cancel replaces search and my queries.
        if (getActivity() == null || getActivity().getSupportActionBar() == null) return;
        searchActive = true;
        filterBox.setType("typeDropDown");
        filterBox.setTitle(title);
        getActivity().getSupportActionBar().setTitle(null);
        getActivity().invalidateOptionsMenu();
    }

    private void refreshAdapter() {
        adapter.setShowLoader(false);
        adapter.notifyDataSetChanged();
    }

    private void onFilterClick(View view) {
        openSpecialityPicker();
    }

    /**
     * Pull-to-refresh handler that empties the list at once and reloads from offset 0; a visible
     * cancel item means the speciality filter is on, so selectedSpeciality is expected to be set
     * there.
     */
    private void loadTopics() {
        if (!loading) {
            loading = true;
            listItems.clear();
            adapter.notifyDataSetChanged();
            if (cancelItem.isVisible())
                ((com.tallevan.sehatkahani.fragments.ForumFragment) host).loadQuestionsById(0, selectedSpeciality.getId());
            else
                ((com.tallevan.sehatkahani.fragments.ForumFragment) host).loadCategoryQuestions(0, myQueriesItem.isChecked());
        }
    }

    private void refreshLater() {
        // Posting delays notifyDataSetChanged until after the current layout pass, since
        // RecyclerView rejects change notifications during layout.
        new Handler().post(() -> refreshAdapter());
    }

    private void showDefaultTitle() {
        searchItem.setVisible(true);
        myQueriesItem.setVisible(true);
        cancelItem.setVisible(false);
        filterBox.setType("typeTitle");
        filterBox.setTitle(getString(R.string.menu_forum));
    }

    private void setupScrollListener() {
        scrollListener = new EndlessScrollListener(layoutManager) {
            @Override
            public boolean onLoadMore(int page) {
                // Returns false when the host reports no more topics, telling the listener that
                // nothing is loading.
                if (((com.tallevan.sehatkahani.fragments.ForumFragment) host).hasMoreTopics()) {
                    adapter.setShowLoader(true);
                    // The loader flag is set and the notify is deferred, either through a Handler
                    // or recyclerView.post; resetAdapter clears the flag before notifying.
                    if (binding.recyclerView.isComputingLayout())
                        refreshLater();
                    else
                        binding.recyclerView.post(this::resetAdapter);
                    // The offset is the adapter's item count minus one, and it uses the same
                    // speciality-or-category choice as loadTopics.
                    if (selectedSpeciality != null)
                        ((com.tallevan.sehatkahani.fragments.ForumFragment) host).loadQuestionsById(adapter.getItemCount() - 1, selectedSpeciality.getId());
                    else
                        ((com.tallevan.sehatkahani.fragments.ForumFragment) host).loadCategoryQuestions(adapter.getItemCount() - 1, myQueriesItem.isChecked());
                    return true;
                }

                return false;
            }

            private void resetAdapter() {
                adapter.setShowLoader(false);
                adapter.notifyDataSetChanged();
            }

        };
        binding.recyclerView.addOnScrollListener(scrollListener);
    }

    private void showEmptyState() {
        binding.recyclerView.setVisibility(View.GONE);
        binding.tvMessage.setVisibility(View.VISIBLE);
    }

    @Override
    protected int getLayoutId() {
        // No layout id; the binding is supplied through the constructor instead.
        return -1;
    }

    @Override
    public void onItemSelected(Integer id, String title, int position) {
        // A null id is ignored; the title, id and my-queries state go to ForumParticularActivity
        // as extras.
        if (host == null || id == null) return;
        Intent intent = new Intent(getActivity(), ForumParticularActivity.class);
        intent.putExtra("selectedCategory", title);
        intent.putExtra("selectedCategoryId", id);
        intent.putExtra("myQueries", myQueriesItem.isChecked());
        getActivity().startActivity(intent);
    }

    @Override
    protected void initViews() {
        // The first load asks for offset 0 with my queries off, because the menu and its check
        // state may not exist yet.
        topicsLoaded = false;
        setupRecyclerView();
        showContent();
        ((com.tallevan.sehatkahani.fragments.ForumFragment) host).loadCategoryQuestions(0, false);
    }

    @Override
    protected void onViewsReady() {
        if (getActivity() != null) {
            // The filter box is taken only from an activity view implementing FilterBoxProvider;
            // the host's "extraFilterType" argument sets its type, defaulting to dropdown.
            if (getActivity().view instanceof FilterBoxProvider) {
                filterBox = ((FilterBoxProvider) getActivity().view).getFilterBox();
            }
            if (filterBox != null) {
                filterBox.setOnTitleClickListener(this::onFilterClick);
                if (host instanceof BaseFragment) {
                    BaseBundle bundle = ((BaseFragment) host).getArguments();
                    if (bundle != null) {
                        filterBox.setType(bundle.getString("extraFilterType",
                                "typeDropDown"));
                    }
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // myQueriesItem is null until inflateMenu has run, so a resume before menu creation skips
        // the reload; after that it reloads from offset 0 with the current filter.
        if (myQueriesItem != null) {
            if (selectedSpeciality == null)
                ((com.tallevan.sehatkahani.fragments.ForumFragment) host).loadCategoryQuestions(0, myQueriesItem.isChecked());
            else
                ((com.tallevan.sehatkahani.fragments.ForumFragment) host).loadQuestionsById(0, selectedSpeciality.getId());
        }
    }

    @Override
    protected void setupListeners() {
        binding.refreshLayout.setOnRefreshListener(this::loadTopics);
        setupScrollListener();
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        if (host == null) return false;
        int id = item.getItemId();
        if (id == R.id.action_search) {
            openSpecialityPicker();
            return true;
        } else if (id == R.id.action_cancel) {
            selectedSpeciality = null;
            searchActive = false;
            showDefaultTitle();
            showContent();
            ((com.tallevan.sehatkahani.fragments.ForumFragment) host).loadCategoryQuestions(0, myQueriesItem.isChecked());
        } else if (id == R.id.action_my_queries) {
            resetSearch();
            showContent();
            ((com.tallevan.sehatkahani.fragments.ForumFragment) host).
                    loadCategoryQuestions(0, myQueriesItem.isChecked());
            return true;
        } else return super.onMenuItemSelected(item);
        return false;
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        super.handleActivityResult(requestCode, resultCode, data);
        // 69 matches the request code in openSpecialityPicker; the speciality's toString becomes
        // the filter title.
        if (requestCode == 69 && resultCode == Activity.RESULT_OK) {
            selectedSpeciality = data.getParcelableExtra("extraLookupData");
            enableSearch(selectedSpeciality.toString());
            showContent();
            ((com.tallevan.sehatkahani.fragments.ForumFragment) host).loadQuestionsById(0, selectedSpeciality.getId());
        }

    }

    @Override
    public void inflateMenu(Menu menu, MenuInflater inflater) {
        super.inflateMenu(menu, inflater);

        inflater.inflate(R.menu.menu_search, menu);
        searchItem = menu.findItem(R.id.action_search);
        myQueriesItem = menu.findItem(R.id.action_my_queries);
        cancelItem = menu.findItem(R.id.action_cancel);
        // Search and my queries show only when topics are loaded and no filter is active; cancel
        // shows only when loaded and a filter is active.
        searchItem.setVisible(!searchActive && topicsLoaded);
        myQueriesItem.setVisible(!searchActive && topicsLoaded);
        cancelItem.setVisible(searchActive && topicsLoaded);
    }

    public void onTopicsLoaded(List topics) {
        // Only the first call stores topics, enables the menu and shows the label.
        if (this.topics == null) {
            this.topics = new ArrayList<>(topics);
            topicsLoaded = true;
            getActivity().invalidateOptionsMenu();
            binding.topicsLabel.setVisibility(View.VISIBLE);
        }

        // The empty message appears only when the page is empty and its offset is 0; an empty
        // later page keeps the list visible.
        if (!topics.isEmpty() || ((com.tallevan.sehatkahani.fragments.ForumFragment) host).getTopicsResponse().getOffset() != 0) {
            binding.recyclerView.setVisibility(View.VISIBLE);
            binding.tvMessage.setVisibility(View.GONE);
        } else showEmptyState();

        // The assignment resets loading and stops the refresh spinner in one step.
        binding.refreshLayout.setRefreshing(loading = false);
        // Offset 0 means a fresh first page, so old rows are dropped and the scroll listener's
        // page state is reset; later offsets append.
        if (((com.tallevan.sehatkahani.fragments.ForumFragment) host).getTopicsResponse().getOffset() == 0) {
            scrollListener.resetState();
            listItems.clear();
        }
        listItems.addAll(topics);
        adapter.notifyDataSetChanged();
        hideContent();
    }

    public void openSpecialityPicker() {
        // Does nothing until the first topic list has arrived.
        if (topics == null) return;
        ArrayList<LookupData> items = new ArrayList<>();
        // Each topic becomes a LookupData with the topic's id and its topic text as the value.
        for (ForumTopic t : topics) {
            LookupData ld = new LookupData();
            ld.setId(t.getId());
            ld.setValue(t.getTopic());
            items.add(ld);
        }

        Intent intent = new Intent(getActivity(), LookupsListActivity.class);
        intent.putExtra("extraTitle", getString(R.string.specialization));
        intent.putExtra("extraLookupType", "speciality");
        intent.putParcelableArrayListExtra("com.sehatkahani.app.extra_specialities", items);
        ((com.tallevan.sehatkahani.fragments.ForumFragment) host).startActivityForResult(intent, 69);
    }
}
