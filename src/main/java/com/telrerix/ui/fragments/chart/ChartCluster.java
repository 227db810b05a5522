/*
 * Groups chart markers into a cluster whose children list holds only leaf markers, because
 * addMarker flattens nested clusters. The first and last references may themselves be clusters,
 * and the static helpers follow them down to the outermost waypoint.
 */
package com.telrerix.ui.fragments.chart;

import java.util.ArrayList;
import java.util.Collection;

import unnamed.MapCluster;

public class ChartCluster extends ChartMarker implements MapCluster<ChartMarker> {

    public double spread;

    public ArrayList children;
    public ChartMarker first;
    public ChartMarker last;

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
