/*
 * Binds one consultation to a card showing the patient's name, photo, time since creation and a
 * reject icon, and reports taps back through one ObjectListener. bind reads the consultation's
 * enabled and selected flags to choose the card's look and then clears both. A tap on the card
 * marks the consultation selected and tints the card. A tap on the reject icon hands the same
 * bound consultation to the listener through a different callback.
 */
package com.tallevan.sehatkahani.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tallevan.sehatkahani.entities.Consultation;
import com.tallevan.sehatkahani.listeners.ObjectListener;
import com.tallevan.sehatkahani.utils.AppUtils;
import com.tallevan.sehatkahani.utils.DurationParts;
import com.tallevan.sehatkahani.utils.TimeUtils;
import com.tallevan.sehatkahani.viewholders.base.BaseViewHolder;
import com.google.android.material.card.MaterialCardView;
import com.sehatkahani.app.R;
import com.squareup.picasso.Picasso;
import com.talleno.android.utilities.StringUtils;

public class ConsultationViewHolder extends BaseViewHolder {

    private final ImageView patientImageView;
    private final ImageView rejectIcon;
    private final TextView timeElapsedView;
    private TextView patientNameView;
    private MaterialCardView cardView;
    /**
     * Last bound consultation; both click handlers act on it, so they report whichever item was
     * bound most recently.
     */
    private Consultation consultation;
    private final ObjectListener listener;
    private TextView instantLabel;


    public ConsultationViewHolder(View view, ObjectListener listener) {
        super(view);
        this.listener = listener;
        cardView = (MaterialCardView) view.findViewById(R.id.root);
        patientNameView = view.findViewById(R.id.txt_patient_name);
        patientImageView = view.findViewById(R.id.img_patient);
        rejectIcon = view.findViewById(R.id.img_reject);
        timeElapsedView = view.findViewById(R.id.txt_time_elapsed);
        instantLabel = view.findViewById(R.id.txt_is_instant);

    }

    /**
     * Reject taps go to onSuccess, while card taps go to onError in onClick, so the listener tells
     * the two apart only by which callback fires.
     */
    private void onRejectClicked(View view) {
        listener.onSuccess(consultation);
    }

    @Override
    public void bind(Object object) {
        consultation = (Consultation) object;
        patientNameView.setText(consultation.getProfileData().getFullName());
        String profileImage = consultation.getProfileData().getProfileImage();
        if (!StringUtils.isBlank(profileImage)) {
            Picasso.get()
                    .load(profileImage)
                    .placeholder(R.drawable.ic_placeholder)
                    .into(patientImageView);
        } else {
            // A recycled holder may still have a Picasso load pending for an earlier patient;
            // cancelling it stops that photo from landing over the placeholder.
            Picasso.get().cancelRequest(patientImageView);
            patientImageView.setImageResource(R.drawable.ic_placeholder);
        }

        // Elapsed time is measured against the device clock at bind time, so the text changes only
        // when the row is bound again.
        DurationParts durationParts = TimeUtils.splitDuration(System.currentTimeMillis() - consultation.getCreatedAt());
        timeElapsedView.setText(durationParts.format(itemView.getContext(), false));

        rejectIcon.setOnClickListener(this::onRejectClicked);
        // Enabled and unselected draws at full opacity on white, enabled and selected draws at
        // full opacity on lilac, and anything not enabled is dimmed to 30% opacity on white.
        if (consultation.isEnabled() && !consultation.isSelected()){
            patientNameView.setAlpha(1f);
            patientImageView.setAlpha(1f);
            rejectIcon.setAlpha(1f);
            cardView.setCardBackgroundColor(AppUtils.getColorRes(R.color.white));
        } else if (consultation.isEnabled() && consultation.isSelected()){
            patientNameView.setAlpha(1f);
            patientImageView.setAlpha(1f);
            rejectIcon.setAlpha(1f);
            consultation.setEnabled(false);
            cardView.setCardBackgroundColor(AppUtils.getColorRes(R.color.white_lilac));
        } else {
            patientNameView.setAlpha(0.3f);
            patientImageView.setAlpha(0.3f);
            rejectIcon.setAlpha(0.3f);
            cardView.setCardBackgroundColor(AppUtils.getColorRes(R.color.white));
        }
        // Both flags are reset after drawing, so binding the same object again without setting
        // them renders the dimmed style.
        consultation.setEnabled(false);
        consultation.setSelected(false);

        // Only consultations without an appointment can be rejected
        rejectIcon.setVisibility(consultation.getAppointmentId() != 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        listener.onError(consultation);
        cardView.setCardBackgroundColor(AppUtils.getColorRes(R.color.white_lilac));
        consultation.setSelected(true);
    }
}
