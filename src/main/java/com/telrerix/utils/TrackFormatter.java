package com.telrerix.utils;

import java.util.Locale;

public class TrackFormatter {
    /** A distance in miles, as "12.3 mi". */
    public static String formatDistance(double miles) {
        return String.format(Locale.US, "%.1f mi", miles);
    }

    /** An elevation in feet, as "1234 ft". */
    public static String formatElevation(double feet) {
        return String.format(Locale.US, "%.0f ft", feet);
    }
}
