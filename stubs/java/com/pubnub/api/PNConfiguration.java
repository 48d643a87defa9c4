// Stand-in for the PubNub Java SDK (com.pubnub:pubnub-gson, served on Maven Central but useless without
// the PubNub cloud). Local only: the client keeps its set of subscribed channels and reports each
// subscribe, unsubscribe and push registration as a status; no messages or presence events arrive.
// Written from the app's calls.
package com.pubnub.api;

import com.pubnub.api.enums.PNReconnectionPolicy;

public class PNConfiguration {
    private final UserId userId;
    private String subscribeKey;
    private String publishKey;
    private PNReconnectionPolicy reconnectionPolicy = PNReconnectionPolicy.NONE;
    private int presenceTimeout = 300;
    private int heartbeatInterval;

    public PNConfiguration(UserId userId) {
        this.userId = userId;
    }

    public PNConfiguration setSubscribeKey(String subscribeKey) {
        this.subscribeKey = subscribeKey;
        return this;
    }

    public PNConfiguration setPublishKey(String publishKey) {
        this.publishKey = publishKey;
        return this;
    }

    public PNConfiguration setReconnectionPolicy(PNReconnectionPolicy reconnectionPolicy) {
        this.reconnectionPolicy = reconnectionPolicy;
        return this;
    }

    public PNConfiguration setPresenceTimeoutWithCustomInterval(int timeout, int interval) {
        this.presenceTimeout = timeout;
        this.heartbeatInterval = interval;
        return this;
    }
}
