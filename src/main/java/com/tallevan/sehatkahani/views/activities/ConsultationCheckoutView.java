/*
 * Renders the consultation checkout screen for a chosen doctor: profile, availability, appointment
 * slot, and the fee breakdown with promo and wallet adjustments. readIntentExtras fills the
 * doctor, slot and amount fields, and refreshViews and the price methods read them, so it has to
 * run before any view is refreshed. Button taps go to ConsultationCheckoutActivity. The public
 * methods applyPromoResponse, applyPromo and resetPromo, along with the getters, are what the host
 * uses to update the fee rows and read the booking details. The promo row's collapse is animated
 * with a transition and a ConstraintSet that setupAnimations prepares once.
 */
package com.tallevan.sehatkahani.views.activities;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnticipateOvershootInterpolator;

import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.ChangeBounds;
import androidx.transition.Transition;
import androidx.transition.TransitionManager;
import androidx.viewbinding.ViewBinding;

import com.tallevan.sehatkahani.activities.ConsultationCheckoutActivity;
import com.tallevan.sehatkahani.adapters.SubscriptionListAdapter;
import com.tallevan.sehatkahani.databinding.ConsultationCheckoutBinding;
import com.tallevan.sehatkahani.entities.ScheduleSlots;
import com.tallevan.sehatkahani.entities.SimpleDate;
import com.tallevan.sehatkahani.entities.SimpleTime;
import com.tallevan.sehatkahani.entities.models.LookupData;
import com.tallevan.sehatkahani.entities.models.SearchDoctorData;
import com.tallevan.sehatkahani.entities.responses.CheckPromoResponse;
import com.tallevan.sehatkahani.utils.CurrencyUtils;
import com.tallevan.sehatkahani.utils.AppPreferences;
import com.tallevan.sehatkahani.views.BaseScreenView;
import com.google.android.material.card.MaterialCardView;
import com.sehatkahani.app.R;
import com.squareup.picasso.Picasso;
import com.talleno.android.interfaces.ScreenHost;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.apache.commons.lang3.StringUtils;

public class ConsultationCheckoutView extends BaseScreenView {
    private final ConsultationCheckoutActivity activity;
    private final ConsultationCheckoutBinding binding;
    private SearchDoctorData doctorData;
    private String description;
    private String promotionId;
    /**
     * Set only by applyPromoResponse, when a percentage promo plus the wallet amount leave nothing
     * to pay. removePromo clears it, and isPromoCoveringFee reports it.
     */
    private boolean promoCoversFee;
    /**
     * status, description, relation and selectedSlot are read from the intent only for non-instant
     * bookings and stay null for instant ones.
     */
    private String status;
    private ScheduleSlots selectedSlot;
    private Long relation;
    /**
     * zongDiscount, adjustedAmount, walletAmount and feesAdjustmentId come straight from int
     * extras and are 0 when absent.
     */
    private int zongDiscount;
    private int adjustedAmount;
    private int walletAmount;
    /**
     * Parsed from the doctor's fee strings in readIntentExtras, with null treated as 0.
     */
    private double fee;
    private double discountedFee;
    private int feesAdjustmentId;
    private boolean reservedForCovid;
    private boolean instant;
    /**
     * Built once in setupAnimations and null until then, so applyPromo must not run earlier.
     */
    private Transition transition;
    private ConstraintSet constraintSet;


    /**
     * Casts host and binding to this screen's concrete types; any other host or binding type
     * throws ClassCastException.
     */
    public ConsultationCheckoutView(ScreenHost host, ViewBinding binding) {
        super(host, binding);
        activity = (ConsultationCheckoutActivity)host;
        this.binding = (ConsultationCheckoutBinding)binding;
    }

    @Override
    protected int getLayoutId() {
        // No layout resource is given, because views here are reached through the ViewBinding
        // passed to the constructor.
        return -1;
    }

    @Override
    protected void initViews() {
        // Runs first because refreshViews dereferences doctorData and reads the amount fields that
        // readIntentExtras fills. setupAnimations then prepares the transition and constraints
        // that applyPromo needs.
        activity.loadIntentData();
        refreshViews();
        setupAnimations();
        applyPromotion();
    }

    @Override
    protected void setupListeners() {
        // The change-time button and the close control both lead to onBackPressed.
        binding.btnChangeAppointmentTime.setOnClickListener(this::onBackClicked);
        binding.cardApplyPromo.setOnClickListener(this::onPromoClicked);
        binding.cardProceedToPay.setOnClickListener(this::onConfirmClicked);
        binding.backClick.setOnClickListener(this::onCloseClicked);
        binding.imgPromoClose.setOnClickListener(this::onRemovePromoClicked);
    }

