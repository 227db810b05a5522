/*
 * Stand-in for Parse's FCM service (README.md): parse-fcm is not served by the registries this
 * project reaches. Like it, it hands the token to the Parse installation and a push's "data" to
 * the app's ParsePushBroadcastReceiver as the com.parse.Data extra of a RECEIVE broadcast.
 */
package com.parse.fcm;

import android.content.Intent;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.parse.ParseInstallation;

public class ParseFirebaseMessagingService extends FirebaseMessagingService {
    @Override
    public void onNewToken(String token) {
        ParseInstallation installation = ParseInstallation.getCurrentInstallation();
        installation.setDeviceToken(token);
        installation.setPushType("gcm");
        installation.saveInBackground();
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        String data = message.getData().get("data");
        if (data != null) {
            sendBroadcast(new Intent("com.parse.push.intent.RECEIVE").setPackage(getPackageName()).putExtra("com.parse.Data", data));
        }
    }
}
