/*
 * Shows one lab test's price breakdown for a chosen laboratory branch and lets the user add that
 * test to a lab cart or open checkout. The host activity drives it: setLabInfo records the branch
 * and lab ids and asks the host to load the existing cart, bindLabTest fills the price views,
 * updateCartBadge reports the cart size, and setCanBook enables adding. An add-to-cart tap builds
 * a LabCartData holding one PatientLab from the stored ids and computed total, and passes it to
 * the host. The host is cast to BookLabTestActivity, so this view only works under that activity.
 */
package com.tallevan.sehatkahani.views.activities;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import com.tallevan.sehatkahani.activities.BookLabTestActivity;
import com.tallevan.sehatkahani.activities.LaboratoryCheckOutActivity;
import com.tallevan.sehatkahani.components.Button;
import com.tallevan.sehatkahani.constants.RequestCodes;
import com.tallevan.sehatkahani.entities.models.LabCartData;
import com.tallevan.sehatkahani.entities.models.LabTestData;
import com.tallevan.sehatkahani.entities.models.PatientLab;
import com.tallevan.sehatkahani.utils.AppPreferences;
import com.tallevan.sehatkahani.views.BaseScreenView;
import com.sehatkahani.app.R;
import com.talleno.android.interfaces.ScreenHost;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.commons.lang3.time.DateFormatUtils;

public class BookLabTestView extends BaseScreenView {

    private Button branchVisitButton, homeBookingButton;
    private View citySelectBorder, branchSelectBorder;
    private LinearLayout citySelector, branchSelector;
    private AppCompatEditText addressInput;
    private TextView labNameText, testNameText, totalPriceText, discountText, priceAfterDiscountText, cartPriceText, discountValueText;
    private ImageView backButton;
    private RelativeLayout cartLayout, addToCartLayout;
    private TextView cartBadge;
    /**
     * Last count passed to updateCartBadge; onCartClick reads it to choose between opening
     * checkout and showing the empty-cart toast. It starts at 0, so the cart counts as empty until
     * a count arrives.
     */
    private int cartCount;
    private String labName;
    /**
     * Price after discount, computed in bindLabTest; onAddToCartClick calls intValue on it and on
     * labTest, so an add must come after bindLabTest.
     */
    private Double totalPrice;
    /**
     * Set by setLabInfo and copied into the cart payload: the branch id goes to each PatientLab
     * and the lab id goes to the cart.
     */
    private Integer laboratoryLabId, laboratoryId;
    private LabTestData labTest;
    Calendar appointmentCalendar;
    private LabCartData labCart;
    /**
     * Gate set through setCanBook; while it is false, add-to-cart taps do nothing.
     */
    private boolean isSelected = false;

    public BookLabTestView(ScreenHost host) {
        super(host);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_book_lab_test_activity;
    }

    @Override
    protected void initViews() {
        bindViews();

        // Urdu is written right to left, so the back arrow is mirrored to point the other way.
        if(AppPreferences.getLanguage().equals("Urdu")){
            backButton.setRotationY(180);
        }
    }

    private void bindViews() {
        labNameText = (TextView) findView(R.id.tv_lab_name);
        branchVisitButton = (Button) findView(R.id.btn_branch_visit);
        homeBookingButton = (Button) findView(R.id.btn_home_booking);
        citySelectBorder = findView(R.id.border_select_city);
        branchSelectBorder = findView(R.id.border_select_branch);
        citySelector = (LinearLayout) findView(R.id.linear_select_city);
        branchSelector = (LinearLayout) findView(R.id.linear_select_branch);
        addressInput = (AppCompatEditText) findView(R.id.edit_text_address);
        backButton = rootView.findViewById(R.id.backClick);
        testNameText = rootView.findViewById(R.id.tv_test_name);
        totalPriceText = rootView.findViewById(R.id.tv_total_price);
        discountText = rootView.findViewById(R.id.tv_discount);
        priceAfterDiscountText = rootView.findViewById(R.id.tv_price_after_discount);
        cartPriceText = rootView.findViewById(R.id.tv_cart_price);
        discountValueText = rootView.findViewById(R.id.tv_discount_value);
        addToCartLayout = rootView.findViewById(R.id.rl_add_to_cart);
        cartLayout = (RelativeLayout) findView(R.id.lab_cart);
        cartBadge = (TextView) findView(R.id.cart_badge);
    }

