/*
 * Small Google Map preview of a list of coordinates. showPath stores the points and, when there
 * are any, makes the view visible and adds a SupportMapFragment into the inflated container once.
 * The fragment's async callback, onMapReady, keeps the map, sets its UI options, wires the stored
 * click listener and draws the points. A single point becomes a circle at a fixed zoom, a closed
 * list becomes a filled polygon and any other list becomes a polyline; the last two then fit the
 * camera to all points. The view can also be forced square during measuring.
 */
package com.telrerix.ui.fragments.store.fragments;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.telrerix.R;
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

import logging.AppLog;
import utils.ColorHelper;
import utils.DimensionUtils;

public class MapPreviewView extends FrameLayout implements OnMapReadyCallback {

    // views
    private SupportMapFragment mapFragment;
    /**
     * Null until onMapReady, so the drawing helpers must only run after that callback.
     */
    private GoogleMap googleMap;

    // variables
    private List<LatLng> points;
    private boolean squareLayout;
    private OnClickListener clickListener;

    /**constructors*/
    public MapPreviewView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflateLayout();
    }

    /**support*/

    private void fitBounds(List<LatLng> points){
        // Every point is included, so the bounds cover the whole path. The builder needs at least
        // one point, and the callers only pass lists of two or more.
        LatLngBounds.Builder builder = LatLngBounds.builder();
        for(LatLng point:points){
            builder.include(point);
        }
        LatLngBounds bounds = builder.build();
        // 100 is the padding in pixels kept between the bounds and the map edges.
        CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds, 100);
        // Any exception from the camera call is logged instead of thrown, so the shape already
        // drawn stays on the map.
        try {
            googleMap.n(cu);
        } catch (Exception e){
            AppLog.error(e);
        }
    }

    private void inflateLayout(){
        inflate(getContext(), R.layout.layout_map, this);
    }

    private void attachMapFragment(FragmentManager fragmentManager) {
        // The null check attaches the fragment only once; a later showPath only replaces the
        // stored points, which are drawn in onMapReady.
        if(mapFragment == null) {
            mapFragment = new SupportMapFragment();
            // executePendingTransactions runs the commit immediately, so the fragment is attached
            // before getMapAsync is requested.
            fragmentManager.beginTransaction().replace(R.id.container, mapFragment).commit();
            fragmentManager.executePendingTransactions();
            mapFragment.getMapAsync(this);
        }
    }

    private void drawSinglePoint(LatLng point){
        // All three shape helpers use the themeStore color.
        int color = ContextCompat.getColor(getContext(), R.color.themeStore);

        CircleOptions options = new CircleOptions();
        options.center(point);
        options.radius(DimensionUtils.dpToPx(getContext(), 15.0F));
        options.L0(1.0F);
        options.K0(color);
        options.k0(color);
        googleMap.addCircle(options);

        try {
            // A single point has no bounds to fit, so the camera centers on it at zoom 15.
            googleMap.n(CameraUpdateFactory.newLatLngZoom(point, 15.0F));
        } catch (Exception e){
            AppLog.error(e);
        }
    }

    private void drawPolygon(List<LatLng> points){
        int color = ContextCompat.getColor(getContext(), R.color.themeStore);
        PolygonOptions options = new PolygonOptions();
        options.f0(points);
        options.L0(color);
        // The fill is the theme color at 0.3 alpha, so the map shows through the polygon.
        options.k0(ColorHelper.withAlpha(color, 0.3f));
        googleMap.addPolygon(options);
        fitBounds(points);
    }

    private void drawPolyline(List<LatLng> points){
        int color = ContextCompat.getColor(getContext(), R.color.themeStore);
        PolylineOptions options = new PolylineOptions();
        options.addAll(points);
        // The line width is 10 dp converted to pixels.
        options.N0(DimensionUtils.dpToPx(getContext(), 10.0F));
        options.A0(color);
        googleMap.addPolyline(options);
        fitBounds(points);
    }

    /**callbacks*/

    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        UiSettings uiSettings = googleMap.getUiSettings();
        uiSettings.b(false);
        uiSettings.e(false);
        uiSettings.d(false);
        uiSettings.a(false);
        uiSettings.c(false);
        if(clickListener != null){
            // The map callback ignores the tapped position and passes this view to the listener. A
            // listener set after onMapReady is stored but never wired to the map.
            googleMap.y(point -> clickListener.onClick(this));
        }
        // Draws the points stored by showPath.
        drawPoints(points);
    }

    /**methods*/

    public void showPath(FragmentManager fragmentManager, List<LatLng> points){
        this.points = points;
        // A null or empty list hides the view and attaches no map.
        if(points == null || points.size() == 0){
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            attachMapFragment(fragmentManager);
        }
    }

    public void drawPoints(List<LatLng> mapPoints){
        if(mapPoints != null && mapPoints.size() > 0){
            if(mapPoints.size() == 1){
                drawSinglePoint(mapPoints.get(0));
            } else{
                // A path whose first and last points are equal counts as closed: A, B, C, A
                // becomes a polygon, while A, B, C becomes a polyline.
                if(mapPoints.get(0).equals(mapPoints.get(mapPoints.size()-1))){
                    drawPolygon(mapPoints);
                } else {
                    drawPolyline(mapPoints);
                }
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if(squareLayout){
            // The larger dimension wins: a width of 300 and a height of 200 give an exact 300 by
            // 300 spec for both.
            int squareSize = Math.max(
                    MeasureSpec.getSize(widthMeasureSpec),
                    MeasureSpec.getSize(heightMeasureSpec));
            int spec = MeasureSpec.makeMeasureSpec(squareSize, MeasureSpec.EXACTLY);
            super.onMeasure(spec, spec);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        // The listener is kept for the map instead of being set on the FrameLayout itself.
        clickListener = l;
    }

    public void setSquareLayout(boolean squareLayout) {
        this.squareLayout = squareLayout;
    }
}
