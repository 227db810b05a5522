/*
 * Stand-in for the Google Maps SDK's GoogleMap (the SDK needs Google Play services, which no machine
 * here has, so its map never becomes ready). This map draws nothing: it keeps its shapes, camera,
 * padding, UI settings, markers and click listeners in memory. Camera updates are worked out against the
 * size of the map view that SupportMapFragment shows, and a tap on that view reaches the map click
 * listener with the point under the tap (Web Mercator, north up).
 */
package com.google.android.gms.maps;

import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {
    /** Width of the whole world at zoom 0, in dp. */
    static final double TILE_DP = 256.0;
    static final float MIN_ZOOM = 2f;
    static final float MAX_ZOOM = 21f;
    private static final double MAX_LATITUDE = 85.05112878;

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    private final UiSettings uiSettings = new UiSettings();
    private final List<Circle> circles = new ArrayList<>();
    private final List<Polygon> polygons = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private final List<Marker> markers = new ArrayList<>();
    private OnMarkerClickListener onMarkerClickListener;
    private CameraPosition cameraPosition = new CameraPosition(new LatLng(0, 0), MIN_ZOOM, 0f, 0f);
    private int paddingLeft;
    private int paddingTop;
    private int paddingRight;
    private int paddingBottom;
    private OnMapClickListener onMapClickListener;
    private View view;

    GoogleMap() {
    }

    /** Removes every circle, polygon, polyline and marker from the map. */
    public final void clear() {
        circles.clear();
        polygons.clear();
        polylines.clear();
        markers.clear();
    }

    public final Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        return marker;
    }

    public final void setOnMarkerClickListener(OnMarkerClickListener listener) {
        onMarkerClickListener = listener;
    }

    public final UiSettings getUiSettings() {
        return uiSettings;
    }

    public final Circle addCircle(CircleOptions options) {
        Circle circle = new Circle(options);
        circles.add(circle);
        return circle;
    }

    public final Polygon addPolygon(PolygonOptions options) {
        Polygon polygon = new Polygon(options);
        polygons.add(polygon);
        return polygon;
    }

    public final Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options);
        polylines.add(polyline);
        return polyline;
    }

    /** Insets the part of the map that camera moves centre on and fit into, in pixels. */
    public void setPadding(int left, int top, int right, int bottom) {
        paddingLeft = left;
        paddingTop = top;
        paddingRight = right;
        paddingBottom = bottom;
    }

    /** Moves the camera at once; getCameraPosition() then returns the new position. */
    public final void moveCamera(CameraUpdate update) {
        cameraPosition = update.applyTo(this);
    }

    public final CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    /** The listener gets the point of each tap on the map; null removes it. */
    public final void setOnMapClickListener(OnMapClickListener listener) {
        onMapClickListener = listener;
    }

    // ---- stand-in internals, used by SupportMapFragment and CameraUpdateFactory ----

    void setView(View view) {
        this.view = view;
    }

    int getWidth() {
        return view == null ? 0 : view.getWidth();
    }

    int getHeight() {
        return view == null ? 0 : view.getHeight();
    }

    int getViewportWidth() {
        return getWidth() - paddingLeft - paddingRight;
    }

    int getViewportHeight() {
        return getHeight() - paddingTop - paddingBottom;
    }

    float getDensity() {
        return view == null ? 1f : view.getResources().getDisplayMetrics().density;
    }

    /** A tap at (x, y) pixels of the map view; NaN means the centre of the padded area. */
    void onTap(float x, float y) {
        double centerX = paddingLeft + getViewportWidth() / 2.0;
        double centerY = paddingTop + getViewportHeight() / 2.0;
        double dx = Float.isNaN(x) ? 0 : x - centerX;
        double dy = Float.isNaN(y) ? 0 : y - centerY;
        double worldPx = TILE_DP * getDensity() * Math.pow(2, cameraPosition.zoom);
        LatLng target = cameraPosition.target;
        // a marker within 24 dp of the tap takes it first
        for (Marker marker : markers) {
            double mx = (marker.getPosition().longitude - target.longitude) / 360.0 * worldPx;
            double my = (mercatorY(target.latitude) - mercatorY(marker.getPosition().latitude)) / (2 * Math.PI) * worldPx;
            if (onMarkerClickListener != null && Math.hypot(mx - dx, my - dy) <= 24 * getDensity()
                    && onMarkerClickListener.onMarkerClick(marker)) {
                return;
            }
        }
        if (onMapClickListener == null) {
            return;
        }
        double longitude = wrapLongitude(target.longitude + dx / worldPx * 360.0);
        double latitude = latitudeOf(mercatorY(target.latitude) - dy / worldPx * 2 * Math.PI);
        onMapClickListener.onMapClick(new LatLng(latitude, longitude));
    }

    static float clampZoom(float zoom) {
        return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
    }

    /** Web Mercator y of a latitude, in radians (0 at the equator, growing northward). */
    static double mercatorY(double latitude) {
        double lat = Math.toRadians(Math.max(-MAX_LATITUDE, Math.min(MAX_LATITUDE, latitude)));
        return Math.log(Math.tan(Math.PI / 4 + lat / 2));
    }

    static double latitudeOf(double mercatorY) {
        return Math.toDegrees(Math.atan(Math.sinh(mercatorY)));
    }

    static double wrapLongitude(double longitude) {
        if (longitude >= -180.0 && longitude < 180.0) {
            return longitude;
        }
        return ((longitude + 180.0) % 360.0 + 360.0) % 360.0 - 180.0;
    }
}
