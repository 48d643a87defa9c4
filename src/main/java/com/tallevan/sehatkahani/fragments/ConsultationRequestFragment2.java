/*
 * Runs the doctor-profile screen's booking flow, polls the shown doctor's status, and lets a
 * doctor load and save roster slots. onBookConsultation or bookConsultationForDoctor first checks
 * the global pending-consultation flag. It then either creates the consultation at once or asks
 * ConsultationOptionChecker for an option, which processConsultationOption turns into a dialog, a
 * direct create or a launch of ConsultationCheckoutActivity. The checkout result returns through
 * onActivityResult to handlePaymentResult, which picks a create call by the returned payment code.
 * Each successful create ends in onConsultationCreated. Shared state includes profile from the
 * arguments, the fee override fields set by bookConsultationForDoctor and read by openCheckout,
 * and the one-shot follow-up that fetchConsultationCount runs.
 */
package com.tallevan.sehatkahani.fragments;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.tallevan.sehatkahani.activities.ConsultationCheckoutActivity;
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
import com.tallevan.sehatkahani.service.ServiceFactory;
import com.tallevan.sehatkahani.service.response.SuccessEmptyResponseSK;
import com.tallevan.sehatkahani.utils.AppUtils;
import com.tallevan.sehatkahani.utils.ConsultationOptionChecker;
import com.tallevan.sehatkahani.utils.DrawerPageBroadcaster;
import com.tallevan.sehatkahani.views.fragments.DoctorProfileFragment;
import com.google.gson.Gson;
import com.talleno.android.entities.ErrorResponse;
import com.talleno.android.interfaces.LoadingHost;
import com.talleno.android.interfaces.ScreenHost;
import com.talleno.android.service.ServiceCall;
import com.talleno.android.views.View;

import java.util.ArrayList;
import java.util.Calendar;


/**
 * Implements DoctorStatusListener so the DoctorStatusPoller built in initConsultationManager
 * reports poll results to onSuccess and onError here.
 */
public class ConsultationRequestFragment2 extends BaseFragment implements DoctorStatusListener {
    /**
     * Stays null until initConsultationManager runs, and onResume and onPause only restart or stop
     * polling when it is set.
     */
    DoctorStatusPoller manager;
    /**
     * Read from the "extraProfileData" argument in onCreate; a DoctorData instance means a doctor
     * is shown, anything else is handled as a patient profile.
     */
    private ProfileData profile;
    /**
     * Set in onCreate to the same object as profile; bookConsultationForDoctor and openCheckout
     * cast it to DoctorData.
     */
    public ProfileData doctorProfile;
    private ServiceCall serviceError = null;
    /**
     * Request code for the checkout activity; onActivityResult ignores results carrying any other
     * code.
     */
    private int paymentRequestCode = 1512;
    private String pendingPromoId = "";
    private String title;
    /**
     * Replaced by the profile's speciality list when getSearchDoctorData fills a blank fee.
     */
    private ArrayList specialities = new ArrayList<>();
    private boolean showFavIcon = true;
    /**
     * Taken from the "COVID_DOCS" argument; when true, booking skips the option check and creates
     * with zero ids, and the two transaction-based create calls send their promotion flag as true.
     */
    public boolean reservedForCovid = false;
    /**
     * fee, doctorId and feeOverridden are written together by bookConsultationForDoctor; with
     * feeOverridden true, openCheckout sends these two values instead of the view's doctor data.
     */
    public String fee = "";
    public String doctorId = "";
    boolean feeOverridden = false;
    /**
     * Set as a side effect of getSearchDoctorData and passed to checkout as "isViewProfile".
     */
    private boolean viewProfile;
    public String userProfile;
    /**
     * Refreshed by fetchConsultationCount and read by the deferred createConsultationFull call.
     */
    public int subscriptionId;
    /**
     * One-shot action run after a successful consultation count fetch; both outcomes of that fetch
     * clear it, so it never runs twice.
     */
    private Runnable afterConsultationCount;

    /**
     * The poller receives a one-element list holding only the profile id, so each status response
     * refers to this single doctor.
     */
    private ArrayList buildSearchList() {
        SearchDoctorData searchDoctorData = new SearchDoctorData();
        searchDoctorData.setId(profile.getId());
        ArrayList<SearchDoctorData> searchDoctorDataArrayList = new ArrayList<>();
        searchDoctorDataArrayList.add(searchDoctorData);
        return searchDoctorDataArrayList;
    }