    @Override
    protected void setupListeners() {

        backButton.setOnClickListener(
                view -> {
                    onBackClick(view);
                });

        addToCartLayout.setOnClickListener(v -> onAddToCartClick(v));

        cartLayout.setOnClickListener(v -> onCartClick(v));
    }

    private void onBackClick(View view) {
        getActivity().onBackPressed();
    }

    private void onAddToCartClick(View view) {
        // Taps are ignored until setCanBook(true) has been called.
        if(isSelected){
            // The cart's lab time is the moment of the tap, formatted with a 12-hour clock and an
            // AM/PM marker.
            appointmentCalendar = Calendar.getInstance();
            List<PatientLab> patientLabList = new ArrayList<>();
            PatientLab patientLab = new PatientLab();
            patientLab.setLaboratoryLabId(laboratoryLabId);
            // Price, discount and total are cut to int with intValue, so fractions are dropped; a
            // total of 849.99 is sent as 849.
            patientLab.setPrice(labTest.getPrice().intValue());
            patientLab.setDiscount(labTest.getDiscount().intValue());
            patientLab.setTotal(totalPrice.intValue());
            patientLab.setLaboratoryDetailId(1);
            patientLabList.add(patientLab);

            // Each tap builds a new pending cart whose only entry is this test, so the cart total
            // equals that test's total.
            labCart = new LabCartData();
            labCart.setLabStatus(RequestCodes.STATUS_PENDING);
            labCart.setLaboratoryId(laboratoryId);
            labCart.setLabTime(DateFormatUtils.format(appointmentCalendar.getTime(), "yyyy-MM-dd hh:mm a"));
            labCart.setPatientLabs(patientLabList);
            labCart.setTotal(totalPrice.intValue());
            labCart.setConsultationId(1);

            ((BookLabTestActivity) host).addLabToCart(labCart);
        }
    }

    private void onCartClick(View view) {
        // Zero or a negative count shows a toast instead of starting LaboratoryCheckOutActivity.
        if (cartCount > 0){
            getActivity().startActivity(new Intent(getActivity(), LaboratoryCheckOutActivity.class));
        } else {
            showShortToast("Cart is empty.");
        }
    }

    /**
     * The branch id becomes laboratoryLabId and the lab id becomes laboratoryId; the same pair is
     * passed to the host's loadLabCart.
     */
    public void setLabInfo(int labBranchId, int labId, String name) {
        laboratoryLabId = labBranchId;
        laboratoryId = labId;
        labName = name;
        ((BookLabTestActivity) host).loadLabCart(labId, labBranchId);
    }

    /**
     * Zero or less hides the badge with INVISIBLE, which keeps its layout space; the text is set
     * to the count in every case.
     */
    public void updateCartBadge(Integer count) {
        this.cartCount = count;
        if (count > 0) {
            this.cartBadge.setVisibility(View.VISIBLE);
        } else {
            this.cartBadge.setVisibility(View.INVISIBLE);
        }
        this.cartBadge.setText(String.valueOf(count));
    }

    /**
     * The discount is a percentage of the price: a price of 1000 with a discount of 15 gives 150
     * off and a total of 850. Both the total label and the cart price label show that total with
     * two decimals, and the raw discount is shown as the Double's text, such as "15.0".
     */
    public void bindLabTest(LabTestData labTest) {
        addToCartLayout.setBackgroundResource(R.drawable.cart_button_background);
        this.labTest = labTest;
        Double price = labTest.getPrice();
        Double discount = labTest.getDiscount();
        Double discountedTotal = (discount * price) / 100;
        totalPrice = price - discountedTotal;

        // labName is only filled by setLabInfo, so that call must come first for the lab name to
        // appear.
        labNameText.setText(labName);
        testNameText.setText(this.labTest.getPrescription().getName());
        totalPriceText.setText(String.format("%.2f", price));
        discountText.setText(String.format("%.2f", discountedTotal));
        priceAfterDiscountText.setText(String.format("%.2f", totalPrice));
        cartPriceText.setText(String.format("%.2f", totalPrice));
        discountValueText.setText(""+discount);
    }

    /**
     * Sets the flag that onAddToCartClick checks before building a cart.
     */
    public void setCanBook(boolean status) {
        isSelected = status;
    }
}
