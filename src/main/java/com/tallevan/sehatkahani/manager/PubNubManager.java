/*
 * Keeps one PubNub client for the signed-in profile. The constructor configures the client with
 * the profile id, leaves the other role's broadcast channel and registers push for the user's
 * channels. It then subscribes to the profile's channel plus the role's broadcast channel and
 * forwards status, message and presence events to an optional listener. getInstance() stores the
 * instance only when the client was built. Push registration and removal both wait for an FCM
 * token fetched through AppConfig. Removing the user's push channel ends by destroying the client
 * and clearing the singleton.
 */
package com.tallevan.sehatkahani.manager;

import android.text.TextUtils;
import android.util.Log;

import com.tallevan.sehatkahani.config.AppConfig;
import com.tallevan.sehatkahani.listeners.PubNubEventListener;
import com.tallevan.sehatkahani.utils.AppPreferences;
import com.pubnub.api.PNConfiguration;
import com.pubnub.api.PubNub;
import com.pubnub.api.UserId;
import com.pubnub.api.callbacks.SubscribeCallback;
import com.pubnub.api.enums.PNPushType;
import com.pubnub.api.enums.PNReconnectionPolicy;
import com.pubnub.api.models.consumer.PNStatus;
import com.pubnub.api.models.consumer.objects_api.channel.PNChannelMetadataResult;
import com.pubnub.api.models.consumer.objects_api.membership.PNMembershipResult;
import com.pubnub.api.models.consumer.objects_api.uuid.PNUUIDMetadataResult;
import com.pubnub.api.models.consumer.pubsub.PNMessageResult;
import com.pubnub.api.models.consumer.pubsub.PNPresenceEventResult;
import com.pubnub.api.models.consumer.pubsub.PNSignalResult;
import com.pubnub.api.models.consumer.pubsub.files.PNFileEventResult;
import com.pubnub.api.models.consumer.pubsub.message_actions.PNMessageActionResult;
import com.pubnub.api.models.consumer.push.PNPushAddChannelResult;
import com.pubnub.api.models.consumer.push.PNPushRemoveChannelResult;

import java.util.ArrayList;
import java.util.List;

public class PubNubManager {

    /**
     * Broadcast channels, one for each role: a client joins its own role's channel and leaves the
     * other one.
     */
    private static final String PATIENTS_CHANNEL = "channel-203ccd66-8f74-46f3-bce4-4fae9a114c25";
    private static final String DOCTORS_CHANNEL = "channel-a00be34c-4e28-4fa5-9647-5bcf8635614c";

    private PubNub pubNub;

    private static PubNubManager instance;
    private PubNubEventListener listener;

    /**
     * Every step runs inside one try block, so an exception from reading the profile or from
     * PubNub skips all the later steps. Whether pubNub was assigned depends on where the failure
     * happened.
     */
    private PubNubManager() {

        try {
            PNConfiguration pnConfiguration = new PNConfiguration(new UserId(AppPreferences.getProfile().getId()));
            pnConfiguration.setSubscribeKey("YOUR_PUBNUB_SUBSCRIBE_KEY");
            pnConfiguration.setPublishKey("YOUR_PUBNUB_PUBLISH_KEY");
            pnConfiguration.setReconnectionPolicy(PNReconnectionPolicy.LINEAR);
            // (59 + 1) * 2 gives a presence timeout of 120 seconds, with a heartbeat interval of
            // 59 seconds.
            pnConfiguration.setPresenceTimeoutWithCustomInterval((59 + 1) * 2, 59);

            this.pubNub = new PubNub(pnConfiguration);
            // Both calls fetch the FCM token asynchronously, so push removal for the other role
            // and push registration for this one finish after the constructor returns.
            unsubscribeOtherRoleChannel();
            subscribeUserChannel();
            if (AppPreferences.getProfile() == null) {
                return;
            }
            ArrayList<String> channels = new ArrayList<>();
            channels.add(AppPreferences.getProfile().getPubnubChannel());
            // The live subscription covers the profile's own channel plus the role's broadcast
            // channel, the same list that subscribeUserChannel() registers for push.
            if(SessionManager.getInstance().isPatient()) {
                channels.add(PATIENTS_CHANNEL);
            }
            else{
                channels.add(DOCTORS_CHANNEL);
            }
            pubNub.subscribe().channels(channels).withTimetoken(0L).execute();

            // The listener field is read at each event, so setListener() can be called after
            // construction and the listener still receives events. With no listener set, events
            // are only logged.
            pubNub.addListener(new SubscribeCallback() {
                @Override
                public void status(PubNub pubnub, PNStatus pnStatus) {
                    Log.d("TAG", "status: " + pnStatus.getStatusCode());
                    Log.d("TAG", "status: " + pnStatus.getOperation());
                    if (listener != null) {
                        listener.onStatus(pubnub, pnStatus);
                    }
                }

                @Override
                public void message(PubNub pubnub, PNMessageResult pnMessageResult) {
                    Log.d("TAG", "Channel: " + pnMessageResult.getChannel());
                    Log.d("TAG", "Message: " + pnMessageResult.getMessage());
                    if (listener != null) {
                        listener.onMessage(pubnub, pnMessageResult);
                    }

                }

                @Override
                public void presence(PubNub pubnub, PNPresenceEventResult pnPresenceEventResult) {
                    // Only "leave" events log the timestamp, occupancy and uuid. Every presence
                    // event, of any kind, goes to the listener.
                    if (pnPresenceEventResult.getEvent().equals("leave")) {
                        Log.d("TAG", "presence: " + pnPresenceEventResult.getTimestamp());
                        Log.d("TAG", "presence: " + pnPresenceEventResult.getOccupancy());
                        Log.d("TAG", "presence: " + pnPresenceEventResult.getUuid());

                    }
                    Log.d("TAG", "presence: " + pnPresenceEventResult.getChannel());

                    if (listener != null) {
                        listener.onPresence(pubnub, pnPresenceEventResult);
                    }

                }


                // Signal, metadata, membership, message action and file events are received but
                // ignored.
                @Override
                public void signal(PubNub pubnub, PNSignalResult pnSignalResult) {

                }

                @Override
                public void uuid(PubNub pubnub, PNUUIDMetadataResult pnUUIDMetadataResult) {

                }

                @Override
                public void channel(PubNub pubnub, PNChannelMetadataResult pnChannelMetadataResult) {

                }

                @Override
                public void membership(PubNub pubnub, PNMembershipResult pnMembershipResult) {

                }

                @Override
                public void messageAction(PubNub pubnub, PNMessageActionResult pnMessageActionResult) {

                }

                @Override
                public void file(PubNub pubnub, PNFileEventResult pnFileEventResult) {

                }
            });
        } catch (Exception e) {
            // A setup failure is only printed; pubNub may be null, and such an instance is returned
            // but not stored.
            e.printStackTrace();
        }
    }