    /**
     * A null profile also counts as a patient profile, because instanceof is false for null.
     */
    private boolean isPatientProfile() {
        return !(profile instanceof DoctorData);
    }

    /**
     * OK handler of the confirmation dialog; the dialog and button arguments are ignored, and
     * checkout is always opened with the subscription flag true.
     */
    private void confirmCheckout(boolean isInstant, int walletApplied, int feesAdjustmentId, int amount, int assignedDiscountAmount, String promotionId, DialogInterface dialog, int which) {
        openCheckout(isInstant, true, walletApplied, feesAdjustmentId, amount, assignedDiscountAmount, promotionId);
    }

    /**
     * OK handler of the fee dialog; it creates the consultation directly and does not go through
     * checkout.
     */
    private void onFeeConfirmed(String doctorId, int userSubscriptionId, int promotionApplicationId, int userFreeConsultationId, int feesAdjustmentId, String promotionId, DialogInterface dialog, int which) {
        createConsultation(doctorId, userSubscriptionId, promotionApplicationId, userFreeConsultationId, feesAdjustmentId, promotionId);
    }

    /**
     * A null option ends the flow silently. An option that lacks payload or info falls back to a
     * plain checkout with zero amounts and no promotion.
     */
    private void handleConsultationOption(SearchDoctorData searchDoctorData, boolean isInstant, PatientConsultationOptionEntity patientConsultationOptionEntity) {
        if (patientConsultationOptionEntity == null) return;

        if (patientConsultationOptionEntity.getPayload() == null || patientConsultationOptionEntity.getInfo() == null) {
            openCheckout(isInstant, true, 0, 0, 0, 0, null);
            return;
        }

        processConsultationOption(searchDoctorData, patientConsultationOptionEntity, isInstant);
    }

    /**
     * All ids come from the option payload, so a free consultation is created server-side without
     * any checkout step.
     */
    private void createFreeConsultation(SearchDoctorData searchDoctorData, PatientConsultationOptionEntity patientConsultationOptionEntity) {
        createConsultation(searchDoctorData.getId(),
                patientConsultationOptionEntity.getPayload().getUserSubscriptionId(), patientConsultationOptionEntity.getPayload().getPromotionApplicationId(), patientConsultationOptionEntity.getPayload().getUserFreeConsultationId(), patientConsultationOptionEntity.getPayload().getFeesAdjustmentId(), patientConsultationOptionEntity.getPayload().getPromotionId());
    }

    private static void doNothing() {
    }

    /**
     * The check is asynchronous; the lambda captures the doctor data and the instant flag so the
     * result handler still has them when the option arrives.
     */
    private void checkConsultationOptions(SearchDoctorData searchDoctorData, boolean isInstant) {
        new ConsultationOptionChecker(searchDoctorData.getId(), reservedForCovid).checkConsultationOption(this, patientConsultationOptionEntity -> this.handleConsultationOption(searchDoctorData, isInstant, patientConsultationOptionEntity));
    }

    /**
     * The amounts are captured by the OK lambda and reach openCheckout only if the user confirms.
     */
    private void showConfirmation(String message, boolean isInstant, int walletApplied, int feesAdjustmentId, int amount, int assignedDiscountAmount, String promotionId) {
        AppUtils.showCancelableAlert(getString(com.sehatkahani.app.R.string.confirmation),
                message,
                getString(com.sehatkahani.app.R.string.ok),
                (dialog, which) -> this.confirmCheckout(isInstant, walletApplied, feesAdjustmentId, amount, assignedDiscountAmount, promotionId, dialog, which),
                getContext(), false);
    }

    private void showFeeDialog(String message, String doctorId, int userSubscriptionId, int promotionApplicationId, int userFreeConsultationId, int feesAdjustmentId, String promotionId) {
        AppUtils.showCancelableAlert(getString(com.sehatkahani.app.R.string.mynew_consultationfee),
                message,
                getString(com.sehatkahani.app.R.string.ok),
                (dialog, which) -> this.onFeeConfirmed(doctorId, userSubscriptionId, promotionApplicationId, userFreeConsultationId, feesAdjustmentId, promotionId, dialog, which),
                getContext(), false);
    }

