/*
 * Gives typed access to the twenty child views of view_search_doctors_fragment_proto, spanning a
 * search field, three lists, a swipe-refresh layout, a switch and several text, image and
 * separator views. inflate passes no parent to inflateWithParent, which inflates without
 * attaching, attaches by hand on request and then calls bind. bind can also wrap a root inflated
 * elsewhere; it finds each child in a fixed order, casts the root to ConstraintLayout only after
 * all are found, and otherwise throws naming the first id it could not find.
 */
package com.tallevan.sehatkahani.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.Switch;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tallevan.sehatkahani.components.TextView;
import com.google.android.material.card.MaterialCardView;
import com.sehatkahani.app.R;

/**
 * Typed references to the views of view_search_doctors_fragment_proto. Every public field is
 * non-null after bind. Two TextView classes are mixed here: the unqualified TextView is the
 * imported com.tallevan.sehatkahani.components.TextView, while txtEmptyTextDoctors and txtTitle
 * are android.widget.TextView.
 */
public final class SearchDoctorsFragmentBinding implements ViewBinding {
  /**
   * Supplied by bind after the ConstraintLayout cast and handed out unchanged by getRoot.
   */
  private final ConstraintLayout rootView;

  public final ImageView backClick;

  public final View divider15;

  public final EditText editSearchDoctors;

  public final ConstraintLayout head;

  public final HorizontalScrollView horizontalScrollView2;

  public final RecyclerView listDoctors;

  public final RecyclerView listSpecialities;

  public final RecyclerView listSymptoms;

  public final View lookupSeparatorBottom;

  public final View lookupSeparatorTop;

  public final MaterialCardView materialCardView2;

  public final SwipeRefreshLayout refreshListDoctors;

  public final Switch switchOnlyOnline;

  public final TextView txtAllDoctors;

  public final android.widget.TextView txtEmptyTextDoctors;

  public final TextView txtFavouriteDoctors;

  public final TextView txtOpenSpecialitiesLookup;

  public final TextView txtOpenSymptomsLookup;

  public final TextView txtPresence2;

