/*
 * Holds typed references to the views of the account screen layout, all found by id under one
 * CoordinatorLayout root. Callers either inflate the layout through one of the two inflate
 * overloads, which both end in bind, or hand bind a view that is already inflated. bind looks up
 * each id in a fixed order and stops at the first view it cannot find, throwing a
 * NullPointerException that names that id. An instance therefore exists only when every lookup
 * succeeded. The fields are final and set once in the private constructor, so the holder never
 * changes, though the views it points to stay mutable.
 */
package com.tallevan.sehatkahani.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBindings;

import com.tallevan.sehatkahani.components.EditTextBoxView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.hbb20.CountryCodePicker;
import com.sehatkahani.app.R;

import pl.droidsonroids.gif.GifImageView;

/**
 * Implements the ViewBinding contract, whose single method, getRoot, gives the top of the bound
 * hierarchy. Every other member either builds an instance or is a public view reference.
 */
public final class ActivityAccountBinding implements androidx.viewbinding.ViewBinding {
  /**
   * Kept private and exposed through getRoot with the narrower CoordinatorLayout type. bind casts
   * the view it was given to this type, so the layout's root must be a CoordinatorLayout.
   */
  private final CoordinatorLayout rootView;

  /**
   * None of the public view fields is ever null on a built instance, because bind reaches the
   * constructor only after every lookup has returned a view. Callers can use them without null
   * checks.
   */
  public final ScrollView accountScrollView;

  /**
   * EditTextBoxView is a component of this app. The binding only stores the reference and calls
   * nothing on it, so its behaviour lives in that class.
   */
  public final EditTextBoxView boxCity;

  public final EditTextBoxView boxCountry;

  public final EditTextBoxView boxState;

  public final MaterialButton btnLogin;

  public final MaterialButton btnOpenLogin;

  public final MaterialButton btnOpenSignup;

  public final MaterialButton btnSignup;

  public final ConstraintLayout constraintAccountControls;

  public final ConstraintLayout constraintInProgress;

  public final ConstraintLayout constraintLayout6;

  public final ConstraintLayout constraintLoginControls;

  public final ConstraintLayout constraintSignupControls;

  public final ConstraintLayout constraintTopBackground;

  public final TextInputEditText editLoginEmailPhone;

  public final TextInputEditText editLoginPassword;

  public final TextInputEditText editSignupConfirmPassword;

  public final TextInputEditText editSignupDob;

  public final TextInputEditText editSignupEmail;

  public final TextInputEditText editSignupFirstName;

  public final TextInputEditText editSignupLastName;

  public final TextInputEditText editSignupPassword;

  public final TextInputEditText editSignupPhone;

  /**
   * A ConstraintLayout Guideline is bound like any other view, although it draws nothing. Code can
   * move it at runtime through this reference.
   */
  public final Guideline guideline3;

  public final AppCompatImageView imgFacebookLogin;

  public final AppCompatImageView imgGoogleSignin;

  public final TextInputLayout layoutLoginEmailPhone;

  public final TextInputLayout layoutLoginPassword;

  public final LinearLayout layoutSignUp;

  public final TextInputLayout layoutSignupConfirmPassword;

  public final TextInputLayout layoutSignupDob;

  public final TextInputLayout layoutSignupEmail;

  public final TextInputLayout layoutSignupFirstName;

  public final TextInputLayout layoutSignupLastName;

  public final TextInputLayout layoutSignupPassword;

  public final TextInputLayout layoutSignupPhone;

  public final LinearLayout linearLayout8;

  public final LinearLayoutCompat linearLayoutCompat2;

  public final AppCompatImageView loginBackButton;

  /**
   * Comes from the com.hbb20 picker library. The login and signup forms each get their own
   * instance, bound from different ids, so a change to one does not reach the other.
   */
  public final CountryCodePicker loginCountryCodePicker;

  /**
   * Bound from id logo_sehat_kahani rather than from an id matching the field name. Searching the
   * layout for the field name will not find this view.
   */
  public final AppCompatImageView appLogo;

