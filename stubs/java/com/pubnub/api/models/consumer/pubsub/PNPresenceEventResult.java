// Stand-in for the PubNub Java SDK (com.pubnub:pubnub-gson, served on Maven Central but useless without
// the PubNub cloud). Local only: the client keeps its set of subscribed channels and reports each
// subscribe, unsubscribe and push registration as a status; no messages or presence events arrive.
// Written from the app's calls.
package com.pubnub.api.models.consumer.pubsub;

public class PNPresenceEventResult {
    private final String event;
    private final String uuid;
    private final Long timestamp;
    private final Integer occupancy;
    private final String channel;

    public PNPresenceEventResult(String event, String uuid, Long timestamp, Integer occupancy, String channel) {
        this.event = event;
        this.uuid = uuid;
        this.timestamp = timestamp;
        this.occupancy = occupancy;
        this.channel = channel;
    }

    public String getEvent() {
        return event;
    }

    public String getUuid() {
        return uuid;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public Integer getOccupancy() {
        return occupancy;
    }

    public String getChannel() {
        return channel;
    }
}
