/*
 * Drives the doctor-search screen of a SearchDoctorsFragment host through its view binding;
 * loading, searching and paging all go back to the host. Four filter chips act as tabs, and
 * highlightSelected restyles them, so initFilters (run from initViews) must have filled
 * filterViews before any click handler runs. A DualListViewModel taken at activity scope holds two
 * lists: a null value makes the host reload that list, and any other value is handed to the host
 * to show. Typing in the search box is debounced, scrolling to the end can trigger a reload, and
 * every scroll asks the host to refresh status for a range around the visible rows, never sending
 * the same range twice in a row.
 */
package com.tallevan.sehatkahani.views.fragments;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.CompoundButton;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tallevan.sehatkahani.adapters.LookupTagAdapter;
import com.tallevan.sehatkahani.adapters.SearchedDoctorAdapter;
import com.tallevan.sehatkahani.adapters.SymptomAdapter;
import com.tallevan.sehatkahani.components.TextView;
import com.tallevan.sehatkahani.databinding.SearchDoctorsFragmentBinding;
import com.tallevan.sehatkahani.fragments.SearchDoctorsFragment;
import com.tallevan.sehatkahani.utils.AppPreferences;
import com.tallevan.sehatkahani.utils.BoundsFinder;
import com.tallevan.sehatkahani.viewmodels.DualListViewModel;
import com.tallevan.sehatkahani.views.BaseScreenView;
import com.sehatkahani.app.R;
import com.talleno.android.interfaces.ScreenHost;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class DoctorListFragment extends BaseScreenView {

    private LinearLayoutManager listLayoutManager;
    /**
     * One-shot flag: suppressNextScroll sets it, and the next onScrolled clears it instead of
     * calling requestPage.
     */
    private boolean suppressPaging;
    private DualListViewModel viewModel;
    private final SearchDoctorsFragment fragment;
    private final SearchDoctorsFragmentBinding binding;
    private boolean isUrdu;
    /**
     * The last range sent to refreshStatusForRange; requestPage sends a new range only when it
     * differs from this one.
     */
    private BoundsFinder.Bounds lastPage;

    // Filter chips with their selection state
    private List filterViews;

    /**
     * The host and the binding are cast once here, so this view works only with a
     * SearchDoctorsFragment and a SearchDoctorsFragmentBinding.
     */
    public DoctorListFragment(ScreenHost host, ViewBinding viewBinding) {
        super(host, viewBinding);
        fragment = (SearchDoctorsFragment) host;
        binding = (SearchDoctorsFragmentBinding) viewBinding;
    }

    /**
     * An active chip gets the primary background and white text. Chips with a dropdown also get an
     * up arrow when active and a down arrow when not, placed at the start for Urdu and at the end
     * otherwise. The nulls clear the drawables on the other sides.
     */
    private void styleFilterChip(TextView chip, boolean active, boolean hasDropdown) {
        chip.setBackgroundResource(active ? R.drawable.bg_rounded_primary : R.drawable.bg_rounded_grey);
        chip.setTextColor(active ? Color.WHITE : Color.BLACK);

        if (hasDropdown) {
            int arrowRes = active ? R.drawable.ic_baseline_arrow_drop_upsearch : R.drawable.ic_baseline_arrow_drop_down_search;
            Drawable icon = ContextCompat.getDrawable(fragment.requireActivity(), arrowRes);

            if (isUrdu) {
                chip.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
            } else {

                chip.setCompoundDrawablesWithIntrinsicBounds(null, null, icon, null);
            }


        }
    }

    /**
     * Closes both lookup panels and their separator; used when switching to the all-doctors or
     * favourites tab.
     */
    private void hideSections() {
        binding.listSymptoms.setVisibility(View.GONE);
        binding.listSpecialities.setVisibility(View.GONE);
        binding.lookupSeparatorBottom.setVisibility(View.GONE);
    }

    private void onSwitchToggled(CompoundButton button, boolean checked) {
        fragment.setShowOnline(checked);
    }

    private void onBackClicked(View view) {
        getActivity().onBackPressed();
    }

    private void onFirstPanelClicked(View view) {
        toggleFirstPanel();
    }

    private void onSecondPanelClicked(View view) {
        toggleSecondPanel();
    }

    /**
     * Shows all doctors, highlights that chip, resets the title and closes any open lookup panel.
     */
    private void onFindDoctorClicked(View v) {
        fragment.showAllDoctors();

        highlightSelected(binding.txtAllDoctors.getId());
        setTitle("Find Doctor");
        hideSections();
    }

    private void onFavouritesClicked(View v) {
        fragment.showFavouriteDoctors();

        highlightSelected(binding.txtFavouriteDoctors.getId());
        setTitle("Favourites");
        hideSections();
    }

    @Override
    protected int getLayoutId() {
        // Returns -1 instead of a layout id; every view used here is reached through the binding
        // passed to the constructor.
        return -1;
    }

    @Override
    protected void initViews() {
        // The Urdu flag decides where the chip arrows go; the back arrow is also mirrored by
        // rotating it 180 degrees around the Y axis.
        isUrdu = AppPreferences.getLanguage().equals("Urdu");
        if (isUrdu) {
            binding.backClick.setRotationY(180);

        }
        // This one layout manager serves the doctor list, the scroll listener and requestPage, so
        // they all read the same positions.
        listLayoutManager = new LinearLayoutManager(fragment.requireActivity());

        // create the view model
        viewModel = new ViewModelProvider(getActivity(), new ViewModelProvider.NewInstanceFactory()).get(DualListViewModel.class);
        // The view model comes from the activity's ViewModelProvider, so any other code in that
        // activity asking for DualListViewModel gets the same instance and the same two lists.
        observeViewModel();

        initFilters();
    }

    /**
     * Called before a scroll made in code, so that scroll does not fire a status request.
     */
    public void suppressNextScroll() {
        this.suppressPaging = true;
    }

    /**
     * The value reaches applyDoctorList through the first list's observer rather than being
     * applied here directly.
     */
    public void setDoctorList(List doctorList) {
        viewModel.setListData(doctorList);
    }

    public void setFavouriteList(List listFavourite) {
        viewModel.setSecondListData(listFavourite);
    }

    public void setDoctorAdapter(SearchedDoctorAdapter adapter) {
        binding.listDoctors.setLayoutManager(listLayoutManager);
        binding.listDoctors.setAdapter(adapter);
    }

    public void observeViewModel() {
        binding.listSpecialities.setHasFixedSize(true);
        binding.listSpecialities.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        binding.listSymptoms.setHasFixedSize(true);
        binding.listSymptoms.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));

        // Observers follow the host fragment's lifecycle, so values are delivered only while it is
        // active. Both lists come through as raw Lists.
        viewModel.getListData().observe(fragment, data -> applyDoctorList((List) data));
        viewModel.getSecondListData().observe(fragment, data -> applyFavouriteList((List) data));
    }

    private void applyDoctorList(List list) {
        // being set by viewModel
        if (list == null) {
            // A null first list makes the host fetch specialties; a non-null one is passed to
            // setupSpecialtyAdapter.
            fragment.loadSpecialties();

        } else {
            fragment.setupSpecialtyAdapter(list);
        }
    }

    private void applyFavouriteList(List list) {
        // value could come from the viewModel
        // null means we need to re-fetch it
        // so load it
        if (list == null) {
            fragment.loadSymptoms();
        } else {
            fragment.showSymptomList(list);
        }
    }

    @Override
    protected void setupListeners() {
        binding.backClick.setOnClickListener(this::onBackClicked);

        binding.txtOpenSpecialitiesLookup.setOnClickListener(this::onFirstPanelClicked);
        binding.txtOpenSymptomsLookup.setOnClickListener(this::onSecondPanelClicked);

        binding.txtAllDoctors.setOnClickListener(this::onFindDoctorClicked);
        binding.txtFavouriteDoctors.setOnClickListener(this::onFavouritesClicked);

        attachScrollListener();

        binding.refreshListDoctors.setOnRefreshListener(fragment::reloadWithCurrentKeyword);

        // Debounces searching: each edit cancels the pending search, then afterTextChanged stores
        // the trimmed text and schedules a new search one second later. Typing "abc" quickly
        // therefore produces a single search for "abc". An empty keyword restores the "Find
        // Doctor" title.
        binding.editSearchDoctors.addTextChangedListener(new TextWatcher() {
            private final Handler handler = new Handler();
            private String keyword;
            private long lastChangeTime;
            private final Runnable runnable = () -> dispatchSearch();

            private void dispatchSearch() {
                if (System.currentTimeMillis() > (lastChangeTime - 500L)) {
                    fragment.searchByKeyword(keyword);
                    setTitle(keyword.isEmpty() ? "Find Doctor" : keyword);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                handler.removeCallbacks(runnable);
            }

            @Override
            public void afterTextChanged(Editable s) {
                keyword = s.toString().trim();
                lastChangeTime = System.currentTimeMillis();
                handler.postDelayed(runnable, 1000L);
            }
        });
    }

    public void attachScrollListener() {
        binding.listDoctors.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only downward scrolls check for the end of the list.
                if (dy > 0) {
                    int visibleCount = listLayoutManager.getChildCount();
                    int totalCount = listLayoutManager.getItemCount();
                    int pastVisibleItems = listLayoutManager.findFirstVisibleItemPosition();

                    if (!fragment.hasMoreDoctors()) {
                        // The end is reached when the visible count plus the first visible
                        // position covers the item count. For example, 10 visible from position 40
                        // of 50 gives 50 >= 50. The reload happens only when the host reports no
                        // more doctors but a full page.
                        if (fragment.isPageFull() && (visibleCount + pastVisibleItems >= totalCount)) {
                            fragment.setHasMore(true);
                            fragment.reloadCurrentSearch();
                        }
                    }
                }
                // Runs on every scroll in either direction, so status requests follow the visible
                // window unless suppressed once.
                if (suppressPaging) {
                    suppressPaging = false;
                } else {
                    requestPage(-1, -1);
                }
            }
        });
    }

    /**
     * Passing -1 for both positions makes the method use the completely visible rows. Nothing is
     * requested while the host has no doctors.
     */
    public void requestPage(int firstVisible, int lastVisible) {

        if (!fragment.hasDoctors()) return;

        if (firstVisible == -1 && lastVisible == -1) {
            firstVisible = listLayoutManager.findFirstCompletelyVisibleItemPosition();
            lastVisible = listLayoutManager.findLastCompletelyVisibleItemPosition();
        }

        // The range is computed by BoundsFinder from the two positions, the number 9 and the
        // host's isOutOfRange check; a null result sends nothing.
        BoundsFinder.Bounds bounds = BoundsFinder.findBounds(firstVisible, lastVisible, 9, fragment::isOutOfRange);

        // Make sure that we don't ask for duplicate ranges
        if (bounds != null && (lastPage == null || lastPage.differsFrom(bounds))) {
            if (fragment.getDoctorCount() > 0) {
                // Clamps the end to the last valid index. For example, 25 doctors and an end of 30
                // give 24. Clamping is skipped when the count is 0.
                bounds.setEnd(Math.min(bounds.getEnd(), fragment.getDoctorCount() - 1));
            }
            fragment.refreshStatusForRange(bounds);
            lastPage = bounds;
        }
    }

    /**
     * Swaps the list for the empty-text view; hideLoading swaps them back.
     */
    public void showLoading() {
        binding.refreshListDoctors.setVisibility(View.GONE);
        binding.txtEmptyTextDoctors.setVisibility(View.VISIBLE);
    }

    public void hideLoading() {
        binding.refreshListDoctors.setVisibility(View.VISIBLE);
        binding.txtEmptyTextDoctors.setVisibility(View.GONE);
    }

    public void stopRefreshing() {
        if (binding.refreshListDoctors.isRefreshing()) {
            binding.refreshListDoctors.setRefreshing(false);
        }
    }

    /**
     * Opening the specialities panel shows the separator and highlights its chip. Closing it
     * passes -1, which matches none of the chip ids, so every chip turns inactive. The symptoms
     * panel is always closed, so at most one panel is open.
     */
    public void toggleFirstPanel() {
        if (binding.listSpecialities.getVisibility() == View.GONE) {
            binding.listSpecialities.setVisibility(View.VISIBLE);
            binding.lookupSeparatorBottom.setVisibility(View.VISIBLE);
            highlightSelected(binding.txtOpenSpecialitiesLookup.getId());
        } else {
            binding.listSpecialities.setVisibility(View.GONE);
            binding.lookupSeparatorBottom.setVisibility(View.GONE);
            highlightSelected(-1);
        }

        binding.listSymptoms.setVisibility(View.GONE);
    }

    /**
     * Mirror of toggleFirstPanel for the symptoms panel; the specialities panel is always closed
     * afterwards.
     */
    public void toggleSecondPanel() {
        if (binding.listSymptoms.getVisibility() == View.GONE) {
            binding.listSymptoms.setVisibility(View.VISIBLE);

            binding.lookupSeparatorBottom.setVisibility(View.VISIBLE);
            highlightSelected(binding.txtOpenSymptomsLookup.getId());
        } else {
            binding.listSymptoms.setVisibility(View.GONE);

            binding.lookupSeparatorBottom.setVisibility(View.GONE);
            highlightSelected(-1);
        }

        binding.listSpecialities.setVisibility(View.GONE);
    }

    // Attaches the scroll listener once the doctor list has been laid out
    public void registerLayoutListener() {
        // The layout listener removes itself on its first call, so each registration attaches only
        // one scroll listener. Each call adds it alongside any scroll listener attached earlier.
        binding.listDoctors.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                attachScrollListener();
                binding.listDoctors.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    public void setFilterAdapter(LookupTagAdapter adapter) {
        binding.listSpecialities.setAdapter(adapter);
    }

    public void setSpecialtyAdapter(SymptomAdapter adapter) {
        binding.listSymptoms.setAdapter(adapter);
    }

    public void setTitle(String title) {
        binding.txtTitle.setText(title);
    }

    public void setToggleChecked(boolean fetchOnlyOnline) {
        // some hacky stuff to avoid listener being triggered in code
        binding.switchOnlyOnline.setOnCheckedChangeListener(null);
        binding.switchOnlyOnline.setChecked(fetchOnlyOnline);
        // Reattaching onSwitchToggled afterwards means later taps by the user still reach
        // setShowOnline.
        binding.switchOnlyOnline.setOnCheckedChangeListener(this::onSwitchToggled);
    }

    public void hideHeader() {
        binding.txtPresence2.setVisibility(View.GONE);
        binding.switchOnlyOnline.setVisibility(View.GONE);
    }

    /**
     * Stops any fling in progress on the doctor list.
     */
    public void resetRecycler() {
        binding.listDoctors.stopScroll();
    }

    /**
     * The lookup chips are the expandable ones, so only they get dropdown arrows. All four start
     * unselected.
     */
    private void initFilters() {
        filterViews = new ArrayList();
        filterViews.add(new FilterChip(binding.txtAllDoctors, false, false));
        filterViews.add(new FilterChip(binding.txtOpenSpecialitiesLookup, false, true));
        filterViews.add(new FilterChip(binding.txtOpenSymptomsLookup, false, true));
        filterViews.add(new FilterChip(binding.txtFavouriteDoctors, false, false));
    }

    /**
     * Restyles every chip, making active only the one whose view id equals filterId. The selected
     * field of FilterChip is not updated here.
     */
    private void highlightSelected(int filterId) {
        for (Object object : filterViews) {
            DoctorListFragment.FilterChip chip = (DoctorListFragment.FilterChip) object;
            styleFilterChip(chip.getView(), chip.getView().getId() == filterId, chip.isExpandable());
        }
    }

    /**
     * Pairs a chip view with whether it has a dropdown. equals and hashCode use all three fields,
     * and selected is set only in the constructor.
     */
    private static class FilterChip {
        private final TextView view;
        private final boolean expandable;
        private boolean selected;

        public FilterChip(TextView view, boolean selected, boolean expandable) {
            this.view = view;
            this.selected = selected;
            this.expandable = expandable;
        }

        public TextView getView() {
            return view;
        }

        public boolean isExpandable() {
            return expandable;
        }

        public boolean isSelected() {
            return selected;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            FilterChip filterChip = (FilterChip) o;
            return isSelected() == filterChip.isSelected() &&
                    isExpandable() == filterChip.isExpandable() &&
                    Objects.equals(getView(), filterChip.getView());
        }

        @Override
        public int hashCode() {
            return Objects.hash(getView(), isSelected(), isExpandable());
        }
    }
}
