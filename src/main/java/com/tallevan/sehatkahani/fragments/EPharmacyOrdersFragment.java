/*
 * Lists the signed-in user's online pharmacy orders, optionally limited to one status id passed in
 * the arguments, and reloads them when a tracked order's status changes. onViewCreated builds the
 * dialog and adapter, reads the filter, starts the fetch and then observes the status LiveData of
 * an activity-scoped OrderViewModel. A click on an order stores it in that view model before
 * opening the tracking screen. onStatusChanged later compares that stored order with each new
 * status to decide whether this tab's list is stale. The pending request is cancelled in onStop.
 */
package com.tallevan.sehatkahani.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.tallevan.sehatkahani.activities.EPharmacyTrackOrderActivity;
import com.tallevan.sehatkahani.adapters.EPharmacyOrdersAdapter;
import com.tallevan.sehatkahani.databinding.EpharmacyOrdersListBinding;
import com.tallevan.sehatkahani.dialogs.OrderDetailsDialog;
import com.tallevan.sehatkahani.entities.pharmacy.models.EpharmacyOrder;
import com.tallevan.sehatkahani.entities.pharmacy.responses.EpharmacyOrderListResponse;
import com.tallevan.sehatkahani.entities.pharmacy.types.EpharmacyOrderStatus;
import com.tallevan.sehatkahani.entities.responses.BaseResponse;
import com.tallevan.sehatkahani.fragments.base.BaseFragment;
import com.tallevan.sehatkahani.interfaces.PharmacyApi;
import com.tallevan.sehatkahani.service.SimpleCallback;
import com.tallevan.sehatkahani.utils.AppPreferences;
import com.tallevan.sehatkahani.viewmodels.OrderViewModel;
import com.tallevan.sehatkahani.views.fragments.ListRefreshView;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.talleno.android.entities.ErrorResponse;
import com.talleno.android.interfaces.ScreenHost;
import com.talleno.android.service.ServiceCall;
import com.talleno.android.views.BaseView;

import java.util.ArrayList;
import java.util.List;

public class EPharmacyOrdersFragment extends BaseFragment implements EPharmacyOrdersAdapter.EPharmacyOrdersListener
{
    private PharmacyApi pharmacyService;
    private OrderViewModel viewModel;
    private ListRefreshView ordersView;
    private EPharmacyOrdersAdapter adapter;
    private List<EpharmacyOrder> orders;
    /**
     * Status id this tab shows; null asks the service for orders of every status.
     */
    private Integer orderStatusFilter;
    private OrderDetailsDialog orderDetailsDialog;
    private ServiceCall ordersCall;

    /**
     * Callers create instances through newInstance, and the system restores its arguments on
     * recreation, so the status argument is always set; null means all statuses.
     */
    public EPharmacyOrdersFragment()
    {
    }

