/*
 * Exposes the two text views of the view_past_description_fragment layout, whose root is a
 * ScrollView. Both are the app's own components TextView class rather than the platform one, and
 * bind throws if either is absent. getRoot returns the ScrollView typed as such.
 */
package com.tallevan.sehatkahani.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tallevan.sehatkahani.components.TextView;
import com.sehatkahani.app.R;

public final class PastDescriptionBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView descriptionText;

  /**
   * noDescriptionText is bound alongside descriptionText; this class does not choose which of them
   * is visible.
   */
  @NonNull
  public final TextView noDescriptionText;

  private PastDescriptionBinding(@NonNull ScrollView rootView, @NonNull TextView descriptionText,
      @NonNull TextView noDescriptionText) {
    this.rootView = rootView;
    this.descriptionText = descriptionText;
    this.noDescriptionText = noDescriptionText;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static PastDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PastDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_past_description_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root is cast to ScrollView, so a tree whose top view is another type throws
   * ClassCastException even if txtDesc and txtNoDescription are found.
   */
  @NonNull
  public static PastDescriptionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.txtDesc;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.txtNoDescription;
      TextView noDescriptionText = ViewBindings.findChildViewById(rootView, id);
      if (noDescriptionText == null) {
        break missingId;
      }

      return new PastDescriptionBinding((ScrollView) rootView, descriptionText, noDescriptionText);
    }
    // The message names the first missing id, checking txtDesc before txtNoDescription.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
