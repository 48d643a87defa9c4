/*
 * Gives typed access to the TabLayout and ViewPager2 of the view_dashboard_fragment layout. The
 * inflate methods inflate that layout and delegate to bind. bind finds both views under the root
 * and returns the binding, or throws naming the first missing id. The root must be a
 * ConstraintLayout, since bind casts it.
 */
package com.tallevan.sehatkahani.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.sehatkahani.app.R;

/**
 * Binds the appointments tabs (view_dashboard_fragment): the tab strip and the pager it drives.
 */
public final class ViewDashboardFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final ViewPager2 viewPager2;

  /**
   * Private, so the only instances come from bind with both views already found.
   */
  private ViewDashboardFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull TabLayout tabs, @NonNull ViewPager2 viewPager2) {
    this.rootView = rootView;
    this.tabs = tabs;
    this.viewPager2 = viewPager2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDashboardFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDashboardFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false keeps the inflater returning the layout root for bind. The root is attached to
    // parent afterwards only when attachToParent is true.
    View root = inflater.inflate(R.layout.view_dashboard_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDashboardFragmentBinding bind(@NonNull View rootView) {
    int id;
    // If tabs is missing the block breaks with its id; if tabs exists but viewPager2 does not, id
    // has moved on to viewPager2, so the message names that one.
    missingId: {
      id = R.id.tabs;
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.viewPager2;
      ViewPager2 viewPager2 = ViewBindings.findChildViewById(rootView, id);
      if (viewPager2 == null) {
        break missingId;
      }

      // Reached only with both views present; a root that is not a ConstraintLayout throws
      // ClassCastException here.
      return new ViewDashboardFragmentBinding((ConstraintLayout) rootView, tabs, viewPager2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
