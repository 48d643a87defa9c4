/*
 * Gives typed references to the views of the checkout layout
 * R.layout.activity_consultation_checkout, so callers can reach them without their own ID lookups.
 * A caller either uses an inflate overload, which inflates that layout, optionally adds the root
 * to a parent, and passes the root to bind, or calls bind directly on a tree it inflated itself.
 * bind resolves a fixed list of IDs in a fixed order and stops at the first one that is absent.
 * Otherwise it passes the root and every found view, by position, to the private constructor,
 * which stores them in fields that getRoot and callers read afterwards.
 */
package com.tallevan.sehatkahani.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.sehatkahani.app.R;

import pl.droidsonroids.gif.GifImageView;

/**
 * Typed handles to the views of the activity_consultation_checkout layout. The only way to build
 * one is bind, which refuses to construct unless all 42 looked-up views are present. Every field
 * is final and set once, so an instance belongs to exactly one inflated view tree. Binding a fresh
 * tree needs a new instance.
 */
public final class ConsultationCheckoutBinding implements ViewBinding {
    /**
     * The view given to bind, held without any lookup, so it is not one of the 42 IDs. It is
     * private and reachable only through getRoot, which keeps the ViewBinding contract.
     */
    private final ConstraintLayout rootView;
    /**
     * Filled from the view bind finds under ID appCompatImageView3, the first lookup. A missing
     * view here is reported before any other.
     */
    public final AppCompatImageView appCompatImageView3;
    /**
     * Filled from ID backClick, the second lookup. Its declared type must match the cast in bind,
     * AppCompatImageView or a subclass.
     */
    public final AppCompatImageView backClick;
    /**
     * Filled from ID btn_change_appointment_time. The cast in bind accepts any Button subclass, so
     * the layout may declare a more specific button class without breaking binding.
     */
    public final Button btnChangeAppointmentTime;
    /**
     * The three cards here come from card_apply_promo, card_doctor_status and card_proceed_to_pay,
     * in that order. They arrive as the first three MaterialCardView constructor parameters; the
     * fourth card parameter goes to materialCardView5 further down.
     */
    public final MaterialCardView cardApplyPromo;
    public final MaterialCardView cardDoctorStatus;
    public final MaterialCardView cardProceedToPay;
    /**
     * Filled from ID constaint_apply_promo, spelled as it stands. The field name and the lookup ID
     * must keep matching the layout for bind to succeed.
     */
    public final ConstraintLayout constaintApplyPromo;
    public final ConstraintLayout constraintBookAppointment;
    /**
     * Filled from ID constraintLayout8. With constaintApplyPromo, constraintBookAppointment and
     * head, it is one of four looked-up ConstraintLayouts; the fifth ConstraintLayout in the
     * constructor is the root.
     */
    public final ConstraintLayout constraintLayout8;
    /**
     * The four fee title fields come from IDs fee_title2, fee_title5, fee_title6 and fee_title7.
     * They receive the first four TextView parameters, textView through textView4.
     */
    public final TextView feeTitle2;
    public final TextView feeTitle5;
    public final TextView feeTitle6;
    public final TextView feeTitle7;
    /**
     * Filled from ID gif_proceed_to_pay. The cast in bind requires the layout to declare
     * GifImageView from the android-gif-drawable library, or a subclass; a plain ImageView there
     * fails with ClassCastException.
     */
    public final GifImageView gifProceedToPay;
    public final ConstraintLayout head;
    /**
     * imageView11 and imageView8 are typed as plain ImageView. The casts in bind therefore also
     * accept an AppCompatImageView, which extends ImageView.
     */
    public final ImageView imageView11;
    public final ImageView imageView8;
    /**
     * Filled from ID img_doctor_img, the third AppCompatImageView parameter. It sits between the
     * two ImageView lookups and the doctor status colour lookup.
     */
    public final AppCompatImageView imgDoctorImg;
    public final AppCompatImageView imgDoctorStatusColor;
    public final AppCompatImageView imgPromoClose;
    /**
     * Filled from ID linear_apply_promo, the only LinearLayout the binding requires.
     */
    public final LinearLayout linearApplyPromo;
    /**
     * Filled from ID list_subscriptions. Holding the RecyclerView does not give it an adapter or
     * layout manager; those are left to the code that uses this binding.
     */
    public final RecyclerView listSubscriptions;
    /**
     * Filled from ID materialCardView5, which is the fourth card lookup and so the constructor
     * parameter materialCardView4.
     */
    public final MaterialCardView materialCardView5;
    /**
     * textView25 and textView28 come from IDs of the same names. They take TextView parameters
     * textView5 and textView6, because the four fee titles use the first four.
     */
    public final TextView textView25;
    public final TextView textView28;
    /**
     * The txt fields from here to txtSubscriptionListTitle take TextView parameters textView7
     * through textView21, in declaration order and in the same order bind looks them up.
     */
    public final TextView txtAdjustedFromWallet;
    public final TextView txtAppointmentDate;
    public final TextView txtAppointmentTime;
    public final TextView txtDoctorExperience;
    public final TextView txtDoctorExpertise;
    public final TextView txtDoctorName;
    /**
     * Filled from ID txt_doctor_name2, a separate view from txtDoctorName. Both are required, so a
     * layout that drops either one makes bind throw.
     */
    public final TextView txtDoctorName2;
    public final TextView txtDoctorStatusText;
    public final TextView txtFeesConsultation;
    public final TextView txtFeesDiscount;
    public final TextView txtFinalPay;
    public final TextView txtPayTitle;
    public final TextView txtPromoPercentage;
    /**
     * Filled from ID txt_subscription_list_empty. Like every field, it is required even though it
     * may be hidden at run time; bind only checks that it exists, not whether it is visible.
     */
    public final TextView txtSubscriptionListEmpty;
    public final TextView txtSubscriptionListTitle;
    /**
     * The two zong fields come from IDs zong_discount_title and zong_discount_txt, the last two
     * lookups, with TextView parameters textView22 and textView23.
     */
    public final TextView zongDiscountTitle;
    public final TextView zongDiscountTxt;

