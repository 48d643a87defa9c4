/*
 * Holds typed references to six views of one layout, among them an auto-complete text field, a
 * RecyclerView and a label of the project's own TextView type. inflate builds the layout and hands
 * its root to bind; bind can also wrap a view inflated elsewhere, resolves each child by id, and
 * either returns the holder or throws with the first missing id's name.
 */
package com.tallevan.sehatkahani.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tallevan.sehatkahani.components.TextView;
import com.sehatkahani.app.R;

public final class GlobalSearchFragmentBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ImageView backClick;

  /**
   * Typed as plain View, so whatever view sits under divider19 is accepted.
   */
  public final View divider;

  public final AppCompatAutoCompleteTextView searchEditText;

  public final ConstraintLayout head;

  /**
   * This is com.tallevan.sehatkahani.components.TextView, not android.widget.TextView, so the view
   * under labelSpeciality must be of that class or the lookup throws ClassCastException.
   */
  public final TextView labelSpeciality;

  public final RecyclerView specialityRecyclerView;

  private GlobalSearchFragmentBinding(ConstraintLayout rootView, ImageView backClick, View divider,
      AppCompatAutoCompleteTextView searchEditText, ConstraintLayout head,
      TextView labelSpeciality, RecyclerView specialityRecyclerView) {
    this.rootView = rootView;
    this.backClick = backClick;
    this.divider = divider;
    this.searchEditText = searchEditText;
    this.head = head;
    this.labelSpeciality = labelSpeciality;
    this.specialityRecyclerView = specialityRecyclerView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static GlobalSearchFragmentBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static GlobalSearchFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflates without attaching and adds root to parent separately; parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.view_global_search_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static GlobalSearchFragmentBinding bind(View rootView) {
    // Looks up each required child view; the first one missing is reported by its id.
    int id;
    // A failed lookup breaks out with id still holding the failing id, which the code after the
    // block turns into the message.
    missingId: {
      id = R.id.backClick;
      ImageView backClick = ViewBindings.findChildViewById(rootView, id);
      if (backClick == null) {
        break missingId;
      }

      id = R.id.divider19;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.editTextsearchdoc;
      // The layout id editTextsearchdoc differs from the field name, so renaming either side means
      // updating this lookup.
      AppCompatAutoCompleteTextView searchEditText = ViewBindings.findChildViewById(rootView, id);
      if (searchEditText == null) {
        break missingId;
      }

      id = R.id.head;
      ConstraintLayout head = ViewBindings.findChildViewById(rootView, id);
      if (head == null) {
        break missingId;
      }

      id = R.id.labelSpeciality;
      TextView labelSpeciality = ViewBindings.findChildViewById(rootView, id);
      if (labelSpeciality == null) {
        break missingId;
      }

      id = R.id.specialityrv;
      RecyclerView specialityRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (specialityRecyclerView == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout.
      return new GlobalSearchFragmentBinding((ConstraintLayout) rootView, backClick, divider,
          searchEditText, head, labelSpeciality, specialityRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
