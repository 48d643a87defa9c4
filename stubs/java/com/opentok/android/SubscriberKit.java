// Stand-in for com.opentok.android.SubscriberKit (OpenTok Android SDK): receives no media, so no video
// or stats events are raised. See Session for what the stand-in does.
package com.opentok.android;

import android.content.Context;
import android.view.View;

public class SubscriberKit {

    public interface SubscriberListener {
        void onConnected(SubscriberKit subscriber);

        void onDisconnected(SubscriberKit subscriber);

        void onError(SubscriberKit subscriber, OpentokError error);
    }

    public interface VideoListener {
        void onVideoDataReceived(SubscriberKit subscriber);

        void onVideoDisabled(SubscriberKit subscriber, String reason);

        void onVideoEnabled(SubscriberKit subscriber, String reason);

        void onVideoDisableWarning(SubscriberKit subscriber);

        void onVideoDisableWarningLifted(SubscriberKit subscriber);
    }

    public interface StreamListener {
        void onReconnected(SubscriberKit subscriber);

        void onDisconnected(SubscriberKit subscriber);
    }

    public interface AudioStatsListener {
        void onAudioStats(SubscriberKit subscriber, SubscriberAudioStats stats);
    }

    public interface VideoStatsListener {
        void onVideoStats(SubscriberKit subscriber, SubscriberVideoStats stats);
    }

    public static class SubscriberAudioStats {
        public long audioBytesReceived;
        public long audioPacketsLost;
        public long audioPacketsReceived;
        public double timeStamp;
    }

    public static class SubscriberVideoStats {
        public long videoBytesReceived;
        public long videoPacketsLost;
        public long videoPacketsReceived;
        public double timeStamp;
    }

    /**
     * Kept but never read, and unlike the SDK's SubscriberKit this one has no getStream().
     */
    private final Stream stream;
    private final BaseVideoRenderer renderer;
    private SubscriberListener subscriberListener;
    private VideoListener videoListener;
    private StreamListener streamListener;
    private AudioStatsListener audioStatsListener;
    private VideoStatsListener videoStatsListener;
    boolean subscribed;

    protected SubscriberKit(Context context, Stream stream) {
        this.stream = stream;
        renderer = new BaseVideoRenderer(context);
    }

    public View getView() {
        return renderer.getView();
    }

    public BaseVideoRenderer getRenderer() {
        return renderer;
    }

    public void setSubscriberListener(SubscriberListener listener) {
        subscriberListener = listener;
    }

    public void setVideoListener(VideoListener listener) {
        videoListener = listener;
    }

    /**
     * Stored only: nothing here calls it, whereas the SDK reports through it when the subscribed
     * stream drops and reconnects.
     */
    public void setStreamListener(StreamListener listener) {
        streamListener = listener;
    }

    public void setAudioStatsListener(AudioStatsListener listener) {
        audioStatsListener = listener;
    }

    public void setVideoStatsListener(VideoStatsListener listener) {
        videoStatsListener = listener;
    }

    public void destroy() {
        subscribed = false;
        subscriberListener = null;
    }

    void connected() {
        if (subscribed && subscriberListener != null) {
            subscriberListener.onConnected(this);
        }
    }
}
