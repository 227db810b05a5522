/*
 * A map preview that takes no gestures and draws a guide's path as a dot, a closed polygon or an
 * open line. setPoints stores the points and, when there are any, attaches a SupportMapFragment
 * through the given fragment manager and requests the map; onMapReady then turns off every control
 * and gesture, connects the click listener and draws the stored points. The map fragment is
 * attached only once per view, and setPoints itself does not redraw. setOnClickListener only
 * stores the listener, which takes effect if it is set before the map is ready.
 */
package com.telrerix.ui.fragments.store;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import butterknife.ButterKnife;

import com.telrerix.R;
import com.telrerix.utils.ColorUtils;
import com.telrerix.utils.DimensionUtils;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.List;

public class MapPreviewView extends FrameLayout implements OnMapReadyCallback {

    private SupportMapFragment mapFragment;
    private GoogleMap googleMap;
    /**
     * Stored by setPoints and drawn when the map becomes ready.
     */
    private List<LatLng> points;
    /**
     * Run for taps on the map, but only if it was set before onMapReady.
     */
    private View.OnClickListener clickListener;
    /**
     * When true, onMeasure forces the view to be square.
     */
    private boolean squareLayout;

    public MapPreviewView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void zoomToPoints(List<LatLng> points) {
        CameraUpdate cu;
        LatLngBounds.Builder builder = LatLngBounds.builder();
        for (LatLng latLng : points) {
            builder.include(latLng);
        }
        // The 100 px padding keeps the shape clear of the map edges.
        cu = CameraUpdateFactory.newLatLngBounds(builder.build(), 100);
        googleMap.moveCamera(cu);
    }

    private void init() {
        inflate(getContext(), R.layout.layout_map, this);
        ButterKnife.bind(this);
    }

    private void attachMap(FragmentManager childFragmentManager) {
        if (mapFragment == null) {
            mapFragment = new SupportMapFragment();
            childFragmentManager.beginTransaction().replace(R.id.container, mapFragment).commit();
            // The map arrives later through onMapReady; until then googleMap is null and nothing
            // can be drawn.
            mapFragment.getMapAsync(this);
        }
    }

    private void onMapClick(LatLng latLng) {
        clickListener.onClick(this);
    }

    private void drawPoint(LatLng point) {
        int color = ContextCompat.getColor(getContext(), R.color.themeColor);

        CircleOptions options = new CircleOptions();
        options.center(point);
        // Circle radius is in meters, so this value depends on screen density: 15 dp is 45 px on a
        // 3x screen, which gives a 45 m circle.
        options.radius(DimensionUtils.dpToPx(getContext(), 15.0F));
        options.strokeWidth(1.0f);
        options.strokeColor(color);
        options.fillColor(color);

        googleMap.addCircle(options);

        // A single point has no bounds to fit, so the camera centres on it at zoom level 15.
        CameraUpdate update = CameraUpdateFactory.newLatLngZoom(point, 15.0F);
        googleMap.moveCamera(update);
    }

    private void drawPolygon(List<LatLng> points) {
        int color = ContextCompat.getColor(getContext(), R.color.themeColor);

        PolygonOptions options = new PolygonOptions();
        options.addAll(points);
        options.strokeColor(color);
        // The fill uses the theme colour at 30% alpha, so the map shows through the shape.
        options.fillColor(ColorUtils.withAlpha(color, 0.3f));

        googleMap.addPolygon(options);

        zoomToPoints(points);
    }

    private void drawPolyline(List<LatLng> points) {
        int color = ContextCompat.getColor(getContext(), R.color.themeColor);
        PolylineOptions options = new PolylineOptions();
        options.addAll(points);
        // Line width is in screen pixels, here 10 dp converted to pixels.
        options.width(DimensionUtils.dpToPx(getContext(), 10.0F));
        options.color(color);

        googleMap.addPolyline(options);
        zoomToPoints(points);
    }

    public void setPoints(FragmentManager childFragmentManager, List<LatLng> points) {
        this.points = points;

        // Null or empty points hide the view and attach no map.
        if (points == null || points.size() == 0){
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            attachMap(childFragmentManager);
        }
    }

    public void drawPath(List<LatLng> points) {
        if (points != null && points.size() > 0) {
            // The shape is chosen from the points: one point draws a dot, a list whose first and
            // last points are equal draws a polygon, and anything else draws a polyline. For
            // example, A,B,C,A is a polygon and A,B,C is a polyline; null or empty draws nothing.
            if (points.size() == 1) {
                drawPoint(points.get(0));
            } else {
                LatLng first = points.get(0);
                LatLng last = points.get(points.size() - 1);
                if (first.equals(last)) {
                    drawPolygon(points);
                } else {
                    drawPolyline(points);
                }
            }
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;

        UiSettings settings = googleMap.getUiSettings();
        settings.setCompassEnabled(false);
        settings.setZoomControlsEnabled(false);
        settings.setMyLocationButtonEnabled(false);
        // With gestures off, the preview cannot be panned or zoomed, and only taps reach the click
        // listener.
        settings.setAllGesturesEnabled(false);
        settings.setMapToolbarEnabled(false);

        if (clickListener != null) {
            this.googleMap.setOnMapClickListener(this::onMapClick);
        }
        drawPath(points);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        if (squareLayout) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = MeasureSpec.getSize(heightMeasureSpec);
            // The larger side is used for both: a 300 by 500 spec is measured as exactly 500 by
            // 500.
            int size = Math.max(width, height);

            int w = MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
            super.onMeasure(w, w);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public void setOnClickListener(View.OnClickListener onMapClickListener) {
        // This overrides the view's click setter: the listener is kept only for map taps and is
        // never set on the FrameLayout itself.
        this.clickListener = onMapClickListener;
    }

    public void setSquareLayout(boolean squareLayout ) {
        this.squareLayout = squareLayout;
    }
}
