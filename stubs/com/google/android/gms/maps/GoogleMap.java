/*
 * Stand-in for the Google Maps SDK's GoogleMap (the SDK needs Google Play services, which no machine
 * here has, so its map never becomes ready). This map draws nothing: it keeps its shapes, camera,
 * padding, UI settings, markers and listeners in memory. Camera updates are worked out against the
 * size of the map view that SupportMapFragment shows; a tap on that view reaches the marker under it
 * or else the map click listener with the point under the tap (Web Mercator, north up), and pressing
 * a draggable marker and moving drags it. Each camera move ends at once, and the camera idle
 * listener hears of it right away.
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
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_HYBRID = 4;

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface OnMarkerDragListener {
        void onMarkerDragStart(Marker marker);

        void onMarkerDrag(Marker marker);

        void onMarkerDragEnd(Marker marker);
    }

    private final UiSettings uiSettings = new UiSettings();
    private final List<Circle> circles = new ArrayList<>();
    private final List<Polygon> polygons = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private final List<Marker> markers = new ArrayList<>();
    private OnMarkerClickListener onMarkerClickListener;
    private OnCameraIdleListener onCameraIdleListener;
    private OnMarkerDragListener onMarkerDragListener;
    private CameraPosition cameraPosition = new CameraPosition(new LatLng(0, 0), MIN_ZOOM, 0f, 0f);
    private int paddingLeft;
    private int paddingTop;
    private int paddingRight;
    private int paddingBottom;
    private OnMapClickListener onMapClickListener;
    private View view;
    private int mapType = MAP_TYPE_NORMAL;

    GoogleMap() {
    }

    /** The tiles shown: normal (1), satellite (2), terrain (3) or hybrid (4); this map keeps the type. */
    public final void setMapType(int type) {
        mapType = type;
    }

    public final int getMapType() {
        return mapType;
    }

    /** Removes every circle, polygon, polyline and marker from the map. */
    public final void clear() {
        circles.clear();
        polygons.clear();
        polylines.clear();
        markers.clear();
    }

    public final Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, markers);
        markers.add(marker);
        return marker;
    }

    public final void setOnMarkerClickListener(OnMarkerClickListener listener) {
        onMarkerClickListener = listener;
    }

    public final void setOnCameraIdleListener(OnCameraIdleListener listener) {
        onCameraIdleListener = listener;
    }

    public final void setOnMarkerDragListener(OnMarkerDragListener listener) {
        onMarkerDragListener = listener;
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
        Polyline polyline = new Polyline(options, polylines);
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

    /**
     * Moves the camera at once; getCameraPosition() then returns the new position, and the camera
     * idle listener is called.
     */
    public final void moveCamera(CameraUpdate update) {
        cameraPosition = update.applyTo(this);
        if (onCameraIdleListener != null) {
            onCameraIdleListener.onCameraIdle();
        }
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

    /** Converts between positions and pixels of the map view, as the camera shows them. */
    public final Projection getProjection() {
        return new Projection(this);
    }

    /** Pixels from the centre of the padded area to a position, at the camera's zoom. */
    double[] offsetOf(LatLng position) {
        double worldPx = TILE_DP * getDensity() * Math.pow(2, cameraPosition.zoom);
        LatLng target = cameraPosition.target;
        return new double[] {
                (position.longitude - target.longitude) / 360.0 * worldPx,
                (mercatorY(target.latitude) - mercatorY(position.latitude)) / (2 * Math.PI) * worldPx};
    }

    double centerX() {
        return paddingLeft + getViewportWidth() / 2.0;
    }

    double centerY() {
        return paddingTop + getViewportHeight() / 2.0;
    }

    /** The position under (x, y) pixels of the map view. */
    LatLng positionAt(double x, double y) {
        double worldPx = TILE_DP * getDensity() * Math.pow(2, cameraPosition.zoom);
        LatLng target = cameraPosition.target;
        double longitude = wrapLongitude(target.longitude + (x - centerX()) / worldPx * 360.0);
        double latitude = latitudeOf(mercatorY(target.latitude) - (y - centerY()) / worldPx * 2 * Math.PI);
        return new LatLng(latitude, longitude);
    }

    /** The marker within 24 dp of (x, y) pixels, the topmost first; draggable ones only if asked. */
    private Marker markerAt(double x, double y, boolean draggableOnly) {
        for (int i = markers.size() - 1; i >= 0; i--) {
            Marker marker = markers.get(i);
            double[] offset = offsetOf(marker.getPosition());
            if ((!draggableOnly || marker.isDraggable())
                    && Math.hypot(centerX() + offset[0] - x, centerY() + offset[1] - y) <= 24 * getDensity()) {
                return marker;
            }
        }
        return null;
    }

    private Marker dragCandidate;
    private boolean dragging;

    /** A finger put down, moved or lifted on the map view: a draggable marker under it is dragged. */
    boolean onTouch(int action, float x, float y) {
        switch (action) {
            case android.view.MotionEvent.ACTION_DOWN:
                dragCandidate = markerAt(x, y, true);
                dragging = false;
                return false;
            case android.view.MotionEvent.ACTION_MOVE:
                if (dragCandidate == null) {
                    return false;
                }
                if (!dragging) {
                    dragging = true;
                    if (onMarkerDragListener != null) {
                        onMarkerDragListener.onMarkerDragStart(dragCandidate);
                    }
                }
                dragCandidate.setPosition(positionAt(x, y));
                if (onMarkerDragListener != null) {
                    onMarkerDragListener.onMarkerDrag(dragCandidate);
                }
                return true;
            case android.view.MotionEvent.ACTION_UP:
                boolean ended = dragging;
                if (dragging && onMarkerDragListener != null) {
                    onMarkerDragListener.onMarkerDragEnd(dragCandidate);
                }
                dragCandidate = null;
                dragging = false;
                return ended;
            default:
                dragCandidate = null;
                dragging = false;
                return false;
        }
    }

    /** A tap at (x, y) pixels of the map view; NaN means the centre of the padded area. */
    void onTap(float x, float y) {
        double tapX = Float.isNaN(x) ? centerX() : x;
        double tapY = Float.isNaN(y) ? centerY() : y;
        Marker marker = markerAt(tapX, tapY, false);
        if (marker != null && onMarkerClickListener != null && onMarkerClickListener.onMarkerClick(marker)) {
            return;
        }
        if (onMapClickListener != null) {
            onMapClickListener.onMapClick(positionAt(tapX, tapY));
        }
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
