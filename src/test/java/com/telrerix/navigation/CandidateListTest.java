/*
 * Checks which candidate CandidateList.findBestCandidate picks after sortByDistance, over the
 * distance bands named by the test methods. Road candidates sit on a trail that may be open or
 * closed, and path candidates sit on a closed trail.
 */
package com.telrerix.navigation;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.telrerix.internals.model.PathSegment;
import com.telrerix.internals.model.RoadSegment;
import com.telrerix.internals.model.RouteNode;
import com.telrerix.internals.model.Trail;

import org.junit.Test;

/** The snapping rules of findBestCandidate over candidates sorted by distance. */
public class CandidateListTest {
    /**
     * A RoadSegment candidate on trail main whose open flag is given, with its distance in metres.
     */
    private static RouteCandidate road(boolean open, double metres) {
        return new RouteCandidate(new RoadSegment(), new Trail("main", "T", "T", open, 0, 3), new RouteNode(), metres);
    }

    private static RouteCandidate path(double metres) {
        return new RouteCandidate(new PathSegment(), new Trail("own", "P", "P", false, 0, 3), new RouteNode(), metres);
    }

    /**
     * Adds the candidates, sorts them, then picks, in that order.
     */
    private static RouteCandidate best(RouteCandidate... candidates) {
        CandidateList list = new CandidateList();
        for (RouteCandidate candidate : candidates) {
            list.add(candidate);
        }
        list.sortByDistance();
        return list.findBestCandidate();
    }

    @Test
    public void aCandidateWithinATenthOfAMileIsTaken() {
        RouteCandidate near = path(150);
        // 150 m is under a tenth of a mile (about 161 m), so the path wins over the open road at
        // 900 m.
        assertSame(near, best(road(true, 900), near));
    }

    @Test
    public void otherwiseTheNearestWithinAKilometreIsTaken() {
        RouteCandidate nearest = road(false, 1000);
        assertSame(nearest, best(road(true, 1200), nearest));
    }

    @Test
    public void beyondAKilometreTheLastOpenTrailIsTaken() {
        RouteCandidate lastOpen = road(true, 3000);
        // Past a kilometre, the path at 1100 m and the closed road at 4000 m are passed over. Of
        // the open roads at 2000 m and 3000 m, the later in sorted order, 3000 m, is taken.
        assertSame(lastOpen, best(path(1100), road(true, 2000), lastOpen, road(false, 4000)));
    }

    @Test
    public void withoutAnOpenTrailTheCloserOfPathAndClosedRoadIsTaken() {
        RouteCandidate closedRoad = road(false, 1500);
        assertSame(closedRoad, best(path(2500), closedRoad));
        RouteCandidate path = path(1500);
        assertSame(path, best(path, road(false, 2500)));
    }

    @Test
    public void aLonePathOrClosedRoadIsTaken() {
        RouteCandidate path = path(5000);
        assertSame(path, best(path));
        RouteCandidate closedRoad = road(false, 5000);
        assertSame(closedRoad, best(closedRoad));
    }

    @Test
    public void anEmptyListGivesNoCandidate() {
        assertNull(best());
    }
}
