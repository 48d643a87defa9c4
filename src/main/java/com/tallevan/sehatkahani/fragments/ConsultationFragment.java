/*
 * Runs a profile screen for a doctor or a patient and the flow from asking for a consultation to
 * creating it on the server. startConsultation checks the app-wide pending flag and asks
 * ConsultationOptionChecker for the option. handleConsultationOption then shows a first-free
 * dialog, asks to confirm a payment, opens checkout directly, or shows a fee dialog. Checkout runs
 * ConsultationCheckoutActivity for a result, and onActivityResult hands the returned payment code
 * to handlePaymentResult, which picks one of several create calls. Each successful create ends in
 * onConsultationCreated. Between onResume and onPause it also polls the shown doctor's status, and
 * on a doctor's own profile it loads and saves the roster schedule.
 */
package com.tallevan.sehatkahani.fragments;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.tallevan.sehatkahani.activities.CareerInformationActivity;
import com.tallevan.sehatkahani.activities.ConsultationCheckoutActivity;
import com.tallevan.sehatkahani.activities.LifestyleMedicationActivity;
import com.tallevan.sehatkahani.activities.PastFamilyHistoryActivity;
import com.tallevan.sehatkahani.config.AppConfig;
import com.tallevan.sehatkahani.entities.ConsultationCreateRequest;
import com.tallevan.sehatkahani.entities.PatientConsultationOptionEntity;
import com.tallevan.sehatkahani.entities.RoasterData;
import com.tallevan.sehatkahani.entities.models.DoctorData;
import com.tallevan.sehatkahani.entities.models.ProfileData;
import com.tallevan.sehatkahani.entities.models.SearchDoctorData;
import com.tallevan.sehatkahani.entities.responses.BaseResponse;
import com.tallevan.sehatkahani.entities.responses.ConsultationsCountResponse;
import com.tallevan.sehatkahani.entities.responses.DoctorStatusResponse;
import com.tallevan.sehatkahani.entities.responses.RoasterResponse;
import com.tallevan.sehatkahani.fragments.base.BaseFragment;
import com.tallevan.sehatkahani.listeners.DoctorStatusListener;
import com.tallevan.sehatkahani.manager.DoctorStatusPoller;
import com.tallevan.sehatkahani.service.ServiceCallback;
import com.tallevan.sehatkahani.service.response.SuccessEmptyResponseSK;
import com.tallevan.sehatkahani.utils.AppUtils;
import com.tallevan.sehatkahani.utils.ConsultationOptionChecker;
import com.tallevan.sehatkahani.utils.DrawerPageBroadcaster;
import com.tallevan.sehatkahani.views.fragments.DoctorProfileFragment;
import com.tallevan.sehatkahani.views.fragments.PatientProfileView;
import com.google.gson.Gson;
import com.sehatkahani.app.R;
import com.talleno.android.entities.ErrorResponse;
import com.talleno.android.interfaces.LoadingHost;
import com.talleno.android.interfaces.ScreenHost;
import com.talleno.android.service.ServiceCall;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;

/**
 * Acts as its own DoctorStatusListener, so the poller reports to the onSuccess and onError
 * overrides below.
 */
public class ConsultationFragment extends BaseFragment implements DoctorStatusListener {
    private ServiceCall connectionError = null;
    /**
     * Created lazily by initConsultationManager and null until then, so onResume and onPause skip
     * polling on screens that never call it.
     */
    DoctorStatusPoller consultationManager;

    /**
     * Set from the "extraProfileData" argument in onCreate; its runtime type decides patient or
     * doctor behaviour through isPatientProfile.
     */
    private ProfileData profileData;

    /**
     * Request code passed to startActivityForResult in openCheckout; onActivityResult handles only
     * results carrying this same code.
     */
    private int paymentRequestCode = 1512;
    private boolean showFavIcon = true;
    /**
     * Written by loadConsultationCount from the count response and read by the deferred promo
     * consultation when that runs.
     */
    public int userSubscriptionId;
    /**
     * Holds at most one deferred create call for payment code 909; set in handlePaymentResult,
     * cleared just before it runs or when the count request fails.
     */
    private Runnable pendingPromoConsultation;
    /**
     * Read from the "COVID_DOCS" argument, default false, and forwarded to the option check, the
     * checkout extras, the drawer broadcast and several create requests.
     */
    public boolean covidDocs = false;

