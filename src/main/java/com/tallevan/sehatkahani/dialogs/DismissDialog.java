/*
 * Shows a fixed informational layout in a dialog whose close button simply dismisses it; nothing
 * is reported back to the caller. Size and background are applied in onResume before
 * super.onResume.
 */
package com.tallevan.sehatkahani.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.tallevan.sehatkahani.databinding.EpharmacyOnlyKarachiBinding;
import com.tallevan.sehatkahani.utils.DialogHelper;
import com.sehatkahani.app.R;

public class DismissDialog extends DialogFragment {

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        EpharmacyOnlyKarachiBinding binding =
                EpharmacyOnlyKarachiBinding.inflate(inflater, container, false);

        // Cancelable is left at its default, so back press and outside taps also close this
        // dialog.
        binding.btnClose.setOnClickListener(view -> onDismissClicked(view));

        return binding.getRoot();
    }

    private void onDismissClicked(View view) {
        dismiss();
    }


    @Override
    public void onResume() {
        DialogHelper.setDialogSize(requireDialog(), 0.85d, ViewGroup.LayoutParams.WRAP_CONTENT);
        requireDialog().getWindow().setBackgroundDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.bg_dialog_shape));
        super.onResume();
    }

}
