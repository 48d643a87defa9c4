/*
 * Holds typed references to the thirteen child views of the activity_brand_selection layout, whose
 * ConstraintLayout root contains a header with back and phone icons, a brand image, a list of
 * medicines, a footer card and several text labels. The views come into existence through inflate,
 * which delegates to bind, or through bind on a tree the caller inflated elsewhere. Binding stops
 * at the first absent id and throws, so either every field is set or no object is returned.
 */
package com.tallevan.sehatkahani.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.sehatkahani.app.R;

public final class BrandSelectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Several fields are named differently from their ids in bind: brandImage comes from
   * appCompatImageView2, headLayout from head, linearLayout from linearLayoutCompat and
   * medicinesList from list_general_medicines. Edits to the layout must keep the id, not the field
   * name.
   */
  @NonNull
  public final AppCompatImageView brandImage;

  /**
   * Two views serve the footer: brandSelectionCard comes from card_brand_selection_footer, and
   * brandSelectionFooter comes from constrainst_brand_selection_footer.
   */
  @NonNull
  public final MaterialCardView brandSelectionCard;

  @NonNull
  public final ConstraintLayout brandSelectionFooter;

  @NonNull
  public final ConstraintLayout headLayout;

  @NonNull
  public final AppCompatImageView backImage;

  @NonNull
  public final AppCompatImageView phoneIcon;

  @NonNull
  public final LinearLayoutCompat linearLayout;

  /**
   * This class attaches no adapter or layout manager to the RecyclerView; the caller has to set
   * them.
   */
  @NonNull
  public final RecyclerView medicinesList;

  @NonNull
  public final TextView callNowText;

  @NonNull
  public final TextView callHeadingText;

  @NonNull
  public final TextView callHeadingText2;

  @NonNull
  public final TextView storePickerText;

  @NonNull
  public final TextView titleText;

  /**
   * Private, so instances exist only through bind, which passes the views in the order of the
   * fields.
   */
  private BrandSelectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView brandImage, @NonNull MaterialCardView brandSelectionCard,
      @NonNull ConstraintLayout brandSelectionFooter, @NonNull ConstraintLayout headLayout,
      @NonNull AppCompatImageView backImage, @NonNull AppCompatImageView phoneIcon,
      @NonNull LinearLayoutCompat linearLayout, @NonNull RecyclerView medicinesList,
      @NonNull TextView callNowText, @NonNull TextView callHeadingText,
      @NonNull TextView callHeadingText2, @NonNull TextView storePickerText,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.brandImage = brandImage;
    this.brandSelectionCard = brandSelectionCard;
    this.brandSelectionFooter = brandSelectionFooter;
    this.headLayout = headLayout;
    this.backImage = backImage;
    this.phoneIcon = phoneIcon;
    this.linearLayout = linearLayout;
    this.medicinesList = medicinesList;
    this.callNowText = callNowText;
    this.callHeadingText = callHeadingText;
    this.callHeadingText2 = callHeadingText2;
    this.storePickerText = storePickerText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to inflate(inflater, null, false): the root is created detached.
   */
  @NonNull
  public static BrandSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation always passes false for attaching so that the returned view is the layout root.
   * attachToParent is honoured afterwards with an explicit addView, which needs a non-null parent.
   */
  @NonNull
  public static BrandSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_brand_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose subtree contains the thirteen ids and whose own type is
   * ConstraintLayout; the type is checked only by the cast at the end.
   */
  @NonNull
  public static BrandSelectionBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup breaks out here with id still holding the failing id, skipping the
    // return and reaching the throw.
    missingId: {
      id = R.id.appCompatImageView2;
      AppCompatImageView brandImage = ViewBindings.findChildViewById(rootView, id);
      if (brandImage == null) {
        break missingId;
      }

      id = R.id.card_brand_selection_footer;
      MaterialCardView brandSelectionCard = ViewBindings.findChildViewById(rootView, id);
      if (brandSelectionCard == null) {
        break missingId;
      }

      id = R.id.constrainst_brand_selection_footer;
      ConstraintLayout brandSelectionFooter = ViewBindings.findChildViewById(rootView, id);
      if (brandSelectionFooter == null) {
        break missingId;
      }

      id = R.id.head;
      ConstraintLayout headLayout = ViewBindings.findChildViewById(rootView, id);
      if (headLayout == null) {
        break missingId;
      }

      id = R.id.img_back;
      AppCompatImageView backImage = ViewBindings.findChildViewById(rootView, id);
      if (backImage == null) {
        break missingId;
      }

      id = R.id.img_phone_icon;
      AppCompatImageView phoneIcon = ViewBindings.findChildViewById(rootView, id);
      if (phoneIcon == null) {
        break missingId;
      }

      id = R.id.linearLayoutCompat;
      LinearLayoutCompat linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.list_general_medicines;
      RecyclerView medicinesList = ViewBindings.findChildViewById(rootView, id);
      if (medicinesList == null) {
        break missingId;
      }

      id = R.id.txt_btn_call_now;
      TextView callNowText = ViewBindings.findChildViewById(rootView, id);
      if (callNowText == null) {
        break missingId;
      }

      id = R.id.txt_call_heading;
      TextView callHeadingText = ViewBindings.findChildViewById(rootView, id);
      if (callHeadingText == null) {
        break missingId;
      }

      // callHeadingText2 is looked up after callHeadingText, so if both are missing the error
      // names txt_call_heading.
      id = R.id.txt_call_heading2;
      TextView callHeadingText2 = ViewBindings.findChildViewById(rootView, id);
      if (callHeadingText2 == null) {
        break missingId;
      }

      id = R.id.txt_store_picker;
      TextView storePickerText = ViewBindings.findChildViewById(rootView, id);
      if (storePickerText == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new BrandSelectionBinding((ConstraintLayout) rootView, brandImage, brandSelectionCard,
          brandSelectionFooter, headLayout, backImage, phoneIcon, linearLayout, medicinesList,
          callNowText, callHeadingText, callHeadingText2, storePickerText, titleText);
    }
    // getResourceName yields the package-qualified name, so a missing txt_title is reported with
    // its full id name rather than the bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
