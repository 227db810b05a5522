/*
 * Stand-in for the Google Maps SDK's LatLngBounds (the SDK needs Google Play services, which no
 * machine here has): a latitude/longitude rectangle. Its Builder grows the bounds by the smaller of
 * the eastward and westward extensions for each point, so bounds may cross the antimeridian
 * (southwest.longitude > northeast.longitude).
 */
package com.google.android.gms.maps.model;

public final class LatLngBounds {
    public final LatLng southwest;
    public final LatLng northeast;

    private LatLngBounds(LatLng southwest, LatLng northeast) {
        if (northeast.latitude < southwest.latitude) {
            throw new IllegalArgumentException("southern latitude exceeds northern latitude ("
                    + southwest.latitude + " > " + northeast.latitude + ")");
        }
        this.southwest = southwest;
        this.northeast = northeast;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private double south = Double.POSITIVE_INFINITY;
        private double north = Double.NEGATIVE_INFINITY;
        private double west = Double.NaN;
        private double east = Double.NaN;

        Builder() {
        }

        public Builder include(LatLng point) {
            south = Math.min(south, point.latitude);
            north = Math.max(north, point.latitude);
            double lng = point.longitude;
            if (Double.isNaN(west)) {
                west = lng;
                east = lng;
            } else if (!containsLongitude(lng)) {
                // Extend eastward or westward, whichever is shorter; a tie goes east.
                double eastward = degreesEastFrom(east, lng);
                double westward = degreesEastFrom(lng, west);
                if (westward < eastward) {
                    west = lng;
                } else {
                    east = lng;
                }
            }
            return this;
        }

        public LatLngBounds build() {
            if (Double.isNaN(west)) {
                throw new IllegalStateException("no included points");
            }
            return new LatLngBounds(new LatLng(south, west), new LatLng(north, east));
        }

        private boolean containsLongitude(double lng) {
            return west <= east ? west <= lng && lng <= east : lng >= west || lng <= east;
        }

        private static double degreesEastFrom(double from, double to) {
            double d = (to - from) % 360.0;
            return d < 0 ? d + 360.0 : d;
        }
    }
}
