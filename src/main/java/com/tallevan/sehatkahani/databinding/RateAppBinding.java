/*
 * Holds typed references to the five required views of the version_update_dialog layout; inflate
 * loads that layout and bind resolves each view by id before building an instance. bind stops at
 * the first absent view and throws a NullPointerException naming it, so a constructed instance
 * never has a null field.
 */
package com.tallevan.sehatkahani.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sehatkahani.app.R;

public final class RateAppBinding implements ViewBinding {
  /**
   * Root view handed to bind, cast to ConstraintLayout only after all five lookups succeed.
   */
  private final ConstraintLayout rootView;

  public final Button acceptbtn;

  public final TextView contentText;

  public final ImageView imageView16;

  public final Button rejectbtn;

  public final TextView textView27;

  private RateAppBinding(ConstraintLayout rootView, Button acceptbtn, TextView contentText,
      ImageView imageView16, Button rejectbtn, TextView textView27) {
    this.rootView = rootView;
    this.acceptbtn = acceptbtn;
    this.contentText = contentText;
    this.imageView16 = imageView16;
    this.rejectbtn = rejectbtn;
    this.textView27 = textView27;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Callers supply both parent and the attach flag; parent must be non-null when attachToParent is
   * true, since addView is called on it.
   */
  public static RateAppBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflates without attaching, so the returned view is the layout root, not parent.
    View root = inflater.inflate(R.layout.version_update_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static RateAppBinding bind(View rootView) {
    int id;
    missingId: {
      // Lookups go acceptbtn, contentText, imageView16, rejectbtn, then textView27; for example,
      // if only rejectbtn is absent, id is left at R.id.rejectbtn when the block is exited.
      id = R.id.acceptbtn;
      Button acceptbtn = ViewBindings.findChildViewById(rootView, id);
      if (acceptbtn == null) {
        break missingId;
      }

      id = R.id.contentText;
      TextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.imageView16;
      ImageView imageView16 = ViewBindings.findChildViewById(rootView, id);
      if (imageView16 == null) {
        break missingId;
      }

      id = R.id.rejectbtn;
      Button rejectbtn = ViewBindings.findChildViewById(rootView, id);
      if (rejectbtn == null) {
        break missingId;
      }

      id = R.id.textView27;
      TextView textView27 = ViewBindings.findChildViewById(rootView, id);
      if (textView27 == null) {
        break missingId;
      }

      return new RateAppBinding((ConstraintLayout) rootView, acceptbtn, contentText, imageView16,
          rejectbtn, textView27);
    }
    // Converts the failing id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
