// Stand-in for the Samsung Pass SDK's Spass (the SDK is not served here, and a fingerprint sensor
// is a device): this device has no Samsung fingerprint hardware, so no feature is enabled.
package com.samsung.android.sdk.pass;

import android.content.Context;

public class Spass {
    public static final int DEVICE_FINGERPRINT = 0;

    public void initialize(Context context) {
    }

    public boolean isFeatureEnabled(int type) {
        return false;
    }
}
