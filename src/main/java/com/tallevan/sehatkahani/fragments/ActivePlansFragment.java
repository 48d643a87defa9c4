/*
 * Shows the user's active subscription plan, and from it starts a consultation or opens
 * appointment booking for a plan doctor. loadSubscriptionDetail fetches the plan, binds it to
 * plansView and keeps userId and packageId, which changeSubscriptionStatus later sends back. A
 * FlagViewModel flag shared through the host activity triggers that reload.
 * loadDoctorForConsultation shows a StartingConsultationDialog, fetches the doctor profile and
 * hands the merged doctor data to ConsultationBooker, which reports back through the BookingView
 * methods. onDoctorSelected instead goes through fetchDoctorProfile to BookAppointmentActivity.
 * onCreateView must run first, because it creates the services, the booker and the dialog that the
 * later calls use.
 */
package com.tallevan.sehatkahani.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.util.Pair;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.tallevan.sehatkahani.activities.BookAppointmentActivity;
import com.tallevan.sehatkahani.analytics.AnalyticsTracker;
import com.tallevan.sehatkahani.config.AppConfig;
import com.tallevan.sehatkahani.databinding.ActiveSubscriptionBinding;
import com.tallevan.sehatkahani.dialogs.StartingConsultationDialog;
import com.tallevan.sehatkahani.entities.DialogExtras;
import com.tallevan.sehatkahani.entities.SubscriptionDetailEntity;
import com.tallevan.sehatkahani.entities.SubscriptionDoctorsData;
import com.tallevan.sehatkahani.entities.models.DoctorData;
import com.tallevan.sehatkahani.entities.models.SearchDoctorData;
import com.tallevan.sehatkahani.entities.models.SearchedDoctor;
import com.tallevan.sehatkahani.entities.responses.BaseResponse;
import com.tallevan.sehatkahani.entities.responses.DoctorProfileResponse;
import com.tallevan.sehatkahani.fragments.base.BaseFragment;
import com.tallevan.sehatkahani.interfaces.ObjectCallback;
import com.tallevan.sehatkahani.repositories.ConsultationBooker;
import com.tallevan.sehatkahani.service.ServiceCallback;
import com.tallevan.sehatkahani.service.SimpleCallback;
import com.tallevan.sehatkahani.service.input.ChangeSubscriptionStatusInput;
import com.tallevan.sehatkahani.service.interfaces.DoctorService;
import com.tallevan.sehatkahani.service.response.SubscriptionDetailResponse;
import com.tallevan.sehatkahani.utils.DrawerPageBroadcaster;
import com.tallevan.sehatkahani.viewmodels.FlagViewModel;
import com.tallevan.sehatkahani.views.fragments.SubscriptionPackageFragment;
import com.sehatkahani.app.R;
import com.talleno.android.entities.ErrorResponse;
import com.talleno.android.interfaces.ScreenHost;
import com.talleno.android.service.ServiceCall;

public class ActivePlansFragment extends BaseFragment implements ConsultationBooker.BookingView {

    /**
     * Set in createView and used by every load and status method, so those methods rely on
     * createView having run.
     */
    private SubscriptionPackageFragment plansView;
    private DoctorService doctorService;
    /**
     * Holds only the most recent doctor-profile request, so onStop cancels that one request and no
     * earlier ones.
     */
    private ServiceCall pendingRequest;
    /**
     * Filled only by onSubscriptionDetailLoaded, so before the first successful load
     * changeSubscriptionStatus sends a null userId and a packageId of 0.
     */
    private String userId;
    private int packageId;

    private ConsultationBooker consultationRepository;
    /**
     * One dialog instance serves the whole fragment: the booking callbacks show their content in
     * it and dismiss it on error, on launch and on finish.
     */
    private StartingConsultationDialog loadingDialog;

    @Override

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // getViewLifecycleOwner() is only usable once the view exists, so the observer is attached
        // after super.onCreateView has built it.
        observeRefresh();

        doctorService = serviceFactory.getDoctorService();