    private void showScheduleSlot() {
        // Instant consultations have no slot, so the appointment block is left as it is and
        // selectedSlot, which is null for them, is never read.
        if (!instant) {
            binding.constraintBookAppointment.setVisibility(View.VISIBLE);
            SimpleDate date = new SimpleDate(selectedSlot.getDate());
            binding.txtAppointmentDate.setText(date.toString());
            binding.txtAppointmentTime.setText(String.format("%s", new SimpleTime(selectedSlot.getTimeStart())));
        }
    }

    private void applyPromotion() {
        // A promotion id that arrived with the intent marks the promo as already applied on the
        // activity; the fee rows are not changed here.
        if (promotionId != null) {
            activity.setPromoApplied(true);
        }
    }

    private void rotateForRtl() {
        // The back arrow and the pay animation are mirrored only when the language preference is
        // exactly "Urdu".
        if (AppPreferences.getLanguage().equals("Urdu")) {
            binding.backClick.setRotationY(180);
            binding.gifProceedToPay.setRotationY(180);
        }
    }

    private void onBackClicked(View view) {
        activity.onBackPressed();
    }

    private void onPromoClicked(View view) {
        activity.showPromoDialog();
    }

    private void onConfirmClicked(View view) {
        activity.proceedToCheckout();
    }

    private void onCloseClicked(View view) {
        activity.onBackPressed();
    }

    private void onRemovePromoClicked(View view) {
        removePromo();
    }

    private void showExperience() {
        StringBuilder allExperiences = new StringBuilder();
        boolean appended = false;
        try {
            // Example: years "3" and months "1" build "3 Years & 1 Month", shown as "3 Years & 1
            // Month Experience"; any count above 1 takes the plural.
            if (isValidNumber(doctorData.getExperienceYears())) {
                // parseInt runs before anything is appended, so a non-numeric count jumps to the
                // catch without adding its own text.
                int year = Integer.parseInt(doctorData.getExperienceYears());
                appended = true;
                allExperiences.append(doctorData.getExperienceYears())
                        .append(year > 1 ? " Years " : " Year ");
            }
            if (isValidNumber(doctorData.getExperienceMonths())) {
                int month = Integer.parseInt(doctorData.getExperienceMonths());
                if (appended) allExperiences.append("& ");
                allExperiences.append(doctorData.getExperienceMonths())
                        .append(month > 1 ? " Months" : " Month");
            }
        } catch (Exception e) {
            // The no-experience label is appended to whatever was built so far, and the finally
            // block still shows the result.
            allExperiences.append(getString(R.string.label_no_experience));
        } finally {
            String experience = allExperiences.toString();
            // When both counts are missing or blank the string stays empty, and the row is hidden.
            if (!experience.isEmpty()) {
                binding.txtDoctorExperience.setText(String.format("%s Experience", experience));
                binding.txtDoctorExperience.setVisibility(View.VISIBLE);
            } else {
                binding.txtDoctorExperience.setVisibility(View.GONE);
            }
        }
    }

    private void showSpecialities() {
        // Only the first specialty is shown. A doctor without specialities shows none.
        List<LookupData> specialities = getDoctorSpecialities();
        if (specialities == null || specialities.isEmpty()) {
            return;
        }
        binding.txtDoctorExpertise.setText(specialities.get(0).toString());
    }

    private void showAvailability() {
        setAvailabilityStatus(doctorData.isUserOnline(), doctorData.isUserAvailable());
    }

    private void bindDoctorInfo() {
        showAvailability();
        showExperience();
        showSpecialities();
        // Loads the profile photo center-cropped to 400x400 with a corner radius of 40 and no
        // margin, showing the placeholder until it arrives.
        Picasso.get()
                .load(doctorData.getProfileImage())
                .centerCrop()
                .resize(400,400)
                .transform(new jp.wasabeef.picasso.transformations.RoundedCornersTransformation(40,0))
                .placeholder(R.drawable.ic_placeholder)
                .into(binding.imgDoctorImg);
        binding.txtDoctorName.setText(doctorData.getFullName());
    }

