/*
 * Checkout screen for a laboratory cart: it shows the cart's totals and lab list, lets the patient
 * choose between a branch visit (city, then branch) and a home booking (typed address), and takes
 * a visit date. populateCart must run before the proceed button is used, because it loads the lab
 * data and the city list that the selection dialogs and the submit step read. The selection
 * handlers write into shared fields (calendar, branches, branchId, isHomeBooking).
 * onProceedClicked checks those fields, builds a PatientLabAddressEntity and passes it to the
 * hosting LaboratoryCheckOutActivity to save and pay.
 */
package com.tallevan.sehatkahani.views.activities;

import android.app.DatePickerDialog;
import android.content.res.ColorStateList;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tallevan.sehatkahani.activities.LaboratoryCheckOutActivity;
import com.tallevan.sehatkahani.adapters.CartLaboratoryAdapter;
import com.tallevan.sehatkahani.components.Button;
import com.tallevan.sehatkahani.entities.PatientLabAddressEntity;
import com.tallevan.sehatkahani.entities.models.LabTestCityList;
import com.tallevan.sehatkahani.entities.models.PatientCart;
import com.tallevan.sehatkahani.entities.models.PatientLab;
import com.tallevan.sehatkahani.entities.models.PatientLaboratoryData;
import com.tallevan.sehatkahani.utils.AppPreferences;
import com.tallevan.sehatkahani.utils.DialogHelper;
import com.tallevan.sehatkahani.views.BaseScreenView;
import com.sehatkahani.app.R;
import com.talleno.android.interfaces.ScreenHost;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang3.time.DateFormatUtils;

public class LabCheckOutView extends BaseScreenView {

    /**
     * Holds the chosen visit date. Only its year, month and day are changed by the date picker, so
     * the time of day stays at the moment this view was created and is sent with the date.
     */
    private final Calendar calendar = Calendar.getInstance();
    private LinearLayout selectCityLayout;
    private LinearLayout selectBranchLayout;
    private EditText addressEditText;

    private View cityBorder;
    private View branchBorder;
    private Button branchVisitButton;
    private Button homeBookingButton;
    private ImageView backButton;

    private TextView labQuantityText;
    private TextView totalPriceText;
    private TextView discountAmountText;
    private TextView priceAfterDiscountText;
    private TextView discountText;
    private TextView cartTotalPriceText;

    private RecyclerView labRecyclerView;
    private RelativeLayout proceedToPayLayout;

    /**
     * Set by populateCart from the cart; onProceedClicked takes the laboratory id from its first
     * entry.
     */
    private List patientLaboratoryDataList;
    private RelativeLayout citySelectLayout;
    private RelativeLayout branchSelectLayout;
    private RelativeLayout dateSelectLayout;

    private TextView cityText;
    private TextView branchText;
    private TextView dateText;

    /**
     * Id of the chosen branch; null until a branch is picked, and reset to null whenever a new
     * city is picked.
     */
    private Integer branchId;
    /**
     * Branches of the currently chosen city; stays empty until a city is picked, and
     * onProceedClicked and showBranchDialog both read that emptiness as "no city chosen yet".
     */
    private List branches;

    /**
     * Starts false, so the screen is in branch-visit mode until the home booking button is tapped;
     * onProceedClicked reads it to decide which inputs to check.
     */
    private boolean isHomeBooking = false;

    public LabCheckOutView(ScreenHost host) {
        super(host);
    }

    /**
     * Always two decimal places, e.g. 1500.0 becomes "1500.00".
     */
    private String formatPrice(Double number) {
        return String.format("%.2f", number);
    }

    public List getPatientLaboratoryDataList() {
        return patientLaboratoryDataList;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_lab_check_out_activity;
    }

    @Override
    protected void initViews() {
        bindViews();
        // Mirrors the back arrow horizontally when the app language is Urdu, so it points the
        // right way in a right-to-left layout.
        if (AppPreferences.getLanguage().equals("Urdu")) {
            backButton.setRotationY(180);
        }
    }

