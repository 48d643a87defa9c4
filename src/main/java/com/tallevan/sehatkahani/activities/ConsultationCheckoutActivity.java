/*
 * Runs checkout for a doctor consultation, where the user can apply a promo code, buy a
 * subscription or go to a payment screen. proceedToCheckout splits the flow: a scheduled
 * consultation books the selected slot first and then pays or finishes, while an instant one goes
 * straight to payment or finishes with a promo result. promoApplied and promoResponse are set by
 * onPromoCodeApplied and read by every checkout branch and result handler. appointmentId and
 * transactionId are filled by callbacks and forwarded in intents. Results from the screens started
 * with request codes 2112 and 1512 arrive in onActivityResult, which finishes with a result for
 * the caller.
 */
package com.tallevan.sehatkahani.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.tallevan.sehatkahani.activities.base.SessionBaseActivity;
import com.tallevan.sehatkahani.adapters.SubscriptionListAdapter;
import com.tallevan.sehatkahani.analytics.AnalyticsTracker;
import com.tallevan.sehatkahani.analytics.SubscriptionLogger;
import com.tallevan.sehatkahani.databinding.ConsultationCheckoutBinding;
import com.tallevan.sehatkahani.dialogs.PromoCodeDialog;
import com.tallevan.sehatkahani.dialogs.SimpleMessageDialog;
import com.tallevan.sehatkahani.entities.DialogExtras;
import com.tallevan.sehatkahani.entities.ScheduleSlots;
import com.tallevan.sehatkahani.entities.SubscriptionEntity;
import com.tallevan.sehatkahani.entities.models.DoctorStatusData;
import com.tallevan.sehatkahani.entities.models.LookupData;
import com.tallevan.sehatkahani.entities.models.Subscription;
import com.tallevan.sehatkahani.entities.responses.BaseResponse;
import com.tallevan.sehatkahani.entities.responses.CheckPromoResponse;
import com.tallevan.sehatkahani.entities.responses.DoctorStatusResponse;
import com.tallevan.sehatkahani.livedata.DoctorStatusLiveData;
import com.tallevan.sehatkahani.service.ServiceFactory;
import com.tallevan.sehatkahani.service.SimpleCallback;
import com.tallevan.sehatkahani.service.input.DoctorStatusRequest;
import com.tallevan.sehatkahani.service.input.UserSubscriptionInput;
import com.tallevan.sehatkahani.service.interfaces.PromoService;
import com.tallevan.sehatkahani.service.interfaces.SubscriptionService;
import com.tallevan.sehatkahani.service.interfaces.TimeSlotsService;
import com.tallevan.sehatkahani.service.response.AddAppointmentResponse;
import com.tallevan.sehatkahani.service.response.AllSubscriptionsResponse;
import com.tallevan.sehatkahani.service.response.PostSubscriptionListResponse;
import com.tallevan.sehatkahani.service.response.PromoApplicationResponse;
import com.tallevan.sehatkahani.utils.DateTimeHelper;
import com.tallevan.sehatkahani.views.activities.ConsultationCheckoutView;
import com.sehatkahani.app.R;
import com.talleno.android.entities.ErrorResponse;
import com.talleno.android.interfaces.ScreenHost;
import com.talleno.android.service.ServiceCall;
import com.talleno.android.views.BaseFragment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.commons.lang3.StringUtils;

/**
 * Implements the promo dialog's apply listener and the subscription adapter's action listener, so
 * onApply and onSubscribe are the entry points from those two views.
 */
public class ConsultationCheckoutActivity extends SessionBaseActivity implements PromoCodeDialog.PromoApplyListener, SubscriptionListAdapter.SubscriptionActionListener {
    private PromoCodeDialog promoDialog;
    private ConsultationCheckoutView presenter;
    /**
     * Set to true only once a promo passes the checks in onPromoCodeApplied. It is cleared by
     * resetPromo and can also be set from outside through setPromoApplied.
     */
    private boolean promoApplied;
    /**
     * The last accepted promo. Paths that read getId from it are reached only while promoApplied
     * is true, and resetPromo sets it back to null.
     */
    private CheckPromoResponse promoResponse;
    private SubscriptionService subscriptionService;
    private SubscriptionListAdapter subscriptionAdapter;
    private SimpleMessageDialog simpleDialog;
    /**
     * Filled from the subscription payment result in handleSubscriptionPaymentResult and returned
     * to the caller by finishWithSubscriptionPayment.
     */
    private long transactionId;
    /**
     * Holds the booked appointment's id. It stays 0 until a booking callback stores one, and
     * openPaymentTransaction adds it to the intent only when it is nonzero.
     */
    private long appointmentId;


