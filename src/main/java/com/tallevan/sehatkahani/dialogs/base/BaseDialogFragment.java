/*
 * Base for dialog fragments: onCreateView inflates the layout named by getLayoutId, hands the
 * inflated view to setupViews, then returns it, so a subclass only supplies a layout and binds its
 * widgets.
 */
package com.tallevan.sehatkahani.dialogs.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

public abstract class BaseDialogFragment extends DialogFragment {

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(getLayoutId(), container);
    setupViews(view);
    return view;
  }

  protected @LayoutRes
  abstract int getLayoutId();

  protected abstract void setupViews(View dialogView);

  /**
   * The return type is inferred at the call site, so asking for the wrong view type fails there
   * with a ClassCastException.
   */
  protected <T extends View> T findView(View dialogView, @IdRes int id) {
    return dialogView.findViewById(id);
  }

  public void showToast(String message) {
    Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
  }

}
