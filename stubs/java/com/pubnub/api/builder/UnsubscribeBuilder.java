// Stand-in for the PubNub Java SDK (com.pubnub:pubnub-gson, served on Maven Central but useless without
// the PubNub cloud). Local only: the client keeps its set of subscribed channels and reports each
// subscribe, unsubscribe and push registration as a status; no messages or presence events arrive.
// Written from the app's calls.
package com.pubnub.api.builder;

import com.pubnub.api.PubNub;

import java.util.ArrayList;
import java.util.List;

public class UnsubscribeBuilder {
    private final PubNub pubnub;
    private List<String> channels = new ArrayList<>();

    public UnsubscribeBuilder(PubNub pubnub) {
        this.pubnub = pubnub;
    }

    public UnsubscribeBuilder channels(List<String> channels) {
        this.channels = channels;
        return this;
    }

    public void execute() {
        pubnub.unsubscribeFrom(channels);
    }
}
