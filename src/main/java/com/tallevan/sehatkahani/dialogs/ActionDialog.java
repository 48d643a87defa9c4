/*
 * Shows the order-placed layout as a dialog whose single back-to-home button forwards the tap to
 * an ActionListener. The click handler calls the listener directly, so the caller must call
 * setActionListener before the button can be tapped. Size and window background are applied again
 * in onResume each time the dialog resumes.
 */
package com.tallevan.sehatkahani.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.tallevan.sehatkahani.databinding.PharmacyOrderPlacedBinding;
import com.tallevan.sehatkahani.utils.DialogHelper;
import com.sehatkahani.app.R;

public class ActionDialog extends DialogFragment {

    private ActionListener actionListener;

    private void onActionClicked(View view) {
        actionListener.onAction();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PharmacyOrderPlacedBinding binding = PharmacyOrderPlacedBinding.inflate(inflater, container, false);
        // Back press and outside taps cannot close the dialog, and the dialog never dismisses
        // itself, so closing is left to whatever the listener does.
        setCancelable(false);
        binding.btnBackToHome.setOnClickListener(view -> onActionClicked(view));
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        DialogHelper.setDialogSize(requireDialog(), 0.85d, ViewGroup.LayoutParams.WRAP_CONTENT);
        requireDialog().getWindow().setBackgroundDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.bg_dialog_shape));
        super.onResume();
    }

    public void setActionListener(ActionListener listener) {
        this.actionListener = listener;
    }

    public interface ActionListener {
        void onAction();
    }
}
