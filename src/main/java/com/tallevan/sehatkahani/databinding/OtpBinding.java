/*
 * Holds typed references to the views of the activity_otp layout, so callers can reach them
 * without their own findViewById calls. Either inflate overload inflates that layout and passes
 * its root to bind. bind looks up each required child by id in a fixed order and stops at the
 * first one that is absent. It calls the private constructor only when every lookup succeeds, so
 * every public field of an instance is non-null. A missing view therefore shows up at bind time as
 * a NullPointerException naming the resource, rather than as a later null dereference in calling
 * code.
 */
package com.tallevan.sehatkahani.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.sehatkahani.app.R;

import pl.droidsonroids.gif.GifImageView;

public final class OtpBinding implements ViewBinding {
  /**
   * Top of the inflated layout, returned by getRoot; bind casts the view it is given to
   * ConstraintLayout, so the layout's root must be of that type.
   */
  private final ConstraintLayout rootView;

  /**
   * First of the five EditText fields a1 through a5, each bound from the id of the same name and
   * looked up before any other view.
   */
  public final EditText a1;

  public final EditText a2;

  public final EditText a3;

  public final EditText a4;

  public final EditText a5;

  public final AppCompatImageView appCompatImageView2;

  public final AppCompatImageView appCompatImageView3;

  public final AppCompatImageView appCompatImageView4;

  public final ImageView backbutton2;

  public final MaterialCardView cardBtnCallNow;

  public final MaterialCardView cardBtnOtpEmail;

  public final MaterialCardView cardBtnResendPhone;

  public final ConstraintLayout constraintOtpBottom;

  /**
   * Typed as GifImageView from the pl.droidsonroids.gif package; if the view with id gif_otp_arrow
   * in the layout is of another class, the assignment in bind fails with a ClassCastException.
   */
  public final GifImageView gifOtpArrow;

  public final LinearLayout linearOtpEdits;

  public final ProgressBar otpProgress;

  public final TextView otpResendTimer;

  public final TextView textView27;

  public final TextView txtBtnCallNow;

  public final TextView txtBtnOtpEmail;

  public final TextView txtBtnResendPhone;

  public final TextView txtHavingTrouble;

  public final TextView txtOrLabel;

  public final TextView txtOtpTitle;

  /**
   * Only bind calls this private constructor, and only after checking every argument for null; the
   * constructor itself stores the references without any checks.
   */
  private OtpBinding(ConstraintLayout rootView, EditText a1, EditText a2, EditText a3,
      EditText a4, EditText a5, AppCompatImageView appCompatImageView2,
      AppCompatImageView appCompatImageView3, AppCompatImageView appCompatImageView4,
      ImageView backbutton2, MaterialCardView cardBtnCallNow, MaterialCardView cardBtnOtpEmail,
      MaterialCardView cardBtnResendPhone, ConstraintLayout constraintOtpBottom,
      GifImageView gifOtpArrow, LinearLayout linearOtpEdits, ProgressBar otpProgress,
      TextView otpResendTimer, TextView textView27, TextView txtBtnCallNow,
      TextView txtBtnOtpEmail, TextView txtBtnResendPhone, TextView txtHavingTrouble,
      TextView txtOrLabel, TextView txtOtpTitle) {
    this.rootView = rootView;
    this.a1 = a1;
    this.a2 = a2;
    this.a3 = a3;
    this.a4 = a4;
    this.a5 = a5;
    this.appCompatImageView2 = appCompatImageView2;
    this.appCompatImageView3 = appCompatImageView3;
    this.appCompatImageView4 = appCompatImageView4;
    this.backbutton2 = backbutton2;
    this.cardBtnCallNow = cardBtnCallNow;
    this.cardBtnOtpEmail = cardBtnOtpEmail;
    this.cardBtnResendPhone = cardBtnResendPhone;
    this.constraintOtpBottom = constraintOtpBottom;
    this.gifOtpArrow = gifOtpArrow;
    this.linearOtpEdits = linearOtpEdits;
    this.otpProgress = otpProgress;
    this.otpResendTimer = otpResendTimer;
    this.textView27 = textView27;
    this.txtBtnCallNow = txtBtnCallNow;
    this.txtBtnOtpEmail = txtBtnOtpEmail;
    this.txtBtnResendPhone = txtBtnResendPhone;
    this.txtHavingTrouble = txtHavingTrouble;
    this.txtOrLabel = txtOrLabel;
    this.txtOtpTitle = txtOtpTitle;
  }

