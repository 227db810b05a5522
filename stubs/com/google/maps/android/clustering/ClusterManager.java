/*
 * Stand-in for android-maps-utils' ClusterManager (no registry here serves a build of the library
 * that works with the Google Maps stand-in, which replaces the SDK that needs Google Play services).
 * It keeps the added items; cluster() groups them on a grid of 100 dp cells at the map's current
 * zoom (the items of one cell make one cluster, placed at their mean position) and hands the
 * clusters to the renderer at once, on the calling thread. A grouping of the same items as before
 * keeps its Cluster object, so the renderer updates its marker instead of adding a new one.
 * The map screen passes marker taps to onMarkerClick, which calls the cluster or item click listener.
 */
package com.google.maps.android.clustering;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ClusterManager<T extends ClusterItem> implements GoogleMap.OnMarkerClickListener {
    /** Width of the whole world at zoom 0 (as in the map), and of one grid cell, in dp. */
    private static final double WORLD_DP = 256.0;
    private static final double CELL_DP = 100.0;

    public interface OnClusterClickListener<T extends ClusterItem> {
        /** Returns true when the tap is handled. */
        boolean onClusterClick(Cluster<T> cluster);
    }

    public interface OnClusterItemClickListener<T extends ClusterItem> {
        /** Returns true when the tap is handled. */
        boolean onClusterItemClick(T item);
    }

    private final GoogleMap map;
    private final List<T> items = new ArrayList<>();
    private Map<Set<T>, Cluster<T>> clusters = new HashMap<>();
    private DefaultClusterRenderer<T> renderer;
    private OnClusterClickListener<T> clusterClickListener;
    private OnClusterItemClickListener<T> clusterItemClickListener;

    public ClusterManager(Context context, GoogleMap map) {
        this.map = map;
        renderer = new DefaultClusterRenderer<>(context, map, this);
    }

    /** Takes the old renderer's markers off the map and draws the clusters with the new one. */
    public void setRenderer(DefaultClusterRenderer<T> renderer) {
        this.renderer.onClustersChanged(Collections.<Cluster<T>>emptySet());
        this.renderer = renderer;
        cluster();
    }

    public void setOnClusterClickListener(OnClusterClickListener<T> listener) {
        clusterClickListener = listener;
    }

    public void setOnClusterItemClickListener(OnClusterItemClickListener<T> listener) {
        clusterItemClickListener = listener;
    }

    /** Adds the items; they show after the next cluster(). */
    public boolean addItems(Collection<T> newItems) {
        return items.addAll(newItems);
    }

    /** Removes every item; the map changes on the next cluster(). */
    public void clearItems() {
        items.clear();
    }

    /** Groups the items at the map's current zoom and has the renderer show the groups. */
    public void cluster() {
        double cells = WORLD_DP * Math.pow(2, map.getCameraPosition().zoom) / CELL_DP;
        Map<Long, Set<T>> groups = new LinkedHashMap<>();
        for (T item : items) {
            LatLng position = item.getPosition();
            double x = (position.longitude + 180.0) / 360.0;
            double sin = Math.sin(Math.toRadians(Math.max(-85.05, Math.min(85.05, position.latitude))));
            double y = 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
            long key = ((long) Math.floor(x * cells) << 32) + (long) Math.floor(y * cells);
            Set<T> group = groups.get(key);
            if (group == null) {
                group = new LinkedHashSet<>();
                groups.put(key, group);
            }
            group.add(item);
        }
        Map<Set<T>, Cluster<T>> next = new HashMap<>();
        Set<Cluster<T>> result = new LinkedHashSet<>();
        for (Set<T> group : groups.values()) {
            Cluster<T> cluster = clusters.get(group);
            if (cluster == null) {
                cluster = new StaticCluster<>(group);
            }
            next.put(group, cluster);
            result.add(cluster);
        }
        clusters = next;
        renderer.onClustersChanged(result);
    }

    /** Calls the listener of the cluster or item whose marker was tapped; false for other markers. */
    @Override
    public boolean onMarkerClick(Marker marker) {
        Cluster<T> cluster = renderer.getCluster(marker);
        if (cluster != null) {
            return clusterClickListener != null && clusterClickListener.onClusterClick(cluster);
        }
        T item = renderer.getClusterItem(marker);
        return item != null && clusterItemClickListener != null
                && clusterItemClickListener.onClusterItemClick(item);
    }

    private static final class StaticCluster<T extends ClusterItem> implements Cluster<T> {
        private final Set<T> items;
        private final LatLng position;

        StaticCluster(Set<T> items) {
            this.items = Collections.unmodifiableSet(items);
            double latitude = 0;
            double longitude = 0;
            for (T item : items) {
                latitude += item.getPosition().latitude;
                longitude += item.getPosition().longitude;
            }
            position = new LatLng(latitude / items.size(), longitude / items.size());
        }

        @Override
        public LatLng getPosition() {
            return position;
        }

        @Override
        public Collection<T> getItems() {
            return items;
        }

        @Override
        public int getSize() {
            return items.size();
        }
    }
}
