/*
 * Stand-in for android-maps-utils' DefaultClusterRenderer (no registry here serves a build of the
 * library that works with the Google Maps stand-in, which replaces the SDK that needs Google Play
 * services). It shows ClusterManager's clusters on the map stand-in, at once and without animation:
 * a cluster of at least the minimum size (4 unless set) gets one marker, a smaller one a marker per
 * item. A new marker's options go through onBeforeClusterRendered / onBeforeClusterItemRendered
 * first; a cluster or item that already has a marker keeps it and goes through onClusterUpdated /
 * onClusterItemUpdated; markers of clusters and items no longer shown are removed. This map draws
 * nothing, so there is no default cluster icon: a cluster's marker has the map's default icon
 * unless a subclass sets one.
 */
package com.google.maps.android.clustering.view;

import android.content.Context;
import android.graphics.Color;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterItem;
import com.google.maps.android.clustering.ClusterManager;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class DefaultClusterRenderer<T extends ClusterItem> {
    private final GoogleMap map;
    private int minClusterSize = 4;
    private Map<Cluster<T>, Marker> clusterMarkers = new HashMap<>();
    private Map<T, Marker> itemMarkers = new HashMap<>();

    public DefaultClusterRenderer(Context context, GoogleMap map, ClusterManager<T> clusterManager) {
        this.map = map;
    }

    /** Clusters with fewer items are shown as their single items. */
    public void setMinClusterSize(int minClusterSize) {
        this.minClusterSize = minClusterSize;
    }

    /** The colour of a cluster of the given size; subclasses choose their own. */
    public int getColor(int clusterSize) {
        return Color.BLUE;
    }

    protected void onBeforeClusterRendered(Cluster<T> cluster, MarkerOptions markerOptions) {
    }

    /** Gives the item's marker the item's title and snippet. */
    protected void onBeforeClusterItemRendered(T item, MarkerOptions markerOptions) {
        markerOptions.title(item.getTitle()).snippet(item.getSnippet());
    }

    /** Called when a cluster shown again keeps its marker. */
    protected void onClusterUpdated(Cluster<T> cluster, Marker marker) {
    }

    /** Called when an item shown again keeps its marker; the marker follows the item. */
    protected void onClusterItemUpdated(T item, Marker marker) {
        if (!item.getPosition().equals(marker.getPosition())) {
            marker.setPosition(item.getPosition());
        }
    }

    /** The cluster's marker, or null when it is not shown as a cluster. */
    public Marker getMarker(Cluster<T> cluster) {
        return clusterMarkers.get(cluster);
    }

    /** The item's own marker, or null when it is not shown on its own. */
    public Marker getMarker(T item) {
        return itemMarkers.get(item);
    }

    /** The cluster shown by the marker, or null. */
    public Cluster<T> getCluster(Marker marker) {
        for (Map.Entry<Cluster<T>, Marker> entry : clusterMarkers.entrySet()) {
            if (entry.getValue() == marker) {
                return entry.getKey();
            }
        }
        return null;
    }

    /** The item shown by the marker, or null. */
    public T getClusterItem(Marker marker) {
        for (Map.Entry<T, Marker> entry : itemMarkers.entrySet()) {
            if (entry.getValue() == marker) {
                return entry.getKey();
            }
        }
        return null;
    }

    /** Shows the given clusters in place of the ones shown before. */
    public void onClustersChanged(Set<? extends Cluster<T>> clusters) {
        Map<Cluster<T>, Marker> shownClusters = new HashMap<>();
        Map<T, Marker> shownItems = new HashMap<>();
        for (Cluster<T> cluster : clusters) {
            if (cluster.getSize() >= minClusterSize) {
                Marker marker = clusterMarkers.remove(cluster);
                if (marker != null) {
                    onClusterUpdated(cluster, marker);
                } else {
                    MarkerOptions options = new MarkerOptions().position(cluster.getPosition());
                    onBeforeClusterRendered(cluster, options);
                    marker = map.addMarker(options);
                }
                shownClusters.put(cluster, marker);
                continue;
            }
            for (T item : cluster.getItems()) {
                Marker marker = itemMarkers.remove(item);
                if (marker != null) {
                    onClusterItemUpdated(item, marker);
                } else {
                    MarkerOptions options = new MarkerOptions().position(item.getPosition());
                    if (item.getZIndex() != null) {
                        options.zIndex(item.getZIndex());
                    }
                    onBeforeClusterItemRendered(item, options);
                    marker = map.addMarker(options);
                }
                shownItems.put(item, marker);
            }
        }
        for (Marker marker : clusterMarkers.values()) {
            marker.remove();
        }
        for (Marker marker : itemMarkers.values()) {
            marker.remove();
        }
        clusterMarkers = shownClusters;
        itemMarkers = shownItems;
    }
}
