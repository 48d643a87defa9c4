/*
 * Lets a class receive PubNub events: messages, status changes, connection, the result of adding a
 * push channel together with its status, and presence events.
 */
package com.tallevan.sehatkahani.listeners;

import com.pubnub.api.PubNub;
import com.pubnub.api.models.consumer.PNStatus;
import com.pubnub.api.models.consumer.pubsub.PNMessageResult;
import com.pubnub.api.models.consumer.pubsub.PNPresenceEventResult;
import com.pubnub.api.models.consumer.push.PNPushAddChannelResult;

public interface PubNubEventListener {
    void onMessage(final PubNub pubnub, final PNMessageResult message);

    void onStatus(final PubNub pubnub, final PNStatus status);

    void onConnected();

    void onPushChannelAdded(PNPushAddChannelResult result, PNStatus status);

    void onPresence(PubNub pubNub, PNPresenceEventResult pnPresenceEventResult);
}
