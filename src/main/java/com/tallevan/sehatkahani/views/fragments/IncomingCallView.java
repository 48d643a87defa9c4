/*
 * Runs the incoming-consultation screen. startIntro fades the root background from translucent
 * black to white over 500 ms and hands showRingingState to a RunnableAnimatorListener, which shows
 * either the doctor's ringing state or a no-pending message. On the first ringing state, the view
 * creates a spring on the phone button and starts the shake and ripple animations. After the next
 * layout pass it attaches a touch listener that lets the user drag the button down toward the
 * cancel label. Releasing past the label's middle springs the button onto the label and calls the
 * fragment's onCancelClicked, while releasing earlier springs it back; showCancelled tears this
 * down.
 */
package com.tallevan.sehatkahani.views.fragments;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AnimationUtils;
import android.view.animation.AnticipateInterpolator;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.dynamicanimation.animation.DynamicAnimation;
import androidx.dynamicanimation.animation.SpringAnimation;
import androidx.dynamicanimation.animation.SpringForce;
import androidx.viewbinding.ViewBinding;

import com.tallevan.sehatkahani.databinding.FragmentConsultationRequestBinding;
import com.tallevan.sehatkahani.entities.Consultation;
import com.tallevan.sehatkahani.entities.models.ProfileData;
import com.tallevan.sehatkahani.fragments.PendingConsultationFragment;
import com.tallevan.sehatkahani.utils.AppUtils;
import com.tallevan.sehatkahani.utils.CircleTransformation;
import com.tallevan.sehatkahani.utils.RunnableAnimatorListener;
import com.tallevan.sehatkahani.views.BaseScreenView;
import com.sehatkahani.app.R;
import com.squareup.picasso.Picasso;
import com.talleno.android.interfaces.ScreenHost;

public class IncomingCallView extends BaseScreenView {
    private final PendingConsultationFragment fragment;
    private final FragmentConsultationRequestBinding binding;
    /**
     * Created in showRingingState to animate the phone button's Y; resetAnimations sets it back to
     * null, which resetSpring checks for.
     */
    private SpringAnimation springAnimation;
    /**
     * Keeps repeated showRingingState calls from recreating the spring, restarting animations or
     * stacking layout listeners until resetAnimations clears it.
     */
    private boolean animationStarted;
    /**
     * The button's resting Y, read after layout; drags cannot move above it, and the spring
     * returns to it.
     */
    private float slideLimit;
    /**
     * The gap between the button's Y and the finger's raw Y at touch-down, so the button keeps its
     * grip point. Example: button at 800, touch at 830 gives -30, and moving the finger to 900
     * puts the button at 870.
     */
    private float touchOffset;

    public IncomingCallView(ScreenHost fragment, ViewBinding binding) {
        super(fragment, binding);
        this.fragment = (PendingConsultationFragment) fragment;
        this.binding = (FragmentConsultationRequestBinding) binding;
    }

    private void setupDragging() {
        // Positions and heights are only meaningful after layout, so they are read here, and the
        // listener removes itself so they are captured once.
        binding.phoneButton.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                slideLimit = binding.phoneButton.getY();
                // The distance from the button's resting top to the cancel label's top, fixed for
                // the life of the touch listener.
                float labelOffset = (binding.txtCancelText.getY() - slideLimit);
                int screenHeight = computeDisplayMetrics().heightPixels;
                springAnimation.setStartValue(slideLimit);
                binding.phoneButton.setOnTouchListener((view, event) -> onTouchDrag(screenHeight, labelOffset, view, event));

                binding.phoneButton.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }

