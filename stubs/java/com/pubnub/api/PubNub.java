// Stand-in for the PubNub Java SDK (com.pubnub:pubnub-gson, served on Maven Central but useless without
// the PubNub cloud). Local only: the client keeps its set of subscribed channels and reports each
// subscribe, unsubscribe and push registration as a status; no messages or presence events arrive.
// Listeners are called on the main thread, after the call that caused them. Written from the app's calls.
package com.pubnub.api;

import android.os.Handler;
import android.os.Looper;

import com.pubnub.api.builder.SubscribeBuilder;
import com.pubnub.api.builder.UnsubscribeBuilder;
import com.pubnub.api.callbacks.SubscribeCallback;
import com.pubnub.api.endpoints.push.AddChannelsToPush;
import com.pubnub.api.endpoints.push.RemoveChannelsFromPush;
import com.pubnub.api.enums.PNOperationType;
import com.pubnub.api.enums.PNStatusCategory;
import com.pubnub.api.models.consumer.PNStatus;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class PubNub {
    private final PNConfiguration configuration;
    private final Set<String> subscribedChannels = new LinkedHashSet<>();
    private final List<SubscribeCallback> listeners = new CopyOnWriteArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean destroyed;

    public PubNub(PNConfiguration configuration) {
        this.configuration = configuration;
    }

    public SubscribeBuilder subscribe() {
        return new SubscribeBuilder(this);
    }

    public UnsubscribeBuilder unsubscribe() {
        return new UnsubscribeBuilder(this);
    }

    public void unsubscribeAll() {
        List<String> channels = getSubscribedChannels();
        subscribedChannels.clear();
        reportStatus(PNStatusCategory.PNAcknowledgmentCategory, PNOperationType.PNUnsubscribeOperation, channels);
    }

    public AddChannelsToPush addPushNotificationsOnChannels() {
        return new AddChannelsToPush(handler);
    }

    public RemoveChannelsFromPush removePushNotificationsFromChannels() {
        return new RemoveChannelsFromPush(handler);
    }

    public void addListener(SubscribeCallback listener) {
        listeners.add(listener);
    }

    public synchronized List<String> getSubscribedChannels() {
        return new ArrayList<>(subscribedChannels);
    }

    /** Stops all reporting; the client is not used after this. */
    public synchronized void destroy() {
        destroyed = true;
        subscribedChannels.clear();
        listeners.clear();
    }

    /** Used by the subscribe builder. */
    public synchronized void subscribeTo(List<String> channels) {
        subscribedChannels.addAll(channels);
        reportStatus(PNStatusCategory.PNConnectedCategory, PNOperationType.PNSubscribeOperation, channels);
    }

    /** Used by the unsubscribe builder. */
    public synchronized void unsubscribeFrom(List<String> channels) {
        subscribedChannels.removeAll(channels);
        reportStatus(PNStatusCategory.PNAcknowledgmentCategory, PNOperationType.PNUnsubscribeOperation, channels);
    }

    private void reportStatus(PNStatusCategory category, PNOperationType operation, List<String> channels) {
        if (destroyed) {
            return;
        }
        PNStatus status = new PNStatus(category, 200, operation);
        handler.post(() -> {
            for (SubscribeCallback listener : listeners) {
                listener.status(this, status);
            }
        });
    }
}
