/*
 * Holds typed references to sixteen required views of the view_settings_fragment layout, whose
 * root is a ScrollView. The inflate overloads inflate that layout without attaching it and hand
 * the root to bind. bind resolves each id in a fixed order and builds an instance only when none
 * is absent. Any absent view ends binding with a NullPointerException that names the resource, so
 * every public field of a built instance is non-null.
 */
package com.tallevan.sehatkahani.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tallevan.sehatkahani.components.Button;
import com.sehatkahani.app.R;

public final class SettingsBinding implements ViewBinding {
  /**
   * Typed as ScrollView, so the cast in bind requires the layout root to be a ScrollView rather
   * than the ConstraintLayout expected by OtpBinding and RateAppBinding.
   */
  private final ScrollView rootView;

  public final RadioGroup appointmentTimeGroup;

  /**
   * Button here is com.tallevan.sehatkahani.components.Button, not android.widget.Button; the view
   * with id btnUpdate must be of that class, or the assignment in bind throws ClassCastException.
   */
  public final Button btnUpdate;

  public final SwitchCompat instantConsultationSwitch;

  public final Spinner langSpinner;

  public final CardView layoutAppointTime;

  /**
   * Bound from id layout_Backgroundpermissionsettings; the field name keeps the lowercase spelling
   * after the first letter, so renaming the id changes this field name.
   */
  public final CardView layoutBackgroundpermissionsettings;

  public final CardView layoutChangeLanguage;

  public final CardView layoutInstantConsultation;

  public final CardView layoutMuteNotification;

  public final CardView layoutNotificationSettings;

  public final CardView layoutResetPassword;

  public final SwitchCompat muteNotification;

  public final LinearLayoutCompat relChangeLanguage;

  public final LinearLayoutCompat relResetPassword;

  public final LinearLayoutCompat relbackgroundpermission;

  public final LinearLayoutCompat relnotificationlayout;

  /**
   * Private and reached only from bind, which has already null-checked every argument; the root
   * arrives already cast to ScrollView.
   */
  private SettingsBinding(ScrollView rootView, RadioGroup appointmentTimeGroup, Button btnUpdate,
      SwitchCompat instantConsultationSwitch, Spinner langSpinner, CardView layoutAppointTime,
      CardView layoutBackgroundpermissionsettings, CardView layoutChangeLanguage,
      CardView layoutInstantConsultation, CardView layoutMuteNotification,
      CardView layoutNotificationSettings, CardView layoutResetPassword,
      SwitchCompat muteNotification, LinearLayoutCompat relChangeLanguage,
      LinearLayoutCompat relResetPassword, LinearLayoutCompat relbackgroundpermission,
      LinearLayoutCompat relnotificationlayout) {
    this.rootView = rootView;
    this.appointmentTimeGroup = appointmentTimeGroup;
    this.btnUpdate = btnUpdate;
    this.instantConsultationSwitch = instantConsultationSwitch;
    this.langSpinner = langSpinner;
    this.layoutAppointTime = layoutAppointTime;
    this.layoutBackgroundpermissionsettings = layoutBackgroundpermissionsettings;
    this.layoutChangeLanguage = layoutChangeLanguage;
    this.layoutInstantConsultation = layoutInstantConsultation;
    this.layoutMuteNotification = layoutMuteNotification;
    this.layoutNotificationSettings = layoutNotificationSettings;
    this.layoutResetPassword = layoutResetPassword;
    this.muteNotification = muteNotification;
    this.relChangeLanguage = relChangeLanguage;
    this.relResetPassword = relResetPassword;
    this.relbackgroundpermission = relbackgroundpermission;
    this.relnotificationlayout = relnotificationlayout;
  }

  @Override
  public ScrollView getRoot() {
    return rootView;
  }

  public static SettingsBinding inflate(LayoutInflater inflater) {
    // Passes a null parent and false, so the root is neither attached nor given layout parameters
    // from a parent.
    return inflate(inflater, null, false);
  }

