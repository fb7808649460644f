// Stand-in for the Maps SDK's Marker (play-services-maps is not served here): a marker placed on
// the stand-in map (com.google.android.gms.maps.GoogleMap), which it asks to show its info window
// or to take it away.
package com.google.android.gms.maps.model;

public final class Marker {
    /** What the map that holds a marker does for it. */
    public interface Holder {
        void remove(Marker marker);

        void showInfoWindow(Marker marker);

        void hideInfoWindow(Marker marker);

        boolean isInfoWindowShown(Marker marker);
    }

    private final Holder holder;
    private final MarkerOptions options;

    public Marker(Holder holder, MarkerOptions options) {
        this.holder = holder;
        this.options = options;
    }

    public LatLng getPosition() {
        return options.getPosition();
    }

    public String getTitle() {
        return options.getTitle();
    }

    public String getSnippet() {
        return options.getSnippet();
    }

    public float getZIndex() {
        return options.getZIndex();
    }

    public BitmapDescriptor getIcon() {
        return options.getIcon();
    }

    public void remove() {
        holder.remove(this);
    }

    public void showInfoWindow() {
        holder.showInfoWindow(this);
    }

    public void hideInfoWindow() {
        holder.hideInfoWindow(this);
    }

    public boolean isInfoWindowShown() {
        return holder.isInfoWindowShown(this);
    }
}
