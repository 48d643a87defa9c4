/*
 * Binds the view_starting_consultation_dialog layout, whose root is a LinearLayoutCompat, to
 * sixteen typed fields. inflate creates the tree and passes it to bind. bind checks each child ID
 * in turn, then casts the root and builds the instance through the private constructor. Two fields
 * use the app's own TextView component and one uses GifImageView from the pl.droidsonroids.gif
 * library. The views with those IDs must be of those classes, or the assignments in bind fail with
 * ClassCastException. The fields are final, so a binding serves exactly one inflated tree.
 */
package com.tallevan.sehatkahani.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sehatkahani.app.R;

import pl.droidsonroids.gif.GifImageView;

public final class StartingConsultationDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final Button btnCloseConsultationDialog;

  @NonNull
  public final Button btnConsultationDialog;

  @NonNull
  public final Button btnFirstFreeConsult;

  @NonNull
  public final ImageView closeDialog;

  @NonNull
  public final ConstraintLayout constraintConsultationDialogExtras;

  @NonNull
  public final ConstraintLayout constraintConsultationDialogLoading;

  @NonNull
  public final ConstraintLayout constraintFirstFreeLayout;

  @NonNull
  public final AppCompatImageView consultationDoctorImg;

  @NonNull
  public final TextView consultationDoctorName;

  /**
   * This field is typed as ImageView while gifImageView below is a GifImageView, so only ImageView
   * methods are reachable through it.
   */
  @NonNull
  public final ImageView consultationPreparingAnimation;

  @NonNull
  public final TextView contentText2;

  @NonNull
  public final GifImageView gifImageView;

  @NonNull
  public final LinearLayoutCompat linearDoctorPhoto;

  @NonNull
  public final TextView textView33;

  /**
   * The type is fully qualified because android.widget.TextView already holds the simple name.
   * This field and the next use the app component type, not the platform one.
   */
  @NonNull
  public final com.tallevan.sehatkahani.components.TextView txtConsultationDialogMessage;

  @NonNull
  public final com.tallevan.sehatkahani.components.TextView txtConsultationDialogTitle;

  /**
   * The constructor is private; bind is its only caller and passes views it has already checked
   * for null.
   */
  private StartingConsultationDialogBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull Button btnCloseConsultationDialog, @NonNull Button btnConsultationDialog,
      @NonNull Button btnFirstFreeConsult, @NonNull ImageView closeDialog,
      @NonNull ConstraintLayout constraintConsultationDialogExtras,
      @NonNull ConstraintLayout constraintConsultationDialogLoading,
      @NonNull ConstraintLayout constraintFirstFreeLayout,
      @NonNull AppCompatImageView consultationDoctorImg, @NonNull TextView consultationDoctorName,
      @NonNull ImageView consultationPreparingAnimation, @NonNull TextView contentText2,
      @NonNull GifImageView gifImageView, @NonNull LinearLayoutCompat linearDoctorPhoto,
      @NonNull TextView textView33,
      @NonNull com.tallevan.sehatkahani.components.TextView txtConsultationDialogMessage,
      @NonNull com.tallevan.sehatkahani.components.TextView txtConsultationDialogTitle) {
    this.rootView = rootView;
    this.btnCloseConsultationDialog = btnCloseConsultationDialog;
    this.btnConsultationDialog = btnConsultationDialog;
    this.btnFirstFreeConsult = btnFirstFreeConsult;
    this.closeDialog = closeDialog;
    this.constraintConsultationDialogExtras = constraintConsultationDialogExtras;
    this.constraintConsultationDialogLoading = constraintConsultationDialogLoading;
    this.constraintFirstFreeLayout = constraintFirstFreeLayout;
    this.consultationDoctorImg = consultationDoctorImg;
    this.consultationDoctorName = consultationDoctorName;
    this.consultationPreparingAnimation = consultationPreparingAnimation;
    this.contentText2 = contentText2;
    this.gifImageView = gifImageView;
    this.linearDoctorPhoto = linearDoctorPhoto;
    this.textView33 = textView33;
    this.txtConsultationDialogMessage = txtConsultationDialogMessage;
    this.txtConsultationDialogTitle = txtConsultationDialogTitle;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    // Returns the LinearLayoutCompat root; all sixteen public fields are views found beneath it.
    return rootView;
  }

  @NonNull
  public static StartingConsultationDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is inflated without attaching, so the result is the layout root. When
    // attachToParent is true, parent must be non-null, because addView is then called on it.
    View root = inflater.inflate(R.layout.view_starting_consultation_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind is public too, so a tree inflated by other means from this layout can be bound
    // directly.
    return bind(root);
  }

  @NonNull
  public static StartingConsultationDialogBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first one missing ends in an exception naming its ID.
    int id;
    missingId: {
      // id is reset before each lookup, so after a break it names the child just found missing.
      // The lookups run in this fixed order and stop at the first gap.
      id = R.id.btn_close_consultation_dialog;
      Button btnCloseConsultationDialog = ViewBindings.findChildViewById(rootView, id);
      if (btnCloseConsultationDialog == null) {
        break missingId;
      }

      id = R.id.btn_consultation_dialog;
      Button btnConsultationDialog = ViewBindings.findChildViewById(rootView, id);
      if (btnConsultationDialog == null) {
        break missingId;
      }

      id = R.id.btn_first_free_consult;
      Button btnFirstFreeConsult = ViewBindings.findChildViewById(rootView, id);
      if (btnFirstFreeConsult == null) {
        break missingId;
      }

      id = R.id.close_dialog;
      ImageView closeDialog = ViewBindings.findChildViewById(rootView, id);
      if (closeDialog == null) {
        break missingId;
      }

      id = R.id.constraint_consultation_dialog_extras;
      ConstraintLayout constraintConsultationDialogExtras = ViewBindings.findChildViewById(rootView, id);
      if (constraintConsultationDialogExtras == null) {
        break missingId;
      }

      id = R.id.constraint_consultation_dialog_loading;
      ConstraintLayout constraintConsultationDialogLoading = ViewBindings.findChildViewById(rootView, id);
      if (constraintConsultationDialogLoading == null) {
        break missingId;
      }

      id = R.id.constraint_first_free_layout;
      ConstraintLayout constraintFirstFreeLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintFirstFreeLayout == null) {
        break missingId;
      }

      id = R.id.consultation_doctor_img;
      AppCompatImageView consultationDoctorImg = ViewBindings.findChildViewById(rootView, id);
      if (consultationDoctorImg == null) {
        break missingId;
      }

      id = R.id.consultation_doctor_name;
      TextView consultationDoctorName = ViewBindings.findChildViewById(rootView, id);
      if (consultationDoctorName == null) {
        break missingId;
      }

      id = R.id.consultation_preparing_animation;
      ImageView consultationPreparingAnimation = ViewBindings.findChildViewById(rootView, id);
      if (consultationPreparingAnimation == null) {
        break missingId;
      }

      id = R.id.contentText2;
      TextView contentText2 = ViewBindings.findChildViewById(rootView, id);
      if (contentText2 == null) {
        break missingId;
      }

      id = R.id.gifImageView;
      GifImageView gifImageView = ViewBindings.findChildViewById(rootView, id);
      if (gifImageView == null) {
        break missingId;
      }

      id = R.id.linear_doctor_photo;
      LinearLayoutCompat linearDoctorPhoto = ViewBindings.findChildViewById(rootView, id);
      if (linearDoctorPhoto == null) {
        break missingId;
      }

      id = R.id.textView33;
      TextView textView33 = ViewBindings.findChildViewById(rootView, id);
      if (textView33 == null) {
        break missingId;
      }

      id = R.id.txt_consultation_dialog_message;
      // The generic lookup returns whatever type the variable asks for. If the view with this ID
      // is a platform TextView rather than the app component, this assignment throws
      // ClassCastException instead of reaching the missing-ID path.
      com.tallevan.sehatkahani.components.TextView txtConsultationDialogMessage = ViewBindings.findChildViewById(rootView, id);
      if (txtConsultationDialogMessage == null) {
        break missingId;
      }

      id = R.id.txt_consultation_dialog_title;
      com.tallevan.sehatkahani.components.TextView txtConsultationDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtConsultationDialogTitle == null) {
        break missingId;
      }

      // Reached only once all sixteen children are present; the cast throws ClassCastException if
      // the root is not a LinearLayoutCompat.
      return new StartingConsultationDialogBinding((LinearLayoutCompat) rootView,
          btnCloseConsultationDialog, btnConsultationDialog, btnFirstFreeConsult, closeDialog,
          constraintConsultationDialogExtras, constraintConsultationDialogLoading,
          constraintFirstFreeLayout, consultationDoctorImg, consultationDoctorName,
          consultationPreparingAnimation, contentText2, gifImageView, linearDoctorPhoto, textView33,
          txtConsultationDialogMessage, txtConsultationDialogTitle);
    }
    // Only a break reaches here. For example, if close_dialog is absent, the first three buttons
    // were found, id equals R.id.close_dialog, and the message ends in id/close_dialog.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
