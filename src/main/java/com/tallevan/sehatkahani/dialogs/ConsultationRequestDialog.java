/*
 * Shows a doctor's picture, name and a message for a consultation, in one of two modes set by the
 * isPending flag passed to setConsultation. In pending mode only the cancel-request button is
 * visible; otherwise only the Yes and No buttons are. Yes opens ConsultationRequestFragment
 * through MainActivity, cancels and forgets stored notifications, then dismisses. No and Cancel
 * only dismiss. setConsultation must be called before the view is built, because setupViews reads
 * the consultation's profile data.
 */
package com.tallevan.sehatkahani.dialogs;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.tallevan.sehatkahani.activities.MainActivity;
import com.tallevan.sehatkahani.components.Button;
import com.tallevan.sehatkahani.components.PlaceHolderView;
import com.tallevan.sehatkahani.components.TextView;
import com.tallevan.sehatkahani.dialogs.base.BaseDialogFragment;
import com.tallevan.sehatkahani.entities.Consultation;
import com.tallevan.sehatkahani.fragments.ConsultationRequestFragment;
import com.tallevan.sehatkahani.utils.AppPreferences;
import com.tallevan.sehatkahani.utils.NotificationHelper;
import com.sehatkahani.app.R;

import java.util.ArrayList;

public class ConsultationRequestDialog extends BaseDialogFragment {

    private PlaceHolderView placeHolder;
    Button yesButton;
    Button noButton;
    Button cancelButton;
    LinearLayout yesNoLayout;
    TextView descriptionText;
    boolean isPending;
    TextView doctorNameText;
    Consultation consultation;
    View progressBar;

    private void onYesClicked(View v) {
        // The host activity is cast to MainActivity to show the fragment, so this dialog works
        // only inside MainActivity; any other host throws ClassCastException.
        ConsultationRequestFragment dialogFragment = new ConsultationRequestFragment();
        dialogFragment.setSelectedConsultation(consultation);

        Bundle bundle = new Bundle();
        bundle.putString("title", getString(R.string.consultation_request));
        // Both bundle values are fixed and do not depend on the consultation. They are passed to
        // showFragment together with the fragment.
        bundle.putString("consultationStatus", "Rejected");

        ((MainActivity) getActivity()).showFragment(dialogFragment, bundle);

        // Each stored notification id is cancelled, then the stored list is cleared. Any exception
        // is caught and printed, so the dismiss below still runs.
        try {
            ArrayList<Integer> notificationIds = AppPreferences.getNotificationIds();
            for (int i = 0; i < notificationIds.size(); i++) {
                NotificationHelper.cancelNotification(notificationIds.get(i));
            }
            AppPreferences.clearNotificationIds();
        } catch (Exception e) {
            e.printStackTrace();
        }

        dismiss();
    }

    private void onNoClicked(View v) {
        dismiss();
    }

    private void onCancelRequestClicked(View v) {
        dismiss();
    }

    public void setConsultation(Consultation consultation, boolean isPending) {
        this.isPending = isPending;
        this.consultation = consultation;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_consultation_request_fragment;
    }

    @Override
    protected void setupViews(View view) {
        yesNoLayout = view.findViewById(R.id.layoutYesNo);
        cancelButton = view.findViewById(R.id.btnCancelRequest);
        yesButton = view.findViewById(R.id.btnYes);
        noButton = view.findViewById(R.id.btnNo);

        placeHolder = view.findViewById(R.id.placeHolderView);
        yesNoLayout = view.findViewById(R.id.layoutYesNo);
        cancelButton = view.findViewById(R.id.btnCancelRequest);
        descriptionText = view.findViewById(R.id.txtDesc);
        progressBar = view.findViewById(R.id.progressBar);
        doctorNameText = view.findViewById(R.id.txtDoctorName);

        placeHolder.loadImage(consultation.getProfileData().getProfileImage(), consultation.getProfileData().getFullName());
        // Example: isPending true shows msg_accept_request with only the cancel button; false
        // shows msg_cancel_consultation with the Yes and No buttons.
        descriptionText.setText(getString(isPendingRequest() ? R.string.msg_accept_request : R.string.msg_cancel_consultation));
        yesNoLayout.setVisibility(isPendingRequest() ? View.GONE : View.VISIBLE);
        cancelButton.setVisibility(isPendingRequest() ? View.VISIBLE : View.GONE);
        doctorNameText.setText(consultation.getProfileData().getFullName());

        cancelButton.setOnClickListener(this::onCancelRequestClicked);
        yesButton.setOnClickListener(this::onYesClicked);
        noButton.setOnClickListener(this::onNoClicked);
    }

    public boolean isPendingRequest() {
        return isPending;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The style is set in onCreate so it is in place before the dialog window is created.
        // Cancelable false keeps back press and outside taps from closing it, so the buttons are
        // the only way out.
        setStyle(STYLE_NORMAL, R.style.DialogTheme);
        setCancelable(false);
    }

}
