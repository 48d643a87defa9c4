// Stand-in for com.opentok.android.BaseAudioDevice (OpenTok Android SDK): no audio is played or
// captured; the device only keeps the chosen output mode. See Session for what the stand-in does.
package com.opentok.android;

public class BaseAudioDevice {

    public enum OutputMode {
        SpeakerPhone, Handset
    }

    private OutputMode outputMode = OutputMode.SpeakerPhone;

    public boolean setOutputMode(OutputMode mode) {
        outputMode = mode;
        return true;
    }

    public OutputMode getOutputMode() {
        return outputMode;
    }
}
