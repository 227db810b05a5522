/*
 * Wraps one item behind a map marker: a place, point of interest, route waypoint or check-in. Each
 * constructor sets one of these fields and leaves the rest null.
 */
package com.telrerix.ui.fragments.map;

import com.telrerix.internals.model.Place;
import com.telrerix.ui.fragments.social.checkins.CheckinItem;
import com.telrerix.ui.helpers.PoiItem;

public class RouteItemHolder {
    public Place place;

    public RouteItemHolder(Place p) {
        place = p;
    }

    public PoiItem poiItem;

    public RouteItemHolder(PoiItem item) {
        poiItem = item;
    }

    public WaypointState routePoint;

    public RouteItemHolder(WaypointState state) { routePoint = state; }

    public CheckinItem checkinItem;

    public RouteItemHolder(CheckinItem item) { checkinItem = item; }

    /**
     * Returns the first non-null field in the order place, point of interest, waypoint, check-in,
     * or null when none is set.
     */
    public Object getItem() {
        if (place != null) return place;
        if (poiItem != null) return poiItem;
        if (routePoint != null) return routePoint;
        if (checkinItem != null) return checkinItem;
        return null;
    }
}