    /**
     * Private, so bind is the only caller and every argument arrives non-null. Parameters are
     * positional, and many share a type (23 TextViews, 5 AppCompatImageViews, 4
     * MaterialCardViews). Reordering them here or at the call in bind still compiles but silently
     * wires a view to the wrong field.
     */
    private ConsultationCheckoutBinding(ConstraintLayout constraintLayout, AppCompatImageView appCompatImageView, AppCompatImageView appCompatImageView2, Button button, MaterialCardView materialCardView, MaterialCardView materialCardView2, MaterialCardView materialCardView3, ConstraintLayout constraintLayout2, ConstraintLayout constraintLayout3, ConstraintLayout constraintLayout4, TextView textView, TextView textView2, TextView textView3, TextView textView4, GifImageView gifImageView, ConstraintLayout constraintLayout5, ImageView imageView, ImageView imageView2, AppCompatImageView appCompatImageView3, AppCompatImageView appCompatImageView4, AppCompatImageView appCompatImageView5, LinearLayout linearLayout, RecyclerView recyclerView, MaterialCardView materialCardView4, TextView textView5, TextView textView6, TextView textView7, TextView textView8, TextView textView9, TextView textView10, TextView textView11, TextView textView12, TextView textView13, TextView textView14, TextView textView15, TextView textView16, TextView textView17, TextView textView18, TextView textView19, TextView textView20, TextView textView21, TextView textView22, TextView textView23) {
        this.rootView = constraintLayout;
        // The numbers in field and parameter names are independent. Field appCompatImageView3
        // receives parameter appCompatImageView, while the parameter named appCompatImageView3
        // goes to imgDoctorImg below.
        this.appCompatImageView3 = appCompatImageView;
        // backClick takes the second AppCompatImageView parameter. Parameters appCompatImageView
        // through appCompatImageView5 do not line up with field names, so each assignment must be
        // checked against the argument order in bind.
        this.backClick = appCompatImageView2;
        this.btnChangeAppointmentTime = button;
        // The three card assignments follow the lookup order in bind: materialCardView from
        // card_apply_promo, materialCardView2 from card_doctor_status, materialCardView3 from
        // card_proceed_to_pay.
        this.cardApplyPromo = materialCardView;
        this.cardDoctorStatus = materialCardView2;
        this.cardProceedToPay = materialCardView3;
        // ConstraintLayout parameters constraintLayout2 to constraintLayout5 are the four
        // looked-up layouts, and parameter constraintLayout is the root. In bind the same four are
        // named one number lower.
        this.constaintApplyPromo = constraintLayout2;
        this.constraintBookAppointment = constraintLayout3;
        this.constraintLayout8 = constraintLayout4;
        // textView is the first of 23 TextView parameters. Swapping any two here compiles without
        // complaint and shows text in the wrong place.
        this.feeTitle2 = textView;
        this.feeTitle5 = textView2;
        this.feeTitle6 = textView3;
        this.feeTitle7 = textView4;
        // The only GifImageView parameter, so a mix-up here would fail to compile rather than bind
        // silently.
        this.gifProceedToPay = gifImageView;
        // head receives constraintLayout5, which bind passes from its local constraintLayout4
        // found under ID head.
        this.head = constraintLayout5;
        // imageView and imageView2 are matched by order to IDs imageView11 and imageView8, not by
        // their numbers.
        this.imageView11 = imageView;
        this.imageView8 = imageView2;
        this.imgDoctorImg = appCompatImageView3;
        this.imgDoctorStatusColor = appCompatImageView4;
        this.imgPromoClose = appCompatImageView5;
        // The LinearLayout and RecyclerView parameters are each the only one of their type, so the
        // compiler catches misordering here.
        this.linearApplyPromo = linearLayout;
        this.listSubscriptions = recyclerView;
        // Field materialCardView5 takes the fourth card parameter, materialCardView4, which is the
        // view bind found under the ID materialCardView5.
        this.materialCardView5 = materialCardView4;
        this.textView25 = textView5;
        this.textView28 = textView6;
        // From txtAdjustedFromWallet to zongDiscountTxt, TextView parameter k goes to the field
        // looked up k-th among the TextView IDs. For example, textView17 is the seventeenth
        // TextView lookup, txt_final_pay, and lands in txtFinalPay.
        this.txtAdjustedFromWallet = textView7;
        this.txtAppointmentDate = textView8;
        this.txtAppointmentTime = textView9;
        this.txtDoctorExperience = textView10;
        this.txtDoctorExpertise = textView11;
        this.txtDoctorName = textView12;
        // txtDoctorName2 takes textView13, directly after txtDoctorName's textView12, matching the
        // adjacent lookups of txt_doctor_name and txt_doctor_name2.
        this.txtDoctorName2 = textView13;
        this.txtDoctorStatusText = textView14;
        this.txtFeesConsultation = textView15;
        this.txtFeesDiscount = textView16;
        this.txtFinalPay = textView17;
        this.txtPayTitle = textView18;
        this.txtPromoPercentage = textView19;
        this.txtSubscriptionListEmpty = textView20;
        this.txtSubscriptionListTitle = textView21;
        this.zongDiscountTitle = textView22;
        // The last assignment pairs the 43rd parameter, textView23, with the last lookup,
        // zong_discount_txt.
        this.zongDiscountTxt = textView23;
    }

