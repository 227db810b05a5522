package com.telrerix.ui.fragments.chart;

import com.telrerix.logging.ErrorLogger;
import com.telrerix.util.UnitConverter;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.ScatterDataSet;

import java.util.ArrayList;
import java.util.List;

class ChartClusterProcessor {
    private CustomChart chart;
    private List<ChartMarker> markers;
    private ScatterDataSet markerData;
    private ScatterDataSet clusterData;
    private float lastScale;
    private List<ChartMarker> originalMarkers;
    private boolean imperialUnits;

    ChartClusterProcessor(CustomChart chart) {
        this.chart = chart;
    }

    /**
     * Merges the closest neighbouring pair at a time, recursing until no neighbours are closer
     * than distance. Only adjacent list entries are compared, so the list order decides which
     * markers can merge.
     */
    private void mergeClosest(float distance) {
        double minDistance = Double.MAX_VALUE;
        int minA = -1;
        int minB = -1;

        // Find the closest pair of neighbouring markers.
        for (int i = 1; i < markers.size(); i++) {
            ChartMarker a = markers.get(i - 1);
            ChartMarker b = markers.get(i);

            if (b != null  &&  a != null) {
                double dist = a.distanceTo(b);
                if (minDistance > dist) {
                    minDistance = dist;

                    minA = i - 1;
                    minB = i;
                    // A zero distance cannot be beaten, so the scan stops early.
                    if (minDistance == 0) break;
                }
            }
        }

        // With fewer than two markers minA stays -1, but minDistance stays MAX_VALUE, so this
        // branch is not taken.
        if (minDistance < distance) {
            mergePair(minA, minB);
            mergeClosest(distance);
        } else {
            expandSmallClusters();
        }
    }

    private void mergePair(int minA, int minB) {
        ChartMarker objA = markers.get(minA);
        ChartMarker objB = markers.get(minB);

        // The cluster takes the slot of the first marker and the second is removed, so the list
        // shrinks by one and keeps its order.
        ChartCluster cluster = new ChartCluster(objA, objB, imperialUnits);
        markers.set(minA, cluster);
        markers.remove(minB);
    }

    /**
     * Splits the widest cluster, recursing until no cluster spans more than dist, then breaks up
     * small clusters.
     */
    private void expandClusters(float dist) {
        ErrorLogger.debug("ChartClusterProcessor", "expandClusters");

        ChartCluster maxCluster = null;
        int maxClusterPos = -1;

        for (int i = 0; i < markers.size(); i++) {
            ChartMarker marker = markers.get(i);
            if (marker instanceof ChartCluster) {
                ChartCluster cluster = (ChartCluster) marker;
                if (maxCluster == null  ||  maxCluster.getDistance() < cluster.getDistance()) {
                    maxCluster = cluster;
                    maxClusterPos = i;
                }
            }
        }

        if (maxCluster != null  &&  maxCluster.getDistance() > dist) {
            expandCluster(maxCluster, maxClusterPos);
            expandClusters(dist);
        } else {
            expandSmallClusters();
        }
    }

    /**
     * Repeats until a full pass expands nothing, since an expanded child can itself be a small
     * cluster.
     */
    private void expandSmallClusters() {
        int countBefore = markers.size();

        // Expand all clusters with 3 markers or less
        for (int i = 0; i < markers.size(); i++) {
            ChartMarker marker = markers.get(i);
            if (marker instanceof ChartCluster) {
                ChartCluster cluster = (ChartCluster) marker;
                if (cluster.getCount() < 4) {
                    // Only the first child is skipped after this; the second child is still
                    // checked on the next loop step.
                    expandCluster(cluster, i);
                    // expanded 1 cluster into 2 markers. Skip both of them.
                    i += 1;
                }
            }
        }

        if (countBefore != markers.size()) {
            expandSmallClusters();
        }
    }

    /**
     * Replaces the cluster in place with its two children, keeping the list order.
     */
    private void expandCluster(ChartCluster cluster, int clusterPosition) {
        markers.set(clusterPosition, cluster.getFirst());
        markers.add(clusterPosition + 1, cluster.getSecond());
    }

