// Stand-in for Firebase Cloud Messaging's FirebaseMessagingService: the Service base whose
// onMessageReceived(RemoteMessage) and onNewToken(String) the app overrides. Nothing delivers
// pushes here; a test calls onMessageReceived on the app's service itself.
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