    @Override
    protected void setupListeners() {
        backButton.setOnClickListener(this::onBackClicked);
        branchVisitButton.setOnClickListener(this::onBranchVisitClicked);
        homeBookingButton.setOnClickListener(this::onHomeBookingClicked);
        dateSelectLayout.setOnClickListener(this::onDateClicked);
        proceedToPayLayout.setOnClickListener(this::onProceedClicked);
    }

    private void bindViews() {
        selectCityLayout = (LinearLayout) findView(R.id.linear_select_city);
        selectBranchLayout = (LinearLayout) findView(R.id.linear_select_branch);
        addressEditText = (EditText) findView(R.id.edit_text_address);
        cityBorder = findView(R.id.border_select_city);
        branchBorder = findView(R.id.border_select_branch);
        branchVisitButton = (Button) findView(R.id.btn_branch_visit);
        homeBookingButton = (Button) findView(R.id.btn_home_booking);
        backButton = (ImageView) findView(R.id.backClick);
        labQuantityText = (TextView) rootView.findViewById(R.id.tv_lab_quantity);
        totalPriceText = (TextView) rootView.findViewById(R.id.tv_total_price);
        discountAmountText = (TextView) rootView.findViewById(R.id.tv_discount_amount);
        priceAfterDiscountText = (TextView) rootView.findViewById(R.id.tv_price_after_discount);
        discountText = (TextView) rootView.findViewById(R.id.tv_discount);
        cartTotalPriceText = (TextView) rootView.findViewById(R.id.tv_cart_total_price);
        labRecyclerView = (RecyclerView) rootView.findViewById(R.id.rv_lab);
        proceedToPayLayout = (RelativeLayout) rootView.findViewById(R.id.rl_proceed_to_pay);
        proceedToPayLayout.setClickable(true);
        citySelectLayout = (RelativeLayout) findView(R.id.rl_select_city);
        branchSelectLayout = (RelativeLayout) findView(R.id.rl_select_branch);
        dateSelectLayout = (RelativeLayout) findView(R.id.rl_select_date);
        cityText = (TextView) findView(R.id.tv_select_city);
        branchText = (TextView) findView(R.id.tv_select_branch);
        dateText = (TextView) findView(R.id.tv_select_date);
        // Starts as an empty list so the isEmpty checks work before any city has been chosen.
        branches = new ArrayList();
    }

    public void populateCart(PatientCart cart, boolean isCancelled) {
        List cityList = cart.getLabTestCityList();
        patientLaboratoryDataList = cart.getPatientLaboratoryDataList();

        Double quantity = 0.0;
        Double totalPrice = 0.0;
        Double priceAfterDiscount = 0.0;
        Double batchPrice = 0.0;
        Double discount = 0.0;
        Double discountInPercentage = 0.0;

        // Counts every lab across all cart entries and sums three amounts per lab. Each amount is
        // cut to a whole number by intValue before it is added, so a price of 1000.75 adds 1000.
        Iterator dataIterator = patientLaboratoryDataList.iterator();
        while (dataIterator.hasNext()) {
            PatientLaboratoryData data = (PatientLaboratoryData) dataIterator.next();
            quantity = quantity + data.getPatientLabs().size();
            Log.e("status", data.getStatus().toString());
            Iterator labIterator = data.getPatientLabs().iterator();

            while (labIterator.hasNext()) {
                PatientLab lab = (PatientLab) labIterator.next();
                priceAfterDiscount = priceAfterDiscount + lab.getTotal().intValue();
                totalPrice = totalPrice + lab.getPrice().intValue();
                discount = discount + lab.getDiscount().intValue();
            }
        }
        // An empty cart closes the activity; the method keeps running, so the fields below are
        // still filled with zeros.
        if(quantity == 0){
            getActivity().finish();
        }

        // The discount is worked out as list price minus discounted price: a total of 2000 and a
        // discounted price of 1500 give 500, then 500 / 2000 * 100 = 25 percent, shown as "25".
        // The zero check avoids dividing by zero on an empty cart.
        batchPrice = totalPrice - priceAfterDiscount;
        if (totalPrice != 0) {
            discountInPercentage = (batchPrice / totalPrice) * 100;
        }

        labQuantityText.setText(quantity.intValue() + "");
        totalPriceText.setText(formatPrice(totalPrice));
        discountAmountText.setText(formatPrice(batchPrice));
        priceAfterDiscountText.setText(formatPrice(priceAfterDiscount));
        discountText.setText(discountInPercentage.intValue() + "");
        cartTotalPriceText.setText(formatPrice(priceAfterDiscount));

        // A new adapter and layout manager are built on each call, so calling populateCart again
        // replaces the list contents.
        CartLaboratoryAdapter adapter = new CartLaboratoryAdapter(patientLaboratoryDataList, getActivity());
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        labRecyclerView.setLayoutManager(llm);
        labRecyclerView.setAdapter(adapter);

        // City and branch pickers get click handlers only when the cart is not cancelled; for a
        // cancelled cart, tapping them does nothing.
        if (!isCancelled) {
            citySelectLayout.setOnClickListener(v -> {
                onCityClicked(cityList, v);
            });

            branchSelectLayout.setOnClickListener(v -> {
                onBranchClicked(v);
            });
        }
    }

