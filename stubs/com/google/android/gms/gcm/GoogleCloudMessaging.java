// Stand-in for Play services' GoogleCloudMessaging (play-services-gcm is not served here, and the
// push service is an outside service): registering for a sender gives this device's registration
// id for it, made once per process and kept in memory.
package com.google.android.gms.gcm;

import android.content.Context;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public final class GoogleCloudMessaging {
    private static GoogleCloudMessaging instance;
    private final Map<String, String> registrations = new HashMap<>();

    private GoogleCloudMessaging() {
    }

    public static synchronized GoogleCloudMessaging getInstance(Context context) {
        if (instance == null) instance = new GoogleCloudMessaging();
        return instance;
    }

    public synchronized String register(String... senderIds) throws IOException {
        if (senderIds == null || senderIds.length == 0) throw new IOException("MISSING_SENDER");
        String key = String.join(",", senderIds);
        String id = registrations.get(key);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            registrations.put(key, id);
        }
        return id;
    }
}
