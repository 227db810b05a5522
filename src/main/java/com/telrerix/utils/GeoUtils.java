package com.telrerix.utils;

/** Distances on the earth's surface. */
public class GeoUtils {
    private static final double EARTH_RADIUS = 6371000.0;

    /** The great-circle distance in metres between (lat1, lon1) and (lat2, lon2), in degrees. */
    public static double distance(double lat1, double lat2, double lon1, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2))
                * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * EARTH_RADIUS * Math.asin(Math.min(1.0, Math.sqrt(a)));
    }
}
