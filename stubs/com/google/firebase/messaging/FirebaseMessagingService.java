// Stand-in for FirebaseMessagingService (firebase-messaging is not served here, and push
// messaging is an outside service): a plain service whose subclasses receive push messages and
// new tokens; nothing binds to it.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {
    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
