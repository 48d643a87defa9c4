// Stand-in for the PubNub Java SDK (com.pubnub:pubnub-gson, served on Maven Central but useless without
// the PubNub cloud). Local only: the client keeps its set of subscribed channels and reports each
// subscribe, unsubscribe and push registration as a status; no messages or presence events arrive.
// Written from the app's calls.
package com.pubnub.api.models.consumer;

import com.pubnub.api.enums.PNOperationType;
import com.pubnub.api.enums.PNStatusCategory;

public class PNStatus {
    private final PNStatusCategory category;
    private final int statusCode;
    private final PNOperationType operation;

    public PNStatus(PNStatusCategory category, int statusCode, PNOperationType operation) {
        this.category = category;
        this.statusCode = statusCode;
        this.operation = operation;
    }

    public PNStatusCategory getCategory() {
        return category;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public PNOperationType getOperation() {
        return operation;
    }
}
