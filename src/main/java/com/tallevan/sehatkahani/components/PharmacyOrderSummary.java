/*
 * Order summary panel that shows subtotal, discount, charges and the total to pay, taken from the
 * fields of an OrderSummaryData. Each call to setOrderSummary or setDeliveryIncluded recomputes
 * the figures in refreshTotals and fills the bound text views. It then reports the payment type
 * and total to the registered callback, if one is set.
 */
package com.tallevan.sehatkahani.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.tallevan.sehatkahani.databinding.PharmacyOrderSummaryBinding;
import com.tallevan.sehatkahani.entities.pharmacy.types.EpharmacyPaymentType;
import com.tallevan.sehatkahani.utils.CurrencyUtils;
import com.sehatkahani.app.R;

public class PharmacyOrderSummary extends LinearLayoutCompat {
    private final PharmacyOrderSummaryBinding binding;
    private OrderSummaryData summary;
    private boolean deliveryIncluded = true;
    private SummaryCallback callback;

    public PharmacyOrderSummary(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PharmacyOrderSummary(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);

        LayoutInflater inflater = LayoutInflater.from(context);
        binding = PharmacyOrderSummaryBinding.inflate(inflater, this);

        // Holds the default figures until setOrderSummary replaces them.
        summary = new OrderSummaryData();
    }

    private void refreshTotals() {
        // The callback always receives COD.
        EpharmacyPaymentType paymentType = EpharmacyPaymentType.COD;

        double totalToPay = 0;
        // With a zero subtotal and delivery excluded, the panel hides and the callback gets a
        // total of 0.
        if (summary.subtotal == 0 && !deliveryIncluded) {
            setVisibility(GONE);

        } else {
            setVisibility(VISIBLE);

            double discountedSubTotal = summary.subtotal - summary.discountAmount;
            // With the defaults (subtotal 10, discountAmount 5, deliveryCharge 5, serviceCharge
            // 50): discountedSubTotal is 5, the tier is round(5/10*100) = 50, and the total is 5 +
            // 10 - 5 = 10, plus 50 when delivery is included, giving 60.
            int discountTier = (int) Math.round((discountedSubTotal / summary.subtotal) * 100);

            totalToPay = summary.deliveryCharge + summary.subtotal - discountedSubTotal;
            // serviceCharge is shown on the delivery-charges line and deliveryCharge on the GST
            // line.
            double deliveryCharges = deliveryIncluded ? summary.serviceCharge : 0;

            totalToPay += deliveryCharges;

            binding.txtDeliveryCharges.setText(CurrencyUtils.formatSignedCurrency(deliveryCharges, CurrencyUtils.Sign.POSITIVE));
            binding.txtSubtotal.setText(CurrencyUtils.formatCurrency(summary.subtotal));
            binding.txtDiscount.setText(CurrencyUtils.formatSignedCurrency(discountedSubTotal, CurrencyUtils.Sign.NEGATIVE));
            binding.txtDiscountLabel.setText(String.format(getContext().getString(R.string.discount), discountTier));
            // A total of exactly 0 shows the free text instead of an amount.
            binding.txtTotalToPay.setText(totalToPay == 0 ? getContext().getString(R.string.rs_free) : CurrencyUtils.formatCurrency(totalToPay));
            binding.txtGstCharges.setText(CurrencyUtils.formatSignedCurrency(summary.deliveryCharge, CurrencyUtils.Sign.POSITIVE));
        }

        if (callback != null) {
            callback.onPaymentSelected(paymentType, totalToPay);
        }
    }

    public void showErrorState() {
        // Acts only while the progress bar is showing, swapping it for the summary content.
        if (binding.progressBar.getVisibility() == VISIBLE) {
            binding.progressBar.setVisibility(GONE);
            binding.constraintSummary.setVisibility(VISIBLE);
        }
    }

    public void setDeliveryIncluded(boolean deliveryIncluded) {
        this.deliveryIncluded = deliveryIncluded;
        refreshTotals();
    }

    public void setOrderSummary(OrderSummaryData orderSummary) {
        this.summary = orderSummary;
        refreshTotals();
    }

    public void setCallBack(SummaryCallback callback) {
        this.callback = callback;
    }

    public interface SummaryCallback {
        void onPaymentSelected(EpharmacyPaymentType paymentType, double totalAmount);
    }

    public static final class OrderSummaryData {
        public double subtotal = 10d;
        public double discountAmount = 5;
        public double deliveryCharge = 5d;
        public int serviceCharge = 50;
    }
}
