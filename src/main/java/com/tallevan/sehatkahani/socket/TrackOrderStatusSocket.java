package com.tallevan.sehatkahani.socket;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.tallevan.sehatkahani.config.AppConfig;
import com.tallevan.sehatkahani.entities.socket.Location;
import com.tallevan.sehatkahani.entities.socket.OrderStatusUpdateResponse;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;

import io.socket.client.IO;
import io.socket.client.Socket;

import java.net.URISyntaxException;

/**
 * Tracks one order over a Socket.IO connection. After connecting, it joins a private room for
 * roomId, then polls for order status and rider location on timers. Listener callbacks always run
 * on the main thread.
 */
public class TrackOrderStatusSocket {

    /**
     * RETRY_MAX bounds join attempts through roomJoinState. RETRY_TIME_OUT is the wait in
     * milliseconds before an unanswered join is retried.
     */
    private final int RETRY_MAX = 2, RETRY_TIME_OUT = 5000; // 5 sec
    private final String roomId;

    private final Socket socket;
    private final Gson gson;
    /**
     * Holds the number of join emits sent in the current round minus one. -1 means no round is in
     * progress.
     */
    private int roomJoinState;

    private final TrackOrderListener listener;
    private final Handler mainHandler, handler;

    public TrackOrderStatusSocket(String roomId, TrackOrderListener listener) throws URISyntaxException {
        this.roomId = roomId;
        this.listener = listener;
        this.gson = new Gson();

        IO.Options options = new IO.Options();
        options.path = "/socket.io";
        options.transports = new String[] { "websocket" };
        options.secure = false;
        // With a backend override the host moves into the first path segment, which Socket.IO
        // reads as the namespace.
        socket = IO.socket(AppConfig.backendUrl("https://tracking.example/"), options);

        mainHandler = new Handler(Looper.getMainLooper());
        // Bound to the looper of the thread running the constructor, so that thread must have one.
        // All polling and retry timers run there.
        handler = new Handler();
        roomJoinState = -1;

        registerListeners();
    }

    /**
     * Emits a join room event<br>
     * If the joining request is successful then handleRoomJoined() will be triggered<br>
     * otherwise this method will handle retrying and <br>
     * deliver the joining failed event to consumer if retrials exceed the maximum retry count
     */
    private void emitJoinRoom() {
        Log.d("TrackOrderStatusSocket", "emitJoinRoomEvent: trying to join room");
        // Worked example: the state goes from -1 to 0, 1 and 2 across three emits spaced 5000 ms
        // apart. The next timeout finds 2 and reports failure, about 15 s after the first emit.
        if (roomJoinState == RETRY_MAX) {
            Log.d("TrackOrderStatusSocket", "emitJoinRoomEvent: room join failed");
            mainHandler.post(listener::onRoomJoinFailed);
            // Reset so that a later emitJoinRoom starts a fresh round of attempts.
            roomJoinState = -1;
        } else {
            roomJoinState += 1;
            // The retry is armed before emitting, so an unanswered emit is retried.
            // handleRoomJoined cancels it.
            handler.postDelayed(joinRoomRunnable, RETRY_TIME_OUT);
            socket.emit("create-privet-room", roomId);
        }
    }

    /**
     * Held as fields so the same instances can be passed to removeCallbacks. A new method
     * reference made at removal time would not match.
     */
    private final Runnable orderStatusRunnable = this::requestOrderStatus;
    private final Runnable riderLocationRunnable = this::requestRiderLocation;
    private final Runnable joinRoomRunnable = this::emitJoinRoom;

    /**
     * Sets up an event listener to listen for order status updates <br>
     * Then emits a request for an order status update every <br>
     * minute to retrieve the current order status
     */
    private void requestOrderStatus() {
        Log.d("TrackOrderStatusSocket", "emitOrderStatusNeedEvent: request order status");
        socket.off("order-track-history");
        socket.on("order-track-history", this::onOrderStatusReceived);
        socket.emit("need-order-track-history", roomId);
        // Reschedules itself every 60000 ms (one minute) until stopRequestingOrderStatus removes
        // the pending run.
        handler.postDelayed(orderStatusRunnable, 60000);
    }

    /**
     * Sets up an event listener to listen for rider location updates <br>
     * Then emits a request for a rider location update every <br>
     * 15 seconds to retrieve the current rider location
     */
    private void requestRiderLocation() {
        Log.d("TrackOrderStatusSocket", "emitRiderLocationNeedEvent: request rider location");
        socket.off("rider-current-location");
        socket.on("rider-current-location", this::onRiderLocationReceived);
        socket.emit("need-rider-current-location", roomId);
        // Repeats every 15000 ms until stopRiderLocationUpdates removes the pending run.
        handler.postDelayed(riderLocationRunnable, 15000);
    }

