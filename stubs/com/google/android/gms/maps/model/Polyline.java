/*
 * Stand-in for the Google Maps SDK's Polyline (the SDK needs Google Play services, which no machine
 * here has): a line on the map, holding the values of the options it was added with.
 * GoogleMap.addPolyline creates it.
 */
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polyline {
    private final List<LatLng> points;
    private final float width;
    private final int color;

    public Polyline(PolylineOptions options) {
        this.points = new ArrayList<>(options.points);
        this.width = options.width;
        this.color = options.color;
    }
}
