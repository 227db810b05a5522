/*
 * Stand-in for the Google Maps SDK's Polygon (the SDK needs Google Play services, which no machine
 * here has): a polygon on the map, holding the values of the options it was added with.
 * GoogleMap.addPolygon creates it.
 */
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polygon {
    private final List<LatLng> points;
    private final int strokeColor;
    private final int fillColor;

    public Polygon(PolygonOptions options) {
        this.points = new ArrayList<>(options.points);
        this.strokeColor = options.strokeColor;
        this.fillColor = options.fillColor;
    }
}
