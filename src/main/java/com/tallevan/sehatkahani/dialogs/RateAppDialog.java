/*
 * Asks the user to rate the app in a dialog that back press and outside taps cannot close. Accept
 * opens the app's store page, built from the running package name. Reject finishes the host
 * activity, so the user either goes to the store or leaves.
 */
package com.tallevan.sehatkahani.dialogs;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.tallevan.sehatkahani.databinding.RateAppBinding;
import com.tallevan.sehatkahani.utils.DialogHelper;
import com.sehatkahani.app.R;

public class RateAppDialog extends DialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RateAppBinding binding = RateAppBinding.inflate(inflater, container, false);
        setCancelable(false);
        binding.acceptbtn.setOnClickListener(view -> onRateClicked(view));
        binding.rejectbtn.setOnClickListener(view -> onExitClicked(view));
        return binding.getRoot();
    }

    private void onRateClicked(View view) {
        // The dialog is not dismissed here, so it is still showing when the user returns from the
        // store.
        openStoreListing();
    }

    private void onExitClicked(View view) {
        requireActivity().finish();
    }

    private void openStoreListing() {
        String appPackageName = requireActivity().getPackageName();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The listing address is built from the package name, and setPackage limits the intent to
        // the store app rather than offering a chooser.
        intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName + "&hl=en"));
        intent.setPackage("com.android.vending");
        startActivity(intent);
    }

    @Override
    public void onResume() {
        DialogHelper.setDialogSize(requireDialog(), 0.85d, ViewGroup.LayoutParams.WRAP_CONTENT);
        requireDialog().getWindow().setBackgroundDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.bg_dialog_shape));
        super.onResume();
    }

}
