/*
 * Renders e-pharmacy product lists in one RecyclerView adapter. The layout depends on the
 * ProductAdapterType given at construction and on each product's general flag. getItemViewType
 * marks each row 1 or -1, and onCreateViewHolder maps the adapter type and view type to one of
 * four holders: a full product row, a horizontal card, a generic-medicine row or a progress
 * placeholder. onBindViewHolder then dispatches by holder class. Taps are reported through four
 * optional listeners, which are set by setters and checked for null at click time.
 */
package com.tallevan.sehatkahani.adapters;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.RecyclerView;

import com.tallevan.sehatkahani.databinding.EpharmacyMedicineBinding;
import com.tallevan.sehatkahani.databinding.GeneralMedicineBinding;
import com.tallevan.sehatkahani.databinding.ProgressCircularBinding;
import com.tallevan.sehatkahani.databinding.VhMedicineHorizontalBinding;
import com.tallevan.sehatkahani.entities.pharmacy.models.EpharmacyProduct;
import com.tallevan.sehatkahani.entities.pharmacy.types.ProductAdapterType;
import com.tallevan.sehatkahani.utils.AppPreferences;
import com.tallevan.sehatkahani.utils.CircleTransformation;
import com.tallevan.sehatkahani.utils.CurrencyUtils;
import com.sehatkahani.app.R;
import com.squareup.picasso.Picasso;
import com.talleno.android.utilities.StringUtils;

import java.util.List;
import java.util.Locale;
import java.util.Objects;

public class ProductAdapter extends RecyclerView.Adapter {
    /**
     * Each element must be an EpharmacyProduct. Positions index this list directly, and it is not
     * copied.
     */
    private final List products;
    private final ProductAdapterType type;
    /**
     * Read once from AppPreferences, so a language change after construction does not affect this
     * adapter.
     */
    private final boolean urdu;
    /**
     * Only checkout rows read this flag, at bind time. Set it before the rows are bound for the
     * prescription warning to reflect it.
     */
    private boolean rxUploaded;
    private ItemClickListener itemClickListener;
    private ProductActionListener actionListener;
    private CartListener cartListener;
    private QuantityListener quantityListener;

    public ProductAdapter(List products, ProductAdapterType type) {
        this.products = products;
        this.type = type;
        this.urdu = AppPreferences.getLanguage().equals("Urdu");
    }

    public void setRxUploaded(boolean rxUploaded) {
        this.rxUploaded = rxUploaded;
    }