    private void onBackClicked(View v) {
        getActivity().onBackPressed();
    }

    private void onBranchVisitClicked(View v) {
        selectBranchVisit();
    }

    private void onHomeBookingClicked(View v) {
        selectHomeBooking();
    }

    private void onDateClicked(View v) {
        showDatePicker();
    }

    private void onProceedClicked(View v) {
        // Reads the first lab of the first cart entry, so the cart must hold at least one entry
        // with at least one lab.
        PatientLabAddressEntity addr = new PatientLabAddressEntity();
        addr.setPatientLaboratoryId(((PatientLaboratoryData) patientLaboratoryDataList.
                get(0)).getPatientLabs().get(0)
                .getPatientLaboratoryId());

        // The checks run in a fixed order: address (home booking) or city and then branch (branch
        // visit), and then the date. The first check that fails shows its toast and stops the
        // submit.
        if (isHomeBooking) {
            String address = addressEditText.getText().toString();

            if (address.isEmpty()) {
                showShortToast("Please provide an address.");
                return;
            }
            // Home bookings always send detail id 1 in place of a branch id.
            addr.setLaboratoryDetailId(1);
            addr.setType("HOME_BOOKING");
            addr.setHomeBookingAddress(address);

        } else {
            // An empty branch list means no city has been picked yet, so this check comes before
            // the branch check.
            if (branches.isEmpty()) {
                showShortToast("Please select a city.");
                return;
            }

            if (branchId == null) {
                showShortToast("Please select a branch.");
                return;
            }

            addr.setType("BRANCH_VISIT");
            addr.setLaboratoryDetailId(branchId);
        }

        // The date label still showing its placeholder text means no date has been picked.
        if (dateText.getText().equals(getString(R.string.select_date))) {
            showShortToast("Please select a date.");
            return;
        }
        // Sends the picked date with the time of day kept in the calendar field, in 12-hour form
        // with an AM/PM marker, e.g. "2024-05-03 04:30 PM".
        addr.setLabTime(DateFormatUtils.format(calendar.getTime(), "yyyy-MM-dd hh:mm a"));

        ((LaboratoryCheckOutActivity) host).updateAddressAndPay(addr);
    }

    /**
     * numberSelected is the position in the branch-name list, which showBranchDialog builds in the
     * same order as branches, so the same index gives the matching branch.
     */
    private void onBranchSelected(int numberSelected) {
            branchText.setText(((LabTestCityList.LabTestBranchList)this.branches.get(numberSelected)).getBranchName());
            this.branchId = ((LabTestCityList.LabTestBranchList)this.branches.get(numberSelected)).getId();
    }

