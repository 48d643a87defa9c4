/*
 * Shows one lab test already in the patient's cart on the checkout screen: test name, list price,
 * discount and total, with the total repeated on the button as a rupee label. Tapping the delete
 * icon asks the hosting LaboratoryCheckOutActivity to remove the entry using both its id and its
 * patient laboratory id.
 */
package com.tallevan.sehatkahani.viewholders;

import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.tallevan.sehatkahani.activities.LaboratoryCheckOutActivity;
import com.tallevan.sehatkahani.entities.models.PatientLab;
import com.tallevan.sehatkahani.viewholders.base.BaseViewHolder;
import com.sehatkahani.app.R;
import com.talleno.android.activities.BaseActivity;

public class PatientLabViewHolder extends BaseViewHolder {
    private final TextView testNameView;
    private final TextView priceActualView;
    private final TextView discountView;
    private final TextView priceAfterDiscountView;
    Button addToCartButton;
    ImageView deleteIcon;
    ImageView labMedicineView;
    /**
     * Used only as the checkout activity; the delete handler casts it, so passing any other
     * BaseActivity fails on tap.
     */
    BaseActivity listener;

    public PatientLabViewHolder(View view, BaseActivity listener){
        super(view);
        this.listener = listener;
        testNameView = view.findViewById(R.id.tv_test_name);
        priceAfterDiscountView = view.findViewById(R.id.tv_test_price_after_discount);
        priceActualView = view.findViewById(R.id.tv_test_price_actual);
        discountView = view.findViewById(R.id.tv_test_discount);
        addToCartButton = view.findViewById(R.id.btn_add_to_cart);
        deleteIcon = view.findViewById(R.id.iv_delete_cart);
        labMedicineView = view.findViewById(R.id.img_lab_medicine);
        // The delete icon is made visible once here, and nothing in this holder hides it again.
        deleteIcon.setVisibility(View.VISIBLE);
    }

    private String formatPrice(Double price) {
        // Uses the default locale and two decimals, so 1234.5 becomes 1234.50 or 1234,50 depending
        // on the locale.
        return String.format("%.2f", price);
    }

    @Override
    public void bind(Object object) {
        PatientLab patientLab = (PatientLab)object;

        testNameView.setText(patientLab.getLaboratoryLab().getAdditionalPrescription().getName());
        priceAfterDiscountView.setText(formatPrice(patientLab.getTotal().doubleValue()));
        priceActualView.setText(formatPrice(patientLab.getPrice().doubleValue()));
        discountView.setText(patientLab.getDiscount().toString());
        addToCartButton.setText("Rs. " + formatPrice(patientLab.getTotal().doubleValue()));
        // Removes any icon the layout gave the button, leaving only the price text.
        addToCartButton.setCompoundDrawables(null, null, null, null);
        deleteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((LaboratoryCheckOutActivity)listener).deletePatientLab(patientLab.getId(), patientLab.getPatientLaboratoryId());
                // Logs both ids at error level each time a delete is requested.
                Log.e("Labo:id", "patientLabIds:"+patientLab.getId().toString()+ " patientLaboratoryId:" +patientLab.getPatientLaboratoryId());
            }
        });
        labMedicineView.setImageTintList(ContextCompat.getColorStateList(itemView.getContext(), R.color.colorPrimary));
    }
}