    /**
     * Inflates with no parent, so the root's layout_* attributes have no container to be resolved
     * against. Use the three-argument form when the eventual parent is known.
     */
    public static ConsultationCheckoutBinding inflate(LayoutInflater inflater) {
        // Passing null as parent also forces attachToParent to false. The true case would
        // dereference parent and throw.
        return inflate(inflater, null, false);
    }

    /**
     * The layout is always inflated with attachToParent false and added by hand afterwards. That
     * way the returned root is the layout's own ConstraintLayout rather than parent, which is what
     * bind casts. Passing parent still lets the inflater build the root's LayoutParams from its
     * XML attributes.
     */
    public static ConsultationCheckoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The third argument is the literal false, whatever the caller asked, so inflate returns
        // the layout's own root. Attaching here would instead return parent, and bind would look
        // up children of the wrong view.
        View root = inflater.inflate(R.layout.activity_consultation_checkout, parent, false);
        // parent must be non-null when attachToParent is true, or this throws
        // NullPointerException. The view is added before bind runs, so a missing-view failure in
        // bind leaves the root already attached to parent.
        if(attachToParent) parent.addView(root);
        // root is the freshly inflated layout root, so bind searches only this layout's views and
        // not siblings already in parent.
        return bind(root);
    }

    /**
     * Looks up each required view by ID under view and returns a binding only if every lookup
     * succeeds. i is set to each ID just before its lookup, so when one returns null the exception
     * below names exactly that ID. When several views are missing, only the first in this order is
     * reported. A view found under an ID but of a different class fails its cast with
     * ClassCastException rather than the missing-view message.
     */
    public static ConsultationCheckoutBinding bind(View view) {
        // i starts at the first ID rather than zero. If that very first lookup returns null, the
        // exception still names a real resource.
        int i = R.id.appCompatImageView3;
        // findChildViewById searches the children of view, not view itself, so an ID on the root
        // cannot satisfy a lookup. Casting null to any type succeeds in Java, so a missing view
        // reaches the null check and not a ClassCastException.
        AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.appCompatImageView3);
        if (appCompatImageView != null) {
            i = R.id.backClick;
            // Each step repeats one pattern: record the ID in i, look it up, and nest the rest of
            // the lookups inside the non-null branch. Adding a required view means inserting one
            // such step and extending the constructor call in the same position.
            AppCompatImageView appCompatImageView2 = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.backClick);
            if (appCompatImageView2 != null) {
                i = R.id.btn_change_appointment_time;
                // The cast is to Button, so the layout may use Button or any subclass. A view of
                // another class under this ID throws ClassCastException before the null check
                // runs.
                Button button = (Button) ViewBindings.findChildViewById(view, R.id.btn_change_appointment_time);
                if (button != null) {
                    i = R.id.card_apply_promo;
                    MaterialCardView materialCardView = (MaterialCardView) ViewBindings.findChildViewById(view, R.id.card_apply_promo);
                    if (materialCardView != null) {
                        i = R.id.card_doctor_status;
                        MaterialCardView materialCardView2 = (MaterialCardView) ViewBindings.findChildViewById(view, R.id.card_doctor_status);
                        if (materialCardView2 != null) {
                            i = R.id.card_proceed_to_pay;
                            MaterialCardView materialCardView3 = (MaterialCardView) ViewBindings.findChildViewById(view, R.id.card_proceed_to_pay);
                            if (materialCardView3 != null) {
                                i = R.id.constaint_apply_promo;
                                // This local is named constraintLayout but is passed as the
                                // constructor's constraintLayout2. The name is offset by one from
                                // the constructor because the root takes the first
                                // ConstraintLayout slot.
                                ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.constaint_apply_promo);
                                if (constraintLayout != null) {
                                    i = R.id.constraint_book_appointment;
                                    ConstraintLayout constraintLayout2 = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.constraint_book_appointment);
                                    if (constraintLayout2 != null) {
                                        i = R.id.constraintLayout8;
                                        ConstraintLayout constraintLayout3 = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.constraintLayout8);
                                        if (constraintLayout3 != null) {
                                            i = R.id.fee_title2;
                                            // The four fee title lookups run in ID order
                                            // fee_title2, fee_title5, fee_title6, fee_title7. If
                                            // fee_title5 is missing, i holds fee_title5 and the
                                            // later two are never searched.
                                            TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.fee_title2);
                                            if (textView != null) {
                                                i = R.id.fee_title5;
                                                TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.fee_title5);
                                                if (textView2 != null) {
                                                    i = R.id.fee_title6;
                                                    TextView textView3 = (TextView) ViewBindings.findChildViewById(view, R.id.fee_title6);
                                                    if (textView3 != null) {
                                                        i = R.id.fee_title7;
                                                        TextView textView4 = (TextView) ViewBindings.findChildViewById(view, R.id.fee_title7);
                                                        if (textView4 != null) {
                                                            i = R.id.gif_proceed_to_pay;
                                                            // The cast needs the layout to declare GifImageView
                                                            // itself or a subclass. An ordinary ImageView under
                                                            // this ID fails here with ClassCastException, not
                                                            // with the missing-view message.
                                                            GifImageView gifImageView = (GifImageView) ViewBindings.findChildViewById(view, R.id.gif_proceed_to_pay);
                                                            if (gifImageView != null) {
                                                                i = R.id.head;
                                                                // Local constraintLayout4 holds the view with ID
                                                                // head and is passed in the constructor's
                                                                // constraintLayout5 slot.
                                                                ConstraintLayout constraintLayout4 = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.head);
                                                                if (constraintLayout4 != null) {
                                                                    i = R.id.imageView11;
                                                                    // ImageView is the least specific image type here,
                                                                    // so these two lookups accept ImageView,
                                                                    // AppCompatImageView or any other subclass.
                                                                    ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.imageView11);
                                                                    if (imageView != null) {
                                                                        i = R.id.imageView8;
                                                                        ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, R.id.imageView8);
                                                                        if (imageView2 != null) {
                                                                            i = R.id.img_doctor_img;
                                                                            // This local appCompatImageView3 is not the view
                                                                            // with ID appCompatImageView3; that one is the local
                                                                            // appCompatImageView found first. Here the ID is
                                                                            // img_doctor_img.
                                                                            AppCompatImageView appCompatImageView3 = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.img_doctor_img);
                                                                            if (appCompatImageView3 != null) {
                                                                                i = R.id.img_doctor_status_color;
                                                                                AppCompatImageView appCompatImageView4 = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.img_doctor_status_color);
                                                                                if (appCompatImageView4 != null) {
                                                                                    i = R.id.img_promo_close;
                                                                                    AppCompatImageView appCompatImageView5 = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.img_promo_close);
                                                                                    if (appCompatImageView5 != null) {
                                                                                        i = R.id.linear_apply_promo;
                                                                                        LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.linear_apply_promo);
                                                                                        if (linearLayout != null) {
                                                                                            i = R.id.list_subscriptions;
                                                                                            // Only presence and type are checked. The
                                                                                            // RecyclerView is bound however many items it will
                                                                                            // later show, including none.
                                                                                            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, R.id.list_subscriptions);
                                                                                            if (recyclerView != null) {
                                                                                                i = R.id.materialCardView5;
                                                                                                // Local materialCardView4 holds ID materialCardView5
                                                                                                // and feeds the field materialCardView5.
                                                                                                MaterialCardView materialCardView4 = (MaterialCardView) ViewBindings.findChildViewById(view, R.id.materialCardView5);
                                                                                                if (materialCardView4 != null) {
                                                                                                    i = R.id.textView25;
                                                                                                    // This local textView5 holds ID textView25, and
                                                                                                    // textView6 below holds textView28. The local
                                                                                                    // numbers count TextView lookups, not the IDs.
                                                                                                    TextView textView5 = (TextView) ViewBindings.findChildViewById(view, R.id.textView25);
                                                                                                    if (textView5 != null) {
                                                                                                        i = R.id.textView28;
                                                                                                        TextView textView6 = (TextView) ViewBindings.findChildViewById(view, R.id.textView28);
                                                                                                        if (textView6 != null) {
                                                                                                            i = R.id.txt_adjusted_from_wallet;
                                                                                                            TextView textView7 = (TextView) ViewBindings.findChildViewById(view, R.id.txt_adjusted_from_wallet);
                                                                                                            if (textView7 != null) {
                                                                                                                i = R.id.txt_appointment_date;
                                                                                                                TextView textView8 = (TextView) ViewBindings.findChildViewById(view, R.id.txt_appointment_date);
                                                                                                                if (textView8 != null) {
                                                                                                                    i = R.id.txt_appointment_time;
                                                                                                                    TextView textView9 = (TextView) ViewBindings.findChildViewById(view, R.id.txt_appointment_time);
                                                                                                                    if (textView9 != null) {
                                                                                                                        i = R.id.txt_doctor_experience;
                                                                                                                        TextView textView10 = (TextView) ViewBindings.findChildViewById(view, R.id.txt_doctor_experience);
                                                                                                                        if (textView10 != null) {
                                                                                                                            i = R.id.txt_doctor_expertise;
                                                                                                                            TextView textView11 = (TextView) ViewBindings.findChildViewById(view, R.id.txt_doctor_expertise);
                                                                                                                            if (textView11 != null) {
                                                                                                                                i = R.id.txt_doctor_name;
                                                                                                                                TextView textView12 = (TextView) ViewBindings.findChildViewById(view, R.id.txt_doctor_name);
                                                                                                                                if (textView12 != null) {
                                                                                                                                    i = R.id.txt_doctor_name2;
                                                                                                                                    TextView textView13 = (TextView) ViewBindings.findChildViewById(view, R.id.txt_doctor_name2);
                                                                                                                                    if (textView13 != null) {
                                                                                                                                        i = R.id.txt_doctor_status_text;
                                                                                                                                        TextView textView14 = (TextView) ViewBindings.findChildViewById(view, R.id.txt_doctor_status_text);
                                                                                                                                        if (textView14 != null) {
                                                                                                                                            i = R.id.txt_fees_consultation;
                                                                                                                                            TextView textView15 = (TextView) ViewBindings.findChildViewById(view, R.id.txt_fees_consultation);
                                                                                                                                            if (textView15 != null) {
                                                                                                                                                i = R.id.txt_fees_discount;
                                                                                                                                                TextView textView16 = (TextView) ViewBindings.findChildViewById(view, R.id.txt_fees_discount);
                                                                                                                                                if (textView16 != null) {
                                                                                                                                                    i = R.id.txt_final_pay;
                                                                                                                                                    // txt_final_pay is the 36th of 42 lookups. If it and
                                                                                                                                                    // zong_discount_txt are both absent, 35 lookups
                                                                                                                                                    // succeed, i ends at txt_final_pay, and the six
                                                                                                                                                    // later IDs are never searched, so zong_discount_txt
                                                                                                                                                    // goes unreported.
                                                                                                                                                    TextView textView17 = (TextView) ViewBindings.findChildViewById(view, R.id.txt_final_pay);
                                                                                                                                                    if (textView17 != null) {
                                                                                                                                                        i = R.id.txt_pay_title;
                                                                                                                                                        TextView textView18 = (TextView) ViewBindings.findChildViewById(view, R.id.txt_pay_title);
                                                                                                                                                        if (textView18 != null) {
                                                                                                                                                            i = R.id.txt_promo_percentage;
                                                                                                                                                            TextView textView19 = (TextView) ViewBindings.findChildViewById(view, R.id.txt_promo_percentage);
                                                                                                                                                            if (textView19 != null) {
                                                                                                                                                                i = R.id.txt_subscription_list_empty;
                                                                                                                                                                TextView textView20 = (TextView) ViewBindings.findChildViewById(view, R.id.txt_subscription_list_empty);
                                                                                                                                                                if (textView20 != null) {
                                                                                                                                                                    i = R.id.txt_subscription_list_title;
                                                                                                                                                                    TextView textView21 = (TextView) ViewBindings.findChildViewById(view, R.id.txt_subscription_list_title);
                                                                                                                                                                    if (textView21 != null) {
                                                                                                                                                                        i = R.id.zong_discount_title;
                                                                                                                                                                        TextView textView22 = (TextView) ViewBindings.findChildViewById(view, R.id.zong_discount_title);
                                                                                                                                                                        if (textView22 != null) {
                                                                                                                                                                            i = R.id.zong_discount_txt;
                                                                                                                                                                            // The 42nd and last lookup. Only if it is non-null
                                                                                                                                                                            // does control reach the constructor call; every
                                                                                                                                                                            // other outcome falls through to the throw below.
                                                                                                                                                                            TextView textView23 = (TextView) ViewBindings.findChildViewById(view, R.id.zong_discount_txt);
                                                                                                                                                                            if (textView23 != null) {
                                                                                                                                                                                // The root is cast only here, after all 42 lookups
                                                                                                                                                                                // have succeeded, so a root that is not a
                                                                                                                                                                                // ConstraintLayout fails as ClassCastException.
                                                                                                                                                                                // Local names are offset from the constructor's:
                                                                                                                                                                                // local constraintLayout (constaint_apply_promo) is
                                                                                                                                                                                // passed as constructor parameter constraintLayout2,
                                                                                                                                                                                // local constraintLayout4 (head) as
                                                                                                                                                                                // constraintLayout5, and the view itself fills the
                                                                                                                                                                                // constructor's constraintLayout.
                                                                                                                                                                                return new ConsultationCheckoutBinding((ConstraintLayout) view, appCompatImageView, appCompatImageView2, button, materialCardView, materialCardView2, materialCardView3, constraintLayout, constraintLayout2, constraintLayout3, textView, textView2, textView3, textView4, gifImageView, constraintLayout4, imageView, imageView2, appCompatImageView3, appCompatImageView4, appCompatImageView5, linearLayout, recyclerView, materialCardView4, textView5, textView6, textView7, textView8, textView9, textView10, textView11, textView12, textView13, textView14, textView15, textView16, textView17, textView18, textView19, textView20, textView21, textView22, textView23);
                                                                                                                                                                            }
                                                                                                                                                                        }
                                                                                                                                                                    }
                                                                                                                                                                }
                                                                                                                                                            }
                                                                                                                                                        }
                                                                                                                                                    }
                                                                                                                                                }
                                                                                                                                            }
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null, with i holding that lookup's ID.
        // getResourceName gives the package:type/entry form, so a layout without the back button
        // yields "Missing required view with ID: com.sehatkahani.app:id/backClick".
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * Returns the same view object that was passed to bind.
     */
    @Override
    public ConstraintLayout getRoot() {
        // Returns the value stored from the cast in bind, a ConstraintLayout, which narrows
        // ViewBinding's View return type so callers need no cast.
        return this.rootView;
    }
}
