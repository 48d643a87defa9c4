// Stand-in for the PubNub Java SDK (com.pubnub:pubnub-gson, served on Maven Central but useless without
// the PubNub cloud). Local only: the client keeps its set of subscribed channels and reports each
// subscribe, unsubscribe and push registration as a status; no messages or presence events arrive.
// The app names this result type only; it carries nothing here.
package com.pubnub.api.models.consumer.objects_api.channel;

public class PNChannelMetadataResult {
}
