/*
 * Orders route candidates by ascending distance, so sorting puts the closest candidate first.
 */
package com.telrerix.navigation;

import java.util.Comparator;

public class DistanceComparator implements Comparator<RouteCandidate> {

    @Override
    public int compare(RouteCandidate item1, RouteCandidate item2) {
        return Double.compare(item1.getDistance(), item2.getDistance());
    }
}
