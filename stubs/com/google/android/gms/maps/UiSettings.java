// Stand-in for the Maps SDK's UiSettings (play-services-maps is not served here): the stand-in
// map has no gestures or zoom buttons to switch.
package com.google.android.gms.maps;

public final class UiSettings {
    public void setScrollGesturesEnabled(boolean enabled) {
    }

    public void setZoomControlsEnabled(boolean enabled) {
    }

    public void setZoomGesturesEnabled(boolean enabled) {
    }
}
