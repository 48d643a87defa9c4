/*
 * Drives the pharmacy checkout screen for its host activity: the delivery-or-pickup choice, the
 * address shown, the order summary, the prescription file list and the place-order card. It keeps
 * the chosen delivery type, payment type and order total, which the host reads back through
 * getters. The summary component reports payment choices through onPaymentSelected, and the
 * address dialog and the pickup path both land in onAddressPicked. Place-order either submits
 * (when a transaction id is stored) or opens payment. isPlacingOrder, raised by showPlacingOrder
 * and lowered only by showPlaceOrderButton, ignores taps in between.
 */
package com.tallevan.sehatkahani.views.activities;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewbinding.ViewBinding;

import com.tallevan.sehatkahani.activities.PharmacyCheckoutActivity;
import com.tallevan.sehatkahani.adapters.FileAdapter;
import com.tallevan.sehatkahani.adapters.ProductAdapter;
import com.tallevan.sehatkahani.components.PharmacyOrderSummary;
import com.tallevan.sehatkahani.databinding.PharmacyCheckoutBinding;
import com.tallevan.sehatkahani.dialogs.AddressSelectionDialog;
import com.tallevan.sehatkahani.entities.models.Address;
import com.tallevan.sehatkahani.entities.pharmacy.types.EpharmacyDeliveryType;
import com.tallevan.sehatkahani.entities.pharmacy.types.EpharmacyPaymentType;
import com.tallevan.sehatkahani.utils.AppPreferences;
import com.tallevan.sehatkahani.utils.AppUtils;
import com.tallevan.sehatkahani.views.BaseScreenView;
import com.sehatkahani.app.R;
import com.talleno.android.interfaces.ScreenHost;

public class PharmacyCheckoutView extends BaseScreenView implements AddressSelectionDialog.AddressSelectionListener, PharmacyOrderSummary.SummaryCallback {
    private final PharmacyCheckoutActivity activity;
    private final PharmacyCheckoutBinding binding;
    /**
     * Stays true after showOrderPlaced, so taps on the card are ignored once the order is placed.
     */
    private boolean isPlacingOrder;
    /**
     * Created on first use and reused; fresh arguments are set before each show.
     */
    private AddressSelectionDialog addressDialog;
    private EpharmacyDeliveryType deliveryType;
    /**
     * Both this total and paymentType are written only by onPaymentSelected and stay at their
     * defaults until the summary reports a choice.
     */
    private double orderTotal;
    private EpharmacyPaymentType paymentType;

    public PharmacyCheckoutView(ScreenHost host, ViewBinding binding) {
        super(host, binding);
        this.binding = (PharmacyCheckoutBinding) binding;
        activity = (PharmacyCheckoutActivity) host;
    }

    /**
     * Retry handler installed by showPickupStores. It asks the host to refresh delivery charges,
     * then restores the summary and hides the failure views.
     */
    private void onContinueClick(View v) {
        activity.refreshDeliveryCharges();
        resetSummaryLayout();
    }

    /**
     * Clears the host's address and swaps the selected-address card back to the add-address
     * button.
     */
    private void onChangeAddressClick(View v) {
        activity.setDeliveryAddress(null);
        binding.constraintSelectedAddress.setVisibility(View.GONE);
        binding.constraintBtnAddAddress.setVisibility(View.VISIBLE);
    }

    private void onBackClick(View v) {
        activity.onBackPressed();
    }

