/*
 * Collects a cancellation reason from three radio options and hands it to a
 * CancelAppointmentListener. The third option reveals a free-text field. setupViews chooses the
 * first two labels by isDoctorBusy, wires the listeners and preselects the first label's text as
 * the reason. onReasonChecked keeps selectedReason in step with the checked option and sets it to
 * null while the free-text option is active. onDoneClicked reads the text field only in that null
 * case. Cancel notifies the listener and dismisses; Done only reports.
 */
package com.tallevan.sehatkahani.dialogs;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.tallevan.sehatkahani.dialogs.base.BaseDialogFragment;
import com.tallevan.sehatkahani.utils.AppUtils;
import com.tallevan.sehatkahani.utils.DialogHelper;
import com.sehatkahani.app.R;

public class CancelAppointmentDialog extends BaseDialogFragment {
    private RadioButton betterRadio, stuckRadio, otherRadio;
    private Button cancelButton, doneButton;
    private EditText reasonInput;
    /**
     * Holds the displayed text of the chosen radio button, or null while "other" is chosen,
     * meaning the reason must come from reasonInput.
     */
    private String selectedReason;
    private final boolean isDoctorBusy;
    private CancelAppointmentListener listener;
    private TextView reasonEmptyText;

    public CancelAppointmentDialog(boolean isDoctorBusy) {
        this.isDoctorBusy = isDoctorBusy;
    }

    private void onDoneClicked(View view) {
        // Example: with "other" checked and an empty field, Done shows the warning and returns
        // without calling the listener. After typing "Traffic", selectedReason becomes "Traffic"
        // and is submitted.
        if (selectedReason == null) {
            String reason = reasonInput.getText().toString();
            if (reason.isEmpty()) {
                showReasonEmpty();
                return;
            }
            selectedReason = reason;
        }

        // With no listener set, Done does nothing beyond the empty-field check. Done never
        // dismisses, so closing after submission is the listener's job.
        if (listener != null) {
            listener.onReasonSubmitted(selectedReason);
        }
    }

    private void onReasonChecked(CompoundButton button, boolean checked) {
        // Unchecking also fires this callback; only the button that becomes checked updates the
        // state.
        if (checked) {
            if (button.getId() == R.id.radio_other) {
                reasonInput.setVisibility(View.VISIBLE);
                selectedReason = null;
            } else {
                // A visible input means "other" was active. The keyboard, warning and input are
                // hidden only on that switch.
                if (reasonInput.getVisibility() == View.VISIBLE) {
                    AppUtils.hideKeyboard(requireActivity());
                    reasonEmptyText.setVisibility(View.GONE);
                    reasonInput.setVisibility(View.GONE);
                }
                // The submitted value is the button's visible text, so it depends on isDoctorBusy
                // and on the string resources in use.
                selectedReason = button.getText().toString();
            }
        }
    }

    private void showReasonEmpty() {
        reasonEmptyText.setVisibility(View.VISIBLE);
    }

    private void bindListeners() {
        cancelButton.setOnClickListener(view -> onCancelClicked(view));
        doneButton.setOnClickListener(view -> onDoneClicked(view));
        betterRadio.setOnCheckedChangeListener((view, checked) -> onReasonChecked(view, checked));
        stuckRadio.setOnCheckedChangeListener((view, checked) -> onReasonChecked(view, checked));
        otherRadio.setOnCheckedChangeListener((view, checked) -> onReasonChecked(view, checked));
    }

    private void onCancelClicked(View view) {
        if (listener != null) {
            listener.onCancelled();
        }
        dismiss();
    }

    public void setListener(CancelAppointmentListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResume() {
        DialogHelper.setDialogSize(requireDialog(), 0.85d, ViewGroup.LayoutParams.WRAP_CONTENT);
        requireDialog().getWindow().setBackgroundDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.bg_dialog_shape));
        super.onResume();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_cancel_appointment;
    }

    @Override
    protected void setupViews(View view) {
        doneButton = (Button) findView(view, R.id.btn_done);
        cancelButton = (Button) findView(view, R.id.btn_cancel);
        betterRadio = (RadioButton) findView(view, R.id.radio_better);
        stuckRadio = (RadioButton) findView(view, R.id.radio_stuck);
        otherRadio = (RadioButton) findView(view, R.id.radio_other);
        reasonInput = (EditText) findView(view, R.id.edit_cancellation_reason);
        reasonEmptyText = (TextView) findView(view, R.id.txt_reason_empty_text);

        // The flag only changes the first two labels; the "other" option and its text field behave
        // the same in both modes.
        if (isDoctorBusy) {
            betterRadio.setText(R.string.doc_is_busy);
            stuckRadio.setText(R.string.doc_not_available);
        } else {
            betterRadio.setText(R.string.patient_msg_feeling_better_now);
            stuckRadio.setText(R.string.patient_stuck_in_urgent_work);
        }

        bindListeners();
        // Read after the labels are set, so the default reason matches the isDoctorBusy wording
        // and Done works without any tap.
        selectedReason = betterRadio.getText().toString();
    }

    public interface CancelAppointmentListener {
        void onReasonSubmitted(String reason);

        void onCancelled();
    }
}
