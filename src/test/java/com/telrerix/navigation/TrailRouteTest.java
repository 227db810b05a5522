/*
 * Checks how TrailRoute routes map markers over the TrailNetwork fixture. The fixture is built
 * first, so that it becomes the current route, before a TrailRoute is taken from the graph. Each
 * test sets markers, waits for the first value computeRouteAsync posts, and then reads the route's
 * positions, distance and elevation.
 */
package com.telrerix.navigation;

import static com.telrerix.navigation.TrailNetwork.await;
import static com.telrerix.navigation.TrailNetwork.onA;
import static com.telrerix.navigation.TrailNetwork.onB;
import static com.telrerix.navigation.TrailNetwork.onD;
import static com.telrerix.navigation.TrailNetwork.onE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.maps.model.LatLng;
import com.telrerix.di.ComponentHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/** Routing map markers along the trails of the current route. */
@RunWith(RobolectricTestRunner.class)
public class TrailRouteTest {
    private TrailRoute route;

    @Before
    public void setUp() {
        new TrailNetwork();
        route = ComponentHolder.get().getTrailRoute();
    }

    @Test
    public void markersOnTwoTrailsAreRoutedAcrossTheJunction() {
        route.setMarkers(TrailNetwork.markers(onA(0), onB(5)));

        assertTrue(await(route.computeRouteAsync(), done -> true));

        List<LatLng> points = route.getRoutePositions();
        // There are 12 points, A's 0 to 5 followed by B's 0 to 5. B's point 0 lies on A's point 5,
        // so the junction appears twice.
        assertEquals(12, points.size());
        assertEquals(onA(0), points.get(0));
        assertEquals(onA(5), points.get(5));
        assertEquals(onB(0), points.get(6));
        assertEquals(onB(5), points.get(11));
        double miles = TrailNetwork.miles(onA(0), onA(5)) + TrailNetwork.miles(onB(0), onB(5));
        // The two legs are added in miles; the zero-length step at the junction adds nothing.
        assertEquals(miles, route.getTotalDistance(), 1e-9);
        // The gain of 50 is B's 10 m a point over 5 steps, and the loss of 10 is A's 2 m a point
        // over 5 steps.
        assertEquals(50, route.getElevationGain(), 1e-9);
        assertEquals(10, route.getElevationLoss(), 1e-9);
    }

    @Test
    public void markersThatNoTrailConnectsGiveNoRoute() {
        // This point is trail C's origin, and C is joined to no other trail.
        route.setMarkers(TrailNetwork.markers(onA(0), new LatLng(TrailNetwork.LAT + 0.01, TrailNetwork.LON + 0.05)));

        assertFalse(await(route.computeRouteAsync(), done -> true));
        assertNull(route.getRoutePoints());
    }

    @Test
    public void theShorterWayIsTakenThoughItSwitchesTrailsTwice() {
        // From A's point 10 to B's point 5: back along A and up B is about 948 m, trail E 680 m.
        route.setMarkers(TrailNetwork.markers(onA(10), onB(5)));

        assertTrue(await(route.computeRouteAsync(), done -> true));

        assertEquals(Arrays.asList(onE(0), onE(1), onE(2), onE(3), onE(4), onE(5)), route.getRoutePositions());
        // The tolerance is looser here because E's five diagonal steps are not all equally long as
        // the latitude rises.
        assertEquals(5 * TrailNetwork.miles(onE(0), onE(1)), route.getTotalDistance(), 1e-4);
    }

    @Test
    public void aLollipopLoopIsWalkedBackToItsStartThenOnFromItsEnd() {
        // From D's point 2 to point 6 back round the loop: 2, 1, across to 6, not out to 7.
        route.setMarkers(TrailNetwork.markers(onD(2), onD(6)));

        assertTrue(await(route.computeRouteAsync(), done -> true));

        // Points 1 and 6 are the loop's joined ends, so the route steps straight from 1 to 6
        // instead of walking 3, 4 and 5.
        assertEquals(Arrays.asList(onD(2), onD(1), onD(6)), route.getRoutePositions());
        double miles = TrailNetwork.miles(onD(2), onD(1)) + TrailNetwork.miles(onD(1), onD(6));
        assertEquals(miles, route.getTotalDistance(), 1e-9);
    }
}
