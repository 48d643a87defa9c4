/*
 * Shows subscription plans on top of ShimmerAdapter, which supplies the current list, placeholder
 * shimmer rows and the diff callback below. useNewLayout, fixed at construction, picks one of two
 * row bindings and the matching shimmer layout for every row. In the new layout a subscribe button
 * reports its plan to onSubscribe. In the old layout a card tap moves the selection through
 * selectItem, which switches the selected flag on two items and records the index in
 * selectedIndex. Binding a selected item also reports it to onSelected.
 */
package com.tallevan.sehatkahani.adapters;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.tallevan.sehatkahani.adapters.base.ShimmerAdapter;
import com.tallevan.sehatkahani.databinding.VhSubscriptionItemBinding;
import com.tallevan.sehatkahani.databinding.VhSubscriptionOldItemBinding;
import com.tallevan.sehatkahani.entities.models.Subscription;
import com.sehatkahani.app.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class SubscriptionListAdapter extends ShimmerAdapter {

    private final SubscriptionActionListener listener;
    private final boolean useNewLayout;

    /**
     * Position of the item whose selected flag selectItem last set. It starts at 0, so the first
     * item is assumed to be the selected one at the start.
     */
    private int selectedIndex;

    public interface SubscriptionActionListener {
        void onSubscribe(Subscription subscription);

        void onSelected(Subscription subscription);
    }

    /**
     * Only one of the two bindings is non-null, depending on which constructor ran.
     * bindContentHolder and createContentHolder both branch on the same useNewLayout flag, which
     * keeps each bind method paired with the binding it uses.
     */
    private class SubscriptionViewHolder extends RecyclerView.ViewHolder {

        private VhSubscriptionItemBinding newBinding;
        private VhSubscriptionOldItemBinding oldBinding;

        public SubscriptionViewHolder(VhSubscriptionItemBinding binding) {
            super(binding.getRoot());
            newBinding = binding;
        }

        public SubscriptionViewHolder(VhSubscriptionOldItemBinding binding) {
            super(binding.getRoot());
            oldBinding = binding;
        }

        private void onSubscribeClick(Subscription subscription, View itemView) {
            // The listener is called without a null check, so the adapter must be given a non-null
            // listener.
            SubscriptionListAdapter.this.listener.onSubscribe(subscription);
        }

        public void bindNewLayout(Subscription subscription) {
            newBinding.txtSubscriptionTitle.setText(subscription.getTitle());

            // Joins the count with a space and the word, so a count of 3 reads "3 consultations".
            newBinding.txtSubscriptionConsultation.setText(TextUtils.concat(
                    subscription.getAvailableConsultations(), " ", "consultations"
            ));

            newBinding.txtSubscriptionPrice.setText(String.valueOf(
                    subscription.getPrice()
            ));

            newBinding.txtSubscriptionSpeciality.setText(subscription.getDoctorExpertise());
            newBinding.txtSubscriptionDuration.setText(subscription.getDuration());

            newBinding.btnSubscribeNow.setOnClickListener(
                    v -> onSubscribeClick(subscription, v));
        }

        /**
         * Integer percentage off the original price, truncated. A price of 750 against 1000 gives
         * (250 * 100) / 1000 = 25. An original price of 0 makes the division throw
         * ArithmeticException.
         */
        public int discountPercent(int price, int originalPrice) {
            return (originalPrice - price) * 100 / originalPrice;
        }

        private void onCardClick(View it) {
            // The position is read at click time, not captured at bind time, so it reflects where
            // the holder currently sits in the adapter.
            selectItem(getAbsoluteAdapterPosition());
        }

        public void bindOldLayout(Subscription subscription) {

            oldBinding.titleText.setText(subscription.getTitle());
            oldBinding.priceText.setText(String.valueOf(subscription.getPrice()));
            oldBinding.durationText.setText(subscription.getDurationWithSlash());

            int discount = discountPercent(subscription.getPrice(), subscription.getOriginalPrice());
            oldBinding.discountText.setText(itemView.getContext().getString(R.string.discount_format, String.valueOf(discount)));

            // Fires on every bind of a selected item, including the rebind that selectItem
            // triggers, so the listener can receive the same plan more than once.
            if (subscription.isSelected())
                SubscriptionListAdapter.this.listener.onSelected(subscription);

            oldBinding.subscriptionCard.setStrokeColor(androidx.core.content.ContextCompat.getColor(itemView.getContext(), (subscription.isSelected()) ? R.color.colorPrimary : android.R.color.white));

            oldBinding.subscriptionCard.setOnClickListener(this::onCardClick);
        }


    }

    public SubscriptionListAdapter(SubscriptionActionListener listener, boolean useNewLayout) {
        // Hands the diff callback and the value 6 to ShimmerAdapter.
        super(diffCallback, 6);
        this.listener = listener;
        this.useNewLayout = useNewLayout;
        selectedIndex = 0;
    }

    @Override
    protected void bindContentHolder(RecyclerView.ViewHolder contentHolder, int position) {
        SubscriptionViewHolder holder = (SubscriptionViewHolder) contentHolder;
        Subscription item = (Subscription) getItem(position);
        if (useNewLayout)
            holder.bindNewLayout(item);
        else holder.bindOldLayout(item);
    }

    @Override
    protected RecyclerView.ViewHolder createContentHolder(ViewGroup parent) {
        return (useNewLayout)
                ? new SubscriptionViewHolder(
                VhSubscriptionItemBinding.inflate(
                        LayoutInflater.from(parent.getContext()),
                        parent,
                        false
                )
        )
                : new SubscriptionViewHolder(
                VhSubscriptionOldItemBinding.inflate(
                        LayoutInflater.from(parent.getContext()),
                        parent,
                        false
                )
        );
    }

    @Override
    protected int getShimmerLayoutId() {
        return (useNewLayout)
                ? R.layout.shimmer_subscription_item
                : R.layout.shimmer_subscription_old_item;
    }

    @Override
    protected Subscription createPlaceholder() {
        return new Subscription();
    }

    /**
     * Items count as the same when their shimmer ids are equal, and as having the same contents
     * when Subscription.equals says so. The old item's shimmer id must not be null.
     */
    private static final DiffUtil.ItemCallback diffCallback =
            new DiffUtil.ItemCallback() {
                @Override
                public boolean areContentsTheSame(Object oldItem, Object newItem) {
                    return contentsEqual((Subscription) oldItem, (Subscription) newItem);
                }

                @Override
                public boolean areItemsTheSame(Object oldItem, Object newItem) {
                    return sameShimmerId((Subscription) oldItem, (Subscription) newItem);
                }

                public boolean contentsEqual(Subscription oldItem, Subscription newItem) {
                    return Objects.equals(newItem, oldItem);
                }

                public boolean sameShimmerId(Subscription oldItem, Subscription newItem) {
                    return oldItem.getShimmerId().equals(newItem.getShimmerId());
                }
            };

    /**
     * Tapping the row that is already selected does nothing. The copied list holds the same
     * Subscription objects, so setSelected changes the items being displayed, and
     * notifyItemChanged rebinds both rows to redraw their strokes. For example, with 0 selected, a
     * tap on 2 selects item 2, clears item 0 and sets selectedIndex to 2.
     */
    public void selectItem(int position) {
        if (position == selectedIndex)
            return;

        List<Subscription> newList = new ArrayList<>(getCurrentList());

        newList.get(position).setSelected(true);
        notifyItemChanged(position);

        newList.get(selectedIndex).setSelected(false);
        notifyItemChanged(selectedIndex);

        selectedIndex = position;
    }
}