    /**
     * Only the OK action continues, to openCheckout with isFreeConsultation true; the option's
     * info amount arrives here as walletAmount.
     */
    private void showPaymentConfirmation(String message, boolean isInstant, int walletAmount, int feesAdjustmentId, int adjustedAmount, int zongDiscount, String promoId) {
        AppUtils.showCancelableAlert(getString(R.string.confirmation),
                message,
                getString(R.string.ok),
                (dialog, which) -> onPaymentConfirmed(isInstant, walletAmount, feesAdjustmentId, adjustedAmount, zongDiscount, promoId, dialog, which), getContext(), false);
    }

    /**
     * On OK the ids go to createConsultationRequest in the order received, so feesAdjustmentId
     * lands in that method's fifth slot.
     */
    private void showConsultationFeeDialog(String feeMsg, String doctorId, int userSubscriptionId, int promotionId, int promoId, int feesAdjustmentId, String promotionDiscountId) {
        AppUtils.showCancelableAlert(getString(R.string.mynew_consultationfee),
                feeMsg,
                getString(R.string.ok),
                (dialog, which) -> onFeeConfirmed(doctorId, userSubscriptionId, promotionId, promoId, feesAdjustmentId, promotionDiscountId, dialog, which), getContext(), false);
    }

    /**
     * Builds a raw one-element list holding a SearchDoctorData with only the profile's id set;
     * this is the doctor set the status poller watches, and profileData must be non-null.
     */
    private ArrayList createDoctorList() {
        ArrayList ids = new ArrayList();
        SearchDoctorData searchDoctorModel = new SearchDoctorData();
        searchDoctorModel.setId(profileData.getId());
        ids.add(searchDoctorModel);
        return ids;
    }

    /**
     * Anything that is not a DoctorData counts as a patient, including a null profileData when no
     * arguments were supplied.
     */
    private boolean isPatientProfile() {
        return !(profileData instanceof DoctorData);
    }

    private void onPaymentConfirmed(boolean isInstant, int walletAmount, int feesAdjustmentId, int adjustedAmount, int zongDiscount, String promoId, DialogInterface dialog, int which) {
        openCheckout(isInstant, true, walletAmount, feesAdjustmentId, adjustedAmount, zongDiscount, promoId);
    }

    private void onFeeConfirmed(String doctorId, int userSubscriptionId, int promotionId, int promoId, int feesAdjustmentId, String promoIds, DialogInterface dialog, int which) {
        createConsultationRequest(doctorId, userSubscriptionId, promotionId, promoId, feesAdjustmentId, promoIds);
    }

    /**
     * A null entity ends the flow with no message; an entity missing payload or info skips the
     * option logic and goes straight to checkout with all amounts zero and no promotion id.
     */
    private void onConsultationOptionLoaded(SearchDoctorData searchDoctorData, boolean isInstant, PatientConsultationOptionEntity consultationOptionEntity) {
        if (consultationOptionEntity != null) {
            if (consultationOptionEntity.getPayload() != null
                    && consultationOptionEntity.getInfo() != null) {
                handleConsultationOption(searchDoctorData, consultationOptionEntity, isInstant);
            } else {
                openCheckout(isInstant, true, 0, 0, 0, 0, null);
            }
        }
    }

    /**
     * Used by the first-free branch; the payload's userFreeConsultationId fills promoId and its
     * feesAdjustmentId fills the fifth argument of createConsultationRequest.
     */
    private void createConsultationFromPayload(SearchDoctorData searchDoctorData, PatientConsultationOptionEntity consultationOptionEntity) {
        createConsultationRequest(searchDoctorData.getId(), consultationOptionEntity.getPayload().getUserSubscriptionId(),
                consultationOptionEntity.getPayload().getPromotionApplicationId(), consultationOptionEntity.getPayload().getUserFreeConsultationId(),
                consultationOptionEntity.getPayload().getFeesAdjustmentId(), consultationOptionEntity.getPayload().getPromotionId());
    }

    /**
     * Decline action for the first-free dialog, so cancelling leaves all state unchanged.
     */
    private static void doNothing() {
        //Do nothing
    }

    /**
     * The checker gets this fragment as its host and reports back through the lambda, which
     * carries the doctor and isInstant on to onConsultationOptionLoaded.
     */
    private void fetchConsultationOption(SearchDoctorData searchDoctorData, boolean isInstant) {
        new ConsultationOptionChecker(searchDoctorData.getId(), covidDocs).checkConsultationOption(this, optionEntity ->
                onConsultationOptionLoaded(searchDoctorData, isInstant, optionEntity));
    }