    public void setCartListener(CartListener cartListener) {
        this.cartListener = cartListener;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setActionListener(ProductActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public void setQuantityListener(QuantityListener quantityListener) {
        this.quantityListener = quantityListener;
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    @Override
    public int getItemViewType(int position) {
        // In DETAILS the last row is always -1 without the product being consulted. Other rows are
        // 1 for non-general products and -1 for general ones.
        if (Objects.equals(this.type, ProductAdapterType.DETAILS)
                && (position == products.size() - 1)) {
            return -1;
        }
        return !((EpharmacyProduct) products.get(position)).isGeneral() ? 1 : -1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // PlaceholderViewHolder matches no branch, so placeholder rows receive no data.
        if (holder instanceof ProductViewHolder) {
            ((ProductViewHolder) holder).bind((EpharmacyProduct) products.get(position));
        } else if (holder instanceof ProductCardViewHolder) {
            ((ProductCardViewHolder) holder).bind((EpharmacyProduct) products.get(position));
        } else if (holder instanceof GenericViewHolder) {
            ((GenericViewHolder) holder).bind((EpharmacyProduct) products.get(position));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A PRESCRIPTION list with a branded product (view type 1) and a general one (-1) gets a
        // product row and a generic row. The same list in ORDER gets a product row and a progress
        // placeholder. DETAILS ignores the view type and always builds product rows, and any type
        // not listed builds horizontal cards.
        switch (type) {
            case PRESCRIPTION: {
                if (viewType == 1) {
                    return createProductHolder(parent, this.type);
                }
                return createGenericHolder(parent);
            }
            case CHECKOUT:
            case ORDER:
            case BRAND_SELECTION: {
                if (viewType == 1) {
                    return createProductHolder(parent, this.type);
                }
                return createPlaceholderHolder(parent);
            }
            case DETAILS: {
                return createProductHolder(parent, this.type);
            }
            default: {
                return createCardHolder(parent);
            }
        }
    }

    private ProductViewHolder createProductHolder(ViewGroup parent, ProductAdapterType type) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        EpharmacyMedicineBinding binding = EpharmacyMedicineBinding.inflate(inflater, parent, false);
        // The holder keeps the adapter type, because bind chooses prices, visibility and click
        // wiring from it.
        return new ProductViewHolder(binding, type);
    }

    private ProductCardViewHolder createCardHolder(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        VhMedicineHorizontalBinding binding = VhMedicineHorizontalBinding.inflate(inflater, parent, false);
        return new ProductCardViewHolder(binding);
    }

    private GenericViewHolder createGenericHolder(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        GeneralMedicineBinding binding = GeneralMedicineBinding.inflate(inflater, parent, false);
        return new GenericViewHolder(binding);
    }

    private PlaceholderViewHolder createPlaceholderHolder(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        ProgressCircularBinding binding = ProgressCircularBinding.inflate(inflater, parent, false);
        return new PlaceholderViewHolder(binding);
    }

    class ProductViewHolder extends RecyclerView.ViewHolder {
        private final EpharmacyMedicineBinding binding;
        private final ProductAdapterType type;

        public ProductViewHolder(EpharmacyMedicineBinding binding, ProductAdapterType type) {
            super(binding.getRoot());
            this.binding = binding;
            this.type = type;
        }

        private boolean isBrandSelection(ProductAdapterType type) {
            return ProductAdapterType.BRAND_SELECTION.equals(type);
        }

        private boolean isCheckout(ProductAdapterType type) {
            return ProductAdapterType.CHECKOUT.equals(type);
        }

        private boolean isDetails(ProductAdapterType type) {
            return ProductAdapterType.DETAILS.equals(type);
        }

        private boolean isOrder(ProductAdapterType type) {
            return ProductAdapterType.ORDER.equals(type);
        }

        /**
         * The position is read at tap time rather than bind time, so it reflects any moves since
         * the row was bound.
         */
        private void onProductClick(EpharmacyProduct product, View view) {
            if (itemClickListener != null)
                itemClickListener.onItemClick(product, getBindingAdapterPosition());
        }

        private void onRemoveClick(EpharmacyProduct product, View view) {
            if (actionListener != null)
                actionListener.onDecrement(product);
        }

        private void onIncrementClick(EpharmacyProduct product, View view) {
            if (actionListener != null)
                actionListener.onIncrement(product);
        }

        private void onAddToCartClick(EpharmacyProduct product, View view) {
            // On Button Click
            if (cartListener != null)
                cartListener.onAddToCart(product);
        }

        private void onCartClick(EpharmacyProduct product, View view) {
            if (cartListener != null)
                cartListener.onAddToCart(product);
        }

        public void bind(EpharmacyProduct product) {

            // The rotation mirrors the update icon and type strip for Urdu. It is never undone,
            // which holds because urdu is fixed for the adapter's lifetime.
            if (urdu) {
                binding.imgUpdateItem.setRotationY(180);
                binding.layoutMedicineType.setRotationY(180);
            }

            // A blank URL falls back to the pill drawable. Picasso also shows that drawable while
            // the image loads.
            if (!StringUtils.isBlank(product.getImageUrl())) {
                Picasso.get()
                        .load(product.getImageUrl())
                        .placeholder(R.drawable.ic_pills_medicine)
                        .into(binding.imgMedicine);
            } else {
                binding.imgMedicine.setImageResource(R.drawable.ic_pills_medicine);
            }

            // For example, the name X, weight 500, weight type mg and category Tablet give "X 500
            // mg Tablet".
            String name = product.getName() +
                    " " +
                    product.getWeight() +
                    " " +
                    product.getWeightType() +
                    " " +
                    product.getCategory();
            SpannableStringBuilder text = new SpannableStringBuilder(name);
            int flag = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;
            // The bold span covers only the name part. The formula appended next stays normal
            // because an exclusive-exclusive span does not grow over text added at its end.
            text.setSpan(new StyleSpan(Typeface.BOLD), 0, name.length(), flag);
            // The medicine_formula resource is a format pattern with one slot, which receives the
            // generic name.
            String medicineFormula = String.format(
                    Locale.getDefault(),
                    itemView.getContext().getString(R.string.medicine_formula),
                    product.getGenericName());
            text.append(" ").append(medicineFormula);

            binding.txtMedicineTitle.setText(text);
            binding.txtMedicineCompany.setText(product.getManufacturer());
            binding.txtMedicineType.setText(product.isRx() ? "RX" : "OTC");
            binding.layoutMedicineType.setBackgroundResource(
                    product.isRx() ? R.drawable.medicine_strip_accent : R.drawable.medicine_strip_primary);
            // The label reads "Per " followed by the product's minimum order level type. It is
            // hidden below for details and checkout rows.
            binding.txtPriceOrderLevel.setText(TextUtils.concat("Per ", product.findMinOrderLevelType()));

            double price = 0.0;
            double discountedPrice = 0.0;

            // Details and checkout show the price of the ordered units
            if (isDetails(this.type) || isCheckout(this.type)) {
                binding.txtPriceOrderLevel.setVisibility(View.GONE);
                price = product.getPriceForOrderedUnits();
                discountedPrice = product.getDiscountedPriceForOrderedUnits();
            } else {
                // Other pages show the price of the minimum order quantity.
                price = product.getMinOrderPrice();
                discountedPrice = product.getMinOrderDiscountedPrice();
            }

            // Set Price On txtMedicinePrice & txtMedicineDiscountedPrice TextView field
            if (product.hasDiscount()) {
                binding.txtMedicinePrice.setVisibility(View.VISIBLE);
                binding.dividerMedicinePrice.setVisibility(View.VISIBLE);
                // With a discount, the original price is shown beside the discounted one,
                // separated by a divider. Without one, the plain price goes into the
                // discounted-price field and the other price view and divider are hidden.
                binding.txtMedicinePrice.setText(CurrencyUtils.formatCurrency(price));
                binding.txtMedicineDiscountedPrice.setText(CurrencyUtils.formatCurrency(discountedPrice));
            } else {
                binding.txtMedicinePrice.setVisibility(View.GONE);
                binding.dividerMedicinePrice.setVisibility(View.GONE);
                binding.txtMedicineDiscountedPrice.setText(CurrencyUtils.formatCurrency(price));
            }

            // Layout visibility on specific Page
            if (isBrandSelection(this.type)) {

                // Only brand selection makes the whole card clickable, reporting the product and
                // its current adapter position to itemClickListener.
                binding.cardItem.setOnClickListener(v -> onProductClick(product, v));

            } else if (isDetails(this.type)) {

                // Details rows only show the ordered quantity; no click handlers are set on them.
                binding.txtMedicineQuantity.setVisibility(View.VISIBLE);
                // On Product Details Layout setting Ordered Quantity
                binding.txtMedicineQuantity.setText(product.getOrderedQuantity());

            } else if (isCheckout(this.type)) {

                // Checkout hides the RX/OTC strip and shows the two quantity icons and the ordered
                // quantity.
                binding.txtMedicineType.setVisibility(View.GONE);
                binding.layoutMedicineType.setVisibility(View.GONE);
                binding.imgRemoveItem.setVisibility(View.VISIBLE);
                binding.imgUpdateItem.setVisibility(View.VISIBLE);

                // On Checkout Layout setting Ordered Quantity
                binding.txtMedicineQuantity.setVisibility(View.VISIBLE);
                binding.txtMedicineQuantity.setText(product.getOrderedQuantity());

                binding.imgUpdateItem.setOnClickListener((v) -> onRemoveClick(product, v));
                binding.imgRemoveItem.setOnClickListener((v) -> onIncrementClick(product, v));

                // The warning shows only for Rx products while no prescription is uploaded. The
                // else branch clears it on recycled rows.
                if (product.isRx() && !rxUploaded) {
                    binding.txtPrescriptionRequiredMedicine.setVisibility(View.VISIBLE);
                } else {
                    binding.txtPrescriptionRequiredMedicine.setVisibility(View.GONE);
                }

            } else if (isOrder(this.type)) {

                binding.btnAddMedicineCart.setVisibility(View.VISIBLE);
                // A product counts as in the cart only with non-zero ordered units and a non-zero
                // id. For example, 2 ordered units with id 0 are treated as not in the cart.
                boolean inCart = (product.getOrderedUnits() != 0 && product.getId() != 0);
                // The stock must cover at least one minimum order. For example, a total stock of 5
                // with a minimum of 10 units gives the grey out-of-stock button.
                boolean inStock = product.getTotalStock() >= product.getMinOrderUnits();

                if (inCart) {

                    binding.btnAddMedicineCart.setBackgroundTintList(
                            AppCompatResources.getColorStateList(itemView.getContext(), R.color.colorAccent));
                    // The added state uses the accent tint and shows the ordered quantity. The
                    // else branch hides the quantity again for recycled rows.
                    binding.btnAddMedicineCart.setText(R.string.added_to_cart);
                    // On Product Order Layout setting Total Ordered Quantity
                    binding.txtMedicineQuantity.setVisibility(View.VISIBLE);
                    binding.txtMedicineQuantity.setText(product.getOrderedQuantity());

                } else {
                    binding.btnAddMedicineCart.setBackgroundTintList(AppCompatResources.getColorStateList(
                            itemView.getContext(),
                            inStock ? R.color.colorPrimary : R.color.dark_gray));
                    binding.btnAddMedicineCart.setText(inStock ? R.string.add_cart : R.string.out_of_stock);
                    binding.txtMedicineQuantity.setVisibility(View.GONE);
                }

                // Both the button and the whole row report onAddToCart whatever the cart or stock
                // state, so the listener has to decide what a tap means.
                binding.btnAddMedicineCart.setOnClickListener((v) -> onAddToCartClick(product, v));
                itemView.setOnClickListener((v) -> onCartClick(product, v));
            }
        }
    }

    class ProductCardViewHolder extends RecyclerView.ViewHolder {
        private final VhMedicineHorizontalBinding binding;

        public ProductCardViewHolder(VhMedicineHorizontalBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        private void onAddToCartClick(EpharmacyProduct product, View view) {
            if (cartListener != null) {
                cartListener.onAddToCart(product);
            }
        }

        public void bind(EpharmacyProduct product) {
            // Card rows use minimum-order prices, with the same discount layout as the product
            // row: the original price and divider appear only when there is a discount.
            if (product.hasDiscount()) {
                binding.txtMedicinePrice.setVisibility(View.VISIBLE);
                binding.divider.setVisibility(View.VISIBLE);
                binding.txtMedicinePrice.setText(CurrencyUtils.formatCurrency(product.getMinOrderPrice()));
                binding.txtMedicineDiscountedPrice.setText((CurrencyUtils.formatCurrency(product.getMinOrderDiscountedPrice())));
            } else {
                binding.txtMedicinePrice.setVisibility(View.GONE);
                binding.divider.setVisibility(View.GONE);
                binding.txtMedicineDiscountedPrice.setText((CurrencyUtils.formatCurrency(product.getMinOrderPrice())));
            }
            binding.txtMedicineTitle.setText(product.getName());
            binding.txtMedicineFormula.setText(product.getGenericName());
            binding.btnAddMedicineCart.setOnClickListener((v) -> onAddToCartClick(product, v));

            if (!StringUtils.isBlank(product.getImageUrl())) {
                // Card images are cropped to a circle by CircleTransformation. Without a URL, the
                // pill drawable is shown uncropped.
                Picasso.get()
                        .load(product.getImageUrl())
                        .placeholder(R.drawable.ic_pills_medicine)
                        .transform(new CircleTransformation())
                        .into(binding.imgMedicine);
            } else {
                binding.imgMedicine.setImageResource(R.drawable.ic_pills_medicine);
            }
        }
    }

    class GenericViewHolder extends RecyclerView.ViewHolder {
        private final GeneralMedicineBinding binding;

        public GenericViewHolder(GeneralMedicineBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        /**
         * Only the generic name and the int from getBindingAdapterPosition() reach the listener, not the product itself.
         */
        private void onGenericClick(EpharmacyProduct product, View view) {
            // On Button Layout Click
            if (quantityListener != null)
                quantityListener.onGenericSelected(product.getGenericName(), getBindingAdapterPosition());
        }

        /**
         * Reports onRemove to quantityListener.
         */
        private void onDeleteClick(View view) {
            // On imgDeleteMedicineGeneral Layout Click
            if (quantityListener != null)
                quantityListener.onRemove(getBindingAdapterPosition());
        }

        public void bind(EpharmacyProduct product) {

            if (urdu) {
                binding.layoutMedicineType.setRotationY(180);
            }

            // The title is the generic name, weight and weight type, for example "paracetamol 500
            // mg". The category goes in the package line below.
            String medicineFormula = product.getGenericName() +
                    " " +
                    product.getWeight() +
                    " " +
                    product.getWeightType();
            binding.txtGeneralMedicineTitle.setText(medicineFormula);
            binding.txtGeneralMedicineType.setText(product.isRx() ? "RX" : "OTC");
            binding.layoutMedicineType.setBackgroundResource(
                    product.isRx() ? R.drawable.medicine_strip_accent : R.drawable.medicine_strip_primary);
            binding.txtGeneralMedicinePackage.setText(product.getCategory());

            binding.btnGeneralMedicineSelectBrand.setOnClickListener((v) -> onGenericClick(product, v));
            // Deletion reports only the position, so the listener has to map it back to a product
            // itself.
            binding.imgDeleteMedicineGeneral.setOnClickListener(this::onDeleteClick);
        }
    }

    /**
     * A progress row with no bound data, used for -1 rows in checkout, order and brand selection
     * lists.
     */
    static class PlaceholderViewHolder extends RecyclerView.ViewHolder {
        public PlaceholderViewHolder(ProgressCircularBinding binding) {
            super(binding.getRoot());
        }
    }

    public interface ItemClickListener {
        /**
         * The position comes from getBindingAdapterPosition. It can be RecyclerView.NO_POSITION if
         * the row is being removed when it is tapped.
         */
        void onItemClick(EpharmacyProduct product, int position);
    }

    /**
     * Checkout quantity icons report through these two methods.
     */
    public interface ProductActionListener {
        void onIncrement(EpharmacyProduct product);

        void onDecrement(EpharmacyProduct product);
    }

    public interface CartListener {
        void onAddToCart(EpharmacyProduct product);
    }

    public interface QuantityListener {
        /**
         * Only generic rows call this, and those rows are built only in PRESCRIPTION lists.
         */
        void onRemove(int position);

        void onGenericSelected(String genericName, int position);
    }
}
