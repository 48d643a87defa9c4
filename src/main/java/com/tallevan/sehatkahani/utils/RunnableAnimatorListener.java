/*
 * Adapts a Runnable to Animator's listener so an action can follow an animation; only the end
 * callback is overridden.
 */
package com.tallevan.sehatkahani.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Runs the given action when the animation ends.
 */
public class RunnableAnimatorListener extends AnimatorListenerAdapter {
    private final Runnable onEnd;

    public RunnableAnimatorListener(Runnable onEnd) {
        this.onEnd = onEnd;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Animator also calls onAnimationEnd after a cancel, so the action runs then too.
        onEnd.run();
    }
}
