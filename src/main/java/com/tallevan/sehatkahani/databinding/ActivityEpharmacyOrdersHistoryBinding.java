/*
 * Gives typed access to the views of the activity_epharmacy_orders_history layout. inflate builds
 * the view tree without letting the inflater attach it, adds it to the parent itself when asked,
 * and hands the root to bind. bind looks up the nine required children by ID in a fixed order and
 * either constructs the holder or throws at the first one that is absent, so a returned instance
 * has every field set. getRoot returns the top ConstraintLayout.
 */
package com.tallevan.sehatkahani.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.sehatkahani.app.R;

public final class ActivityEpharmacyOrdersHistoryBinding implements ViewBinding {
  /**
   * The top-level view of the inflated tree; it is private and reachable only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cartBadge;

  @NonNull
  public final ConstraintLayout head;

  @NonNull
  public final AppCompatImageView imgBack;

  @NonNull
  public final RelativeLayout labCart;

  @NonNull
  public final LinearLayoutCompat linearLayoutCompat2;

  @NonNull
  public final AppCompatImageView showCart;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final ViewPager viewpager;

  /**
   * Private, so every instance comes from bind, which has already found each argument before
   * calling this.
   */
  private ActivityEpharmacyOrdersHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView cartBadge, @NonNull ConstraintLayout head,
      @NonNull AppCompatImageView imgBack, @NonNull RelativeLayout labCart,
      @NonNull LinearLayoutCompat linearLayoutCompat2, @NonNull AppCompatImageView showCart,
      @NonNull TabLayout tabs, @NonNull TextView txtTitle, @NonNull ViewPager viewpager) {
    this.rootView = rootView;
    this.cartBadge = cartBadge;
    this.head = head;
    this.imgBack = imgBack;
    this.labCart = labCart;
    this.linearLayoutCompat2 = linearLayoutCompat2;
    this.showCart = showCart;
    this.tabs = tabs;
    this.txtTitle = txtTitle;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEpharmacyOrdersHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout params from inflation and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEpharmacyOrdersHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching; a non-null parent is then used only to
    // create the root's layout params, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_epharmacy_orders_history, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEpharmacyOrdersHistoryBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its resource name.
    int id;
    // Breaking out of this labelled block leaves id holding the resource ID whose lookup returned
    // null. ViewBindings.findChildViewById searches beneath the root, not the root itself.
    missingId: {
      id = R.id.cart_badge;
      TextView cartBadge = ViewBindings.findChildViewById(rootView, id);
      if (cartBadge == null) {
        break missingId;
      }

      id = R.id.head;
      ConstraintLayout head = ViewBindings.findChildViewById(rootView, id);
      if (head == null) {
        break missingId;
      }

      id = R.id.img_back;
      AppCompatImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.lab_cart;
      RelativeLayout labCart = ViewBindings.findChildViewById(rootView, id);
      if (labCart == null) {
        break missingId;
      }

      id = R.id.linearLayoutCompat2;
      LinearLayoutCompat linearLayoutCompat2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutCompat2 == null) {
        break missingId;
      }

      id = R.id.show_cart;
      AppCompatImageView showCart = ViewBindings.findChildViewById(rootView, id);
      if (showCart == null) {
        break missingId;
      }

      id = R.id.tabs;
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeed; the cast needs the layout's top element to be
      // a ConstraintLayout, or it throws ClassCastException.
      return new ActivityEpharmacyOrdersHistoryBinding((ConstraintLayout) rootView, cartBadge, head,
          imgBack, labCart, linearLayoutCompat2, showCart, tabs, txtTitle, viewpager);
    }
    // Example: if cart_badge is found but head is not, id is R.id.head and the message ends with
    // its full resource name, of the form package:id/head.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