    /**
     * The pending flag makes startConsultation refuse another request. finish() only schedules the
     * close, so the activity can still serve as context for the local broadcast. If the fragment
     * is detached, only the pending flag is set.
     */
    private void onConsultationCreated() {
        AppConfig.getInstance().setHasPendingConsultation(true);
        if (getActivity() == null) {
            return;
        }
        showMessage(getString(R.string.consultation_created));
        DrawerPageBroadcaster.sendDrawerPageBroadcast(getActivity(), R.id.nav_consultations_request, false, covidDocs);
        getActivity().finish();
        LocalBroadcastManager.getInstance(getActivity())
                .sendBroadcast(new Intent("actionConsultationCreated"));
    }

    /**
     * Routes on the transactionPaymentCode extra; any code other than 0, 707, 909 and 808,
     * including the -1 default for a missing extra, does nothing. Each branch reads the doctor
     * from the view, which must be a DoctorProfileFragment.
     */
    private void handlePaymentResult(int paymentCode, long transactionId, boolean isFree, int promoapplication_id, String promotionId, int adjustedAmount) {
        if (paymentCode == 0) {
            // Code 0 creates a non-instant consultation with the free flag true and an empty promo
            // code.
            createConsultation(((DoctorProfileFragment) view).getSearchDoctorData().getId(),
                    transactionId,
                    false,
                    true, "");
        } else if (paymentCode == 707) {
            SearchDoctorData searchDoctorData = ((DoctorProfileFragment) view).getSearchDoctorData();
            // -1 is also the default when the result carries no transactionId, so a missing id
            // takes the promotion adjustment path; adjustedAmount here holds the result's
            // feesAdjustmentId extra.
            if (transactionId == -1) {
                createPromotionConsultation(searchDoctorData.getId(), adjustedAmount, promotionId);
            } else {
                createConsultationWithTransaction(searchDoctorData.getId(), transactionId, promotionId);
            }

        } else if (paymentCode == 909) {
            // The count loads asynchronously, so the consultation is created once it has loaded.
            String doctorId = ((DoctorProfileFragment) view).getSearchDoctorData().getId();
            // The lambda reads the userSubscriptionId field when it runs, not now, so it picks up
            // the value onCountLoaded writes just before running it.
            pendingPromoConsultation = () -> createConsultationWithPromo(doctorId, transactionId, false, true, "", userSubscriptionId);
            loadConsultationCount();
        } else if (paymentCode == 808) {
            // Code 808 uses only the promoApplicationId extra, which defaults to 0.
            createFreeConsultation(((DoctorProfileFragment) view).getSearchDoctorData().getId(), promoapplication_id);
        }
    }


    /**
     * The fragment itself is the loading host.
     */
    public void createConsultation(String doctorId, Long transactionId, boolean isInstant, boolean isFreeConsultation, String promoCode) {
        // Success of either kind ends in onConsultationCreated; a failure shows the server message
        // together with the status code.
        serviceFactory
                .getConsultationService()
                .createConsultation(doctorId, transactionId, isInstant, isFreeConsultation, covidDocs, promoCode)
                .enqueue(new ServiceCallback<SuccessEmptyResponseSK>(ConsultationFragment.this,
                        ConsultationFragment.this) {
                    @Override
                    protected void onFailure(ErrorResponse errorResponse, int statusCode) {
                        showError(errorResponse.getMessage(), statusCode);
                    }

                    @Override
                    protected void onSuccess(SuccessEmptyResponseSK model, int statusCode) {
                        onEmptySuccess(model, statusCode);
                    }

                    protected void onEmptySuccess(SuccessEmptyResponseSK response, int statusCode) {
                        onConsultationCreated();
                    }
                });
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // findItem must find each of the three ids in menu_edit_profile; the branches hide the
        // items that do not fit the profile type.
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_edit_profile, menu);
        if (isPatientProfile()) {
            menu.findItem(R.id.actionCareerDetail).setVisible(false);
        } else {
            menu.findItem(R.id.actionPastFamilyHistory).setVisible(false);
            menu.findItem(R.id.actionLifestyleMedication).setVisible(false);
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Enabled first, then turned off again for patient profiles opened from chat, so those
        // screens get no edit menu.
        setHasOptionsMenu(true);
        Bundle args = getArguments();
        // Without arguments every field keeps its default, and profileData stays null, so the
        // screen is treated as a patient profile.
        if (args != null) {
            profileData = args.getParcelable("extraProfileData");
            showFavIcon = args.getBoolean("shouldShowFavIcon", true);
            covidDocs = args.getBoolean("COVID_DOCS", false);
            if (args.getBoolean("extraIsComingFromChat") && isPatientProfile()) {
                setHasOptionsMenu(false);
            }
            // The title is set only when the host is attached and has a support action bar; the
            // cast expects an AppCompatActivity host.
            if (getActivity() != null && ((AppCompatActivity) getActivity()).getSupportActionBar() != null)
                ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(args.getString("title"));
        }
    }

