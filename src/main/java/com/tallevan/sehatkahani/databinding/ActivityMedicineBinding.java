/*
 * Holds direct references to the views of the activity_medicine layout, so callers can reach each
 * child without repeated id lookups. Instances come only from bind, which both inflate methods
 * call after inflating the layout. bind checks that every required child exists before it calls
 * the private constructor, so every public field is non-null once a binding exists. The root must
 * be a CoordinatorLayout, since bind casts it to one. A binding keeps no state beyond these final
 * references, and getRoot returns the inflated root view.
 */
package com.tallevan.sehatkahani.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tallevan.sehatkahani.components.Counter;
import com.tallevan.sehatkahani.components.ViewMoreTextView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.sehatkahani.app.R;

/**
 * Implementing ViewBinding lets code that handles any binding reach the root through getRoot
 * without knowing this class.
 */
public final class ActivityMedicineBinding implements ViewBinding {

  /**
   * Kept private and exposed through getRoot, whose return type is narrowed to CoordinatorLayout
   * so callers need no cast.
   */
  private final CoordinatorLayout rootView;

  public final AppBarLayout appBarLayout;

  public final AppCompatImageButton btnUpdateMedicineDetails;

  /**
   * Typed as ConstraintLayout because bind casts the view with id cardView2 to that type, so code
   * must not treat it as any other kind of view.
   */
  public final ConstraintLayout cardView2;

  public final TextView cartBadge;

  public final ConstraintLayout constraintMedicineBasic;

  public final ConstraintLayout constraintMedicineDetails;

  /**
   * Declared as a plain View because bind applies no cast to divider5, so any view type with that
   * id is accepted.
   */
  public final View divider5;

  public final ConstraintLayout head;

  public final AppCompatImageView imgBack;

  public final ImageView imgMedicineCover;

  public final AppCompatImageView imgMedicineThumbnail;

  public final AppCompatImageView imgVibrantColor;

  public final RelativeLayout labCart;

  public final RecyclerView listMedicineSuggestions;

  public final ProgressBar progressBarSuggestions;

  /**
   * Holds the app's own Counter component; bind's cast requires the quantity_counter view to be a
   * Counter or a subclass of it.
   */
  public final Counter quantityCounter;

  public final AppCompatImageView showCart;

  public final Spinner spinnerMedicineStripPack;

  public final TabLayout tabLayout2;

  public final Toolbar toolbar;

  public final TextView txtCompanyName;

  public final TextView txtMaxOrder;

  /**
   * Holds the app's ViewMoreTextView component rather than a plain TextView, so its own methods
   * are reachable without a cast.
   */
  public final ViewMoreTextView txtMedicineInformation;

  public final TextView txtMedicineName;

  public final TextView txtMinOrder;

  public final TextView txtOriginalPrice;

  public final TextView txtOutOfStockLabel;

  public final TextView txtPrice;

  public final TextView txtStripsInPackets;

  public final TextView txtSuggestionsLabel;

  public final TextView txtTabletsInStrip;

  public final TextView txtTitle;

