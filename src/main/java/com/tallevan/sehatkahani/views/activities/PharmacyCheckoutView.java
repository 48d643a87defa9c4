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
        binding6.constraintSelectedAddress.setVisibility(View.GONE);
        binding6.constraintBtnAddAddress.setVisibility(View.VISIBLE);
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
            binding6.pharmacyOrderSummary.setDeliveryIncluded(false);
        } else {
            deliveryType = EpharmacyDeliveryType.DELIVERY;
            binding6.pharmacyOrderSummary.setDeliveryIncluded(true);
        }
        activity.setDeliveryAddress(null);
        if (deliveryType.isPickup()) {
            // Pickup selects the saved store address right away. It must be non-null, because
            // onAddressPicked reads its fields.
            onAddressPicked(AppPreferences.getPharmacyStoreAddress());
        } else {
            activity.setDeliveryAddress(null);
            binding6.constraintSelectedAddress.setVisibility(View.GONE);
            binding6.constraintBtnAddAddress.setVisibility(View.VISIBLE);
            binding6.txtAddAddressLabel.setText(R.string.add_address_plus);
            binding6.imgAddAddressIcon.setImageResource(R.drawable.ic_map_location);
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
        binding6.pharmacyOrderSummary.setVisibility(View.VISIBLE);
        binding6.txtRequestFailed.setVisibility(View.GONE);
        binding6.btnTryAgainRequest.setVisibility(View.GONE);
    }

    @Override
    protected void onLanguageChanged() {
        binding6.imgBack.setRotation(180f);
    }

    public void updateItemCountLayout(int listCount) {
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) binding6.listFiles.getLayoutParams();
        // More than one file gives a fixed 180dp list that scrolls. Zero or one file wraps its
        // content.
        params.height = listCount > 1 ? (int) AppUtils.dpToPx(180) : ViewGroup.LayoutParams.WRAP_CONTENT;
        binding6.listFiles.setLayoutParams(params);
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
        binding6.imgBack.setOnClickListener(this::onBackClick);
        binding6.radioGroupDeliveryMethod.setOnCheckedChangeListener(this::onDeliveryTypeChanged);
        binding6.btnUploadPrescription.setOnClickListener(this::onApplyPromoClick);
        binding6.constraintBtnAddAddress.setOnClickListener(this::onSelectAddressClick);
        binding6.cardPlaceOrder.setOnClickListener(this::onPlaceOrderClick);
        binding6.btnConsultToDoctor.setOnClickListener(this::onPaymentClick);
    }

    public void setPaymentHighlight(boolean highlighted) {
        binding6.cardPlaceOrder.setCardBackgroundColor(AppCompatResources.getColorStateList(activity,
                highlighted ? R.color.colorPrimary : R.color.whisper));
        binding6.txtCardPlaceOrder.setTextColor(AppCompatResources.getColorStateList(activity,
                highlighted ? R.color.white : android.R.color.black));
    }

    public EpharmacyDeliveryType getDeliveryType() {
        return deliveryType;
    }

    public void setOrderSummary2(PharmacyOrderSummary.OrderSummaryData orderSummaryData) {
        binding6.pharmacyOrderSummary.setCallBack(this);
        binding6.pharmacyOrderSummary.setOrderSummary(orderSummaryData);
        binding6.pharmacyOrderSummary.showErrorState();
    }

    public void setStoreAdapter(ProductAdapter storeAdapter) {
        binding6.listOrderedMedicines.setLayoutManager(new LinearLayoutManager(activity));
        binding6.listOrderedMedicines.setAdapter(storeAdapter);
    }

    public void setItemsAdapter(FileAdapter filesAdapter) {
        binding6.listFiles.setLayoutManager(new LinearLayoutManager(activity));
        binding6.listFiles.setAdapter(filesAdapter);
    }

    public void showList() {
        binding6.listFiles.setVisibility(View.VISIBLE);
    }

    public void hideCouponSection() {
        binding6.listFiles.setVisibility(View.GONE);
    }

    /**
     * address must be non-null, because its title is read directly.
     */
    @Override
    public void onAddressPicked(Address address) {
        activity.setDeliveryAddress(address);
        binding6.constraintBtnAddAddress.setVisibility(View.GONE);
        binding6.constraintSelectedAddress.setVisibility(View.VISIBLE);
        binding6.txtSelectedAddressTitle.setText(address.getTitle());
        binding6.txtSelectedAddressLocation.setText(address.getAddress());
        binding6.txtSelectedAddressPhone.setText(address.getContactNoOrDefault(activity));
        binding6.imgSelectedAddressDelete.setOnClickListener(this::onChangeAddressClick);
    }

    public void hideOrderedMedicinesList() {
        binding6.listOrderedMedicines.setVisibility(View.GONE);
    }

    public void hideNoPrescriptionLayout() {
        binding6.linearNoPresciptionLayout.setVisibility(View.GONE);
    }

    public boolean isNoPrescriptionLayoutVisible() {
        return binding6.linearNoPresciptionLayout.getVisibility() == View.VISIBLE;
    }

    public void showNoPrescriptionLayout() {
        binding6.linearNoPresciptionLayout.setVisibility(View.VISIBLE);
    }

    public void showOrderedMedicinesList() {
        binding6.listOrderedMedicines.setVisibility(View.VISIBLE);
    }


    public void showPlaceOrderCard() {
        binding6.cardPlaceOrder.setVisibility(View.VISIBLE);
    }

    public void showPaymentCompleteText() {
        binding6.txtPaymentComplete.setVisibility(View.VISIBLE);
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
        binding6.txtCardPlaceOrder.setText(R.string.placing_order);
        binding6.progressBarOrderPlacing.setVisibility(View.VISIBLE);
    }

    public void showOrderPlaced() {
        binding6.txtCardPlaceOrder.setText(R.string.order_placed);
        binding6.progressBarOrderPlacing.setVisibility(View.GONE);
    }

    public void showPlaceOrderButton() {
        isPlacingOrder = false;
        binding6.txtCardPlaceOrder.setText(R.string.place_order);
        binding6.progressBarOrderPlacing.setVisibility(View.GONE);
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
        binding6.pharmacyOrderSummary.setVisibility(View.GONE);
        binding6.txtRequestFailed.setVisibility(View.VISIBLE);
        binding6.btnTryAgainRequest.setVisibility(View.VISIBLE);
    }
}
