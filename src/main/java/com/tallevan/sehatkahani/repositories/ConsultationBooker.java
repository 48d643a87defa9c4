/*
 * Drives the booking of a consultation with one doctor, from the first request through to the
 * server call that creates it. Callers must call prepare first and then sendRequest. sendRequest
 * either submits right away or fetches the patient's payment options and shows a dialog through
 * BookingView. The dialog's click handlers either submit the booking directly or open the checkout
 * screen. When checkout returns, handleCreateResult picks the matching server call. Every call is
 * queued through SimpleCallback with the shared errorHandler. Each success closes the screen via
 * finishActivity, and each failure shows a message through the view.
 */
package com.tallevan.sehatkahani.repositories;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.tallevan.sehatkahani.activities.ConsultationCheckoutActivity;
import com.tallevan.sehatkahani.analytics.AnalyticsTracker;
import com.tallevan.sehatkahani.config.AppConfig;
import com.tallevan.sehatkahani.entities.ConsultationCreateRequest;
import com.tallevan.sehatkahani.entities.DialogExtras;
import com.tallevan.sehatkahani.entities.PatientConsultationOptionEntity;
import com.tallevan.sehatkahani.entities.Payload;
import com.tallevan.sehatkahani.entities.models.SearchDoctorData;
import com.tallevan.sehatkahani.entities.responses.BaseResponse;
import com.tallevan.sehatkahani.entities.responses.ConsultationsCountResponse;
import com.tallevan.sehatkahani.service.SimpleCallback;
import com.tallevan.sehatkahani.service.interfaces.ConsultationService;
import com.tallevan.sehatkahani.service.response.PatientConsultationOptionResponse;
import com.sehatkahani.app.R;
import com.talleno.android.entities.ErrorResponse;
import com.talleno.android.interfaces.ScreenHost;
import com.talleno.android.service.ServiceCall;
import com.talleno.android.utilities.StringUtils;

import java.util.Arrays;

/**
 * Keeps per-booking state in mutable fields set by prepare, so one instance describes one doctor
 * at a time; calling prepare again replaces that state.
 */
public class ConsultationBooker {

    private final ConsultationService consultationService;
    private final ScreenHost errorHandler;
    private final Context context;
    private final BookingView view;
    /**
     * Copied from doctor.getId() in prepare so that the server calls need only the id, while
     * openCheckout also needs the full doctor object.
     */
    private String doctorId;
    private SearchDoctorData doctor;
    /**
     * instant is only forwarded on the reservedForCovid branch of createPaymentConsultation, where
     * it is passed separately from the method's own instant parameter.
     */
    private boolean reservedForCovid, instant;
    /**
     * Starts false in the constructor and is set true only by prepare; sendRequest refuses to run
     * until it is true.
     */
    private boolean prepared;
    /**
     * Sent as the text produced by Arrays.toString, for example {3, 7} becomes "[3, 7]", and only
     * on the reservedForCovid payment path.
     */
    private int[] slotIds;

    public ConsultationBooker(ConsultationService consultationService, ScreenHost errorHandler, Context context, BookingView view){
        this.consultationService = consultationService;
        this.errorHandler = errorHandler;
        this.context = context;
        this.view = view;
        prepared = false;
    }

    /**
     * Last step of the subscription chain (type 909): it runs after fetchConsultationsCount has
     * supplied the subscription id, using doctorId and reservedForCovid from prepare.
     */
    private void createSubscriptionConsultation(long dateInMillis, int subscriptionId) {
        consultationService.createConsultation(doctorId, dateInMillis, false ,true , reservedForCovid, "", subscriptionId).enqueue(new SimpleCallback<>(errorHandler,
                this::onSubscriptionSuccess,
                this::onSubscriptionError));
    }


    private void finishBooking(){
        view.finishActivity();
    }

    /**
     * Fetches the patient's consultation count only to read the subscription id from it. The date
     * is captured in the lambda so it can be passed on to createSubscriptionConsultation.
     */
    private void fetchConsultationsCount(long dateInMillis) {
        consultationService.getPatientConsultationCount().enqueue(new SimpleCallback<>(errorHandler,
                response -> onConsultationCountSuccess(dateInMillis, response),
                this::onConsultationCountError));
    }

    /**
     * Casts to PatientConsultationOptionResponse, so the service must return that subtype for this
     * call. A null entity is reported as an error. An entity missing either the payload or the
     * info skips the dialogs and opens checkout with all amounts zero and no promotion.
     */
    private void onConsultationOptionLoaded(BaseResponse response) {
        PatientConsultationOptionEntity patientConsultationOptionEntity = ((PatientConsultationOptionResponse) response).getPatientConsultationOptionEntity();
        if(patientConsultationOptionEntity != null){

            if(patientConsultationOptionEntity.getPayload() != null && patientConsultationOptionEntity.getInfo() != null) {
                showPaymentOptions(patientConsultationOptionEntity);
            } else {
                openCheckout(0,0, 0, 0, null);
            }
        }else{
            view.showError(context.getString(R.string.error_consultation_start));
        }


    }