    /**
     * Parses the response from the server into a class of the specified type
     * @param klass Class of the DTO
     * @param objects Response received from server
     * @return Instance of type provided
     */
    private Object parseResponse(Class klass, Object ...objects) {
        // Only the first event argument is parsed, so the event must carry at least one. Its
        // string form must be JSON matching klass.
        return gson.fromJson(objects[0].toString(), klass);
    }

    /**
     * Sets up the room join request event<br>
     * and attempts joining the room by calling emitJoinRoom()
     */
    private void joinPrivateRoom() {
        socket.off("join-privet-room");
        socket.on("join-privet-room", this::handleRoomJoined);
        emitJoinRoom();
    }

    /**
     * Delivers the received order status update <br>
     * to the consumer on the main thread
     * @param statusUpdate Order status update
     */
    private void notifyOrderStatus(OrderStatusUpdateResponse statusUpdate){
        listener.onOrderStatusUpdate(statusUpdate);
    }

    /**
     * Retrieves the received order status update from server<br>
     * and parses it into an instance of OrderStatusUpdateResponse,<br>
     * then notifies consumer
     * @param objects Contains the order status received from server
     */
    private void onOrderStatusReceived(Object... objects) {
        Log.d("TrackOrderStatusSocket", "emitOrderStatusNeedEvent: received order status");
        OrderStatusUpdateResponse statusUpdate =
                (OrderStatusUpdateResponse) parseResponse(OrderStatusUpdateResponse.class, objects);
        Log.d("TrackOrderStatusSocket", "emitOrderStatusNeedEvent: Order Status: " + new Gson().toJson(statusUpdate));
        mainHandler.post(() -> notifyOrderStatus(statusUpdate));
    }

    /**
     * Delivers the rider location as a LatLng to the consumer on the main thread
     * @param location Location of the rider
     */
    private void notifyRiderLocation(Location location) {
        listener.onRiderLocationUpdate(location.toLatLng());
    }

    /**
     * Parses the response from the server<br>
     * into an instance of the Location class and notifies consumer
     * @param objects Response received from the server
     */
    private void onRiderLocationReceived(Object... objects) {
        Log.d("TrackOrderStatusSocket", "emitRiderLocationNeedEvent: got rider location");
        Location location = (Location) parseResponse(Location.class, objects);
        Log.d("TrackOrderStatusSocket", "emitRiderLocationNeedEvent: Rider Location: " + new Gson().toJson(location));
        mainHandler.post(() -> notifyRiderLocation(location));
    }

    /**
     * Removes any join room callbacks to stop retries<br>
     * Then notifies consumer that the room has been joined
     * @param objects Nothing is received but the parameters are required
     */
    private void handleRoomJoined(Object... objects) {
        Log.d("TrackOrderStatusSocket", "joinRoom: room join successful");
        // Cancels the pending retry so that no further join emit or failure report follows.
        handler.removeCallbacks(joinRoomRunnable); // Remove any callbacks
        roomJoinState = -1;
        mainHandler.post(listener::onRoomJoined);
    }

    /**
     * Joins the private room once the socket is connected
     * @param objects Nothing is received but the parameters are required
     */
    private void onSocketConnected(Object... objects) {
        Log.d("TrackOrderStatusSocket", "listenConnected: socket connected");
        joinPrivateRoom();
    }

    /**
     * Registers the connect listener for the socket
     */
    private void registerListeners() {
        socket.on("connect", this::onSocketConnected);
    }

    /**
     * Removes any request for order status updates
     */
    public void stopRequestingOrderStatus() {
        Log.d("TrackOrderStatusSocket", "stopEmittingStatusEvent: stop requesting order status");
        // Only the pending run is removed. The order status listener registered on the socket
        // stays in place.
        handler.removeCallbacks(orderStatusRunnable);
    }

    /**
     * Connects the socket to the backend so that<br>
     * we can connect to the room and retrieve updates
     */
    public void connectSocket() {
        Log.d("TrackOrderStatusSocket", "connect: trying to connect to socket");
        socket.connect();
    }

    /**
     * Disconnects the socket from the backend<br>
     * to clear the socket
     */
    public void disconnectSocket() {
        Log.d("TrackOrderStatusSocket", "disconnect: disconnected to socket");
        handler.removeCallbacks(joinRoomRunnable);
        roomJoinState = -1;
        socket.disconnect();
    }

    /**
     * Starts requesting order status updates
     */
    public void startOrderStatusUpdates() {
        requestOrderStatus();
    }

    /**
     * Starts requesting rider location updates
     */
    public void startRiderLocationUpdates() {
        requestRiderLocation();
    }

    /**
     * Stops requesting rider location updates
     */
    public void stopRiderLocationUpdates() {
        handler.removeCallbacks(riderLocationRunnable);
    }

    /**
     * Interface used for listener callbacks
     */
    public interface TrackOrderListener {
        void onOrderStatusUpdate(OrderStatusUpdateResponse statusUpdate);
        void onRiderLocationUpdate(LatLng location);
        void onRoomJoinFailed();
        void onRoomJoined();
    }
}
