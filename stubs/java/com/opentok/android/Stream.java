// Stand-in for com.opentok.android.Stream (OpenTok Android SDK): a published stream; carries no media.
// See Session for what the stand-in does.
package com.opentok.android;

public class Stream {
    private final boolean hasAudio;
    private final boolean hasVideo;

    public Stream(boolean hasAudio, boolean hasVideo) {
        this.hasAudio = hasAudio;
        this.hasVideo = hasVideo;
    }

    public boolean hasAudio() {
        return hasAudio;
    }

    public boolean hasVideo() {
        return hasVideo;
    }
}
