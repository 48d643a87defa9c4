/*
 * Runs a consultation-start dialog. It opens in a loading state with animated dots and the
 * doctor's photo and name taken from its required arguments, then animates to one of two content
 * panels on request. showSimpleDetails slides the loading panel left by its width and hands the
 * title, message and button listener from DialogExtras to the extras panel. switchToLoading
 * reverses that move, but only from SIMPLE. showFreeConsultation and
 * showFreeConsultationWithMessage instead move the loading panel up and reveal the first-free
 * panel. The state field records the last requested panel and is set at once, before the animation
 * finishes, and every method that uses the binding must run after onCreateView.
 */
package com.tallevan.sehatkahani.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnticipateOvershootInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;

import com.tallevan.sehatkahani.databinding.StartingConsultationDialogBinding;
import com.tallevan.sehatkahani.entities.DialogExtras;
import com.tallevan.sehatkahani.utils.CircleTransformation;
import com.tallevan.sehatkahani.utils.DialogHelper;
import com.tallevan.sehatkahani.utils.RunnableAnimatorListener;
import com.sehatkahani.app.R;
import com.squareup.picasso.Picasso;
import com.talleno.android.utilities.StringUtils;

import java.util.Objects;

/**
 * Dialog with three states:
 *      1. Loading
 *      2. Simple message with a button
 *      3. First free consultation offer
 */
public final class StartingConsultationDialog extends DialogFragment {

    /**
     * Assigned in onCreateView; the public show and switch methods dereference it, so calling them
     * earlier throws.
     */
    private StartingConsultationDialogBinding binding;
    /**
     * Reflects the requested target, not the animation progress: it changes as soon as a
     * transition starts.
     */
    private DialogState state;

    public void showFreeConsultation(final View.OnClickListener listener) {
        // Passing null selects the day_fresh_text resource as the body text.
        showFreeConsultationWithMessage(listener, null);
    }

    public void showFreeConsultationWithMessage(final View.OnClickListener listener, final String message) {
        // A message that isBlank rejects is replaced with the day_fresh_text string resource.
        if (!StringUtils.isBlank(message)) {
            binding.contentText2.setText(message);
        } else {
            binding.contentText2.setText(R.string.day_fresh_text);
        }
        setCancelable(false);
        binding.closeDialog.setOnClickListener(this::onCloseClicked);
        binding.btnFirstFreeConsult.setOnClickListener(listener);
        // The loading panel moves up by a distance equal to its width. showFreeConsultationView,
        // given to the animation listener, then hides it and brings the first-free panel to
        // translationY 0.
        binding.constraintConsultationDialogLoading.animate()
                .translationY(-binding.constraintConsultationDialogLoading.getWidth())
                .setDuration(500)
                .setInterpolator(new AnticipateOvershootInterpolator())
                .setListener(new RunnableAnimatorListener(this::showFreeConsultationView))
                .start();

        // No state check guards this method, so it can start from LOADING or SIMPLE alike.
        state = DialogState.FIRST_FREE;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = StartingConsultationDialogBinding.inflate(inflater, container, false);
        state = DialogState.LOADING;

        AnimatedVectorDrawableCompat animatedDots = AnimatedVectorDrawableCompat
                .create(requireContext(), R.drawable.animated_dots);
        // create can return null if the drawable cannot be loaded; the animation is then simply
        // skipped.
        if (animatedDots != null) {
            binding.consultationPreparingAnimation.setImageDrawable(animatedDots);
            animatedDots.start();
        }

        // requireArguments throws IllegalStateException when no arguments were set, so the caller
        // must always supply the bundle. The keys carry the class-name prefix.
        final Bundle args = requireArguments();
        String photoUrl = args.getString("StartingConsultationDialog.extra_photo_url");
        String doctorName = args.getString("StartingConsultationDialog.extra_doctor_name");

        Picasso.get()
                .load(photoUrl)
                .placeholder(R.drawable.ic_placeholder)
                .transform(new CircleTransformation())
                .into(binding.consultationDoctorImg);

        binding.consultationDoctorName.setText(doctorName);

        return binding.getRoot();
    }

