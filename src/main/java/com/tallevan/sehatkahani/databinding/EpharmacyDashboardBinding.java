/*
 * Gives typed access to the 28 views of the activity_epharmacy_dashboard layout; the layout's name
 * differs from the class name, so edits to IDs or to the root type belong in that layout file.
 * Creation runs through inflate, which builds the tree unattached, optionally adds it to a parent,
 * then calls bind. bind checks each ID in the same order as the fields and only then calls the
 * private constructor. An absent view stops the scan at that point and raises a
 * NullPointerException naming it, so no partly filled binding is returned.
 */
package com.tallevan.sehatkahani.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tallevan.sehatkahani.components.LockableNestedScrollView;
import com.google.android.material.card.MaterialCardView;
import com.sehatkahani.app.R;

import pl.droidsonroids.gif.GifImageView;

public final class EpharmacyDashboardBinding implements ViewBinding {
  /**
   * The top-level ConstraintLayout of the inflated tree; private, reachable through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView appCompatImageView4;

  @NonNull
  public final Button btnQuickOrder;

  @NonNull
  public final MaterialCardView cardBottomPharmacist;

  @NonNull
  public final CardView cardConsultationHistory;

  @NonNull
  public final CardView cardOrdersHistory;

  @NonNull
  public final CardView cardQuickOrder;

  /**
   * ComposeView hosts Jetpack Compose content inside this view hierarchy; the binding holds only
   * the host view, not any composable placed in it.
   */
  @NonNull
  public final ComposeView cardSlideShow;

  /**
   * The same cart and header IDs also appear in ActivityEpharmacyOrdersHistoryBinding; each
   * binding holds the views of its own layout, so the two sets are separate objects.
   */
  @NonNull
  public final TextView cartBadge;

  @NonNull
  public final ConstraintLayout constraintSearchMedicine;

  @NonNull
  public final EditText editTextSearchMedicines;

  /**
   * GifImageView comes from the pl.droidsonroids.gif library, which plays animated GIF drawables.
   */
  @NonNull
  public final GifImageView gifOtpArrow;

  /**
   * A Guideline only positions other ConstraintLayout children and draws nothing, yet bind still
   * requires it to exist.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ConstraintLayout head;

  @NonNull
  public final AppCompatImageView imageView4;

  @NonNull
  public final AppCompatImageView imgBack;

  @NonNull
  public final AppCompatImageView imgPhoneIcon;

  @NonNull
  public final RelativeLayout labCart;

  @NonNull
  public final LinearLayout linearLayout;

  /**
   * Only the RecyclerView itself is bound; no adapter or layout manager is set on it here.
   */
  @NonNull
  public final RecyclerView listMedicines;

