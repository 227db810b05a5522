package com.telrerix.navigation;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Ranking choices over nearby route candidates. The selection methods assume the list is already
 * sorted by ascending distance, so first match means nearest.
 */
public class CandidateList extends ArrayList<RouteCandidate> {


    // ========== CONSTRUCTION ==========

    CandidateList() {
        super(3);
    }


    // ========== CANDIDATE SELECTION ==========

    public RouteCandidate findBestCandidate() {

        RouteCandidate nearest = null;
        RouteCandidate openTrail = null;
        RouteCandidate closedPathNear = null;
        RouteCandidate closedRoadNear = null;
        for(RouteCandidate candidate : this) {

            // a candidate within a 10th of a mile is taken right away
            if(candidate.isWithinTenthMile()) {
                return candidate;
            }

            // track the first point, last open trail, first closed road, and first path
            if(nearest == null) {
                nearest = candidate;
            }
            if(candidate.isTrailOpen()) {
                openTrail = candidate;
            }
            if(candidate.isClosedRoad() && closedRoadNear == null) {
                closedRoadNear = candidate;
            }
            if(candidate.isPathSegment() && closedPathNear == null) {
                closedPathNear = candidate;
            }
        }

        // if nearest was at most 1000 meters then we go with nearest
        if(nearest != null && nearest.getDistance() <= 1000) {
            return nearest;
        }

        // snap to an open trail if we have one
        if(openTrail != null) {
            return openTrail;
        }

        // otherwise we go with the closer of the path or closed road
        if(closedPathNear!=null && closedRoadNear!=null) {
            if(closedPathNear.getDistance() < closedRoadNear.getDistance()) {
                return closedPathNear;
            } else {
                return closedRoadNear;
            }
        }

        // if none of the above is true, then the only candidate
        // we have is either the road or the path.
        if(closedPathNear != null) {
            return closedPathNear;
        } else if(closedRoadNear != null) {
            return closedRoadNear;
        }

        // when all else fails...
        return null;
    }

    public RouteCandidate findNearestRoad() {
        RouteCandidate openTrail = null;
        RouteCandidate closedRoad = null;
        for(RouteCandidate candidate : this) {

            // a candidate within a 10th of a mile which
            // is not a path is taken right away
            if(candidate.isWithinTenthMile()
                    && !candidate.isPathSegment()) {
                return candidate;
            }

            // an open trail reference check
            if(candidate.isTrailOpen()) {
                openTrail = candidate;
            }

            // a closed road reference check
            if(candidate.isClosedRoad() && closedRoad == null) {
                closedRoad = candidate;
            }
        }

        // return the best choice we have
        if(openTrail != null) {
            return openTrail;
        }

        // return the best choice we have
        if(closedRoad != null) {
            return closedRoad;
        }

        // no candidate fits
        return null;
    }


    // ========== QUERY ==========

    public RouteCandidate findByFeatureId(long featureId) {

        // match on the trail id
        for(RouteCandidate candidate : this) {
            // Throws if a candidate's trail has no id.
            if(candidate.getTrail().getId().longValue() == featureId) {
                return candidate;
            }
        }

        return null;
    }

    public RouteCandidate findFirstOpen() {

        // find first open trail
        for(RouteCandidate candidate : this) {
            if(candidate.isTrailOpen()) {
                return candidate;
            }
        }

        return null;
    }

    // ========== ACTIONS ==========

    public void sortByDistance() {
        Collections.sort(this, new DistanceComparator());
    }

}
