// Stand-in for com.masoudss.lib.SeekBarOnProgressChanged (WaveformSeekBar, not served on Maven Central).
// See WaveformSeekBar. Written from the app's calls.
package com.masoudss.lib;

public interface SeekBarOnProgressChanged {
    void onProgressChanged(WaveformSeekBar waveformSeekBar, float progress, boolean fromUser);
}
