/*
 * Stand-in for the Google Maps SDK's Circle (the SDK needs Google Play services, which no machine
 * here has): a circle on the map, holding the values of the options it was added with.
 * GoogleMap.addCircle creates it.
 */
package com.google.android.gms.maps.model;

public final class Circle {
    private final LatLng center;
    private final double radius;
    private final float strokeWidth;
    private final int strokeColor;
    private final int fillColor;

    public Circle(CircleOptions options) {
        this.center = options.center;
        this.radius = options.radius;
        this.strokeWidth = options.strokeWidth;
        this.strokeColor = options.strokeColor;
        this.fillColor = options.fillColor;
    }
}
