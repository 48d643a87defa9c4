/*
 * Drives the checkout screen through its view binding. It wires the store picker, the back arrow
 * and the footer card to calls on the host activity, fills the cart list and the address label,
 * and turns the footer from a call prompt into a checkout bar. One flag, isCheckoutMode, decides
 * what a tap on the footer card does: before the switch it dials a phone number, and after it the
 * host's removal dialog is shown. initViews sets the flag to false and only showCheckoutToolbar
 * sets it to true, so the host must call showCheckoutToolbar to enter the checkout state.
 */
package com.tallevan.sehatkahani.views.activities;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.AnticipateOvershootInterpolator;

import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.transition.ChangeBounds;
import androidx.transition.Transition;
import androidx.transition.TransitionManager;
import androidx.viewbinding.ViewBinding;

import com.tallevan.sehatkahani.activities.BrandSelectionActivity;
import com.tallevan.sehatkahani.adapters.ProductAdapter;
import com.tallevan.sehatkahani.databinding.BrandSelectionBinding;
import com.tallevan.sehatkahani.entities.models.Address;
import com.tallevan.sehatkahani.views.BaseScreenView;
import com.sehatkahani.app.R;
import com.talleno.android.interfaces.ScreenHost;

public class CheckoutActivityView extends BaseScreenView {
    private final BrandSelectionActivity activity;
    private final BrandSelectionBinding binding;
    /**
     * False until showCheckoutToolbar runs, and onPrimaryAction reads it to choose between
     * dialling and placing the order.
     */
    private boolean isCheckoutMode;

    public CheckoutActivityView(ScreenHost host, ViewBinding binding) {
        super(host, binding);
        // Both casts throw ClassCastException during construction if the host or the binding is
        // any other type, so this view only works with that activity and its binding.
        this.activity = (BrandSelectionActivity) host;
        this.binding = (BrandSelectionBinding) binding;
    }

    private void onAddressClicked(View view) {
        // Passes false to the host's store dialog; what that flag means is decided by the host.
        activity.showStoresDialog(false);
    }

    private void onBackClicked(View view) {
        activity.onBackPressed();
    }

    private void onPrimaryActionClicked(View view) {
        onPrimaryAction();
    }

    @Override
    protected void onLanguageChanged() {
        // Turns the back arrow 180 degrees whenever the base class reports a language change.
        binding.backImage.setRotation(180);
    }

    @Override
    protected void initViews() {
        isCheckoutMode = false;
        // The shake started here runs until showCheckoutToolbar clears it.
        playShakeAnimation();
    }

    @Override
    protected void setupListeners() {
        binding.storePickerText.setOnClickListener(this::onAddressClicked);
        binding.backImage.setOnClickListener(this::onBackClicked);
        binding.brandSelectionCard.setOnClickListener(this::onPrimaryActionClicked);
    }

    public void setCartAdapter(ProductAdapter adapter) {
        // Tells RecyclerView that the list's own size does not depend on adapter contents, so item
        // changes need not relayout the parent.
        binding.medicinesList.setHasFixedSize(true);
        binding.medicinesList.setLayoutManager(new LinearLayoutManager(activity));
        binding.medicinesList.setAdapter(adapter);
    }

    public void setAddress(Address address) {
        // The address must be non-null, because a null value throws NullPointerException on
        // getTitle.
        binding.storePickerText.setText(address.getTitle());
    }

    public void showCheckoutToolbar() {
        // Stops the shake from initViews before hiding the icon, so no animation keeps running on
        // a gone view.
        binding.phoneIcon.clearAnimation();
        binding.phoneIcon.setVisibility(View.GONE);
        binding.callNowText.setText(R.string.checkout_toolbar_text);
        binding.callHeadingText2.setVisibility(View.GONE);
        // Cloning copies the footer's current constraints, so only the end, top and bottom anchors
        // of callNowText change and every other link stays as it was.
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(binding.brandSelectionFooter);
        constraintSet.connect(binding.callNowText.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
        constraintSet.connect(binding.callNowText.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
        constraintSet.connect(binding.callNowText.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
        Transition changeBounds = new ChangeBounds();
        changeBounds.setInterpolator(new AnticipateOvershootInterpolator());
        changeBounds.setDuration(500);
        // Must run before applyTo, so that ChangeBounds records the old bounds and animates
        // callNowText to its new place over 500 ms with an overshoot.
        TransitionManager.beginDelayedTransition(binding.brandSelectionFooter, changeBounds);
        constraintSet.applyTo(binding.brandSelectionFooter);
        // Set last, after the layout change, so the next tap on the footer card places the order
        // instead of dialling.
        isCheckoutMode = true;
    }

    private void dialPhone() {
        Intent callIntent = new Intent(Intent.ACTION_DIAL);
        callIntent.setData(Uri.parse("tel:02100000000"));
        activity.startActivity(callIntent);
    }

    private void placeOrder() {
        activity.showMedicineRemovalDialog();
    }

    private void onPrimaryAction() {
        if (isCheckoutMode) {
            placeOrder();
        } else {
            dialPhone();
        }
    }

    private void playShakeAnimation() {
        Animation shake = AnimationUtils.loadAnimation(activity, R.anim.shake);
        binding.phoneIcon.startAnimation(shake);
    }

    @Override
    protected int getLayoutId() {
        return -1;
    }
}
