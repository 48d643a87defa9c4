/*
 * Lets the user pick a lab status from a spinner and shows the matching form fragment for one lab
 * inside this dialog. The two-argument constructor stores the lab id in a field and in the
 * arguments bundle, and onCreate reads it back so that a recreated instance still has it. Spinner
 * positions 0 and 1 replace the dialog's container with a LabReportFragment or a
 * LabReportUpdateFragment, each given a callback. When that callback runs, dismissAndNotify closes
 * the dialog and then calls the StatusUpdateListener. The listener lives only in a field, so an
 * instance built by the no-argument constructor has none and dismisses without notifying.
 */
package com.tallevan.sehatkahani.dialogs;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.tallevan.sehatkahani.adapters.StatusSpinnerAdapter;
import com.tallevan.sehatkahani.dialogs.base.BaseDialogFragment;
import com.tallevan.sehatkahani.fragments.LabReportFragment;
import com.tallevan.sehatkahani.fragments.LabReportUpdateFragment;
import com.tallevan.sehatkahani.utils.DialogHelper;
import com.sehatkahani.app.R;

public class LabStatusDialog extends BaseDialogFragment {

    /**
     * Bundle key under which the lab id survives fragment recreation.
     */
    private static final String ARG_LAB_ID = "lab_id";

    private int labId;

    private Spinner statusSpinner;

    private ImageView closeButton;

    /**
     * Not stored in the arguments bundle, unlike labId; null when the no-argument constructor is
     * used.
     */
    private final StatusUpdateListener statusUpdateListener;

    public LabStatusDialog() {
        this.statusUpdateListener = null;
    }

    public LabStatusDialog(int labId, StatusUpdateListener statusUpdateListener) {
        this.labId = labId;
        this.statusUpdateListener = statusUpdateListener;
        Bundle args = new Bundle();
        args.putInt(ARG_LAB_ID, labId);
        // Putting the id in arguments is what lets onCreate restore it for an instance rebuilt
        // through the no-argument constructor.
        setArguments(args);
    }

    private void onCloseClicked(final View view) {
        dismiss();
    }

    private void setupStatusSpinner() {
        StatusSpinnerAdapter statusSpinnerAdapter = new StatusSpinnerAdapter();

        statusSpinner.setAdapter(statusSpinnerAdapter);

        statusSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // A Spinner also fires onItemSelected for its initial selection, so position 0
                // shows LabReportFragment as soon as the spinner is laid out; positions above 1
                // change nothing.
                if (position == 0) {
                    showFragment(new LabReportFragment(labId, this::onLabReportFinished), null);
                } else if (position == 1) {
                    showFragment(new LabReportUpdateFragment(labId, this::onLabReportUpdateFinished), null);
                }
            }

            private void onLabReportUpdateFinished() {
                // Both form callbacks end the same way: close the dialog, then notify.
                dismissAndNotify();
            }

            private void onLabReportFinished() {
                dismissAndNotify();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        closeButton.setOnClickListener(this::onCloseClicked);
    }

    @Override
    public void onStart() {
        DialogHelper.setDialogSize(requireDialog(), 0.85, 0.6);
        requireDialog().getWindow()
                .setBackgroundDrawable(ContextCompat.getDrawable(requireContext(),
                        R.drawable.bg_dialog_shape));
        super.onStart();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_lab_status_update;
    }

    @Override
    protected void setupViews(@NonNull View view) {
        statusSpinner = view.findViewById(R.id.sp_status_selector);
        closeButton = view.findViewById(R.id.iv_dialog_close);

        setupStatusSpinner();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The field itself is the fallback, so a missing key keeps the constructor value,
            // which is 0 for the no-argument constructor.
            labId = getArguments().getInt(ARG_LAB_ID, labId);
        }
        setStyle(DialogFragment.STYLE_NORMAL, R.style.LabStatusDialogTheme);
        setCancelable(false);
    }

    /**
     * A null fragment is ignored, and a non-null bundle replaces the fragment's arguments. Each
     * call adds the replacement to the child fragment manager's back stack, so repeated selections
     * stack up earlier forms there.
     */
    public void showFragment(Fragment fragment, Bundle argument) {
        if (fragment != null) {
            if (argument != null) {
                fragment.setArguments(argument);
            }

            // The container fl_status_type_container is in this dialog's own layout.
            final FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.fl_status_type_container, fragment);
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();
        }
    }

    private void dismissAndNotify() {
        // Dismissal is requested before the listener runs, so the listener sees a dialog that is
        // already closing.
        dismiss();
        if (statusUpdateListener != null) {
            statusUpdateListener.onStatusUpdated();
        }
    }

    public interface StatusUpdateListener {
        void onStatusUpdated();
    }
}
