/*
 * Drives the e-pharmacy dashboard, switching it between a default layout with banner, shortcut
 * cards and pharmacist card, and a search mode that hides those and shows a medicine list.
 * Focusing the search box enters search mode and resetSearch leaves it, and the searchActive flag
 * is shared by both and by the typing watcher. Typed text waits one second after the last edit
 * before the activity loads matching products, and scrolling near the end of the list asks the
 * activity for more. setSearchAdapter must be called before the list is scrolled, since that is
 * where the layout manager is created.
 */
package com.tallevan.sehatkahani.views.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tallevan.sehatkahani.ComposeBridge;
import com.tallevan.sehatkahani.activities.EpharmacyDashboardActivity;
import com.tallevan.sehatkahani.adapters.ProductAdapter;
import com.tallevan.sehatkahani.databinding.EpharmacyDashboardBinding;
import com.tallevan.sehatkahani.entities.models.Address;
import com.tallevan.sehatkahani.views.BaseScreenView;
import com.sehatkahani.app.R;
import com.talleno.android.interfaces.ScreenHost;

public class EpharmacyView extends BaseScreenView {

  private final EpharmacyDashboardBinding binding;
  private final EpharmacyDashboardActivity activity;

  /**
   * Created only in setSearchAdapter and read by the scroll listener, so it is null until an
   * adapter has been set.
   */
  private LinearLayoutManager layoutManager;
  /**
   * Main-thread handler used for the delayed focus request; onPreLoad clears everything still
   * queued on it.
   */
  private Handler handler;
  /**
   * True from the first focus of the search box until resetSearch; it gates both entering search
   * mode again and running debounced searches.
   */
  private boolean searchActive;

  public EpharmacyView(ScreenHost host, ViewBinding binding) {
    super(host, binding);
    // Both casts throw ClassCastException unless the host is an EpharmacyDashboardActivity and the
    // binding an EpharmacyDashboardBinding.
    activity = (EpharmacyDashboardActivity) host;
    this.binding = (EpharmacyDashboardBinding) binding;
  }

  private void dialPharmacy() {
    Intent intent = new Intent(Intent.ACTION_DIAL);
    // ACTION_DIAL only opens the dialer with the number filled in, so no call permission is
    // needed.
    intent.setData(Uri.parse("tel:" + "0000000000"));
    activity.startActivity(intent);
  }

  @Override
  protected int getLayoutId() {
    return -1;
  }

  @Override
  protected void initViews() {
    handler = new Handler(Looper.getMainLooper());
    setupBanner();
  }

  @Override
  protected void onLanguageChanged() {
    // Rotations are set to fixed values, so repeated calls leave these views as they are instead
    // of flipping them back.
    binding.imgBack.setRotation(180f);
    binding.gifOtpArrow.setRotation(180f);
    binding.showCart.setRotationY(180f);

  }

