/*
 * Shows the subscription plans and lets the user buy one. onCreateView sets up the shared
 * FlagViewModel, the service and the adapter, then requests the user's subscription detail. A
 * successful detail response records whether the user already has a package and only then loads
 * the active plans. Those plans are filtered by the optional "filter" argument read in onCreate,
 * and the first plan left is preselected. Subscribing opens a payment dialog and then a payment
 * activity under request code 2112; a successful result posts the user subscription, logs it, and
 * sets the shared flag to true.
 */
package com.tallevan.sehatkahani.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;

import com.tallevan.sehatkahani.activities.SubscriptionPaymentTransactionActivity;
import com.tallevan.sehatkahani.adapters.SubscriptionListAdapter;
import com.tallevan.sehatkahani.analytics.AnalyticsTracker;
import com.tallevan.sehatkahani.analytics.SubscriptionLogger;
import com.tallevan.sehatkahani.databinding.FragmentSubscriptionPlansBinding;
import com.tallevan.sehatkahani.dialogs.SimpleMessageDialog;
import com.tallevan.sehatkahani.entities.DialogExtras;
import com.tallevan.sehatkahani.entities.SubscriptionEntity;
import com.tallevan.sehatkahani.entities.models.Subscription;
import com.tallevan.sehatkahani.entities.responses.BaseResponse;
import com.tallevan.sehatkahani.fragments.base.BaseFragment;
import com.tallevan.sehatkahani.service.ServiceFactory;
import com.tallevan.sehatkahani.service.SimpleCallback;
import com.tallevan.sehatkahani.service.input.UserSubscriptionInput;
import com.tallevan.sehatkahani.service.interfaces.SubscriptionService;
import com.tallevan.sehatkahani.service.response.AllSubscriptionsResponse;
import com.tallevan.sehatkahani.service.response.PostSubscriptionListResponse;
import com.tallevan.sehatkahani.service.response.SubscriptionDetailResponse;
import com.tallevan.sehatkahani.utils.AppUtils;
import com.tallevan.sehatkahani.viewmodels.FlagViewModel;
import com.tallevan.sehatkahani.views.fragments.SubscriptionDetailsView;
import com.sehatkahani.app.R;
import com.talleno.android.entities.ErrorResponse;
import com.talleno.android.interfaces.ScreenHost;
import com.talleno.android.utilities.StringUtils;
import com.talleno.android.views.BaseView;


