// Stand-in for the Samsung Pass SDK's SpassFingerprint (the SDK is not served here, and a
// fingerprint sensor is a device): with no Samsung fingerprint hardware, every call reports that
// the service is not supported.
package com.samsung.android.sdk.pass;

import android.content.Context;

public class SpassFingerprint {
    public interface IdentifyListener {
        void onFinished(int eventStatus);

        void onReady();

        void onStarted();

        void onCompleted();
    }

    public interface RegisterListener {
        void onFinished();
    }

    public SpassFingerprint(Context context) {
    }

    public boolean hasRegisteredFinger() {
        throw new UnsupportedOperationException("Fingerprint Service is not supported in the platform.");
    }

    public void registerFinger(Context context, RegisterListener listener) {
        throw new UnsupportedOperationException("Fingerprint Service is not supported in the platform.");
    }

    public void startIdentifyWithDialog(Context context, IdentifyListener listener, boolean enablePassword) {
        throw new UnsupportedOperationException("Fingerprint Service is not supported in the platform.");
    }
}