    /**
     * The instance is cached only when the client was built. After a failed setup the caller gets
     * an uncached manager whose null-checking methods return early, and the next call tries to
     * build the client again.
     */
    public static PubNubManager getInstance() {
        if (instance == null) {
            PubNubManager manager = new PubNubManager();
            if (manager.pubNub == null) {
                return manager;
            }
            instance = manager;
        }
        return instance;
    }

    /**
     * Registers the device token for FCM push on the given channels. The outcome goes to the
     * listener's onPushChannelAdded().
     */
    private void addPushChannels(ArrayList<String> channels, String deviceId) {
        if (pubNub == null) {
            return;
        }

        pubNub.addPushNotificationsOnChannels()
                .pushType(PNPushType.FCM)
                .channels(channels)
                .deviceId(deviceId)
                .async((result, status) -> {
                    onPushChannelAdded(result, status);
                });

    }

    private void onPushChannelAdded(PNPushAddChannelResult result, PNStatus status) {
        if (listener != null) {
            listener.onPushChannelAdded(result, status);
        }
    }


    private void removePushChannels(ArrayList<String> channels, String deviceId) {
        if (pubNub == null) {
            return;
        }

        pubNub.removePushNotificationsFromChannels()
                .pushType(PNPushType.FCM)
                .channels(channels)
                .deviceId(deviceId)
                .async((result, status) -> {
                    onPushChannelRemoved(result, status);
                });

    }

    private static void ignoreResult(PNPushRemoveChannelResult pnPushRemoveChannelResult, PNStatus pnStatus) {

    }


    // Leaves the broadcast channel of the other role
    private void unsubscribeOtherRoleChannel() {
        List<String> channels = new ArrayList<>();
        if(SessionManager.getInstance().isPatient()) {
            channels.add(DOCTORS_CHANNEL);
        }
        else{
            channels.add(PATIENTS_CHANNEL);
        }
        // The other role's channel is left inside the token callback, so unsubscribeFromPush()
        // runs only once a token arrives.
        AppConfig.getInstance().fetchFcmToken(token -> {
            unsubscribeFromPush(channels, token);
        });
    }

    /**
     * Drops both the live subscription and the push registration for the same channels. The push
     * result is discarded through ignoreResult().
     */
    private void unsubscribeFromPush(List<String> channels, String token) {
        pubNub.unsubscribe()
                .channels(channels)
                .execute();

        pubNub.removePushNotificationsFromChannels()
                .pushType(PNPushType.FCM)
                .channels(channels)
                .deviceId(token)
                .async((result, status) -> {
                    ignoreResult(result, status);
                });
    }


    /**
     * Ends the subscriptions but keeps the client and its push registrations, while
     * removeUserPushChannel() ends by destroying the client.
     */
    public void unsubscribeAll() {
        if (pubNub == null) {
            return;
        }
        pubNub.unsubscribeAll();
    }

    /**
     * Does nothing when there is no profile or the channel name is empty.
     */
    public void subscribeUserChannel() {
        if(AppPreferences.getProfile()!= null && !TextUtils.isEmpty(AppPreferences.getProfile().getPubnubChannel())){
            ArrayList<String> channels = new ArrayList<>();
            channels.add(AppPreferences.getProfile().getPubnubChannel());
            if(SessionManager.getInstance().isPatient()) {
                channels.add(PATIENTS_CHANNEL);
            }else{
                channels.add(DOCTORS_CHANNEL);
            }
            AppConfig.getInstance().fetchFcmToken(token -> {
                addPushChannels(channels, token);
            });
        }
    }

    /**
     * Runs once push removal completes, whatever its status. It calls the listener's
     * onConnected(), destroys the client and clears both pubNub and the singleton, so the next
     * getInstance() builds a new client.
     */
    private void onPushChannelRemoved(PNPushRemoveChannelResult pnPushRemoveChannelResult, PNStatus pnStatus) {
        if(listener!= null) {
            listener.onConnected();
        }

        if(pubNub!=null){
            pubNub.destroy();
        }
        pubNub = null;
        instance = null;
    }
    /**
     * Only the profile's own channel is removed, not the role channel. If no profile is stored,
     * the exception from reading it is printed and nothing is removed.
     */
    public void removeUserPushChannel() {
        try {
            ArrayList<String> channels = new ArrayList<>();
            channels.add(AppPreferences.getProfile().getPubnubChannel());

            AppConfig.getInstance().fetchFcmToken(token -> {
                removePushChannels(channels, token);
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void setListener(PubNubEventListener listener) {
        this.listener = listener;
    }
}