    private void showPriceBreakdown() {
        // With a wallet adjustment, the final amount is walletAmount from the intent rather than a
        // value computed here, and the discount row shows 0. Without one, the payable is fee minus
        // discountedFee: for example, fee 1000 and discountedFee 200 show 800.
        if (adjustedAmount > 0) {
            setDiscountVisible(true);
            binding.txtFeesConsultation.setText(CurrencyUtils.formatRs(fee));
            binding.txtFeesDiscount.setText(CurrencyUtils.formatRs(0.0));
            binding.txtAdjustedFromWallet.setText(CurrencyUtils.formatRs(adjustedAmount));
            binding.zongDiscountTxt.setText(CurrencyUtils.formatRs(zongDiscount));
            binding.txtFinalPay.setText(CurrencyUtils.formatRs(walletAmount));
        } else {
            setDiscountVisible(false);
            binding.txtFeesConsultation.setText(CurrencyUtils.formatRs(fee));
            binding.txtFeesDiscount.setText(CurrencyUtils.formatRs(discountedFee));
            binding.txtFinalPay.setText(CurrencyUtils.formatRs(fee - discountedFee));
        }

        // Runs after either branch and overrides it: a positive zongDiscount shows its own row and
        // again takes walletAmount as the final amount.
        if (zongDiscount > 0) {
            binding.txtFeesConsultation.setText(CurrencyUtils.formatRs(fee));
            binding.zongDiscountTxt.setVisibility(View.VISIBLE);
            binding.zongDiscountTitle.setVisibility(View.VISIBLE);
            binding.txtFeesDiscount.setText(CurrencyUtils.formatRs(0.0));
            binding.zongDiscountTxt.setText(CurrencyUtils.formatRs(zongDiscount));
            binding.txtFinalPay.setText(CurrencyUtils.formatRs(walletAmount));
        }

        // The pay title is reset on every redraw, undoing the title that applyPromoResponse sets
        // when the fee is fully covered.
        binding.txtPayTitle.setText(getString(R.string.mypaymenttransaction));
    }

    private void setupAnimations() {
        // A 500 ms bounds change with an anticipate-overshoot curve animates the promo row's
        // height.
        transition = new ChangeBounds()
                .setDuration(500)
                .setInterpolator(new AnticipateOvershootInterpolator());
        constraintSet = new ConstraintSet();
        // This snapshot of constaintApplyPromo's constraints is the base that every later
        // applyPromo edits and reapplies.
        constraintSet.clone(binding.constaintApplyPromo);
    }

    private void setDiscountVisible(boolean visible) {
        // The wallet amount and its title row, feeTitle2, are always shown or hidden together.
        int visibility = visible ? View.VISIBLE : View.GONE;
        binding.txtAdjustedFromWallet.setVisibility(visibility);
        binding.feeTitle2.setVisibility(visibility);
    }


    private boolean isValidNumber(String number) {
        // Rejects null, blank text and the literal text "null". It does not check that the text is
        // numeric; that is left to the parseInt calls in showExperience.
        return !Objects.equals(number, "null") && StringUtils.isNotBlank(number);
    }


    private void removePromo() {
        // Re-enables the apply-promo card in its unapplied state before the prices are redrawn.
        applyPromo(false, true, null);
        activity.resetPromo();
        promoCoversFee = false;
        // Redrawing from fee, discountedFee and the wallet fields drops the promo discount from
        // the rows.
        showPriceBreakdown();
        binding.imgPromoClose.setVisibility(View.GONE);
        binding.txtPromoPercentage.setVisibility(View.GONE);
    }

    public List<LookupData> getDoctorSpecialities() {
        return doctorData.getDoctorSpecialities();
    }

    public String getDescription() {
        return description;
    }

    public long getRelation() {
        return relation;
    }

    public ScheduleSlots getSelectedSlot() {
        return selectedSlot;
    }

    public String getStatus() {
        return status;
    }

    public String getFee() {
        // Returns the raw fee text, or "0" when the doctor has none.
        return doctorData.getFee() == null ? "0" : doctorData.getFee();
    }

    public String getDoctorId() {
        return doctorData.getId();
    }

    public int getFeesAdjustmentId() {
        return feesAdjustmentId;
    }

    public String getPromotionId() {
        return promotionId;
    }

    public List<Integer> getSpecialityIds() {
        List<Integer> specialityIds = new ArrayList<>();
        // A doctor with no speciality list yields an empty list; otherwise each id is narrowed
        // with intValue.
        if (doctorData.getDoctorSpecialities() == null) {
            return specialityIds;
        }
        for (LookupData speciality : doctorData.getDoctorSpecialities()) {
            specialityIds.add(speciality.getId().intValue());
        }
        return specialityIds;
    }

