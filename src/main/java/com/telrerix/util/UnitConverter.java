package com.telrerix.util;

/** The app's distances are in miles (a mile counted as 1610 m, as the elevation chart does). */
public class UnitConverter {
    /** A distance in metres, in miles. */
    public static double convertDistance(int meters) {
        return meters / 1610.0;
    }
}
