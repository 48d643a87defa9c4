/*
 * Image view that animates between play and pause icons. setState(1) shows and runs the
 * play-to-pause animation and setState(2) the reverse; any other value leaves the current image as
 * it is.
 */
package com.tallevan.sehatkahani.components;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;

import com.sehatkahani.app.R;

public class PlayPauseView extends AppCompatImageView {
    private final AnimatedVectorDrawableCompat playToPauseDrawable;
    private final AnimatedVectorDrawableCompat pauseToPlayDrawable;

    public PlayPauseView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayPauseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Both animations are created once and reused, so each call restarts the same drawable.
        playToPauseDrawable = AnimatedVectorDrawableCompat.create(context, R.drawable.play_to_pause);
        pauseToPlayDrawable = AnimatedVectorDrawableCompat.create(context, R.drawable.pause_to_play);
    }

    public void setState(int newState) {
        switch (newState) {
            case 1:
                setImageDrawable(playToPauseDrawable);
                playToPauseDrawable.start();
                break;

            case 2:
                setImageDrawable(pauseToPlayDrawable);
                pauseToPlayDrawable.start();
                break;
        }
    }
}
