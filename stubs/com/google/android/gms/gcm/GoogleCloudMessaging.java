/*
 * STAND-IN for Google Cloud Messaging (play-services-gcm is not served): registration hands back a
 * registration id that stays the same for this install and sender, so the app can subscribe it with
 * its backend (device_regid). No messages are delivered.
 */
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.IOException;
import java.util.UUID;

public class GoogleCloudMessaging {

    private final SharedPreferences store;

    private GoogleCloudMessaging(Context context) {
        store = context.getApplicationContext().getSharedPreferences("gcm_stand_in", Context.MODE_PRIVATE);
    }

    public static GoogleCloudMessaging getInstance(Context context) {
        return new GoogleCloudMessaging(context);
    }

    public synchronized String register(String... senderIds) throws IOException {
        if (senderIds.length == 0 || senderIds[0] == null || senderIds[0].isEmpty()) throw new IOException("INVALID_SENDER");
        String key = "regid_" + senderIds[0];
        String id = store.getString(key, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            store.edit().putString(key, id).apply();
        }
        return id;
    }
}
