package com.telrerix.navigation;

/** A sample of a route's profile: x is the distance along the route, y the elevation. */
public class ChartPoint {
    public final float x;
    public final float y;

    public ChartPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