    private void onCitySelected(List cityList, int numberSelected) {

        cityText.setText(((LabTestCityList)cityList.get(numberSelected)).getCityName());
        // Clears the earlier branch label and id before loading the new city's branches, so a
        // branch from the city chosen before cannot be submitted.
        branchText.setText(R.string.select_branch);
        branches.clear();
        branchId = null;
        branches.addAll(((LabTestCityList)cityList.get(numberSelected)).getLabTestBranchList());
    }

    private void onCityClicked(List cityList, View v) {
        showCityDialog(cityList);
    }

    private void onBranchClicked(View v) {
        showBranchDialog();
    }

    private void showDatePicker() {
        // The dialog always opens on today's date, even if a date was picked before.
        final Calendar c = Calendar.getInstance();


        DatePickerDialog datePickerDialog = new DatePickerDialog(
                rootView.getContext(),R.style.DateTimePickerTheme,
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {

                        // Only the date fields are written to the shared calendar; the label shows
                        // the date alone.
                        calendar.set(Calendar.YEAR, year);
                        calendar.set(Calendar.MONTH, monthOfYear);
                        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);


                        dateText.setText(DateFormatUtils.format(calendar.getTime(), "yyyy-MM-dd"));
                    }
                }, c.get(Calendar.YEAR), c.get(Calendar.MONTH),
                c.get(Calendar.DAY_OF_MONTH));
        // Sets the earliest date to one second before now, so today can still be picked and
        // earlier days cannot.
        datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);  // time in milliseconds


        datePickerDialog.show();

    }

    private void showBranchDialog() {
        // Branch choices depend on a chosen city, so the dialog is not shown until one is picked.
        if (branches.isEmpty()) {
            showShortToast("Please select a city.");
            return;
        }

        ArrayList branchNames = new ArrayList();
        for (Object branche : branches) {
            branchNames.add(((LabTestCityList.LabTestBranchList) branche).getBranchName());
        }

        DialogHelper.showListDialog(getActivity(), branchNames,
                R.string.select_branch,
                this::onBranchSelected);
    }

    private void showCityDialog(List cityList) {
        ArrayList cityNames = new ArrayList();
        for (Object city : cityList) {
            cityNames.add(((LabTestCityList) city).getCityName());
        }

        // The index returned by the dialog is the position in cityNames, which follows the order
        // of cityList, so onCitySelected can look up the same entry.
        DialogHelper.showListDialog(getActivity(), cityNames,
                R.string.select_city,
                (index) -> this.onCitySelected(cityList, index));
    }

    /**
     * Sets branch-visit mode: it highlights this button, greys out the other one, and shows the
     * city and branch pickers while hiding the address field. selectHomeBooking does the reverse.
     */
    private void selectBranchVisit() {
        isHomeBooking = false;
        homeBookingButton.setBackgroundTintList(ContextCompat.getColorStateList(getActivity(), R.color.gray_bg));
        homeBookingButton.setTextColor(ContextCompat.getColor(getActivity(), R.color.dark_gray));
        branchVisitButton.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(getActivity(), R.color.colorPrimary)));
        branchVisitButton.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));

        cityBorder.setVisibility(View.VISIBLE);
        branchBorder.setVisibility(View.VISIBLE);
        selectCityLayout.setVisibility(View.VISIBLE);
        selectBranchLayout.setVisibility(View.VISIBLE);
        addressEditText.setVisibility(View.GONE);
    }

    private void selectHomeBooking() {
        isHomeBooking = true;
        branchVisitButton.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(getActivity(), R.color.gray_bg)));
        branchVisitButton.setTextColor(ContextCompat.getColor(getActivity(), R.color.dark_gray));
        homeBookingButton.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(getActivity(), R.color.colorPrimary)));
        homeBookingButton.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));

        cityBorder.setVisibility(View.GONE);
        branchBorder.setVisibility(View.GONE);
        selectCityLayout.setVisibility(View.GONE);
        selectBranchLayout.setVisibility(View.GONE);
        addressEditText.setVisibility(View.VISIBLE);
    }

}
