/*
 * Stand-in for Firebase Cloud Messaging's FirebaseMessagingService. No push service reaches this
 * machine; a message or a new token is handed to the subclass when one is delivered to it.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
