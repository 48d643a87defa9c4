// Stand-in for com.opentok.android.AudioDeviceManager (OpenTok Android SDK): hands out one
// BaseAudioDevice. See Session for what the stand-in does.
package com.opentok.android;

public class AudioDeviceManager {
    private static BaseAudioDevice audioDevice;

    public static synchronized BaseAudioDevice getAudioDevice() {
        if (audioDevice == null) {
            audioDevice = new BaseAudioDevice();
        }
        return audioDevice;
    }
}
