/*
 * Chart entry for a point of interest that also carries map coordinates and its distance and
 * elevation converted to meters.
 */
package com.telrerix.ui.fragments.chart;

import com.github.mikephil.charting.data.Entry;
import com.google.android.gms.maps.model.LatLng;

import com.google.maps.android.clustering.ClusterItem;

public class ChartMarker extends Entry implements ClusterItem {
    public double scaledX;

    public double scaledY;

    public double latitude;

    public double longitude;

    public ChartMarker() {
    }

    public ChartMarker(float distance, float elevation, Object data, double latitude, double longitude, boolean imperialUnits) {
        super(distance, elevation, data);
        this.latitude = latitude;
        this.longitude = longitude;
        updateScaled(distance, elevation, imperialUnits);
    }

    public final void updateScaled(float distance, float elevation, boolean imperialUnits) {
        // With imperial units, 2 miles and 1000 feet give scaledX 3220 and scaledY 304.8; in
        // metric, 1.5 km gives scaledX 1500 and elevation is kept as it is.
        if (imperialUnits) {
            // miles and feet to meters
            this.scaledX = distance * 161.0F * 10.0F;
            this.scaledY = elevation * 0.3048;
            return;
        }
        this.scaledX = distance * 1000.0F;
        this.scaledY = elevation;
    }

    @Override
    public final Object getData() {
        // Returns the data object passed to the constructor.
        return super.getData();
    }

    @Override
    public final LatLng getPosition() {
        // A new LatLng is created on every call.
        return new LatLng(this.latitude, this.longitude);
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public String getSnippet() {
        return null;
    }

    @Override
    public Float getZIndex() {
        return null;
    }

    /** The straight distance in metres between the two markers' scaled points. */
    public double distanceTo(ChartMarker other) {
        return Math.hypot(other.scaledX - scaledX, other.scaledY - scaledY);
    }
}
