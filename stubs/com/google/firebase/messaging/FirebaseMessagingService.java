/*
 * Stand-in for Firebase Cloud Messaging's service base (README.md): FCM needs Google Play
 * services, which no machine here has, and the library is not served by the registries this
 * project reaches. The subclass gets its token and messages through these two hooks.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {
    public void onNewToken(String token) {
    }

    public void onMessageReceived(RemoteMessage message) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