    /**
     * Returns the innermost cluster holding the waypoint, matched by place id. Returns null if the
     * waypoint is a top-level marker or is not found, since parent is null at the top level.
     */
    private ChartCluster findCluster(ChartCluster parent, List<ChartMarker> markers, ChartMarkerWaypoint wpt) {
        for (ChartMarker marker : markers) {
            if (marker instanceof ChartMarkerWaypoint) {
                int markerId = ((ChartMarkerWaypoint) marker).getPlace().getId();
                int wptId = wpt.getPlace().getId();
                if (markerId == wptId) {
                    return parent;
                }
            } else {
                // Every non-waypoint marker is assumed to be a cluster; any other marker type
                // would throw here.
                ChartCluster cluster = (ChartCluster) marker;
                if (cluster.contains(wpt)) {
                    ChartCluster found = findCluster(cluster, cluster.children, wpt);
                    if (found != null) {
                        return found;
                    }
                }
            }
        }

        return null;
    }

    /**
     * Splits the current markers between the two data sets, so clusters and single markers get
     * their own renderers.
     */
    private void applyData() {
        List<Entry> markerSamples = new ArrayList<>();
        List<Entry> clusterSamples = new ArrayList<>();
        for (Entry entry : markers) {
            if (entry instanceof ChartCluster) {
                clusterSamples.add(entry);
            } else {
                markerSamples.add(entry);
            }
        }
        markerData.setValues(markerSamples);
        clusterData.setValues(clusterSamples);
        chart.notifyDataSetChanged();
        chart.invalidate();
    }

    public ChartCluster findClusterFor(ChartMarkerWaypoint wpt) {
        return findCluster(null, markers, wpt);
    }

    /**
     * Assigns the markers to be clustered
     * @param markers list of markers to cluster. Ownership is copied to the clustering engine, so
     *                list can be modified in code.
     * @param markerData Chart data set for the markers (non-cluster)
     * @param clusterData Chart data set for the clusters
     */
    void setData(List<ChartMarker> markers, ScatterDataSet markerData, ScatterDataSet clusterData) {
        // Copy so that it can be processed
        originalMarkers = new ArrayList<>(markers);
        // A second copy, so the clustering can modify the list while originalMarkers stays intact
        // for resets.
        this.markers = new ArrayList<>(originalMarkers);
        this.markerData = markerData;
        this.clusterData = clusterData;
        // A negative scale makes the next update treat the data as new and merge from scratch.
        lastScale = -1;
    }

    /**
     * Tells the chart to recalculate its internal state and update its view if needed.
     */
    void update() {
        // No markers, there's nothing to cluster
        if (markers.size() < 1) return;

        // No zoom change, nothing to update.
        if (lastScale == chart.getScaleX()) return;

        // If the visible range is small enough, no clustering is needed.
        float xRange = chart.getXChartMax() - chart.getXChartMin();
        float minMarkerDistance = (float) UnitConverter.convertDistance(200);
        float markerDistance = xRange / chart.getScaleX();
        // With fewer than seven 200-unit spans visible, all original markers are shown and
        // clusters are cleared.
        if (markerDistance < minMarkerDistance * 7) {
            markers = new ArrayList<>(originalMarkers);
            markerData.setValues((List) markers);
            clusterData.clear();
            chart.notifyDataSetChanged();

            // Make sure that it doesn't take the first branch below.
            lastScale = chart.getScaleX();
            return;
        }

        // In metres, as distanceTo measures: a visible span of 13 gives 1000 (13 km) when imperialUnits
        // is false and 1610 (13 miles) when it is true.
        float maxClusterDistance = markerDistance * (imperialUnits ? 1610 : 1000) / 13;

        // Start point or scaling out? Keep clustering.
        if (lastScale < 0  ||  lastScale > chart.getScaleX()) {
            mergeClosest(maxClusterDistance);
        } else { // only expand if zooming in
            expandClusters(maxClusterDistance);
        }

        lastScale = chart.getScaleX();
        applyData();
    }

    void setImperialUnits(boolean imperialUnits) {
        this.imperialUnits = imperialUnits;
    }
}
