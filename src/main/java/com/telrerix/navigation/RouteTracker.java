package com.telrerix.navigation;

import com.telrerix.internals.model.TrailCollection;

/** Follows the user's progress along the trails of one route, in the route's direction. */
public class RouteTracker {
    private final TrailCollection trails;
    private final boolean reversed;
    private final boolean custom;

    public RouteTracker(TrailCollection trails, boolean reversed, boolean custom) {
        this.trails = trails;
        this.reversed = reversed;
        this.custom = custom;
    }
}
