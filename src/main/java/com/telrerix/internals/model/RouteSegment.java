package com.telrerix.internals.model;

import androidx.room.ColumnInfo;
import androidx.room.Ignore;

import com.telrerix.navigation.RouteTracker;
import com.telrerix.navigation.TrailLocator;

/**
 * A route drawn on the map: the main route (RoadSegment) or a custom route (PathSegment). Its
 * trails, locator and tracker are loaded at run time and not stored.
 */
public abstract class RouteSegment {
    @ColumnInfo(name = "route_id")
    private String routeId;

    @Ignore
    private TrailCollection trails;

    @Ignore
    private TrailLocator locator;

    @Ignore
    private RouteTracker tracker;

    public String getRouteId() {
        return routeId;
    }

    public void setRouteId(String routeId) {
        this.routeId = routeId;
    }

    public TrailCollection getTrails() {
        return trails;
    }

    public void setTrails(TrailCollection trails) {
        this.trails = trails;
    }

    public TrailLocator getLocator() {
        return locator;
    }

    public TrailLocator getTrailLocator() {
        return locator;
    }

    public void setLocator(TrailLocator locator) {
        this.locator = locator;
    }

    public RouteTracker getTracker() {
        return tracker;
    }

    public void setTracker(RouteTracker tracker) {
        this.tracker = tracker;
    }

    /** The trail point nearest to the location x (longitude), y (latitude), from the locator. */
    public RouteNode findNearestWaypoint(double x, double y) {
        return locator == null ? null : locator.findNearestPoint(y, x);
    }
}
