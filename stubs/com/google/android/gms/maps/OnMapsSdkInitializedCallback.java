/*
 * Stand-in for the Google Maps SDK's initialisation callback (README.md).
 */
package com.google.android.gms.maps;

public interface OnMapsSdkInitializedCallback {
    void onMapsSdkInitialized(MapsInitializer.Renderer renderer);
}
