// Stand-in for the PubNub Java SDK (com.pubnub:pubnub-gson, served on Maven Central but useless without
// the PubNub cloud). Local only: the client keeps its set of subscribed channels and reports each
// subscribe, unsubscribe and push registration as a status; no messages or presence events arrive.
// Written from the app's calls.
package com.pubnub.api.models.consumer.pubsub;

import com.google.gson.JsonElement;

public class PNMessageResult {
    private final String channel;
    private final JsonElement message;

    public PNMessageResult(String channel, JsonElement message) {
        this.channel = channel;
        this.message = message;
    }

    public String getChannel() {
        return channel;
    }

    public JsonElement getMessage() {
        return message;
    }
}
