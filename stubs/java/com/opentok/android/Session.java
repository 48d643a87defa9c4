// Stand-in for the OpenTok Android SDK (com.opentok.android:opentok-android-sdk), which needs its native
// media engine and the OpenTok cloud. No media and no network: connect(token) reports connected, publish
// gives the publisher a stream, subscribe reports the subscriber connected, and signals loop back to this
// session's own signal listener (as a signal sent to the whole session does). Listeners are called on the
// main thread, after the call that caused them. No other client joins by itself: a test brings in the
// other side's stream by calling the SessionListener's onStreamReceived with new Stream(audio, video).
// Written from the app's calls.
package com.opentok.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class Session {

    public interface SessionListener {
        void onConnected(Session session);

        void onDisconnected(Session session);

        void onStreamReceived(Session session, Stream stream);

        void onStreamDropped(Session session, Stream stream);

        void onError(Session session, OpentokError error);
    }

    public interface SignalListener {
        void onSignalReceived(Session session, String type, String data, Connection connection);
    }

    public interface ConnectionListener {
        void onConnectionCreated(Session session, Connection connection);

        void onConnectionDestroyed(Session session, Connection connection);
    }

    public interface ReconnectionListener {
        void onReconnecting(Session session);

        void onReconnected(Session session);
    }

    public static class Builder {
        private final Context context;
        private final String apiKey;
        private final String sessionId;

        public Builder(Context context, String apiKey, String sessionId) {
            this.context = context;
            this.apiKey = apiKey;
            this.sessionId = sessionId;
        }

        public Session build() {
            return new Session(context, apiKey, sessionId);
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String sessionId;
    private SessionListener sessionListener;
    private SignalListener signalListener;
    private ConnectionListener connectionListener;
    private ReconnectionListener reconnectionListener;
    private Connection connection;

    protected Session(Context context, String apiKey, String sessionId) {
        this.sessionId = sessionId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionListener(SessionListener listener) {
        sessionListener = listener;
    }

    public void setSignalListener(SignalListener listener) {
        signalListener = listener;
    }

    public void setConnectionListener(ConnectionListener listener) {
        connectionListener = listener;
    }

    public void setReconnectionListener(ReconnectionListener listener) {
        reconnectionListener = listener;
    }

    public void connect(String token) {
        handler.post(() -> {
            if (token == null || token.isEmpty()) {
                if (sessionListener != null) {
                    sessionListener.onError(this, new OpentokError(OpentokError.Domain.SessionErrorDomain,
                            OpentokError.ErrorCode.InvalidSessionId, "No token"));
                }
                return;
            }
            connection = new Connection();
            if (sessionListener != null) {
                sessionListener.onConnected(this);
            }
        });
    }

    public void disconnect() {
        handler.post(() -> {
            if (connection == null) {
                return;
            }
            connection = null;
            if (sessionListener != null) {
                sessionListener.onDisconnected(this);
            }
        });
    }

    /** A publisher already publishing keeps its stream; otherwise it gets one and is told so. */
    public void publish(PublisherKit publisher) {
        if (publisher.stream != null) {
            return;
        }
        publisher.stream = new Stream(publisher.publishAudio, publisher.publishVideo);
        handler.post(() -> publisher.streamCreated(publisher.stream));
    }

    public void unpublish(PublisherKit publisher) {
        Stream stream = publisher.stream;
        if (stream == null) {
            return;
        }
        publisher.stream = null;
        handler.post(() -> publisher.streamDestroyed(stream));
    }

    public void subscribe(SubscriberKit subscriber) {
        subscriber.subscribed = true;
        handler.post(subscriber::connected);
    }

    public void unsubscribe(SubscriberKit subscriber) {
        subscriber.subscribed = false;
    }

    /** Only a connected session signals; the signal comes back to this session too. */
    public void sendSignal(String type, String data) {
        Connection from = connection;
        handler.post(() -> {
            if (from != null && signalListener != null) {
                signalListener.onSignalReceived(this, type, data, from);
            }
        });
    }
}
