/*
 * Maps the view_quick_order_activity layout onto twelve typed fields plus a private root. Creation
 * goes through inflate, which delegates to inflateWithParent with no parent, then to bind; bind
 * may also be called directly with an already inflated root. bind resolves the children in the
 * order listed and throws for the first absent id, so a binding is never returned with a null
 * field.
 */
package com.tallevan.sehatkahani.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sehatkahani.app.R;

public final class QuickOrderActivityBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final Button btnNavigateCheckout;

  public final Button btnUploadPrescription;

  public final ConstraintLayout constraintLayout2;

  public final ConstraintLayout head;

  public final ImageView imageView7;

  public final AppCompatImageView imageView8;

  public final AppCompatImageView imgBack;

  public final RecyclerView listPrescriptionPhotos;

  public final TextView textView2;

  public final TextView textView6;

  public final TextView textView8;

  public final TextView txtTitle;

  private QuickOrderActivityBinding(ConstraintLayout rootView, Button btnNavigateCheckout,
      Button btnUploadPrescription, ConstraintLayout constraintLayout2, ConstraintLayout head,
      ImageView imageView7, AppCompatImageView imageView8, AppCompatImageView imgBack,
      RecyclerView listPrescriptionPhotos, TextView textView2, TextView textView6, TextView textView8,
      TextView txtTitle) {
    this.rootView = rootView;
    this.btnNavigateCheckout = btnNavigateCheckout;
    this.btnUploadPrescription = btnUploadPrescription;
    this.constraintLayout2 = constraintLayout2;
    this.head = head;
    this.imageView7 = imageView7;
    this.imageView8 = imageView8;
    this.imgBack = imgBack;
    this.listPrescriptionPhotos = listPrescriptionPhotos;
    this.textView2 = textView2;
    this.textView6 = textView6;
    this.textView8 = textView8;
    this.txtTitle = txtTitle;
  }

  /**
   * Covariant override: ViewBinding declares View, while this returns the ConstraintLayout that
   * bind cast the root to.
   */
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static QuickOrderActivityBinding inflate(LayoutInflater inflater) {
    // With a null parent the inflater has nothing to build layout params from, so the root's
    // layout_ attributes are not turned into layout params.
    return inflateWithParent(inflater, null, false);
  }

  /**
   * Inflates a new instance of this class.
   *
   * @param inflater The inflater to use when inflating.
   * @param parent The view group to use when add inflated view.
   * @param attachToParent Whether to attach the inflated view to parent.
   */
  public static QuickOrderActivityBinding inflateWithParent(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is always false here so inflate returns the layout root itself; the manual
    // addView below gives the attachment, and requires parent to be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.view_quick_order_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static QuickOrderActivityBinding bind(View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      // The fixed order of these lookups decides which id is reported when several are absent:
      // btn_navigate_checkout is checked first and txt_title last.
      id = R.id.btn_navigate_checkout;
      Button btnNavigateCheckout = ViewBindings.findChildViewById(rootView, id);
      if (btnNavigateCheckout == null) {
        break missingId;
      }

      id = R.id.btn_upload_prescription;
      Button btnUploadPrescription = ViewBindings.findChildViewById(rootView, id);
      if (btnUploadPrescription == null) {
        break missingId;
      }

      id = R.id.constraintLayout2;
      ConstraintLayout constraintLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout2 == null) {
        break missingId;
      }

      id = R.id.head;
      ConstraintLayout head = ViewBindings.findChildViewById(rootView, id);
      if (head == null) {
        break missingId;
      }

      id = R.id.imageView7;
      // imageView7 is taken as a plain ImageView while imageView8 and imgBack are
      // AppCompatImageView; the declared type is what the lookup result is cast to on assignment.
      ImageView imageView7 = ViewBindings.findChildViewById(rootView, id);
      if (imageView7 == null) {
        break missingId;
      }

      id = R.id.imageView8;
      AppCompatImageView imageView8 = ViewBindings.findChildViewById(rootView, id);
      if (imageView8 == null) {
        break missingId;
      }

      id = R.id.img_back;
      AppCompatImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.list_prescription_photos;
      // Only found here, not configured: no adapter or layout manager is set.
      RecyclerView listPrescriptionPhotos = ViewBindings.findChildViewById(rootView, id);
      if (listPrescriptionPhotos == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.textView6;
      TextView textView6 = ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      id = R.id.textView8;
      TextView textView8 = ViewBindings.findChildViewById(rootView, id);
      if (textView8 == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order; since many share a type, swapping two
      // would still compile but bind the wrong view to a field, so keep this list aligned with the
      // constructor.
      return new QuickOrderActivityBinding((ConstraintLayout) rootView, btnNavigateCheckout,
          btnUploadPrescription, constraintLayout2, head, imageView7, imageView8, imgBack,
          listPrescriptionPhotos, textView2, textView6, textView8, txtTitle);
    }
    // For example, if every view up to textView6 is found but textView8 is not, id holds
    // R.id.textView8 and its resource name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
