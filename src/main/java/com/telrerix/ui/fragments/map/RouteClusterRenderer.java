/*
 * Renders route place markers and their clusters, giving each cluster an icon built from the type
 * of its place with the lowest rank value and a distinct icon for the one selected cluster. Icons
 * come from two factories and are cached by a key from size, type and selection.
 * setSelectedCluster swaps icons on the old and new markers, and the render callbacks read the
 * same field so redraws keep the choice.
 */
package com.telrerix.ui.fragments.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.SparseArray;

import androidx.annotation.NonNull;

import com.telrerix.logging.ErrorLogger;
import com.telrerix.navigation.PlaceRanking;
import com.telrerix.di.ComponentHolder;
import com.telrerix.internals.model.Place;
import com.telrerix.ui.fragments.clusters.ClusterIconFactory;
import com.telrerix.ui.fragments.clusters.DefaultIconFactory;
import com.telrerix.ui.fragments.clusters.SelectedIconFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;

public class RouteClusterRenderer extends DefaultClusterRenderer<MapMarker> {
    private final ClusterIconFactory defaultIconFactory;
    private final ClusterIconFactory selectedIconFactory;
    private final PlaceRanking placeRanking;
    private Cluster<MapMarker> selectedCluster;
    private SparseArray<BitmapDescriptor> iconCache = new SparseArray<>();

    RouteClusterRenderer(Context context, GoogleMap map, ClusterManager<MapMarker> clusterManager) {
        super(context, map, clusterManager);

        // Groups of fewer than four markers are drawn as individual markers rather than as a
        // cluster.
        setMinClusterSize(4);
        placeRanking = ComponentHolder.get().getPlaceRanking();
        defaultIconFactory = new DefaultIconFactory(context);
        selectedIconFactory = new SelectedIconFactory(context);
    }

    /**
     * Returns null when no place in the cluster has a rank, leaving the default icon. Selected
     * clusters use the selected factory and a key with size 1, so one selected icon per type is
     * shared across sizes.
     */
    private BitmapDescriptor getClusterIcon(Cluster<MapMarker> cluster, Boolean isSelected) {
        String placeType = findTopType(cluster);
        if (placeType == null) {
            // Show default marker
            return null;
        }
        int key = computeIconKey(cluster.getSize(), placeType, isSelected);

        // Otherwise generate an icon using the type
        ClusterIconFactory factory = defaultIconFactory;
        if (isSelected) {
            factory = selectedIconFactory;
        }
        BitmapDescriptor icon = iconCache.get(key);
        if (icon == null) {
            Bitmap bitmap = factory.createIcon(placeType, cluster.getSize(), true);
            icon = BitmapDescriptorFactory.fromBitmap(bitmap);
            iconCache.put(key, icon);
        }
        return icon;
    }

    /**
     * Adds the size to the absolute type hash shifted left by 8 bits. Example: size 5 with a hash
     * of 3 gives 5 + 768 = 773; a selected cluster uses size 1, giving 769.
     */
    private int computeIconKey(int size, String placeType, boolean isSelected) {
        if (isSelected)
            size = 1;

        // Icon key is: [size] + [absolute type hash code shifted by one byte]
        int typeHash = Math.abs(placeType.hashCode());
        return size + (typeHash << 8);
    }

    /**
     * Picks the first type of the place with the lowest rank value; unranked places are skipped,
     * and ties keep the earlier item. Example: ranks 5, null and 2 select the place ranked 2.
     */
    private String findTopType(Cluster<MapMarker> cluster) {
        int topRank = Integer.MAX_VALUE;
        String result = null;
        for (MapMarker item : cluster.getItems()) {
            Place place = item.getHolder().place;
            Integer rank = placeRanking.rank(place);
            if (rank != null) {
                if (topRank > rank) {
                    result = place.getTypes().get(0);
                    topRank = rank;
                }
            }
        }

        return result;
    }

    @Override
    public int getColor(int size) {
        return Color.parseColor("#567238");
    }

    @Override
    protected void onBeforeClusterRendered(Cluster<MapMarker> cluster, MarkerOptions markerOptions) {
        // Selection is compared by reference, so only the exact cluster object stored as selected
        // is drawn selected.
        boolean isSelected = selectedCluster == cluster;
        markerOptions.icon(getClusterIcon(cluster, isSelected));
    }

    @Override
    protected void onClusterUpdated(Cluster<MapMarker> cluster, Marker marker) {
        boolean isSelected = selectedCluster == cluster;
        marker.setIcon(getClusterIcon(cluster, isSelected));
    }

    Cluster<MapMarker> getSelectedCluster() {
        return selectedCluster;
    }

    @Override
    protected void onBeforeClusterItemRendered(MapMarker item, MarkerOptions markerOptions) {
        markerOptions.icon(item.getIcon());
    }

    @Override
    protected void onClusterItemUpdated(@NonNull MapMarker item, @NonNull Marker marker) {
        // An IllegalArgumentException from setting the icon is ignored; other exceptions are
        // logged and the marker keeps its icon.
        try {
            marker.setIcon(item.getIcon());
        } catch (IllegalArgumentException e) {
            // Ignored
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    /**
     * Does nothing when the same cluster is passed again. Otherwise the previous cluster's marker
     * gets its normal icon back, the field is updated, and the new marker, if drawn, gets the
     * selected icon; null only clears the selection.
     */
    void setSelectedCluster(Cluster<MapMarker> selectedCluster) {
        if (this.selectedCluster == selectedCluster)
            return;

        try {
            if (this.selectedCluster != null) {
                Marker marker = getMarker(this.selectedCluster);
                if (marker != null) {
                    try {
                        marker.setIcon(getClusterIcon(this.selectedCluster, false));
                    } catch (Exception e) {
                        // Ignore failures while restoring the unselected icon
                    }
                }
            }
            this.selectedCluster = selectedCluster;
            if (selectedCluster == null)
                return;

            Marker marker = getMarker(selectedCluster);
            if (marker != null) {
                marker.setIcon(getClusterIcon(this.selectedCluster, true));
            }
        } catch (IllegalArgumentException e) {
            // Ignored
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }
}
