/*
 * Gives typed access to the views of the vh_consultation layout, whose root is a CardView. inflate
 * creates the tree and passes its root to bind. bind looks up sixteen children by ID in a fixed
 * order, casts the root, and feeds them all to the private constructor. Each instance is bound to
 * one view tree through final fields, and callers read or change those views directly.
 */
package com.tallevan.sehatkahani.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.sehatkahani.app.R;

/**
 * No state lives here beyond the final view references, so each newly inflated tree needs its own
 * binding.
 */
public final class ConsultationBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button btnConsultCancelDetails;

  @NonNull
  public final ImageView calendarIcon;

  @NonNull
  public final ImageView iconDescription;

  @NonNull
  public final ImageView iconDuration;

  @NonNull
  public final ShapeableImageView imgAppointmentDoctor;

  @NonNull
  public final View lineGray;

  @NonNull
  public final LinearLayout linearAppointmentStatus;

  /**
   * This field is a LinearLayoutCompat while linearAppointmentStatus is a plain LinearLayout. Each
   * field type must match the class of the view found under that ID; otherwise the assignment in
   * bind throws ClassCastException rather than taking the missing-ID path.
   */
  @NonNull
  public final LinearLayoutCompat linearTimeLeftAppointment;

  @NonNull
  public final TextView txtAppointmentDate;

  @NonNull
  public final TextView txtAppointmentDiffTime;

  @NonNull
  public final TextView txtAppointmentDoctorName;

  @NonNull
  public final TextView txtAppointmentStartEnd;

  @NonNull
  public final TextView txtAppointmentStatus;

  @NonNull
  public final TextView txtBookedForAppointment;

  @NonNull
  public final TextView txtTimeLeftAppointment;

  @NonNull
  public final TextView txtTimeLeftConsultIn;

  /**
   * The constructor is private; its only caller is bind, after every view has been found.
   */
  private ConsultationBinding(@NonNull CardView rootView, @NonNull Button btnConsultCancelDetails,
      @NonNull ImageView calendarIcon, @NonNull ImageView iconDescription,
      @NonNull ImageView iconDuration, @NonNull ShapeableImageView imgAppointmentDoctor,
      @NonNull View lineGray, @NonNull LinearLayout linearAppointmentStatus,
      @NonNull LinearLayoutCompat linearTimeLeftAppointment, @NonNull TextView txtAppointmentDate,
      @NonNull TextView txtAppointmentDiffTime, @NonNull TextView txtAppointmentDoctorName,
      @NonNull TextView txtAppointmentStartEnd, @NonNull TextView txtAppointmentStatus,
      @NonNull TextView txtBookedForAppointment, @NonNull TextView txtTimeLeftAppointment,
      @NonNull TextView txtTimeLeftConsultIn) {
    this.rootView = rootView;
    this.btnConsultCancelDetails = btnConsultCancelDetails;
    this.calendarIcon = calendarIcon;
    this.iconDescription = iconDescription;
    this.iconDuration = iconDuration;
    this.imgAppointmentDoctor = imgAppointmentDoctor;
    this.lineGray = lineGray;
    this.linearAppointmentStatus = linearAppointmentStatus;
    this.linearTimeLeftAppointment = linearTimeLeftAppointment;
    this.txtAppointmentDate = txtAppointmentDate;
    this.txtAppointmentDiffTime = txtAppointmentDiffTime;
    this.txtAppointmentDoctorName = txtAppointmentDoctorName;
    this.txtAppointmentStartEnd = txtAppointmentStartEnd;
    this.txtAppointmentStatus = txtAppointmentStatus;
    this.txtBookedForAppointment = txtBookedForAppointment;
    this.txtTimeLeftAppointment = txtTimeLeftAppointment;
    this.txtTimeLeftConsultIn = txtTimeLeftConsultIn;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    // Returns the CardView that bind was given; every public field is a descendant of it.
    return rootView;
  }

  @NonNull
  public static ConsultationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps the returned view the layout root, which bind must cast to
    // CardView. Attaching happens afterwards through addView, and only when asked; in that case
    // parent must not be null.
    View root = inflater.inflate(R.layout.vh_consultation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind is public too, so a tree inflated elsewhere from the same layout can be bound without
    // this method.
    return bind(root);
  }

  @NonNull
  public static ConsultationBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first one missing ends in an exception naming its ID.
    int id;
    missingId: {
      // The order of these lookups decides which ID is reported when several are missing: only the
      // first absent one reaches the exception.
      id = R.id.btn_consult_cancel_details;
      Button btnConsultCancelDetails = ViewBindings.findChildViewById(rootView, id);
      if (btnConsultCancelDetails == null) {
        break missingId;
      }

      id = R.id.calendar_icon;
      ImageView calendarIcon = ViewBindings.findChildViewById(rootView, id);
      if (calendarIcon == null) {
        break missingId;
      }

      id = R.id.icon_description;
      ImageView iconDescription = ViewBindings.findChildViewById(rootView, id);
      if (iconDescription == null) {
        break missingId;
      }

      id = R.id.icon_duration;
      ImageView iconDuration = ViewBindings.findChildViewById(rootView, id);
      if (iconDuration == null) {
        break missingId;
      }

      id = R.id.img_appointment_doctor;
      ShapeableImageView imgAppointmentDoctor = ViewBindings.findChildViewById(rootView, id);
      if (imgAppointmentDoctor == null) {
        break missingId;
      }

      // lineGray is typed as a plain View, so a view of any class with this ID passes the lookup.
      id = R.id.line_gray;
      View lineGray = ViewBindings.findChildViewById(rootView, id);
      if (lineGray == null) {
        break missingId;
      }

      id = R.id.linear_appointment_status;
      LinearLayout linearAppointmentStatus = ViewBindings.findChildViewById(rootView, id);
      if (linearAppointmentStatus == null) {
        break missingId;
      }

      id = R.id.linear_time_left_appointment;
      LinearLayoutCompat linearTimeLeftAppointment = ViewBindings.findChildViewById(rootView, id);
      if (linearTimeLeftAppointment == null) {
        break missingId;
      }

      id = R.id.txt_appointment_date;
      TextView txtAppointmentDate = ViewBindings.findChildViewById(rootView, id);
      if (txtAppointmentDate == null) {
        break missingId;
      }

      id = R.id.txt_appointment_diff_time;
      TextView txtAppointmentDiffTime = ViewBindings.findChildViewById(rootView, id);
      if (txtAppointmentDiffTime == null) {
        break missingId;
      }

      id = R.id.txt_appointment_doctor_name;
      TextView txtAppointmentDoctorName = ViewBindings.findChildViewById(rootView, id);
      if (txtAppointmentDoctorName == null) {
        break missingId;
      }

      id = R.id.txt_appointment_start_end;
      TextView txtAppointmentStartEnd = ViewBindings.findChildViewById(rootView, id);
      if (txtAppointmentStartEnd == null) {
        break missingId;
      }

      id = R.id.txt_appointment_status;
      TextView txtAppointmentStatus = ViewBindings.findChildViewById(rootView, id);
      if (txtAppointmentStatus == null) {
        break missingId;
      }

      id = R.id.txt_booked_for_appointment;
      TextView txtBookedForAppointment = ViewBindings.findChildViewById(rootView, id);
      if (txtBookedForAppointment == null) {
        break missingId;
      }

      id = R.id.txt_time_left_appointment;
      TextView txtTimeLeftAppointment = ViewBindings.findChildViewById(rootView, id);
      if (txtTimeLeftAppointment == null) {
        break missingId;
      }

      id = R.id.txt_time_left_consult_in;
      TextView txtTimeLeftConsultIn = ViewBindings.findChildViewById(rootView, id);
      if (txtTimeLeftConsultIn == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups found a view; the cast of rootView to CardView
      // throws ClassCastException if the root has another type.
      return new ConsultationBinding((CardView) rootView, btnConsultCancelDetails, calendarIcon,
          iconDescription, iconDuration, imgAppointmentDoctor, lineGray, linearAppointmentStatus,
          linearTimeLeftAppointment, txtAppointmentDate, txtAppointmentDiffTime,
          txtAppointmentDoctorName, txtAppointmentStartEnd, txtAppointmentStatus,
          txtBookedForAppointment, txtTimeLeftAppointment, txtTimeLeftConsultIn);
    }
    // For example, if txt_appointment_status is missing, id equals R.id.txt_appointment_status
    // here, and the thrown message ends with id/txt_appointment_status.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
