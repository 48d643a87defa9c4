/*
 * Binds the consultation request screen layout to typed fields. inflate builds
 * R.layout.fragment_consultation_request and forwards its root to bind, which resolves twelve
 * child views, three of them GifImageView, and passes them to the private constructor. Lookups run
 * in field order, and the first absent view aborts binding with an exception naming its resource
 * ID, so a returned object never holds a null field. Field names do not always match the layout
 * IDs; secondGif is found through gifImageView2.
 */
package com.tallevan.sehatkahani.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sehatkahani.app.R;

import pl.droidsonroids.gif.GifImageView;

public final class FragmentConsultationRequestBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final GifImageView consultationLoadingGif;

  public final GifImageView gifArrowDown;

  /**
   * Bound from R.id.gifImageView2 rather than an ID matching this field's name, so renaming that
   * layout ID means changing the lookup in bind.
   */
  public final GifImageView secondGif;

  public final AppCompatImageView imgDoctor;

  public final AppCompatImageView imgPhone;

  public final LinearLayoutCompat linearRingingText;

  /**
   * Typed as ConstraintLayout, so the phone_button element must be one. bind's generic lookup
   * takes its type from the assignment, and a different class surfaces as a ClassCastException
   * there.
   */
  public final ConstraintLayout phoneButton;

  public final TextView txtCancelText;

  public final TextView txtConsultationConnectionStatus;

  public final TextView txtDoctorName;

  public final TextView txtNoPendingConsultation;

  /**
   * Plain View type, so bind accepts any widget carrying the view_ripple ID.
   */
  public final View viewRipple;

  private FragmentConsultationRequestBinding(ConstraintLayout rootView,
      GifImageView consultationLoadingGif, GifImageView gifArrowDown, GifImageView secondGif,
      AppCompatImageView imgDoctor, AppCompatImageView imgPhone,
      LinearLayoutCompat linearRingingText, ConstraintLayout phoneButton, TextView txtCancelText,
      TextView txtConsultationConnectionStatus, TextView txtDoctorName,
      TextView txtNoPendingConsultation, View viewRipple) {
    this.rootView = rootView;
    this.consultationLoadingGif = consultationLoadingGif;
    this.gifArrowDown = gifArrowDown;
    this.secondGif = secondGif;
    this.imgDoctor = imgDoctor;
    this.imgPhone = imgPhone;
    this.linearRingingText = linearRingingText;
    this.phoneButton = phoneButton;
    this.txtCancelText = txtCancelText;
    this.txtConsultationConnectionStatus = txtConsultationConnectionStatus;
    this.txtDoctorName = txtDoctorName;
    this.txtNoPendingConsultation = txtNoPendingConsultation;
    this.viewRipple = viewRipple;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FragmentConsultationRequestBinding inflate(LayoutInflater inflater) {
    // Inflates with no parent and no attachment; the caller must place getRoot in a hierarchy.
    return inflate(inflater, null, false);
  }

  public static FragmentConsultationRequestBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns this layout's root rather than the parent.
    // Attaching is then done below only when requested.
    View root = inflater.inflate(R.layout.fragment_consultation_request, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentConsultationRequestBinding bind(View rootView) {
    int id;
    // The first null lookup jumps past the return to the error path, with id still set to the ID
    // that failed.
    missingId: {
      id = R.id.consultation_loading_gif;
      GifImageView consultationLoadingGif = ViewBindings.findChildViewById(rootView, id);
      if (consultationLoadingGif == null) {
        break missingId;
      }

      id = R.id.gif_arrow_down;
      GifImageView gifArrowDown = ViewBindings.findChildViewById(rootView, id);
      if (gifArrowDown == null) {
        break missingId;
      }

      id = R.id.gifImageView2;
      GifImageView secondGif = ViewBindings.findChildViewById(rootView, id);
      if (secondGif == null) {
        break missingId;
      }

      id = R.id.img_doctor;
      AppCompatImageView imgDoctor = ViewBindings.findChildViewById(rootView, id);
      if (imgDoctor == null) {
        break missingId;
      }

      id = R.id.img_phone;
      AppCompatImageView imgPhone = ViewBindings.findChildViewById(rootView, id);
      if (imgPhone == null) {
        break missingId;
      }

      id = R.id.linear_ringing_text;
      LinearLayoutCompat linearRingingText = ViewBindings.findChildViewById(rootView, id);
      if (linearRingingText == null) {
        break missingId;
      }

      id = R.id.phone_button;
      ConstraintLayout phoneButton = ViewBindings.findChildViewById(rootView, id);
      if (phoneButton == null) {
        break missingId;
      }

      id = R.id.txt_cancel_text;
      TextView txtCancelText = ViewBindings.findChildViewById(rootView, id);
      if (txtCancelText == null) {
        break missingId;
      }

      id = R.id.txt_consultation_connection_status;
      TextView txtConsultationConnectionStatus = ViewBindings.findChildViewById(rootView, id);
      if (txtConsultationConnectionStatus == null) {
        break missingId;
      }

      id = R.id.txt_doctor_name;
      TextView txtDoctorName = ViewBindings.findChildViewById(rootView, id);
      if (txtDoctorName == null) {
        break missingId;
      }

      id = R.id.txt_no_pending_consultation;
      TextView txtNoPendingConsultation = ViewBindings.findChildViewById(rootView, id);
      if (txtNoPendingConsultation == null) {
        break missingId;
      }

      id = R.id.view_ripple;
      View viewRipple = ViewBindings.findChildViewById(rootView, id);
      if (viewRipple == null) {
        break missingId;
      }

      // Casting the root requires bind's argument to be a ConstraintLayout; any other root type
      // throws ClassCastException after all twelve lookups have passed.
      return new FragmentConsultationRequestBinding((ConstraintLayout) rootView,
          consultationLoadingGif, gifArrowDown, secondGif, imgDoctor, imgPhone, linearRingingText,
          phoneButton, txtCancelText, txtConsultationConnectionStatus, txtDoctorName,
          txtNoPendingConsultation, viewRipple);
    }
    // Reports the missing view by resource name, e.g. an absent doctor name label gives a message
    // ending in id/txt_doctor_name. The exception type is NullPointerException even though nothing
    // was dereferenced.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
