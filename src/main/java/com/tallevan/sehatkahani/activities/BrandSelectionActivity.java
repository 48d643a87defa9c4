/*
 * Lets the user turn a prescription's medicine list, taken from the launching intent, into
 * concrete products before checkout. Items shown through ProductAdapter can be removed or, when
 * generic, swapped for a brand: tapping a generic opens BrandSelectionDialog and starts a
 * store-scoped product search, and the chosen product replaces that list entry. A pharmacy store
 * address must be saved in AppPreferences, so a missing one forces the store dialog at startup.
 * The checkout toolbar appears once no general item is left, and confirming the removal dialog
 * saves the list to the local database before opening pharmacy checkout.
 */
package com.tallevan.sehatkahani.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.tallevan.sehatkahani.activities.base.SessionBaseActivity;
import com.tallevan.sehatkahani.adapters.ProductAdapter;
import com.tallevan.sehatkahani.databinding.BrandSelectionBinding;
import com.tallevan.sehatkahani.dialogs.AddressSelectionDialog;
import com.tallevan.sehatkahani.dialogs.BrandSelectionDialog;
import com.tallevan.sehatkahani.dialogs.ClearCartDialog;
import com.tallevan.sehatkahani.entities.models.Address;
import com.tallevan.sehatkahani.entities.pharmacy.models.EpharmacyProduct;
import com.tallevan.sehatkahani.entities.pharmacy.responses.EpharmacyProductListResponse;
import com.tallevan.sehatkahani.entities.pharmacy.types.EpharmacyOrderType;
import com.tallevan.sehatkahani.entities.pharmacy.types.ProductAdapterType;
import com.tallevan.sehatkahani.entities.responses.BaseResponse;
import com.tallevan.sehatkahani.room.LocalDatabase;
import com.tallevan.sehatkahani.service.ServiceFactory;
import com.tallevan.sehatkahani.service.SimpleCallback;
import com.tallevan.sehatkahani.utils.AppPreferences;
import com.tallevan.sehatkahani.views.activities.CheckoutActivityView;
import com.sehatkahani.app.R;
import com.talleno.android.entities.ErrorResponse;
import com.talleno.android.interfaces.ScreenHost;
import com.talleno.android.service.ServiceCall;
import com.talleno.android.views.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class BrandSelectionActivity extends SessionBaseActivity implements AddressSelectionDialog.AddressSelectionListener {

    private CheckoutActivityView screen;
    private LocalDatabase database;
    private ProductAdapter adapter;
    /**
     * Medicines from the intent, handed to the adapter; every edit made here is followed by a
     * matching adapter notify call.
     */
    private List medicines;
    private BrandSelectionDialog brandDialog;
    /**
     * Position of the generic item whose brand is being chosen; it is set in onGenericSelected
     * before the dialog opens and read in onBrandSelected.
     */
    private int selectedIndex;
    /**
     * Latest brand search call, kept so it can be cancelled when the brand dialog closes or the
     * activity is destroyed.
     */
    private ServiceCall pendingSearch;
    private AddressSelectionDialog storesDialog;

    @Override
    protected BaseFragment createView(ScreenHost host) {
        BrandSelectionBinding b = BrandSelectionBinding.inflate(getLayoutInflater());
        screen = new CheckoutActivityView(host, b);
        return screen;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        database = LocalDatabase.getInstance(this);
        medicines = getIntent().getParcelableArrayListExtra("com.sehatkahani.app.extra_medicines");
        setupAdapter(medicines);
        // Closing the dialog cancels the brand search started for it. Picking a brand swaps the
        // product in at selectedIndex, redraws that row and rechecks whether checkout can be
        // shown.
        brandDialog = new BrandSelectionDialog(new BrandSelectionDialog.BrandSelectionListener() {
            @Override
            public void onClose() {
                cancelPendingSearch();
            }

            @Override
            public void onBrandSelected(EpharmacyProduct product) {
                medicines.set(selectedIndex, product);
                adapter.notifyItemChanged(selectedIndex);
                checkGeneralProducts();
                brandDialog.dismiss();
            }
        });
        storesDialog = new AddressSelectionDialog(this, ((ServiceFactory) service).getPharmacyService());
        // Without a saved store the dialog is forced and cannot be cancelled, so a store id is in
        // place before any brand search reads it.
        if (AppPreferences.getPharmacyStoreAddress() == null) {
            showStoresDialog(true);
        } else {
            screen.setAddress(AppPreferences.getPharmacyStoreAddress());
        }
    }

    private void cancelPendingSearch() {
        if (pendingSearch != null && pendingSearch.isExecuted()) {
            pendingSearch.cancel();
        }
    }

    @Override
    public void onDestroy() {
        cancelPendingSearch();
        super.onDestroy();
    }

    private void setupAdapter(List medicines) {
        adapter = new ProductAdapter(medicines, ProductAdapterType.PRESCRIPTION);
        adapter.setQuantityListener(new ProductAdapter.QuantityListener() {
            @Override
            public void onRemove(int position) {
                // Removing the last medicine finishes the activity.
                medicines.remove(position);
                adapter.notifyItemRemoved(position);
                checkGeneralProducts();
                if (medicines.isEmpty()) {
                    finish();
                }
            }

            @Override
            public void onGenericSelected(String genericName, int position) {
                selectedIndex = position;
                brandDialog.show(getSupportFragmentManager(), "select_brand_dialog");
                searchBrands(genericName);
            }
        });
        screen.setCartAdapter(adapter);
    }

    /**
     * Returns at the first general product, so only a list with none left shows the checkout
     * toolbar. For example, three items with one general keep the toolbar hidden until that item
     * is replaced by a brand or removed.
     */
    private void checkGeneralProducts() {
        for (int i = 0; i < medicines.size(); i++) {
            if (((EpharmacyProduct) medicines.get(i)).isGeneral()) {
                return;
            }
        }
        screen.showCheckoutToolbar();
    }

    private void searchBrands(String genericName) {
        // The search is by generic name and scoped to the saved store's id.
        pendingSearch = createService().getPharmacyService().getProducts(genericName, "generic", 50, 0, AppPreferences.getPharmacyStoreAddress().getId());
        pendingSearch.enqueue(new SimpleCallback<>(this, r -> onSearchResponse(r), e -> onSearchError(e)));
    }

    private void onSearchResponse(BaseResponse baseResponse) {
        EpharmacyProductListResponse response = (EpharmacyProductListResponse) baseResponse;
        List products = new ArrayList<>(EpharmacyProduct.performPostProcessing(response.getEpharmacyProducts()));
        List valid = new ArrayList();
        for (Object epharmacyProduct : products) {
            EpharmacyProduct p = (EpharmacyProduct) epharmacyProduct;
            // Only products whose total stock strictly exceeds the minimum order units are
            // offered, so stock 5 with a minimum of 5 is dropped.
            if (p.getTotalStock() > p.getMinOrderUnits()) {
                valid.add(p);
            }
        }
        // The dialog is touched only while isAdded() holds. The not-found message is shown either way.
        if (valid.isEmpty()) {
            if (brandDialog.isAdded()) {
                brandDialog.dismiss();
            }
            showMessage(getString(R.string.product_not_found));
        } else {
            if (brandDialog.isAdded()) {
                brandDialog.setProducts(valid);
            }
        }
    }

    private void onSearchError(ErrorResponse e) {
        if (brandDialog.isAdded()) {
            brandDialog.dismiss();
        }
        showMessage(e.getMessage());
    }

    private void openCheckout() {
        // Marks the order as a consultation order before launching checkout; this screen then
        // finishes, so Back does not return to it.
        AppPreferences.setPharmacyOrderType(EpharmacyOrderType.CONSULTATION);
        Intent intent = new Intent(this, PharmacyCheckoutActivity.class);
        startActivity(intent);
        finish();
    }

    public void showStoresDialog(boolean forceSelect) {
        // Any fragment already registered under this tag is removed before the same dialog
        // instance is shown again.
        Fragment prev = getSupportFragmentManager().findFragmentByTag("stores_dialog");
        if (prev != null) {
            getSupportFragmentManager().beginTransaction().remove(prev).commit();
        }
        Bundle args = new Bundle();
        args.putBoolean("com.sehatkahani.app.extra_show_stores", true);
        args.putBoolean("com.sehatkahani.app.extra_hide_dismiss", forceSelect);
        storesDialog.setArguments(args);
        // Forced selection makes the dialog non-cancelable and also passes the hide-dismiss flag
        // in its arguments.
        storesDialog.setCancelable(!forceSelect);
        storesDialog.show(getSupportFragmentManager(), "stores_dialog");
    }

    @Override
    public void onAddressPicked(Address address) {
        // The picked store is persisted, so later brand searches and the startup check in onCreate
        // use it.
        AppPreferences.setPharmacyStoreAddress(address);
        screen.setAddress(address);
    }

    public void showMedicineRemovalDialog() {
        new ClearCartDialog(this::onRemovalConfirmed, null).show(getSupportFragmentManager(), "medicine_removal_dialog");
    }

    private void onRemovalConfirmed(boolean confirmed) {
        if (confirmed) {
            // Checkout opens only from this save callback, after the products have been written to
            // the local database.
            database.saveProductsAndNotify(this::openCheckout, (EpharmacyProduct[]) medicines.toArray(new EpharmacyProduct[0]));
        }
    }
}