    public void createConsultationRequest(String doctorId, int userSubscriptionId, int promoApplicationId, int promoId, int promotionId, String promoDiscountId) {
        // The fifth parameter, named promotionId, goes second into the request and also sets the
        // boolean flag: 3 gives true, while 0 or any negative value gives false.
        ConsultationCreateRequest consultationCreateRequest = new ConsultationCreateRequest(doctorId, promotionId, promoId, promoApplicationId, userSubscriptionId, (promotionId > 0) ? true : false, covidDocs, promoDiscountId);
        serviceFactory.getConsultationService()
                .createConsultation(consultationCreateRequest)
                .enqueue(new ServiceCallback<SuccessEmptyResponseSK>(ConsultationFragment.this) {
                    @Override
                    protected void onFailure(ErrorResponse errorResponse, int statusCode) {
                        showError(errorResponse.getMessage(), statusCode);
                    }

                    @Override
                    protected void onSuccess(SuccessEmptyResponseSK model, int statusCode) {
                        onEmptySuccess(model, statusCode);
                    }

                    protected void onEmptySuccess(SuccessEmptyResponseSK response, int statusCode) {
                        onConsultationCreated();
                    }
                });
    }

    public void createPromotionConsultation(String doctorId, int fees_adjustment, String promo_id) {
        Log.d("--A", "lll");
        // Reached for payment code 707 without a transaction id; the anonymous LoadingHost has
        // empty methods, so this request shows and hides no loading indicator.
        serviceFactory
                .getConsultationService()
                .createConsultationForPromotionAdjustment(doctorId, fees_adjustment, promo_id)
                .enqueue(new ServiceCallback<SuccessEmptyResponseSK>(ConsultationFragment.this,
                        new LoadingHost() {
                            @Override
                            public void hideLoading() {

                            }

                            @Override
                            public void setLoading(boolean loading) {


                            }
                        }) {
                    @Override
                    protected void onFailure(ErrorResponse errorResponse, int statusCode) {
                        showError(errorResponse.getMessage(), statusCode);
                    }

                    @Override
                    protected void onSuccess(SuccessEmptyResponseSK model, int statusCode) {
                        onEmptySuccess(model, statusCode);
                    }

                    protected void onEmptySuccess(SuccessEmptyResponseSK response, int statusCode) {
                        onConsultationCreated();
                    }
                });
    }

    public void createConsultationWithTransaction(String doctorId, Long transactionId, String promotionDiscountId) {
        Log.d("--A", "lll");
        // Reached for payment code 707 with a real transaction id; its empty LoadingHost likewise
        // leaves the loading state untouched.
        serviceFactory
                .getConsultationService()
                .createConsultation(doctorId, transactionId, promotionDiscountId)
                .enqueue(new ServiceCallback<SuccessEmptyResponseSK>(ConsultationFragment.this,
                        new LoadingHost() {
                            @Override
                            public void hideLoading() {

                            }

                            @Override
                            public void setLoading(boolean loading) {


                            }
                        }) {
                    @Override
                    protected void onFailure(ErrorResponse errorResponse, int statusCode) {
                        showError(errorResponse.getMessage(), statusCode);
                    }

                    @Override
                    protected void onSuccess(SuccessEmptyResponseSK model, int statusCode) {
                        onEmptySuccess(model, statusCode);
                    }

                    protected void onEmptySuccess(SuccessEmptyResponseSK response, int statusCode) {
                        onConsultationCreated();
                    }
                });
    }