    /**
     * Any checked id other than the store-pickup radio counts as delivery. The address is cleared
     * first. Pickup then auto-selects the stored store address through onAddressPicked. Delivery
     * shows the add-address button with its label and map icon, so the user must pick an address
     * again.
     */
    private void onDeliveryTypeChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.radio_store_pickup) {
            deliveryType = EpharmacyDeliveryType.PICKUP;
            binding.pharmacyOrderSummary.setDeliveryIncluded(false);
        } else {
            deliveryType = EpharmacyDeliveryType.DELIVERY;
            binding.pharmacyOrderSummary.setDeliveryIncluded(true);
        }
        activity.setDeliveryAddress(null);
        if (deliveryType.isPickup()) {
            onAddressPicked(AppPreferences.getPharmacyStoreAddress());
        } else {
            activity.setDeliveryAddress(null);
            binding.constraintSelectedAddress.setVisibility(View.GONE);
            binding.constraintBtnAddAddress.setVisibility(View.VISIBLE);
            binding.txtAddAddressLabel.setText(R.string.add_address_plus);
            binding.imgAddAddressIcon.setImageResource(R.drawable.ic_map_location);
        }
    }

    private void onApplyPromoClick(View v) {
        activity.showUploadDialog();
    }

    private void onSelectAddressClick(View v) {
        showAddressDialog();
    }

    /**
     * Repeated taps while an order is placing are ignored. A stored transaction id other than -1
     * means payment already went through, so the order is submitted. Otherwise the payment flow
     * opens.
     */
    private void onPlaceOrderClick(View v) {
        if (!isOrderPlacing()) {
            if (AppPreferences.getPharmacyTransactionId() != -1L) {
                activity.submitOrder();
            } else {
                activity.openPayment();
            }
        }
    }

    private void onPaymentClick(View v) {
        activity.goToDoctorsScreen();
    }

    /**
     * Passes whether pickup is selected as a boolean extra, so the dialog can offer stores rather
     * than delivery addresses. This reads deliveryType, which initViews sets.
     */
    private void showAddressDialog() {
        if (addressDialog == null) addressDialog = new AddressSelectionDialog(this, activity.getService());
        Bundle extras = new Bundle();
        extras.putBoolean("com.sehatkahani.app.extra_show_stores", deliveryType.isPickup());
        addressDialog.setArguments(extras);
        addressDialog.show(activity.getSupportFragmentManager(), "select_address_dialog");
    }

    private void resetSummaryLayout() {
        binding.pharmacyOrderSummary.setVisibility(View.VISIBLE);
        binding.txtRequestFailed.setVisibility(View.GONE);
        binding.btnTryAgainRequest.setVisibility(View.GONE);
    }

    @Override
    protected void onLanguageChanged() {
        binding.imgBack.setRotation(180f);
    }

    /**
     * More than one file fixes the list at 180dp (converted to pixels) so it scrolls within that
     * height. Zero or one file wraps content.
     */
    public void updateItemCountLayout(int listCount) {
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) binding.listFiles.getLayoutParams();
        params.height = listCount > 1 ? (int) AppUtils.dpToPx(180) : ViewGroup.LayoutParams.WRAP_CONTENT;
        binding.listFiles.setLayoutParams(params);
    }

    @Override
    protected int getLayoutId() {
        return -1;
    }

    @Override
    protected void initViews() {
        // Delivery is the starting mode until the radio group reports a change.
        deliveryType = EpharmacyDeliveryType.DELIVERY;
        // A stored transaction id other than -1 shows the payment-complete note from the start.
        if (AppPreferences.getPharmacyTransactionId() != -1L) {
            showPaymentCompleteText();
        }
    }

    @Override
    protected void setupListeners() {
        binding.imgBack.setOnClickListener(this::onBackClick);
        binding.radioGroupDeliveryMethod.setOnCheckedChangeListener(this::onDeliveryTypeChanged);
        binding.btnUploadPrescription.setOnClickListener(this::onApplyPromoClick);
        binding.constraintBtnAddAddress.setOnClickListener(this::onSelectAddressClick);
        binding.cardPlaceOrder.setOnClickListener(this::onPlaceOrderClick);
        binding.btnConsultToDoctor.setOnClickListener(this::onPaymentClick);
    }

    /**
     * Highlighted uses the primary colour with white text; otherwise a whisper background with
     * black text.
     */
    public void setPaymentHighlight(boolean highlighted) {
        binding.cardPlaceOrder.setCardBackgroundColor(AppCompatResources.getColorStateList(activity,
                highlighted ? R.color.colorPrimary : R.color.whisper));
        binding.txtCardPlaceOrder.setTextColor(AppCompatResources.getColorStateList(activity,
                highlighted ? R.color.white : android.R.color.black));
    }

    public EpharmacyDeliveryType getDeliveryType() {
        return deliveryType;
    }

    /**
     * Registers this view as the summary's callback, so payment choices reach onPaymentSelected,
     * then hands the data over and calls showErrorState on the component.
     */
    public void setOrderSummary(PharmacyOrderSummary.OrderSummaryData orderSummaryData) {
        binding.pharmacyOrderSummary.setCallBack(this);
        binding.pharmacyOrderSummary.setOrderSummary(orderSummaryData);
        binding.pharmacyOrderSummary.showErrorState();
    }

    public void setStoreAdapter(ProductAdapter storeAdapter) {
        binding.listOrderedMedicines.setLayoutManager(new LinearLayoutManager(activity));
        binding.listOrderedMedicines.setAdapter(storeAdapter);
    }

    public void setItemsAdapter(FileAdapter filesAdapter) {
        binding.listFiles.setLayoutManager(new LinearLayoutManager(activity));
        binding.listFiles.setAdapter(filesAdapter);
    }

    public void showList() {
        binding.listFiles.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the prescription file list, undoing showList.
     */
    public void hideCouponSection() {
        binding.listFiles.setVisibility(View.GONE);
    }

    /**
     * Used both by the address dialog and by the pickup path. It stores the address in the host
     * and shows its title, address and contact number, with a fallback from getContactNoOrDefault.
     * The delete icon then resets back to the add-address button.
     */
    @Override
    public void onAddressPicked(Address address) {
        activity.setDeliveryAddress(address);
        binding.constraintBtnAddAddress.setVisibility(View.GONE);
        binding.constraintSelectedAddress.setVisibility(View.VISIBLE);
        binding.txtSelectedAddressTitle.setText(address.getTitle());
        binding.txtSelectedAddressLocation.setText(address.getAddress());
        binding.txtSelectedAddressPhone.setText(address.getContactNoOrDefault(activity));
        binding.imgSelectedAddressDelete.setOnClickListener(this::onChangeAddressClick);
    }

    public void hideOrderedMedicinesList() {
        binding.listOrderedMedicines.setVisibility(View.GONE);
    }

    public void hideNoPrescriptionLayout() {
        binding.linearNoPresciptionLayout.setVisibility(View.GONE);
    }

    public boolean isNoPrescriptionLayoutVisible() {
        return binding.linearNoPresciptionLayout.getVisibility() == View.VISIBLE;
    }

    public void showNoPrescriptionLayout() {
        binding.linearNoPresciptionLayout.setVisibility(View.VISIBLE);
    }

    public void showOrderedMedicinesList() {
        binding.listOrderedMedicines.setVisibility(View.VISIBLE);
    }


    public void showPlaceOrderCard() {
        binding.cardPlaceOrder.setVisibility(View.VISIBLE);
    }

    public void showPaymentCompleteText() {
        binding.txtPaymentComplete.setVisibility(View.VISIBLE);
    }

    /**
     * Summary callback; it keeps the latest choice so the host can read it through getPaymentType
     * and getOrderTotal.
     */
    @Override
    public void onPaymentSelected(EpharmacyPaymentType paymentType, double totalOrderAmount) {
        this.paymentType = paymentType;
        orderTotal = totalOrderAmount;
    }

    public double getOrderTotal() {
        return orderTotal;
    }

    public boolean isOrderPlacing() {
        return isPlacingOrder;
    }

    /**
     * Sets the guard before changing the label, so onPlaceOrderClick ignores taps from here on.
     */
    public void showPlacingOrder() {
        isPlacingOrder = true;
        binding.txtCardPlaceOrder.setText(R.string.placing_order);
        binding.progressBarOrderPlacing.setVisibility(View.VISIBLE);
    }

    public void showOrderPlaced() {
        binding.txtCardPlaceOrder.setText(R.string.order_placed);
        binding.progressBarOrderPlacing.setVisibility(View.GONE);
    }

    /**
     * The only place the guard is lowered, letting the card accept a new tap.
     */
    public void showPlaceOrderButton() {
        isPlacingOrder = false;
        binding.txtCardPlaceOrder.setText(R.string.place_order);
        binding.progressBarOrderPlacing.setVisibility(View.GONE);
    }

    public EpharmacyPaymentType getPaymentType() {
        return paymentType;
    }

    /**
     * Hides the summary in favour of the failure message and points the retry button at
     * onContinueClick.
     */
    public void showPickupStores() {
        hideAddressSection();
        binding.btnTryAgainRequest.setOnClickListener(this::onContinueClick);
    }

    /**
     * Hides the order summary and shows the failure text and retry button, which
     * resetSummaryLayout reverses.
     */
    public void hideAddressSection() {
        binding.pharmacyOrderSummary.setVisibility(View.GONE);
        binding.txtRequestFailed.setVisibility(View.VISIBLE);
        binding.btnTryAgainRequest.setVisibility(View.VISIBLE);
    }
}