    private void onConsultationOptionError(ErrorResponse errorResponse) {
        view.showError(errorResponse.getMessage());
    }

    private void onPaymentSuccess(BaseResponse response) {
        finishBooking();
    }

    /**
     * Shows a fixed message instead of the server's message, unlike the other error handlers.
     */
    private void onPaymentError(ErrorResponse error) {
        view.showError("Unable to create consultation. Please try again.");
    }

    private void onRequestSuccess(BaseResponse response) {
        finishBooking();
    }


    private void onRequestError(ErrorResponse errorResponse) {
        view.showError(errorResponse.getMessage());
    }

    private void onAdjustedPromoSuccess(BaseResponse response) {
        finishBooking();
    }

    private void onAdjustedPromoError(ErrorResponse errorResponse) {
        view.showError(errorResponse.getMessage());
    }

    private void onPromoPaymentSuccess(BaseResponse response) {
        finishBooking();
    }

    private void onPromoPaymentError(ErrorResponse errorResponse) {
        view.showError(errorResponse.getMessage());
    }

    private void onPromoFreeSuccess(BaseResponse response) {
        finishBooking();
    }

    private void onPromoFreeError(ErrorResponse errorResponse) {
        view.showError(errorResponse.getMessage());
    }

    private void onSubscriptionSuccess(BaseResponse response) {
        finishBooking();
    }

    private void onSubscriptionError(ErrorResponse errorResponse) {
        view.showError(errorResponse.getMessage());
    }

    /**
     * Assumes getConsultationsCountDetails() is non-null on success. Its subscriptionId becomes
     * the id used for the subscription booking.
     */
    private void onConsultationCountSuccess(long dateInMillis, BaseResponse baseResponse) {
        createSubscriptionConsultation(dateInMillis, ((ConsultationsCountResponse) baseResponse).getConsultationsCountDetails().subscriptionId());
    }

    private void onConsultationCountError(ErrorResponse errorResponse) {
        view.showError(errorResponse.getMessage());
    }

    /**
     * Books immediately without checkout, forwarding every id from the payload as is; fields that
     * do not apply are presumably zero or null.
     */
    private void onFirstFreeClick(PatientConsultationOptionEntity entity, View v) {
        AnalyticsTracker.trackConsultationType(AnalyticsTracker.ConsultationType.FIRST_FREE);
        submitConsultation(entity.getPayload().getUserFreeConsultationId(), entity.getPayload().getUserSubscriptionId(),
                entity.getPayload().getFeesAdjustmentId(), entity.getPayload().getPromotionApplicationId(),
                entity.getPayload().getPromotionId());
    }

    /**
     * Same arguments as onConfirmFeeClick; the two are kept apart only because they are attached
     * to different dialogs in showPaymentOptions.
     */
    private void onPromoFeeClick(PatientConsultationOptionEntity entity, View v) {
        openCheckout(entity.getInfo().getAmount(), entity.getPayload().getFeesAdjustmentId(),
                entity.getInfo().getAmountAdjusted(),
                entity.getInfo().getZongDiscount(), entity.getPayload().getPromotionId());
    }

    private void onConfirmFeeClick(PatientConsultationOptionEntity entity, View v) {
        openCheckout(entity.getInfo().getAmount(), entity.getPayload().getFeesAdjustmentId(),
                entity.getInfo().getAmountAdjusted(),
                entity.getInfo().getZongDiscount(), entity.getPayload().getPromotionId());
    }

    /**
     * Records one analytics type, picking the first non-zero id in this order: free, subscription,
     * fee adjustment, promotion. For example, a payload with free id 0 and subscription id 12 is
     * logged as SUBSCRIPTION. If all four are zero, nothing is tracked, but the consultation is
     * still submitted.
     */
    private void onPaymentOptionClick(PatientConsultationOptionEntity entity, View v) {
        Payload payload = entity.getPayload();
        if(payload.getUserFreeConsultationId() != 0)
            AnalyticsTracker.trackConsultationType(AnalyticsTracker.ConsultationType.FIRST_FREE);
        else if(payload.getUserSubscriptionId() != 0)
            AnalyticsTracker.trackConsultationType(AnalyticsTracker.ConsultationType.SUBSCRIPTION);
        else if(payload.getFeesAdjustmentId() != 0)
            AnalyticsTracker.trackConsultationType(AnalyticsTracker.ConsultationType.FEES_ADJUSTMENT);
        else if(payload.getPromotionApplicationId() != 0)
            AnalyticsTracker.trackConsultationType(AnalyticsTracker.ConsultationType.PROMOTION);
        submitConsultation(entity.getPayload().getUserFreeConsultationId(), entity.getPayload().getUserSubscriptionId(),
                entity.getPayload().getFeesAdjustmentId(), entity.getPayload().getPromotionApplicationId(),
                entity.getPayload().getPromotionId());
    }

