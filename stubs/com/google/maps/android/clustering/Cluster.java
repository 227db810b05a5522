/*
 * Stand-in for android-maps-utils' Cluster (no registry here serves a build of the library that
 * works with the Google Maps stand-in, which replaces the SDK that needs Google Play services):
 * items that are close to each other at the current zoom, shown by one marker at getPosition().
 */
package com.google.maps.android.clustering;

import com.google.android.gms.maps.model.LatLng;

import java.util.Collection;

public interface Cluster<T extends ClusterItem> {
    LatLng getPosition();

    Collection<T> getItems();

    int getSize();
}