  /**
   * Declared as the project's LockableNestedScrollView, so the view under this ID in the layout
   * must be that class or a subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final LockableNestedScrollView nestedScrollView;

  @NonNull
  public final ProgressBar progressBarMedicineSearch;

  @NonNull
  public final AppCompatImageView showCart;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView txtBtnCallNow;

  @NonNull
  public final TextView txtEmptyProducts;

  @NonNull
  public final TextView txtStorePicker;

  @NonNull
  public final TextView txtTitle;

  /**
   * Parameter order matches both the field list and the argument list at the end of bind. Many
   * arguments share a type, for example seven TextViews and five AppCompatImageViews, so a reorder
   * in one place would still compile and bind the wrong views.
   */
  private EpharmacyDashboardBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView appCompatImageView4, @NonNull Button btnQuickOrder,
      @NonNull MaterialCardView cardBottomPharmacist, @NonNull CardView cardConsultationHistory,
      @NonNull CardView cardOrdersHistory, @NonNull CardView cardQuickOrder,
      @NonNull ComposeView cardSlideShow, @NonNull TextView cartBadge,
      @NonNull ConstraintLayout constraintSearchMedicine, @NonNull EditText editTextSearchMedicines,
      @NonNull GifImageView gifOtpArrow, @NonNull Guideline guideline, @NonNull ConstraintLayout head,
      @NonNull AppCompatImageView imageView4, @NonNull AppCompatImageView imgBack,
      @NonNull AppCompatImageView imgPhoneIcon, @NonNull RelativeLayout labCart,
      @NonNull LinearLayout linearLayout, @NonNull RecyclerView listMedicines,
      @NonNull LockableNestedScrollView nestedScrollView,
      @NonNull ProgressBar progressBarMedicineSearch, @NonNull AppCompatImageView showCart,
      @NonNull TextView textView3, @NonNull TextView textView4, @NonNull TextView txtBtnCallNow,
      @NonNull TextView txtEmptyProducts, @NonNull TextView txtStorePicker,
      @NonNull TextView txtTitle) {
    // Plain assignments with no checks; all validation has already happened in bind.
    this.rootView = rootView;
    this.appCompatImageView4 = appCompatImageView4;
    this.btnQuickOrder = btnQuickOrder;
    this.cardBottomPharmacist = cardBottomPharmacist;
    this.cardConsultationHistory = cardConsultationHistory;
    this.cardOrdersHistory = cardOrdersHistory;
    this.cardQuickOrder = cardQuickOrder;
    this.cardSlideShow = cardSlideShow;
    this.cartBadge = cartBadge;
    this.constraintSearchMedicine = constraintSearchMedicine;
    this.editTextSearchMedicines = editTextSearchMedicines;
    this.gifOtpArrow = gifOtpArrow;
    this.guideline = guideline;
    this.head = head;
    this.imageView4 = imageView4;
    this.imgBack = imgBack;
    this.imgPhoneIcon = imgPhoneIcon;
    this.labCart = labCart;
    this.linearLayout = linearLayout;
    this.listMedicines = listMedicines;
    this.nestedScrollView = nestedScrollView;
    this.progressBarMedicineSearch = progressBarMedicineSearch;
    this.showCart = showCart;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.txtBtnCallNow = txtBtnCallNow;
    this.txtEmptyProducts = txtEmptyProducts;
    this.txtStorePicker = txtStorePicker;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EpharmacyDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout params from inflation and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EpharmacyDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching; a non-null parent is used only to create the root's
    // layout params.
    View root = inflater.inflate(R.layout.activity_epharmacy_dashboard, parent, false);
    // With attachToParent true, parent must not be null, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Can also be called directly on a view inflated elsewhere from this layout; the checks are the
   * same as after inflate.
   */
  @NonNull
  public static EpharmacyDashboardBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its resource name.
    int id;
    // Each lookup sets id before searching, so a break out of this labelled block leaves id naming
    // the view that was absent. ViewBindings.findChildViewById searches beneath the root, not the
    // root itself, and returns null when nothing matches.
    missingId: {
      // The result type is taken from the variable, so a view of a different class under this ID
      // throws ClassCastException at the assignment instead of returning null.
      id = R.id.appCompatImageView4;
      AppCompatImageView appCompatImageView4 = ViewBindings.findChildViewById(rootView, id);
      if (appCompatImageView4 == null) {
        break missingId;
      }

      id = R.id.btn_quick_order;
      Button btnQuickOrder = ViewBindings.findChildViewById(rootView, id);
      if (btnQuickOrder == null) {
        break missingId;
      }

      id = R.id.card_bottom_pharmacist;
      MaterialCardView cardBottomPharmacist = ViewBindings.findChildViewById(rootView, id);
      if (cardBottomPharmacist == null) {
        break missingId;
      }

      id = R.id.card_consultation_history;
      CardView cardConsultationHistory = ViewBindings.findChildViewById(rootView, id);
      if (cardConsultationHistory == null) {
        break missingId;
      }

      id = R.id.card_orders_history;
      CardView cardOrdersHistory = ViewBindings.findChildViewById(rootView, id);
      if (cardOrdersHistory == null) {
        break missingId;
      }

      id = R.id.card_quick_order;
      CardView cardQuickOrder = ViewBindings.findChildViewById(rootView, id);
      if (cardQuickOrder == null) {
        break missingId;
      }

      id = R.id.card_slide_show;
      ComposeView cardSlideShow = ViewBindings.findChildViewById(rootView, id);
      if (cardSlideShow == null) {
        break missingId;
      }

      id = R.id.cart_badge;
      TextView cartBadge = ViewBindings.findChildViewById(rootView, id);
      if (cartBadge == null) {
        break missingId;
      }

      id = R.id.constraint_search_medicine;
      ConstraintLayout constraintSearchMedicine = ViewBindings.findChildViewById(rootView, id);
      if (constraintSearchMedicine == null) {
        break missingId;
      }

      id = R.id.edit_text_search_medicines;
      EditText editTextSearchMedicines = ViewBindings.findChildViewById(rootView, id);
      if (editTextSearchMedicines == null) {
        break missingId;
      }

      id = R.id.gif_otp_arrow;
      GifImageView gifOtpArrow = ViewBindings.findChildViewById(rootView, id);
      if (gifOtpArrow == null) {
        break missingId;
      }

      // Lookup order decides which name is reported: with both guideline and head absent, the scan
      // stops at guideline and never reaches head.
      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.head;
      ConstraintLayout head = ViewBindings.findChildViewById(rootView, id);
      if (head == null) {
        break missingId;
      }

      id = R.id.imageView4;
      AppCompatImageView imageView4 = ViewBindings.findChildViewById(rootView, id);
      if (imageView4 == null) {
        break missingId;
      }

      id = R.id.img_back;
      AppCompatImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.img_phone_icon;
      AppCompatImageView imgPhoneIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgPhoneIcon == null) {
        break missingId;
      }

      id = R.id.lab_cart;
      RelativeLayout labCart = ViewBindings.findChildViewById(rootView, id);
      if (labCart == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.list_medicines;
      RecyclerView listMedicines = ViewBindings.findChildViewById(rootView, id);
      if (listMedicines == null) {
        break missingId;
      }

      id = R.id.nested_scroll_view;
      LockableNestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.progress_bar_medicine_search;
      ProgressBar progressBarMedicineSearch = ViewBindings.findChildViewById(rootView, id);
      if (progressBarMedicineSearch == null) {
        break missingId;
      }

      id = R.id.show_cart;
      AppCompatImageView showCart = ViewBindings.findChildViewById(rootView, id);
      if (showCart == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.txt_btn_call_now;
      TextView txtBtnCallNow = ViewBindings.findChildViewById(rootView, id);
      if (txtBtnCallNow == null) {
        break missingId;
      }

      id = R.id.txt_empty_products;
      TextView txtEmptyProducts = ViewBindings.findChildViewById(rootView, id);
      if (txtEmptyProducts == null) {
        break missingId;
      }

      id = R.id.txt_store_picker;
      TextView txtStorePicker = ViewBindings.findChildViewById(rootView, id);
      if (txtStorePicker == null) {
        break missingId;
      }

      // The last check; when this one fails, every earlier view was present.
      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Reached only after all 28 lookups succeed. The root cast requires the layout's top element
      // to be a ConstraintLayout.
      return new EpharmacyDashboardBinding((ConstraintLayout) rootView, appCompatImageView4,
          btnQuickOrder, cardBottomPharmacist, cardConsultationHistory, cardOrdersHistory,
          cardQuickOrder, cardSlideShow, cartBadge, constraintSearchMedicine, editTextSearchMedicines,
          gifOtpArrow, guideline, head, imageView4, imgBack, imgPhoneIcon, labCart, linearLayout,
          listMedicines, nestedScrollView, progressBarMedicineSearch, showCart, textView3, textView4,
          txtBtnCallNow, txtEmptyProducts, txtStorePicker, txtTitle);
    }
    // getResourceName gives the full name, of the form package:id/entry; for example, the message
    // ends in id/txt_title when only the last lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