    /**
     * Both calls are kept in fields so onStop can cancel them.
     */
    private ServiceCall subscriptionCall;
    private ServiceCall allSubscriptionsCall;

    /**
     * Books the selected slot without any promo data. On success onAppointmentBooked stores the
     * appointment id and then opens the payment screen. The last boolean is true when the
     * presenter marks the visit as intentionally free or reserved, and all four booking calls pass
     * it the same way.
     */
    private void bookAppointment() {
        ScheduleSlots slot = presenter.getSelectedSlot();
        SlotTimes times = buildSlotTimes(slot);

        TimeSlotsService timeSlotsService = createService().getTimeSlotsService();
        timeSlotsService.addAppointmentTimeSlot(
                times.startMillis,
                presenter.getDoctorId(),
                times.startMinutes,
                times.endMinutes,
                slot.getScheduleId(),
                presenter.getRelation(),
                presenter.getDescription(),
                Calendar.getInstance().getTimeZone().getID(),
                presenter.getPromotionId(),
                false,
                false,
                presenter.isIntentionallyFree() || presenter.isReservedForCovid(),
                ""
        ).enqueue(new SimpleCallback<>(this, this::onAppointmentBooked, this::onBookingError));
    }

    /**
     * Used when the accepted promo covers the fee. It sends the fees adjustment id and the promo
     * id, so promoResponse must be non-null, which proceedWithBooking ensures by checking
     * promoApplied first. On success the activity finishes with result code 1010.
     */
    private void bookAppointmentWithFeesAdjustment() {
        ScheduleSlots slot = presenter.getSelectedSlot();
        SlotTimes times = buildSlotTimes(slot);

        TimeSlotsService timeSlotsService = createService().getTimeSlotsService();
        timeSlotsService.addAppointmentTimeSlotForPromotionandFeesAdjustment(
                times.startMillis,
                presenter.getDoctorId(),
                times.startMinutes,
                times.endMinutes,
                slot.getScheduleId(),
                presenter.getRelation(),
                presenter.getDescription(),
                Calendar.getInstance().getTimeZone().getID(),
                presenter.getPromotionId(),
                presenter.getFeesAdjustmentId(),
                promoResponse.getId(),
                false,
                false,
                presenter.isIntentionallyFree() || presenter.isReservedForCovid(),
                ""
        ).enqueue(new SimpleCallback<>(this, this::onPromoAppointmentBooked, this::onPromoBookingError));
    }

    /**
     * The lambda captures promoCode so the success handler can log which code was applied.
     */
    private void applyPromoCode(String promoCode) {
        PromoService service = createService().getPromoService();
        service.applyPromoCode(promoCode)
                .enqueue(new SimpleCallback<>(this, result -> onPromoCodeApplied(promoCode, result), this::onPromoCodeError));
    }

