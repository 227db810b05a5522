/*
 * Stand-in for the Google Maps SDK's map-ready callback (the SDK needs Google Play services, which
 * no machine here has): SupportMapFragment.getMapAsync calls it on the main thread with the map.
 */
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
