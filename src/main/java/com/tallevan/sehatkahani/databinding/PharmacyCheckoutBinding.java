/*
 * Binds the pharmacy checkout layout to typed, final fields covering its header, selected-address
 * card, add-address button, medicine and file lists, delivery radio group, order summary and
 * place-order card. Callers inflate the layout through either inflate overload, or wrap an
 * existing tree with bind, and then reach views through the fields and the ConstraintLayout
 * returned by getRoot. bind resolves 34 ids one after another and throws a NullPointerException
 * naming the first one that is absent, so a partly filled binding never exists. Nothing here sets
 * listeners, adapters or text; each view is returned exactly as the layout inflates it.
 */
package com.tallevan.sehatkahani.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tallevan.sehatkahani.components.PharmacyOrderSummary;
import com.google.android.material.card.MaterialCardView;
import com.sehatkahani.app.R;

public final class PharmacyCheckoutBinding implements ViewBinding {
  /**
   * The root of the inflated screen; unlike the other fields, it is not found by id but cast from
   * the view handed to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnConsultToDoctor;

  @NonNull
  public final Button btnTryAgainRequest;

  @NonNull
  public final Button btnUploadPrescription;

  @NonNull
  public final MaterialCardView cardPlaceOrder;

  /**
   * Held as a LinearLayoutCompat; bind assigns its lookup to this type, so the layout must declare
   * that class under constrainst_brand_selection_footer.
   */
  @NonNull
  public final LinearLayoutCompat constrainstBrandSelectionFooter;

  /**
   * divider, imageView12 to imageView14, img_address_icon and constraint_address_details reuse ids
   * that the address item binding also looks up; each binding searches only below its own root, so
   * the shared names do not clash.
   */
  @NonNull
  public final ConstraintLayout constraintAddressDetails;

  @NonNull
  public final ConstraintLayout constraintBtnAddAddress;

  /**
   * Held as a MaterialCardView, not a ConstraintLayout; a view of another class under
   * constraint_selected_address makes bind throw ClassCastException.
   */
  @NonNull
  public final MaterialCardView constraintSelectedAddress;

  @NonNull
  public final View divider;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final ConstraintLayout head;

  @NonNull
  public final ImageView imageView12;

  @NonNull
  public final ImageView imageView13;

  @NonNull
  public final ImageView imageView14;

  @NonNull
  public final AppCompatImageView imgAddAddressIcon;

  @NonNull
  public final ImageView imgAddressIcon;

  @NonNull
  public final AppCompatImageView imgBack;

  @NonNull
  public final AppCompatImageButton imgSelectedAddressDelete;

  @NonNull
  public final LinearLayoutCompat linearNoPresciptionLayout;

  /**
   * Nothing in this class sets an adapter or layout manager, and a RecyclerView lays out no items
   * until both are supplied.
   */
  @NonNull
  public final RecyclerView listFiles;

  @NonNull
  public final RecyclerView listOrderedMedicines;

  /**
   * A project view type; the layout must contain an instance of it under pharmacy_order_summary,
   * or bind stops at that lookup.
   */
  @NonNull
  public final PharmacyOrderSummary pharmacyOrderSummary;

  @NonNull
  public final ProgressBar progressBarOrderPlacing;

  @NonNull
  public final RadioGroup radioGroupDeliveryMethod;

  /**
   * Both options are found directly by id, like every other view, and not through
   * radioGroupDeliveryMethod, so callers can read or set each one without walking the group.
   */
  @NonNull
  public final RadioButton radioHomeDelivery;

  @NonNull
  public final RadioButton radioStorePickup;

  @NonNull
  public final TextView txtAddAddressLabel;

  @NonNull
  public final TextView txtCardPlaceOrder;

  @NonNull
  public final TextView txtPaymentComplete;

  @NonNull
  public final TextView txtRequestFailed;

  @NonNull
  public final TextView txtSelectedAddressLocation;

  @NonNull
  public final TextView txtSelectedAddressPhone;

  @NonNull
  public final TextView txtSelectedAddressTitle;

  @NonNull
  public final TextView txtTitle;

