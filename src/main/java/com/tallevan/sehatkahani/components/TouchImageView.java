/*
 * Keeps one Matrix as the record of zoom and pan. fitImage rebuilds it from the drawable and view
 * size whenever either changes, the scale detector multiplies it around the pinch focus, and drags
 * translate it. currentScale is zoom relative to the fitted picture, so 1 means fitted, and
 * applyMatrix falls back to fitImage whenever zoom returns to 1. onTouchEvent feeds each event to
 * the scale detector before its own drag handling, so a pinch in progress blocks dragging.
 */
package com.tallevan.sehatkahani.components;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * ImageView that fits its picture and lets the user pinch to zoom (1x to 4x) and drag the zoomed
 * picture. A new picture starts fitted again.
 */
public class TouchImageView extends AppCompatImageView {
    private static final float MIN_SCALE = 1f;
    private static final float MAX_SCALE = 4f;

    private final Matrix imageMatrix = new Matrix();
    private final PointF lastTouch = new PointF();
    private final ScaleGestureDetector scaleDetector;
    private float currentScale = MIN_SCALE;
    private boolean dragging;

    public TouchImageView(Context context) {
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                // Clamps the product, then recomputes factor so the matrix moves only by what was
                // allowed: at currentScale 3.5 with a detector factor of 1.5, target is 4 and
                // factor becomes about 1.14.
                float target = Math.max(MIN_SCALE, Math.min(MAX_SCALE, currentScale * factor));
                factor = target / currentScale;
                currentScale = target;
                imageMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // Each new picture resets zoom and pan to the fitted view.
        fitImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitImage();
    }

    /**
     * Centres the picture and scales it to fit the view.
     */
    private void fitImage() {
        Drawable drawable = getDrawable();
        // Reset before the size checks, so zoom reads as 1 even when fitting must wait for a size
        // or a drawable.
        currentScale = MIN_SCALE;
        if (drawable == null || getWidth() == 0 || getHeight() == 0
                || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        setScaleType(ScaleType.MATRIX);
        float dw = drawable.getIntrinsicWidth();
        float dh = drawable.getIntrinsicHeight();
        // The smaller ratio keeps the whole picture visible: a 200x100 picture in a 400x400 view
        // gets min(2, 4) = 2, is drawn at 400x200 and is moved down by (400 - 200) / 2 = 100.
        float scale = Math.min(getWidth() / dw, getHeight() / dh);
        imageMatrix.reset();
        imageMatrix.postScale(scale, scale);
        imageMatrix.postTranslate((getWidth() - dw * scale) / 2f, (getHeight() - dh * scale) / 2f);
        setImageMatrix(imageMatrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getDrawable() == null) {
            return super.onTouchEvent(event);
        }
        scaleDetector.onTouchEvent(event);

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastTouch.set(event.getX(), event.getY());
                dragging = true;
                break;
            case MotionEvent.ACTION_MOVE:
                // Dragging pans only a zoomed picture; at scale 1 a move just updates lastTouch.
                if (dragging && !scaleDetector.isInProgress() && currentScale > MIN_SCALE) {
                    imageMatrix.postTranslate(event.getX() - lastTouch.x, event.getY() - lastTouch.y);
                    applyMatrix();
                }
                // Updated on every move, so each translation is the step since the previous event,
                // not since the press.
                lastTouch.set(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
            default:
                break;
        }
        // Returning true keeps the rest of the gesture coming to this view.
        return true;
    }

    private void applyMatrix() {
        // Zooming back to 1 refits, which also drops any leftover pan.
        if (currentScale <= MIN_SCALE) {
            fitImage();
            return;
        }
        setImageMatrix(imageMatrix);
        invalidate();
    }
}