    /**
     * Switches back to the loading view when the simple details are showing.
     */
    public void switchToLoading() {
        // From LOADING or FIRST_FREE this does nothing, so the first-free panel cannot be reversed
        // this way.
        if (Objects.equals(state, DialogState.SIMPLE)) {
            setCancelable(false);
            // The extras panel slides right by its own width. showLoadingView then hides it and
            // slides the loading panel back from its left offset to 0.
            binding.constraintConsultationDialogExtras.animate()
                    .translationX(binding.constraintConsultationDialogExtras.getWidth())
                    .setInterpolator(new AnticipateOvershootInterpolator())
                    .setDuration(500)
                    .withEndAction(this::showLoadingView)
                    .start();
            state = DialogState.LOADING;
        }
    }

    /**
     * Shows the simple details view.
     *
     * @param dialogExtras The extras to show on the dialog.
     */
    public void showSimpleDetails(final DialogExtras dialogExtras) {
        // dialogExtras must be non-null, as its getters are called directly; as with the
        // free-consultation path, no state check guards this method.
        setCancelable(false);
        binding.txtConsultationDialogTitle.setText(dialogExtras.getTitle());
        binding.txtConsultationDialogMessage.setText(dialogExtras.getMessage());
        binding.btnConsultationDialog.setOnClickListener(dialogExtras.getClickListener());
        binding.btnCloseConsultationDialog.setOnClickListener(this::onDetailsCloseClicked);

        // The listener set here stays attached to this view's ViewPropertyAnimator for later
        // animations, which is why showLoadingView clears it.
        binding.constraintConsultationDialogLoading.animate()
                .translationX(-binding.constraintConsultationDialogLoading.getWidth())
                .setDuration(500)
                .setInterpolator(new AnticipateOvershootInterpolator())
                .setListener(new RunnableAnimatorListener(this::showSimpleView))
                .start();
        state = DialogState.SIMPLE;
    }

    @Override
    public void onStart() {
        // -2 is the value of ViewGroup.LayoutParams.WRAP_CONTENT, the same height the other
        // dialogs pass by name.
        DialogHelper.setDialogSize(requireDialog(), 0.85, -2);

        requireDialog().getWindow()
                .setBackgroundDrawable(ContextCompat.getDrawable(requireContext(),
                        R.drawable.bg_dialog_shape));

        super.onStart();
    }

    private void onDetailsCloseClicked(View v) {
        dismiss();
    }

    private void showLoadingView() {
        binding.constraintConsultationDialogExtras.setVisibility(View.GONE);
        binding.constraintConsultationDialogLoading.setVisibility(View.VISIBLE);
        // setListener(null) is needed: without it, the RunnableAnimatorListener left by
        // showSimpleDetails would fire again when this return animation ends and switch back to
        // the simple view.
        binding.constraintConsultationDialogLoading.animate()
                .translationX(0)
                .setDuration(500)
                .setListener(null)
                .setInterpolator(new AnticipateOvershootInterpolator())
                .start();
    }

    private void showSimpleView() {
        binding.constraintConsultationDialogExtras.setVisibility(View.VISIBLE);
        binding.constraintConsultationDialogLoading.setVisibility(View.GONE);
        // After switchToLoading the extras panel sits one width to the right, so this slides it
        // back into place.
        binding.constraintConsultationDialogExtras.animate()
                .translationX(0)
                .setInterpolator(new AnticipateOvershootInterpolator())
                .setDuration(500)
                .start();
    }

    private void showFreeConsultationView() {
        binding.constraintFirstFreeLayout.setVisibility(View.VISIBLE);
        binding.constraintConsultationDialogLoading.setVisibility(View.GONE);
        binding.constraintFirstFreeLayout.animate()
                .translationY(0)
                .setInterpolator(new AnticipateOvershootInterpolator())
                .setDuration(500)
                .start();
    }

    private void onCloseClicked(View view) {
        dismiss();
    }

    /**
     * LOADING is set in onCreateView; SIMPLE and FIRST_FREE are set by the methods that start
     * those transitions.
     */
    public enum DialogState {
        LOADING, SIMPLE, FIRST_FREE
    }
}
