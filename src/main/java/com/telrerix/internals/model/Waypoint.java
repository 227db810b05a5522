package com.telrerix.internals.model;

import androidx.room.Ignore;

/** A point of interest with a position: a guide's place, a user's custom waypoint. */
public abstract class Waypoint {
    /** The user's notes on it, once counted. */
    @Ignore
    public Integer notesCount;

    public abstract double getLatitude();

    public abstract double getLongitude();

    /** The backend's id of the waypoint. */
    public abstract String getWaypointGlobalId();

    /** The kind of waypoint: -1 for one that the guide's data does not hold. */
    public int getType() {
        return -1;
    }

    public Integer getNotesCount() {
        return notesCount;
    }
}
