// Stand-in for Firebase's RemoteMessage (firebase-messaging is not served here): a push message,
// its data as key-value pairs.
package com.google.firebase.messaging;

import android.os.Bundle;
import java.util.HashMap;
import java.util.Map;

public final class RemoteMessage {
    private final Bundle bundle;

    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle;
    }

    public Map<String, String> getData() {
        Map<String, String> data = new HashMap<>();
        for (String key : bundle.keySet()) data.put(key, String.valueOf(bundle.get(key)));
        return data;
    }
}
