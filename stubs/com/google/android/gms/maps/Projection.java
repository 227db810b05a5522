/*
 * Stand-in for the Google Maps SDK's Projection (the SDK needs Google Play services, which no
 * machine here has): converts between positions and pixels of the map view (Web Mercator, north up)
 * as the map's camera shows them.
 */
package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.LatLng;

public final class Projection {
    private final GoogleMap map;

    Projection(GoogleMap map) {
        this.map = map;
    }

    public Point toScreenLocation(LatLng position) {
        double[] offset = map.offsetOf(position);
        return new Point((int) Math.round(map.centerX() + offset[0]), (int) Math.round(map.centerY() + offset[1]));
    }

    public LatLng fromScreenLocation(Point point) {
        return map.positionAt(point.x, point.y);
    }
}
