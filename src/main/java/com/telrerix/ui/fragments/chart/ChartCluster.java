/*
 * Groups chart markers into a cluster whose children list holds only leaf markers, because
 * addMarker flattens nested clusters. The first and last references may themselves be clusters,
 * and the static helpers follow them down to the outermost waypoint.
 */
package com.telrerix.ui.fragments.chart;

import java.util.ArrayList;
import java.util.Collection;

import com.google.maps.android.clustering.Cluster;

public class ChartCluster extends ChartMarker implements Cluster<ChartMarker> {

    public double spread;

    public ArrayList children;
    public ChartMarker first;
    public ChartMarker last;

    /**
     * A cluster of the two markers (either may be a cluster), placed at the mean of all its
     * markers; its spread is the distance in metres between its outermost waypoints.
     */
    public ChartCluster(ChartMarker first, ChartMarker second, boolean imperialUnits) {
        this.first = first;
        this.last = second;
        children = new ArrayList();
        addMarker(first);
        addMarker(second);
        float x = 0;
        float y = 0;
        for (Object child : children) {
            ChartMarker marker = (ChartMarker) child;
            x += marker.getX();
            y += marker.getY();
            latitude += marker.latitude / children.size();
            longitude += marker.longitude / children.size();
        }
        setX(x / children.size());
        setY(y / children.size());
        updateScaled(getX(), getY(), imperialUnits);
        spread = getFirstWaypoint(this).distanceTo(getLastWaypoint(this));
    }

    public static ChartMarkerWaypoint getFirstWaypoint(ChartCluster chartCluster) {
        // Recurses through nested clusters; the final cast throws ClassCastException if the marker
        // it reaches is not a waypoint, such as a check-in.
        if (chartCluster.first instanceof ChartCluster) {
            return getFirstWaypoint((ChartCluster) chartCluster.first);
        }
        return (ChartMarkerWaypoint) chartCluster.first;
    }

    public static ChartMarkerWaypoint getLastWaypoint(ChartCluster chartCluster) {
        if (chartCluster.last instanceof ChartCluster) {
            return getLastWaypoint((ChartCluster) chartCluster.last);
        }
        return (ChartMarkerWaypoint) chartCluster.last;
    }

    @Override
    public final int getSize() {
        return children.size();
    }

    @Override
    public final Collection<ChartMarker> getItems() {
        // Returns a copy, so callers cannot change children through it.
        return new ArrayList(children);
    }

    public double getDistance() {
        return spread;
    }

    public int getCount() {
        return getSize();
    }

    public Collection<ChartMarker> getMarkers() {
        return getItems();
    }

    public ChartMarker getFirst() {
        return first;
    }

    public ChartMarker getSecond() {
        return last;
    }

    /** Whether one of its markers is the waypoint's place. */
    public boolean contains(ChartMarkerWaypoint wpt) {
        for (Object child : children) {
            if (child instanceof ChartMarkerWaypoint && ((ChartMarkerWaypoint) child).getPlace().getId() == wpt.getPlace().getId()) {
                return true;
            }
        }
        return false;
    }

    public final void addMarker(ChartMarker chartMarker) {
        if (chartMarker instanceof ChartCluster) {
            ArrayList newChildren = ((ChartCluster) chartMarker).children;
            int length = newChildren.size();
            for (int i = 0; i < length; i++) {
                addMarker((ChartMarker) newChildren.get(i));
            }
            return;
        }
        children.add(chartMarker);
    }
}
