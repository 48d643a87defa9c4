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

/**
 * Checkout screen that keeps the delivery type, chosen payment, order total and an
 * order-in-progress flag for the activity to read.
 */
public class PharmacyCheckoutView extends BaseScreenView implements AddressSelectionDialog.AddressSelectionListener, PharmacyOrderSummary.SummaryCallback {
    private final PharmacyCheckoutActivity activity;
    private final PharmacyCheckoutBinding binding6;
    private boolean isPlacingOrder;
    private AddressSelectionDialog addressDialog;
    private EpharmacyDeliveryType deliveryType;
    private double orderTotal;
    private EpharmacyPaymentType paymentType;

    public PharmacyCheckoutView(ScreenHost host, ViewBinding binding) {
        super(host, binding);
        binding6 = (PharmacyCheckoutBinding) binding;
        activity = (PharmacyCheckoutActivity) host;
    }

    private void onContinueClick(View v) {
        activity.refreshDeliveryCharges();
        resetSummaryLayout();
    }

    private void onChangeAddressClick(View v) {
        activity.setDeliveryAddress(null);
        binding6.selectedAddressCard.setVisibility(View.GONE);
        binding6.btnAddAddress.setVisibility(View.VISIBLE);
    }

    private void onBackClick(View v) {
        activity.onBackPressed();
    }

