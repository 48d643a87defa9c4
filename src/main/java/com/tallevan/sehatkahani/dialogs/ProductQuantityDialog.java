/*
 * Bottom sheet for choosing a pack size and quantity of a product before confirming an order. The
 * product comes from the arguments set by setProduct. onCreateView reads it, fills the labels,
 * loads the size spinner from calculateSizes and wires the quantity counter. Choosing a size
 * recomputes the counter's minimum and maximum from stock and order limits and refreshes the
 * prices. Counter changes also refresh prices, and counter reports of low stock show a tooltip
 * balloon. Confirming writes the chosen size and count into the product and passes it to the
 * listener. The listener comes from the constructor or, failing that, from the host activity in
 * onAttach.
 */
package com.tallevan.sehatkahani.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.tallevan.sehatkahani.components.Counter;
import com.tallevan.sehatkahani.databinding.BottomSheetMedicineUpdateBinding;
import com.tallevan.sehatkahani.entities.pharmacy.models.EpharmacyProduct;
import com.tallevan.sehatkahani.utils.AppPreferences;
import com.tallevan.sehatkahani.utils.AppUtils;
import com.tallevan.sehatkahani.utils.CurrencyUtils;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.sehatkahani.app.R;
import com.skydoves.balloon.Balloon;

import java.util.Objects;

public class ProductQuantityDialog extends BottomSheetDialogFragment implements Counter.InsufficientStockListener, Counter.CountChangeListener {

    private OrderConfirmListener listener;
    private BottomSheetMedicineUpdateBinding binding;
    private EpharmacyProduct product;
    /**
     * Created on the first insufficient-stock report and reused for every later one.
     */
    private Balloon tooltipBalloon;
    /**
     * Set only by a spinner selection and read when the order is confirmed.
     */
    private String selectedSize;

    public ProductQuantityDialog() {
    }

    public ProductQuantityDialog(OrderConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A sheet that the fragment manager makes anew reports to its activity.
        if (listener == null && context instanceof OrderConfirmListener) {
            listener = (OrderConfirmListener) context;
        }
    }

    private void setupListeners() {
        binding.spinnerStripPack.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selectedSize = parent.getItemAtPosition(position).toString();

                int stockInSize = product.getStockBySize(selectedSize);
                int maxOrderInSize = product.getMaxOrderAmountBySize(selectedSize);
                // The product's minimum order applies only to the size matching its minimum order
                // level; every other size has a minimum of 1.
                int minOrderInSize = Objects.equals(selectedSize, product.findOrderLevel(product.getMinOrderLevelType())) ? product.getMinOrderAmount() : 1;

                // Bound the counter by the stock available for the chosen size
                if (stockInSize == 0 || stockInSize < minOrderInSize) {
                    stockInSize = 0;
                    minOrderInSize = 0;

                    binding.quantityCounter.setInventoryInsufficient(true);
                } else if (stockInSize < maxOrderInSize) {
                    binding.quantityCounter.setInventoryInsufficient(true);
                } else {
                    binding.quantityCounter.setInventoryInsufficient(false);
                    stockInSize = maxOrderInSize;
                }

                binding.quantityCounter.setMax(stockInSize);
                binding.quantityCounter.setMin(minOrderInSize);

                // Uses the counter's count after the new bounds have been applied.
                updatePriceLabels(selectedSize, binding.quantityCounter.getCount());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        binding.btnUpdateMedicineDetails.setOnClickListener(this::onConfirmButtonClicked);
    }

    private void updatePriceLabels(String selectedSize, int quantity) {
        // With a discount, both the original and the discounted price are shown. Without one, the
        // original price and divider are made INVISIBLE, keeping their space, and the plain price
        // is shown.
        if (product.hasDiscount()) {
            binding.txtOriginalPrice.setText(CurrencyUtils.formatCurrency(product.getPriceForType(selectedSize, quantity)));
            binding.txtPrice.setText(CurrencyUtils.formatCurrency(product.getDiscountedPriceForType(selectedSize, quantity)));
        } else {
            binding.txtOriginalPrice.setVisibility(View.INVISIBLE);
            binding.divider.setVisibility(View.INVISIBLE);
            binding.txtPrice.setText(CurrencyUtils.formatCurrency(product.getPriceForType(selectedSize, quantity)));
        }
    }

    private void onConfirmButtonClicked(View view) {
        confirmOrder();
    }

    private void confirmOrder() {
        // The quantity is stored on the product even when there is no listener; the sheet closes
        // only when a listener receives it.
        product.setOrderedQuantity(selectedSize, binding.quantityCounter.getCount());

        if (listener != null) {
            listener.onProductConfirmed(product);

            dismiss();
        }
    }

    private void setupViews() {
        // For Urdu the confirm button is mirrored horizontally to match right-to-left reading.
        if (AppPreferences.getLanguage().equals("Urdu")) {
            binding.btnUpdateMedicineDetails.setRotationY(180.0f);
        }

        // Unit products show a single category line and hide the tablets-per-strip line.
        if (product.isUnitProduct()) {
            binding.txtStripsInPackets.setText(product.getCategoryInPacks(requireContext()));
            binding.txtTabletsInStrip.setVisibility(View.GONE);
        } else {
            binding.txtStripsInPackets.setText(product.getStripsInPacket(requireContext()));
            binding.txtTabletsInStrip.setText(product.getTabletsInStrip(requireContext()));
        }

        binding.txtMinOrder.setText(getString(R.string.min_order_size, product.getMinOrder()));
        binding.txtMaxOrder.setText(getString(R.string.max_order_size, product.getMaxOrder()));

        var sizes = product.calculateSizes();
        var adapter = new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, sizes);

        binding.spinnerStripPack.setAdapter(adapter);

        // This sheet receives both the insufficient-stock and the count-change callbacks.
        binding.quantityCounter.setListeners(this, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = BottomSheetMedicineUpdateBinding.inflate(inflater, container, false);
        // requireArguments throws if setProduct was never called, so the product must be set
        // before the sheet is shown.
        product = requireArguments().getParcelable("com.sehatkahani.app.key_product");

        setupViews();
        setupListeners();

        return binding.getRoot();
    }

    /**
     * The product is kept in the arguments so that a sheet made anew gets it back.
     */
    public void setProduct(EpharmacyProduct product) {
        Bundle args = new Bundle();
        args.putParcelable("com.sehatkahani.app.key_product", product);
        setArguments(args);
    }

    @Override
    public void onCountChanged(int count) {
        // Reads the spinner's current item rather than selectedSize; after a selection both hold
        // the same value.
        updatePriceLabels(binding.spinnerStripPack.getSelectedItem().toString(), count);
    }

    @Override
    public void onInsufficientStock(View anchor) {
        if (tooltipBalloon == null) {
            // The cast requires an AppCompatActivity host and throws ClassCastException under any
            // other activity.
            tooltipBalloon = AppUtils.showOutOfStockBalloon((androidx.appcompat.app.AppCompatActivity) requireActivity());
        }

        tooltipBalloon.showAlignTop(anchor);
    }

    public interface OrderConfirmListener {

        void onProductConfirmed(EpharmacyProduct product);

    }

}
