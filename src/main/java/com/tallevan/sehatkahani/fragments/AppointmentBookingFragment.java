/*
 * Books a consultation with a doctor for the slot chosen earlier, using the slot, doctor id,
 * doctor data and a reserved flag taken from the fragment arguments. On creation it loads the
 * family-relation lookup list into the view. A call to startBooking asks ConsultationOptionChecker
 * which payment route applies. It then either opens the checkout screen, or shows a confirmation
 * alert and posts an appointment straight to the time-slots service. The checkout and payment
 * screens share request code 1512, so onActivityResult handles both. Every successful path shows
 * success in the view and sends a local "upcomingAppointment" broadcast.
 */
package com.tallevan.sehatkahani.fragments;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.tallevan.sehatkahani.SehatKahaniApplication;
import com.tallevan.sehatkahani.activities.ConsultationCheckoutActivity;
import com.tallevan.sehatkahani.activities.PaymentTransactionActivity;
import com.tallevan.sehatkahani.entities.PatientConsultationOptionEntity;
import com.tallevan.sehatkahani.entities.ScheduleSlots;
import com.tallevan.sehatkahani.entities.models.SearchDoctorData;
import com.tallevan.sehatkahani.entities.responses.LookupResponse;
import com.tallevan.sehatkahani.fragments.base.BaseFragment;
import com.tallevan.sehatkahani.service.ServiceCallback;
import com.tallevan.sehatkahani.service.response.AddAppointmentResponse;
import com.tallevan.sehatkahani.utils.AppUtils;
import com.tallevan.sehatkahani.utils.ConsultationOptionChecker;
import com.tallevan.sehatkahani.utils.DateTimeHelper;
import com.tallevan.sehatkahani.views.fragments.AppointmentBookingView;
import com.sehatkahani.app.R;
import com.talleno.android.entities.ErrorResponse;
import com.talleno.android.interfaces.ScreenHost;
import com.talleno.android.utilities.StringUtils;
import com.talleno.android.views.BaseView;

import java.util.Calendar;

/**
 * Fields are filled from the arguments in createView, so the booking methods below depend on
 * createView having run before startBooking or any add*Appointment call.
 */
public class AppointmentBookingFragment extends BaseFragment {
    private boolean initialized = false;

    /**
     * Passed to ConsultationOptionChecker. onResume reloads it from the arguments, so a value set
     * directly on this public field lasts only until the next resume.
     */
    public boolean reservedForCovid = false;
    /**
     * Supplies the date, start and end times and schedule id for every appointment request, and is
     * copied into the fee checkout bundle.
     */
    private ScheduleSlots selectedSlot;
    private String doctorId;
    /**
     * Supplies the fee, discounted fee, intentionally-free flag and id used by the checkout,
     * payment and covid-related logic.
     */
    private SearchDoctorData doctorData;

    /**
     * Entry point for the booking flow. The doctor data comes from the field and the relation and
     * description from the caller, and the rest runs asynchronously through the option checker's
     * callback.
     */
    public void startBooking(long relationId, String description) {
        checkConsultationOption(doctorData, relationId, description);
    }

    public boolean isInitialized() {
        return initialized;
    }

    /**
     * Opens checkout without fee-adjustment details. It copies every fragment argument, including
     * slot, doctor id, doctor data and the reserved flag, and then adds the booking fields on top.
     */
    public void openConsultationCheckout(long relationId, String description, boolean isSubscriptionApplicable, String promotionId) {
        Bundle bundle = new Bundle();
        bundle.putAll(this.getArguments());
        bundle.putString("status", "Upcoming");
        // Description is trimmed here, so callers must pass a non-null string.
        bundle.putString("description", description.trim());
        bundle.putLong("relation", relationId);
        bundle.putBoolean("isSubscriptionApplicable", isSubscriptionApplicable);
        bundle.putBoolean("isInstant", false);
        bundle.putString("promotionId", promotionId);
        Intent intent = new Intent(getActivity(), ConsultationCheckoutActivity.class);
        intent.putExtras(bundle);
        // Result comes back to onActivityResult under request code 1512, the same code the payment
        // screen uses.
        startActivityForResult(intent, 1512);
    }