  /**
   * Private and called only from bind after every lookup has succeeded, so each final field is
   * non-null from construction on: 35 views in all, the root plus 34 children.
   */
  private PharmacyCheckoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnConsultToDoctor, @NonNull Button btnTryAgainRequest,
      @NonNull Button btnUploadPrescription, @NonNull MaterialCardView cardPlaceOrder,
      @NonNull LinearLayoutCompat constrainstBrandSelectionFooter,
      @NonNull ConstraintLayout constraintAddressDetails,
      @NonNull ConstraintLayout constraintBtnAddAddress,
      @NonNull MaterialCardView constraintSelectedAddress, @NonNull View divider,
      @NonNull Guideline guideline2, @NonNull ConstraintLayout head, @NonNull ImageView imageView12,
      @NonNull ImageView imageView13, @NonNull ImageView imageView14,
      @NonNull AppCompatImageView imgAddAddressIcon, @NonNull ImageView imgAddressIcon,
      @NonNull AppCompatImageView imgBack,
      @NonNull AppCompatImageButton imgSelectedAddressDelete,
      @NonNull LinearLayoutCompat linearNoPresciptionLayout, @NonNull RecyclerView listFiles,
      @NonNull RecyclerView listOrderedMedicines, @NonNull PharmacyOrderSummary pharmacyOrderSummary,
      @NonNull ProgressBar progressBarOrderPlacing, @NonNull RadioGroup radioGroupDeliveryMethod,
      @NonNull RadioButton radioHomeDelivery, @NonNull RadioButton radioStorePickup,
      @NonNull TextView txtAddAddressLabel, @NonNull TextView txtCardPlaceOrder,
      @NonNull TextView txtPaymentComplete, @NonNull TextView txtRequestFailed,
      @NonNull TextView txtSelectedAddressLocation, @NonNull TextView txtSelectedAddressPhone,
      @NonNull TextView txtSelectedAddressTitle, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.btnConsultToDoctor = btnConsultToDoctor;
    this.btnTryAgainRequest = btnTryAgainRequest;
    this.btnUploadPrescription = btnUploadPrescription;
    this.cardPlaceOrder = cardPlaceOrder;
    this.constrainstBrandSelectionFooter = constrainstBrandSelectionFooter;
    this.constraintAddressDetails = constraintAddressDetails;
    this.constraintBtnAddAddress = constraintBtnAddAddress;
    this.constraintSelectedAddress = constraintSelectedAddress;
    this.divider = divider;
    this.guideline2 = guideline2;
    this.head = head;
    this.imageView12 = imageView12;
    this.imageView13 = imageView13;
    this.imageView14 = imageView14;
    this.imgAddAddressIcon = imgAddAddressIcon;
    this.imgAddressIcon = imgAddressIcon;
    this.imgBack = imgBack;
    this.imgSelectedAddressDelete = imgSelectedAddressDelete;
    this.linearNoPresciptionLayout = linearNoPresciptionLayout;
    this.listFiles = listFiles;
    this.listOrderedMedicines = listOrderedMedicines;
    this.pharmacyOrderSummary = pharmacyOrderSummary;
    this.progressBarOrderPlacing = progressBarOrderPlacing;
    this.radioGroupDeliveryMethod = radioGroupDeliveryMethod;
    this.radioHomeDelivery = radioHomeDelivery;
    this.radioStorePickup = radioStorePickup;
    this.txtAddAddressLabel = txtAddAddressLabel;
    this.txtCardPlaceOrder = txtCardPlaceOrder;
    this.txtPaymentComplete = txtPaymentComplete;
    this.txtRequestFailed = txtRequestFailed;
    this.txtSelectedAddressLocation = txtSelectedAddressLocation;
    this.txtSelectedAddressPhone = txtSelectedAddressPhone;
    this.txtSelectedAddressTitle = txtSelectedAddressTitle;
    this.txtTitle = txtTitle;
  }

  /**
   * Returns the ConstraintLayout given to the constructor, which is the view produced by inflate
   * or the one passed to bind.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent with attach set to false, so the root's own layout_ attributes get no
   * parent to resolve against, and the caller must attach getRoot itself.
   */
  @NonNull
  public static PharmacyCheckoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates activity_pharmacy_checkout without attaching it and adds the root afterwards only on
   * request. When attachToParent is true, parent must be non-null, because addView is called on it
   * with no check.
   */
  @NonNull
  public static PharmacyCheckoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_pharmacy_checkout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PharmacyCheckoutBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: every failed lookup breaks to the throw below while id still holds the id
    // just searched. The reported id is therefore the first absent one in this order; for example,
    // if both txt_request_failed and txt_title are missing, only txt_request_failed is named.
    missingId: {
      id = R.id.btn_consult_to_doctor;
      Button btnConsultToDoctor = ViewBindings.findChildViewById(rootView, id);
      if (btnConsultToDoctor == null) {
        break missingId;
      }

      id = R.id.btn_try_again_request;
      Button btnTryAgainRequest = ViewBindings.findChildViewById(rootView, id);
      if (btnTryAgainRequest == null) {
        break missingId;
      }

      id = R.id.btn_upload_prescription;
      Button btnUploadPrescription = ViewBindings.findChildViewById(rootView, id);
      if (btnUploadPrescription == null) {
        break missingId;
      }

      id = R.id.card_place_order;
      // The result type comes from this declaration, so a view under card_place_order that is not
      // a MaterialCardView throws ClassCastException here rather than the missing-id
      // NullPointerException.
      MaterialCardView cardPlaceOrder = ViewBindings.findChildViewById(rootView, id);
      if (cardPlaceOrder == null) {
        break missingId;
      }

      id = R.id.constrainst_brand_selection_footer;
      LinearLayoutCompat constrainstBrandSelectionFooter = ViewBindings.findChildViewById(rootView, id);
      if (constrainstBrandSelectionFooter == null) {
        break missingId;
      }

      id = R.id.constraint_address_details;
      ConstraintLayout constraintAddressDetails = ViewBindings.findChildViewById(rootView, id);
      if (constraintAddressDetails == null) {
        break missingId;
      }

      id = R.id.constraint_btn_add_address;
      ConstraintLayout constraintBtnAddAddress = ViewBindings.findChildViewById(rootView, id);
      if (constraintBtnAddAddress == null) {
        break missingId;
      }

      id = R.id.constraint_selected_address;
      MaterialCardView constraintSelectedAddress = ViewBindings.findChildViewById(rootView, id);
      if (constraintSelectedAddress == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.guideline2;
      Guideline guideline2 = ViewBindings.findChildViewById(rootView, id);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.head;
      ConstraintLayout head = ViewBindings.findChildViewById(rootView, id);
      if (head == null) {
        break missingId;
      }

      id = R.id.imageView12;
      ImageView imageView12 = ViewBindings.findChildViewById(rootView, id);
      if (imageView12 == null) {
        break missingId;
      }

      id = R.id.imageView13;
      ImageView imageView13 = ViewBindings.findChildViewById(rootView, id);
      if (imageView13 == null) {
        break missingId;
      }

      id = R.id.imageView14;
      ImageView imageView14 = ViewBindings.findChildViewById(rootView, id);
      if (imageView14 == null) {
        break missingId;
      }

      id = R.id.img_add_address_icon;
      // img_add_address_icon and img_back are typed AppCompatImageView, while img_address_icon is
      // a plain ImageView; each lookup must match the class declared for it.
      AppCompatImageView imgAddAddressIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgAddAddressIcon == null) {
        break missingId;
      }

      id = R.id.img_address_icon;
      ImageView imgAddressIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgAddressIcon == null) {
        break missingId;
      }

      id = R.id.img_back;
      AppCompatImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.img_selected_address_delete;
      AppCompatImageButton imgSelectedAddressDelete = ViewBindings.findChildViewById(rootView, id);
      if (imgSelectedAddressDelete == null) {
        break missingId;
      }

      id = R.id.linear_no_presciption_layout;
      LinearLayoutCompat linearNoPresciptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearNoPresciptionLayout == null) {
        break missingId;
      }

      id = R.id.list_files;
      RecyclerView listFiles = ViewBindings.findChildViewById(rootView, id);
      if (listFiles == null) {
        break missingId;
      }

      id = R.id.list_ordered_medicines;
      RecyclerView listOrderedMedicines = ViewBindings.findChildViewById(rootView, id);
      if (listOrderedMedicines == null) {
        break missingId;
      }

      id = R.id.pharmacy_order_summary;
      // Same type check for the project's PharmacyOrderSummary view; any other class under this id
      // fails at the assignment.
      PharmacyOrderSummary pharmacyOrderSummary = ViewBindings.findChildViewById(rootView, id);
      if (pharmacyOrderSummary == null) {
        break missingId;
      }

      id = R.id.progress_bar_order_placing;
      ProgressBar progressBarOrderPlacing = ViewBindings.findChildViewById(rootView, id);
      if (progressBarOrderPlacing == null) {
        break missingId;
      }

      id = R.id.radio_group_delivery_method;
      RadioGroup radioGroupDeliveryMethod = ViewBindings.findChildViewById(rootView, id);
      if (radioGroupDeliveryMethod == null) {
        break missingId;
      }

      id = R.id.radio_home_delivery;
      RadioButton radioHomeDelivery = ViewBindings.findChildViewById(rootView, id);
      if (radioHomeDelivery == null) {
        break missingId;
      }

      id = R.id.radio_store_pickup;
      RadioButton radioStorePickup = ViewBindings.findChildViewById(rootView, id);
      if (radioStorePickup == null) {
        break missingId;
      }

      id = R.id.txt_add_address_label;
      TextView txtAddAddressLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtAddAddressLabel == null) {
        break missingId;
      }

      id = R.id.txt_card_place_order;
      TextView txtCardPlaceOrder = ViewBindings.findChildViewById(rootView, id);
      if (txtCardPlaceOrder == null) {
        break missingId;
      }

      id = R.id.txt_payment_complete;
      TextView txtPaymentComplete = ViewBindings.findChildViewById(rootView, id);
      if (txtPaymentComplete == null) {
        break missingId;
      }

      id = R.id.txt_request_failed;
      TextView txtRequestFailed = ViewBindings.findChildViewById(rootView, id);
      if (txtRequestFailed == null) {
        break missingId;
      }

      id = R.id.txt_selected_address_location;
      TextView txtSelectedAddressLocation = ViewBindings.findChildViewById(rootView, id);
      if (txtSelectedAddressLocation == null) {
        break missingId;
      }

      id = R.id.txt_selected_address_phone;
      TextView txtSelectedAddressPhone = ViewBindings.findChildViewById(rootView, id);
      if (txtSelectedAddressPhone == null) {
        break missingId;
      }

      id = R.id.txt_selected_address_title;
      TextView txtSelectedAddressTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtSelectedAddressTitle == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Reached only after all 34 lookups succeed. The root cast is the last check, so a root that
      // is not a ConstraintLayout fails with ClassCastException only once every child id has been
      // found.
      return new PharmacyCheckoutBinding((ConstraintLayout) rootView, btnConsultToDoctor,
          btnTryAgainRequest, btnUploadPrescription, cardPlaceOrder, constrainstBrandSelectionFooter,
          constraintAddressDetails, constraintBtnAddAddress, constraintSelectedAddress, divider,
          guideline2, head, imageView12, imageView13, imageView14, imgAddAddressIcon,
          imgAddressIcon, imgBack, imgSelectedAddressDelete, linearNoPresciptionLayout, listFiles,
          listOrderedMedicines, pharmacyOrderSummary, progressBarOrderPlacing,
          radioGroupDeliveryMethod, radioHomeDelivery, radioStorePickup, txtAddAddressLabel,
          txtCardPlaceOrder, txtPaymentComplete, txtRequestFailed, txtSelectedAddressLocation,
          txtSelectedAddressPhone, txtSelectedAddressTitle, txtTitle);
    }
    // Runs only after a break. getResourceName maps the int id back to a package:type/entry name,
    // so a missing head gives a message ending in id/head, which points at the layout entry that
    // is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
