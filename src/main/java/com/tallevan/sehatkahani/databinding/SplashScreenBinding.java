/*
 * Binds the activity_splash_screen layout: a ConstraintLayout root holding two AppCompatImageView
 * children, which bind finds and keeps in final fields. The one-argument inflate forwards to the
 * three-argument form with no parent; that form inflates the tree and then calls bind.
 */
package com.tallevan.sehatkahani.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sehatkahani.app.R;

public final class SplashScreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView imgSkLogo;

  @NonNull
  public final AppCompatImageView imgSplashScreen;

  private SplashScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView imgSkLogo, @NonNull AppCompatImageView imgSplashScreen) {
    this.rootView = rootView;
    this.imgSkLogo = imgSkLogo;
    this.imgSplashScreen = imgSplashScreen;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SplashScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given layout params from a container; the
    // caller places it, for instance with setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SplashScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so the returned view is the layout root itself. parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_splash_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SplashScreenBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first one missing ends in an exception naming its ID.
    int id;
    missingId: {
      id = R.id.img_sk_logo;
      AppCompatImageView imgSkLogo = ViewBindings.findChildViewById(rootView, id);
      if (imgSkLogo == null) {
        break missingId;
      }

      id = R.id.img_splash_screen;
      AppCompatImageView imgSplashScreen = ViewBindings.findChildViewById(rootView, id);
      if (imgSplashScreen == null) {
        break missingId;
      }

      // Both image views were found; the root cast throws ClassCastException if the root is not a
      // ConstraintLayout.
      return new SplashScreenBinding((ConstraintLayout) rootView, imgSkLogo, imgSplashScreen);
    }
    // id holds whichever of the two IDs was tried last, which is the missing one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
