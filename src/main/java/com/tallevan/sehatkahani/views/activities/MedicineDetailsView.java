/*
 * Shows one pharmacy product from the host activity on a detail screen and adds it to, or updates
 * it in, the local database when the user confirms. initViews reads the product and fills the
 * name, image and size options, and setupListeners wires the tabs, spinner, app bar and buttons.
 * Choosing a size sets the quantity counter's bounds from stock and order limits. Both a size
 * change and a count change recompute the prices through updatePriceViews. The host pushes in the
 * cart count and the suggestions through the public methods, and the cart badge's visibility later
 * decides whether checkout first asks to clear the cart.
 */
package com.tallevan.sehatkahani.views.activities;

import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.view.WindowCompat;
import androidx.palette.graphics.Palette;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewbinding.ViewBinding;

import com.tallevan.sehatkahani.activities.MedicineDetailsActivity;
import com.tallevan.sehatkahani.adapters.ProductAdapter;
import com.tallevan.sehatkahani.components.Counter;
import com.tallevan.sehatkahani.databinding.ActivityMedicineBinding;
import com.tallevan.sehatkahani.dialogs.ClearCartDialog;
import com.tallevan.sehatkahani.entities.pharmacy.models.EpharmacyProduct;
import com.tallevan.sehatkahani.entities.pharmacy.types.EpharmacyOrderType;
import com.tallevan.sehatkahani.room.LocalDatabase;
import com.tallevan.sehatkahani.utils.AppPreferences;
import com.tallevan.sehatkahani.utils.AppUtils;
import com.tallevan.sehatkahani.utils.CurrencyUtils;
import com.tallevan.sehatkahani.views.BaseScreenView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.sehatkahani.app.R;
import com.skydoves.balloon.Balloon;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.talleno.android.interfaces.ScreenHost;
import com.talleno.android.utilities.StringUtils;

import java.util.Locale;
import java.util.Objects;

/**
 * Serves as both Counter listeners; setupSizeOptions registers this instance for both callbacks in
 * a single setListeners call.
 */
public class MedicineDetailsView extends BaseScreenView implements Counter.InsufficientStockListener, Counter.CountChangeListener {
    private final MedicineDetailsActivity activity;
    private EpharmacyProduct product;
    private final ActivityMedicineBinding binding;
    /**
     * True when the product already has a non-zero id. It selects update over save in submitOrder,
     * the edit icon in initViews and the extra mirroring in onLanguageChanged.
     */
    private boolean isEdit;
    private LocalDatabase database;
    /**
     * Set from the image in updateMedicineImage and reused to tint the back icon whenever the app
     * bar returns to fully expanded.
     */
    private int dominantColor;
    /**
     * Written only by the spinner's selection callback and read by submitOrder to record which
     * size the quantity belongs to.
     */
    private String selectedSize;
    /**
     * Built on the first insufficient-stock report and reused for every later one.
     */
    private Balloon tooltipBalloon;

    public MedicineDetailsView(ScreenHost host, ViewBinding binding) {
        super(host, binding);
        activity = (MedicineDetailsActivity) host;
        this.binding = (ActivityMedicineBinding) binding;
    }

    /**
     * Records the counter's quantity against the selected size before persisting, so the stored
     * product carries the chosen amount. It marks the pharmacy order type as manual and saves a
     * timestamp, then closes the screen.
     */
    private void submitOrder() {
        AppPreferences.setPharmacyOrderType(EpharmacyOrderType.MANUAL);
        AppPreferences.saveUpdateTimestamp();
        product.setOrderedQuantity(selectedSize, binding.quantityCounter.getCount());
        // A new product is saved, while a product opened for editing is updated through the
        // database's async update call.
        if (!isEdit) database.saveProduct(product);
        else database.updateProductAsync(product);
        activity.finish();
    }

    /**
     * Takes the vibrant swatch and falls back to the dominant swatch, then to black. Black is also
     * the "no swatch" default, so a vibrant colour that is exactly black also falls through to the
     * dominant colour.
     */
    private int extractDominantColor(Bitmap bitmap) {
        Palette palette = Palette.from(bitmap).generate();
        int color = palette.getVibrantColor(Color.BLACK);
        if (color == Color.BLACK) {
            return palette.getDominantColor(Color.BLACK);
        } else {
            return color;
        }
    }

    /**
     * Blank tab content is replaced by the localized "not available" text, so a tab never shows an
     * empty body.
     */
    private String textOrNotAvailable(String text) {
        return StringUtils.isBlank(text) ? activity.getString(R.string.not_available) : text;
    }

    private void onDescriptionClick(View v) {
        binding.txtMedicineInformation.toggle();
    }

    /**
     * Bound to labCart in setupListeners and sends the user to checkout through the host, not
     * back.
     */
    private void onBackClick(View v) {
        activity.proceedToCheckout();
    }

