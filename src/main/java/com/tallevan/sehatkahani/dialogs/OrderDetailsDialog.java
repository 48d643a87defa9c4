/*
 * Lists an order's products in a dialog using ProductAdapter in DETAILS mode, closed by a dismiss
 * icon. setItems must be called before the view is built, because setupViews creates the adapter
 * from whatever items holds at that moment. Later calls to setItems do not reach the list shown.
 */
package com.tallevan.sehatkahani.dialogs;

import android.view.View;
import android.widget.ImageButton;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tallevan.sehatkahani.adapters.ProductAdapter;
import com.tallevan.sehatkahani.dialogs.base.BaseDialogFragment;
import com.tallevan.sehatkahani.entities.pharmacy.types.ProductAdapterType;
import com.tallevan.sehatkahani.utils.DialogHelper;
import com.sehatkahani.app.R;

import java.util.List;

public class OrderDetailsDialog extends BaseDialogFragment {

    private RecyclerView itemsList;
    private ImageButton dismissButton;
    private List items;

    private void bindListeners() {
        dismissButton.setOnClickListener(this::onDismissClicked);
    }

    private void onDismissClicked(View v) {
        dismiss();
    }

    private void setupList() {
        ProductAdapter adapter = new ProductAdapter(items, ProductAdapterType.DETAILS);
        // The layout manager and adapter are set together each time setupViews runs.
        itemsList.setLayoutManager(new LinearLayoutManager(requireActivity()));
        itemsList.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        // Passes numeric values for both width and height rather than WRAP_CONTENT.
        DialogHelper.setDialogSize(requireDialog(), 0.90d, 0.80d);
        requireDialog().getWindow().setBackgroundDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.bg_dialog_shape));
        super.onResume();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_order_details_dialog;
    }

    @Override
    protected void setupViews(View view) {
        itemsList = view.findViewById(R.id.list_items);
        dismissButton = view.findViewById(R.id.img_dismiss_dialog);

        bindListeners();
        setupList();
    }

    public void setItems(List items) {
        this.items = items;
    }
}
