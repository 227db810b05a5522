/*
 * Stand-in for android-maps-utils' ClusterItem (no registry here serves a build of the library that
 * works with the Google Maps stand-in, which replaces the SDK that needs Google Play services):
 * an item that ClusterManager groups with its neighbours on the map.
 */
package com.google.maps.android.clustering;

import com.google.android.gms.maps.model.LatLng;

public interface ClusterItem {
    LatLng getPosition();

    /** The title of the item's marker, or null. */
    String getTitle();

    /** The description of the item's marker, or null. */
    String getSnippet();

    /** The z-index of the item's marker, or null for the default. */
    Float getZIndex();
}