        consultationRepository = new ConsultationBooker(serviceFactory.getConsultationService(), this, requireContext(), this);
        loadingDialog = new StartingConsultationDialog();
        return view;
    }

    @Override
    public void showFirstFreeDialog(View.OnClickListener listener) {
        loadingDialog.showFreeConsultation(listener);
    }

    @Override
    public void showFeeDialog(View.OnClickListener listener, String message) {
        loadingDialog.showFreeConsultationWithMessage(listener, message);
    }

    @Override
    public void showError(String message) {
        loadingDialog.dismiss();
        if (message != null) {
            showMessage(message);
        }
    }

    @Override
    public void launchForResult(Intent intent) {
        loadingDialog.dismiss();
        // The dialog is dismissed before the launch so it does not stay over the screen when the
        // started activity returns.
        startActivityForResult(intent, 10);
    }

    @Override
    public void showDialog(DialogExtras extras) {
        loadingDialog.showSimpleDetails(extras);
    }

    @Override
    public void finishActivity() {
        loadingDialog.dismiss();
        // Set before the host check, so the pending-consultation flag is recorded even when the
        // fragment is already detached.
        AppConfig.getInstance().setHasPendingConsultation(true);
        // Detached from the host, there is no context for the toast, the broadcasts or finish.
        if (getHostActivity() == null) {
            return;
        }
        showMessage(getString(R.string.consultation_created));
        // Order: switch the drawer to consultations, broadcast actionConsultationCreated, then
        // finish the host activity.
        DrawerPageBroadcaster.sendDrawerPageBroadcast(getHostActivity(), R.id.nav_consultations_request, false, false);
        LocalBroadcastManager.getInstance(getHostActivity()).sendBroadcast(new Intent("actionConsultationCreated"));
        getHostActivity().finish();
    }


    /**
     * Does nothing when getContext() returns null. Otherwise it passes the doctor's id, fee and discounted
     * fee, and always sets isReservedForCovid to false.
     */
    private void openBookAppointment(SearchDoctorData doctorData) {
        if (getContext() == null) return;
        Intent bookIntent = new Intent(getContext(), BookAppointmentActivity.class);
        bookIntent.putExtra("doctorId", doctorData.getId());
        bookIntent.putExtra("doctorFee", doctorData.getFee());
        bookIntent.putExtra("doctorFeeDiscount", doctorData.getDiscountedFee());
        bookIntent.putExtra("isReservedForCovid", false);
        bookIntent.putExtra("doctorData", doctorData);
        startActivity(bookIntent);
    }


    private void observeRefresh() {
        // Scoped to the activity, so every fragment of the same activity that asks for
        // FlagViewModel gets this instance and its flag.
        FlagViewModel flagViewModel = new ViewModelProvider(requireActivity(), new ViewModelProvider.NewInstanceFactory()).get(FlagViewModel.class);
        flagViewModel.getFlag().observe(getViewLifecycleOwner(), aBoolean -> {
            // Each emitted true reloads the subscription detail and false is ignored. LiveData
            // also delivers its current value when the view becomes active, so a stored true
            // reloads again when the view is recreated.
            onRefreshRequested((Boolean) aBoolean);
        });

    }

    private void onRefreshRequested(Boolean refreshRequested) {
        if (refreshRequested) {
            loadSubscriptionDetail();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsTracker.logScreenView("Subscription Active Plans Screen", ActivePlansFragment.class);
    }

    @Override
    public void onStop() {
        // cancel is called only when isExecuted() returns true.
        if (pendingRequest != null && pendingRequest.isExecuted()) {
            pendingRequest.cancel();
        }
        super.onStop();
    }

    @Override
    protected com.talleno.android.views.BaseFragment createView(ScreenHost screenHost) {
        plansView = new SubscriptionPackageFragment(screenHost, ActiveSubscriptionBinding.inflate(getLayoutInflater()));
        return plansView;
    }

    public void changeSubscriptionStatus(boolean isActive) {

        ChangeSubscriptionStatusInput input = new ChangeSubscriptionStatusInput(isActive, userId, packageId);

        // The empty state covers the screen during the request; success through onStatusChanged
        // and failure both hide it again.
        plansView.showEmptyState();

        createService().getSubscriptionService().changeSubcriptionStatus(input)
                .enqueue(new ServiceCallback<Void>(this) {
                    @Override
                    protected void onSuccess(Void aVoid, int code) {
                        onStatusChanged(aVoid, code);
                    }

                    @Override
                    protected void onFailure(ErrorResponse error, int code) {
                        showMessage(error.getMessage());
                        plansView.hideEmptyState();
                    }
                });
    }

    /**
     * Success only hides the empty state; the subscription detail is not reloaded here.
     */
    protected void onStatusChanged(Void aVoid, int code) {
        plansView.hideEmptyState();
    }

    public void loadSubscriptionDetail() {
        // Progress replaces the inactive state while loading; success binds the plan and failure
        // shows the inactive state again.
        plansView.hideInactiveSubscription();
        plansView.showProgress();
        serviceFactory.getSubscriptionService().getSubscriptionDetail()
                .enqueue(new SimpleCallback<>(this, this::onSubscriptionDetailLoaded, this::onSubscriptionDetailFailed));
    }

    private void onSubscriptionDetailLoaded(BaseResponse subscriptionDetailResponse) {
        plansView.hideProgress();
        // The cast assumes the detail call yields a SubscriptionDetailResponse; any other
        // BaseResponse subtype throws ClassCastException here.
        final SubscriptionDetailEntity subscriptionDetailEntity = ((SubscriptionDetailResponse) subscriptionDetailResponse).getSubscriptionDetail();
        plansView.bindSubscription(subscriptionDetailEntity);
        userId = subscriptionDetailEntity.getUserId();
        packageId = subscriptionDetailEntity.getPackageId();
    }

    protected void onSubscriptionDetailFailed(ErrorResponse error) {
        plansView.hideProgress();
        plansView.showInactiveSubscription();
        showMessage(error.getMessage());
    }

    public void loadDoctorForConsultation(SubscriptionDoctorsData doctorsData) {
        // The dialog goes up before the request, so the doctor's photo and name show while the
        // profile loads.
        showStartingConsultationDialog(doctorsData);
        createService().getDoctorService().getDoctorById(doctorsData.getId())
                .enqueue(new SimpleCallback<>(this, baseResponse -> {
                    onConsultationDoctorLoaded(doctorsData, baseResponse);
                }, this::onConsultationDoctorFailed));
    }

    private void showStartingConsultationDialog(SubscriptionDoctorsData doctorsData) {
        // Arguments are set and the dialog is shown only when isAdded() is false, so repeated taps do
        // not show it twice.
        if (!loadingDialog.isAdded()) {
            Bundle args = new Bundle();
            args.putString("StartingConsultationDialog.extra_photo_url", doctorsData.getPhoto());
            args.putString("StartingConsultationDialog.extra_doctor_name", TextUtils.concat(doctorsData.getFirstName(), " ", doctorsData.getLastName()).toString());
            loadingDialog.setArguments(args);
            loadingDialog.show(getChildFragmentManager(), "starting_consultation_dialog");
        }
    }

    protected void onConsultationDoctorLoaded(SubscriptionDoctorsData doctorsData, BaseResponse baseResponse) {
        // Merges the plan doctor entry with the fetched full profile; the cast assumes a
        // DoctorProfileResponse.
        SearchDoctorData doctorData = SearchDoctorData.createFrom(doctorsData, ((DoctorProfileResponse) baseResponse).getProfile());
        // prepare must come before sendRequest; the booker then answers through the BookingView
        // callbacks such as showFeeDialog, showError or finishActivity.
        consultationRepository.prepare(doctorData, false, false, null);
        consultationRepository.sendRequest();
    }

    protected void onConsultationDoctorFailed(ErrorResponse error) {
        // Dismissed first so the loading dialog does not remain over the error message.
        loadingDialog.dismiss();
        showMessage("Unable to get doctor profile.");
    }

    public void onDoctorSelected(SearchedDoctor doctor) {
        // Only a data callback is passed and the pair callback stays null, so the fetched profile
        // leads straight to BookAppointmentActivity.
        selectDoctor(doctor, object -> {
            openBookAppointment((SearchDoctorData) object);
        });
    }

    public void selectDoctor(SearchedDoctor doctor, ObjectCallback objectCallback) {
        fetchDoctorProfile(doctor, objectCallback, null);
    }

    /**
     * Either callback may be null; onDoctorProfileLoaded skips a null one.
     */
    public void fetchDoctorProfile(SearchedDoctor doctor, ObjectCallback dataCallback, ObjectCallback pairCallback) {
        // Stored so onStop can cancel it. A new call replaces the previous reference.
        pendingRequest = doctorService.getDoctorById(doctor.getId());
        pendingRequest.enqueue(new SimpleCallback<>(this, baseResponse -> {
            onDoctorProfileLoaded(doctor, dataCallback, pairCallback, baseResponse);
        }, this::onDoctorProfileFailed));
    }

    /**
     * Static and given everything through its parameters. It builds SearchDoctorData from the
     * search list fields (image, experience, qualifications, online status) plus the fetched
     * profile, calls dataCallback with it first, then pairCallback with a Pair of it and the raw
     * DoctorData.
     */
    private static void onDoctorProfileLoaded(SearchedDoctor doctor, ObjectCallback dataCallback, ObjectCallback pairCallback, BaseResponse baseResponse) {

        DoctorProfileResponse profileResponse = (DoctorProfileResponse) baseResponse;
        DoctorData profile = profileResponse.getProfile();
        SearchDoctorData doctorData = SearchDoctorData.createFrom(doctor.getImgUrl(),
                doctor.getExperienceMonths(),
                doctor.getExperienceYears(),
                doctor.getQualifications(),
                doctor.isUserOnline(), profile);

        if (dataCallback != null) {
            dataCallback.onResult(doctorData);
        }

        if (pairCallback != null) {
            pairCallback.onResult(new Pair<>(doctorData, profileResponse.getProfile()));
        }
    }

    /**
     * Only shows a message; this path shows no loading dialog, so none is dismissed, unlike
     * onConsultationDoctorFailed.
     */
    private void onDoctorProfileFailed(ErrorResponse error) {
        showMessage("Unable to get doctor profile.");
    }
}