  public static SettingsBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is fixed at false, so the returned view is the layout's root even when a parent
    // is given; the addView below performs any attaching.
    View root = inflater.inflate(R.layout.view_settings_fragment, parent, false);
    if (attachToParent) {
      // Throws a NullPointerException if attachToParent is true and parent is null, since addView
      // is called on parent.
      parent.addView(root);
    }
    return bind(root);
  }

  public static SettingsBinding bind(View rootView) {
    // Holds the id of the view currently being looked up, which is the id the error path reports
    // after a break.
    int id;
    missingId: {
      // Ids are checked in the order written; for example, if both lang_spinner and
      // mute_notification are absent, the break at lang_spinner comes first and that is the id
      // reported.
      id = R.id.appointment_time_group;
      RadioGroup appointmentTimeGroup = ViewBindings.findChildViewById(rootView, id);
      if (appointmentTimeGroup == null) {
        break missingId;
      }

      id = R.id.btnUpdate;
      Button btnUpdate = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdate == null) {
        break missingId;
      }

      id = R.id.instant_consultation_switch;
      SwitchCompat instantConsultationSwitch = ViewBindings.findChildViewById(rootView, id);
      if (instantConsultationSwitch == null) {
        break missingId;
      }

      id = R.id.lang_spinner;
      Spinner langSpinner = ViewBindings.findChildViewById(rootView, id);
      if (langSpinner == null) {
        break missingId;
      }

      id = R.id.layout_appoint_time;
      CardView layoutAppointTime = ViewBindings.findChildViewById(rootView, id);
      if (layoutAppointTime == null) {
        break missingId;
      }

      id = R.id.layout_Backgroundpermissionsettings;
      CardView layoutBackgroundpermissionsettings = ViewBindings.findChildViewById(rootView, id);
      if (layoutBackgroundpermissionsettings == null) {
        break missingId;
      }

      id = R.id.layout_change_language;
      CardView layoutChangeLanguage = ViewBindings.findChildViewById(rootView, id);
      if (layoutChangeLanguage == null) {
        break missingId;
      }

      id = R.id.layout_instant_consultation;
      CardView layoutInstantConsultation = ViewBindings.findChildViewById(rootView, id);
      if (layoutInstantConsultation == null) {
        break missingId;
      }

      id = R.id.layout_mute_notification;
      CardView layoutMuteNotification = ViewBindings.findChildViewById(rootView, id);
      if (layoutMuteNotification == null) {
        break missingId;
      }

      id = R.id.layout_notification_settings;
      CardView layoutNotificationSettings = ViewBindings.findChildViewById(rootView, id);
      if (layoutNotificationSettings == null) {
        break missingId;
      }

      id = R.id.layout_reset_password;
      CardView layoutResetPassword = ViewBindings.findChildViewById(rootView, id);
      if (layoutResetPassword == null) {
        break missingId;
      }

      id = R.id.mute_notification;
      SwitchCompat muteNotification = ViewBindings.findChildViewById(rootView, id);
      if (muteNotification == null) {
        break missingId;
      }

      id = R.id.relChangeLanguage;
      LinearLayoutCompat relChangeLanguage = ViewBindings.findChildViewById(rootView, id);
      if (relChangeLanguage == null) {
        break missingId;
      }

      id = R.id.relResetPassword;
      LinearLayoutCompat relResetPassword = ViewBindings.findChildViewById(rootView, id);
      if (relResetPassword == null) {
        break missingId;
      }

      id = R.id.relbackgroundpermission;
      LinearLayoutCompat relbackgroundpermission = ViewBindings.findChildViewById(rootView, id);
      if (relbackgroundpermission == null) {
        break missingId;
      }

      id = R.id.relnotificationlayout;
      LinearLayoutCompat relnotificationlayout = ViewBindings.findChildViewById(rootView, id);
      if (relnotificationlayout == null) {
        break missingId;
      }

      // The cast happens only after all sixteen lookups succeed; a root of another type throws
      // ClassCastException here instead of the missing-view error.
      return new SettingsBinding((ScrollView) rootView, appointmentTimeGroup, btnUpdate,
          instantConsultationSwitch, langSpinner, layoutAppointTime,
          layoutBackgroundpermissionsettings, layoutChangeLanguage, layoutInstantConsultation,
          layoutMuteNotification, layoutNotificationSettings, layoutResetPassword, muteNotification,
          relChangeLanguage, relResetPassword, relbackgroundpermission, relnotificationlayout);
    }
    // Reached only via break; getResourceName turns the int id into its package:type/entry name,
    // so a failed relnotificationlayout lookup yields a message ending in
    // id/relnotificationlayout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
