/*
 * Binds a list of pharmacy orders to rows of the orders history layout. Each row shows the order's
 * id, status and delivery type. Its two buttons report either the order's products or the whole
 * order to the listener. Holders are anonymous BindingViewHolder subclasses that remember the
 * order last bound to them.
 */
package com.tallevan.sehatkahani.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tallevan.sehatkahani.databinding.VhOrdersHistoryItemBinding;
import com.tallevan.sehatkahani.entities.pharmacy.models.EpharmacyOrder;

import java.util.List;

/**
 * Rows of the pharmacy orders history. The caller's list is kept, not copied, so the caller fills
 * it and then notifies. "Order details" reports the order's products, "track" the order.
 */
public class EPharmacyOrdersAdapter extends RecyclerView.Adapter {
    /**
     * Held by reference, so changes the caller makes to this list show after the caller notifies.
     */
    private final List<EpharmacyOrder> orders;
    private final EPharmacyOrdersListener listener;

    public EPharmacyOrdersAdapter(List<EpharmacyOrder> orders, EPharmacyOrdersListener listener) {
        this.orders = orders;
        this.listener = listener;
    }

    @NonNull
    @Override
    public BindingViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BindingViewHolder(VhOrdersHistoryItemBinding.inflate(
                LayoutInflater.from(parent.getContext()),
                parent,
                false
        )) {
            // Set on each bind, so a recycled row's buttons report the order it shows now, not an
            // earlier one.
            private EpharmacyOrder order;

            private void onDetailsClicked(View v) {
                // Passes only the product list, not the order itself.
                listener.onItemsClicked(order.getProducts());
            }

            private void onTrackClicked(View v) {
                listener.onOrderClicked(order);
            }

            @Override
            public void bind(Object item) {
                order = (EpharmacyOrder) item;
                VhOrdersHistoryItemBinding rowBinding = (VhOrdersHistoryItemBinding) binding;
                // The numeric id is turned into text with String.valueOf before it is shown.
                rowBinding.txtOrderNumber.setText(String.valueOf(order.getId()));
                rowBinding.txtOrderStatus.setText(order.getStatus());
                rowBinding.txtOrderDetailsDeliveryType.setText(order.getDeliveryType());
                // Click listeners are set again on every bind; they read the order field at tap
                // time.
                rowBinding.btnOrderDetails.setOnClickListener(this::onDetailsClicked);
                rowBinding.btnTrackMedicineOrder.setOnClickListener(this::onTrackClicked);
            }
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((BindingViewHolder) holder).bind(orders.get(position));
    }

    @Override
    public int getItemCount() {
        return orders.size();
    }

    public interface EPharmacyOrdersListener {
        void onItemsClicked(List items);

        void onOrderClicked(EpharmacyOrder order);
    }
}
