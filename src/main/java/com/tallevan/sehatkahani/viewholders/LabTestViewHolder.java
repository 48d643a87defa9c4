/*
 * Shows one lab test's name, list price, discount and discounted price, and asks the hosting
 * laboratory test list screen to book the test when the add-to-cart button is tapped. Missing
 * values are displayed as the literal text Null.
 */
package com.tallevan.sehatkahani.viewholders;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tallevan.sehatkahani.activities.LaboratoryTestListActivity;
import com.tallevan.sehatkahani.entities.models.LabTestData;
import com.tallevan.sehatkahani.viewholders.base.BaseViewHolder;
import com.sehatkahani.app.R;

import java.util.Locale;

public class LabTestViewHolder extends BaseViewHolder {

    private TextView testNameView;
    private Button addToCartButton;
    private TextView priceActualView;
    private TextView discountView;
    private TextView priceAfterDiscountView;
    private LabTestData labTest;

    public LabTestViewHolder(View view){
        super(view);
        testNameView = view.findViewById(R.id.tv_test_name);
        priceActualView = view.findViewById(R.id.tv_test_price_actual);
        discountView = view.findViewById(R.id.tv_test_discount);
        priceAfterDiscountView = view.findViewById(R.id.tv_test_price_after_discount);

        addToCartButton = view.findViewById(R.id.btn_add_to_cart);
        addToCartButton.setOnClickListener(view1 -> {addToCart(view1); });
    }

    /**
     * The view's context must be a LaboratoryTestListActivity or the cast fails; the laboratory id
     * and test id come from the item bound last.
     */
    private void addToCart(View view) {
        ((((LaboratoryTestListActivity)view.getContext()))).onBookLabTestRequested(labTest.getLaboratoryId(), labTest.getId());
    }

    @Override
    public void bind(Object object) {
        labTest = (LabTestData) object;
        Double price = labTest.getPrice();
        Double discount = labTest.getDiscount();
        String testName = labTest.getPrescription().getName();


        testNameView.setText(testName == null ? "Null" : testName);
        // The discount is shown truncated to a whole number, so 12.5 appears as 12.
        discountView.setText(discount == null ? "Null" : String.valueOf(discount.intValue()));

        if (price == null) {
            priceActualView.setText("Null");
        } else {
            priceActualView.setText(String.format(Locale.getDefault(), "%.2f", price));
        }

        if (price == null || discount == null) {
            priceAfterDiscountView.setText("Null");
        } else {
            // The discount is a percentage: a price of 500 with a discount of 10 gives 500 - 50 =
            // 450, shown as 450.00 with the default locale's decimal separator.
            Double priceAfterDiscount = price - (price * (discount / 100.0));

            priceAfterDiscountView.setText(String.format(Locale.getDefault(),"%.2f", priceAfterDiscount));
        }
    }
}
