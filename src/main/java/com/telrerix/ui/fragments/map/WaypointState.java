package com.telrerix.ui.fragments.map;

import com.telrerix.internals.model.Place;
import com.telrerix.internals.model.RoadSegment;
import com.telrerix.internals.model.RouteNode;

/** A point of the custom route being drawn: the trail point it is on, and whether it starts or ends the route. */
public class WaypointState {
    private final RoadSegment route;
    private final Place place;
    private RouteNode routePoint;
    private boolean first;
    private boolean last;

    public WaypointState(RoadSegment route, RouteNode routePoint, Place place) {
        this.route = route;
        this.routePoint = routePoint;
        this.place = place;
    }

    public boolean isFirst() {
        return first;
    }

    public void setFirst(boolean first) {
        this.first = first;
    }

    public boolean isLast() {
        return last;
    }

    public void setLast(boolean last) {
        this.last = last;
    }

    public RouteNode getRoutePoint() {
        return routePoint;
    }

    public void setRoutePoint(RouteNode routePoint) {
        this.routePoint = routePoint;
    }

    /** Takes the point that the computed route has here; without one the point stays as it was. */
    public void replaceRoutePoint(RouteNode computed) {
        if (computed != null) {
            routePoint = computed;
        }
    }
}