    /**
     * Any id other than store pickup counts as delivery. The address is cleared first so that an
     * address from the previous type never carries over.
     */
    private void onDeliveryTypeChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.radio_store_pickup) {
            deliveryType = EpharmacyDeliveryType.PICKUP;
            binding6.orderSummary.setDeliveryIncluded(false);
        } else {
            deliveryType = EpharmacyDeliveryType.DELIVERY;
            binding6.orderSummary.setDeliveryIncluded(true);
        }
        activity.setDeliveryAddress(null);
        if (deliveryType.isPickup()) {
            // Pickup selects the saved store address right away. It must be non-null, because
            // onAddressPicked reads its fields.
            onAddressPicked(AppPreferences.getPharmacyStoreAddress());
        } else {
            activity.setDeliveryAddress(null);
            binding6.selectedAddressCard.setVisibility(View.GONE);
            binding6.btnAddAddress.setVisibility(View.VISIBLE);
            binding6.addAddressLabel.setText(R.string.add_address_plus);
            binding6.addImageIcon.setImageResource(R.drawable.ic_map_location);
        }
    }

    private void onApplyPromoClick(View v) {
        activity.showUploadDialog();
    }

    private void onSelectAddressClick(View v) {
        showAddressDialog();
    }

    private void onPlaceOrderClick(View v) {
        // Taps are ignored while an order is in progress. A transaction id other than -1 means
        // payment is already done, so the order is submitted without opening payment again.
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
     * The dialog is reused, but its extras are rebuilt on each call so the stores flag follows the
     * current delivery type.
     */
    private void showAddressDialog() {
        if (addressDialog == null) addressDialog = new AddressSelectionDialog(this, activity.getService());
        Bundle extras = new Bundle();
        extras.putBoolean("com.sehatkahani.app.extra_show_stores", deliveryType.isPickup());
        addressDialog.setArguments(extras);
        addressDialog.show(activity.getSupportFragmentManager(), "select_address_dialog");
    }

    private void resetSummaryLayout() {
        binding6.orderSummary.setVisibility(View.VISIBLE);
        binding6.requestFailedText.setVisibility(View.GONE);
        binding6.btnTryAgainRequest.setVisibility(View.GONE);
    }

    @Override
    protected void onLanguageChanged() {
        binding6.backButton.setRotation(180f);
    }

    public void updateItemCountLayout(int listCount) {
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) binding6.filesList.getLayoutParams();
        // More than one file gives a fixed 180dp list that scrolls. Zero or one file wraps its
        // content.
        params.height = listCount > 1 ? (int) AppUtils.dpToPx(180) : ViewGroup.LayoutParams.WRAP_CONTENT;
        binding6.filesList.setLayoutParams(params);
    }

    @Override
    protected int getLayoutId() {
        return -1;
    }

    @Override
    protected void initViews() {
        // Delivery is the default until the radio group reports a change.
        deliveryType = EpharmacyDeliveryType.DELIVERY;
        if (AppPreferences.getPharmacyTransactionId() != -1L) {
            showPaymentCompleteText();
        }
    }

    @Override
    protected void setupListeners() {
        binding6.backButton.setOnClickListener(this::onBackClick);
        binding6.deliveryMethodGroup.setOnCheckedChangeListener(this::onDeliveryTypeChanged);
        binding6.btnUploadPrescription.setOnClickListener(this::onApplyPromoClick);
        binding6.btnAddAddress.setOnClickListener(this::onSelectAddressClick);
        binding6.cardPlaceOrder.setOnClickListener(this::onPlaceOrderClick);
        binding6.btnConsultToDoctor.setOnClickListener(this::onPaymentClick);
    }

    public void setPaymentHighlight(boolean highlighted) {
        binding6.cardPlaceOrder.setCardBackgroundColor(AppCompatResources.getColorStateList(activity,
                highlighted ? R.color.colorPrimary : R.color.whisper));
        binding6.cardPlaceOrderText.setTextColor(AppCompatResources.getColorStateList(activity,
                highlighted ? R.color.white : android.R.color.black));
    }

    public EpharmacyDeliveryType getDeliveryType() {
        return deliveryType;
    }

    public void setOrderSummary2(PharmacyOrderSummary.OrderSummaryData orderSummaryData) {
        binding6.orderSummary.setCallBack(this);
        binding6.orderSummary.setOrderSummary(orderSummaryData);
        binding6.orderSummary.showErrorState();
    }

    public void setStoreAdapter(ProductAdapter storeAdapter) {
        binding6.orderedMedicinesList.setLayoutManager(new LinearLayoutManager(activity));
        binding6.orderedMedicinesList.setAdapter(storeAdapter);
    }

    public void setItemsAdapter(FileAdapter filesAdapter) {
        binding6.filesList.setLayoutManager(new LinearLayoutManager(activity));
        binding6.filesList.setAdapter(filesAdapter);
    }

    public void showList() {
        binding6.filesList.setVisibility(View.VISIBLE);
    }

    public void hideCouponSection() {
        binding6.filesList.setVisibility(View.GONE);
    }

    /**
     * address must be non-null, because its title is read directly.
     */
    @Override
    public void onAddressPicked(Address address) {
        activity.setDeliveryAddress(address);
        binding6.btnAddAddress.setVisibility(View.GONE);
        binding6.selectedAddressCard.setVisibility(View.VISIBLE);
        binding6.selectedAddressTitle.setText(address.getTitle());
        binding6.selectedAddressLocation.setText(address.getAddress());
        binding6.selectedAddressPhone.setText(address.getContactNoOrDefault(activity));
        binding6.deleteSelectedAddressButton.setOnClickListener(this::onChangeAddressClick);
    }

    public void hideOrderedMedicinesList() {
        binding6.orderedMedicinesList.setVisibility(View.GONE);
    }

    public void hideNoPrescriptionLayout() {
        binding6.noPrescriptionLayout.setVisibility(View.GONE);
    }

    public boolean isNoPrescriptionLayoutVisible() {
        return binding6.noPrescriptionLayout.getVisibility() == View.VISIBLE;
    }

    public void showNoPrescriptionLayout() {
        binding6.noPrescriptionLayout.setVisibility(View.VISIBLE);
    }

    public void showOrderedMedicinesList() {
        binding6.orderedMedicinesList.setVisibility(View.VISIBLE);
    }


    public void showPlaceOrderCard() {
        binding6.cardPlaceOrder.setVisibility(View.VISIBLE);
    }

    public void showPaymentCompleteText() {
        binding6.paymentCompleteText.setVisibility(View.VISIBLE);
    }

    /**
     * Until this callback runs, getPaymentType() returns null and getOrderTotal() returns 0.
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
     * The flag is set here and cleared only by showPlaceOrderButton. showOrderPlaced keeps it set,
     * so later taps stay blocked.
     */
    public void showPlacingOrder() {
        isPlacingOrder = true;
        binding6.cardPlaceOrderText.setText(R.string.placing_order);
        binding6.orderProgressBar.setVisibility(View.VISIBLE);
    }

    public void showOrderPlaced() {
        binding6.cardPlaceOrderText.setText(R.string.order_placed);
        binding6.orderProgressBar.setVisibility(View.GONE);
    }

    public void showPlaceOrderButton() {
        isPlacingOrder = false;
        binding6.cardPlaceOrderText.setText(R.string.place_order);
        binding6.orderProgressBar.setVisibility(View.GONE);
    }

    public EpharmacyPaymentType getPaymentType() {
        return paymentType;
    }

    /**
     * The retry button is wired to onContinueClick, which refreshes delivery charges and restores
     * the summary.
     */
    public void showPickupStores() {
        hideAddressSection();
        binding6.btnTryAgainRequest.setOnClickListener(this::onContinueClick);
    }

    public void hideAddressSection() {
        binding6.orderSummary.setVisibility(View.GONE);
        binding6.requestFailedText.setVisibility(View.VISIBLE);
        binding6.btnTryAgainRequest.setVisibility(View.VISIBLE);
    }
}
