/*
 * Stand-in for the Google Maps SDK's Polyline (the SDK needs Google Play services, which no machine
 * here has): a line on the map, holding the values of the options it was added with.
 * GoogleMap.addPolyline creates it.
 */
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class Polyline {
    private final List<LatLng> points;
    private final float width;
    private final int color;
    private Cap endCap = new ButtCap();

    /** The lines of the map this line is on; null once removed or when made outside a map. */
    private Collection<Polyline> map;

    public Polyline(PolylineOptions options, Collection<Polyline> map) {
        this(options);
        this.map = map;
    }

    public void remove() {
        if (map != null) {
            map.remove(this);
            map = null;
        }
    }

    /** The shape at the line's last vertex; a ButtCap until another is set. */
    public void setEndCap(Cap endCap) {
        this.endCap = endCap;
    }

    public Cap getEndCap() {
        return endCap;
    }

    public Polyline(PolylineOptions options) {
        this.points = new ArrayList<>(options.points);
        this.width = options.width;
        this.color = options.color;
    }
}