  public final android.widget.TextView txtTitle;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private SearchDoctorsFragmentBinding(ConstraintLayout rootView, ImageView backClick,
      View divider15, EditText editSearchDoctors, ConstraintLayout head,
      HorizontalScrollView horizontalScrollView2, RecyclerView listDoctors,
      RecyclerView listSpecialities, RecyclerView listSymptoms, View lookupSeparatorBottom,
      View lookupSeparatorTop, MaterialCardView materialCardView2,
      SwipeRefreshLayout refreshListDoctors, Switch switchOnlyOnline, TextView txtAllDoctors,
      android.widget.TextView txtEmptyTextDoctors, TextView txtFavouriteDoctors,
      TextView txtOpenSpecialitiesLookup, TextView txtOpenSymptomsLookup, TextView txtPresence2,
      android.widget.TextView txtTitle) {
    this.rootView = rootView;
    this.backClick = backClick;
    this.divider15 = divider15;
    this.editSearchDoctors = editSearchDoctors;
    this.head = head;
    this.horizontalScrollView2 = horizontalScrollView2;
    this.listDoctors = listDoctors;
    this.listSpecialities = listSpecialities;
    this.listSymptoms = listSymptoms;
    this.lookupSeparatorBottom = lookupSeparatorBottom;
    this.lookupSeparatorTop = lookupSeparatorTop;
    this.materialCardView2 = materialCardView2;
    this.refreshListDoctors = refreshListDoctors;
    this.switchOnlyOnline = switchOnlyOnline;
    this.txtAllDoctors = txtAllDoctors;
    this.txtEmptyTextDoctors = txtEmptyTextDoctors;
    this.txtFavouriteDoctors = txtFavouriteDoctors;
    this.txtOpenSpecialitiesLookup = txtOpenSpecialitiesLookup;
    this.txtOpenSymptomsLookup = txtOpenSymptomsLookup;
    this.txtPresence2 = txtPresence2;
    this.txtTitle = txtTitle;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static SearchDoctorsFragmentBinding inflate(LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not turned into layout params, and nothing
    // is attached.
    return inflateWithParent(inflater, null, false);
  }

  /**
   * Inflates a new instance of this class.
   *
   * @param inflater The inflater to use when inflating.
   * @param parent The view group to use when add inflated view.
   * @param attachToParent Whether to attach the inflated view to parent.
   */
  public static SearchDoctorsFragmentBinding inflateWithParent(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false to the inflater keeps the returned view as the layout root, which bind needs;
    // the explicit addView then performs the attachment, and throws on a null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.view_search_doctors_fragment_proto, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SearchDoctorsFragmentBinding bind(View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      // Lookups run in declaration order from backClick to txt_title, so when several views are
      // absent only the first in this sequence is named.
      id = R.id.backClick;
      ImageView backClick = ViewBindings.findChildViewById(rootView, id);
      if (backClick == null) {
        break missingId;
      }

      id = R.id.divider15;
      // divider15 and both lookup separators are typed as plain View, so any view class under
      // those ids is accepted.
      View divider15 = ViewBindings.findChildViewById(rootView, id);
      if (divider15 == null) {
        break missingId;
      }

      id = R.id.edit_search_doctors;
      // Each result is cast to the type on the left when assigned, so a view of an unrelated class
      // under the right id throws ClassCastException instead of taking the missing-view path.
      EditText editSearchDoctors = ViewBindings.findChildViewById(rootView, id);
      if (editSearchDoctors == null) {
        break missingId;
      }

      id = R.id.head;
      ConstraintLayout head = ViewBindings.findChildViewById(rootView, id);
      if (head == null) {
        break missingId;
      }

      id = R.id.horizontalScrollView2;
      HorizontalScrollView horizontalScrollView2 = ViewBindings.findChildViewById(rootView, id);
      if (horizontalScrollView2 == null) {
        break missingId;
      }

      id = R.id.list_doctors;
      RecyclerView listDoctors = ViewBindings.findChildViewById(rootView, id);
      if (listDoctors == null) {
        break missingId;
      }

      id = R.id.list_specialities;
      RecyclerView listSpecialities = ViewBindings.findChildViewById(rootView, id);
      if (listSpecialities == null) {
        break missingId;
      }

      id = R.id.list_symptoms;
      RecyclerView listSymptoms = ViewBindings.findChildViewById(rootView, id);
      if (listSymptoms == null) {
        break missingId;
      }

      id = R.id.lookup_separator_bottom;
      View lookupSeparatorBottom = ViewBindings.findChildViewById(rootView, id);
      if (lookupSeparatorBottom == null) {
        break missingId;
      }

      id = R.id.lookup_separator_top;
      View lookupSeparatorTop = ViewBindings.findChildViewById(rootView, id);
      if (lookupSeparatorTop == null) {
        break missingId;
      }

      id = R.id.materialCardView2;
      MaterialCardView materialCardView2 = ViewBindings.findChildViewById(rootView, id);
      if (materialCardView2 == null) {
        break missingId;
      }

      id = R.id.refresh_list_doctors;
      // Only the presence of the SwipeRefreshLayout is checked; its refresh listener and state are
      // left to whoever holds the binding.
      SwipeRefreshLayout refreshListDoctors = ViewBindings.findChildViewById(rootView, id);
      if (refreshListDoctors == null) {
        break missingId;
      }

      id = R.id.switch_only_online;
      // Switch here is android.widget.Switch, so a view under this id that is not a Switch or a
      // subclass of it fails the assignment cast.
      Switch switchOnlyOnline = ViewBindings.findChildViewById(rootView, id);
      if (switchOnlyOnline == null) {
        break missingId;
      }

      id = R.id.txt_all_doctors;
      // Unqualified TextView, so this assignment demands the imported components TextView or a
      // subclass; a plain framework TextView under this id would fail the cast.
      TextView txtAllDoctors = ViewBindings.findChildViewById(rootView, id);
      if (txtAllDoctors == null) {
        break missingId;
      }

      id = R.id.txt_empty_text_doctors;
      // Declared as android.widget.TextView, so any framework TextView works here, unlike the
      // neighbouring components TextView lookups.
      android.widget.TextView txtEmptyTextDoctors = ViewBindings.findChildViewById(rootView, id);
      if (txtEmptyTextDoctors == null) {
        break missingId;
      }

      id = R.id.txt_favourite_doctors;
      TextView txtFavouriteDoctors = ViewBindings.findChildViewById(rootView, id);
      if (txtFavouriteDoctors == null) {
        break missingId;
      }

      id = R.id.txt_open_specialities_lookup;
      TextView txtOpenSpecialitiesLookup = ViewBindings.findChildViewById(rootView, id);
      if (txtOpenSpecialitiesLookup == null) {
        break missingId;
      }

      id = R.id.txt_open_symptoms_lookup;
      TextView txtOpenSymptomsLookup = ViewBindings.findChildViewById(rootView, id);
      if (txtOpenSymptomsLookup == null) {
        break missingId;
      }

      id = R.id.txtPresence2;
      TextView txtPresence2 = ViewBindings.findChildViewById(rootView, id);
      if (txtPresence2 == null) {
        break missingId;
      }

      id = R.id.txt_title;
      // Like txt_empty_text_doctors, the title uses the framework TextView type, so the layout
      // element behind either id must stay a TextView.
      android.widget.TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The argument order must match the constructor exactly; many neighbours share a type, for
      // example the three RecyclerViews and the five components TextViews, so a swap still
      // compiles but binds the wrong view to a field.
      return new SearchDoctorsFragmentBinding((ConstraintLayout) rootView, backClick, divider15,
          editSearchDoctors, head, horizontalScrollView2, listDoctors, listSpecialities, listSymptoms,
          lookupSeparatorBottom, lookupSeparatorTop, materialCardView2, refreshListDoctors,
          switchOnlyOnline, txtAllDoctors, txtEmptyTextDoctors, txtFavouriteDoctors,
          txtOpenSpecialitiesLookup, txtOpenSymptomsLookup, txtPresence2, txtTitle);
    }
    // For example, if edit_search_doctors is absent, backClick and divider15 are found first, the
    // block breaks with id equal to R.id.edit_search_doctors, and that id's package:type/entry
    // name ends the message. The label and this local can both be called missingId because labels
    // have their own namespace in Java.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
