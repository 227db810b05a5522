/*
 * Fetches a guide's Trail, TrailJunction and Waypoint rows from the Parse backend with blocking
 * queries, then writes them inside one database transaction. A RoadSegment keyed by the guide id
 * is inserted first. Each trail row becomes a Trail whose id then keys its RouteNode list and its
 * TrailConnection rows, and the waypoints become Place rows at the end. nodes turns a point list
 * into ordered nodes that carry a running distance. connection reads one junction row from either
 * trail's side, so one junction can yield two connections.
 */
package com.telrerix.core.trail;

import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.telrerix.internals.backend.BackendClient;
import com.telrerix.internals.database.AppDatabase;
import com.telrerix.internals.model.Place;
import com.telrerix.internals.model.RoadSegment;
import com.telrerix.internals.model.RouteNode;
import com.telrerix.internals.model.Trail;
import com.telrerix.internals.model.TrailConnection;
import com.telrerix.utils.GeoUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Downloads a guide's trails (points of [latitude, longitude, elevation]), their junctions and the
 * guide's waypoints from the backend into the database, as the guide's main route.
 */
public class TrailDownloader {
    /**
     * Multiplies each GeoUtils.distance step in nodes; a step of 1000 gives 0.621371.
     */
    private static final double MILES_PER_METRE = 0.000621371;

    private final BackendClient backend;

    public TrailDownloader(BackendClient backend) {
        this.backend = backend;
    }

    /** Runs on a background thread; returns the guide's main route, stored with its trails. */
    public RoadSegment download(String guideId, AppDatabase database) throws ParseException {
        // The three queries block and run before the transaction starts, so a ParseException from
        // any of them leaves the database unwritten.
        List<ParseObject> trails = ParseQuery.getQuery("Trail").whereEqualTo("guideId", guideId).find();
        List<ParseObject> junctions = ParseQuery.getQuery("TrailJunction").whereEqualTo("guideId", guideId).find();
        List<ParseObject> waypoints = ParseQuery.getQuery("Waypoint").whereEqualTo("guideId", guideId).find();
        // Built outside the lambda so the transaction can set its row id and the same object can
        // be returned.
        RoadSegment road = new RoadSegment();
        road.setRouteId(guideId);
        database.runInTransaction(() -> {
            road.setId(database.roadSegmentDao().insert(road));
            for (ParseObject item : trails) {
                Trail trail = new Trail(guideId, item.getString("name"), item.getString("name"),
                        item.getBoolean("open"), 0, 3);
                // The id must be set before nodes and connections are built, since both read
                // trail.getId().
                trail.setId(database.trailDao().insert(trail));
                database.routeNodeDao().insert(nodes(trail.getId(), item.getList("points")));
                // a junction joins both trails: each stores it with its own position
                for (ParseObject junction : junctions) {
                    // Every junction is scanned for every trail and matched by name only. A row
                    // {trailName A, position 5, connectedTrailName B, connectedPosition 12} gives
                    // A the connection (5, B, 12) and B the connection (12, A, 5). Without
                    // connectedPosition, A gets (5, B, -1) and B gets nothing, because B's side
                    // would need that key as its own position.
                    if (trail.getName().equals(junction.getString("trailName"))) {
                        database.trailDao().insertConnection(connection(trail, junction, "position", "connectedTrailName", "connectedPosition"));
                    }
                    if (trail.getName().equals(junction.getString("connectedTrailName")) && junction.has("connectedPosition")) {
                        database.trailDao().insertConnection(connection(trail, junction, "connectedPosition", "trailName", "position"));
                    }
                }
            }
            database.placeDao().insert(places(guideId, waypoints));
        });
        return road;
    }

    /**
     * Order is the index in points, and distance is cumulative from the first point, which stays
     * 0. Steps of 1000 and 500 give 0, 0.621371 and 0.9320565. Each point needs at least three
     * numbers, and an empty list gives no nodes.
     */
    private static List<RouteNode> nodes(long trailId, List<List<Number>> points) {
        List<RouteNode> nodes = new ArrayList<>();
        double distance = 0;
        for (List<Number> point : points) {
            RouteNode node = new RouteNode();
            node.setTrailId(trailId);
            node.setOrder(nodes.size());
            node.setLatitude(point.get(0).doubleValue());
            node.setLongitude(point.get(1).doubleValue());
            node.setElevation(point.get(2).doubleValue());
            if (!nodes.isEmpty()) {
                RouteNode previous = nodes.get(nodes.size() - 1);
                // GeoUtils.distance takes both latitudes first, then both longitudes.
                distance += GeoUtils.distance(previous.getLatitude(), node.getLatitude(),
                        previous.getLongitude(), node.getLongitude()) * MILES_PER_METRE;
            }
            node.setDistance(distance);
            nodes.add(node);
        }
        return nodes;
    }

    private static List<Place> places(String guideId, List<ParseObject> waypoints) {
        List<Place> places = new ArrayList<>();
        for (ParseObject item : waypoints) {
            Place place = new Place();
            place.routeId = guideId;
            place.name = item.getString("name");
            place.globalId = item.getObjectId();
            place.description = item.getString("description");
            place.alternateId = item.getString("alternateId");
            // Types are stored as one comma-joined string, so ["peak","view"] becomes "peak,view".
            place.types = String.join(",", item.<String>getList("types"));
            place.latitude = item.getDouble("latitude");
            place.longitude = item.getDouble("longitude");
            places.add(place);
        }
        return places;
    }

    /** The junction seen from the trail: the keys of the row that hold its position and the other trail's. */
    private static TrailConnection connection(Trail trail, ParseObject junction, String position,
            String connectedTrailName, String connectedPosition) {
        TrailConnection connection = new TrailConnection();
        connection.trailId = trail.getId();
        connection.trailName = trail.getName();
        connection.position = junction.getInt(position);
        connection.connectedTrailName = junction.getString(connectedTrailName);
        connection.connectedPosition = junction.has(connectedPosition) ? junction.getInt(connectedPosition) : -1;
        return connection;
    }
}
