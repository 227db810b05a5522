package com.telrerix.ui.fragments.map;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.ClusterItem;

/**
 * A marker of the map page: a guide's waypoint (clustered) or a point of the custom route being
 * drawn. A route point's position follows the trail point it is snapped to.
 */
public class MapMarker implements ClusterItem {
    private final RouteItemHolder holder;
    private final LatLng position;
    private final String title;
    private BitmapDescriptor icon;

    public MapMarker(LatLng position) {
        this(null, position, null, null);
    }

    public MapMarker(RouteItemHolder holder, LatLng position, String title, BitmapDescriptor icon) {
        this.holder = holder;
        this.position = position;
        this.title = title;
        this.icon = icon;
    }

    public RouteItemHolder getHolder() {
        return holder;
    }

    @Override
    public LatLng getPosition() {
        if (holder != null && holder.routePoint != null) {
            return holder.routePoint.getRoutePoint().getLatLng();
        }
        return position;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getSnippet() {
        return null;
    }

    @Override
    public Float getZIndex() {
        return null;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }
}
