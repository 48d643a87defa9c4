// Stand-in for com.google.firebase.messaging.FirebaseMessagingService (firebase-messaging). Nothing
// arrives from FCM here: a push is delivered by calling onMessageReceived with a RemoteMessage, and a new
// token by calling onNewToken. Written from the app's calls.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