    /**
     * Polling result for the single watched doctor: only the first status is used, so the list
     * must hold at least one entry, and the view must be a DoctorProfileFragment.
     */
    @Override
    public void onSuccess(DoctorStatusResponse responseModel, int statusCode) {
        ((DoctorProfileFragment) view).onDoctorStatusChanged(responseModel.getData().getDoctorStatus().get(0));
    }


    public void createFreeConsultation(String doctorId, int promoId) {
        Log.d("--A", "lll");
        // Reached for payment code 808 with the promotion application id; it shows no loading
        // state and ends in onConsultationCreated on success.
        serviceFactory
                .getConsultationService()
                .createConsultation(doctorId, promoId)
                .enqueue(new ServiceCallback<SuccessEmptyResponseSK>(ConsultationFragment.this,
                        new LoadingHost() {
                            @Override
                            public void hideLoading() {

                            }

                            @Override
                            public void setLoading(boolean loading) {

                            }
                        }) {
                    @Override
                    protected void onFailure(ErrorResponse errorResponse, int statusCode) {
                        showError(errorResponse.getMessage(), statusCode);
                    }

                    @Override
                    protected void onSuccess(SuccessEmptyResponseSK model, int statusCode) {
                        onEmptySuccess(model, statusCode);
                    }

                    protected void onEmptySuccess(SuccessEmptyResponseSK response, int statusCode) {
                        onConsultationCreated();
                    }
                });
    }

    public void createConsultationWithPromo(String doctorId, Long transactionId, boolean consultationTypeInstant, boolean isFreeConsultation, String promoCode, int userSubcriptionId) {
        // The fifth argument is true when covidDocs is set or a promo code is given; on the 909
        // path the code is "", so the argument equals covidDocs. promoCode must not be null,
        // because isEmpty is called on it.
        serviceFactory
                .getConsultationService()
                .createConsultation(doctorId, transactionId, consultationTypeInstant, isFreeConsultation, ((covidDocs) || (!promoCode.isEmpty())), promoCode, userSubcriptionId)
                .enqueue(new ServiceCallback<SuccessEmptyResponseSK>(ConsultationFragment.this,
                        ConsultationFragment.this) {
                    @Override
                    protected void onFailure(ErrorResponse errorResponse, int statusCode) {
                        showError(errorResponse.getMessage(), statusCode);
                    }

                    @Override
                    protected void onSuccess(SuccessEmptyResponseSK model, int statusCode) {
                        onEmptySuccess(model, statusCode);
                    }

                    protected void onEmptySuccess(SuccessEmptyResponseSK response, int statusCode) {
                        onConsultationCreated();
                    }
                });
    }


