/*
 * Stand-in for the Google Maps SDK's ButtCap (the SDK needs Google Play services, which no machine
 * here has): a line squared off at its vertex, the default cap.
 */
package com.google.android.gms.maps.model;

public final class ButtCap extends Cap {
}
