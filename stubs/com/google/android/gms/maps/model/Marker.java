/*
 * Stand-in for the Google Maps SDK's Marker (the SDK needs Google Play services, which no machine
 * here has): a marker on the map with its position, title, snippet, alpha, z-index, icon and tag.
 * GoogleMap.addMarker creates it; remove() takes it off that map.
 */
package com.google.android.gms.maps.model;

import java.util.Collection;

public final class Marker {
    private boolean draggable;
    private LatLng position;
    private final String title;
    private final String snippet;
    private float alpha;
    private float zIndex;
    private BitmapDescriptor icon;
    private Object tag;
    /** The markers of the map this marker is on; null once removed or when made outside a map. */
    private Collection<Marker> map;

    public Marker(MarkerOptions options) {
        this(options, null);
    }

    /** Stand-in only: a marker shown on the map that keeps the given markers. */
    public Marker(MarkerOptions options, Collection<Marker> map) {
        this.position = options.position;
        this.title = options.title;
        this.snippet = options.snippet;
        this.alpha = options.alpha;
        this.zIndex = options.zIndex;
        this.icon = options.icon;
        this.draggable = options.draggable;
        this.map = map;
    }

    public boolean isDraggable() {
        return draggable;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    /** null shows the map's default marker. */
    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }

    public float getAlpha() {
        return alpha;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    public float getZIndex() {
        return zIndex;
    }

    public void setZIndex(float zIndex) {
        this.zIndex = zIndex;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    /** Takes the marker off its map; a second call does nothing. */
    public void remove() {
        if (map != null) {
            map.remove(this);
            map = null;
        }
    }
}