    /**
     * Takes a raw list whose items must all be RoasterData, since each element is cast before its
     * id is read.
     */
    public void saveRoasterSchedule(ArrayList consLst, int position) {
        ArrayList scheduleIds = new ArrayList();
        for (Iterator iterator = consLst.iterator(); iterator.hasNext(); ) {
            RoasterData cList = (RoasterData) iterator.next();
            scheduleIds.add(cList.getId());
        }
        // Posts the ids as a Gson JSON array together with a literal "[]" and the device's default
        // time zone id, with retry turned off; the fragment is also the loading host.
        createService().getScheduleService().postRoasterSchedule("[]", new Gson().toJson(scheduleIds), Calendar.getInstance().getTimeZone().getID()).setRetryEnabled(false).enqueue(new ServiceCallback<BaseResponse>(ConsultationFragment.this, this) {
            @Override
            protected void onFailure(ErrorResponse errorResponse, int statusCode) {
                showMessage(errorResponse.toString());
            }

            @Override
            protected void onInternetConnectionError(ServiceCall serviceCall) {
                showMessage(getString(R.string.error_internet_connection));
            }

            @Override
            protected void onSuccess(BaseResponse model, int statusCode) {
                // The instanceof check limits the removal of the group at position to doctor
                // profile views.
                if (view instanceof DoctorProfileFragment)
                    ((DoctorProfileFragment) view).removeTimeGroup(position);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Career details opens with the profile passed along; the other two actions open their
        // activities through openActivity with no extras.
        switch (item.getItemId()) {
            case R.id.actionCareerDetail:
                Intent intent = new Intent(getActivity(), CareerInformationActivity.class);
                intent.putExtra("extraProfileData", profileData);
                startActivity(intent);
                return true;
            case R.id.actionPastFamilyHistory:
                openActivity(PastFamilyHistoryActivity.class);
                return true;
            case R.id.actionLifestyleMedication:
                openActivity(LifestyleMedicationActivity.class);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops polling while paused; onResume starts it again, so the poller runs only while the
        // screen is in the foreground.
        if (consultationManager != null) {
            consultationManager.stop();
        }
    }

    /**
     * Packs doctor, fee and adjustment values into extras for ConsultationCheckoutActivity, with
     * fixed status, description and relation. Every call in this class passes true for
     * isFreeConsultation, which is sent as isSubscriptionApplicable. getArguments() must be
     * non-null here, and the view must be a DoctorProfileFragment.
     */
    public void openCheckout(boolean isInstant, boolean isFreeConsultation, int walletAmount, int feesAdjustment, int adjustedAmount, int zongDiscount, String promoId) {
        Bundle bundleData = new Bundle();
        bundleData.putString("doctorId", ((DoctorProfileFragment) view).getSearchDoctorData().getId());
        bundleData.putString("doctorFee", ((DoctorProfileFragment) view).getSearchDoctorData().getFee());
        bundleData.putString("doctorFeeDiscount", ((DoctorProfileFragment) view).getSearchDoctorData().getDiscountedFee());
        bundleData.putBoolean("isReservedForCovid", covidDocs);
        bundleData.putParcelable("doctorData", getArguments().getParcelable("extraSearchDoctorData"));
        bundleData.putString("status", "Upcoming");
        bundleData.putString("description", "");
        bundleData.putLong("relation", 0L);
        bundleData.putInt("walletAmount", walletAmount);
        bundleData.putInt("adjustedAmount", adjustedAmount);
        bundleData.putInt("zongDiscount", zongDiscount);
        bundleData.putInt("feesAdjustmentId", feesAdjustment);
        bundleData.putBoolean("isSubscriptionApplicable", isFreeConsultation);
        bundleData.putBoolean("isInstant", isInstant);
        bundleData.putString("promotionId", promoId);

        Intent paymentIntent = new Intent(getActivity(), ConsultationCheckoutActivity.class);
        paymentIntent.putExtras(bundleData);
        // The result comes back to onActivityResult under paymentRequestCode.
        startActivityForResult(paymentIntent, paymentRequestCode);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts polling only if initConsultationManager already created the poller, rebuilding
        // the one-doctor list from profileData.
        if (consultationManager != null) {
            consultationManager.start(createService(), createDoctorList(), this, null);
        }
        // The patient check runs first, so the cast happens only for doctor profiles, whose view
        // createView builds as a DoctorProfileFragment; the roster loads only on the doctor's own
        // profile when its detail part is present.
        if (!isPatientProfile() && ((DoctorProfileFragment) view).getDoctorDetailFragment() != null && ((DoctorProfileFragment) view).isOwnProfile()) {
            loadRoasterSchedule(profileData.getId());
        }
    }

    /**
     * Errors reported to this listener cause no message and no state change.
     */
    @Override
    public void onError(ErrorResponse errorResponse, int statusCode) {
    }

    public void loadRoasterSchedule(String id) {
        // Uses retry and a null loading host; a failure shows the error object's toString, and a
        // success hands the list to the view only when it is a doctor profile.
        createService().getScheduleService().getRoasterScheduleById(id).setRetryEnabled(true).enqueue(new ServiceCallback<RoasterResponse>(ConsultationFragment.this, null) {
            @Override
            protected void onFailure(ErrorResponse errorResponse, int statusCode) {
                showMessage(errorResponse.toString());
            }

            @Override
            protected void onSuccess(RoasterResponse model, int statusCode) {
                onRosterLoaded(model, statusCode);
            }

            protected void onRosterLoaded(RoasterResponse response, int statusCode) {
                if (view instanceof DoctorProfileFragment)
                    ((DoctorProfileFragment) view).loadRoster(response.getList());
            }
        });
    }

    /**
     * Its LoadingHost ignores setLoading but forwards hideLoading to the fragment, so this request
     * can hide a loader that is already showing without showing one of its own.
     */
    public void loadConsultationCount() {
        createService().getConsultationService().getPatientConsultationCount().enqueue(new ServiceCallback<ConsultationsCountResponse>(ConsultationFragment.this, new LoadingHost() {
            @Override
            public void hideLoading() {
                ConsultationFragment.this.hideLoading();
            }

            @Override
            public void setLoading(boolean loading) {
            }
        }) {
            @Override
            protected void onFailure(ErrorResponse errorResponse, int statusCode) {
                // Drops the deferred create so a later count load cannot run it.
                pendingPromoConsultation = null;
                ConsultationFragment.this.hideLoading();
                showMessage(errorResponse.getMessage());
            }

            @Override
            protected void onSuccess(ConsultationsCountResponse model, int statusCode) {
                onCountLoaded(model, statusCode);
            }

            protected void onCountLoaded(ConsultationsCountResponse response, int statusCode) {
                // Stored before the deferred call runs, because that call reads this field.
                userSubscriptionId = response.getConsultationsCountDetails().subscriptionId();
                if (pendingPromoConsultation != null) {
                    // The field is cleared before running, so the deferred create runs once even
                    // if it starts another count load.
                    Runnable pending = pendingPromoConsultation;
                    pendingPromoConsultation = null;
                    pending.run();
                }
            }
        });
    }

    public void initConsultationManager() {
        // Creates and starts the poller once and ignores repeat calls; after that, onResume and
        // onPause start and stop it.
        if (consultationManager == null) {
            consultationManager = new DoctorStatusPoller();
            consultationManager.setListener(this);
            consultationManager.start(createService(), createDoctorList(), this, null);
        }
    }


    void handleConsultationOption(SearchDoctorData searchDoctorData, PatientConsultationOptionEntity optionEntity, boolean isInstant) {
        // Expects both payload and info to be non-null, as onConsultationOptionLoaded checks; the
        // first-free case wins over the transaction flag.
        if (optionEntity.getInfo().isUserFirstFree()) {
            AppUtils.showFirstFreeDialog(getActivity(), optionEntity.getInfo().getMessage(),
                    () -> createConsultationFromPayload(searchDoctorData, optionEntity),
                    () -> doNothing());
        } else if (optionEntity.isProceedWithTransaction()) {
            // A positive amount first asks for confirmation and is sent as walletAmount; 0 or less
            // goes to checkout with all amounts zero and no promotion id.
            if (optionEntity.getInfo().getAmount() > 0) {
                showPaymentConfirmation(optionEntity.getInfo().getMessage(), isInstant, optionEntity.getInfo().getAmount(), optionEntity.getPayload().getFeesAdjustmentId(), optionEntity.getInfo().getAmountAdjusted(), optionEntity.getInfo().getZongDiscount(), optionEntity.getPayload().getPromotionId());
            } else {
                openCheckout(isInstant, true, 0, 0, 0, 0, null);

            }
        } else {
            showConsultationFeeDialog(optionEntity.getInfo().getMessage(), searchDoctorData.getId(),
                    optionEntity.getPayload().getUserSubscriptionId(), optionEntity.getPayload().getPromotionApplicationId(), optionEntity.getPayload().getUserFreeConsultationId(), optionEntity.getPayload().getFeesAdjustmentId(), optionEntity.getPayload().getPromotionId());
        }
    }


    @Override
    protected com.talleno.android.views.BaseFragment createView(ScreenHost baseActivity) {
        // The choice matches isPatientProfile, which the casts to DoctorProfileFragment elsewhere
        // rely on.
        if (isPatientProfile()) {
            return new PatientProfileView(baseActivity);
        }
        return new DoctorProfileFragment(baseActivity);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for other request codes are left to super.
        if (requestCode == paymentRequestCode) {
            if (resultCode == Activity.RESULT_CANCELED) {
                showMessage(getString(R.string.newcancelpayment));
            } else if (resultCode == Activity.RESULT_OK) {
                // Missing extras fall back to -1 for the code and the transaction id, then false,
                // 0, null and 0; the feesAdjustmentId extra fills handlePaymentResult's
                // adjustedAmount parameter.
                handlePaymentResult(data.getIntExtra("transactionPaymentCode", -1), data.getLongExtra("transactionId", -1),
                        data.getBooleanExtra("isfree", false), data.getIntExtra("promoApplicationId", 0),
                        data.getStringExtra("promoId"), data.getIntExtra("feesAdjustmentId", 0));
            }
        }
    }

    public void startConsultation(boolean isInstant) {

        // The flag set by onConsultationCreated blocks a second request, and while it is true no
        // option lookup is made.
        if (AppConfig.getInstance().hasPendingConsultation()) {
            showMessage(getString(R.string.msg_consultation_pending));
        } else {
            fetchConsultationOption(((DoctorProfileFragment) view).getSearchDoctorData(), isInstant);
        }
    }
}
