// Stand-in for the Maps SDK's CameraUpdate (play-services-maps is not served here): a change of
// the camera, applied to where it stands.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public final class CameraUpdate {
    interface Change {
        CameraPosition apply(CameraPosition from);
    }

    final Change change;

    CameraUpdate(Change change) {
        this.change = change;
    }
}
