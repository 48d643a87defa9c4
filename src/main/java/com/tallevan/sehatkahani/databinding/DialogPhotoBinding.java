/*
 * Gives typed access to the children of the dialog_photo layout, whose root is a CardView: the
 * camera and gallery choices, their icons, a close icon, a divider and a text view. inflate builds
 * the view tree and passes it to bind. bind looks up seven required children and either returns a
 * filled binding or throws, naming the first id it could not find. The constructor is private, so
 * bind is the only way to get an instance.
 */
package com.tallevan.sehatkahani.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sehatkahani.app.R;

public final class DialogPhotoBinding implements ViewBinding {
  /**
   * Exposed only through getRoot. bind casts the root to CardView, so a layout with any other root
   * type fails there with a ClassCastException.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView btnUseCamera;

  @NonNull
  public final TextView btnUseGallery;

  @NonNull
  public final View divider4;

  @NonNull
  public final ImageView imgCamera;

  @NonNull
  public final AppCompatImageView imgCloseDialog;

  @NonNull
  public final ImageView imgGallery;

  @NonNull
  public final TextView textView9;

  private DialogPhotoBinding(@NonNull CardView rootView, @NonNull TextView btnUseCamera,
      @NonNull TextView btnUseGallery, @NonNull View divider4, @NonNull ImageView imgCamera,
      @NonNull AppCompatImageView imgCloseDialog, @NonNull ImageView imgGallery,
      @NonNull TextView textView9) {
    this.rootView = rootView;
    this.btnUseCamera = btnUseCamera;
    this.btnUseGallery = btnUseGallery;
    this.divider4 = divider4;
    this.imgCamera = imgCamera;
    this.imgCloseDialog = imgCloseDialog;
    this.imgGallery = imgGallery;
    this.textView9 = textView9;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false. parent then only supplies layout params, and the returned
    // view is the layout's own root rather than the parent. Attaching is done by hand below, so
    // parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPhotoBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by resource name.
    int id;
    // Each failed lookup breaks out of this labeled block to the error code below, with id still
    // holding the id last searched. Reaching the return means all seven lookups succeeded.
    missingId: {
      id = R.id.btn_use_camera;
      TextView btnUseCamera = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnUseCamera == null) {
        break missingId;
      }

      id = R.id.btn_use_gallery;
      TextView btnUseGallery = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnUseGallery == null) {
        break missingId;
      }

      // Bound as a plain View, so any view type with this id is accepted.
      id = R.id.divider4;
      View divider4 = ViewBindings.findChildViewById(rootView, id);
      if (divider4 == null) {
        break missingId;
      }

      id = R.id.img_camera;
      ImageView imgCamera = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgCamera == null) {
        break missingId;
      }

      id = R.id.img_close_dialog;
      AppCompatImageView imgCloseDialog = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgCloseDialog == null) {
        break missingId;
      }

      id = R.id.img_gallery;
      ImageView imgGallery = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgGallery == null) {
        break missingId;
      }

      id = R.id.textView9;
      TextView textView9 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView9 == null) {
        break missingId;
      }

      return new DialogPhotoBinding((CardView) rootView, btnUseCamera, btnUseGallery, divider4,
          imgCamera, imgCloseDialog, imgGallery, textView9);
    }
    // Example: if btn_use_camera is found but btn_use_gallery is not, id is R.id.btn_use_gallery
    // here. The message then ends with its full name in the form package:id/btn_use_gallery.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
