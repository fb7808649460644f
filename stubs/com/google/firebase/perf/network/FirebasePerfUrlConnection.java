// Stand-in for Firebase Performance's FirebasePerfUrlConnection (firebase-perf is not served
// here, and performance monitoring is an outside service): hands the connection back as it is,
// unmeasured.
package com.google.firebase.perf.network;

public final class FirebasePerfUrlConnection {
    private FirebasePerfUrlConnection() {
    }

    public static Object instrument(Object connection) {
        return connection;
    }
}