  /**
   * Private, so only bind can build an instance, and only after it has found every child. The
   * arguments follow the same order as the fields and as the lookups in bind.
   */
  private ActivityMedicineBinding(CoordinatorLayout rootView,
      AppBarLayout appBarLayout, AppCompatImageButton btnUpdateMedicineDetails,
      ConstraintLayout cardView2, TextView cartBadge,
      ConstraintLayout constraintMedicineBasic,
      ConstraintLayout constraintMedicineDetails, View divider5,
      ConstraintLayout head, AppCompatImageView imgBack,
      ImageView imgMedicineCover, AppCompatImageView imgMedicineThumbnail,
      AppCompatImageView imgVibrantColor, RelativeLayout labCart,
      RecyclerView listMedicineSuggestions, ProgressBar progressBarSuggestions,
      Counter quantityCounter, AppCompatImageView showCart,
      Spinner spinnerMedicineStripPack, TabLayout tabLayout2,
      Toolbar toolbar, TextView txtCompanyName, TextView txtMaxOrder,
      ViewMoreTextView txtMedicineInformation, TextView txtMedicineName,
      TextView txtMinOrder, TextView txtOriginalPrice,
      TextView txtOutOfStockLabel, TextView txtPrice,
      TextView txtStripsInPackets, TextView txtSuggestionsLabel,
      TextView txtTabletsInStrip, TextView txtTitle) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.btnUpdateMedicineDetails = btnUpdateMedicineDetails;
    this.cardView2 = cardView2;
    this.cartBadge = cartBadge;
    this.constraintMedicineBasic = constraintMedicineBasic;
    this.constraintMedicineDetails = constraintMedicineDetails;
    this.divider5 = divider5;
    this.head = head;
    this.imgBack = imgBack;
    this.imgMedicineCover = imgMedicineCover;
    this.imgMedicineThumbnail = imgMedicineThumbnail;
    this.imgVibrantColor = imgVibrantColor;
    this.labCart = labCart;
    this.listMedicineSuggestions = listMedicineSuggestions;
    this.progressBarSuggestions = progressBarSuggestions;
    this.quantityCounter = quantityCounter;
    this.showCart = showCart;
    this.spinnerMedicineStripPack = spinnerMedicineStripPack;
    this.tabLayout2 = tabLayout2;
    this.toolbar = toolbar;
    this.txtCompanyName = txtCompanyName;
    this.txtMaxOrder = txtMaxOrder;
    this.txtMedicineInformation = txtMedicineInformation;
    this.txtMedicineName = txtMedicineName;
    this.txtMinOrder = txtMinOrder;
    this.txtOriginalPrice = txtOriginalPrice;
    this.txtOutOfStockLabel = txtOutOfStockLabel;
    this.txtPrice = txtPrice;
    this.txtStripsInPackets = txtStripsInPackets;
    this.txtSuggestionsLabel = txtSuggestionsLabel;
    this.txtTabletsInStrip = txtTabletsInStrip;
    this.txtTitle = txtTitle;
  }

  @Override
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Same as calling inflate(inflater, null, false): with no parent, the root gets no layout params
   * from a parent and is not attached to anything.
   */
  public static ActivityMedicineBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false even when attachToParent is true. LayoutInflater.inflate
   * returns the parent rather than the new view when it attaches, and bind needs the layout's own
   * root. Passing parent still lets the inflater build layout params that suit it. Calling this
   * with attachToParent true and a null parent fails with a NullPointerException at addView.
   */
  public static ActivityMedicineBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_medicine, parent, false);
    if (attachToParent) {
      // The view is added before bind runs, so if bind then throws for a missing child, the
      // inflated view stays inside parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Call this on a view already inflated from activity_medicine. It resolves the thirty-two
   * required children by id in a fixed order and returns a binding only when all of them are
   * found. Otherwise it throws a NullPointerException that names the first child it could not
   * find.
   */
  public static ActivityMedicineBinding bind(View rootView) {
    // Each required child is looked up in turn; id holds the one that is missing on failure.
    int id;
    // Labeled block: every break jumps past the return to the throw below, so the only normal exit
    // is the return after all lookups succeed.
    missingId: {
      id = R.id.appbar_layout;
      // The lookup searches below rootView for this id. The cast throws ClassCastException if the
      // view found there is of another type, which is a different failure from the missing-view
      // error.
      AppBarLayout appBarLayout = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.btn_update_medicine_details;
      AppCompatImageButton btnUpdateMedicineDetails = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, id);
      if (btnUpdateMedicineDetails == null) {
        break missingId;
      }

      id = R.id.cardView2;
      ConstraintLayout cardView2 = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (cardView2 == null) {
        break missingId;
      }

      id = R.id.cart_badge;
      TextView cartBadge = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (cartBadge == null) {
        break missingId;
      }

      id = R.id.constraint_medicine_basic;
      ConstraintLayout constraintMedicineBasic = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (constraintMedicineBasic == null) {
        break missingId;
      }

      id = R.id.constraint_medicine_details;
      ConstraintLayout constraintMedicineDetails = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (constraintMedicineDetails == null) {
        break missingId;
      }

      id = R.id.divider5;
      // No cast is applied here, unlike every other lookup in this method.
      View divider5 = ViewBindings.findChildViewById(rootView, id);
      if (divider5 == null) {
        break missingId;
      }

      id = R.id.head;
      ConstraintLayout head = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (head == null) {
        break missingId;
      }

      id = R.id.img_back;
      AppCompatImageView imgBack = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.img_medicine_cover;
      ImageView imgMedicineCover = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgMedicineCover == null) {
        break missingId;
      }

      id = R.id.img_medicine_thumbnail;
      AppCompatImageView imgMedicineThumbnail = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgMedicineThumbnail == null) {
        break missingId;
      }

      id = R.id.img_vibrant_color;
      AppCompatImageView imgVibrantColor = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgVibrantColor == null) {
        break missingId;
      }

      id = R.id.lab_cart;
      RelativeLayout labCart = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (labCart == null) {
        break missingId;
      }

      id = R.id.list_medicine_suggestions;
      RecyclerView listMedicineSuggestions = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (listMedicineSuggestions == null) {
        break missingId;
      }

      id = R.id.progress_bar_suggestions;
      ProgressBar progressBarSuggestions = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBarSuggestions == null) {
        break missingId;
      }

      id = R.id.quantity_counter;
      // The cast ties this layout to the app's Counter class; if the layout puts a different view
      // type under quantity_counter, the cast fails here.
      Counter quantityCounter = (Counter) ViewBindings.findChildViewById(rootView, id);
      if (quantityCounter == null) {
        break missingId;
      }

      id = R.id.show_cart;
      AppCompatImageView showCart = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (showCart == null) {
        break missingId;
      }

      id = R.id.spinner_medicine_strip_pack;
      Spinner spinnerMedicineStripPack = (Spinner) ViewBindings.findChildViewById(rootView, id);
      if (spinnerMedicineStripPack == null) {
        break missingId;
      }

      id = R.id.tabLayout2;
      TabLayout tabLayout2 = (TabLayout) ViewBindings.findChildViewById(rootView, id);
      if (tabLayout2 == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.txt_company_name;
      TextView txtCompanyName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtCompanyName == null) {
        break missingId;
      }

      id = R.id.txt_max_order;
      TextView txtMaxOrder = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtMaxOrder == null) {
        break missingId;
      }

      id = R.id.txt_medicine_information;
      // As with Counter, the layout must use ViewMoreTextView or a subclass of it under
      // txt_medicine_information, or this cast throws.
      ViewMoreTextView txtMedicineInformation = (ViewMoreTextView) ViewBindings.findChildViewById(rootView, id);
      if (txtMedicineInformation == null) {
        break missingId;
      }

      id = R.id.txt_medicine_name;
      TextView txtMedicineName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtMedicineName == null) {
        break missingId;
      }

      id = R.id.txt_min_order;
      TextView txtMinOrder = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtMinOrder == null) {
        break missingId;
      }

      id = R.id.txt_original_price;
      TextView txtOriginalPrice = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtOriginalPrice == null) {
        break missingId;
      }

      id = R.id.txt_out_of_stock_label;
      TextView txtOutOfStockLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtOutOfStockLabel == null) {
        break missingId;
      }

      id = R.id.txt_price;
      TextView txtPrice = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtPrice == null) {
        break missingId;
      }

      id = R.id.txt_strips_in_packets;
      TextView txtStripsInPackets = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtStripsInPackets == null) {
        break missingId;
      }

      id = R.id.txt_suggestions_label;
      TextView txtSuggestionsLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtSuggestionsLabel == null) {
        break missingId;
      }

      id = R.id.txt_tablets_in_strip;
      TextView txtTabletsInStrip = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtTabletsInStrip == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The root is cast to CoordinatorLayout only here, after every child has been found. A root
      // of another type therefore throws ClassCastException, not the missing-view error.
      return new ActivityMedicineBinding((CoordinatorLayout) rootView, appBarLayout,
          btnUpdateMedicineDetails, cardView2, cartBadge, constraintMedicineBasic,
          constraintMedicineDetails, divider5, head, imgBack, imgMedicineCover,
          imgMedicineThumbnail, imgVibrantColor, labCart, listMedicineSuggestions,
          progressBarSuggestions, quantityCounter, showCart, spinnerMedicineStripPack, tabLayout2,
          toolbar, txtCompanyName, txtMaxOrder, txtMedicineInformation, txtMedicineName,
          txtMinOrder, txtOriginalPrice, txtOutOfStockLabel, txtPrice, txtStripsInPackets,
          txtSuggestionsLabel, txtTabletsInStrip, txtTitle);
    }
    // Reached only through a break. Example: if cart_badge and txt_title were both absent, the
    // break at cart_badge leaves id at R.id.cart_badge, and the txt_title lookup never runs. The
    // message then names cart_badge alone, so fixing one missing view can reveal the next.
    // getResourceName gives the full package:type/entry form of the name.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means a binding with a null field is never returned. Callers see a
    // NullPointerException whose message ends with the missing view's resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