  @Override
  protected void setupListeners() {
    binding.textView3.setOnClickListener(this::onLocationClicked);
    binding.listMedicines.addOnScrollListener(
        new RecyclerView.OnScrollListener() {
          @Override
          public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Only downward scrolls are checked. Example: 8 children visible starting at position
            // 42 of 50 items gives 8 + 42 = 50 >= 50, so more products are requested.
            if (dy > 0) {
              int currentItemCount = layoutManager.getChildCount();
              int totalItemCount = layoutManager.getItemCount();
              int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
              if (activity.canLoadMore() && (currentItemCount + firstVisiblePosition >= totalItemCount)) {
                // Passes null rather than a query string, then appends an empty product entry to
                // the list.
                activity.loadProducts(null);
                activity.addEmptyProduct();
              }
            }
          }
        });
    binding.cardOrdersHistory.setOnClickListener(this::onFilterClicked);
    binding.cardConsultationHistory.setOnClickListener(this::onSortClicked);
    binding.imgBack.setOnClickListener(this::onBackClicked);
    binding.editTextSearchMedicines.addTextChangedListener(
        new TextWatcher() {

          // A handler separate from the view's field, so onPreLoad's removeCallbacksAndMessages
          // does not touch a pending search.
          private final Handler debounceHandler = new Handler();
          private String query;
          private long lastTypedTime;
          private final Runnable searchRunnable = this::runDebouncedSearch;

          // Runs one second after the last edit, and loads only while search mode is on and the
          // trimmed query is non-empty, so clearing the box in resetSearch sends no request.
          private void runDebouncedSearch() {
            if (searchActive
                && !query.isEmpty()
                && System.currentTimeMillis() > lastTypedTime - 500) {
              binding.progressBarMedicineSearch.setVisibility(View.VISIBLE);
              activity.loadProducts(query);
            }
          }

          @Override
          public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

          @Override
          public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // Each change drops the search queued by the previous keystroke, so typing "pan"
            // quickly ends in one request for the whole word, not three.
            debounceHandler.removeCallbacks(searchRunnable);
          }

          @Override
          public void afterTextChanged(Editable editable) {
            // Trimmed, so "  pan " searches for "pan" and a box holding only spaces counts as
            // empty.
            query = editable.toString().trim();
            lastTypedTime = System.currentTimeMillis();
            debounceHandler.postDelayed(searchRunnable, 1000);
          }
        });
    binding.labCart.setOnClickListener(this::onMenuClicked);
    binding.editTextSearchMedicines.setOnFocusChangeListener(this::onSearchFocusChanged);
    binding.cardBottomPharmacist.setOnClickListener(this::onCallClicked);
  }

  @Override
  public void onPreLoad() {
    handler.removeCallbacksAndMessages(null);
    super.onPreLoad();
  }

  //region APIs
  public void setCartBadge(Integer cartCount) {
    // cartCount is unboxed here, so it must not be null; zero or a negative count hides the badge,
    // and INVISIBLE keeps its space in the layout.
    if (cartCount > 0) {
      binding.cartBadge.setText(String.valueOf(cartCount));
      binding.cartBadge.setVisibility(View.VISIBLE);
    } else {
      binding.cartBadge.setVisibility(View.INVISIBLE);
    }
  }

  public void setSearchAdapter(ProductAdapter productAdapter) {
    // Each call makes a new layout manager, which the scroll listener then uses for its
    // end-of-list check.
    layoutManager = new LinearLayoutManager(activity);
    binding.listMedicines.setLayoutManager(layoutManager);
    binding.listMedicines.setAdapter(productAdapter);
  }

  public void setResultsVisible(boolean hasItems) {
    binding.listMedicines.setVisibility(hasItems ? View.GONE : View.VISIBLE);
    binding.txtEmptyProducts.setVisibility(hasItems ? View.VISIBLE : View.GONE);
  }

  public void hideEmptyState() {
    // Hides only the search progress bar that runDebouncedSearch shows.
    binding.progressBarMedicineSearch.setVisibility(View.GONE);
  }

  public View getCartView() {
    return binding.labCart;
  }

  /**
   * Reverses each change made by onSearchFocusChanged, and also cancels the activity's current
   * request and empties its product list.
   */
  public void resetSearch() {
    activity.cancelRequest();

    binding.nestedScrollView.setScrollingEnabled(true);
    // Clearing the text fires the search watcher, but the empty query keeps it from loading
    // anything.
    binding.editTextSearchMedicines.setText("");
    binding.editTextSearchMedicines.clearFocus();
    activity.clearProducts();
    binding.progressBarMedicineSearch.setVisibility(View.GONE);
    binding.txtEmptyProducts.setVisibility(View.GONE);
    binding.listMedicines.setVisibility(View.GONE);
    binding.cardSlideShow.setVisibility(View.VISIBLE);

    // 16 dp turned into pixels for the current screen density; at density 2.0 this gives 32 px.
    int topMargin = (int)
            TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    16F,
                    activity.getResources().getDisplayMetrics());
    // The cast needs constraintSearchMedicine to sit inside a ConstraintLayout, otherwise it
    // throws ClassCastException.
    ViewGroup.MarginLayoutParams
            layoutParams =
            (ConstraintLayout.LayoutParams) binding.constraintSearchMedicine.getLayoutParams();
    layoutParams.topMargin = topMargin;
    binding.constraintSearchMedicine.setLayoutParams(layoutParams);

    showDefaultHeader();
    binding.constraintSearchMedicine.setElevation(0F);
    binding.cardBottomPharmacist.setVisibility(View.VISIBLE);
    binding.cardQuickOrder.setVisibility(View.VISIBLE);
    binding.cardConsultationHistory.setVisibility(View.VISIBLE);
    binding.cardOrdersHistory.setVisibility(View.VISIBLE);
    binding.editTextSearchMedicines.setHint(R.string.text_search_medicine);
    // Cleared last, so the next time the search box gains focus it enters search mode again.
    searchActive = false;
  }

  public boolean isSearchActive() {
    return searchActive;
  }

  public boolean isCartBadgeVisible() {
    return binding.cartBadge.getVisibility() == View.VISIBLE;
  }

  public void showAddress(Address address) {
    // address must not be null; only its title is shown.
    binding.textView3.setText(address.getTitle());
  }
  //endregion

  //region Privates
  private void onLocationClicked(View view) {
    activity.showStoresDialog(false);
  }

  private void onCallClicked(View View) {
    dialPharmacy();
  }

  private void setupBanner() {
    // Shows a single drawable in the banner slideshow.
    ComposeBridge.setResourceImagesBanner(
            binding.cardSlideShow, ListUtils.asList(R.drawable.banner_pharmacy_one));
  }

  private void onFilterClicked(View view) {
    activity.openOrdersHistory();
  }

  private void onSortClicked(View view) {
    activity.finishWithResult();
  }

  private void onBackClicked(View view) {
    activity.onBackPressed();
  }

  private void onMenuClicked(View view) {
    activity.proceedToCheckout();
  }

  private void onSearchFocusChanged(View view, boolean hasFocus) {
    // Acts only when focus is gained while not already searching, so refocusing during a search or
    // losing focus changes nothing; leaving search mode is left to resetSearch.
    if (!searchActive && hasFocus) {
      binding.nestedScrollView.setScrollingEnabled(false);
      binding.cardSlideShow.setVisibility(View.GONE);

      ViewGroup.MarginLayoutParams layoutParams =
          (ConstraintLayout.LayoutParams) binding.constraintSearchMedicine.getLayoutParams();
      // Drops the 16 dp top margin that resetSearch restores, so the search bar moves up to the
      // top.
      layoutParams.topMargin = 0;
      binding.constraintSearchMedicine.setLayoutParams(layoutParams);
      showSearchHeader();
      binding.constraintSearchMedicine.setElevation(4f);
      binding.cardBottomPharmacist.setVisibility(View.GONE);
      binding.cardQuickOrder.setVisibility(View.GONE);
      binding.cardConsultationHistory.setVisibility(View.GONE);
      binding.cardOrdersHistory.setVisibility(View.GONE);

      // Focus is asked for again after 250 ms through the shared handler, so onPreLoad can cancel
      // it if the screen is going away.
      handler.postDelayed(binding.editTextSearchMedicines::requestFocus, 250);
      binding.editTextSearchMedicines.setHint(R.string.search_panadol);
      binding.listMedicines.setVisibility(View.VISIBLE);
      searchActive = true;
    }
  }

  /**
   * Mirror of showDefaultHeader: search mode flattens the header and retitles it, while the
   * default mode restores elevation 4 and the pharmacy title.
   */
  private void showSearchHeader() {
    binding.head.setElevation(0F);
    binding.txtTitle.setText(R.string.text_search_medicine);
  }

  private void showDefaultHeader() {
    binding.head.setElevation(4F);
    binding.txtTitle.setText(R.string.epharmacy);
  }
  //endregion
}
