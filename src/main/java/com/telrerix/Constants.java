package com.telrerix;

public class Constants {
    /**
     * Starting extremes of a bounding box, each beyond the range it bounds, so the first point
     * replaces every limit.
     */
    public static final double START_MIN_Y = 90.0;
    public static final double START_MIN_X = 180.0;
    public static final double START_MAX_Y = -90.0;
    public static final double START_MAX_X = -180.0;
}
