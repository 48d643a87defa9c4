// Stand-in for com.masoudss.lib.WaveformSeekBar (WaveformSeekBar, not served on Maven Central): a seek
// bar over an audio waveform. It keeps the sample, progress and maximum and takes touches as seeks
// (progress follows the touch's share of the width), but draws no waveform. Written from the app's calls.
package com.masoudss.lib;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class WaveformSeekBar extends View {
    private int[] sample;
    private float progress;
    private float maxProgress = 100f;
    private float waveWidth;
    private SeekBarOnProgressChanged onProgressChanged;

    public WaveformSeekBar(Context context) {
        super(context);
    }

    public WaveformSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WaveformSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public int[] getSample() {
        return sample;
    }

    /**
     * Only stores the array, unlike the library, which redraws its bars when the sample changes.
     */
    public void setSample(int[] sample) {
        this.sample = sample;
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        updateProgress(progress, false);
    }

    public float getMaxProgress() {
        return maxProgress;
    }

    public void setMaxProgress(float maxProgress) {
        this.maxProgress = maxProgress;
    }

    public float getWaveWidth() {
        return waveWidth;
    }

    public void setWaveWidth(float waveWidth) {
        this.waveWidth = waveWidth;
    }

    public SeekBarOnProgressChanged getOnProgressChanged() {
        return onProgressChanged;
    }

    public void setOnProgressChanged(SeekBarOnProgressChanged onProgressChanged) {
        this.onProgressChanged = onProgressChanged;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || getWidth() == 0) {
            return false;
        }
        float share = Math.max(0f, Math.min(1f, event.getX() / getWidth()));
        updateProgress(share * maxProgress, true);
        return true;
    }

    private void updateProgress(float progress, boolean fromUser) {
        this.progress = progress;
        if (onProgressChanged != null) {
            onProgressChanged.onProgressChanged(this, progress, fromUser);
        }
    }
}