    /**
     * Puts the status in the arguments so it survives recreation; a null status is stored too and
     * read back as null, which gives the all-statuses list.
     */
    public static EPharmacyOrdersFragment newInstance(Integer orderStatus)
    {
        EPharmacyOrdersFragment fragment = new EPharmacyOrdersFragment();
        Bundle args = new Bundle();
        args.putSerializable("com.sehatkahani.app.key_order_status", orderStatus);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The request is keyed by the current profile id, and the call is kept in ordersCall so onStop
     * can cancel it.
     */
    private void fetchOrders(Integer orderStatusFilter)
    {
        ordersCall = pharmacyService.getOnlineOrders(AppPreferences.getProfile().getId(), orderStatusFilter);
        ordersCall.enqueue(new SimpleCallback<>(EPharmacyOrdersFragment.this,
                this::onOrdersLoaded,
                this::onOrdersError));
    }

    private void initViewModel()
    {
        viewModel = new ViewModelProvider(requireActivity()).get(OrderViewModel.class);
    }

    private void onOrdersLoaded(BaseResponse baseResponse)
    {
        // Refresh is re-enabled and its spinner hidden on both success and error, so the user can
        // pull again after either.
        ordersView.setRefreshEnabled(true);
        ordersView.hideRefresh();
        EpharmacyOrderListResponse response = (EpharmacyOrderListResponse) baseResponse;
        List<EpharmacyOrder> loadedOrders = response.getOrders();
        if (loadedOrders == null || loadedOrders.isEmpty())
        {
            ordersView.showLoading();
            return;
        }
        ordersView.showList();
        // The list object is cleared and refilled rather than replaced because the adapter was
        // built around this same instance in initAdapter.
        orders.clear();
        orders.addAll(loadedOrders);
        adapter.notifyDataSetChanged();
    }

    private void onOrdersError(ErrorResponse response)
    {
        ordersView.setRefreshEnabled(true);
        ordersView.hideRefresh();
        ordersView.showLoading();
        FirebaseCrashlytics.getInstance().log("EpharmacyOrdersHistory Error: " + response.getMessage());
    }

    /**
     * Worked cases: with no filter, an order last seen with status id 2 and now reported as 3
     * triggers a refresh. With filter 2, the same change refreshes because the order leaves this
     * tab. With filter 3, an order at 1 moving to 3 refreshes because it joins this tab, while 1
     * moving to 4 does nothing.
     */
    private void onStatusChanged(Integer orderStatus)
    {
        EpharmacyOrder order = viewModel.getOrder();
        if (order == null || orderStatus == -1)
        {
            // Without an order or a defined status there is nothing to refresh
        }
        else if (orderStatusFilter == null)
        {
            if (EpharmacyOrderStatus.getIdFromStatus(order.getStatus()) != orderStatus)
            {
                refresh();
            }
        }
        else
        {
            if (EpharmacyOrderStatus.getIdFromStatus(order.getStatus()) == orderStatusFilter)
            {
                if (EpharmacyOrderStatus.getIdFromStatus(order.getStatus()) != orderStatus)
                {
                    refresh();
                }
            }
            else if (orderStatus.intValue() == orderStatusFilter.intValue())
            {
                refresh();
            }
        }
    }

    /**
     * Reloads with the same filter as the first fetch.
     */
    public void refresh()
    {
        ordersView.showEmpty();
        fetchOrders(orderStatusFilter);
    }

    private void initAdapter()
    {
        // Must run before the first fetch, since onOrdersLoaded writes into orders and notifies
        // this adapter.
        orders = new ArrayList<>();
        adapter = new EPharmacyOrdersAdapter(orders, this);
        ordersView.setListAdapter(adapter);
    }

    private void initDetailsDialog()
    {
        orderDetailsDialog = new OrderDetailsDialog();
    }

    @Override
    public void onItemsClicked(List items)
    {
        orderDetailsDialog.setItems(items);
        orderDetailsDialog.show(requireActivity().getSupportFragmentManager(), "details_dialog");
    }

    @Override
    public void onOrderClicked(EpharmacyOrder order)
    {
        // The shared view model keeps the clicked order, which is what onStatusChanged compares
        // against when a new status is posted.
        viewModel.setOrder(order);
        Intent intent = new Intent(requireContext(), EPharmacyTrackOrderActivity.class);
        // The sale id is passed as a string; the activity is started from the host activity with
        // request code 100, so the result is delivered to that activity rather than to this
        // fragment.
        intent.putExtra("com.sehatkahani.app.extra_sale_id", String.valueOf(order.getId()));
        intent.putExtra("com.sehatkahani.app.extra_store_location", order.getStoreLocation());
        intent.putExtra("com.sehatkahani.app.extra_user_location", order.getCustomerLocation());
        requireActivity().startActivityForResult(intent, 100);
    }

    @Override
    public void onStop()
    {
        // Only a call that has already been executed is cancelled.
        if (ordersCall != null && ordersCall.isExecuted())
        {
            ordersCall.cancel();
        }
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        pharmacyService = serviceFactory.getPharmacyService();
        initDetailsDialog();
        initAdapter();
        // Read after the adapter exists but before the fetch that uses it.
        orderStatusFilter = (Integer) requireArguments().getSerializable("com.sehatkahani.app.key_order_status");
        fetchOrders(orderStatusFilter);
        // The view model is scoped to the activity, so other screens in the same activity share
        // the stored order and status.
        initViewModel();
        // Observed with the view's lifecycle, so updates stop once the view is destroyed.
        viewModel.getStatus().observe(getViewLifecycleOwner(), (ordersStatus) -> onStatusChanged((Integer) ordersStatus));
    }

    @Override
    protected BaseView createView(ScreenHost host)
    {
        EpharmacyOrdersListBinding binding = EpharmacyOrdersListBinding.inflate(getLayoutInflater());

        // Kept in ordersView because every callback drives the list state through it.
        return ordersView = new ListRefreshView(host, binding);
    }
}
