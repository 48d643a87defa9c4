// Stand-in for the PubNub Java SDK (com.pubnub:pubnub-gson, served on Maven Central but useless without
// the PubNub cloud). Local only: the client keeps its set of subscribed channels and reports each
// subscribe, unsubscribe and push registration as a status; no messages or presence events arrive.
// Written from the app's calls.
package com.pubnub.api.callbacks;

import com.pubnub.api.PubNub;
import com.pubnub.api.models.consumer.PNStatus;
import com.pubnub.api.models.consumer.objects_api.channel.PNChannelMetadataResult;
import com.pubnub.api.models.consumer.objects_api.membership.PNMembershipResult;
import com.pubnub.api.models.consumer.objects_api.uuid.PNUUIDMetadataResult;
import com.pubnub.api.models.consumer.pubsub.PNMessageResult;
import com.pubnub.api.models.consumer.pubsub.PNPresenceEventResult;
import com.pubnub.api.models.consumer.pubsub.PNSignalResult;
import com.pubnub.api.models.consumer.pubsub.files.PNFileEventResult;
import com.pubnub.api.models.consumer.pubsub.message_actions.PNMessageActionResult;

public abstract class SubscribeCallback {
    public abstract void status(PubNub pubnub, PNStatus pnStatus);

    public abstract void message(PubNub pubnub, PNMessageResult pnMessageResult);

    public abstract void presence(PubNub pubnub, PNPresenceEventResult pnPresenceEventResult);

    public abstract void signal(PubNub pubnub, PNSignalResult pnSignalResult);

    public abstract void uuid(PubNub pubnub, PNUUIDMetadataResult pnUUIDMetadataResult);

    public abstract void channel(PubNub pubnub, PNChannelMetadataResult pnChannelMetadataResult);

    public abstract void membership(PubNub pubnub, PNMembershipResult pnMembershipResult);

    public abstract void messageAction(PubNub pubnub, PNMessageActionResult pnMessageActionResult);

    public abstract void file(PubNub pubnub, PNFileEventResult pnFileEventResult);
}