    /**
     * Returns RESULT_OK with isfree set. It sends payment code 707 plus the fees adjustment id
     * when the presenter says the promo covers the fee, and 808 otherwise. It reads
     * promoResponse.getId, so it runs only after a promo was accepted.
     */
    private void finishWithPromoResult(int promoAppId) {
        Intent data = new Intent();
        if (presenter.isPromoCoveringFee()) {
            data.putExtra("transactionPaymentCode", 707);
            data.putExtra("feesAdjustmentId", presenter.getFeesAdjustmentId());
        } else {
            data.putExtra("transactionPaymentCode", 808);
        }
        data.putExtra("isfree", true);
        data.putExtra("promoId", promoResponse.getId());
        data.putExtra("promoApplicationId", promoAppId);
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * Sends the same extras as finishWithPromoResult, but with result code 1010. It is used on the
     * scheduled paths, after the slot has already been booked.
     */
    private void finishWithPromoResultCode(int promoAppId) {
        Intent data = new Intent();
        if (presenter.isPromoCoveringFee()) {
            data.putExtra("transactionPaymentCode", 707);
            data.putExtra("feesAdjustmentId", presenter.getFeesAdjustmentId());
        } else {
            data.putExtra("transactionPaymentCode", 808);
        }
        data.putExtra("isfree", true);
        data.putExtra("promoId", promoResponse.getId());
        data.putExtra("promoApplicationId", promoAppId);
        setResult(1010, data);
        finish();
    }

    /**
     * Returns RESULT_OK with payment code 909 and the subscription transactionId.
     */
    private void finishWithSubscriptionPayment(){
        Intent data = new Intent();
        data.putExtra("transactionPaymentCode", 909);
        data.putExtra("transactionId",transactionId);
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    /**
     * Asks for "active" subscriptions filtered by the comma-joined ids of the doctor's
     * specialities, for example "3,7", or an empty string when there are none.
     */
    private void loadActiveSubscriptions() {
        String specialities = joinLookupIds(presenter.getDoctorSpecialities());
        allSubscriptionsCall=subscriptionService.getAllSubscriptions("active", specialities);
        allSubscriptionsCall.enqueue(new SimpleCallback<>(this, this::onSubscriptionsLoaded, this::onSubscriptionsError));
    }

    /**
     * Gives every booking call its time arguments. It takes the slot's date in UTC milliseconds,
     * then derives the start and end as minutes of the UTC day and the absolute start instant, by
     * adding the slot's start time to the day value.
     */
    private SlotTimes buildSlotTimes(ScheduleSlots slot) {
        long dayUtcMillis = DateTimeHelper.toUtcMillis(slot.getDate());
        int startMinutes = DateTimeHelper.minuteOfDayUtc(dayUtcMillis, slot.getTimeStart());
        int endMinutes = DateTimeHelper.minuteOfDayUtc(dayUtcMillis, slot.getTimeEnd());
        long startMillis = DateTimeHelper.addMinutes(dayUtcMillis, slot.getTimeStart());
        return new SlotTimes(startMillis, startMinutes, endMinutes);
    }

    /**
     * Holder so buildSlotTimes can return three values at once.
     */
    private static class SlotTimes {
        long startMillis;
        int startMinutes;
        int endMinutes;

        SlotTimes(long startMillis, int startMinutes, int endMinutes) {
            this.startMillis = startMillis;
            this.startMinutes = startMinutes;
            this.endMinutes = endMinutes;
        }
    }

    /**
     * Stores the id before openPaymentTransaction runs, so the payment intent carries
     * appointmentId.
     */
    private void onAppointmentBooked(BaseResponse response) {
        AddAppointmentResponse appointmentResponse = (AddAppointmentResponse) response;
        appointmentId =appointmentResponse.getAppointmentDetail().getId();

        openPaymentTransaction();
    }

    private void onBookingError(ErrorResponse error) {
        showMessage(error.getMessage());
    }

    /**
     * Finishes with promo application id 0 because this path never calls markPromoProcessed.
     */
    private void onPromoAppointmentBooked(BaseResponse response) {
        AddAppointmentResponse appointmentResponse = (AddAppointmentResponse) response;
        appointmentId=appointmentResponse.getAppointmentDetail().getId();

        finishWithPromoResultCode(0);
    }

    private void onPromoBookingError(ErrorResponse error) {
        showMessage(error.getMessage());
    }

    /**
     * The response body is not read; a successful booking just returns the subscription payment
     * result.
     */
    private void onSubscriptionAppointmentBooked(BaseResponse response) {
        finishWithSubscriptionPayment();

    }

    private void onSubscriptionBookingError(ErrorResponse error) {
        showMessage(error.getMessage());
    }

    /**
     * Click handler given to the promo dialog's error extras; it closes the dialog.
     */
    private void onPromoDialogDismissed(View view) {
        promoDialog.dismiss();
    }

    /**
     * Checks the promo against this doctor. If the promo lists specialities, at least one must
     * match the doctor's speciality ids. Only then, if it also lists doctor ids, must the doctor's
     * id be among them. A promo that lists only doctor ids therefore passes. Example: promo
     * specialities [2,5] against doctor [9] are disjoint, so the promo is rejected with the
     * specialities message. Against [5,9] it passes on to the doctor check.
     */
    private void onPromoCodeApplied(String promoCode, BaseResponse response) {
        AnalyticsTracker.logPromoCodeApplied(promoCode);
        // This local shadows the field, which is assigned only when the promo is accepted.
        CheckPromoResponse promoResponse = (CheckPromoResponse) response;
        boolean valid = true;
        String message = null;

        // Copying into a new list turns a null from the presenter into an empty one. disjoint with
        // an empty list is true, so any promo that lists specialities is then rejected.
        List<Integer> specialityIds = new ArrayList<>();
        if (presenter.getSpecialityIds() != null) {
            specialityIds.addAll(presenter.getSpecialityIds());
        }

        List<Integer> promoSpecialities = promoResponse.getDoctorSpecialities();
        List<String> promoDoctorIds = promoResponse.getDoctorsIds();

        if (promoSpecialities != null && !promoSpecialities.isEmpty()) {
            valid = !Collections.disjoint(promoSpecialities, specialityIds);
            if (!valid) {
                message = "This Promo Code is applicable for other specific specialities only.";
            } else if (promoDoctorIds != null && !promoDoctorIds.isEmpty()) {
                valid = promoDoctorIds.contains(presenter.getDoctorId());
                if (!valid) {
                    message = "This Promo Code is applicable for other specific doctors only.";
                }
            }
        }

        // On success the presenter is updated, the dialog closes and the state is recorded. On
        // failure the dialog stays open and shows the message through bindExtras.
        if (valid) {
            presenter.applyPromo(true, false, promoResponse.getTitle());
            presenter.applyPromoResponse(promoResponse);
            promoDialog.dismiss();
            this.promoApplied = true;
            this.promoResponse = promoResponse;
        } else {
            DialogExtras extras = new DialogExtras("We are sorry", message, this::onPromoDialogDismissed);
            promoDialog.bindExtras(extras);
        }
    }

    /**
     * Clears the loading state so the user can enter a code again.
     */
    private void onPromoCodeError(ErrorResponse error) {
        showMessage(error.getMessage());
        promoDialog.setLoading(false);
    }

    /**
     * An empty list shows the empty state. Otherwise each entity is converted to its UI model and
     * handed to the adapter. The first loop only logs names.
     */
    private void onSubscriptionsLoaded(BaseResponse response) {
        AllSubscriptionsResponse subscriptionsResponse = (AllSubscriptionsResponse) response;
        List<SubscriptionEntity> list = subscriptionsResponse.getSubscriptions();
        for (SubscriptionEntity entity : list) {
            Log.d("TAG", "getAllSubscriptions: " + entity.getName());
        }
        if (list.isEmpty()) {
            presenter.showEmptyState();
        } else {
            List<Subscription> uiList = new ArrayList<>();
            for (SubscriptionEntity entity : list) {
                Subscription subscription = entity.convertToUiModel();
                uiList.add(subscription);
            }
            subscriptionAdapter.submitList(uiList);
        }
    }

    private void onSubscriptionsError(ErrorResponse error) {
        showMessage(error.getMessage());
    }



    /**
     * Logs the subscription's length in whole days, its recursive flag and its package id. A
     * scheduled consultation then books the slot against subscriptionId, while an instant one
     * finishes at once with payment code 909.
     */
    private void onSubscriptionPosted(int subscriptionId,BaseResponse response) {
        PostSubscriptionListResponse subscriptionResponse = (PostSubscriptionListResponse) response;
        SubscriptionLogger.logSubscription(daysBetweenTimestamps(subscriptionResponse.getSubscriptionDetail().getCreatedAtInMilliSeconds(),subscriptionResponse.getSubscriptionDetail().getExpiresAtInMilliSeconds()),subscriptionResponse.getSubscriptionDetail().isRecursive(),subscriptionResponse.getSubscriptionDetail().getPackageId());


        if (!presenter.isInstant()){
            bookSubscriptionAppointment(subscriptionId);
        }else {
            finishWithSubscriptionPayment();
        }


    }

    /**
     * Both strings are parsed as epoch milliseconds; a non-numeric string makes Long.parseLong
     * throw NumberFormatException. Example: "0" and "172800000" give 2 days.
     */
    public static long daysBetweenTimestamps(String timestamp1, String timestamp2) {
        Date date1 = new Date(Long.parseLong(timestamp1));
        Date date2 = new Date(Long.parseLong(timestamp2));
        return daysBetween(date1, date2);
    }

    /**
     * TimeUnit.convert truncates toward zero, so 1.5 days gives 1. The result is negative when
     * date2 is earlier, and -1.5 days gives -1.
     */
    private static long daysBetween(Date date1, Date date2) {
        long differenceMillis = date2.getTime() - date1.getTime();
        return TimeUnit.DAYS.convert(differenceMillis, TimeUnit.MILLISECONDS);
    }
    private void onSubscriptionPostError(ErrorResponse error) {
        showMessage(error.getMessage());
    }



    /**
     * Reads only the first status, since loadDoctorStatus asks about a single doctor id.
     */
    private void applyDoctorStatus(DoctorStatusResponse response) {
        DoctorStatusData status = response.getData().getDoctorStatus().get(0);
        presenter.setAvailabilityStatus(status.getIsUserOnline(), status.getIsUserAvailable());
    }

    /**
     * Sets the shared package flag to 1 when the lowercased title contains the substring checked
     * here. It then starts SubscriptionPaymentTransactionActivity with request code 2112, which
     * onActivityResult handles, and closes the dialog.
     */
    private void onSubscriptionPayClicked(
            Subscription subscription,
            AtomicInteger telenorPackage,
            View view
    ) {
        if (subscription.getTitle().toLowerCase().contains("telenor")) {
            telenorPackage.set(1);
        }
        Intent intent = new Intent(getActivity(), SubscriptionPaymentTransactionActivity.class);
        intent.putExtra("subscriptionData", subscription);
        intent.putExtra("telenorPackage", telenorPackage.get());
        startActivityForResult(intent, 2112);
        simpleDialog.dismiss();
    }

    /**
     * Resets the flag shared with the pay handler to 0 and closes the dialog.
     */
    private void onSubscriptionCancelClicked(AtomicInteger telenorPackage, View view) {
        telenorPackage.set(0);
        simpleDialog.dismiss();
    }

    /**
     * Final step of the instant free-consultation path: it finishes RESULT_OK with the promo
     * application id returned by the server.
     */
    private void onPromoApplicationSuccess(BaseResponse response) {
        PromoApplicationResponse promoResponse = (PromoApplicationResponse) response;
        finishWithPromoResult(promoResponse.getPromoAppId());
    }

    private void onPromoApplicationError(ErrorResponse error) {
        showMessage(error.getMessage());
    }

    /**
     * promoAppId is captured from the earlier markPromoProcessed response and passed through to
     * the result.
     */
    private void onPromoAppointmentBookedWithPromo(int promoAppId, BaseResponse response) {
        AddAppointmentResponse appointmentResponse = (AddAppointmentResponse) response;
        appointmentId=appointmentResponse.getAppointmentDetail().getId();

        finishWithPromoResultCode(promoAppId);
    }

    private void onPromoAppointmentError(ErrorResponse error) {
        showMessage(error.getMessage());
    }

    /**
     * Second step of the scheduled free-consultation path. After markPromoProcessed returns a
     * promo application id, it books the slot with that id. On success it finishes with result
     * code 1010 and that same id.
     */
    private void onPromoForBookingApplied(BaseResponse response) {
        PromoApplicationResponse promoResponse = (PromoApplicationResponse) response;
        int promoAppId = promoResponse.getPromoAppId();

        ScheduleSlots slot = presenter.getSelectedSlot();
        SlotTimes times = buildSlotTimes(slot);

        TimeSlotsService timeSlotsService = createService().getTimeSlotsService();
        timeSlotsService.addAppointmentTimeSlotForPromotion(
                times.startMillis,
                presenter.getDoctorId(),
                times.startMinutes,
                times.endMinutes,
                slot.getScheduleId(),
                presenter.getRelation(),
                presenter.getDescription(),
                Calendar.getInstance().getTimeZone().getID(),
                presenter.getPromotionId(),
                false,
                promoAppId,
                false,
                presenter.isIntentionallyFree() || presenter.isReservedForCovid(),
                ""
        ).enqueue(new SimpleCallback<>(this, result -> onPromoAppointmentBookedWithPromo(promoAppId, result), this::onPromoAppointmentError));
    }

    private void onPromoForBookingError(ErrorResponse error) {
        showMessage(error.getMessage());
    }

    /**
     * TextUtils.equals accepts null, so this is false when no promo is stored or its type is
     * missing.
     */
    private boolean isFreeConsultationPromo() {
        return promoResponse != null && TextUtils.equals(promoResponse.getType(), "FreeConsultation");
    }

    private String joinLookupIds(List<LookupData> list) {
        if (list == null || list.isEmpty()) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (LookupData data : list) {
            builder.append(data.getId());
            builder.append(",");
        }
        // Drops the trailing comma, e.g. ids 3 and 7 give "3,7". A null or empty list returns an
        // empty string above.
        return builder.substring(0, builder.length() - 1);
    }

    @Override
    public void onSelected(Subscription subscription) {

    }


    /**
     * Opens the pay-or-cancel dialog for the chosen subscription.
     */
    @Override
    public void onSubscribe(Subscription subscription) {
        showSubscriptionDialog(subscription);
    }

    /**
     * The adapter reports back to this activity. The single SimpleMessageDialog is reused for
     * every subscription prompt.
     */
    private void setupAdapters() {

        subscriptionAdapter = new SubscriptionListAdapter(this, true);
        presenter.setSpecialityAdapter(subscriptionAdapter);

        simpleDialog = new SimpleMessageDialog();
    }

    /**
     * Requests status for this doctor only. The observer updates the presenter's online and
     * availability flags whenever the live data emits.
     */
    private void loadDoctorStatus() {
        DoctorStatusLiveData liveData = new DoctorStatusLiveData(this, ((ServiceFactory) service).getDoctorService());
        DoctorStatusRequest request = new DoctorStatusRequest();
        request.setDoctorIds(Collections.singletonList(presenter.getDoctorId()));
        liveData.setRequest(request);
        liveData.observe(this, response -> applyDoctorStatus((DoctorStatusResponse) response));
    }


    /**
     * Instant path for a free-consultation promo: it marks the promo processed, then finishes
     * through onPromoApplicationSuccess.
     */
    private void checkPromoApplication() {
        PromoService promoService = createService().getPromoService();
        PromoService.markPromoProcessed(promoService, promoResponse.getId())
                .enqueue(new SimpleCallback<>(this, this::onPromoApplicationSuccess, this::onPromoApplicationError));
    }

    /**
     * Same server call as checkPromoApplication, but on the scheduled path its success continues
     * to booking in onPromoForBookingApplied.
     */
    private void applyPromoForBooking() {
        PromoService promoService = createService().getPromoService();
        PromoService.markPromoProcessed(promoService, promoResponse.getId())
                .enqueue(new SimpleCallback<>(this, this::onPromoForBookingApplied, this::onPromoForBookingError));
    }

    /**
     * presenter is assigned only here, and every other method dereferences it.
     */
    @Override
    protected BaseFragment createView(ScreenHost screenHost) {
        ConsultationCheckoutBinding binding = ConsultationCheckoutBinding.inflate(getLayoutInflater());
        presenter = new ConsultationCheckoutView(screenHost, binding);
        return presenter;
    }


    /**
     * Scheduled consultations book a slot first; instant ones go straight to the payment branches.
     */
    public void proceedToCheckout() {
        if (!presenter.isInstant()) {
            proceedWithBooking();
        } else {
            proceedWithPaymentFlow();
        }
    }

    /**
     * When the promo covers the fee, it books with the fees adjustment. A free-consultation promo
     * is marked processed and then booked. Any other promo, or none, takes the plain booking
     * followed by the payment screen.
     */
    private void proceedWithBooking() {
        if (promoApplied) {
            if (presenter.isPromoCoveringFee()) {
                bookAppointmentWithFeesAdjustment();
            } else if (isFreeConsultationPromo()) {
                applyPromoForBooking();
            } else {
                bookAppointment();
            }
        } else {
            bookAppointment();
        }
    }

    /**
     * When the promo covers the fee, it finishes at once with promo application id 0. A
     * free-consultation promo is marked processed and then finishes. Any other case opens the
     * payment screen.
     */
    private void proceedWithPaymentFlow() {
        if (promoApplied) {
            if (presenter.isPromoCoveringFee()) {
                finishWithPromoResult(0);
            } else if (isFreeConsultationPromo()) {
                checkPromoApplication();
            } else {
                openPaymentTransaction();
            }
        } else {
            openPaymentTransaction();
        }
    }

    /**
     * Unlike the other booking calls, this one passes the subscription id and true for both
     * leading flags. On success it finishes with payment code 909.
     */
    public void bookSubscriptionAppointment(int subscriptionId) {
        ScheduleSlots slot = presenter.getSelectedSlot();
        SlotTimes times = buildSlotTimes(slot);

        TimeSlotsService timeSlotsService = createService().getTimeSlotsService();
        timeSlotsService.addAppointmentTimeSlotForSubscription(
                times.startMillis,
                presenter.getDoctorId(),
                times.startMinutes,
                times.endMinutes,
                slot.getScheduleId(),
                presenter.getRelation(),
                presenter.getDescription(),
                Calendar.getInstance().getTimeZone().getID(),
                presenter.getPromotionId(),
                subscriptionId,
                true,
                true,
                presenter.isIntentionallyFree() || presenter.isReservedForCovid(),
                ""
        ).enqueue(new SimpleCallback<>(this, this::onSubscriptionAppointmentBooked, this::onSubscriptionBookingError));
    }

    /**
     * Loading stays on until the server answers; onPromoCodeError turns it off.
     */
    @Override
    public void onApply(String promoCode) {
        promoDialog.setLoading(true);
        applyPromoCode(promoCode);
    }

    /**
     * Clears only this activity's promo state; onActivityResult clears the presenter's state
     * separately.
     */
    public void resetPromo() {
        this.promoApplied = false;
        promoResponse = null;
    }

    /**
     * subscriptionService and the adapter must exist before loadActiveSubscriptions, because its
     * request and its callback use them. The promo dialog gets its listener before it can be
     * shown.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        subscriptionService = ((ServiceFactory) service).getSubscriptionService();
        promoDialog = new PromoCodeDialog();
        promoDialog.setPromoApplyListener(this);
        setupAdapters();
        loadActiveSubscriptions();
        loadDoctorStatus();
    }

    public void loadIntentData() {
        presenter.readIntentExtras(getIntent());
    }

    public void setPromoApplied(boolean promoApplied) {
        this.promoApplied = promoApplied;
    }

    /**
     * Matches the speciality value exactly and case-sensitively through the null-safe
     * StringUtils.equals. openPaymentTransaction uses it to set the general physician extra.
     */
    public boolean hasSpecialty(String name) {
        if (presenter.getDoctorSpecialities() == null || presenter.getDoctorSpecialities().isEmpty()) {
            return false;
        }
        for (LookupData data : presenter.getDoctorSpecialities()) {
            if (StringUtils.equals(data.getValue(), name)) {
                return true;
            }
        }
        return false;
    }


    /**
     * Cancels the subscription post and the subscription list request, but only if they were
     * started.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (subscriptionCall != null && subscriptionCall.isExecuted()) {
            subscriptionCall.cancel();
        }

        if (allSubscriptionsCall!=null && allSubscriptionsCall.isExecuted()){
            allSubscriptionsCall.cancel();
        }
    }

    /**
     * The isAdded check keeps the same dialog fragment from being shown twice. The presenter's
     * promotion id is passed as its argument.
     */
    public void showPromoDialog() {
        if (!promoDialog.isAdded()) {
            Bundle args = new Bundle();
            args.putString("promotionId", presenter.getPromotionId());
            promoDialog.setArguments(args);
            promoDialog.show(getSupportFragmentManager(), "promo_dialog");
        }
    }

    /**
     * A new AtomicInteger per dialog gives the pay and cancel lambdas one shared, mutable flag.
     */
    public void showSubscriptionDialog(Subscription subscription) {
        AtomicInteger telenorPackage = new AtomicInteger(0);

        DialogExtras extras = new DialogExtras(
                getString(R.string.mypaymenttransaction),
                getString(R.string.subscriptionwithpayment),
                v -> onSubscriptionPayClicked(subscription, telenorPackage, v),
                v -> onSubscriptionCancelClicked(telenorPackage, v)
        );

        simpleDialog.setExtras(extras);
        simpleDialog.show(getSupportFragmentManager(), "simple_dialog");
    }



    /**
     * For 2112, a cancel shows a message, while RESULT_OK clears the promo state here and in the
     * presenter and then handles the subscription payment. For 1512, RESULT_OK puts payment code
     * 707 and a promoId into the returned data when a promo was applied, preferring the
     * presenter's promotion id. It then passes the payment screen's result code and data to the
     * caller and finishes. Any other 1512 result shows the cancel message.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 2112) {
            if (resultCode == RESULT_CANCELED) {
                showMessage(getString(R.string.newcancelpayment));
            } else if (resultCode == RESULT_OK) {
                if (promoApplied) {
                    resetPromo();
                }
                presenter.resetPromo();
                handleSubscriptionPaymentResult(data);
            }
        } else if (requestCode == 1512) {
            if (resultCode == RESULT_OK) {
                if (promoApplied) {
                    data.putExtra("transactionPaymentCode",707);
                    if (presenter.getPromotionId()==null) {
                        data.putExtra("promoId", promoResponse.getId());
                    }else{
                        data.putExtra("promoId", presenter.getPromotionId());
                    }
                }
                setResult(resultCode,data);
                finish();

            } else {
                showMessage(getString(R.string.newcancelpayment));
            }
        }
    }

    /**
     * Continues only when the payment code is 0; a missing extra defaults to -1 and returns. The
     * subscription id and the transaction id from the payment screen are then posted with retries
     * enabled, and success leads to onSubscriptionPosted.
     */
    private void handleSubscriptionPaymentResult(Intent data) {
        int paymentCode = data.getIntExtra("transactionPaymentCode", -1);

        if (paymentCode != 0) {
            return;
        }

        int subscriptionId = data.getIntExtra("subscriptionId", -1);
        transactionId = data.getLongExtra("paymentSubscriptionTransactionId", -1);

        UserSubscriptionInput input = new UserSubscriptionInput(subscriptionId, transactionId);

        // Kept in the field so onStop can cancel it.
        subscriptionCall = subscriptionService.postUserSubscription(input);
        subscriptionCall.setRetryEnabled(true);

        subscriptionCall.enqueue(
                new SimpleCallback<>(
                        this,
                        response -> onSubscriptionPosted(subscriptionId,response),
                        this::onSubscriptionPostError
                )
        );
    }

    /**
     * promoId follows the same precedence as in onActivityResult: the presenter's promotion id
     * when set, otherwise the accepted promo's id. The result comes back under request code 1512.
     */
    private void openPaymentTransaction() {
        Intent intent = new Intent(this, PaymentTransactionActivity.class);
        intent.putExtra("PaymentTransactionActivity.extra_is_gp", hasSpecialty("general physician"));

        intent.putExtra("doctorId", presenter.getDoctorId());
        intent.putExtra("instantConsultation", presenter.isInstant());
        intent.putExtra("feesAdjustmentId", presenter.getFeesAdjustmentId());
        intent.putExtra("doctorFee", presenter.getFee());

        if (promoApplied) {
            if (presenter.getPromotionId() == null) {
                intent.putExtra("promoId", promoResponse.getId());
            } else {
                intent.putExtra("promoId", presenter.getPromotionId());
            }
        }
        if (appointmentId!=0)
            intent.putExtra("appointmentId", appointmentId);
        startActivityForResult(intent, 1512);
    }
}