  /**
   * GifImageView comes from the pl.droidsonroids.gif library. The field name suggests a progress
   * bar, but the stored type is this image view, not a ProgressBar.
   */
  public final GifImageView progressBar2;

  public final AppCompatImageView signupBackButton;

  public final CountryCodePicker signupCountryCodePicker;

  public final SwitchCompat switchPhoneEmail;

  public final TextView textView20;

  public final TextView textView21;

  /**
   * Typed as plain View, so only View methods are available on it without a cast. The lookup in
   * bind accepts any view type under this id.
   */
  public final View transparentOverlayOnImage2;

  public final TextView txtForgotPassword;

  public final TextView txtInProgress;

  public final TextView txtSwitchEmail;

  public final TextView txtSwitchEmailPhone;

  public final TextView txtSwitchPhone;

  /**
   * Private, so bind is the only way to build an instance. Many neighbouring parameters share a
   * type, such as nine TextInputEditText and nine TextInputLayout. Swapping two in the call from
   * bind would still compile but would wire the wrong view to a field.
   */
  private ActivityAccountBinding(CoordinatorLayout rootView, ScrollView accountScrollView,
      EditTextBoxView boxCity, EditTextBoxView boxCountry, EditTextBoxView boxState,
      MaterialButton btnLogin, MaterialButton btnOpenLogin, MaterialButton btnOpenSignup,
      MaterialButton btnSignup, ConstraintLayout constraintAccountControls,
      ConstraintLayout constraintInProgress, ConstraintLayout constraintLayout6,
      ConstraintLayout constraintLoginControls, ConstraintLayout constraintSignupControls,
      ConstraintLayout constraintTopBackground, TextInputEditText editLoginEmailPhone,
      TextInputEditText editLoginPassword, TextInputEditText editSignupConfirmPassword,
      TextInputEditText editSignupDob, TextInputEditText editSignupEmail,
      TextInputEditText editSignupFirstName, TextInputEditText editSignupLastName,
      TextInputEditText editSignupPassword, TextInputEditText editSignupPhone,
      Guideline guideline3, AppCompatImageView imgFacebookLogin, AppCompatImageView imgGoogleSignin,
      TextInputLayout layoutLoginEmailPhone, TextInputLayout layoutLoginPassword,
      LinearLayout layoutSignUp, TextInputLayout layoutSignupConfirmPassword,
      TextInputLayout layoutSignupDob, TextInputLayout layoutSignupEmail,
      TextInputLayout layoutSignupFirstName, TextInputLayout layoutSignupLastName,
      TextInputLayout layoutSignupPassword, TextInputLayout layoutSignupPhone,
      LinearLayout linearLayout8, LinearLayoutCompat linearLayoutCompat2,
      AppCompatImageView loginBackButton, CountryCodePicker loginCountryCodePicker,
      AppCompatImageView appLogo, GifImageView progressBar2,
      AppCompatImageView signupBackButton, CountryCodePicker signupCountryCodePicker,
      SwitchCompat switchPhoneEmail, TextView textView20, TextView textView21,
      View transparentOverlayOnImage2, TextView txtForgotPassword, TextView txtInProgress,
      TextView txtSwitchEmail, TextView txtSwitchEmailPhone, TextView txtSwitchPhone) {
    // Each field is assigned exactly once, and the order has no effect. The constructor does no
    // checks of its own and relies on bind having rejected nulls.
    this.rootView = rootView;
    this.accountScrollView = accountScrollView;
    this.boxCity = boxCity;
    this.boxCountry = boxCountry;
    this.boxState = boxState;
    this.btnLogin = btnLogin;
    this.btnOpenLogin = btnOpenLogin;
    this.btnOpenSignup = btnOpenSignup;
    this.btnSignup = btnSignup;
    this.constraintAccountControls = constraintAccountControls;
    this.constraintInProgress = constraintInProgress;
    this.constraintLayout6 = constraintLayout6;
    this.constraintLoginControls = constraintLoginControls;
    this.constraintSignupControls = constraintSignupControls;
    this.constraintTopBackground = constraintTopBackground;
    this.editLoginEmailPhone = editLoginEmailPhone;
    this.editLoginPassword = editLoginPassword;
    this.editSignupConfirmPassword = editSignupConfirmPassword;
    this.editSignupDob = editSignupDob;
    this.editSignupEmail = editSignupEmail;
    this.editSignupFirstName = editSignupFirstName;
    this.editSignupLastName = editSignupLastName;
    this.editSignupPassword = editSignupPassword;
    this.editSignupPhone = editSignupPhone;
    this.guideline3 = guideline3;
    this.imgFacebookLogin = imgFacebookLogin;
    this.imgGoogleSignin = imgGoogleSignin;
    this.layoutLoginEmailPhone = layoutLoginEmailPhone;
    this.layoutLoginPassword = layoutLoginPassword;
    this.layoutSignUp = layoutSignUp;
    this.layoutSignupConfirmPassword = layoutSignupConfirmPassword;
    this.layoutSignupDob = layoutSignupDob;
    this.layoutSignupEmail = layoutSignupEmail;
    this.layoutSignupFirstName = layoutSignupFirstName;
    this.layoutSignupLastName = layoutSignupLastName;
    this.layoutSignupPassword = layoutSignupPassword;
    this.layoutSignupPhone = layoutSignupPhone;
    this.linearLayout8 = linearLayout8;
    this.linearLayoutCompat2 = linearLayoutCompat2;
    this.loginBackButton = loginBackButton;
    this.loginCountryCodePicker = loginCountryCodePicker;
    this.appLogo = appLogo;
    this.progressBar2 = progressBar2;
    this.signupBackButton = signupBackButton;
    this.signupCountryCodePicker = signupCountryCodePicker;
    this.switchPhoneEmail = switchPhoneEmail;
    this.textView20 = textView20;
    this.textView21 = textView21;
    this.transparentOverlayOnImage2 = transparentOverlayOnImage2;
    this.txtForgotPassword = txtForgotPassword;
    this.txtInProgress = txtInProgress;
    this.txtSwitchEmail = txtSwitchEmail;
    this.txtSwitchEmailPhone = txtSwitchEmailPhone;
    this.txtSwitchPhone = txtSwitchPhone;
  }

