/*
 * Stand-in for the Google Maps SDK's CustomCap (the SDK needs Google Play services, which no machine
 * here has): a bitmap at the start or end vertex of a Polyline, turned along the line's first or
 * last edge. This map draws nothing; the cap holds its bitmap.
 */
package com.google.android.gms.maps.model;

public final class CustomCap extends Cap {
    public final BitmapDescriptor bitmapDescriptor;
    public final float refWidth;

    /** A cap designed for a line 10 pixels wide, the default width. */
    public CustomCap(BitmapDescriptor bitmapDescriptor) {
        this.bitmapDescriptor = bitmapDescriptor;
        this.refWidth = 10f;
    }
}
