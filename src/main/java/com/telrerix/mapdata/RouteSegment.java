package com.telrerix.mapdata;

import com.telrerix.internals.model.PathSegment;

/** A custom route as the map starts it. */
public class RouteSegment {
    public final PathSegment route;

    public RouteSegment(PathSegment route) {
        this.route = route;
    }
}