import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class SubscriptionFragment extends BaseFragment implements SubscriptionListAdapter.SubscriptionActionListener {

    /**
     * Created in createView; setupAdapter and the empty-list case both depend on it.
     */
    private SubscriptionDetailsView presenter;
    private SubscriptionListAdapter subscriptionAdapter;
    private SubscriptionService subscriptionService;
    private SimpleMessageDialog paymentDialog;
    private FlagViewModel subscriptionViewModel;
    private String filterTitle;
    /**
     * False until a detail or purchase response sets it, and hasUserPackage() returns it.
     */
    private boolean hasUserPackage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        paymentDialog = new SimpleMessageDialog();
        // The view model and service are set up before loadSubscriptionDetail, whose callbacks use
        // both.
        initViewModel();
        initSubscriptionService();
        setupAdapter();
        loadSubscriptionDetail();
        return view;
    }

    private void onSubscriptionDetailSuccess(BaseResponse response) {
        SubscriptionDetailResponse subscriptionDetailResponse = ((SubscriptionDetailResponse) response);
        // The plan list is requested only from here, so if the detail request fails the plans are
        // never loaded.
        loadAllSubscriptions();
        // The user counts as having a package exactly when the detail's user package is non-null.
        hasUserPackage = subscriptionDetailResponse.getSubscriptionDetail().getUserPackage() != null;
        subscriptionViewModel.setFlag(hasUserPackage);
    }

    private void onSubscriptionDetailFailure(ErrorResponse response) {
        showMessage(response.getMessage());
    }

    public void loadSubscriptionDetail() {
        subscriptionService.getSubscriptionDetail().enqueue(
                new SimpleCallback<>(this,
                        this::onSubscriptionDetailSuccess,
                        this::onSubscriptionDetailFailure));
    }

    private void onAllSubscriptionsSuccess(BaseResponse response) {
        AllSubscriptionsResponse allSubscriptionsResponse = ((AllSubscriptionsResponse) response);
        List<SubscriptionEntity> serverList = allSubscriptionsResponse.getSubscriptions();
        List<Subscription> listUi = new ArrayList<>();
        for (SubscriptionEntity entity : serverList) {
            listUi.add(entity.convertToUiModel());
        }
        // When filterTitle is blank, every plan is kept. Otherwise a plan is kept only when
        // the title contains filterTitle, ignoring case.
        List<Subscription> finalList = new ArrayList<>();
        if (!StringUtils.isBlank(filterTitle)) {
            for (Subscription subscription : listUi) {
                if (org.apache.commons.lang3.StringUtils.containsIgnoreCase(subscription.getTitle(), filterTitle)) {
                    finalList.add(subscription);
                }
            }
        } else {
            finalList.addAll(listUi);
        }
        if (finalList.isEmpty()) {
            // If no plan is left after filtering, the empty view is shown and nothing is submitted
            // to the adapter.
            presenter.showNoDoctors();
        } else {
            // The first remaining plan is marked selected before submission, so the list opens
            // with one choice already made.
            finalList.get(0).setSelected(true);
            subscriptionAdapter.submitList(finalList);
        }
    }

    private void onAllSubscriptionsFailure(ErrorResponse response) {
        showMessage(response.getMessage());
    }

    public void loadAllSubscriptions() {
        // The shimmer starts before the request, which asks for "active" plans with an empty
        // second argument.
        subscriptionAdapter.startShimmer();
        subscriptionService.getAllSubscriptions("active", "")
                .enqueue(new SimpleCallback<>(this,
                        this::onAllSubscriptionsSuccess, this::onAllSubscriptionsFailure));
    }

    private void onPaymentOptionSelected(Subscription subscription, AtomicInteger telenorPackage, View v) {
        // Telenor packages are flagged for the payment screen
        if (subscription.getTitle().toLowerCase().contains("telenor")) {
            // The lambda can't reassign a captured local, so the AtomicInteger carries the flag.
            // Once set to 1 it stays 1 for that dialog, and the extra is sent as 0 or 1.
            telenorPackage.set(1);
        }
        Intent subscriptionIntent = new Intent(getHostActivity(), SubscriptionPaymentTransactionActivity.class);
        subscriptionIntent.putExtra("subscriptionData", subscription);
        subscriptionIntent.putExtra("telenorPackage", telenorPackage.get());
        // Request code 2112 is the value onActivityResult matches for this payment screen.
        startActivityForResult(subscriptionIntent, 2112);
        paymentDialog.dismiss();
    }

    private void onPaymentCancelled(View v) {
        paymentDialog.dismiss();
    }

    public void showPaymentDialog(Subscription subscription) {
        // A new holder is created each time the dialog opens, so a flag from an earlier plan never
        // carries over.
        AtomicInteger telenorPackage = new AtomicInteger(0);
        DialogExtras extras = new DialogExtras(getString(R.string.mypaymenttransaction),
                getString(R.string.subscriptionwithpayment),
                (sender) -> onPaymentOptionSelected(subscription, telenorPackage, sender),
                this::onPaymentCancelled);
        paymentDialog.setExtras(extras);
        paymentDialog.show(requireActivity().getSupportFragmentManager(), "simple_dialog");
    }

    public void scrollToSubscription(int index) {
        subscriptionAdapter.selectItem(index);
    }

    @Override
    public void onSubscribe(Subscription subscription) {
        showPaymentDialog(subscription);
    }

    @Override
    public void onSelected(Subscription subscription) {
        presenter.bind(subscription);
    }

    private void onPaymentResult(Intent data) {
        // Only payment code 0 posts the subscription; any other code, including the -1 default, is
        // ignored without a message.
        int code = data.getIntExtra("transactionPaymentCode",
                -1);
        switch (code) {
            case 0:
                int subscriptionId = data.getIntExtra("subscriptionId", -1);
                long paymentTransactionId = data.getLongExtra(
                        "paymentSubscriptionTransactionId", -1L);
                UserSubscriptionInput userSubscriptionInput = new UserSubscriptionInput(
                        subscriptionId, paymentTransactionId);
                subscriptionService.postUserSubscription(userSubscriptionInput)
                        .setRetryEnabled(true)
                        .enqueue(new SimpleCallback<>(this,
                                this::onUserSubscriptionSuccess,
                                this::onUserSubscriptionFailure));
                break;
        }
    }

    /**
     * Both strings are epoch milliseconds parsed with Long.parseLong, which throws
     * NumberFormatException on text that isn't a number.
     */
    public static long daysBetween(String created, String expiry) {
        Date createdConverted = new Date(Long.parseLong(created));
        Date expiryConverted = new Date(Long.parseLong(expiry));
        return daysBetween(createdConverted, expiryConverted);
    }


    private static long daysBetween(Date one, Date two) {
        long difference = two.getTime() - one.getTime();
        // The conversion truncates toward zero. For example, a difference of 2,592,000,000 ms
        // gives 30 days, 1.5 days gives 1, and an expiry before creation gives a negative count.
        return TimeUnit.DAYS.convert(difference, TimeUnit.MILLISECONDS);
    }

    private void onUserSubscriptionSuccess(BaseResponse response) {
        PostSubscriptionListResponse postSubscriptionListResponse =
                ((PostSubscriptionListResponse) response);

        // The logged values are the plan length in whole days, whether it renews, and its package
        // id.
        SubscriptionLogger.logSubscription(daysBetween(
                postSubscriptionListResponse.getSubscriptionDetail().getCreatedAtInMilliSeconds(),
                postSubscriptionListResponse.getSubscriptionDetail().getExpiresAtInMilliSeconds()
                ),
                postSubscriptionListResponse.getSubscriptionDetail().isRecursive(),
                postSubscriptionListResponse.getSubscriptionDetail().getPackageId()
                );
        subscriptionAdapter.notifyDataSetChanged();
        // After a purchase the local flag and the shared view model both become true without
        // reloading the detail.
        hasUserPackage = true;
        subscriptionViewModel.setFlag(true);
    }

    private void onUserSubscriptionFailure(ErrorResponse response) {
        showMessage(response.getMessage());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2112) {
            // -1 is Activity.RESULT_OK; any other result code is reported to the user as a
            // cancelled payment.
            if (resultCode == -1) {
                onPaymentResult(data);
            } else {
                showMessage(getString(R.string.newcancelpayment));
            }
        }
    }

    private void setupAdapter() {
        subscriptionAdapter = new SubscriptionListAdapter(this, false);
        presenter.setDoctorsCarouselAdapter(subscriptionAdapter);
    }

    private void initSubscriptionService() {
        subscriptionService = ((ServiceFactory) service).getSubscriptionService();
    }

    private void initViewModel() {
        // The view model comes from the store of requireActivity(), not this fragment, so anything using that
        // same store reads the same flag.
        subscriptionViewModel = new ViewModelProvider(requireActivity(),
                new ViewModelProvider.NewInstanceFactory()).get(FlagViewModel.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The "filter" argument is read here, before onCreateView starts the loads that use it,
        // and is null when no arguments were given.
        Bundle args = getArguments();
        if (args != null) {
            filterTitle = args.getString("filter");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The keyboard is hidden each time the screen resumes.
        AppUtils.hideKeyboard(getHostActivity());
        AnalyticsTracker.logScreenView("Subscription Plans Screen", SubscriptionFragment.class);
    }

    @Override
    protected BaseView createView(ScreenHost host) {
        FragmentSubscriptionPlansBinding binding = FragmentSubscriptionPlansBinding.inflate(getLayoutInflater());
        presenter = new SubscriptionDetailsView(host, binding);
        return presenter;
    }


    public boolean hasUserPackage() {
        return hasUserPackage;
    }

}
