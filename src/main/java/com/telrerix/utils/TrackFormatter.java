package com.telrerix.utils;

import java.util.Locale;

public class TrackFormatter {
    /** A distance in miles, as "12.3 mi". */
    public static String formatDistance(double miles) {
        return String.format(Locale.US, "%.1f mi", miles);
    }
}
