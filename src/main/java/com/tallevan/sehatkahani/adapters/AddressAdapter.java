/*
 * Shows a list of addresses in a RecyclerView, each row with address, title and contact number,
 * and reports row actions through AddressActionListener. ListAdapter diffs each submitted list
 * with diffCallback and calls onBindViewHolder, which hands the Address to
 * AddressViewHolder.bindTo. A card click reports selection. When showActions is false, the delete
 * icon slides the details panel away to reveal a yes/no confirmation; Yes reports a delete, and
 * both answers slide the details back. Holders are reused across rows, so bindTo resets panel
 * visibility and translation on every bind.
 */
package com.tallevan.sehatkahani.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnticipateOvershootInterpolator;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.tallevan.sehatkahani.databinding.AddressItemBinding;
import com.tallevan.sehatkahani.entities.models.Address;
import com.tallevan.sehatkahani.utils.AppPreferences;

import java.util.Objects;

public class AddressAdapter extends ListAdapter<Address, AddressAdapter.AddressViewHolder> {
    /**
     * Set from the constructor's first argument. When true, bindTo hides the delete and edit icons
     * and attaches no action listeners to them. When false, the icons drive editing and the
     * slide-to-confirm delete flow.
     */
    private final boolean showActions;
    private final AddressActionListener actionListener;
    /**
     * Read once from AppPreferences when the adapter is built, so a later language change only
     * affects a newly created adapter.
     */
    private final boolean isUrdu;

    public AddressAdapter(boolean isSavedAddresses, AddressActionListener actionListener) {
        super(diffCallback);
        this.showActions = isSavedAddresses;
        this.actionListener = actionListener;
        isUrdu = AppPreferences.getLanguage().equals("Urdu");
    }

    @NonNull
    @Override
    public AddressViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AddressViewHolder(AddressItemBinding.inflate(LayoutInflater.from(parent.getContext()),parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull AddressViewHolder holder, int position) {
        holder.bindTo(getItem(position));
    }

    public class AddressViewHolder extends RecyclerView.ViewHolder{
        private final AddressItemBinding binding;



        public AddressViewHolder(AddressItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public void bindTo(Address data){
            if (isUrdu) {
                // Mirrors the edit icon for the right-to-left language; the rotation is set only
                // in this case.
                binding.imgAddressEdit.setRotationY(180.0f);
            }
            binding.txtAddress.setText(data.getAddress());
            binding.txtTitle.setText(data.getTitle());
            binding.txtPhone.setText(data.getContactNoOrDefault(itemView.getContext()));

            // A recycled holder may still show the confirmation or an offset panel.
            binding.constraintAddressDetails.animate().cancel();
            binding.constraintAddressDeleteConfimation.animate().cancel();
            // The cancels above come first because a withEndAction runnable does not run once its
            // animation is cancelled, so a pending panel swap from the previous item cannot undo
            // the reset below.
            binding.constraintAddressDetails.setTranslationX(0);
            binding.constraintAddressDeleteConfimation.setTranslationX(0);
            binding.constraintAddressDeleteConfimation.setVisibility(View.GONE);
            binding.constraintAddressDetails.setVisibility(View.VISIBLE);

            // The card reports selection in both modes; the lambda captures this bind's Address,
            // so a recycled holder reports its current item.
            binding.getRoot().setOnClickListener((v) -> {onCardClick(data,v);});

            if (showActions) {
                binding.imgAddressDelete.setVisibility(View.GONE);
                binding.imgAddressEdit.setVisibility(View.GONE);
            } else {
                // Delete starts the two-step flow: slideBackOut moves the details panel left by
                // its own width, then its end action showMainPanel swaps in the confirmation.
                binding.imgAddressDelete.setOnClickListener((v) -> {onSwipeClick(v);});
                binding.imgAddressEdit.setOnClickListener((v) -> {onEditClick(data,v);});
                // Yes notifies the listener at once, while the confirmation is still sliding out;
                // No only slides it out.
                binding.btnYes.setOnClickListener((v) -> {onDeleteClick(data,v);});
                binding.btnNo.setOnClickListener((v) -> {onCloseClick(v);});
            }
        }

        private void onCardClick(Address data, View v){
            actionListener.onAddressSelected(data);
        }

        private void onSwipeClick(View v){
            slideBackOut();
        }

        private void onEditClick(Address data, View v){
            // getAdapterPosition is read at click time, so it reflects moves since binding and is
            // RecyclerView.NO_POSITION while the row has no adapter position.
            actionListener.onEditAddress(data, getAdapterPosition());
        }

        private void onDeleteClick(Address data, View v){
            slideMainOut();
            actionListener.onAddressDelete(data);
        }

        private void onCloseClick(View v){
            slideMainOut();
        }

        /**
         * End step of slideMainOut: hides the confirmation, shows the details and animates the
         * details from the offset slideBackOut left on them back to 0.
         */
        private void showBackPanel() {
            binding.constraintAddressDeleteConfimation.setVisibility(View.GONE);
            binding.constraintAddressDetails.setVisibility(View.VISIBLE);

            binding.constraintAddressDetails.animate()
                    .translationX(0)
                    .setDuration(250)
                    .setInterpolator(new AnticipateOvershootInterpolator())
                    .withEndAction(null)
                    .start();
        }

        /**
         * End step of slideBackOut: hides the details, shows the confirmation and animates its
         * translation to 0, clearing any offset slideMainOut left on it.
         */
        private void showMainPanel() {
            binding.constraintAddressDetails.setVisibility(View.GONE);
            binding.constraintAddressDeleteConfimation.setVisibility(View.VISIBLE);

            binding.constraintAddressDeleteConfimation.animate()
                    .translationX(0)
                    .setDuration(250)
                    .setInterpolator(new AnticipateOvershootInterpolator())
                    .withEndAction(null)
                    .start();
        }

        private void slideBackOut() {
            binding.constraintAddressDetails.animate()
                    .translationX(-binding.constraintAddressDetails.getWidth())
                    .setDuration(250)
                    .setInterpolator(new AnticipateOvershootInterpolator())
                    .withEndAction(this::showMainPanel)
                    .start();
        }

        private void slideMainOut() {
            // The distance is the details panel's width; for example, a 1080px-wide details panel
            // sends the confirmation to +1080.
            binding.constraintAddressDeleteConfimation.animate()
                    .translationX(binding.constraintAddressDetails.getWidth())
                    .setDuration(250)
                    .setInterpolator(new AnticipateOvershootInterpolator())
                    .withEndAction(this::showBackPanel)
                    .start();
        }

    }

    public interface AddressActionListener{
        void onAddressSelected(Address address);
        void onAddressDelete(Address address);
        void onEditAddress(Address address, int position);
    }

    /**
     * Rows count as the same item when their getId values match under ==, and as unchanged when
     * Objects.equals, and so Address.equals, agrees. A true from the first with a false from the
     * second makes ListAdapter rebind that row in place.
     */
    private static final DiffUtil.ItemCallback<Address> diffCallback = new DiffUtil.ItemCallback<Address>() {
        @Override
        public boolean areItemsTheSame(@NonNull Address oldItem, @NonNull Address newItem) {
            return areIdsEqual(oldItem, newItem);
        }

        @Override
        public boolean areContentsTheSame(@NonNull Address oldItem, @NonNull Address newItem) {
            return areAddressesEqual(oldItem, newItem);
        }

        public boolean areAddressesEqual(Address a1, Address a2){
            return Objects.equals(a1, a2);
        }

        public boolean areIdsEqual(Address a1, Address a2){
            return a1.getId() == a2.getId();
        }
    };
}
