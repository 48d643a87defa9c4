// Stand-in for the PubNub Java SDK (com.pubnub:pubnub-gson, served on Maven Central but useless without
// the PubNub cloud). Local only: the client keeps its set of subscribed channels and reports each
// subscribe, unsubscribe and push registration as a status; no messages or presence events arrive.
// A registration without a device id or channels is rejected (PNBadRequestCategory, 400).
// Written from the app's calls.
package com.pubnub.api.endpoints.push;

import android.os.Handler;

import com.pubnub.api.callbacks.PNCallback;
import com.pubnub.api.enums.PNOperationType;
import com.pubnub.api.enums.PNPushType;
import com.pubnub.api.enums.PNStatusCategory;
import com.pubnub.api.models.consumer.PNStatus;
import com.pubnub.api.models.consumer.push.PNPushRemoveChannelResult;

import java.util.List;

public class RemoveChannelsFromPush {
    private final Handler handler;
    private PNPushType pushType;
    private List<String> channels;
    private String deviceId;

    public RemoveChannelsFromPush(Handler handler) {
        this.handler = handler;
    }

    public RemoveChannelsFromPush pushType(PNPushType pushType) {
        this.pushType = pushType;
        return this;
    }

    public RemoveChannelsFromPush channels(List<String> channels) {
        this.channels = channels;
        return this;
    }

    public RemoveChannelsFromPush deviceId(String deviceId) {
        this.deviceId = deviceId;
        return this;
    }

    public void async(PNCallback<PNPushRemoveChannelResult> callback) {
        boolean valid = deviceId != null && !deviceId.isEmpty() && channels != null && !channels.isEmpty();
        PNStatus status = new PNStatus(valid ? PNStatusCategory.PNAcknowledgmentCategory : PNStatusCategory.PNBadRequestCategory,
                valid ? 200 : 400, PNOperationType.PNRemovePushNotificationsFromChannelsOperation);
        PNPushRemoveChannelResult result = valid ? new PNPushRemoveChannelResult() : null;
        // The answer comes back after a round trip to PubNub's servers, as with the real client, not
        // ahead of what the app has already queued on the main thread.
        handler.postDelayed(() -> callback.onResponse(result, status), 100);
    }
}
