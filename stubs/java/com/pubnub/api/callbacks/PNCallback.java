// Stand-in for the PubNub Java SDK (com.pubnub:pubnub-gson, served on Maven Central but useless without
// the PubNub cloud). Local only: the client keeps its set of subscribed channels and reports each
// subscribe, unsubscribe and push registration as a status; no messages or presence events arrive.
// Written from the app's calls.
package com.pubnub.api.callbacks;

import com.pubnub.api.models.consumer.PNStatus;

public interface PNCallback<X> {
    void onResponse(X result, PNStatus status);
}
