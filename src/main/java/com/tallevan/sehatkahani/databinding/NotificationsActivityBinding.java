/*
 * Provides typed views for the view_notifications_activity layout, a CoordinatorLayout root
 * holding a toolbar, a notifications RecyclerView, a SwipeRefreshLayout and an empty-state text.
 * Callers get an instance from inflate or bind, and bind requires all four children and throws
 * otherwise. The root itself is reachable only through getRoot.
 */
package com.tallevan.sehatkahani.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.sehatkahani.app.R;

public final class NotificationsActivityBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final RecyclerView notificationsList;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * emptyText is found under txt_empty_text; this class sets no visibility on it or on the list.
   */
  @NonNull
  public final TextView emptyText;

  private NotificationsActivityBinding(@NonNull CoordinatorLayout rootView,
      @NonNull RecyclerView notificationsList, @NonNull SwipeRefreshLayout refreshLayout,
      @NonNull MaterialToolbar toolbar, @NonNull TextView emptyText) {
    this.rootView = rootView;
    this.notificationsList = notificationsList;
    this.refreshLayout = refreshLayout;
    this.toolbar = toolbar;
    this.emptyText = emptyText;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent or attaching, for example for an activity that passes getRoot to
   * setContentView.
   */
  @NonNull
  public static NotificationsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_notifications_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationsActivityBinding bind(@NonNull View rootView) {
    // The labeled block below exits early through break with id set to the missing view, so the
    // exception text matches the lookup that returned null.
    int id;
    missingId: {
      id = R.id.list_notifications;
      RecyclerView notificationsList = ViewBindings.findChildViewById(rootView, id);
      if (notificationsList == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.txt_empty_text;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      // The four views are passed in field order; a root of any type other than CoordinatorLayout
      // throws ClassCastException here.
      return new NotificationsActivityBinding((CoordinatorLayout) rootView, notificationsList,
          refreshLayout, toolbar, emptyText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