    /**
     * Must run before any view refresh. Every numeric extra defaults to 0 and both booleans
     * default to false.
     */
    public void readIntentExtras(Intent intent) {
        doctorData = intent.getParcelableExtra("doctorData");
        promotionId = intent.getStringExtra("promotionId");
        zongDiscount = intent.getIntExtra("zongDiscount", 0);
        adjustedAmount = intent.getIntExtra("adjustedAmount", 0);
        walletAmount = intent.getIntExtra("walletAmount", 0);
        feesAdjustmentId = intent.getIntExtra("feesAdjustmentId", 0);
        reservedForCovid = intent.getBooleanExtra("isReservedForCovid", false);
        instant = intent.getBooleanExtra("isInstant", false);
        // The slot, status, description and relation exist only for scheduled bookings, so instant
        // ones skip these extras.
        if (!instant) {
            status = intent.getStringExtra("status");
            description = intent.getStringExtra("description");
            relation = intent.getLongExtra("relation", 0);
            selectedSlot = intent.getParcelableExtra("selectedSlot");
        }

        String fees = doctorData.getFee() == null ? "0" : doctorData.getFee();
        // parseDouble throws NumberFormatException on non-numeric fee text, so the fee strings
        // must be plain numbers.
        fee = Double.parseDouble(fees);
        String discounted = doctorData.getDiscountedFee() != null ? doctorData.getDiscountedFee() : "0";
        discountedFee = Double.parseDouble(discounted);
    }

    public boolean isPromoCoveringFee() {
        return promoCoversFee;
    }

    public boolean isReservedForCovid() {
        return reservedForCovid;
    }

    public boolean isIntentionallyFree() {
        return doctorData.isIntentionallyFree();
    }

    public boolean isInstant() {
        return instant;
    }



    public void applyPromoResponse(CheckPromoResponse response) {
        // Only the type "Percentage" is computed. Any other type takes the else branch and shows
        // the final amount as the label_free string.
        boolean isPercentage = TextUtils.equals(response.getType(), "Percentage");
        binding.txtFeesConsultation.setText(CurrencyUtils.formatRs(fee));
        if (isPercentage) {
            // The percentage applies to the fee after zongDiscount, not to the full fee.
            double fee2 = fee - zongDiscount;
            promoCoversFee = false;
            double discount = CurrencyUtils.percentOf(fee2, response.getValue());
            fee2 -= discount;
            // Without a wallet adjustment, the payable is the fee after zongDiscount minus the
            // promo discount.
            if (adjustedAmount > 0) {
                double adjusted = adjustedAmount;
                fee2 -= adjusted;
                // Wallet only covers what is left after the promo; payable amount never goes below zero
                if (fee2 <= 0) {
                    promoCoversFee = true;
                    // Example: 810 left after the promo and adjustedAmount 1000 give -190, so the
                    // wallet row shows 1000 - 190 = 810 and the final amount is 0.
                    adjusted += fee2;
                    fee2 = 0;
                }
                setDiscountVisible(true);
                binding.txtAdjustedFromWallet.setText(CurrencyUtils.formatRs(adjusted));
            }
            binding.txtPromoPercentage.setVisibility(View.VISIBLE);
            // Shows the promo value in brackets, so a value of 10 becomes "(10%)".
            binding.txtPromoPercentage.setText(TextUtils.concat("(", String.valueOf(response.getValue()), "%)"));
            binding.txtFeesDiscount.setText(CurrencyUtils.formatRs(discount));
            binding.txtFinalPay.setText(CurrencyUtils.formatRs(fee2));

            // A fully covered fee switches the pay title to the otpcontinue string.
            if (promoCoversFee) {
                binding.txtPayTitle.setText(getString(R.string.otpcontinue));
            }
        } else {
            // A non-percentage promo hides the wallet rows and shows the free label with the
            // otpcontinue title.
            setDiscountVisible(false);
            binding.txtFinalPay.setText(getString(R.string.label_free));
            binding.txtFeesDiscount.setText(getString(R.string.other_consultationfee));
            binding.txtPayTitle.setText(getString(R.string.otpcontinue));
        }
    }