    /**
     * Relies on doctor having been set by prepare. status, description, relation and isInstant are
     * fixed values here, so every checkout launched from this class is marked instant. The result
     * comes back to the host screen, which is expected to pass it to handleCreateResult.
     */
    private void openCheckout(int walletAmount, int feesAdjustmentId, int adjustedAmount, int zongDiscount, String promotionId){
        Bundle bundle = new Bundle();

        bundle.putString("doctorId", doctor.getId());
        bundle.putString("doctorFee", doctor.getFee());
        bundle.putString("doctorFeeDiscount", doctor.getDiscountedFee());
        bundle.putBoolean("isReservedForCovid", reservedForCovid);
        bundle.putParcelable("doctorData", doctor);
        bundle.putString("status", "Upcoming");
        bundle.putString("description", "");
        bundle.putInt("walletAmount", walletAmount);
        bundle.putInt("adjustedAmount", adjustedAmount);
        bundle.putInt("feesAdjustmentId", feesAdjustmentId);
        bundle.putInt("zongDiscount", zongDiscount);
        bundle.putLong("relation", 0);
        bundle.putBoolean("isInstant", true);
        bundle.putString("promotionId", promotionId);

        Intent intent = new Intent(context, ConsultationCheckoutActivity.class);
        intent.putExtras(bundle);
        view.launchForResult(intent);
    }

    /**
     * Chooses which dialog to show. A first-free user gets the free dialog. If the entity asks to
     * proceed with a transaction, a positive amount shows the promotion fee dialog when a
     * promotion id is present and a confirmation dialog otherwise, and both of these lead to
     * checkout. An amount of zero or less goes straight to checkout. In every other case the
     * dialog books directly through onPaymentOptionClick.
     */
    private void showPaymentOptions(PatientConsultationOptionEntity entity){
        if(entity.getInfo().isUserFirstFree()){
            view.showFirstFreeDialog(v -> onFirstFreeClick(entity, v));
        } else if (entity.isProceedWithTransaction()){
            if(entity.getInfo().getAmount() > 0){
                if(!StringUtils.isBlank(entity.getPayload().getPromotionId())) {
                    view.showFeeDialog(v -> onPromoFeeClick(entity, v), entity.getInfo().getMessage());
                } else {
                    DialogExtras dialogExtras = new DialogExtras(context.getString(R.string.confirmation),
                            entity.getInfo().getMessage(),
                            v -> onConfirmFeeClick(entity, v)
                    );
                    view.showDialog(dialogExtras);
                }
            }else {
                openCheckout(0, 0, 0, 0, null);
            }
        } else{
            // One listener is shared by both dialog variants below, because either choice submits
            // the same payload.
            View.OnClickListener clickListener = v -> onPaymentOptionClick(entity, v);
            if(!StringUtils.isBlank(entity.getPayload().getPromotionId())) {
                view.showFeeDialog(clickListener, entity.getInfo().getMessage());
            } else {
                DialogExtras dialogExtras = new DialogExtras(context.getString(R.string.mynew_consultationfee),
                        entity.getInfo().getMessage(),
                        clickListener
                );

                view.showDialog(dialogExtras);
            }
        }
    }

    private void fetchConsultationOption(){
        // The server decides the payment route from the COVID flag and the doctor. Its answer
        // arrives in onConsultationOptionLoaded.
        consultationService.checkPatientConsultationOption(reservedForCovid, doctorId).enqueue(new SimpleCallback<>(errorHandler,
                this::onConsultationOptionLoaded,
                this::onConsultationOptionError));
    }

    private void submitConsultation(int userFreeConsultationId, int userSubscriptionId, int feesAdjustmentId, int promotionApplicationId, String promotionId){
        ConsultationCreateRequest request;

        // The subscription flag is derived rather than passed in: any userSubscriptionId above
        // zero marks the request as a subscription booking.
        request = new ConsultationCreateRequest(doctorId,
                userSubscriptionId,
                promotionApplicationId,
                userFreeConsultationId,
                feesAdjustmentId,
                userSubscriptionId > 0,
                reservedForCovid,
                promotionId);

        consultationService.createConsultation(request)
                .enqueue(new SimpleCallback<>(errorHandler,
                        this::onRequestSuccess,
                        this::onRequestError));
    }

    private void submitAdjustedPromoConsultation(int amount, String promotionId) {
        consultationService.createConsultationForPromotionAdjustment(doctorId, amount, promotionId)
                .enqueue(new SimpleCallback<>(errorHandler,
                        this::onAdjustedPromoSuccess,
                        this::onAdjustedPromoError));
    }

