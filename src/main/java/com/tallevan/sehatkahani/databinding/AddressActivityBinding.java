/*
 * Gives typed access to the views of the activity_address layout: a CoordinatorLayout root with a
 * bottom sheet, a toolbar with close and done buttons, three text-input pairs for contact,
 * location and title, a current-location button and three labels. The two inflate overloads create
 * the view tree and pass it to bind, while a caller that already holds the inflated tree calls
 * bind directly. bind resolves fifteen child ids one after another and either builds the binding
 * from them or throws for the first id it cannot find, so a constructed instance holds no null
 * view.
 */
package com.tallevan.sehatkahani.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.sehatkahani.app.R;

public final class AddressActivityBinding implements ViewBinding {
  /**
   * Private and handed out through getRoot, whose covariant return type gives callers the
   * CoordinatorLayout without a cast.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ConstraintLayout addressBottomSheet;

  @NonNull
  public final ConstraintLayout addressToolbar;

  @NonNull
  public final ImageView bottomSheetGrapple;

  @NonNull
  public final AppCompatImageView btnClose;

  @NonNull
  public final AppCompatImageButton btnDone;

  /**
   * Contact, location and title each appear twice, as a TextInputEditText here and as a
   * TextInputLayout further down. bind looks the two halves up under separate ids, so a layout
   * that drops either half of a pair fails to bind.
   */
  @NonNull
  public final TextInputEditText editAddressContact;

  @NonNull
  public final TextInputEditText editAddressLocation;

  @NonNull
  public final TextInputEditText editAddressTitle;

  @NonNull
  public final FloatingActionButton fabCurrentLocation;

  @NonNull
  public final TextInputLayout inputAddressContact;

  @NonNull
  public final TextInputLayout inputAddressLocation;

  @NonNull
  public final TextInputLayout inputAddressTitle;

  /**
   * headerLabel and footerLabel are filled from the ids textView26 and textView33 in bind, so
   * those ids, not the field names, must exist in the layout.
   */
  @NonNull
  public final TextView headerLabel;

  @NonNull
  public final TextView footerLabel;

  @NonNull
  public final TextView locationPrecisionText;

  /**
   * Called only from bind, after every lookup has returned a non-null view, which is what keeps
   * the NonNull annotations on the fields true.
   */
  private AddressActivityBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ConstraintLayout addressBottomSheet, @NonNull ConstraintLayout addressToolbar,
      @NonNull ImageView bottomSheetGrapple, @NonNull AppCompatImageView btnClose,
      @NonNull AppCompatImageButton btnDone, @NonNull TextInputEditText editAddressContact,
      @NonNull TextInputEditText editAddressLocation, @NonNull TextInputEditText editAddressTitle,
      @NonNull FloatingActionButton fabCurrentLocation,
      @NonNull TextInputLayout inputAddressContact, @NonNull TextInputLayout inputAddressLocation,
      @NonNull TextInputLayout inputAddressTitle, @NonNull TextView headerLabel,
      @NonNull TextView footerLabel, @NonNull TextView locationPrecisionText) {
    this.rootView = rootView;
    this.addressBottomSheet = addressBottomSheet;
    this.addressToolbar = addressToolbar;
    this.bottomSheetGrapple = bottomSheetGrapple;
    this.btnClose = btnClose;
    this.btnDone = btnDone;
    this.editAddressContact = editAddressContact;
    this.editAddressLocation = editAddressLocation;
    this.editAddressTitle = editAddressTitle;
    this.fabCurrentLocation = fabCurrentLocation;
    this.inputAddressContact = inputAddressContact;
    this.inputAddressLocation = inputAddressLocation;
    this.inputAddressTitle = inputAddressTitle;
    this.headerLabel = headerLabel;
    this.footerLabel = footerLabel;
    this.locationPrecisionText = locationPrecisionText;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflating with no parent and no attaching, the usual form before handing getRoot
   * to an activity; without a parent the root's own layout parameters from the XML are not
   * applied.
   */
  @NonNull
  public static AddressActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is told never to attach, because attaching there would make it return the parent
   * rather than the new root. The parent still supplies layout parameters, and the root is added
   * to it by hand afterwards. parent must be non-null whenever attachToParent is true.
   */
  @NonNull
  public static AddressActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddressActivityBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, after a break, it still names the view that was not found;
    // the code after the labeled block reads it.
    int id;
    // A break from this labeled block skips the return and lands on the throw below; the block
    // cannot finish normally because it ends in a return.
    missingId: {
      id = R.id.add_address_bottom_sheet;
      // ViewBindings.findChildViewById searches the views below rootView, not rootView itself, and
      // returns null when nothing carries the id.
      ConstraintLayout addressBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (addressBottomSheet == null) {
        break missingId;
      }

      id = R.id.address_toolbar;
      ConstraintLayout addressToolbar = ViewBindings.findChildViewById(rootView, id);
      if (addressToolbar == null) {
        break missingId;
      }

      id = R.id.bottomSheetGrapple;
      ImageView bottomSheetGrapple = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetGrapple == null) {
        break missingId;
      }

      id = R.id.btn_close;
      AppCompatImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_done;
      AppCompatImageButton btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.edit_address_contact;
      TextInputEditText editAddressContact = ViewBindings.findChildViewById(rootView, id);
      if (editAddressContact == null) {
        break missingId;
      }

      id = R.id.edit_address_location;
      TextInputEditText editAddressLocation = ViewBindings.findChildViewById(rootView, id);
      if (editAddressLocation == null) {
        break missingId;
      }

      id = R.id.edit_address_title;
      TextInputEditText editAddressTitle = ViewBindings.findChildViewById(rootView, id);
      if (editAddressTitle == null) {
        break missingId;
      }

      id = R.id.fab_current_location;
      FloatingActionButton fabCurrentLocation = ViewBindings.findChildViewById(rootView, id);
      if (fabCurrentLocation == null) {
        break missingId;
      }

      id = R.id.input_address_contact;
      TextInputLayout inputAddressContact = ViewBindings.findChildViewById(rootView, id);
      if (inputAddressContact == null) {
        break missingId;
      }

      id = R.id.input_address_location;
      TextInputLayout inputAddressLocation = ViewBindings.findChildViewById(rootView, id);
      if (inputAddressLocation == null) {
        break missingId;
      }

      id = R.id.input_address_title;
      TextInputLayout inputAddressTitle = ViewBindings.findChildViewById(rootView, id);
      if (inputAddressTitle == null) {
        break missingId;
      }

      id = R.id.textView26;
      TextView headerLabel = ViewBindings.findChildViewById(rootView, id);
      if (headerLabel == null) {
        break missingId;
      }

      id = R.id.textView33;
      TextView footerLabel = ViewBindings.findChildViewById(rootView, id);
      if (footerLabel == null) {
        break missingId;
      }

      id = R.id.txt_location_precision;
      TextView locationPrecisionText = ViewBindings.findChildViewById(rootView, id);
      if (locationPrecisionText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if bind was handed a root that is not a
      // CoordinatorLayout, even when every child was found.
      return new AddressActivityBinding((CoordinatorLayout) rootView, addressBottomSheet,
          addressToolbar, bottomSheetGrapple, btnClose, btnDone, editAddressContact,
          editAddressLocation, editAddressTitle, fabCurrentLocation, inputAddressContact,
          inputAddressLocation, inputAddressTitle, headerLabel, footerLabel, locationPrecisionText);
    }
    // Converts the failing id to its resource name for the message. With btn_close and btn_done
    // both absent, the lookups stop at btn_close, so only that name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
