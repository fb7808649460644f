// Stand-in for the Maps SDK's CameraPosition (play-services-maps is not served here): where the
// map looks, how close, and its tilt and bearing.
package com.google.android.gms.maps.model;

/**
 * Keeps the values as given: unlike the Maps SDK, it accepts a null target, a tilt outside 0 to 90
 * and a bearing outside [0, 360), and compares by identity, not by value.
 */
public final class CameraPosition {
    public final LatLng target;
    public final float zoom;
    public final float tilt;
    public final float bearing;

    public CameraPosition(LatLng target, float zoom, float tilt, float bearing) {
        this.target = target;
        this.zoom = zoom;
        this.tilt = tilt;
        this.bearing = bearing;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static Builder builder(CameraPosition from) {
        Builder builder = new Builder();
        builder.target = from.target;
        builder.zoom = from.zoom;
        builder.tilt = from.tilt;
        builder.bearing = from.bearing;
        return builder;
    }

    public static final class Builder {
        private LatLng target;
        private float zoom;
        private float tilt;
        private float bearing;

        public Builder target(LatLng target) {
            this.target = target;
            return this;
        }

        public Builder zoom(float zoom) {
            this.zoom = zoom;
            return this;
        }

        public Builder tilt(float tilt) {
            this.tilt = tilt;
            return this;
        }

        public Builder bearing(float bearing) {
            this.bearing = bearing;
            return this;
        }

        public CameraPosition build() {
            if (target == null) throw new NullPointerException("no target");
            return new CameraPosition(target, zoom, tilt, bearing);
        }
    }
}
