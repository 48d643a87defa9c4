/*
 * Gives typed access to the dialog_view_photo layout: a ConstraintLayout root with a retry button,
 * a close image, a TouchImageView for the photo and a message text. inflate creates the views and
 * hands them to bind. bind either returns an instance holding all four children or throws, naming
 * the first missing id.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tallevan.sehatkahani.components.TouchImageView;
import com.sehatkahani.app.R;

public final class DialogViewPhotoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnRetry;

  @NonNull
  public final ImageView imgClose;

  /**
   * Typed as the project's TouchImageView, so the layout must declare that class for the cast in
   * bind to succeed.
   */
  @NonNull
  public final TouchImageView imgPhoto;

  @NonNull
  public final TextView txtMessage;

  private DialogViewPhotoBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnRetry,
      @NonNull ImageView imgClose, @NonNull TouchImageView imgPhoto,
      @NonNull TextView txtMessage) {
    this.rootView = rootView;
    this.btnRetry = btnRetry;
    this.imgClose = imgClose;
    this.imgPhoto = imgPhoto;
    this.txtMessage = txtMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogViewPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so bind gets the layout root. parent is attached to by hand and
    // must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_view_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogViewPhotoBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by resource name.
    int id;
    // Four lookups in field order. Any null breaks out with id set to the id that failed.
    missingId: {
      id = R.id.btn_retry;
      Button btnRetry = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnRetry == null) {
        break missingId;
      }

      id = R.id.img_close;
      ImageView imgClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.img_photo;
      TouchImageView imgPhoto = (TouchImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgPhoto == null) {
        break missingId;
      }

      id = R.id.txt_message;
      TextView txtMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtMessage == null) {
        break missingId;
      }

      return new DialogViewPhotoBinding((ConstraintLayout) rootView, btnRetry, imgClose, imgPhoto,
          txtMessage);
    }
    // Example: if img_photo is missing, btn_retry and img_close were found first, and the message
    // names img_photo's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
