// Stand-in for the Maps SDK's GoogleMap (play-services-maps is not served here, and a map
// renderer is not rebuilt): a plain surface, coloured by map type, that holds the markers placed
// and shows each at its place (Web Mercator around the camera's target, tilt and bearing left
// out). Tapping a marker calls the marker listener; unless it consumes the tap, the camera moves
// to the marker and its info window opens; tapping the info window calls its listener.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the Maps SDK, nothing here is drawn from map data, there are no gestures or zoom limits,
 * and every camera change lands at once; markers and their views sit in two lists kept index for
 * index, which remove and onLayout rely on.
 */
public final class GoogleMap implements Marker.Holder {
    public static final int MAP_TYPE_NONE = 0;
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;
    public static final int MAP_TYPE_TERRAIN = 3;
    public static final int MAP_TYPE_HYBRID = 4;

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    private final Surface surface;
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private final List<View> markerViews = new ArrayList<>();
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2f, 0f, 0f);
    private int mapType = MAP_TYPE_NORMAL;
    private MapStyleOptions style;
    private OnMarkerClickListener markerClickListener;
    private OnInfoWindowClickListener infoWindowClickListener;
    private InfoWindowAdapter infoWindowAdapter;
    private Marker infoWindowMarker;
    private View infoWindow;

    GoogleMap(Context context) {
        surface = new Surface(context);
        surface.setOnClickListener(v -> hideInfoWindow(infoWindowMarker));
        paint();
    }

    View getView() {
        return surface;
    }

    public int getMapType() {
        return mapType;
    }

    public void setMapType(int type) {
        mapType = type;
        paint();
    }

    /** True when the style was taken; the stand-in shows a styled map darker. */
    public boolean setMapStyle(MapStyleOptions style) {
        // The style JSON is never read and true is always returned, whereas the Maps SDK parses
        // the style and returns false when it cannot.
        this.style = style;
        paint();
        return true;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public void moveCamera(CameraUpdate update) {
        // The zoom is taken as given, whereas the Maps SDK keeps the camera's zoom between the
        // map's minimum and maximum levels.
        camera = update.change.apply(camera);
        surface.requestLayout();
    }

    /** Moves at once; the callback hears the move finished. */
    public void animateCamera(CameraUpdate update, int durationMs, CancelableCallback callback) {
        moveCamera(update);
        if (callback != null) new Handler(Looper.getMainLooper()).post(callback::onFinish);
    }

    public Marker addMarker(MarkerOptions options) {
        if (options.getPosition() == null) throw new IllegalArgumentException("no position in marker options");
        Marker marker = new Marker(this, options);
        ImageView view = new ImageView(surface.getContext());
        if (options.getIcon() != null) {
            view.setImageBitmap(options.getIcon().getBitmap());
        } else {
            // With no icon the marker is a plain red circle, drawn from its bottom centre at the
            // point, in place of the SDK's default pin.
            ShapeDrawable pin = new ShapeDrawable(new OvalShape());
            int size = dp(20);
            pin.setIntrinsicWidth(size);
            pin.setIntrinsicHeight(size);
            pin.getPaint().setColor(Color.RED);
            view.setImageDrawable(pin);
        }
        view.setZ(options.getZIndex());
        view.setContentDescription(options.getTitle());
        view.setOnClickListener(v -> onMarkerTapped(marker));
        markers.add(marker);
        markerViews.add(view);
        surface.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        return marker;
    }

    public void clear() {
        hideInfoWindow(infoWindowMarker);
        for (View view : markerViews) surface.removeView(view);
        markers.clear();
        markerViews.clear();
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        infoWindowClickListener = listener;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    private void onMarkerTapped(Marker marker) {
        if (markerClickListener != null && markerClickListener.onMarkerClick(marker)) return;
        moveCamera(CameraUpdateFactory.newLatLng(marker.getPosition()));
        showInfoWindow(marker);
    }

    @Override
    public void remove(Marker marker) {
        int index = markers.indexOf(marker);
        if (index < 0) return;
        hideInfoWindow(marker);
        surface.removeView(markerViews.remove(index));
        markers.remove(index);
    }

    @Override
    public void showInfoWindow(Marker marker) {
        if (!markers.contains(marker)) return;
        hideInfoWindow(infoWindowMarker);
        View window = infoWindowAdapter == null ? null : infoWindowAdapter.getInfoWindow(marker);
        if (window == null) {
            View contents = infoWindowAdapter == null ? null : infoWindowAdapter.getInfoContents(marker);
            if (contents == null) {
                if (marker.getTitle() == null) return;
                TextView text = new TextView(surface.getContext());
                text.setTextColor(Color.BLACK);
                text.setText(marker.getSnippet() == null ? marker.getTitle() : marker.getTitle() + "\n" + marker.getSnippet());
                contents = text;
            }
            FrameLayout frame = new FrameLayout(surface.getContext());
            frame.setBackgroundColor(Color.WHITE);
            frame.setPadding(dp(8), dp(8), dp(8), dp(8));
            frame.addView(contents);
            window = frame;
        }
        window.setZ(Float.MAX_VALUE);
        // The window is a live view, so its child views can take taps of their own, whereas the
        // Maps SDK draws an info window as a still image and only reports a tap on the whole
        // window.
        window.setOnClickListener(v -> {
            if (infoWindowClickListener != null) infoWindowClickListener.onInfoWindowClick(marker);
        });
        infoWindowMarker = marker;
        infoWindow = window;
        surface.addView(window, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void hideInfoWindow(Marker marker) {
        if (marker == null || marker != infoWindowMarker) return;
        surface.removeView(infoWindow);
        infoWindow = null;
        infoWindowMarker = null;
    }

    @Override
    public boolean isInfoWindowShown(Marker marker) {
        return marker != null && marker == infoWindowMarker;
    }

    private void paint() {
        int colour;
        switch (mapType) {
            case MAP_TYPE_SATELLITE:
                colour = 0xFF2E4A2E;
                break;
            case MAP_TYPE_HYBRID:
                colour = 0xFF3E5A4A;
                break;
            case MAP_TYPE_NONE:
                colour = Color.WHITE;
                break;
            default:
                colour = style == null ? 0xFFE8E4D8 : 0xFF263238;
        }
        surface.setBackgroundColor(colour);
    }

    private int dp(int value) {
        return Math.round(value * surface.getResources().getDisplayMetrics().density);
    }

    /** Web Mercator: the point's place in pixels on the whole world at the camera's zoom. */
    private double[] world(LatLng point) {
        double size = 256 * Math.pow(2, camera.zoom) * surface.getResources().getDisplayMetrics().density;
        double sin = Math.sin(Math.toRadians(point.latitude));
        sin = Math.max(-0.9999, Math.min(0.9999, sin));
        double x = (point.longitude + 180) / 360 * size;
        double y = (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * size;
        return new double[] {x, y};
    }

    private final class Surface extends FrameLayout {
        Surface(Context context) {
            super(context);
        }

        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            super.onLayout(changed, left, top, right, bottom);
            double[] centre = world(camera.target);
            int cx = (right - left) / 2, cy = (bottom - top) / 2;
            for (int i = 0; i < markers.size(); i++) {
                View view = markerViews.get(i);
                double[] at = world(markers.get(i).getPosition());
                int x = (int) Math.round(cx + at[0] - centre[0]) - view.getMeasuredWidth() / 2;
                int y = (int) Math.round(cy + at[1] - centre[1]) - view.getMeasuredHeight();
                view.layout(x, y, x + view.getMeasuredWidth(), y + view.getMeasuredHeight());
            }
            if (infoWindow != null && infoWindowMarker != null) {
                View anchor = markerViews.get(markers.indexOf(infoWindowMarker));
                int x = (anchor.getLeft() + anchor.getRight()) / 2 - infoWindow.getMeasuredWidth() / 2;
                int y = anchor.getTop() - infoWindow.getMeasuredHeight();
                infoWindow.layout(x, y, x + infoWindow.getMeasuredWidth(), y + infoWindow.getMeasuredHeight());
            }
        }
    }
}