    /**
     * Unlike openConsultationCheckout, this builds the bundle field by field from the fragment's
     * state rather than copying the arguments. Here walletAmount receives the option's info amount
     * and adjustedAmount its adjusted amount.
     */
    public void openConsultationCheckoutWithFees(long relationId, String description, boolean isSubscriptionApplicable, String doctorFee, int feesAdjustmentId, int walletAmount, int adjustedAmount, String promotionId) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("selectedSlot", this.selectedSlot);
        bundle.putString("doctorId", doctorId);
        bundle.putString("doctorFee", doctorFee);
        bundle.putParcelable("doctorData", this.doctorData);
        // Always false on this path, whatever reservedForCovid holds.
        bundle.putBoolean("isReservedForCovid", false);
        bundle.putInt("feesAdjustmentId", feesAdjustmentId);
        bundle.putString("status", "Upcoming");
        bundle.putString("description", description.trim());
        bundle.putLong("relation", relationId);
        bundle.putBoolean("isSubscriptionApplicable", isSubscriptionApplicable);
        bundle.putBoolean("isInstant", false);
        bundle.putInt("adjustedAmount", adjustedAmount);
        bundle.putInt("walletAmount", walletAmount);
        bundle.putString("promotionId", promotionId);
        Intent intent = new Intent(getActivity(), ConsultationCheckoutActivity.class);
        intent.putExtras(bundle);
        startActivityForResult(intent, 1512);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getArguments() != null) {
            // Defaults to false when the key is absent, matching createView.
            this.reservedForCovid = getArguments().getBoolean("isReservedForCovid", false);
        }
    }

    @Override
    protected BaseView createView(ScreenHost screenHost) {
        if (getArguments() != null) {
            // Any of these stays null if its key is missing from the arguments.
            this.selectedSlot = getArguments().getParcelable("selectedSlot");
            this.doctorId = getArguments().getString("doctorId");
            this.doctorData = getArguments().getParcelable("doctorData");
            this.reservedForCovid = getArguments().getBoolean("isReservedForCovid", false);
        }
        // The view is built with the selected slot. Later casts of `view` to
        // AppointmentBookingView rely on this return type.
        return new AppointmentBookingView(screenHost, selectedSlot);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Covers results from both ConsultationCheckoutActivity and PaymentTransactionActivity.
        // Other request codes are ignored here apart from the super call.
        if (requestCode == 1512) {
            // 0 is Activity.RESULT_CANCELED: the user is told payment was cancelled and the host
            // is sent back one screen.
            if (resultCode == 0) {
                showMessage(getString(R.string.newcancelpayment));
                getHostActivity().onBackPressed();
            } else {
                // -1 is Activity.RESULT_OK. Any result code other than 0, -1 or 1010 produces no
                // action.
                if (resultCode == -1) {
                    ((AppointmentBookingView) view).showBookingSuccess();
                    broadcastUpcomingAppointment();
                } else {
                    // 1010 is treated exactly like RESULT_OK.
                    if (resultCode == 1010) {
                        ((AppointmentBookingView) view).showBookingSuccess();
                        broadcastUpcomingAppointment();
                    }
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts the lookup request early. The response arrives asynchronously and is written into
        // `view` when it lands.
        loadFamilyRelations();
    }

    /**
     * Requests the "familyRelation" lookups. On success the list goes to the view, and on failure
     * the server message is shown.
     */
    private void loadFamilyRelations() {
        createService()
                .getLookupService()
                .getLooks("familyRelation")
                .enqueue(new ServiceCallback<LookupResponse>(this, null) {
                    @Override
                    protected void onSuccess(LookupResponse data, int code) {
                        onLookupsLoaded(data, code);
                    }

                    @Override
                    protected void onFailure(ErrorResponse errorResponse, int code) {
                        showMessage(errorResponse.getMessage());
                    }

                    // Only the lookup list itself is passed on; the response code is not used.
                    protected void onLookupsLoaded(LookupResponse data, int code) {
                        ((AppointmentBookingView) view).setLookupList(data.getLookups());
                    }
                });
    }

    /**
     * Picks one route from the option's info and payload in a fixed order of precedence.
     * First-free is checked first, then proceed-with-transaction, then the payload ids in this
     * order: subscription, user free, fees adjustment, promotion application. For example, a
     * payload with subscription id 7 and user free id 3 shows only the subscription alert.
     */
    void processConsultationOption(SearchDoctorData doctorData, PatientConsultationOptionEntity patientConsultationOptionEntity, long relationId, String description) {
        // The first-free alert books only on confirm, and its second callback does nothing.
        // bookFreeConsultation uses the payload's free-consultation id, so an id of 0 there ends
        // in the payment screen instead of immediate success.
        if (patientConsultationOptionEntity.getInfo().isUserFirstFree()) {
            AppUtils.showFirstFreeDialog(getActivity(), patientConsultationOptionEntity.getInfo().getMessage(),
                    () -> {
                        bookFreeConsultation(patientConsultationOptionEntity, relationId, description);
                    },
                    () -> {
                    });
        } else {
            // The transaction route goes to checkout. The fees variant is used only when the info
            // amount is strictly positive, so 0 or a negative amount opens plain checkout with no
            // promotion id.
            if (patientConsultationOptionEntity.isProceedWithTransaction()) {
                if (patientConsultationOptionEntity.getInfo().getAmount() > 0) {
                    openConsultationCheckoutWithFees(relationId, description, true, doctorData.getFee(),
                            patientConsultationOptionEntity.getPayload().getFeesAdjustmentId(),
                            patientConsultationOptionEntity.getInfo().getAmount(),
                            patientConsultationOptionEntity.getInfo().getAmountAdjusted(),
                            patientConsultationOptionEntity.getPayload().getPromotionId());
                } else {
                    openConsultationCheckout(relationId, description, true, null);

                }
            } else {
                // Subscription dialog gets isSubscriptionApplicable false and
                // isTransactionRequired true. With true, addSubscriptionAppointment shows success
                // instead of opening payment.
                if (patientConsultationOptionEntity.getPayload().getUserSubscriptionId() > 0) {
                    showSubscriptionDialog(patientConsultationOptionEntity.getInfo().getMessage(),
                            patientConsultationOptionEntity.getPayload().getUserSubscriptionId(),
                            relationId, description, false, true, "");
                } else if (patientConsultationOptionEntity.getPayload().getUserFreeConsultationId() > 0) {
                    showUserFreeDialog(patientConsultationOptionEntity.getInfo().getMessage(), patientConsultationOptionEntity.getPayload().getUserFreeConsultationId(), relationId, description, true, false, "");
                } else if (patientConsultationOptionEntity.getPayload().getFeesAdjustmentId() > 0) {
                    // When a fees adjustment carries a non-blank promotion id, the combined
                    // fees-and-promotion request is used. Otherwise the plain fees-adjustment
                    // request is used.
                    if (!StringUtils.isBlank(patientConsultationOptionEntity.getPayload().getPromotionId())) {
                        showFeesAdjustmentPromotionDialog(patientConsultationOptionEntity.getInfo().getMessage(), patientConsultationOptionEntity.getPayload().getFeesAdjustmentId(),
                                patientConsultationOptionEntity.getPayload().getPromotionId(), relationId, description, false, false, "");
                    } else {
                        showFeesAdjustmentDialog(patientConsultationOptionEntity.getInfo().getMessage(), patientConsultationOptionEntity.getPayload().getFeesAdjustmentId(), relationId, description, false, false, "");
                    }

                } else if (patientConsultationOptionEntity.getPayload().getPromotionApplicationId() > 0) {
                    // Reached only when the subscription, user-free and fees-adjustment ids are
                    // all 0 or below.
                    showPromotionDialog(patientConsultationOptionEntity.getInfo().getMessage(), patientConsultationOptionEntity.getPayload().getPromotionApplicationId(), relationId, description, true, false, "");
                } else {
                    // No positive id in the payload, so booking falls back to plain checkout.
                    openConsultationCheckout(relationId, description, true, null);
                }
            }
        }
    }

    /*--------------------------------------------------checking consultation options-------------------------------------------------------*/

    private void showUserFreeDialog(String message, int value, long relationId, String description, boolean isSubscriptionApplicable, boolean isTransactionRequired, String promotionId) {
        // Each show*Dialog method shows an alert titled with the consultation-fee string and the
        // option's message. Only the OK button's listener books, by handing the same arguments to
        // the matching confirm* method.
        AppUtils.showAlert(getString(R.string.mynew_consultationfee),
                message,
                getString(R.string.ok),
                (dialogInterface, i) -> {
                    confirmUserFree(value, relationId, description, isSubscriptionApplicable, isTransactionRequired, dialogInterface, i);
                },
                getContext());
    }

    private void showPromotionDialog(String message, int value, long relationId, String description, boolean isSubscriptionApplicable, boolean isTransactionRequired, String promotionId) {
        AppUtils.showAlert(getString(R.string.mynew_consultationfee),
                message,
                getString(R.string.ok),
                (dialogInterface, i) -> {
                    confirmPromotion(value, relationId, description, isSubscriptionApplicable, isTransactionRequired, dialogInterface, i);
                },
                getContext());
    }

    private void showFeesAdjustmentDialog(String message, int value, long relationId, String description, boolean isSubscriptionApplicable, boolean isTransactionRequired, String promotionId) {
        AppUtils.showAlert(getString(R.string.mynew_consultationfee),
                message,
                getString(R.string.ok),
                (dialogInterface, i) -> {
                    confirmFeesAdjustment(value, relationId, description, isSubscriptionApplicable, isTransactionRequired, dialogInterface, i);
                },
                getContext());
    }

    private void showFeesAdjustmentPromotionDialog(String message, int value, String promotionId, long relationId, String description, boolean isSubscriptionApplicable, boolean isTransactionRequired, String notes) {
        // The promotion id is carried through to the combined request. The `notes` argument lands
        // in the notes slot of the request method.
        AppUtils.showAlert(getString(R.string.mynew_consultationfee),
                message,
                getString(R.string.ok),
                (dialogInterface, i) -> {
                    confirmFeesAdjustmentAndPromotion(value, promotionId, relationId, description, isSubscriptionApplicable, isTransactionRequired, notes, dialogInterface, i);
                },
                getContext());
    }

    private void showSubscriptionDialog(String message, int value, long relationId, String description, boolean isSubscriptionApplicable, boolean isTransactionRequired, String promotionId) {
        // The id shown here is the payload's user subscription id and becomes subscriptionId in
        // addSubscriptionAppointment.
        AppUtils.showAlert(getString(R.string.mynew_consultationfee),
                message,
                getString(R.string.ok),
                (dialogInterface, i) -> {
                    confirmSubscription(value, relationId, description, isSubscriptionApplicable, isTransactionRequired, dialogInterface, i);
                },
                getContext());
    }

    private void bookFreeConsultation(PatientConsultationOptionEntity patientConsultationOptionEntity, long relationId, String description) {
        // First-free booking sets isSubscriptionApplicable true, isTransactionRequired false,
        // promotion id null and notes empty.
        addUserFreeAppointment(patientConsultationOptionEntity.getPayload().getUserFreeConsultationId(), null, relationId, description, true, false, "");
    }

    /**
     * The confirm* methods drop the dialog arguments and call the add*Appointment method. Each
     * passes null as the promotion id and "" as notes.
     */
    private void confirmFeesAdjustment(int value, long relationId, String description, boolean isSubscriptionApplicable, boolean isTransactionRequired, DialogInterface dialogInterface, int i) {
        addFeesAdjustmentAppointment(value, null, relationId, description, isSubscriptionApplicable, isTransactionRequired, "");
    }

    private void confirmPromotion(int value, long relationId, String description, boolean isSubscriptionApplicable, boolean isTransactionRequired, DialogInterface dialogInterface, int i) {
        addPromotionAppointment(value, null, relationId, description, isSubscriptionApplicable, isTransactionRequired, "");
    }

    private void confirmUserFree(int value, long relationId, String description, boolean isSubscriptionApplicable, boolean isTransactionRequired, DialogInterface dialogInterface, int i) {
        addUserFreeAppointment(value, null, relationId, description, isSubscriptionApplicable, isTransactionRequired, "");
    }

    private void confirmSubscription(int value, long relationId, String description, boolean isSubscriptionApplicable, boolean isTransactionRequired, DialogInterface dialogInterface, int i) {
        addSubscriptionAppointment(value, null, relationId, description, isSubscriptionApplicable, isTransactionRequired, "");
    }

    /**
     * Argument order matters here: the dialog's promotion id is passed as primaryId and null as
     * promotionId. The request therefore sends null in its promotion slot and the id as its final
     * argument.
     */
    private void confirmFeesAdjustmentAndPromotion(int value, String promotionId, long relationId, String description, boolean isSubscriptionApplicable, boolean isTransactionRequired, String notes, DialogInterface dialogInterface, int i) {
        addFeesAdjustmentAndPromotionAppointment(value, promotionId, null, relationId, description, isSubscriptionApplicable, isTransactionRequired, notes);
    }

    /*----------------------------------------------------add appointments----------------------------------------------------*/

    public void addFeesAdjustmentAppointment(int feesAdjustmentId, String promotionId, long relationId, String description, boolean isSubscriptionApplicable, boolean isTransactionRequired, String notes) {

        // Marked covid-related when the doctor is intentionally free or when the static
        // SearchDoctorsFragment.covidMode is set. Either one alone is enough.
        boolean covidRelated = this.doctorData.isIntentionallyFree() || SearchDoctorsFragment.covidMode;
        // The slot's date is converted to millis, the start and end times are taken relative to
        // that date as minute values, and the start time is added to give the appointment's start
        // instant. buildSlotTimes does the same for the promotion request.
        long startDateInMillis = DateTimeHelper.toUtcMillis(selectedSlot.getDate());

        int timeSlotStart = DateTimeHelper.minuteOfDayUtc(startDateInMillis, selectedSlot.getTimeStart());
        int timeSlotEnd = DateTimeHelper.minuteOfDayUtc(startDateInMillis, selectedSlot.getTimeEnd());
        long startDateAndTimeInMillis = DateTimeHelper.addMinutes(startDateInMillis, selectedSlot.getTimeStart());

        // The device's default time-zone ID is sent with the request. The empty string goes into
        // the slot where the caller's notes would fit, so `notes` itself is not sent.
        createService().getTimeSlotsService()
                .addAppointmentTimeSlotForFeesAdjustment(startDateAndTimeInMillis,
                        doctorId, timeSlotStart, timeSlotEnd, selectedSlot.getScheduleId(), relationId, description, Calendar.getInstance().getTimeZone().getID(), promotionId, isSubscriptionApplicable, feesAdjustmentId, isTransactionRequired, covidRelated, "")
                .enqueue(new ServiceCallback<AddAppointmentResponse>(this) {
                    @Override
                    protected void onSuccess(AddAppointmentResponse addAppointmentResponse, int code) {
                        onAppointmentAdded(addAppointmentResponse, code);
                    }

                    protected void onAppointmentAdded(AddAppointmentResponse response, int code) {

                        // An id of 0 means the appointment still needs payment, so the payment
                        // screen opens with the new appointment's id. Any other id counts as
                        // already covered, so success shows at once.
                        if (feesAdjustmentId == 0) {
                            openPaymentTransaction(AppointmentBookingFragment.this.doctorId,
                                    response.getAppointmentDetail().getId());
                        } else {
                            ((AppointmentBookingView) view).showBookingSuccess();
                            broadcastUpcomingAppointment();
                        }
                    }

                    @Override
                    protected void onFailure(ErrorResponse errorResponse, int code) {
                        ((AppointmentBookingView) view).showError(errorResponse.getMessage());
                    }
                });
    }

    /**
     * Posts an appointment covered by a user free consultation. bookFreeConsultation and
     * confirmUserFree call it, and the slot and time-zone handling matches the other add methods.
     */
    public void addUserFreeAppointment(int userFreeConsultationId,
                                       String promotionId, long relationId, String description, boolean isSubscriptionApplicable, boolean isTransactionRequired, String notes) {

        boolean covidRelated = this.doctorData.isIntentionallyFree() || SearchDoctorsFragment.covidMode;
        long startDateInMillis = DateTimeHelper.toUtcMillis(selectedSlot.getDate());

        int timeSlotStart = DateTimeHelper.minuteOfDayUtc(startDateInMillis, selectedSlot.getTimeStart());
        int timeSlotEnd = DateTimeHelper.minuteOfDayUtc(startDateInMillis, selectedSlot.getTimeEnd());
        long startDateAndTimeInMillis = DateTimeHelper.addMinutes(startDateInMillis, selectedSlot.getTimeStart());

        createService().getTimeSlotsService()
                .addAppointmentTimeSlotForUserFree(startDateAndTimeInMillis,
                        doctorId, timeSlotStart, timeSlotEnd, selectedSlot.getScheduleId(), relationId, description, Calendar.getInstance().getTimeZone().getID(), promotionId, userFreeConsultationId, isSubscriptionApplicable, isTransactionRequired, covidRelated, "")
                .enqueue(new ServiceCallback<AddAppointmentResponse>(this) {
                    @Override
                    protected void onSuccess(AddAppointmentResponse addAppointmentResponse, int code) {
                        onAppointmentAdded(addAppointmentResponse, code);
                    }

                    protected void onAppointmentAdded(AddAppointmentResponse response, int code) {

                        // From the alert the id is always positive, giving success. From the
                        // first-free path the payload id may be 0, which leads to payment.
                        if (userFreeConsultationId == 0) {
                            openPaymentTransaction(AppointmentBookingFragment.this.doctorId,
                                    response.getAppointmentDetail().getId());
                        } else {
                            ((AppointmentBookingView) view).showBookingSuccess();
                            broadcastUpcomingAppointment();
                        }
                    }

                    @Override
                    protected void onFailure(ErrorResponse errorResponse, int code) {
                        ((AppointmentBookingView) view).showError(errorResponse.getMessage());
                    }
                });
    }

    /**
     * Posts an appointment under a user subscription. Here the result depends on
     * isTransactionRequired rather than on the id.
     */
    public void addSubscriptionAppointment(int subscriptionId, String promotionId,
                                           long relationId, String description, boolean isSubscriptionApplicable, boolean isTransactionRequired, String notes) {

        boolean covidRelated = this.doctorData.isIntentionallyFree() || SearchDoctorsFragment.covidMode;
        long startDateInMillis = DateTimeHelper.toUtcMillis(selectedSlot.getDate());

        int timeSlotStart = DateTimeHelper.minuteOfDayUtc(startDateInMillis, selectedSlot.getTimeStart());
        int timeSlotEnd = DateTimeHelper.minuteOfDayUtc(startDateInMillis, selectedSlot.getTimeEnd());
        long startDateAndTimeInMillis = DateTimeHelper.addMinutes(startDateInMillis, selectedSlot.getTimeStart());

        createService().getTimeSlotsService()
                .addAppointmentTimeSlotForSubscription(startDateAndTimeInMillis,
                        doctorId, timeSlotStart, timeSlotEnd, selectedSlot.getScheduleId(), relationId, description, Calendar.getInstance().getTimeZone().getID(), promotionId, subscriptionId, isSubscriptionApplicable, isTransactionRequired, covidRelated, "")
                .enqueue(new ServiceCallback<AddAppointmentResponse>(this) {
                    @Override
                    protected void onSuccess(AddAppointmentResponse addAppointmentResponse, int code) {
                        onAppointmentAdded(addAppointmentResponse, code);
                    }

                    protected void onAppointmentAdded(AddAppointmentResponse response, int code) {
                        // False opens payment and true shows success. The subscription alert
                        // passes true, so that route ends in success.
                        if (!isTransactionRequired) {
                            openPaymentTransaction(AppointmentBookingFragment.this.doctorId,
                                    response.getAppointmentDetail().getId());
                        } else {
                            ((AppointmentBookingView) view).showBookingSuccess();
                            broadcastUpcomingAppointment();
                        }
                    }

                    @Override
                    protected void onFailure(ErrorResponse errorResponse, int code) {
                        ((AppointmentBookingView) view).showError(errorResponse.getMessage());
                    }
                });
    }

    public void addPromotionAppointment(int promotionApplicationId, String promotionId,
                                        long relationId, String description, boolean isSubscriptionApplicable, boolean isTransactionRequired, String notes) {

        boolean covidRelated = this.doctorData.isIntentionallyFree() || SearchDoctorsFragment.covidMode;
        // Start instant and minute values come from buildSlotTimes. They are equivalent to the
        // inline calculation used by the other add methods.
        SlotTimes slots = buildSlotTimes(selectedSlot);
        createService().getTimeSlotsService()
                .addAppointmentTimeSlotForPromotion(slots.startMillis,
                        doctorId, slots.startMinutes, slots.endMinutes, selectedSlot.getScheduleId(), relationId, description, Calendar.getInstance().getTimeZone().getID(), promotionId, isSubscriptionApplicable, promotionApplicationId, isTransactionRequired, covidRelated, "")
                .enqueue(new ServiceCallback<AddAppointmentResponse>(this) {
                    @Override
                    protected void onSuccess(AddAppointmentResponse addAppointmentResponse, int code) {
                        onAppointmentAdded(addAppointmentResponse, code);
                    }

                    protected void onAppointmentAdded(AddAppointmentResponse response, int code) {
                        // Same rule as the fees path: id 0 goes to payment and a positive id to
                        // success. The promotion alert only ever passes a positive id.
                        if (promotionApplicationId == 0) {
                            openPaymentTransaction(AppointmentBookingFragment.this.doctorId,
                                    response.getAppointmentDetail().getId());
                        } else {
                            ((AppointmentBookingView) view).showBookingSuccess();
                            broadcastUpcomingAppointment();
                        }
                    }

                    @Override
                    protected void onFailure(ErrorResponse errorResponse, int code) {
                        // Failure is logged under the "--appointError" tag before the server
                        // message is shown in the view.
                        Log.d("--appointError", "onFailure: " + errorResponse.getMessage());
                        ((AppointmentBookingView) view).showError(errorResponse.getMessage());
                    }
                });
    }

    /**
     * Posts an appointment using both a fees adjustment and a promotion. primaryId is sent as the
     * request's final argument and promotionId in the usual promotion slot.
     */
    public void addFeesAdjustmentAndPromotionAppointment(int feesAdjustmentId,
                                                         String primaryId, String promotionId, long relationId, String description, boolean isSubscriptionApplicable, boolean isTransactionRequired, String notes) {

        boolean covidRelated = this.doctorData.isIntentionallyFree() || SearchDoctorsFragment.covidMode;
        long startDateInMillis = DateTimeHelper.toUtcMillis(selectedSlot.getDate());

        int timeSlotStart = DateTimeHelper.minuteOfDayUtc(startDateInMillis, selectedSlot.getTimeStart());
        int timeSlotEnd = DateTimeHelper.minuteOfDayUtc(startDateInMillis, selectedSlot.getTimeEnd());
        long startDateAndTimeInMillis = DateTimeHelper.addMinutes(startDateInMillis, selectedSlot.getTimeStart());

        createService().getTimeSlotsService()
                .addAppointmentTimeSlotForFeesAdjustmentAndPromotion(startDateAndTimeInMillis,
                        doctorId, timeSlotStart, timeSlotEnd, selectedSlot.getScheduleId(), relationId, description, Calendar.getInstance().getTimeZone().getID(), promotionId, isSubscriptionApplicable, feesAdjustmentId, isTransactionRequired, covidRelated, "", primaryId)
                .enqueue(new ServiceCallback<AddAppointmentResponse>(this) {
                    @Override
                    protected void onSuccess(AddAppointmentResponse addAppointmentResponse, int code) {
                        onAppointmentAdded(addAppointmentResponse, code);
                    }

                    protected void onAppointmentAdded(AddAppointmentResponse response, int code) {

                        // Success or payment is again decided by the fees-adjustment id alone, not
                        // by either promotion argument.
                        if (feesAdjustmentId == 0) {
                            openPaymentTransaction(AppointmentBookingFragment.this.doctorId,
                                    response.getAppointmentDetail().getId());
                        } else {
                            ((AppointmentBookingView) view).showBookingSuccess();
                            broadcastUpcomingAppointment();
                        }
                    }

                    @Override
                    protected void onFailure(ErrorResponse errorResponse, int code) {
                        ((AppointmentBookingView) view).showError(errorResponse.getMessage());
                    }
                });
    }

    /**
     * Bundles the start instant with the slot's start and end minute values so one call returns
     * all three.
     */
    private SlotTimes buildSlotTimes(ScheduleSlots slot) {
        long startDateInMillis = DateTimeHelper.toUtcMillis(slot.getDate());
        int startMinutes = DateTimeHelper.minuteOfDayUtc(startDateInMillis, slot.getTimeStart());
        int endMinutes = DateTimeHelper.minuteOfDayUtc(startDateInMillis, slot.getTimeEnd());
        long startMillis = DateTimeHelper.addMinutes(startDateInMillis, slot.getTimeStart());
        return new SlotTimes(startMillis, startMinutes, endMinutes);
    }

    private void checkConsultationOption(SearchDoctorData doctorData, long relationId,
                                         String description) {
        // The checker is given the doctor id and the current reservedForCovid value. Its result is
        // delivered asynchronously to handleConsultationOption.
        new ConsultationOptionChecker(doctorData.getId(), reservedForCovid)
                .checkConsultationOption(this,
                        patientConsultationOptionEntity ->
                                handleConsultationOption(doctorData,
                                        relationId, description, patientConsultationOptionEntity));
    }

    private void handleConsultationOption(SearchDoctorData doctorData, long relationId,
                                          String description, PatientConsultationOptionEntity option) {
        // A null option ends the flow silently, with no message and no navigation.
        if (option == null) {
            return;
        }
        // If payload or info is missing, the branching in processConsultationOption cannot run, so
        // plain checkout opens instead.
        if (option.getPayload() == null || option.getInfo() == null) {
            openConsultationCheckout(relationId, description, true, null);
        } else {
            processConsultationOption(doctorData, option, relationId, description);
        }
    }

    /**
     * Opens the payment screen for an appointment already created on the server, passing the
     * doctor's fee and discounted fee from doctorData. It is marked as not instant.
     */
    private void openPaymentTransaction(String doctorId, long videoAppointmentId) {
        Intent paymentIntent = new Intent(getContext(), PaymentTransactionActivity.class);
        paymentIntent.putExtra("doctorId", doctorId);
        paymentIntent.putExtra("instantConsultation", false);
        paymentIntent.putExtra("doctorFee", this.doctorData.getFee());
        paymentIntent.putExtra("doctorFeeDiscount", this.doctorData.getDiscountedFee());
        paymentIntent.putExtra("appointmentId", videoAppointmentId);
        // Uses request code 1512, so onActivityResult treats a payment result the same as a
        // checkout result.
        startActivityForResult(paymentIntent, 1512);
    }

    private void broadcastUpcomingAppointment() {
        // Sent through the application context with only the action string and no extras.
        // Receivers registered for "upcomingAppointment" get the signal.
        Intent upcomingAppointment = new Intent("upcomingAppointment");
        LocalBroadcastManager.getInstance(SehatKahaniApplication.getAppContext()).sendBroadcast(upcomingAppointment);
    }

    /**
     * Value holder returned by buildSlotTimes, holding the start instant in millis plus the start
     * and end minute values.
     */
    private static class SlotTimes {
        long startMillis;
        int startMinutes;
        int endMinutes;

        public SlotTimes(long startMillis, int startMinutes, int endMinutes) {
            this.startMillis = startMillis;
            this.startMinutes = startMinutes;
            this.endMinutes = endMinutes;
        }
    }
}
