/*
 * Lets the user pick a brand from a product list shown in a dialog. setProducts stores the list
 * and calls showProducts, which hides the progress bar, shows the list and attaches a
 * ProductAdapter in brand-selection mode. A tapped row reaches the BrandSelectionListener through
 * onProductSelected. The close icon notifies the listener and then dismisses. setProducts goes
 * through the binding, so it can only be called after onCreateView has run.
 */
package com.tallevan.sehatkahani.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.tallevan.sehatkahani.adapters.ProductAdapter;
import com.tallevan.sehatkahani.databinding.DialogSelectBrandBinding;
import com.tallevan.sehatkahani.entities.pharmacy.models.EpharmacyProduct;
import com.tallevan.sehatkahani.entities.pharmacy.types.ProductAdapterType;
import com.tallevan.sehatkahani.utils.DialogHelper;
import com.sehatkahani.app.R;

import java.util.ArrayList;
import java.util.List;

public class BrandSelectionDialog extends DialogFragment {

    private List products;
    private DialogSelectBrandBinding binding;
    private final BrandSelectionListener listener;

    public BrandSelectionDialog(BrandSelectionListener listener) {
        this.listener = listener;
    }

    private void onCloseClicked(View view) {
        listener.onClose();
        dismiss();
    }

    private void onProductSelected(EpharmacyProduct product, int pos) {
        // Picking a brand only reports it, and pos is ignored. The dialog stays open, so closing
        // it is up to the listener or the close icon.
        listener.onBrandSelected(product);
    }

    private void bindActions() {
        binding.imgDialogClose.setOnClickListener(view -> onCloseClicked(view));
    }

    private void showProducts() {
        binding.progressBar.setVisibility(View.GONE);
        binding.listMedicines.setVisibility(View.VISIBLE);
        // The adapter gets a new ArrayList built from products, so later changes to the caller's
        // list do not reach it. A null list throws NullPointerException here.
        ProductAdapter adapter = new ProductAdapter(new ArrayList<>(products),
                ProductAdapterType.BRAND_SELECTION);
        adapter.setItemClickListener((product, pos) -> onProductSelected(product, pos));
        binding.listMedicines.setAdapter(adapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DialogSelectBrandBinding.inflate(inflater, container, false);
        binding.listMedicines.setLayoutManager(new LinearLayoutManager(requireContext()));
        binding.listMedicines.setHasFixedSize(true);
        bindActions();
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        // Unlike the dialogs that pass WRAP_CONTENT for height, this one passes a numeric height
        // of 0.6 alongside the 0.85 width.
        DialogHelper.setDialogSize(requireDialog(), 0.85d, 0.6d);
        requireDialog().getWindow().setBackgroundDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.bg_dialog_shape));
        super.onResume();
    }

    public void setProducts(List products) {
        this.products = products;
        showProducts();
    }

    public interface BrandSelectionListener {
        void onClose();

        void onBrandSelected(final EpharmacyProduct selectedProduct);
    }
}