  /**
   * Narrows the ViewBinding return type to ConstraintLayout, so callers get the typed root without
   * casting.
   */
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Uses a null parent, so the inflater has no ViewGroup from which to build layout parameters for
   * the root view, and nothing is attached.
   */
  public static OtpBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static OtpBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when attachToParent is true, because inflate then
    // returns the layout's own root rather than parent; that root is the view bind needs, and any
    // attaching is done by the explicit addView below.
    View root = inflater.inflate(R.layout.activity_otp, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds an already inflated view tree; rootView must itself be a ConstraintLayout and must
   * contain every listed id among its descendants.
   */
  public static OtpBinding bind(View rootView) {
    // id is set before each lookup, so after any break it still holds the id whose view was not
    // found.
    int id;
    // Leaving this labeled block by break skips the constructor and falls through to the error
    // code after it; the only normal exit is the return at the block's end.
    missingId: {
      // Lookups run in the order written, so when several views are absent only the first one
      // reached is reported; for example, with a2 and a4 both absent the break at a2 happens first
      // and the message names a2.
      id = R.id.a1;
      EditText a1 = ViewBindings.findChildViewById(rootView, id);
      if (a1 == null) {
        break missingId;
      }

      id = R.id.a2;
      EditText a2 = ViewBindings.findChildViewById(rootView, id);
      if (a2 == null) {
        break missingId;
      }

      id = R.id.a3;
      EditText a3 = ViewBindings.findChildViewById(rootView, id);
      if (a3 == null) {
        break missingId;
      }

      id = R.id.a4;
      EditText a4 = ViewBindings.findChildViewById(rootView, id);
      if (a4 == null) {
        break missingId;
      }

      id = R.id.a5;
      EditText a5 = ViewBindings.findChildViewById(rootView, id);
      if (a5 == null) {
        break missingId;
      }

      id = R.id.appCompatImageView2;
      AppCompatImageView appCompatImageView2 = ViewBindings.findChildViewById(rootView, id);
      if (appCompatImageView2 == null) {
        break missingId;
      }

      id = R.id.appCompatImageView3;
      AppCompatImageView appCompatImageView3 = ViewBindings.findChildViewById(rootView, id);
      if (appCompatImageView3 == null) {
        break missingId;
      }

      id = R.id.appCompatImageView4;
      AppCompatImageView appCompatImageView4 = ViewBindings.findChildViewById(rootView, id);
      if (appCompatImageView4 == null) {
        break missingId;
      }

      id = R.id.backbutton2;
      ImageView backbutton2 = ViewBindings.findChildViewById(rootView, id);
      if (backbutton2 == null) {
        break missingId;
      }

      id = R.id.card_btn_call_now;
      MaterialCardView cardBtnCallNow = ViewBindings.findChildViewById(rootView, id);
      if (cardBtnCallNow == null) {
        break missingId;
      }

      id = R.id.card_btn_otp_email;
      MaterialCardView cardBtnOtpEmail = ViewBindings.findChildViewById(rootView, id);
      if (cardBtnOtpEmail == null) {
        break missingId;
      }

      id = R.id.card_btn_resend_phone;
      MaterialCardView cardBtnResendPhone = ViewBindings.findChildViewById(rootView, id);
      if (cardBtnResendPhone == null) {
        break missingId;
      }

      id = R.id.constraint_otp_bottom;
      ConstraintLayout constraintOtpBottom = ViewBindings.findChildViewById(rootView, id);
      if (constraintOtpBottom == null) {
        break missingId;
      }

      id = R.id.gif_otp_arrow;
      GifImageView gifOtpArrow = ViewBindings.findChildViewById(rootView, id);
      if (gifOtpArrow == null) {
        break missingId;
      }

      id = R.id.linear_otp_edits;
      LinearLayout linearOtpEdits = ViewBindings.findChildViewById(rootView, id);
      if (linearOtpEdits == null) {
        break missingId;
      }

      id = R.id.otp_progress;
      ProgressBar otpProgress = ViewBindings.findChildViewById(rootView, id);
      if (otpProgress == null) {
        break missingId;
      }

      id = R.id.otp_resend_timer;
      TextView otpResendTimer = ViewBindings.findChildViewById(rootView, id);
      if (otpResendTimer == null) {
        break missingId;
      }

      id = R.id.textView27;
      TextView textView27 = ViewBindings.findChildViewById(rootView, id);
      if (textView27 == null) {
        break missingId;
      }

      id = R.id.txt_btn_call_now;
      TextView txtBtnCallNow = ViewBindings.findChildViewById(rootView, id);
      if (txtBtnCallNow == null) {
        break missingId;
      }

      id = R.id.txt_btn_otp_email;
      TextView txtBtnOtpEmail = ViewBindings.findChildViewById(rootView, id);
      if (txtBtnOtpEmail == null) {
        break missingId;
      }

      id = R.id.txt_btn_resend_phone;
      TextView txtBtnResendPhone = ViewBindings.findChildViewById(rootView, id);
      if (txtBtnResendPhone == null) {
        break missingId;
      }

      id = R.id.txt_having_trouble;
      TextView txtHavingTrouble = ViewBindings.findChildViewById(rootView, id);
      if (txtHavingTrouble == null) {
        break missingId;
      }

      id = R.id.txt_or_label;
      TextView txtOrLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtOrLabel == null) {
        break missingId;
      }

      id = R.id.txt_otp_title;
      TextView txtOtpTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtOtpTitle == null) {
        break missingId;
      }

      // The cast to ConstraintLayout runs only after all 24 lookups succeed; a root of another
      // type throws ClassCastException here instead of the missing-view error.
      return new OtpBinding((ConstraintLayout) rootView, a1, a2, a3, a4, a5, appCompatImageView2,
          appCompatImageView3, appCompatImageView4, backbutton2, cardBtnCallNow, cardBtnOtpEmail,
          cardBtnResendPhone, constraintOtpBottom, gifOtpArrow, linearOtpEdits, otpProgress,
          otpResendTimer, textView27, txtBtnCallNow, txtBtnOtpEmail, txtBtnResendPhone,
          txtHavingTrouble, txtOrLabel, txtOtpTitle);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package:type/entry name, so an absent a3 yields a message ending in id/a3.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here makes the failure occur during binding with the id named, rather than at some
    // later use of a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