  @Override
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and attachToParent false. The null parent is never dereferenced,
   * because the addView branch runs only when attaching. The inflated root gets no layout params
   * from a parent.
   */
  public static ActivityAccountBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Returns a binding whose root is the layout's root view, not the parent, even when
   * attachToParent is true.
   */
  public static ActivityAccountBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Always inflates with attach set to false and attaches by hand below. LayoutInflater.inflate
    // with attach true returns the parent instead of the inflated root, and bind needs the root. A
    // non-null parent is still used to build the root's layout params.
    View root = inflater.inflate(R.layout.activity_account, parent, false);
    // With attachToParent true and a null parent, the addView call throws a NullPointerException
    // before any binding happens.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional attach. If a view is missing, the exception comes after the
    // root has already been added to the parent.
    return bind(root);
  }

  /**
   * Expects rootView to be the CoordinatorLayout at the top of the account layout. Every id below
   * must be found among its descendants through ViewBindings.findChildViewById, which searches
   * under rootView rather than matching rootView itself. The method inflates nothing and changes
   * no view; it only looks views up and collects the references.
   */
  public static ActivityAccountBinding bind(View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Labelled block: each failed lookup breaks out of it and skips the return, landing on the
    // error code after the block. Falling through to the return means all lookups succeeded.
    missingId: {
      // The lookups run top to bottom and stop at the first miss, so at most one id is ever
      // reported. For example, if both box_city and btn_login were absent, only box_city would be
      // named, because it is checked earlier.
      id = R.id.account_scroll_view;
      ScrollView accountScrollView = ViewBindings.findChildViewById(rootView, id);
      if (accountScrollView == null) {
        break missingId;
      }

      id = R.id.box_city;
      EditTextBoxView boxCity = ViewBindings.findChildViewById(rootView, id);
      if (boxCity == null) {
        break missingId;
      }

      id = R.id.box_country;
      EditTextBoxView boxCountry = ViewBindings.findChildViewById(rootView, id);
      if (boxCountry == null) {
        break missingId;
      }

      id = R.id.box_state;
      EditTextBoxView boxState = ViewBindings.findChildViewById(rootView, id);
      if (boxState == null) {
        break missingId;
      }

      id = R.id.btn_login;
      MaterialButton btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.btn_open_login;
      MaterialButton btnOpenLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnOpenLogin == null) {
        break missingId;
      }

      id = R.id.btn_open_signup;
      MaterialButton btnOpenSignup = ViewBindings.findChildViewById(rootView, id);
      if (btnOpenSignup == null) {
        break missingId;
      }

      id = R.id.btn_signup;
      MaterialButton btnSignup = ViewBindings.findChildViewById(rootView, id);
      if (btnSignup == null) {
        break missingId;
      }

      id = R.id.constraint_account_controls;
      ConstraintLayout constraintAccountControls = ViewBindings.findChildViewById(rootView, id);
      if (constraintAccountControls == null) {
        break missingId;
      }

      id = R.id.constraint_in_progress;
      ConstraintLayout constraintInProgress = ViewBindings.findChildViewById(rootView, id);
      if (constraintInProgress == null) {
        break missingId;
      }

      id = R.id.constraintLayout6;
      ConstraintLayout constraintLayout6 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout6 == null) {
        break missingId;
      }

      id = R.id.constraint_login_controls;
      ConstraintLayout constraintLoginControls = ViewBindings.findChildViewById(rootView, id);
      if (constraintLoginControls == null) {
        break missingId;
      }

      id = R.id.constraint_signup_controls;
      ConstraintLayout constraintSignupControls = ViewBindings.findChildViewById(rootView, id);
      if (constraintSignupControls == null) {
        break missingId;
      }

      id = R.id.constraint_top_background;
      ConstraintLayout constraintTopBackground = ViewBindings.findChildViewById(rootView, id);
      if (constraintTopBackground == null) {
        break missingId;
      }

      // Login and signup inputs are looked up separately from their TextInputLayout fields further
      // down. Each has its own id and its own null check.
      id = R.id.edit_login_email_phone;
      TextInputEditText editLoginEmailPhone = ViewBindings.findChildViewById(rootView, id);
      if (editLoginEmailPhone == null) {
        break missingId;
      }

      id = R.id.edit_login_password;
      TextInputEditText editLoginPassword = ViewBindings.findChildViewById(rootView, id);
      if (editLoginPassword == null) {
        break missingId;
      }

      id = R.id.edit_signup_confirm_password;
      TextInputEditText editSignupConfirmPassword = ViewBindings.findChildViewById(rootView, id);
      if (editSignupConfirmPassword == null) {
        break missingId;
      }

      id = R.id.edit_signup_dob;
      TextInputEditText editSignupDob = ViewBindings.findChildViewById(rootView, id);
      if (editSignupDob == null) {
        break missingId;
      }

      id = R.id.edit_signup_email;
      TextInputEditText editSignupEmail = ViewBindings.findChildViewById(rootView, id);
      if (editSignupEmail == null) {
        break missingId;
      }

      id = R.id.edit_signup_first_name;
      TextInputEditText editSignupFirstName = ViewBindings.findChildViewById(rootView, id);
      if (editSignupFirstName == null) {
        break missingId;
      }

      id = R.id.edit_signup_last_name;
      TextInputEditText editSignupLastName = ViewBindings.findChildViewById(rootView, id);
      if (editSignupLastName == null) {
        break missingId;
      }

      id = R.id.edit_signup_password;
      TextInputEditText editSignupPassword = ViewBindings.findChildViewById(rootView, id);
      if (editSignupPassword == null) {
        break missingId;
      }

      id = R.id.edit_signup_phone;
      TextInputEditText editSignupPhone = ViewBindings.findChildViewById(rootView, id);
      if (editSignupPhone == null) {
        break missingId;
      }

      id = R.id.guideline3;
      Guideline guideline3 = ViewBindings.findChildViewById(rootView, id);
      if (guideline3 == null) {
        break missingId;
      }

      id = R.id.img_facebook_login;
      AppCompatImageView imgFacebookLogin = ViewBindings.findChildViewById(rootView, id);
      if (imgFacebookLogin == null) {
        break missingId;
      }

      id = R.id.img_google_signin;
      AppCompatImageView imgGoogleSignin = ViewBindings.findChildViewById(rootView, id);
      if (imgGoogleSignin == null) {
        break missingId;
      }

      id = R.id.layout_login_email_phone;
      TextInputLayout layoutLoginEmailPhone = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoginEmailPhone == null) {
        break missingId;
      }

      id = R.id.layout_login_password;
      TextInputLayout layoutLoginPassword = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoginPassword == null) {
        break missingId;
      }

      // This id is in camel case while most ids here use underscores. The spelling in bind must
      // match the layout exactly for the lookup to succeed.
      id = R.id.layoutSignUp;
      LinearLayout layoutSignUp = ViewBindings.findChildViewById(rootView, id);
      if (layoutSignUp == null) {
        break missingId;
      }

      id = R.id.layout_signup_confirm_password;
      TextInputLayout layoutSignupConfirmPassword = ViewBindings.findChildViewById(rootView, id);
      if (layoutSignupConfirmPassword == null) {
        break missingId;
      }

      id = R.id.layout_signup_dob;
      TextInputLayout layoutSignupDob = ViewBindings.findChildViewById(rootView, id);
      if (layoutSignupDob == null) {
        break missingId;
      }

      id = R.id.layout_signup_email;
      TextInputLayout layoutSignupEmail = ViewBindings.findChildViewById(rootView, id);
      if (layoutSignupEmail == null) {
        break missingId;
      }

      id = R.id.layout_signup_first_name;
      TextInputLayout layoutSignupFirstName = ViewBindings.findChildViewById(rootView, id);
      if (layoutSignupFirstName == null) {
        break missingId;
      }

      id = R.id.layout_signup_last_name;
      TextInputLayout layoutSignupLastName = ViewBindings.findChildViewById(rootView, id);
      if (layoutSignupLastName == null) {
        break missingId;
      }

      id = R.id.layout_signup_password;
      TextInputLayout layoutSignupPassword = ViewBindings.findChildViewById(rootView, id);
      if (layoutSignupPassword == null) {
        break missingId;
      }

      id = R.id.layout_signup_phone;
      TextInputLayout layoutSignupPhone = ViewBindings.findChildViewById(rootView, id);
      if (layoutSignupPhone == null) {
        break missingId;
      }

      id = R.id.linearLayout8;
      LinearLayout linearLayout8 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout8 == null) {
        break missingId;
      }

      id = R.id.linearLayoutCompat2;
      LinearLayoutCompat linearLayoutCompat2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutCompat2 == null) {
        break missingId;
      }

      id = R.id.login_back_button;
      AppCompatImageView loginBackButton = ViewBindings.findChildViewById(rootView, id);
      if (loginBackButton == null) {
        break missingId;
      }

      id = R.id.login_country_code_picker;
      CountryCodePicker loginCountryCodePicker = ViewBindings.findChildViewById(rootView, id);
      if (loginCountryCodePicker == null) {
        break missingId;
      }

      // The only place where the id and the field name differ. Renaming the id in the layout means
      // changing this line, while the public field keeps its name appLogo.
      id = R.id.logo_sehat_kahani;
      AppCompatImageView appLogo = ViewBindings.findChildViewById(rootView, id);
      if (appLogo == null) {
        break missingId;
      }

      // The lookup returns whatever view carries this id, typed as GifImageView. If the layout put
      // another view type under the id, the assignment would fail with a ClassCastException
      // instead of reaching the missing-view path.
      id = R.id.progressBar2;
      GifImageView progressBar2 = ViewBindings.findChildViewById(rootView, id);
      if (progressBar2 == null) {
        break missingId;
      }

      id = R.id.signup_back_button;
      AppCompatImageView signupBackButton = ViewBindings.findChildViewById(rootView, id);
      if (signupBackButton == null) {
        break missingId;
      }

      id = R.id.signup_country_code_picker;
      CountryCodePicker signupCountryCodePicker = ViewBindings.findChildViewById(rootView, id);
      if (signupCountryCodePicker == null) {
        break missingId;
      }

      id = R.id.switch_phone_email;
      SwitchCompat switchPhoneEmail = ViewBindings.findChildViewById(rootView, id);
      if (switchPhoneEmail == null) {
        break missingId;
      }

      id = R.id.textView20;
      TextView textView20 = ViewBindings.findChildViewById(rootView, id);
      if (textView20 == null) {
        break missingId;
      }

      id = R.id.textView21;
      TextView textView21 = ViewBindings.findChildViewById(rootView, id);
      if (textView21 == null) {
        break missingId;
      }

      // Declared as View, so any view under this id passes the lookup. It can only fail by being
      // absent.
      id = R.id.transparent_overlay_on_image2;
      View transparentOverlayOnImage2 = ViewBindings.findChildViewById(rootView, id);
      if (transparentOverlayOnImage2 == null) {
        break missingId;
      }

      id = R.id.txt_forgot_password;
      TextView txtForgotPassword = ViewBindings.findChildViewById(rootView, id);
      if (txtForgotPassword == null) {
        break missingId;
      }

      id = R.id.txt_in_progress;
      TextView txtInProgress = ViewBindings.findChildViewById(rootView, id);
      if (txtInProgress == null) {
        break missingId;
      }

      id = R.id.txt_switch_email;
      TextView txtSwitchEmail = ViewBindings.findChildViewById(rootView, id);
      if (txtSwitchEmail == null) {
        break missingId;
      }

      id = R.id.txt_switch_email_phone;
      TextView txtSwitchEmailPhone = ViewBindings.findChildViewById(rootView, id);
      if (txtSwitchEmailPhone == null) {
        break missingId;
      }

      // Last lookup. Reaching the next statement means all fifty-three child views were found, and
      // the id variable is no longer needed.
      id = R.id.txt_switch_phone;
      TextView txtSwitchPhone = ViewBindings.findChildViewById(rootView, id);
      if (txtSwitchPhone == null) {
        break missingId;
      }

      // The cast to CoordinatorLayout happens only after every lookup has passed. A root of
      // another type that still held all these ids would get as far as here and then throw a
      // ClassCastException, not the missing-view error.
      return new ActivityAccountBinding((CoordinatorLayout) rootView, accountScrollView, boxCity,
          boxCountry, boxState, btnLogin, btnOpenLogin, btnOpenSignup, btnSignup,
          constraintAccountControls, constraintInProgress, constraintLayout6, constraintLoginControls,
          constraintSignupControls, constraintTopBackground, editLoginEmailPhone, editLoginPassword,
          editSignupConfirmPassword, editSignupDob, editSignupEmail, editSignupFirstName,
          editSignupLastName, editSignupPassword, editSignupPhone, guideline3, imgFacebookLogin,
          imgGoogleSignin, layoutLoginEmailPhone, layoutLoginPassword, layoutSignUp,
          layoutSignupConfirmPassword, layoutSignupDob, layoutSignupEmail, layoutSignupFirstName,
          layoutSignupLastName, layoutSignupPassword, layoutSignupPhone, linearLayout8,
          linearLayoutCompat2, loginBackButton, loginCountryCodePicker, appLogo,
          progressBar2, signupBackButton, signupCountryCodePicker, switchPhoneEmail, textView20,
          textView21, transparentOverlayOnImage2, txtForgotPassword, txtInProgress, txtSwitchEmail,
          txtSwitchEmailPhone, txtSwitchPhone);
    }
    // Reached only through a break, with id still holding the lookup that failed. getResourceName
    // turns the integer into its full package:type/entry name, so the message shows the id as it
    // reads in the app's resources rather than as a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is a NullPointerException carrying the fixed prefix followed by the resource
    // name. Code that wants to catch a bad layout has to catch this exception type; bind never
    // returns null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
