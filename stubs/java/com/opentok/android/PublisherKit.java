// Stand-in for com.opentok.android.PublisherKit (OpenTok Android SDK): captures and sends nothing. See
// Session for what the stand-in does.
package com.opentok.android;

import android.content.Context;
import android.view.View;

public class PublisherKit {

    public interface PublisherListener {
        void onStreamCreated(PublisherKit publisher, Stream stream);

        void onStreamDestroyed(PublisherKit publisher, Stream stream);

        void onError(PublisherKit publisher, OpentokError error);
    }

    private final BaseVideoRenderer renderer;
    private PublisherListener publisherListener;
    boolean publishAudio = true;
    boolean publishVideo = true;
    Stream stream;

    protected PublisherKit(Context context) {
        renderer = new BaseVideoRenderer(context);
    }

    public void setPublisherListener(PublisherListener listener) {
        publisherListener = listener;
    }

    public View getView() {
        return renderer.getView();
    }

    public BaseVideoRenderer getRenderer() {
        return renderer;
    }

    /**
     * Read only when Session.publish creates the stream, so a later change leaves that stream's
     * hasAudio as it was, unlike the SDK, which stops sending audio at once.
     */
    public void setPublishAudio(boolean publishAudio) {
        this.publishAudio = publishAudio;
    }

    public void setPublishVideo(boolean publishVideo) {
        this.publishVideo = publishVideo;
    }

    public void destroy() {
        stream = null;
        publisherListener = null;
    }

    void streamCreated(Stream stream) {
        if (publisherListener != null) {
            publisherListener.onStreamCreated(this, stream);
        }
    }

    void streamDestroyed(Stream stream) {
        if (publisherListener != null) {
            publisherListener.onStreamDestroyed(this, stream);
        }
    }
}
