package com.telrerix.navigation;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.google.android.gms.maps.model.LatLng;
import com.telrerix.di.AppComponent;
import com.telrerix.di.ComponentHolder;
import com.telrerix.internals.database.AppDatabase;
import com.telrerix.internals.model.PathSegment;
import com.telrerix.internals.model.RoadSegment;
import com.telrerix.internals.model.RouteNode;
import com.telrerix.internals.model.Trail;
import com.telrerix.internals.model.Trip;
import com.telrerix.logic.results.RouteSaveState;
import com.telrerix.logic.sync.SyncStatus;
import com.telrerix.ui.fragments.map.MapMarker;
import com.telrerix.utils.GeoUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

/**
 * A small trail network in the started app's database, set as the current route: trail A runs
 * east for 10 points and descends 2 m a point; trail B leaves A's point 5 to the north for 5 points
 * and climbs 10 m a point; trail C lies apart, joined to none. Trail E runs straight from A's last
 * point to B's last point. Trail D, apart too, is a lollipop: a stick, a loop from point 1 to
 * point 6 (next to point 1), and a stick on from point 6.
 */
public class TrailNetwork {
    static final double LAT = 45.0;
    static final double LON = -120.0;
    static final double STEP = 0.001;

    final AppComponent graph = ComponentHolder.get();
    final AppDatabase database = graph.getDatabase();
    public final NavigationManager manager = graph.getNavigationManager();
    final RoadSegment road = new RoadSegment();
    Trail trailA;
    Trail trailB;

    public TrailNetwork() {
        SupportSQLiteDatabase db = database.getOpenHelper().getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("route_id", "main");
        values.put("reversed", 0);
        values.put("line_width", 3);
        values.put("mode", 0);
        road.setId(db.insert("road_segments", SQLiteDatabase.CONFLICT_NONE, values));
        road.setRouteId("main");

        trailA = addTrail("A", onA(0), true, 11, 120, -2);
        trailB = addTrail("B", onB(0), false, 6, 110, 10);
        addTrail("C", new LatLng(LAT + 0.01, LON + 0.05), true, 11, 300, 0);
        connect(db, trailA, 5, trailB, 0);
        connect(db, trailB, 0, trailA, 5);
        Trail trailE = addTrail("E", -1, -1, 100, 0, onE(0), onE(1), onE(2), onE(3), onE(4), onE(5));
        connect(db, trailA, 10, trailE, 0);
        connect(db, trailE, 0, trailA, 10);
        connect(db, trailB, 5, trailE, 5);
        connect(db, trailE, 5, trailB, 5);
        addTrail("D", 1, 6, 100, 0, onD(0), onD(1), onD(2), onD(3), onD(4), onD(5), onD(6), onD(7));

        manager.setRoute(new Trip(), road, true);
    }

    /** A trail of count points from origin, STEP degrees apart to the east or to the north. */
    private Trail addTrail(String name, LatLng origin, boolean east, int count, double elevation, double climb) {
        LatLng[] points = new LatLng[count];
        for (int i = 0; i < count; i++) {
            points[i] = new LatLng(origin.latitude + (east ? 0 : i * STEP), origin.longitude + (east ? i * STEP : 0));
        }
        return addTrail(name, -1, -1, elevation, climb, points);
    }

    /**
     * A trail through the points, a lollipop when loopStart and loopEnd are 0 or more, starting at
     * elevation and climbing climb a point.
     */
    private Trail addTrail(String name, int loopStart, int loopEnd, double elevation, double climb, LatLng... points) {
        Trail trail = new Trail("main", name, name, true, 0, 3);
        trail.setLoopStart(loopStart);
        trail.setLoopEnd(loopEnd);
        trail.setId(database.trailDao().insert(trail));
        List<RouteNode> nodes = new ArrayList<>();
        for (int i = 0; i < points.length; i++) {
            RouteNode node = new RouteNode();
            node.setTrailId(trail.getId());
            node.setOrder(i);
            node.setLatitude(points[i].latitude);
            node.setLongitude(points[i].longitude);
            node.setElevation(elevation + climb * i);
            node.setDistance(i == 0 ? 0 : nodes.get(i - 1).getDistance() + miles(points[i - 1], points[i]));
            nodes.add(node);
        }
        database.routeNodeDao().insert(nodes);
        return trail;
    }

    private static void connect(SupportSQLiteDatabase db, Trail trail, int position, Trail other, int otherPosition) {
        ContentValues values = new ContentValues();
        values.put("trail_id", trail.getId());
        values.put("trail_name", trail.getName());
        values.put("position", position);
        values.put("connected_trail_name", other.getName());
        values.put("connected_position", otherPosition);
        db.insert("trail_connections", SQLiteDatabase.CONFLICT_NONE, values);
    }

    static double miles(LatLng a, LatLng b) {
        return GeoUtils.distance(a.latitude, b.latitude, a.longitude, b.longitude) * 0.000621371;
    }

    /** The position of trail A's (or B's) point i. */
    public static LatLng onA(int i) {
        return new LatLng(LAT, LON + i * STEP);
    }

    static LatLng onB(int i) {
        return new LatLng(LAT + i * STEP, LON + 5 * STEP);
    }

    /** The position of trail E's point i, from A's point 10 to B's point 5. */
    static LatLng onE(int i) {
        return new LatLng(LAT + i * STEP, LON + (10 - i) * STEP);
    }

    /** The position of trail D's point i. */
    static LatLng onD(int i) {
        int[][] steps = {{0, 0}, {0, 1}, {1, 1}, {2, 1}, {2, 2}, {1, 2}, {0, 2}, {-2, 2}};
        return new LatLng(LAT - 0.01 + steps[i][0] * STEP, LON + steps[i][1] * STEP);
    }

    public static List<MapMarker> markers(LatLng... positions) {
        List<MapMarker> markers = new ArrayList<>();
        for (LatLng position : positions) {
            markers.add(new MapMarker(position));
        }
        return markers;
    }

    /** A custom route along the markers' trails, saved through the route manager. */
    public PathSegment createRoute(String name, LatLng... positions) {
        TrailRoute route = graph.getTrailRoute();
        route.setMarkers(markers(positions));
        await(route.computeRouteAsync(), done -> true);
        RouteSaveState state = await(manager.createRoute(name, "along A", route),
                s -> s.getStatus() != SyncStatus.StatusSynchronizing);
        if (state.getStatus() != SyncStatus.StatusCompleted) {
            throw new AssertionError("route not saved: " + state.getStatus());
        }
        return manager.getRouteList().get(manager.getRouteList().size() - 1);
    }

    /** Lets the app's executors finish and the main looper deliver what they posted. */
    public static <T> T await(LiveData<T> data, Predicate<T> done) {
        List<T> seen = new ArrayList<>();
        data.observeForever(seen::add);
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            for (T value : seen) {
                if (done.test(value)) {
                    return value;
                }
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("no value in time, seen " + Arrays.toString(seen.toArray()));
    }
}
