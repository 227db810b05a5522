package com.telrerix.internals.model;

/** A point of interest with a position: a guide's place is one. */
public abstract class Waypoint {
    public abstract double getLatitude();

    public abstract double getLongitude();
}