    public void applyPromo(boolean showPromo,boolean enabled, String promoTitle) {
        // showPromo collapses linearApplyPromo to zero height; otherwise the row returns to
        // WRAP_CONTENT.
        int height = showPromo ? 0 : ViewGroup.LayoutParams.WRAP_CONTENT;
        constraintSet.constrainHeight(binding.linearApplyPromo.getId(), height);
        // beginDelayedTransition has to be called before applyTo so that the constraint change
        // animates with transition.
        TransitionManager.beginDelayedTransition(binding.constaintApplyPromo,transition);
        constraintSet.applyTo(binding.constaintApplyPromo);

        binding.textView25.setText(showPromo ? TextUtils.concat(promoTitle, " Applied") : getString(R.string.myapplypromocode));
        binding.imgPromoClose.setVisibility(showPromo ? View.VISIBLE : View.GONE);
        // Text and icon are white only for an enabled card that shows no promo; every other state
        // uses black.
        int textColor = !showPromo && enabled ? android.R.color.white : android.R.color.black;
        binding.textView25.setTextColor(ContextCompat.getColor(activity, textColor));
        binding.appCompatImageView3.setImageTintList(ContextCompat.getColorStateList(activity, textColor));
        setCardEnabled(binding.cardApplyPromo, enabled);
    }

    public void setSpecialityAdapter(SubscriptionListAdapter adapter) {
        // The subscription cards scroll horizontally.
        binding.listSubscriptions.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        binding.listSubscriptions.setAdapter(adapter);
    }

    public void showEmptyState() {
        binding.txtSubscriptionListEmpty.setVisibility(View.VISIBLE);
        binding.listSubscriptions.setVisibility(View.GONE);
    }

    public void setCardEnabled(MaterialCardView cardView, boolean enabled) {
        cardView.setEnabled(enabled);
        // The background colour follows the enabled state: colorPrimary when enabled,
        // requestBackgroundColor when not.
        cardView.setCardBackgroundColor(ContextCompat.getColor(activity, enabled ? R.color.colorPrimary : R.color.requestBackgroundColor));
    }

    public void setAvailabilityStatus(boolean online, boolean available) {
        // There are three states. Offline uses red whatever available says, online and available
        // uses green, and online but unavailable uses the yellow busy style.
        if (online) {
            if (available) {
                binding.cardDoctorStatus.setCardBackgroundColor(ContextCompat.getColor(activity, R.color.color_green_transparent));
                binding.imgDoctorStatusColor.setImageResource(R.drawable.s_circle_green);
                binding.txtDoctorStatusText.setText(R.string.online);
                binding.txtDoctorStatusText.setTextColor(ContextCompat.getColor(activity, R.color.colorGreen));
            } else {
                binding.cardDoctorStatus.setCardBackgroundColor(ContextCompat.getColor(activity, R.color.yellow_busy_transparent));
                binding.imgDoctorStatusColor.setImageResource(R.drawable.s_circle_yellow);
                binding.txtDoctorStatusText.setText(R.string.busy);
                binding.txtDoctorStatusText.setTextColor(ContextCompat.getColor(activity, R.color.yellow_busy));
            }
        } else {
            binding.cardDoctorStatus.setCardBackgroundColor(ContextCompat.getColor(activity, R.color.color_accent_transparent));
            binding.imgDoctorStatusColor.setImageResource(R.drawable.s_circle_red);
            binding.txtDoctorStatusText.setText(R.string.offline);
            binding.txtDoctorStatusText.setTextColor(ContextCompat.getColor(activity, R.color.colorAccent));
        }
    }

    /**
     * Rebinds everything from the current fields without re-reading the intent, so
     * readIntentExtras must have run first.
     */
    public void refreshViews() {
        bindDoctorInfo();
        showScheduleSlot();
        showPriceBreakdown();
        rotateForRtl();
    }

    /**
     * Disables both the promo and pay cards and hides the subscription list and its title. The
     * discount row shows label_subscription and the final amount shows label_free.
     */
    public void resetPromo() {
        applyPromo(false, false, null);
        setDiscountVisible(false);
        setCardEnabled(binding.cardProceedToPay, false);
        binding.txtPromoPercentage.setVisibility(View.GONE);
        binding.txtSubscriptionListTitle.setVisibility(View.GONE);
        binding.listSubscriptions.setVisibility(View.GONE);
        binding.textView28.setVisibility(View.GONE);
        binding.txtFeesDiscount.setText(getString(R.string.label_subscription));
        binding.txtFinalPay.setText(getString(R.string.label_free));
        binding.txtPayTitle.setText(getString(R.string.otpcontinue));
        binding.txtFeesConsultation.setText(CurrencyUtils.formatRs(fee));
    }

}
