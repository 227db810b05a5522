/*
 * Stand-in for the Google Maps SDK's Cap (the SDK needs Google Play services, which no machine here
 * has): the shape drawn at the start or end vertex of a Polyline.
 */
package com.google.android.gms.maps.model;

public class Cap {
}