    /**
     * The pending flag is set before the activity check, so even a detached fragment blocks the
     * next booking attempt with the pending message.
     */
    private void onConsultationCreated() {
        AppConfig.getInstance().setHasPendingConsultation(true);
        if (getActivity() == null) {
            return;
        }
        showMessage(getString(com.sehatkahani.app.R.string.consultation_created));
        // Asks the drawer to switch to the consultations-request page before this activity is
        // finished.
        DrawerPageBroadcaster.sendDrawerPageBroadcast(getActivity(), com.sehatkahani.app.R.id.nav_consultations_request, false, reservedForCovid);
        getActivity().finish();
        // A local broadcast under the "actionConsultationCreated" action tells in-process
        // receivers that a consultation now exists.
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent("actionConsultationCreated"));
    }

    /**
     * Chooses the create call from the payment code returned by checkout. Every branch reads the
     * doctor id from the view, and any code not listed, including the -1 default from
     * onActivityResult, does nothing.
     */
    private void handlePaymentResult(int code, long transactionId, boolean result, int promotionApplicationId, String promoId, int feesAdjustmentId) {
        if (code == 0) {
            createConsultationWithSubscription(((DoctorProfileFragment) view).getSearchDoctorData().getId(),
                    transactionId,
                    false,
                    false,
                    "");
        } else if (code == 707) {
            SearchDoctorData searchDoctorData = ((DoctorProfileFragment) view).getSearchDoctorData();
            // -1 is the default used when the result has no "transactionId", so this branch
            // creates through the fee-adjustment call; any real transaction id goes to the promo
            // call instead.
            if (transactionId == -1) {
                createPromotionConsultation(searchDoctorData.getId(),
                        feesAdjustmentId, promoId);

            } else {
                createPromoConsultation(searchDoctorData.getId(),
                        transactionId, promoId);
            }

        } else if (code == 909) {
            String fullDoctorId = ((DoctorProfileFragment) view).getSearchDoctorData().getId();
            // The doctor id is captured now, but subscriptionId is a field read only when the
            // runnable runs, after fetchConsultationCount has stored the fresh value.
            afterConsultationCount = () -> createConsultationFull(fullDoctorId,
                    transactionId,
                    false,
                    true,
                    "", subscriptionId);
            fetchConsultationCount();
        } else if (code == 808) {
            // promotionApplicationId is passed into the parameter that createConsultationByType
            // names userSubscriptionId.
            createConsultationByType(((DoctorProfileFragment) view).getSearchDoctorData().getId(), promotionApplicationId);
        }
    }

    /**
     * The fifth flag sent is true when reservedForCovid is set or promotionId is non-empty. The
     * promotionId argument must not be null, because isEmpty is called on it.
     */
    public void createConsultationWithSubscription(String doctorId, Long transactionId, boolean isInstantDocument, boolean isSubscriptionApplicable, String promotionId) {
        ServiceCallback callback = new ServiceCallback(this, this) {


            @Override
            protected void onFailure(ErrorResponse errorResponse, int responseCode) {
                showError(errorResponse.getMessage(), responseCode);
            }

            @Override
            protected void onSuccess(Object object, int statusCode) {
                handleSuccess((SuccessEmptyResponseSK) object, statusCode);
            }

            protected void handleSuccess(SuccessEmptyResponseSK object, int statusCode) {
                onConsultationCreated();
            }
        };
        ((ServiceFactory) service).getConsultationService().createConsultation(doctorId, transactionId, isInstantDocument, isSubscriptionApplicable, reservedForCovid || !promotionId.isEmpty(), promotionId).enqueue(callback);
    }


    /**
     * The subscription flag in the request is derived as userSubscriptionId > 0. For example, a
     * payload id of 3 sends true, while the reserved path's zeros send false.
     */
    public void createConsultation(String doctorId, int userSubscriptionId, int promotionApplicationId, int userFreeConsultationId, int feesAdjustmentId, String promotionId) {

        ConsultationCreateRequest request = new ConsultationCreateRequest(
                doctorId, userSubscriptionId, promotionApplicationId, userFreeConsultationId, feesAdjustmentId, userSubscriptionId > 0, reservedForCovid, promotionId
        );

        ServiceCallback<SuccessEmptyResponseSK> callback = new ServiceCallback<SuccessEmptyResponseSK>(this) {

            @Override
            protected void onSuccess(SuccessEmptyResponseSK successEmptyResponse, int responseCode) {
                onConsultationCreated();
            }

            @Override
            protected void onFailure(ErrorResponse errorResponse, int responseCode) {
                showError(errorResponse.getMessage(), responseCode);
            }
        };

        ((ServiceFactory) service).getConsultationService().createConsultation(request).enqueue(callback);
    }


    /**
     * Passes a LoadingHost whose methods do nothing, unlike createConsultationByType, which passes
     * the fragment itself as the loading host.
     */
    public void createPromotionConsultation(String doctorId, int feesAdjustmentId, String promotionId) {
        Log.d("--A", "lll");

        ServiceCallback callback = new ServiceCallback(this, new LoadingHost() {
            @Override
            public void hideLoading() {

            }

            @Override
            public void setLoading(boolean visibility) {

            }
        }) {
            @Override
            protected void onSuccess(Object object, int statusCode) {
                handleSuccess((SuccessEmptyResponseSK) object, statusCode);
            }

            protected void handleSuccess(SuccessEmptyResponseSK object, int statusCode) {
                onConsultationCreated();
            }

            @Override
            protected void onFailure(ErrorResponse errorResponse, int responseCode) {
                showError(errorResponse.getMessage(), responseCode);
            }
        };
        ((ServiceFactory) service).getConsultationService().createConsultationForPromotionAdjustment(doctorId, feesAdjustmentId, promotionId).enqueue(callback);
    }

    @Override
    public void onError(ErrorResponse errorResponse, int i) {

    }

    /**
     * Uses only the first status entry, which matches the one-id list built by buildSearchList.
     */
    @Override
    public void onSuccess(DoctorStatusResponse doctorStatusResponse, int i) {
        ((DoctorProfileFragment) view).onDoctorStatusChanged(doctorStatusResponse.getData().getDoctorStatus().get(0));
    }

    /**
     * Used after a checkout that returned a real transaction id together with a promo id.
     */
    public void createPromoConsultation(String doctorId, Long transactionId, String promoId) {
        Log.d("--A", "lll");

        ServiceCallback callback = new ServiceCallback(this, new LoadingHost() {
            @Override
            public void hideLoading() {

            }

            @Override
            public void setLoading(boolean visibility) {

            }
        }) {
            @Override
            protected void onSuccess(Object object, int statusCode) {
                handleSuccess((SuccessEmptyResponseSK) object, statusCode);
            }

            protected void handleSuccess(SuccessEmptyResponseSK object, int statusCode) {
                onConsultationCreated();
            }

            @Override
            protected void onFailure(ErrorResponse errorResponse, int responseCode) {
                showError(errorResponse.getMessage(), responseCode);
            }
        };
        ((ServiceFactory) service).getConsultationService().createConsultation(doctorId, transactionId, promoId).enqueue(callback);
    }

    /**
     * Shares the success and failure handling of the other create calls and differs only in the
     * service method and its two arguments.
     */
    public void createConsultationByType(String doctorId, int userSubscriptionId) {
        Log.d("--A", "lll");

        ServiceCallback callback = new ServiceCallback(this, this) {
            @Override
            protected void onSuccess(Object object, int statusCode) {
                handleSuccess((SuccessEmptyResponseSK) object, statusCode);
            }

            protected void handleSuccess(SuccessEmptyResponseSK object, int statusCode) {
                onConsultationCreated();
            }

            @Override
            protected void onFailure(ErrorResponse errorResponse, int responseCode) {
                showError(errorResponse.getMessage(), responseCode);
            }
        };

        ((ServiceFactory) service).getConsultationService().createConsultation(doctorId, userSubscriptionId).enqueue(callback);
    }


    /**
     * Same as createConsultationWithSubscription, plus the subscription id, and the same non-null
     * rule applies to promotionId.
     */
    public void createConsultationFull(String doctorId, Long transactionId, boolean isInstantDocument, boolean isSubscriptionApplicable, String promotionId, int subscriptionId) {
        ServiceCallback callback = new ServiceCallback(this, this) {


            @Override
            protected void onFailure(ErrorResponse errorResponse, int responseCode) {
                showError(errorResponse.getMessage(), responseCode);
            }

            @Override
            protected void onSuccess(Object object, int statusCode) {
                handleSuccess((SuccessEmptyResponseSK) object, statusCode);
            }

            protected void handleSuccess(SuccessEmptyResponseSK object, int statusCode) {
                onConsultationCreated();
            }
        };
        ((ServiceFactory) service).getConsultationService()
                .createConsultation(doctorId, transactionId, isInstantDocument,
                        isSubscriptionApplicable, reservedForCovid || !promotionId.isEmpty(), promotionId, subscriptionId).enqueue(callback);
    }


    /**
     * Sends the ids of every entry in oldSet as a JSON array. For example, entries with ids 4 and
     * 9 become "[4,9]", with an empty static-id list and the device time zone id. On success, the
     * view removes the time group at position.
     */
    public void saveRosterSchedule(ArrayList<RoasterData> oldSet, int position) {
        ArrayList<Integer> selectedRosterId = new ArrayList<>();
        for (RoasterData rs : oldSet) {
            selectedRosterId.add(rs.getId());
        }


        String rosterStaticIdValue = "[]";
        String selectedRosterIdValue = new Gson().toJson(selectedRosterId);
        // The time zone id takes the form of a region name such as "Asia/Karachi", not an offset.
        String time = Calendar.getInstance().getTimeZone().getID();

        ServiceCallback callback = new ServiceCallback(this, this) {
            @Override
            protected void onFailure(ErrorResponse errorResponse, int responseCode) {
                showMessage(errorResponse.toString());
            }

            @Override
            protected void onInternetConnectionError(ServiceCall serviceCall) {
                showMessage(getString(com.sehatkahani.app.R.string.myinternetfail));
            }

            @Override
            protected void onSuccess(Object object, int statusCode) {
                // The cast selects the BaseResponse overload below, not this Object version, so
                // there is no recursion.
                onSuccess((BaseResponse) object, statusCode);
            }

            protected void onSuccess(BaseResponse object, int statusCode) {
                // The guard makes success a no-op when the view is not a DoctorProfileFragment.
                if (view instanceof DoctorProfileFragment) {
                    ((DoctorProfileFragment) view).removeTimeGroup(position);
                }
            }
        };

        // Retry is turned off for this post, while loadRoasterSchedule turns it on for its fetch.
        createService().getScheduleService().postRoasterSchedule(rosterStaticIdValue, selectedRosterIdValue, time).setRetryEnabled(false).enqueue(callback);


    }

    /**
     * The pending check uses the app-wide AppConfig flag, so a consultation created from any
     * screen blocks booking here until that flag is cleared.
     */
    public void onBookConsultation(boolean isDocumentInstant) {

        if (AppConfig.getInstance().hasPendingConsultation()) {
            showMessage(getString(com.sehatkahani.app.R.string.msg_consultation_pending));
        } else {
            if (reservedForCovid) {
                createConsultation(getSearchDoctorData().getId(), 0, 0, 0, 0, null);

            } else {
                checkConsultationOptions(getSearchDoctorData(), isDocumentInstant);

            }
        }


    }

    /**
     * The option check and the reserved create use doctorProfile's id, while the doctorId argument
     * is stored only for openCheckout. The discounted fee is fixed at "0", and doctorProfile must
     * be a DoctorData.
     */
    public void bookConsultationForDoctor(boolean isDocumentInstant, String fee, String doctorId) {
        this.fee = fee;
        this.doctorId = doctorId;
        feeOverridden = true;

        if (AppConfig.getInstance().hasPendingConsultation()) {
            showMessage(getString(com.sehatkahani.app.R.string.msg_consultation_pending));
        } else {
            SearchDoctorData searchDoctorData = new SearchDoctorData();
            searchDoctorData.setId(doctorProfile.getId());
            searchDoctorData.setFirstName(doctorProfile.getFirstName());
            searchDoctorData.setLastName(doctorProfile.getLastName());
            searchDoctorData.setFee(this.fee);
            searchDoctorData.setDiscountedFee("0");
            searchDoctorData.setSpecialities(((DoctorData) doctorProfile).getDoctorSpecialities());


            if (reservedForCovid) {
                createConsultation(searchDoctorData.getId(), 0, 0, 0, 0, null);

            } else {
                checkConsultationOptions(searchDoctorData, isDocumentInstant);
            }
        }

    }

    /**
     * Passes a null LoadingHost and enables retry; a successful response hands the roster list to
     * the view only when it is a DoctorProfileFragment.
     */
    public void loadRoasterSchedule(String doctorId) {
        ServiceCallback callback = new ServiceCallback(this, null) {
            @Override
            protected void onFailure(ErrorResponse errorResponse, int responseCode) {
                showMessage(errorResponse.toString());
            }

            @Override
            protected void onSuccess(Object object, int statusCode) {
                handleSuccess((RoasterResponse) object, statusCode);
            }

            protected void handleSuccess(RoasterResponse object, int statusCode) {

                if (view instanceof DoctorProfileFragment) {
                    ((DoctorProfileFragment) view).loadRoster(object.getList());
                }

            }
        };

        createService().getScheduleService().getRoasterScheduleById(doctorId).setRetryEnabled(true).enqueue(callback);

    }

    /**
     * Fills the argument's doctor data from profile when it is blank in its fee. As a side effect
     * it sets viewProfile, which openCheckout sends as isViewProfile. Any exception during filling
     * falls back to the argument read again from the arguments bundle.
     */
    public SearchDoctorData getSearchDoctorData() {
        // viewProfile is computed before the fee check, so it is updated even when the argument
        // already has a fee.
        try {

            SearchDoctorData sd = getArguments().getParcelable("extraSearchDoctorData");
            viewProfile = !sd.getDoctorSpecialities().isEmpty();
            if (org.apache.commons.lang3.StringUtils.isBlank(sd.getFee())) {
                sd.setFirstName(profile.getFirstName());
                sd.setLastName(profile.getLastName());
                sd.setProfileImage(profile.getProfileImage());
                sd.setProfileImage(profile.getProfileImage());
                sd.setIntentialtyFree(((DoctorData) profile).isIntentionallyFree());

                if (profile instanceof DoctorData) {
                    sd.setFee(((DoctorData) profile).getFee());
                    specialities = ((DoctorData) profile).getDoctorSpecialities();
                    // When both the filled fee and the profile's discounted fee are blank, the
                    // argument's discounted fee is left unchanged.
                    if (org.apache.commons.lang3.StringUtils.isNotBlank(sd.getFee()) || org.apache.commons.lang3.StringUtils.isNotBlank(((DoctorData) profile).getDiscountedFee())) {
                        // The discounted fee becomes "0" when the profile's discounted fee is
                        // blank. Otherwise the profile's value is copied.
                        sd.setDiscountedFee(org.apache.commons.lang3.StringUtils.isBlank(((DoctorData) profile).getDiscountedFee()) ? "" + 0 : ((DoctorData) profile).getDiscountedFee());
                    }
                }
            }


            return sd;
        } catch (Exception e) {
        }
        return getArguments().getParcelable("extraSearchDoctorData");
    }


    /**
     * Every cast of view to DoctorProfileFragment in this class depends on this method returning
     * that type.
     */
    @Override
    protected View createView(ScreenHost screenHost) {
        return new DoctorProfileFragment(screenHost);
    }

    /**
     * Polling stops while the screen is paused, and onResume restarts it with a freshly built
     * search list.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (manager != null) {
            manager.stop();
        }
    }

    /**
     * The result updates the subscriptionId field and then runs any pending follow-up. Failure
     * drops the follow-up, stops the loading indicator and
     * shows the server message.
     */
    public void fetchConsultationCount() {
        // The host turns only hideLoading into a real call; setLoading is ignored.
        ServiceCallback callback = new ServiceCallback(this, new LoadingHost() {
            @Override
            public void setLoading(boolean visible) {

            }

            @Override
            public void hideLoading() {
                ConsultationRequestFragment2.this.hideLoading();
            }
        }) {
            @Override
            protected void onFailure(ErrorResponse errorResponse, int responseCode) {
                afterConsultationCount = null;
                ConsultationRequestFragment2.this.hideLoading();
                showMessage(errorResponse.getMessage());
            }

            @Override
            protected void onSuccess(Object object, int statusCode) {
                handleSuccess((ConsultationsCountResponse) object, statusCode);
            }

            protected void handleSuccess(ConsultationsCountResponse object, int statusCode) {
                // subscriptionId is stored before the follow-up runs, so a deferred
                // createConsultationFull reads the new value.
                subscriptionId = object.getConsultationsCountDetails().subscriptionId();
                if (afterConsultationCount != null) {
                    // The action is cleared before it runs, so a follow-up that starts another
                    // fetch can register a new action without it being wiped.
                    Runnable next = afterConsultationCount;
                    afterConsultationCount = null;
                    next.run();
                }
            }
        };

        createService().getConsultationService().getPatientConsultationCount().enqueue(callback);

    }

    public boolean shouldShowFavIcon() {
        return showFavIcon;
    }

    /**
     * Restarts polling only if initConsultationManager has already run. The own roster is loaded
     * only for a doctor profile whose view reports a detail fragment and own-profile state.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (manager != null) {
            manager.start(createService(), buildSearchList(), this, null);
        }
        if (!isPatientProfile()) {
            if ((((DoctorProfileFragment) view).getDoctorDetailFragment() != null) && (((DoctorProfileFragment) view).isOwnProfile())) {
                loadRoasterSchedule(profile.getId());

            }
        }
    }

    /**
     * profile must be a DoctorData for the cast here. The result returns through onActivityResult
     * under paymentRequestCode, carrying the extras that handlePaymentResult expects.
     */
    public void openCheckout(boolean isDocumentInstant, boolean isSubscriptionApplicable, int walletApplied, int feesAdjustmentId, int amount, int assignedDiscountAmount, String promotionId) {
        DoctorData dr = (DoctorData) profile;
        SearchDoctorData searchDoctorData = SearchDoctorData.createFrom(dr.getProfileImage(), String.valueOf(dr.getExperienceMonths()), String.valueOf(dr.getExperienceYears()), null, true, dr);

        Bundle bundle = new Bundle();
        // The override branch sends the stored id and fee with a null discount and doctorProfile's
        // specialities; the other branch copies id, fee and discount from the view's doctor data.
        if (feeOverridden) {

            bundle.putString("doctorId", doctorId);
            bundle.putString("doctorFee", fee);
            bundle.putString("doctorFeeDiscount", null);
            bundle.putParcelable("doctorData", searchDoctorData);
            bundle.putParcelableArrayList("doctorSp", ((DoctorData) doctorProfile).getDoctorSpecialities());

        } else {
            bundle.putString("doctorId", ((DoctorProfileFragment) view).getSearchDoctorData().getId());
            bundle.putString("doctorFee", ((DoctorProfileFragment) view).getSearchDoctorData().getFee());
            bundle.putString("doctorFeeDiscount", ((DoctorProfileFragment) view).getSearchDoctorData().getDiscountedFee());
            bundle.putParcelable("doctorData", searchDoctorData);
        }

        bundle.putInt("walletAmount", walletApplied);
        bundle.putInt("adjustedAmount", amount);
        bundle.putInt("feesAdjustmentId", feesAdjustmentId);
        bundle.putInt("zongDiscount", assignedDiscountAmount);
        bundle.putBoolean("isViewProfile", viewProfile);
        bundle.putBoolean("isReservedForCovid", reservedForCovid);
        // status, description and relation are sent with the same constant values on every
        // checkout.
        bundle.putString("status", "Upcoming");
        bundle.putString("description", "");
        bundle.putLong("relation", 0);
        bundle.putBoolean("isSubscriptionApplicable", isSubscriptionApplicable);
        bundle.putBoolean("isInstant", isDocumentInstant);
        bundle.putString("promotionId", promotionId);
        Intent intent = new Intent(getActivity(), ConsultationCheckoutActivity.class);
        intent.putExtras(bundle);
        startActivityForResult(intent, paymentRequestCode);
    }


    /**
     * When the first consultation is free, a first-free dialog is shown. Otherwise a transaction
     * with amount above zero shows a confirmation whose amount goes to checkout as walletApplied,
     * a transaction with amount zero or below opens a plain checkout, and a non-transaction option
     * shows the fee dialog that creates directly.
     */
    public void processConsultationOption(SearchDoctorData searchDoctorData, PatientConsultationOptionEntity patientConsultationOptionEntity, boolean isDocumentInstant) {

        if (patientConsultationOptionEntity.getInfo().isUserFirstFree()) {
            // Accepting creates the free consultation from the payload, and declining closes the
            // dialog with no further action.
            AppUtils.showFirstFreeDialog(getActivity(), patientConsultationOptionEntity.getInfo().getMessage(), () -> {
                createFreeConsultation(searchDoctorData, patientConsultationOptionEntity);
            }, () -> {
                doNothing();
            });

        } else {
            if (patientConsultationOptionEntity.isProceedWithTransaction()) {
                if (patientConsultationOptionEntity.getInfo().getAmount() > 0) {
                    // For example, an option amount of 200 reaches checkout as "walletAmount" 200,
                    // with the adjusted amount as "adjustedAmount".
                    showConfirmation(patientConsultationOptionEntity.getInfo().getMessage(), isDocumentInstant, patientConsultationOptionEntity.getInfo().getAmount(), patientConsultationOptionEntity.getPayload().getFeesAdjustmentId(), patientConsultationOptionEntity.getInfo().getAmountAdjusted(), patientConsultationOptionEntity.getInfo().getZongDiscount(), patientConsultationOptionEntity.getPayload().getPromotionId());
                } else {
                    openCheckout(isDocumentInstant, true, 0, 0, 0, 0, null);
                }
            } else {
                showFeeDialog(patientConsultationOptionEntity.getInfo().getMessage(), searchDoctorData.getId(), patientConsultationOptionEntity.getPayload().getUserSubscriptionId(), patientConsultationOptionEntity.getPayload().getPromotionApplicationId(), patientConsultationOptionEntity.getPayload().getUserFreeConsultationId(), patientConsultationOptionEntity.getPayload().getFeesAdjustmentId(), patientConsultationOptionEntity.getPayload().getPromotionId());

            }
        }
    }


    /**
     * Calling this again has no effect once the poller exists; the listener is set before start so
     * the first poll result reaches this fragment.
     */
    public void initConsultationManager() {
        if (manager == null) {
            manager = new DoctorStatusPoller();
            manager.setListener(this);
            manager.start(createService(), buildSearchList(), this, null);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == paymentRequestCode) {
            // A cancelled checkout only shows a message and creates nothing.
            if (resultCode == Activity.RESULT_CANCELED) {
                showMessage(getString(com.sehatkahani.app.R.string.cancelpayment));
            } else if (resultCode == Activity.RESULT_OK) {
                String promoId = data.getStringExtra("promoId");
                int feesAdjustmentId = data.getIntExtra("feesAdjustmentId", 0);
                // Missing extras fall back to defaults: payment code -1, which matches no branch,
                // transaction id -1, and zero ids.
                handlePaymentResult(data.getIntExtra("transactionPaymentCode", -1), data.getLongExtra("transactionId", -1), data.getBooleanExtra("isfree", false), data.getIntExtra("promoApplicationId", 0), promoId, feesAdjustmentId);
            }
        }
    }

    /**
     * profile is assigned before the options menu is turned off, because isPatientProfile reads it. The
     * title is read only when an action bar exists.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // doctorProfile aliases profile. The options menu is turned off only when the screen comes
        // from chat and the profile is a patient's.
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            profile = bundle.getParcelable("extraProfileData");
            userProfile = bundle.getString("userProfile");
            doctorProfile = profile;
            showFavIcon = bundle.getBoolean("shouldShowFavIcon", true);
            reservedForCovid = bundle.getBoolean("COVID_DOCS", false);

            if (bundle.getBoolean("extraIsComingFromChat")) {
                if (isPatientProfile()) {
                    setHasOptionsMenu(false);
                }
            }

            if (getActivity() != null && ((AppCompatActivity) getActivity()).getSupportActionBar() != null) {
                title = bundle.getString("title");
                ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(title);
            }
        }
    }

}
