/*
 * A dialog with a title, a message, an OK button, an optional close button and a progress state.
 * It is configured by a DialogExtras object that must be set with setExtras before onCreate.
 * setupViews copies the title, message and click listeners from the extras, and hides the close
 * button when there is no cancel listener. showProgress later replaces both buttons with a
 * progress bar and label. ClearCartDialog builds on this.
 */
package com.tallevan.sehatkahani.dialogs;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.tallevan.sehatkahani.dialogs.base.BaseDialogFragment;
import com.tallevan.sehatkahani.entities.DialogExtras;
import com.tallevan.sehatkahani.utils.DialogHelper;
import com.sehatkahani.app.R;

public class SimpleMessageDialog extends BaseDialogFragment {

    private Button okButton, closeButton;
    private ProgressBar progressBar;
    private TextView progressTitle;
    private DialogExtras extras;

    @Override
    public void onResume() {
        DialogHelper.setDialogSize(requireDialog(), 0.85d, ViewGroup.LayoutParams.WRAP_CONTENT);
        requireDialog().getWindow().setBackgroundDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.bg_dialog_shape));
        super.onResume();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_simple;
    }

    @Override
    protected void setupViews(View view) {
        TextView titleView = view.findViewById(R.id.txt_simple_title);
        TextView msgView = view.findViewById(R.id.txt_simple_msg);
        okButton = view.findViewById(R.id.btn_simple_okay);
        closeButton = view.findViewById(R.id.btn_simple_close);
        progressBar = view.findViewById(R.id.progress_simple);
        progressTitle = view.findViewById(R.id.txt_simple_progress_title);
        // The views are looked up before this check, so showProgress still has its views even
        // without extras; only the text and listeners are skipped.
        if (extras == null) {
            return;
        }

        titleView.setText(extras.getTitle());
        msgView.setText(extras.getMessage());

        okButton.setOnClickListener(extras.getClickListener());
        if (extras.getCancelListener() != null) {
            closeButton.setOnClickListener(extras.getCancelListener());
        } else {
            closeButton.setVisibility(View.GONE);
        }
    }

    public void setExtras(DialogExtras extras) {
        this.extras = extras;
    }

    /**
     * Uses views found in setupViews, so it works only once the view exists. No method here hides
     * the progress again or restores the buttons.
     */
    public void showProgress(String title) {
        progressTitle.setText(title);
        progressTitle.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        closeButton.setVisibility(View.GONE);
        okButton.setVisibility(View.GONE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Checked after super.onCreate, so a caller that skipped setExtras gets a toast.
        if (extras == null) {
            showToast("No information provided to show");
            dismiss();
        }
    }
}
