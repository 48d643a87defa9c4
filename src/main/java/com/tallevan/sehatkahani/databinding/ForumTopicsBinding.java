/*
 * Binds the fragment_forum_topics layout, giving typed access to a progress bar, a RecyclerView, a
 * SwipeRefreshLayout, a message view and a label under a ConstraintLayout root. inflate produces
 * the tree and hands it to bind. bind resolves the five ids in turn and fails on the first one
 * missing.
 */
package com.tallevan.sehatkahani.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tallevan.sehatkahani.components.TextView;
import com.sehatkahani.app.R;

public final class ForumTopicsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * progressBar is taken from layoutProgressBar and recyclerView from recyclerViewForum in bind.
   */
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  /**
   * tvMessage is the app's own com.tallevan.sehatkahani.components.TextView, imported by its
   * simple name. topicsLabel below is a platform TextView and therefore has to be written with its
   * full package name to avoid the clash.
   */
  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final android.widget.TextView topicsLabel;

  private ForumTopicsBinding(@NonNull ConstraintLayout rootView, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout refreshLayout,
      @NonNull TextView tvMessage, @NonNull android.widget.TextView topicsLabel) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.tvMessage = tvMessage;
    this.topicsLabel = topicsLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ForumTopicsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent is applied with addView after inflation rather than by the inflater, so the
   * binding is built around the new root and not the parent.
   */
  @NonNull
  public static ForumTopicsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_forum_topics, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ForumTopicsBinding bind(@NonNull View rootView) {
    // The id of each lookup is stored before searching, letting the throw after the block report
    // exactly which view was absent.
    int id;
    missingId: {
      id = R.id.layoutProgressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recyclerViewForum;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.txt_topics_label;
      android.widget.TextView topicsLabel = ViewBindings.findChildViewById(rootView, id);
      if (topicsLabel == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails at this cast with ClassCastException.
      return new ForumTopicsBinding((ConstraintLayout) rootView, progressBar, recyclerView,
          refreshLayout, tvMessage, topicsLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
