package com.telrerix.internals.model;

/** The waypoint category shown on a route. */
public class WaypointCategory {
    public Long id;
    public String name;
}
