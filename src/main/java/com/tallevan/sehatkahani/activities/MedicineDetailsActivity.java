/*
 * Shows one pharmacy product, received as a parcelable intent extra, and suggests other products
 * sharing its generic name. Once the base activity is set up, onCreate starts the related-products
 * request, and the SimpleCallback routes the result to either the loaded or the failed handler.
 * Tapping a suggestion opens another instance of this activity for that product. On each resume
 * the cart count is refreshed through the lifecycle helper. In onDestroy the helper is shut down
 * and any executed request is cancelled.
 */
package com.tallevan.sehatkahani.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;

import com.tallevan.sehatkahani.activities.base.SessionBaseActivity;
import com.tallevan.sehatkahani.adapters.ProductAdapter;
import com.tallevan.sehatkahani.databinding.ActivityMedicineBinding;
import com.tallevan.sehatkahani.entities.pharmacy.models.EpharmacyProduct;
import com.tallevan.sehatkahani.entities.pharmacy.responses.EpharmacyProductListResponse;
import com.tallevan.sehatkahani.entities.pharmacy.types.ProductAdapterType;
import com.tallevan.sehatkahani.entities.responses.BaseResponse;
import com.tallevan.sehatkahani.helpers.LocationHelper;
import com.tallevan.sehatkahani.service.SimpleCallback;
import com.tallevan.sehatkahani.utils.AppPreferences;
import com.tallevan.sehatkahani.utils.AppUtils;
import com.tallevan.sehatkahani.views.activities.MedicineDetailsView;
import com.skydoves.balloon.Balloon;
import com.talleno.android.entities.ErrorResponse;
import com.talleno.android.interfaces.ScreenHost;
import com.talleno.android.service.ServiceCall;
import com.talleno.android.views.BaseFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class MedicineDetailsActivity extends SessionBaseActivity {

    private MedicineDetailsView screen;

    private EpharmacyProduct product;

    /**
     * Kept so onDestroy can cancel the related-products request if it is still running.
     */
    private ServiceCall productCall;
    private ProductAdapter relatedAdapter;
    private LocationHelper lifecycleHelper;
    /**
     * Empty-cart balloon, created on first use and reused on later checkout attempts.
     */
    private Balloon loadingDialog;

    private void loadRelatedProducts() {
        // product must already hold the intent extra, because its generic name is the query; a
        // store address with no value stored in AppPreferences would fail here.
        productCall = createService()
                .getPharmacyService()
                .getProductsByType(product.getGenericName(), "generic", 25, 0, "corp", AppPreferences.getPharmacyStoreAddress().getId());

        productCall.enqueue(new SimpleCallback<>(this,
                this::onRelatedProductsLoaded,
                this::onRelatedProductsFailed));
    }

    private void openProductDetails(EpharmacyProduct product) {
        Intent intent = new Intent(this, MedicineDetailsActivity.class);
        intent.putExtra("com.sehatkahani.app.extra_medicine", product);
        startActivity(intent);
    }

    private void onRelatedProductsLoaded(BaseResponse response) {
        EpharmacyProductListResponse productListResponse = (EpharmacyProductListResponse) response;

        // Products pass through EpharmacyProduct.performPostProcessing before filtering, and the
        // rest of the method works on that processed list.
        List<EpharmacyProduct> products = EpharmacyProduct.performPostProcessing(productListResponse.getEpharmacyProducts());

        if (!products.isEmpty()) {
            List<EpharmacyProduct> filteredProducts = new ArrayList<>();
            for (EpharmacyProduct product : products) {
                // Drops the product already on screen. For example, three results of which one has
                // the current productId leave two suggestions. Objects.equals also treats two null
                // IDs as equal.
                if (!Objects.equals(product.getProductId(), this.product.getProductId())) {
                    filteredProducts.add(product);
                }
            }

            // If nothing remains after filtering, the method falls through to the no-suggestions
            // state, exactly as for an empty response.
            if (!filteredProducts.isEmpty()) {
                screen.showSuggestions();
                relatedAdapter = new ProductAdapter(filteredProducts, ProductAdapterType.HORIZONTAL);
                // The adapter's cart listener opens the tapped product's details instead of adding
                // it to a cart.
                relatedAdapter.setCartListener(product -> openProductDetails(product));
                screen.setSuggestionsAdapter(relatedAdapter);
                return;
            }
        }

        screen.showNoSuggestions();
    }

    private void onRelatedProductsFailed(ErrorResponse response) {
        // A failed load shows the no-suggestions state as well as the error message.
        screen.showNoSuggestions();
        showMessage(response.getMessage());
    }

    private void updateProgress(Integer count) {
        screen.setCartCount(count);
    }

    public EpharmacyProduct getProduct() {
        return product;
    }

    @Override
    protected BaseFragment createView(ScreenHost host) {
        ActivityMedicineBinding binding = ActivityMedicineBinding.inflate(getLayoutInflater());
        return screen = new MedicineDetailsView(host, binding);
    }

    public void proceedToCheckout() {
        // The visible cart badge is used to decide whether the cart holds anything. With no badge,
        // the balloon is anchored under the suggestions view instead of starting checkout.
        if (screen.isCartBadgeVisible())
            startActivity(new Intent(this, PharmacyCheckoutActivity.class));
        else {
            if (loadingDialog == null) {
                loadingDialog = AppUtils.showEmptyCartBalloon(this);
            }
            loadingDialog.showAlignBottom(screen.getSuggestionsView());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The product is read before super.onCreate, so it is available as soon as the base setup
        // begins.
        product = getIntent().getParcelableExtra("com.sehatkahani.app.extra_medicine");

        getWindow().setStatusBarColor(Color.TRANSPARENT);
        getWindow().setNavigationBarColor(Color.WHITE);

        super.onCreate(savedInstanceState);

        lifecycleHelper = new LocationHelper(this);

        loadRelatedProducts();
    }

    @Override
    public void onDestroy() {
        lifecycleHelper.shutdown();
        if (productCall != null) {
            if (productCall.isExecuted())
                productCall.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The helper's callback delivers the count as an Object, so it is cast to Integer before
        // the cart badge is updated.
        lifecycleHelper.runInBackground(count -> updateProgress((Integer) count));
    }
}
