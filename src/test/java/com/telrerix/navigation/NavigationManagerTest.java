/*
 * Exercises NavigationManager's custom-route operations on the TrailNetwork fixture, which inserts
 * trails into the app database and makes its road the current route. Routes are built with
 * createRoute or computed(), then saved, re-synced, renamed, archived or deleted. Each save
 * returns LiveData that assertCompleted follows until it leaves StatusSynchronizing, and it must
 * end at StatusCompleted. Results are read back through the DAOs, or through raw SQL for the
 * archived flag; the nearest-point and waypoint searches are checked in metres.
 */
package com.telrerix.navigation;

import static com.telrerix.navigation.TrailNetwork.await;
import static com.telrerix.navigation.TrailNetwork.onA;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import androidx.lifecycle.LiveData;

import com.google.android.gms.maps.model.LatLng;
import com.telrerix.di.ComponentHolder;
import com.telrerix.internals.model.PathSegment;
import com.telrerix.internals.model.RouteNode;
import com.telrerix.internals.model.Trail;
import com.telrerix.logic.results.RouteSaveState;
import com.telrerix.logic.sync.SyncStatus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Custom routes under the current route, saved through the started app's graph. */
@RunWith(RobolectricTestRunner.class)
public class NavigationManagerTest {
    private TrailNetwork network;
    private NavigationManager manager;

    @Before
    public void setUp() {
        network = new TrailNetwork();
        manager = network.manager;
    }

    private TrailRoute computed(LatLng... positions) {
        TrailRoute route = ComponentHolder.get().getTrailRoute();
        route.setMarkers(TrailNetwork.markers(positions));
        // The predicate accepts the first value posted, and that value must be true for a route to
        // exist.
        assertTrue(await(route.computeRouteAsync(), done -> true));
        return route;
    }

    private static void assertCompleted(LiveData<RouteSaveState> save) {
        // Intermediate Synchronizing values are skipped; only the first value past them is
        // checked.
        RouteSaveState state = await(save, s -> s.getStatus() != SyncStatus.StatusSynchronizing);
        assertEquals(SyncStatus.StatusCompleted, state.getStatus());
    }

    private List<RouteNode> storedNodes(PathSegment route) {
        // A saved route has exactly one Trail under its route id, and its stored nodes are that
        // trail's RouteNodes.
        List<Trail> trails = network.database.trailDao().getByRoute(route.getRouteId());
        assertEquals(1, trails.size());
        return network.database.routeNodeDao().getByTrail(trails.get(0).getId());
    }

    private static void assertEnds(List<RouteNode> nodes, LatLng first, LatLng last) {
        assertEquals(first, nodes.get(0).getLatLng());
        assertEquals(last, nodes.get(nodes.size() - 1).getLatLng());
    }

    @Test
    public void createdRouteIsSavedUnderTheCurrentRouteAndActive() {

        PathSegment route = network.createRoute("Ridge", onA(0), onA(8));

        assertEquals("Ridge", route.getName());
        assertTrue(route.isActive());
        assertSame(route, manager.getActiveRoute());
        List<PathSegment> stored = network.database.pathSegmentDao().getByParent(network.road.getId());
        assertEquals(1, stored.size());
        assertEquals("Ridge", stored.get(0).getName());
        assertEquals(onA(8), stored.get(0).getEndPoint());
        assertEnds(storedNodes(route), onA(0), onA(8));
        // Length is in miles, and equals the fixture's miles() for the straight run of trail A
        // from point 0 to point 8.
        assertEquals(TrailNetwork.miles(onA(0), onA(8)), route.getLength(), 1e-9);
    }

    @Test
    public void savedRouteTakesNewMarkersAndANewName() {
        PathSegment route = network.createRoute("Ridge", onA(0), onA(8));

        // Saving with a new computed route replaces both the stored nodes and the segment's start
        // point with those from point 2 to point 5.
        assertCompleted(manager.syncRouteWithOptions(route, computed(onA(2), onA(5))));
        assertEnds(storedNodes(route), onA(2), onA(5));
        assertEquals(onA(2), network.database.pathSegmentDao().getByParent(network.road.getId()).get(0).getStartPoint());

        assertCompleted(manager.renameRoute(route, "Saddle", "short"));
        PathSegment stored = network.database.pathSegmentDao().getByParent(network.road.getId()).get(0);
        assertEquals("Saddle", stored.getName());
        assertEquals("Saddle", network.database.trailDao().getByRoute(route.getRouteId()).get(0).getName());
        // Renaming also sets the stored segment's modified flag.
        assertTrue(stored.isModified());
    }

    @Test
    public void removedRouteIsArchivedAndDeletedRouteIsGone() {
        PathSegment kept = network.createRoute("Ridge", onA(0), onA(8));
        PathSegment deleted = network.createRoute("Saddle", onA(1), onA(3));

        // After syncRoute the list holds one route, kept's trail rows are gone, and its
        // path_segments row stays with archived = 1.
        assertCompleted(manager.syncRoute(kept));
        assertEquals(1, manager.getRouteList().size());
        assertTrue(network.database.trailDao().getByRoute(kept.getRouteId()).isEmpty());
        try (Cursor row = network.database.query("SELECT archived FROM path_segments WHERE id = ?",
                new Object[] {kept.getId()})) {
            assertTrue(row.moveToFirst());
            assertEquals(1, row.getInt(0));
        }

        // deleteRoute returns nothing to wait on, so its rows are checked straight away.
        // getByParent comes back empty even though kept's archived row was found above, so
        // archived rows are left out of it.
        manager.deleteRoute(deleted);
        assertTrue(network.database.pathSegmentDao().getByParent(network.road.getId()).isEmpty());
        assertTrue(network.database.trailDao().getByRoute(deleted.getRouteId()).isEmpty());
    }

    @Test
    public void nearestPointIsMeasuredInMetresFromTheLocation() {
        // 0.0003 degrees north of trail A's point 3: about 33 m.
        CandidateList candidates = manager.findNearestPoint(TrailNetwork.LON + 3 * TrailNetwork.STEP,
                TrailNetwork.LAT + 0.0003);

        // 33.4 m is within a tenth of a mile, so the nearest node, A's point 3, is taken.
        RouteCandidate best = candidates.findBestCandidate();
        assertEquals(network.trailA.getId(), best.getTrail().getId());
        assertEquals(3, best.getPoint().getPointIndex());
        assertEquals(33.4, best.getDistance(), 0.5);
    }

    @Test
    public void waypointsNearALocationAreThoseWithinTheDistance() {
        double x = TrailNetwork.LON + 3 * TrailNetwork.STEP;
        double y = TrailNetwork.LAT + 0.0003;

        // The radius is in metres. The node 33 m off lies within 50 m but not within 30 m, while
        // A's points 2 and 4 are about 85 m away.
        List<RouteNode> near = manager.findWaypointsNear(x, y, 50);
        assertEquals(1, near.size());
        assertEquals(3, near.get(0).getPointIndex());
        assertTrue(manager.findWaypointsNear(x, y, 30).isEmpty());
    }
}
