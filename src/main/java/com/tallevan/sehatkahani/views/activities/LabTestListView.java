/*
 * Shows one lab's tests in a searchable list with a cart badge and a checkout button. The activity
 * supplies the lab name and id through showTitle, the test list through showLabTests and the cart
 * size through updateCartBadge. Typed search text filters the current adapter. Pull-to-refresh
 * asks the activity to reload the selected lab. Both the cart icon and the checkout button open
 * checkout only when the last reported cart count is above zero.
 */
package com.tallevan.sehatkahani.views.activities;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.tallevan.sehatkahani.activities.LaboratoryCheckOutActivity;
import com.tallevan.sehatkahani.activities.LaboratoryTestListActivity;
import com.tallevan.sehatkahani.adapters.LabTestSearchAdapter;
import com.tallevan.sehatkahani.utils.AppPreferences;
import com.tallevan.sehatkahani.utils.AppUtils;
import com.tallevan.sehatkahani.views.BaseScreenView;
import com.sehatkahani.app.R;
import com.talleno.android.interfaces.ScreenHost;

import java.util.ArrayList;
import java.util.List;

public class LabTestListView extends BaseScreenView {
    //region Private Fields
    private ImageView backButton;
    private TextView titleView;
    private AutoCompleteTextView searchView;
    private RecyclerView labRecycler;
    private SwipeRefreshLayout refreshLayout;
    private LabTestSearchAdapter adapter;
    private List labTests;
    /**
     * Updated only by updateCartBadge and read by openCheckout; it starts at 0, so checkout is
     * refused until the activity reports a count.
     */
    private int cartCount;
    private TextView cartBadge;
    private RelativeLayout cartLayout;
    /**
     * Set by showTitle; a refresh before that asks the activity for lab 0.
     */
    private int selectedLabId;
    private AppCompatButton checkoutButton;

    //endregion

    //region Constructor
    public LabTestListView(ScreenHost host) {
        super(host);
    }
    //endregion

    //region Private Methods
    private void bindViews() {
        this.titleView = findView(R.id.txt_title);
        this.backButton = findView(R.id.backClick);
        this.searchView = findView(R.id.search_lab_tests);
        this.labRecycler = findView(R.id.rv_lab);
        this.refreshLayout = findView(R.id.pull_to_refresh);
        this.cartLayout = findView(R.id.lab_cart);
        this.cartBadge = findView(R.id.cart_badge);
        this.checkoutButton = findView(R.id.btn_checkout);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        this.labRecycler.setLayoutManager(linearLayoutManager);
        this.labTests = new ArrayList();
        // Hides the soft keyboard when the views are bound.
        AppUtils.hideKeyboard(getActivity());
    }

    private void onBackClicked(View view) {
        getActivity().onBackPressed();
    }

    private void onCheckoutClicked(View view) {
        openCheckout();
    }

    /**
     * Asks the activity to reload the remembered lab, then stops the spinner right away, without
     * waiting for the new list to reach showLabTests.
     */
    private void onRefresh() {
        ((LaboratoryTestListActivity) host).loadLabTests(selectedLabId);
        refreshLayout.setRefreshing(false);
    }

    private void onCartClicked(View view) {
        openCheckout();
    }

    private void openCheckout() {
        // A count of 0 or less shows a toast instead of starting LaboratoryCheckOutActivity.
        if (cartCount > 0) {
            Intent intent = new Intent(getActivity(), LaboratoryCheckOutActivity.class);
            getActivity().startActivity(intent);
        } else {
            showShortToast("Cart is empty.");
        }
    }
    //endregion

    //region Protected Methods
    @Override
    protected int getLayoutId() {
        return R.layout.view_lab_test_activity;
    }

    @Override
    protected void initViews() {
        bindViews();
        // For the Urdu language setting the back arrow is mirrored horizontally.
        if (AppPreferences.getLanguage().equals("Urdu")) {
            backButton.setRotationY(180f);
        }
    }

    @Override
    protected void setupListeners() {
        this.backButton.setOnClickListener(this::onBackClicked);
        this.checkoutButton.setOnClickListener(this::onCheckoutClicked);
        this.searchView.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Typing before showLabTests has created an adapter is ignored, because there is
                // nothing to filter yet.
                if (adapter != null)
                    adapter.getFilter().filter(s);
            }
        });
        this.refreshLayout.setOnRefreshListener(this::onRefresh);
        this.cartLayout.setOnClickListener(this::onCartClicked);

    }
    //endregion

    //region Public Methods
    public void showTitle(String labName, int labId) {
        // Stores the lab id for later refreshes as well as showing the name.
        selectedLabId = labId;
        titleView.setText(labName);
    }

    public void updateCartBadge(Integer cartCount) {
        this.cartCount = cartCount;
        // A count of 0 hides the badge but keeps its space; the text below is still set, to "0".
        if (cartCount > 0) {
            cartBadge.setVisibility(View.VISIBLE);
        } else {
            cartBadge.setVisibility(View.INVISIBLE);
        }
        cartBadge.setText(String.valueOf(cartCount));
    }

    public void showLabTests(List labTests) {
        // A new adapter replaces the old one each time, and this code does not re-apply text
        // already in the search box to it.
        adapter = new LabTestSearchAdapter(labTests);
        labRecycler.setAdapter(adapter);
    }
    //endregion
}
