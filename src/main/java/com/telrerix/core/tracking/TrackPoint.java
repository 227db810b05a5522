package com.telrerix.core.tracking;

/** A recorded position: where and when; a segment starts at the first point and after each pause. */
public class TrackPoint {
    public final double latitude;
    public final double longitude;
    public final long time;
    public final boolean segmentStart;

    public TrackPoint(double latitude, double longitude, long time, boolean segmentStart) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.time = time;
        this.segmentStart = segmentStart;
    }
}