            // Drags the phone button downwards; releasing it at the cancel label completes the slide, otherwise it springs back.
            private boolean onTouchDrag(int screenHeight, float labelOffset, View view, MotionEvent event) {
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_MOVE:
                        float movedY = event.getRawY() + touchOffset;
                        // The button's bottom plus a 10% margin of its height. Example: height 100
                        // and movedY 1700 give 1810, which is under a 1920 screen, so the move is
                        // applied.
                        float btnBottomThreshold = movedY + binding.phoneButton.getHeight() * 1.1f;
                        // Upward drags past the resting spot and drags that would push the button
                        // off the bottom are ignored, but the event is still consumed.
                        if (movedY > slideLimit && btnBottomThreshold < screenHeight) {
                            // A zero duration makes the button follow the finger frame by frame.
                            view.animate()
                                    .y(movedY)
                                    .setDuration(0)
                                    .start();
                        }
                        return true;
                    case MotionEvent.ACTION_UP:
                        // centeredY is the button's centre at the release point, and offsetLimit
                        // is the cancel label's centre. Example: slideLimit 800, labelOffset 400
                        // and label height 40 give 1220; a button of height 100 released with its
                        // top at 1150 has centre 1200, so it springs back.
                        float centeredY = event.getRawY() + touchOffset + (binding.phoneButton.getHeight() / 2f);
                        float offsetLimit = slideLimit + labelOffset + (binding.txtCancelText.getHeight() / 2f);

                        if (centeredY < offsetLimit) {
                            springAnimation.setStartValue(view.getY());
                            springAnimation.animateToFinalPosition(slideLimit);
                        } else if (centeredY >= offsetLimit) {
                            // The spring lands the button's centre on the label's centre, and
                            // cancellation is requested while it is still moving.
                            springAnimation.setStartValue(event.getRawY() + touchOffset);
                            springAnimation.animateToFinalPosition(offsetLimit - (binding.phoneButton.getHeight() / 2f));
                            fragment.onCancelClicked();
                        }
                        return true;
                    case MotionEvent.ACTION_DOWN:
                        // Touch-down records the offset that the move and release cases above rely
                        // on.
                        touchOffset = view.getY() - event.getRawY();
                        return true;
                }
                return false;
            }
        });
    }

    /**
     * Stops the ripple and shake animations and clears the flag, so the next showRingingState
     * builds a fresh spring and drag listener.
     */
    private void resetAnimations() {
        binding.viewRipple.clearAnimation();
        binding.imgPhone.clearAnimation();
        springAnimation = null;
        animationStarted = false;
    }

    /**
     * Reads the default display's metrics; only heightPixels is used, as the lower bound for
     * dragging.
     */
    private DisplayMetrics computeDisplayMetrics() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        fragment.requireActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics;
    }

    private SpringAnimation createSpring(View v) {
        SpringAnimation springAnimation = new SpringAnimation(v, DynamicAnimation.Y);
        // A start velocity of 500 dp per second, converted to pixels; a damping ratio below 1
        // gives a small bounce, and stiffness 1500 makes it settle quickly.
        springAnimation.setStartVelocity(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 500, fragment.getResources().getDisplayMetrics()));
        SpringForce springForce = new SpringForce();
        springForce.setDampingRatio(0.75f).setStiffness(1500f);
        springAnimation.setSpring(springForce);
        return springAnimation;
    }

    private void onColorChanged(ValueAnimator animator) {
        // Receives each interpolated ARGB int from the ArgbEvaluator and paints it on the root
        // view.
        binding.getRoot().setBackgroundColor((int) animator.getAnimatedValue());
    }

    private void showRingingState(Consultation consultation) {
        // A null consultation shows the no-pending text and hides the doctor, button and ringing
        // views.
        if (consultation != null) {
            AppUtils.hideViews(new View[]{binding.txtNoPendingConsultation, binding.consultationLoadingGif});
            AppUtils.showViews(new View[]{binding.imgDoctor, binding.txtDoctorName, binding.phoneButton, binding.linearRingingText, binding.gifArrowDown});
            ProfileData profileData = consultation.getProfileData();
            Picasso.get()
                    .load(profileData.getProfileImage())
                    .transform(new CircleTransformation())
                    .placeholder(R.drawable.ic_placeholder)
                    .into(binding.imgDoctor);
            binding.txtDoctorName.setText(profileData.getFullName());
            binding.txtConsultationConnectionStatus.setText(getString(R.string.label_ringing_text));
            if (!animationStarted) {
                springAnimation = createSpring(binding.phoneButton);
                binding.imgPhone.startAnimation(AnimationUtils.loadAnimation(fragment.requireContext(), R.anim.shake));
                binding.viewRipple.startAnimation(AnimationUtils.loadAnimation(fragment.requireContext(), R.anim.ripple));
                setupDragging();
                animationStarted = true;
            }
        } else {
            AppUtils.hideViews(new View[]{binding.imgDoctor, binding.txtDoctorName, binding.phoneButton, binding.linearRingingText, binding.consultationLoadingGif});
            binding.txtNoPendingConsultation.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected int getLayoutId() {
        return -1;
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void setupListeners() {
    }

    /**
     * Animates the button back to its resting Y from wherever it is; this does nothing before the
     * first ringing state or after showCancelled.
     */
    public void resetSpring() {
        if (springAnimation != null) {
            springAnimation.animateToFinalPosition(slideLimit);
        }
    }

    public void startIntro(Consultation consultation) {
        int colorFrom = Color.parseColor("#80000000");
        int colorTo = ContextCompat.getColor(fragment.requireContext(), android.R.color.white);
        ValueAnimator animator = ValueAnimator.ofObject(new ArgbEvaluator(), colorFrom, colorTo);
        animator.setDuration(500);
        animator.addUpdateListener(this::onColorChanged);
        animator.addListener(new RunnableAnimatorListener(() -> showRingingState(consultation)));
        animator.setInterpolator(new AnticipateInterpolator());
        animator.start();
    }

    /**
     * Detaching the touch listener stops further drags, and the phone icon is tinted grey with the
     * arrow hidden while the cancelling text shows.
     */
    public void showCancelled() {
        resetAnimations();
        binding.phoneButton.setOnTouchListener(null);
        binding.imgPhone.setBackgroundTintList(AppCompatResources.getColorStateList(fragment.requireContext(), R.color.dark_gray));
        binding.gifArrowDown.setVisibility(View.INVISIBLE);
        binding.txtConsultationConnectionStatus.setText(getString(R.string.label_cancelling_text));
    }
}
