/*
 * Full-screen, frameless dialog that pages through the children of a ViewFlipper. onCreate sets
 * the style before the dialog is built. onCreateView, from the base class, inflates the layout and
 * calls setupViews, which looks up the toolbar, the flipper and three buttons and then attaches
 * their click handlers. The view fields stay null until that happens.
 */
package com.tallevan.sehatkahani.dialogs.base;

import android.os.Bundle;
import android.view.View;
import android.widget.ViewFlipper;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.sehatkahani.app.R;
import com.talleno.android.activities.BaseActivity;

/**
 * Full-screen dialog whose left and right buttons page through a ViewFlipper, with the back button
 * calling dismiss.
 */
public class ClinicalProtocolDialog extends BaseDialogFragment {

  Toolbar toolbar;
  ViewFlipper viewFlipper;
  View leftButton;
  View rightButton;
  View backButton;

  /**
   * Reuses the "dialog" tag: a fragment already under that tag is handed to ft.remove in the same
   * transaction that shows this one under it.
   */
  public static void show(BaseActivity activity) {
    DialogFragment dialog = new ClinicalProtocolDialog();
    FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
    Fragment prev = activity.getSupportFragmentManager().findFragmentByTag("dialog");
    if (prev != null) {
      ft.remove(prev);
    }
    // With a null name on the back stack, pressing back pops this whole transaction, removing the
    // dialog and restoring whatever it removed under the tag.
    ft.addToBackStack(null);
    dialog.show(ft, "dialog");
  }

  private void onBackClick(View view) {
    dismiss();
  }

  private void showNextPage(View view) {
    viewFlipper.showNext();
  }

  private void showPreviousPage(View view) {
    viewFlipper.showPrevious();
  }

  @Override
  protected int getLayoutId() {
    return R.layout.view_clininical_protocol_dialog;
  }

  @Override
  protected void setupViews(View dialogView) {
    toolbar = dialogView.findViewById(R.id.toolbar);
    viewFlipper = dialogView.findViewById(R.id.view_flipper);
    leftButton = findView(dialogView,R.id.left);
    rightButton = findView(dialogView,R.id.right);
    backButton = findView(dialogView,R.id.back);


    // Listeners are attached last because they use the button fields assigned above.
    setupClickListeners();
  }

  private void setupClickListeners() {
    backButton.setOnClickListener(this::onBackClick);
    leftButton.setOnClickListener(this::showPreviousPage);
    rightButton.setOnClickListener(this::showNextPage);
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Must run in onCreate, before the dialog is built, for the no-frame style and full-screen
    // theme to take effect.
    setStyle(STYLE_NO_FRAME, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
  }
}