    private void onCloseClick(View v) {
        activity.onBackPressed();
    }

    /**
     * Callback from ClearCartDialog; a declined dialog leaves the cart and the screen unchanged.
     */
    private void onCartClearConfirmed(boolean confirmed) {
        if (confirmed)
            submitOrder();
    }

    /**
     * A stored pharmacy transaction id other than -1 means a payment is pending, so adding is
     * refused with a toast. Otherwise, when the stored order type is not manual and the cart badge
     * is showing, the user must confirm clearing the cart first. Example: order type is non-manual
     * and the badge shows 3, so the dialog opens; with the badge hidden, the order is submitted
     * directly.
     */
    private void onCheckoutClick(View v) {
        if (AppPreferences.getPharmacyTransactionId() != -1L) {
            showShortToast(getString(R.string.complete_payment));
            return;
        }
        boolean shouldClearCart = isCartBadgeVisible();
        if (AppPreferences.getPharmacyOrderType() != EpharmacyOrderType.MANUAL.id && shouldClearCart) {
            new ClearCartDialog(this::onCartClearConfirmed, null)
                    .show(activity.getSupportFragmentManager(), "cart_clear_dialog");
        } else submitOrder();
    }

    /**
     * Acts only at the two extremes of the scroll. Intermediate offsets keep whatever state was
     * last applied. Collapsed means the absolute offset equals the total scroll range, for example
     * -420 with a range of 420. Expanded means an offset of exactly 0.
     */
    private void onAppBarOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        ColorStateList iconTintList = AppCompatResources.getColorStateList(activity, R.color.white);
        ColorStateList primaryIconTint = AppCompatResources.getColorStateList(activity, R.color.colorPrimary);
        if (Math.abs(verticalOffset) == appBarLayout.getTotalScrollRange()) {
            // Collapsed
            binding.txtTitle.setVisibility(View.VISIBLE);
            // When collapsed, the title and thumbnail appear on a light bar, so the icons turn
            // dark and the status bar is switched to light appearance (dark status icons).
            binding.showCart.setImageTintList(primaryIconTint);
            binding.imgMedicineThumbnail.setVisibility(View.VISIBLE);
            binding.imgBack.setImageTintList(ColorStateList.valueOf(Color.BLACK));
            binding.imgBack.setBackgroundTintList(AppCompatResources.getColorStateList(activity, R.color.requestBackgroundColor));
            WindowCompat.getInsetsController(activity.getWindow(), activity.getWindow().getDecorView())
                    .setAppearanceLightStatusBars(true);
        } else if (verticalOffset == 0) {
            // Expanded
            binding.txtTitle.setVisibility(View.GONE);
            binding.showCart.setImageTintList(iconTintList);
            binding.imgMedicineThumbnail.setVisibility(View.GONE);
            // When expanded, the back icon takes the image's accent colour on a white circle over
            // the coloured header, and the status bar icons go light again.
            binding.imgBack.setImageTintList(ColorStateList.valueOf(dominantColor));
            binding.imgBack.setBackgroundTintList(ColorStateList.valueOf(Color.WHITE));
            WindowCompat.getInsetsController(activity.getWindow(), activity.getWindow().getDecorView())
                    .setAppearanceLightStatusBars(false);
        }
    }

    /**
     * Both gradient stops are the same colour, so the drawable renders as a solid fill of that
     * colour.
     */
    private GradientDrawable createGradientDrawable(int dominantColor) {
        GradientDrawable gd = new GradientDrawable();
        int[] colors = {dominantColor, dominantColor};
        gd.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
        gd.setColors(colors);
        return gd;
    }

    /**
     * Called after Picasso succeeds, or directly when there is no image URL. It casts the cover's
     * current drawable to BitmapDrawable, mirrors it into the collapsed-bar thumbnail and derives
     * the accent colour from its bitmap.
     */
    private void updateMedicineImage() {
        BitmapDrawable drawable = (BitmapDrawable) binding.imgMedicineCover.getDrawable();
        binding.imgMedicineThumbnail.setImageDrawable(drawable);
        dominantColor = extractDominantColor(drawable.getBitmap());
        binding.imgVibrantColor.setImageDrawable(createGradientDrawable(dominantColor));
        binding.imgBack.setImageTintList(ColorStateList.valueOf(dominantColor));
    }

    /**
     * Prices come from the product for the given size and count. Without a discount, the
     * strike-through field and divider are hidden but keep their space. With a discount, the full
     * price moves to the original-price field and the discounted price takes the main field.
     */
    private void updatePriceViews(String size, int count) {
        if (!product.hasDiscount()) {
            binding.txtOriginalPrice.setVisibility(View.INVISIBLE);
            binding.divider5.setVisibility(View.INVISIBLE);
            binding.txtPrice.setText(CurrencyUtils.formatCurrency(product.getPriceForType(size, count)));
        } else {
            binding.txtOriginalPrice.setText(CurrencyUtils.formatCurrency(product.getPriceForType(size, count)));
            binding.txtPrice.setText(CurrencyUtils.formatCurrency(product.getDiscountedPriceForType(size, count)));
        }
    }

    /**
     * Unit products show a single category-per-pack line and hide the tablets line. Other products
     * show both the strips-per-packet and tablets-per-strip lines. The spinner lists whatever
     * sizes product.calculateSizes returns.
     */
    private void setupSizeOptions() {
        if (product.isUnitProduct()) {
            binding.txtStripsInPackets.setText(product.getCategoryInPacks(activity));
            binding.txtTabletsInStrip.setVisibility(View.GONE);
        } else {
            binding.txtStripsInPackets.setText(product.getStripsInPacket(activity));
            binding.txtTabletsInStrip.setText(product.getTabletsInStrip(activity));
        }
        binding.txtMinOrder.setText(activity.getString(R.string.min_order_size, product.getMinOrder()));
        binding.txtMaxOrder.setText(activity.getString(R.string.max_order_size, product.getMaxOrder()));
        String[] sizes = product.calculateSizes();
        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, sizes);
        binding.spinnerMedicineStripPack.setAdapter(spinnerAdapter);

        binding.quantityCounter.setListeners(this, this);
    }

    /**
     * Flips the back, cart and, in edit mode only, the edit icons so they point the right way for
     * the new language's layout direction.
     */
    @Override
    protected void onLanguageChanged() {
        binding.imgBack.setRotation(180f);
        binding.showCart.setRotationY(180f);
        if (isEdit)
            binding.btnUpdateMedicineDetails.setRotationY(180f);
    }

    @Override
    protected int getLayoutId() {
        // No layout resource id is given; the views come from the binding passed to the
        // constructor.
        return -1;
    }

    @Override
    protected void initViews() {
        database = LocalDatabase.getInstance(activity.getApplicationContext());
        product = activity.getProduct();
        // An id of 0 marks a product not yet stored locally.
        isEdit = product.getId() != 0;
        // Stock below the minimum order units hides the action button entirely and shows the
        // out-of-stock label instead, whether or not the product is being edited.
        if (product.getTotalStock() < product.getMinOrderUnits()) {
            binding.btnUpdateMedicineDetails.setVisibility(View.GONE);
            binding.txtOutOfStockLabel.setVisibility(View.VISIBLE);
        } else if (isEdit) {
            binding.btnUpdateMedicineDetails.setImageResource(R.drawable.ic_round_edit_24);
        }
        binding.txtCompanyName.setText(product.getManufacturer());
        // The name, weight, weight type and category are joined with spaces and bolded as one
        // span. The generic formula is appended after that span, so it stays regular weight.
        String name = product.getName()+" "+product.getWeight()+" "+product.getWeightType()+" "+product.getCategory();
        SpannableStringBuilder nameBuilder = new SpannableStringBuilder(name);
        nameBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        nameBuilder.append(" ").append(String.format(Locale.getDefault(), activity.getString(R.string.medicine_formula),
                product.getGenericName()));
        binding.txtMedicineName.setText(nameBuilder);

        // On an image load error the placeholder stays and no colour is extracted, so
        // dominantColor keeps its default of 0 until some later extraction.
        if (!StringUtils.isBlank(product.getImageUrl()))
            Picasso.get()
                    .load(product.getImageUrl())
                    .placeholder(R.drawable.ic_pills_medicine)
                    .into(binding.imgMedicineCover, new Callback() {
                        @Override
                        public void onError(Exception e) {

                        }

                        @Override
                        public void onSuccess() {
                            updateMedicineImage();
                        }
                    });
        else updateMedicineImage();
        setupSizeOptions();
        // Keeps layout changes inside this constraint layout, such as the description expanding,
        // from animating its ancestor views as well.
        binding.constraintMedicineBasic.getLayoutTransition().setAnimateParentHierarchy(false);
        binding.txtMedicineInformation.setText(product.getDescription());
    }

    @Override
    protected void setupListeners() {
        binding.txtMedicineInformation.setOnClickListener(this::onDescriptionClick);
        binding.tabLayout2.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            // Matches the tab by its visible label against the localized tab titles. A label that
            // matches none of the four leaves the description unchanged.
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                String medicineDescription = activity.getString(R.string.medicine_description);
                String medicineIndication = activity.getString(R.string.medicine_indication);
                String medicineSideEffects = activity.getString(R.string.medicine_side_effects);
                String medicinePrecautions = activity.getString(R.string.medicine_precautions);

                String selectedText = tab.getText().toString();

                if (Objects.equals(selectedText, medicineDescription)) {
                    binding.txtMedicineInformation.setFullText(textOrNotAvailable(product.getDescription()));
                } else if (Objects.equals(selectedText, medicineIndication)) {
                    binding.txtMedicineInformation.setFullText(textOrNotAvailable(product.getIndication()));
                } else if (Objects.equals(selectedText, medicineSideEffects)) {
                    binding.txtMedicineInformation.setFullText(textOrNotAvailable(product.getSideEffects()));
                } else if (Objects.equals(selectedText, medicinePrecautions)) {
                    binding.txtMedicineInformation.setFullText(textOrNotAvailable(product.getPrecautions()));
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }
        });
        binding.labCart.setOnClickListener(this::onBackClick);
        binding.imgBack.setOnClickListener(this::onCloseClick);
        binding.spinnerMedicineStripPack.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Stored so that submitOrder knows which size the counter's quantity refers to.
                selectedSize = parent.getItemAtPosition(position).toString();
                int remainingInventory = product.getStockBySize(selectedSize);
                int maxOrderAmount = product.getMaxOrderAmountBySize(selectedSize);
                // Calculate min order size
                int minOrderAmount;
                // The product's minimum order amount applies only to the size matching its minimum
                // order level. Every other size starts at 1.
                if (Objects.equals(selectedSize, product.findOrderLevel(product.getMinOrderLevelType()))) {
                    minOrderAmount = product.getMinOrderAmount();
                } else {
                    minOrderAmount = 1;
                }
                // Limit counter range to the available stock
                if (remainingInventory == 0 || remainingInventory < minOrderAmount) {
                    remainingInventory = 0;
                    minOrderAmount = 0;
                    binding.quantityCounter.setInventoryInsufficient(true);
                } else if (remainingInventory < maxOrderAmount) {
                    binding.quantityCounter.setInventoryInsufficient(true);
                } else {
                    binding.quantityCounter.setInventoryInsufficient(false);
                    remainingInventory = maxOrderAmount;
                }
                binding.quantityCounter.setMax(remainingInventory);
                binding.quantityCounter.setMin(minOrderAmount);
                // Reprices immediately with the counter's current count, so the size change is
                // reflected without waiting for a count change.
                updatePriceViews(selectedSize, binding.quantityCounter.getCount());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        binding.btnUpdateMedicineDetails.setOnClickListener(this::onCheckoutClick);
        binding.appBarLayout.addOnOffsetChangedListener(this::onAppBarOffsetChanged);
    }

    /**
     * Suggestions scroll horizontally; fixed size tells the RecyclerView that item changes do not
     * resize the list itself.
     */
    public void setSuggestionsAdapter(ProductAdapter suggestionsAdapter) {
        binding.listMedicineSuggestions.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        binding.listMedicineSuggestions.setHasFixedSize(true);
        binding.listMedicineSuggestions.setAdapter(suggestionsAdapter);
    }

    public void showSuggestions() {
        binding.txtSuggestionsLabel.setText(R.string.suggestions);
        binding.progressBarSuggestions.setVisibility(View.GONE);
        binding.listMedicineSuggestions.setVisibility(View.VISIBLE);
    }

    /**
     * Hides only the spinner; the list stays in whatever visibility it already had.
     */
    public void showNoSuggestions() {
        binding.txtSuggestionsLabel.setText(R.string.no_suggestions_available);
        binding.progressBarSuggestions.setVisibility(View.GONE);
    }

    @Override
    public void onInsufficientStock(View coordinator) {
        if (tooltipBalloon == null)
            tooltipBalloon = AppUtils.showOutOfStockBalloon(activity);
        tooltipBalloon.showAlignTop(coordinator);
    }

    /**
     * Returns the cart area view, labCart, which is also the view that opens checkout.
     */
    public View getSuggestionsView() {
        return binding.labCart;
    }

    /**
     * Counts of 0 or less hide the badge as INVISIBLE, so it keeps its space. onCheckoutClick
     * reads this visibility as "cart has items".
     */
    public void setCartCount(Integer cartCount) {
        if (cartCount > 0) {
            binding.cartBadge.setText(String.valueOf(cartCount));
            binding.cartBadge.setVisibility(View.VISIBLE);
        } else {
            binding.cartBadge.setVisibility(View.INVISIBLE);
        }
    }

    public boolean isCartBadgeVisible() {
        return binding.cartBadge.getVisibility() == View.VISIBLE;
    }

    /**
     * Reads the size from the spinner's current item rather than selectedSize, so it relies on the
     * spinner having an item selected.
     */
    @Override
    public void onCountChanged(int count) {
        updatePriceViews(binding.spinnerMedicineStripPack.getSelectedItem().toString(), count);
    }
}