    private void submitPromoPaymentConsultation(long time, String promotionId) {
        consultationService.createConsultation(doctorId, time, promotionId)
                .enqueue(new SimpleCallback<>(errorHandler,
                        this::onPromoPaymentSuccess,
                        this::onPromoPaymentError));
    }

    private void submitPromoFreeConsultation(int promotionApplicationId) {
        consultationService.createConsultation(doctorId, promotionApplicationId)
                .enqueue(new SimpleCallback<>(errorHandler,
                        this::onPromoFreeSuccess,
                        this::onPromoFreeError));
    }

    /**
     * Must be called before sendRequest. The doctor must be non-null because its id is read at
     * once.
     */
    public void prepare(SearchDoctorData doctor, boolean reservedForCovid, boolean instant, int[] slotIds){
        doctorId = doctor.getId();
        this.doctor = doctor;
        this.reservedForCovid = reservedForCovid;
        this.instant = instant;
        this.slotIds = slotIds;
        prepared = true;
    }

    /**
     * A missing prepare is a programming error and throws. A pending consultation blocks a new
     * booking. A COVID-reserved booking skips the option lookup and submits with all ids zero and
     * no promotion.
     */
    public void sendRequest(){
        if(!prepared){
            throw new RuntimeException("Please prepare for consultation before sending a request.");
        }

        if(AppConfig.getInstance().hasPendingConsultation()){
            view.showError(context.getString(R.string.msg_consultation_pending));
        }else {
            if (reservedForCovid) {
                submitConsultation(0, 0 , 0, 0, null);
            } else {
                fetchConsultationOption();
            }
        }
    }

    /**
     * Called with the checkout result. For type 707, a dateInMillis of -1 selects the fee-adjusted
     * promotion call, which uses adjustedAmount. Any other date selects promotion with payment,
     * which uses the date. Unknown types show an error with a null message.
     */
    public void handleCreateResult(int type, long dateInMillis, boolean useWallet, int promotionApplicationId, int adjustedAmount, String promotionId){
        // type codes: 0 payment, 707 promotion, 808 free promotional consultation, 909 subscription
        switch(type) {
            case 0:
                AnalyticsTracker.trackConsultationType(AnalyticsTracker.ConsultationType.PAYMENT);
                // The payment type always passes instant false and an empty promotion id, so the
                // promotion flag computed in createPaymentConsultation is false.
                createPaymentConsultation(dateInMillis, useWallet, false, "");
                break;
            case 808:
                AnalyticsTracker.trackConsultationType(AnalyticsTracker.ConsultationType.PROMO_FREE_CONSULTATION);
                submitPromoFreeConsultation(promotionApplicationId);
                break;
            case 707:

                if(dateInMillis == -1){
                    AnalyticsTracker.trackConsultationType(AnalyticsTracker.ConsultationType.PROMO_WITH_FEES_ADJUSTED);
                    submitAdjustedPromoConsultation(adjustedAmount, promotionId);
                } else {
                    AnalyticsTracker.trackConsultationType(AnalyticsTracker.ConsultationType.PROMO_WITH_PAYMENT);
                    submitPromoPaymentConsultation(dateInMillis, promotionId);
                }
                break;
            case 909:
                AnalyticsTracker.trackConsultationType(AnalyticsTracker.ConsultationType.SUBSCRIPTION);
                fetchConsultationsCount(dateInMillis);
                break;
            default:
                view.showError(null);
        }
    }

    /**
     * promotionId must not be null, because isEmpty is called on it to derive the promotion flag.
     * The COVID branch also sends the prepared instant field and the slot ids. Both branches share
     * one success and one error handler.
     */
    public void createPaymentConsultation(long dateInMillis, boolean useWallet, boolean instant, String promotionId) {
        ServiceCall call;

        if (reservedForCovid) {
            call = consultationService.createConsultation(doctorId, dateInMillis,
                    useWallet, instant, !promotionId.isEmpty(), promotionId, this.instant, Arrays.toString(slotIds));
        } else {
            call = consultationService.createConsultation(doctorId, dateInMillis,
                    useWallet, instant, !promotionId.isEmpty(), promotionId);
        }

        call.enqueue(new SimpleCallback<>(errorHandler,
                this::onPaymentSuccess,
                this::onPaymentError));
    }

    /**
     * Implemented by the hosting screen. This class never touches views directly; it only sends
     * dialogs, errors, navigation and closing through this interface.
     */
    public interface BookingView {
        void finishActivity();
        void showError(String message);
        void showFirstFreeDialog(View.OnClickListener listener);
        void showFeeDialog(View.OnClickListener listener, String message);
        void showDialog(DialogExtras dialogExtras);
        void launchForResult(Intent intent);
    }
}
