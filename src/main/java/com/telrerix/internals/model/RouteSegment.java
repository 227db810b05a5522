package com.telrerix.internals.model;

import androidx.room.ColumnInfo;
import androidx.room.Ignore;

import com.telrerix.navigation.RouteTracker;
import com.telrerix.navigation.TrailLocator;
import com.telrerix.utils.GeoUtils;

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

    /** The trail point nearest to the location x (longitude), y (latitude), or null without points. */
    public RouteNode findNearestWaypoint(double x, double y) {
        RouteNode nearest = null;
        double best = Double.MAX_VALUE;
        if (trails == null) {
            return null;
        }
        for (Trail trail : trails) {
            if (trail.getNodes() == null) {
                continue;
            }
            for (RouteNode node : trail.getNodes()) {
                double d = GeoUtils.distance(y, node.getLatitude(), x, node.getLongitude());
                if (d < best) {
                    best = d;
                    nearest = node;
                }
            }
        }
        return nearest;
    }
}
