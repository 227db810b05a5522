/*
 * Holds one possible snap target: a route segment, its trail, the matched point and its distance
 * in meters. It classifies that target by segment type, trail open state and distance so that
 * callers can pick among candidates.
 */
package com.telrerix.navigation;

import com.telrerix.internals.model.PathSegment;
import com.telrerix.internals.model.RoadSegment;
import com.telrerix.internals.model.RouteNode;
import com.telrerix.internals.model.RouteSegment;
import com.telrerix.internals.model.Trail;

public class RouteCandidate {

    // ========== MEMBER VARIABLES ==========
    private RouteSegment segment;
    private Trail trail;
    private RouteNode point;
    private double distance; // distance in meters


    // ========== CONSTRUCTION ==========
    RouteCandidate(RouteSegment segment, Trail trail, RouteNode point, double distance) {
        this.segment = segment;
        this.trail = trail;
        this.point = point;
        this.distance = distance;
    }


    // ========== DATA ACCESS ==========
    public RouteNode getPoint() {
        return this.point;
    }

    public double getDistance() {
        return this.distance;
    }

    public RouteSegment getSegment() {
        return this.segment;
    }

    public Trail getTrail() {
        return this.trail;
    }


    // ========== ELIGIBILITY ==========

    public boolean isOpenRoad() {
        return this.segment instanceof RoadSegment && this.trail.isOpen();
    }

    public boolean isPathSegment() {
        return this.segment instanceof PathSegment;
    }

    public boolean isTrailOpen() {
        return this.trail.isOpen();
    }

    /**
     * A candidate counts as a closed road only when its segment is a road segment and its trail is
     * not open, whereas isTrailOpen ignores the segment type.
     */
    public boolean isClosedRoad() {
        return this.segment instanceof RoadSegment && !this.trail.isOpen();
    }

    public boolean isNearby() {
        return this.distance < 10000.0;
    }

    public boolean isWithinTenthMile() {
        // 161 meters is about a tenth of a mile, and the comparison is strict, so a distance of
        // exactly 161.0 does not qualify.
        return this.distance < 161.0;
    }

}
