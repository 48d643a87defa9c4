/*
 * Runs the pharmacy product search, fetching products in pages of 20 for the store saved in
 * AppPreferences and showing them through ProductAdapter. A load with a query restarts from offset
 * 0, and a load without one continues the last query from the number of products already listed.
 * Only the latest call's response is applied. Cart contents observed from LocalDatabase are merged
 * into the listed products, so each shows its ordered units and cart id. Without a saved store,
 * onCreate first opens the store dialog, and checkout opens only while the cart badge is visible.
 */
package com.tallevan.sehatkahani.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.tallevan.sehatkahani.SehatKahaniApplication;
import com.tallevan.sehatkahani.activities.base.SessionBaseActivity;
import com.tallevan.sehatkahani.adapters.ProductAdapter;
import com.tallevan.sehatkahani.dialogs.AddressSelectionDialog;
import com.tallevan.sehatkahani.entities.models.Address;
import com.tallevan.sehatkahani.entities.pharmacy.models.EpharmacyProduct;
import com.tallevan.sehatkahani.entities.pharmacy.responses.EpharmacyProductListResponse;
import com.tallevan.sehatkahani.entities.pharmacy.types.ProductAdapterType;
import com.tallevan.sehatkahani.entities.responses.BaseResponse;
import com.tallevan.sehatkahani.helpers.LocationHelper;
import com.tallevan.sehatkahani.interfaces.PharmacyApi;
import com.tallevan.sehatkahani.room.LocalDatabase;
import com.tallevan.sehatkahani.service.ServiceFactory;
import com.tallevan.sehatkahani.service.SimpleCallback;
import com.tallevan.sehatkahani.utils.AppPreferences;
import com.tallevan.sehatkahani.utils.AppUtils;
import com.tallevan.sehatkahani.views.activities.EpharmacyView;
import com.tallevan.sehatkahani.databinding.EpharmacyDashboardBinding;
import com.skydoves.balloon.Balloon;
import com.talleno.android.entities.ErrorResponse;
import com.talleno.android.interfaces.ScreenHost;
import com.talleno.android.service.ServiceCall;
import com.talleno.android.views.BaseFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class EpharmacyDashboardActivity extends SessionBaseActivity implements
		ProductAdapter.CartListener,
		AddressSelectionDialog.AddressSelectionListener {

	/**
	 * True while a page request is in flight; together with hasMorePages it decides canLoadMore.
	 */
	private boolean loading;
	private boolean hasMorePages;
	/**
	 * Last non-null query, reused for follow-up pages.
	 */
	private String searchQuery;

	private List cartItems;
	private List products;
	private PharmacyApi pharmacyService;
	private ProductAdapter productAdapter;
	private AddressSelectionDialog storesDialog;
	private LocationHelper helper;
	private ServiceCall currentCall;
	/**
	 * Offset for the next page, equal to the list size after the last successful load.
	 */
	private int loadedProductCount;

	private EpharmacyView binding;
	private Balloon balloon;

	@Override
	protected BaseFragment createView(ScreenHost screenHost) {
		EpharmacyDashboardBinding binding =
				EpharmacyDashboardBinding.inflate(getLayoutInflater());
		this.binding = new EpharmacyView(screenHost, binding);

		return this.binding;
	}

	public void addEmptyProduct() {
		// Appends a blank row. A follow-up page load removes the last row on success or on error,
		// so this row is expected to be last at that point.
		products.add(new EpharmacyProduct("", "", false));
		productAdapter.notifyItemInserted(products.size() - 1);
	}

	public void cancelRequest() {
		// Only a call that has already been enqueued is cancelled.
		if (currentCall != null && currentCall.isExecuted()) {
			currentCall.cancel();
		}
	}

	public boolean canLoadMore() {
		return !loading && hasMorePages;
	}

	public void clearProducts() {
		products.clear();
		productAdapter.notifyDataSetChanged();
	}

	public void finishWithResult() {
		setResult(RESULT_OK);
		finish();
	}

	public void loadProducts(String query) {
		// The next offset is the number of loaded products, e.g. 20 products give offset 20.
		int offset = loadedProductCount;
		// Example: loadProducts("pan") searches from offset 0 and stores the query; a later
		// loadProducts(null) with 40 products listed asks for the same query at offset 40.
		boolean loadFromStart = query != null;
		if (loadFromStart) {
			searchQuery = query;
			offset = 0;
		}

		loading = true;
		ServiceCall call = pharmacyService.getProducts(query == null? searchQuery : query,
				"all", 20, offset,
				AppPreferences.getPharmacyStoreAddress().getId());
		// The callbacks compare against currentCall, so a response from a call replaced by a newer
		// one is ignored.
		currentCall = call;
		call.enqueue(new SimpleCallback<>(this,
				result -> {
					if (call == currentCall) handleProductsLoaded(loadFromStart, result);
				},
				error -> {
					if (call == currentCall) handleProductsError(loadFromStart, error);
				}));
	}

	public void openOrdersHistory() {
		startActivity(new Intent(this, PharmacyOrdersHistoryActivity.class));
	}

	public void proceedToCheckout() {
		if (binding.isCartBadgeVisible()) {
			Intent intent = new Intent(this, PharmacyCheckoutActivity.class);
			startActivity(intent);
		}
		else {
			if (balloon == null) {
				// The empty-cart balloon is created once and reused.
				balloon = AppUtils.showEmptyCartBalloon(this);
			}
			balloon.showAlignBottom(binding.getCartView());
		}
	}

	public void removeLastProduct() {
		products.remove(products.size() - 1);
		// After removal the old last index equals the new size, which is the position reported as
		// removed.
		productAdapter.notifyItemRemoved(products.size());
	}

	public void showStoresDialog(boolean dismissible) {
		Fragment prevDialog =
				getSupportFragmentManager().findFragmentByTag("stores_dialog");
		if (prevDialog != null) {
			getSupportFragmentManager().beginTransaction().remove(prevDialog).commit();
		}

		Bundle bundle = new Bundle();
		bundle.putBoolean("com.sehatkahani.app.extra_show_stores", true);
		// Passing true sets the hide-dismiss flag and makes the dialog non-cancellable; onCreate
		// does this when no store is saved.
		bundle.putBoolean("com.sehatkahani.app.extra_hide_dismiss", dismissible);
		storesDialog.setArguments(bundle);

		storesDialog.setCancelable(!dismissible);
		storesDialog.show(getSupportFragmentManager(),
				"stores_dialog");
	}

	//region Callbacks
	@Override
	public void onAddressPicked(Address address) {
		// The saved store id is what later product loads send.
		AppPreferences.setPharmacyStoreAddress(address);
		binding.showAddress(address);
	}

	@Override
	public void onAddToCart(EpharmacyProduct product) {
		// Adding opens the details screen for the product instead of changing the cart here.
		Intent intent = new Intent(this, MedicineDetailsActivity.class);
		intent.putExtra("com.sehatkahani.app.extra_medicine", product);
		startActivity(intent);
	}
	//endregion

	private void applyCartItems(List items) {
		cartItems.clear();
		cartItems.addAll(items);
		// Resets each listed product to its minimum units and id 0, then copies units and id from
		// a cart item with the same product id. Example: minimum 1 with a cart entry of 3 units
		// and id 7 gives 3 and 7; with no entry it gives 1 and 0.
		for (EpharmacyProduct product : (List<EpharmacyProduct>) products) {
			product.setOrderedUnits(product.getMinOrderUnits());
			product.setId(0);

			for (EpharmacyProduct item : (List<EpharmacyProduct>)cartItems) {
				if (Objects.equals(product.getProductId(), item.getProductId())) {
					product.setOrderedUnits(item.getOrderedUnits());
					product.setId(item.getId());
				}
			}
		}
		productAdapter.notifyDataSetChanged();
	}

	private void setCartCount(Integer count) {
		binding.setCartBadge(count);
	}

	private void handleProductsLoaded(boolean fetchedFromStart,
	                                  BaseResponse response) {
		loading = false;

		List<EpharmacyProduct> loadedProducts =
				((EpharmacyProductListResponse) response).getEpharmacyProducts();
		loadedProducts = EpharmacyProduct.performPostProcessing(loadedProducts);

		// A full page of 20 means another page may exist. A page of 13 ends paging, while a last
		// page of exactly 20 leads to one more request that comes back empty.
		hasMorePages = loadedProducts.size() == 20;

		if (fetchedFromStart) {
			products.clear();
		}
		else {
			// Drops the placeholder row before appending the next page.
			removeLastProduct();
		}

		products.addAll(loadedProducts);
		loadedProductCount = products.size();
		binding.setResultsVisible(products.isEmpty());

		// Runs the same cart merge as applyCartItems, so new rows show cart quantities without
		// waiting for a database change.
		for (EpharmacyProduct product : (List<EpharmacyProduct>) products) {
			product.setOrderedUnits(product.getMinOrderUnits());
			product.setId(0);

			for (EpharmacyProduct item : (List<EpharmacyProduct>)cartItems) {
				if (Objects.equals(product.getProductId(), item.getProductId())) {
					product.setOrderedUnits(item.getOrderedUnits());
					product.setId(item.getId());
				}
			}
		}

		productAdapter.notifyDataSetChanged();

		binding.hideEmptyState();
		AppUtils.hideKeyboard(this);
	}

	private void handleProductsError(boolean wasUserInitiated, ErrorResponse error) {
		// A failed fresh search only restores the result views, while a failed page load removes
		// its placeholder row. loading is cleared in both cases so paging can run again.
		if (wasUserInitiated) {
			binding.setResultsVisible(true);
			binding.hideEmptyState();
		}
		else {
			removeLastProduct();
		}
		loading = false;
		showMessage(error.getMessage());
	}

	@Override
	public void onBackPressed() {
		// Back first closes an active search before leaving the screen.
		if (binding.isSearchActive()) {
			AppUtils.hideKeyboard(this);
			binding.resetSearch();
		}
		else {
			super.onBackPressed();
		}
	}

	//region Activity Callbacks
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		helper = new LocationHelper(this);
		cartItems = new ArrayList();
		pharmacyService = ((ServiceFactory)service).getPharmacyService();
		storesDialog = new AddressSelectionDialog(this, pharmacyService);

		products = new ArrayList();
		// products must exist before the cart observer below fires, since applyCartItems walks
		// this list.
		productAdapter = new ProductAdapter(products, ProductAdapterType.ORDER);
		productAdapter.setCartListener(this);
		binding.setSearchAdapter(productAdapter);

		// Each change to stored cart products reapplies the merge while this activity's lifecycle
		// is active.
		LocalDatabase.getInstance(this).observeProducts().observe(this,
				info -> applyCartItems((List) info));

		if (AppPreferences.getPharmacyStoreAddress() == null) {
			showStoresDialog(true);
		}
		else {
			binding.showAddress(AppPreferences.getPharmacyStoreAddress());
		}
	}

	@Override
	public void onDestroy() {
		cancelRequest();
		helper.shutdown();

		// Application clean-up runs on a one-shot executor thread; shutdown lets the queued task
		// finish and then ends the thread.
		ExecutorService cleanUpExecutor = Executors.newSingleThreadExecutor();
		cleanUpExecutor.execute(SehatKahaniApplication::cleanUp);
		cleanUpExecutor.shutdown();

		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refreshes the cart badge on every resume from the count LocationHelper supplies.
		helper.runInBackground(count -> setCartCount((Integer) count));
	}
	//endregion
}
