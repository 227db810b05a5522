package com.telrerix.navigation;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import com.telrerix.di.ComponentHolder;
import com.telrerix.internals.database.dao.TrailDao;
import com.telrerix.internals.model.RouteNode;
import com.telrerix.internals.model.Trail;
import com.telrerix.internals.model.TrailCollection;
import com.telrerix.internals.model.TrailConnection;
import com.telrerix.internals.model.graph.GraphEdge;
import com.telrerix.internals.model.graph.GraphNode;
import com.telrerix.internals.model.graph.GraphPathFinder;
import com.telrerix.internals.model.graph.TrailGraph;
import com.telrerix.internals.tools.ExecutorProvider;
import com.telrerix.utils.GeoUtils;
import com.telrerix.ui.fragments.map.MapMarker;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * Holds one computed route: the marker list, the expanded route points, and the distance and
 * elevation totals derived from them.
 */
public class TrailRoute {

    // ========== MEMBER VARIABLES ==========
    private List<MapMarker> markers;
    private List<RouteNode> routePoints;
    /**
     * Set only from the distance of the last route point, so it stays at the previous route's
     * value when a computation fails.
     */
    private double totalDistance;  // in miles
    private double elevationGain;
    private double elevationLoss;

    private NavigationManager navigationManager;
    private ExecutorProvider executors;


    // ========== CONSTRUCTION ==========
    public TrailRoute(NavigationManager navigationManager, ExecutorProvider executors) {
        this.navigationManager = navigationManager;
        this.executors = executors;
    }

    public static TrailRoute getInstance() {
        return ComponentHolder.get().getTrailRoute();
    }


    // ========== ROUTING ==========

    public boolean computeRoute(List<LatLng> markers, TrailCollection trails, TrailLocator locator) {
        // Cleared first so that a failed computation never leaves the previous route readable.
        this.routePoints = null;

        // first build a graph path from the list of points
        List<RouteNode> nodes = buildTrailGraph(markers, trails, locator);

        // expand the graph path into a route which includes
        // all trail points between the path nodes
        List<RouteNode> route = buildPath(nodes, trails);

        this.routePoints = route;

        // A null or empty result means some marker had no nearby trail point or some leg had no
        // path; the totals are then left untouched.
        if(routePoints == null || routePoints.size() == 0) {
            return false;
        }

        // set the total distance of the route using the total distance
        // property of the last point on the route.
        RouteNode lastNode = routePoints.get(routePoints.size()-1);
        // Route points carry distance accumulated from the start, so the last one holds the total.
        this.totalDistance = lastNode.getDistance();

        computeElevation();

        return true;
    }

    /**
     * Runs on the background executor, so the caller must observe the returned LiveData for the
     * result rather than read the fields right away.
     */
    public LiveData<Boolean> computeRouteAsync() {
        MediatorLiveData<Boolean> response = new MediatorLiveData<>();
        executors.background().execute(
            new RouteComputeTask(this, response)
        );
        return response;
    }

    /**
     * Sums only positive rises into gain and only drops into loss, in the trail's elevation units.
     * Example: 100, 120, 110, 130 gives a gain of 40 and a loss of 10. A single-point route does
     * zero iterations.
     */
    private void computeElevation() {
        this.elevationGain = 0;
        this.elevationLoss = 0;

        int iterations = routePoints.size()-1;
        for(int i=0; i<iterations; i++) {

            double elOne = routePoints.get(i).getElevation();
            double elTwo = routePoints.get(i+1).getElevation();

            if (elTwo > elOne) {
                this.elevationGain += (elTwo - elOne);
            } else if (elTwo < elOne) {
                this.elevationLoss += (elOne - elTwo);
            }
        }
    }


    // ========== DATA ACCESS ==========

    public List<LatLng> getMarkerPositions() {
        // Throws if setMarkers was never called, because markers is still null then.
        return toLatLngs(markers);
    }

    public RouteNode findRoutePoint(RouteNode position) {

        // check to see if we even have a route points list
        if(routePoints == null) {
            return null;
        }

        // loop through all route points and see if any
        // match the latitude and longitude of the point provided.
        for(RouteNode routePoint : routePoints) {
            // Exact double equality, so only a point copied from the same coordinates matches, not
            // a nearby one.
            if(    routePoint.getLatitude() == position.getLatitude()
                && routePoint.getLongitude() == position.getLongitude() ) {
                return routePoint;
            }
        }

        return null;
    }

    public List<LatLng> getRoutePositions() {
        List<LatLng> routePositions = null;
        // Reads through the getter and shadows the field; a null route yields null, not an empty
        // list.
        List<RouteNode> routePoints = getRoutePoints();
        if(routePoints != null) {
            routePositions = new ArrayList<>(routePoints.size());
            for(RouteNode routePoint : routePoints) {
                routePositions.add(routePoint.getLatLng());
            }
        }
        return routePositions;
    }

    public double getTotalDistance() {
        return totalDistance;
    }

    public List<RouteNode> getRoutePoints() {
        return this.routePoints;
    }

    public double getElevationGain() {
        return elevationGain;
    }

    public double getElevationLoss() {
        return elevationLoss;
    }

    /** The marker positions the route is computed from. */
    public List<LatLng> getSource() {
        return getMarkerPositions();
    }

    public LatLng getStartPoint() {
        return markers.get(0).getPosition();
    }

    public LatLng getEndPoint() {
        return markers.get(markers.size() - 1).getPosition();
    }

    /** 1 when the route points follow the trails, 0 while no route is computed. */
    public int getSnapMode() {
        return routePoints != null ? 1 : 0;
    }

    public List<RouteNode> getNodes() {
        return routePoints;
    }


    // ========== ACTIONS ==========

    public void updateRoute(MediatorLiveData result) {

        // clear the existing route first.
        this.routePoints = null;

        // generate a new route
        List<LatLng> positions = toLatLngs(markers);
        // Posts rather than sets the value, so this may run off the main thread.
        if(computeRoute(positions, navigationManager.getCurrentRoute().getTrails(), navigationManager.getCurrentRoute().getTrailLocator())) {
            result.postValue(Boolean.TRUE);
        } else {
            result.postValue(Boolean.FALSE);
        }
    }


    // ========== POPULATION ==========
    public void setMarkers(List<MapMarker> markers) {
        this.markers = markers;
    }

    // ========== HELPER METHODS ==========

    private List<LatLng> toLatLngs(List<MapMarker> markers) {
        List<LatLng> positions = new ArrayList<>(markers.size());
        for(MapMarker marker : markers) {
            positions.add(marker.getPosition());
        }
        return positions;
    }

    // expands a path of graph nodes into a route which holds every trail point
    // between two consecutive nodes on the same trail. on loop and lollipop
    // trails a connecting pair of nodes is walked around the loop instead of
    // straight along the trail. each point gets its order and the distance
    // accumulated up to it.
    private static List<RouteNode> buildPath(List<RouteNode> routePoints, TrailCollection trails) {

        // don't bother if no route
        if(routePoints == null || routePoints.size() < 2) {
            return null;
        }

        // first we remove any duplicate points
        // and build a new collection of points to work with
        List<RouteNode> points = new LinkedList<>();

        // start with the first point
        points.add(routePoints.get(0));

        // now loop through the other points
        for(int i=0; i<routePoints.size()-1; i++) {

            // grab the route points
            int idx = i + 1;
            // A consecutive pair with equal distance on the same trail is treated as the same spot
            // and dropped, so junction nodes reported twice by the graph are not expanded into
            // zero-length legs.
            RouteNode startPoint = routePoints.get(i);
            RouteNode endPoint = routePoints.get(idx);

            // if this is a duplicate node, ignore
            if(    startPoint.getDistance() == endPoint.getDistance()
                && startPoint.getTrailId() == endPoint.getTrailId()) {
                continue;
            }

            // add point to the list
            points.add(endPoint);
        }

        // results go here
        List<RouteNode> routePath = new ArrayList<>();

        // accumulates total distance lengths along the path
        double totalDistance = 0;

        // used to assign order to a route point
        int orderCount = 0;


        // loop through the points to work along the trail
        int startIdx = 0;
        // The last point is never a start point, so a list of n points is handled as n-1 pairs.
        int trailPointsLastIdx = points.size()-1;
        while(startIdx < trailPointsLastIdx) {

            // grab this point and a lookahead point
            RouteNode startPoint = points.get(startIdx);
            int endIdx = startIdx + 1;
            RouteNode endPoint = points.get(endIdx);

            // grab trail position indexes
            int startPosition = startPoint.getPointIndex();
            int endPosition = endPoint.getPointIndex();

            // only a pair of points on the same trail is expanded.
            // otherwise just move on to the next one.
            long startTrailId = startPoint.getTrailId();
            long endTrailId = endPoint.getTrailId();
            // Without a shared trail there is no point sequence to walk between the two points.
            if(startTrailId != endTrailId) {
                startIdx = endIdx;
                continue;
            }

            // check whether the pair connects around the loop of the trail
            Trail trail = trails.getTrail(startTrailId);
            boolean hasAltPath = trail.hasAltPath();
            boolean isLollipop = trail.isLollipop();
            boolean onConnector = false;
            if(hasAltPath) {
                onConnector = trail.isAltPathConnector(startPoint, endPoint);
            }
            // When a trail is both, the lollipop test overrides the alt-path result.
            if(isLollipop) {
                onConnector = trail.isLollipopConnector(startPoint, endPoint);
            }

            // Going the other way round the loop: from a lower index back to the loop start, then
            // from the loop's last point down to the end index.
            if((hasAltPath || isLollipop) && onConnector && startPosition < endPosition) {

                // walk backwards to the start of the loop, then
                // from the end of the loop back to the end point
                int loopStart;
                int loopEnd;
                if(hasAltPath) {
                    loopEnd = trail.getPoints().size();
                    loopStart = 0;
                } else {
                    List<Integer> range = trail.getLollipopRange();
                    loopStart = range.get(0);
                    loopEnd = range.get(1) + 1;
                }

                // Each emitted point gets the distance accumulated before it; the step to the next
                // point is added afterwards, so the first point of the route is at 0.
                for(int j = startPosition; j >= loopStart; j--) {
                    RouteNode trailPoint = trail.getPoints().get(j);
                    RouteNode routePoint = new RouteNode();
                    routePoint.setLatitude(trailPoint.getLatitude());
                    routePoint.setLongitude(trailPoint.getLongitude());
                    routePoint.setElevation(trailPoint.getElevation());
                    routePoint.setOrder(orderCount);
                    orderCount++;
                    routePoint.setDistance(totalDistance);
                    if(j > loopStart) {
                        RouteNode nextPoint = trail.getPoints().get(j-1);
                        // Trail point distances are cumulative along the trail, so their
                        // difference is the segment length. Abs lets backward walks add a positive
                        // length.
                        totalDistance += Math.abs(trailPoint.getDistance() - nextPoint.getDistance());
                    } else {
                        // close the loop with the straight line distance to its last point
                        RouteNode lastPoint = trail.getPoints().get(loopEnd-1);
                        totalDistance += GeoUtils.distance(
                                routePoint.getLatitude(),
                                lastPoint.getLatitude(),
                                routePoint.getLongitude(),
                                lastPoint.getLongitude()
                            ) * 0.000621371;
                    }
                    routePath.add(routePoint);
                }

                // Continues from the loop's last point down to and including the end point.
                for(int j = loopEnd-1; j >= endPosition; j--) {
                    RouteNode trailPoint = trail.getPoints().get(j);
                    RouteNode routePoint = new RouteNode();
                    routePoint.setLatitude(trailPoint.getLatitude());
                    routePoint.setLongitude(trailPoint.getLongitude());
                    routePoint.setElevation(trailPoint.getElevation());
                    routePoint.setOrder(orderCount);
                    orderCount++;
                    routePoint.setDistance(totalDistance);
                    if(j > endPosition) {
                        RouteNode nextPoint = trail.getPoints().get(j-1);
                        totalDistance += Math.abs(trailPoint.getDistance() - nextPoint.getDistance());
                    } else if(j == endPosition && startIdx < trailPointsLastIdx) {
                        // straight line distance in meters, converted to miles
                        totalDistance += GeoUtils.distance(
                                routePoint.getLatitude(),
                                endPoint.getLatitude(),
                                routePoint.getLongitude(),
                                endPoint.getLongitude()
                            ) * 0.000621371;
                    }
                    routePath.add(routePoint);
                }
            }
            else if(startPosition < endPosition) {

                // walk forward along the trail
                for(int j = startPosition; j <= endPosition; j++) {
                    RouteNode trailPoint = trail.getPoints().get(j);
                    RouteNode routePoint = new RouteNode();
                    routePoint.setLatitude(trailPoint.getLatitude());
                    routePoint.setLongitude(trailPoint.getLongitude());
                    routePoint.setElevation(trailPoint.getElevation());
                    routePoint.setOrder(orderCount);
                    orderCount++;
                    routePoint.setDistance(totalDistance);
                    if(j < endPosition) {
                        RouteNode nextPoint = trail.getPoints().get(j+1);
                        totalDistance += Math.abs(trailPoint.getDistance() - nextPoint.getDistance());
                    } else if(j == endPosition && startIdx < trailPointsLastIdx) {
                        // straight line distance in meters, converted to miles
                        totalDistance += GeoUtils.distance(
                                routePoint.getLatitude(),
                                endPoint.getLatitude(),
                                routePoint.getLongitude(),
                                endPoint.getLongitude()
                            ) * 0.000621371;
                    }
                    routePath.add(routePoint);
                }
            }
            else if((hasAltPath || isLollipop) && onConnector && startPosition > endPosition) {

                // walk forward to the end of the loop, then
                // from the start of the loop up to the end point
                int loopStart;
                int loopEnd;
                if(hasAltPath) {
                    loopEnd = trail.getPoints().size();
                    loopStart = 0;
                } else {
                    List<Integer> range = trail.getLollipopRange();
                    loopStart = range.get(0);
                    loopEnd = range.get(1) + 1;
                }

                // Walks from the start index up to the loop end: the trail size for an alt path,
                // or one past the last lollipop index.
                for(int j = startPosition; j < loopEnd; j++) {
                    RouteNode trailPoint = trail.getPoints().get(j);
                    RouteNode routePoint = new RouteNode();
                    routePoint.setLatitude(trailPoint.getLatitude());
                    routePoint.setLongitude(trailPoint.getLongitude());
                    routePoint.setElevation(trailPoint.getElevation());
                    routePoint.setOrder(orderCount);
                    orderCount++;
                    routePoint.setDistance(totalDistance);
                    if(j < loopEnd-1) {
                        RouteNode nextPoint = trail.getPoints().get(j+1);
                        totalDistance += Math.abs(trailPoint.getDistance() - nextPoint.getDistance());
                    } else if(j == loopEnd-1) {
                        // close the loop with the straight line distance to its first point
                        RouteNode firstPoint = trail.getPoints().get(loopStart);
                        totalDistance += GeoUtils.distance(
                                routePoint.getLatitude(),
                                firstPoint.getLatitude(),
                                routePoint.getLongitude(),
                                firstPoint.getLongitude()
                            ) * 0.000621371;
                    }
                    routePath.add(routePoint);
                }

                // Continues from the loop start up to and including the end point.
                for(int j = loopStart; j <= endPosition; j++) {
                    RouteNode trailPoint = trail.getPoints().get(j);
                    RouteNode routePoint = new RouteNode();
                    routePoint.setLatitude(trailPoint.getLatitude());
                    routePoint.setLongitude(trailPoint.getLongitude());
                    routePoint.setElevation(trailPoint.getElevation());
                    routePoint.setOrder(orderCount);
                    orderCount++;
                    routePoint.setDistance(totalDistance);
                    if(j < endPosition) {
                        RouteNode nextPoint = trail.getPoints().get(j+1);
                        totalDistance += Math.abs(trailPoint.getDistance() - nextPoint.getDistance());
                    } else if(j == endPosition && startIdx < trailPointsLastIdx) {
                        // straight line distance in meters, converted to miles
                        totalDistance += GeoUtils.distance(
                                routePoint.getLatitude(),
                                endPoint.getLatitude(),
                                routePoint.getLongitude(),
                                endPoint.getLongitude()
                            ) * 0.000621371;
                    }
                    routePath.add(routePoint);
                }
            }
            else {

                // walk backwards along the trail
                for(int j = startPosition; j >= endPosition; j--) {
                    RouteNode trailPoint = trail.getPoints().get(j);
                    RouteNode routePoint = new RouteNode();
                    routePoint.setLatitude(trailPoint.getLatitude());
                    routePoint.setLongitude(trailPoint.getLongitude());
                    routePoint.setElevation(trailPoint.getElevation());
                    routePoint.setOrder(orderCount);
                    orderCount++;
                    routePoint.setDistance(totalDistance);
                    if(j > endPosition) {
                        RouteNode nextPoint = trail.getPoints().get(j-1);
                        totalDistance += Math.abs(trailPoint.getDistance() - nextPoint.getDistance());
                    } else if(j == endPosition && startIdx < trailPointsLastIdx) {
                        // straight line distance in meters, converted to miles
                        totalDistance += GeoUtils.distance(
                                routePoint.getLatitude(),
                                endPoint.getLatitude(),
                                routePoint.getLongitude(),
                                endPoint.getLongitude()
                            ) * 0.000621371;
                    }
                    routePath.add(routePoint);
                }
            }

            // the next loop starts at the current end point
            startIdx = endIdx;
        }

        // all done
        return routePath;
    }

    /**
     * Builds a separate graph for each consecutive pair of markers and finds the shortest path
     * between them. Returns null if any marker has no nearby trail point or any leg has no path.
     * Runs database queries, so it must stay off the main thread.
     */
    private static List<RouteNode> buildTrailGraph(List<LatLng> markers, TrailCollection allTrails, TrailLocator locator) {

        // results are put in here and returned
        List<RouteNode> routeNodes = new LinkedList<>();

        // first get the required resources
        TrailDao trailDao = ComponentHolder.get().getDatabase().trailDao();

        // we build a quick cache map of all the connectors for each trail.
        HashMap<Long,List<TrailConnection>> trailConnections = new HashMap();
        // Connections are loaded once per trail, outside the per-leg loop, so each leg only reads
        // them from memory.
        for (int i=0; i<allTrails.size(); i++) {
            Long trailId = allTrails.get(i).getId();
            List<TrailConnection> connectionsForTrail = trailDao.getTrailConnections(trailId);
            trailConnections.put(trailId, connectionsForTrail);
        }

        // process the request points by twos
        for (int i = 0; i < markers.size()-1; i++) {

            // nodes and edges go here
            List<GraphNode> nodesForGraph = new ArrayList<>();
            List<GraphEdge> edgesForGraph = new ArrayList<>();

            // the two end points to work with
            LatLng start = markers.get(i);
            LatLng end = markers.get(i+1);

            // find the starting and ending route nodes
            RouteNode requestNode1 = locator.findNearestPoint(start.latitude, start.longitude);
            RouteNode requestNode2 = locator.findNearestPoint(end.latitude, end.longitude);

            if (requestNode1 == null || requestNode2 == null) {
                // no trail point found near a marker
                return null;
            }

            // get the endpoint trail names, used to later figure out which trails the start and end nodes belong to
            String mainTrailNameStart = allTrails.getTrail(requestNode1.getTrailId()).getName();
            String mainTrailNameEnd = allTrails.getTrail(requestNode2.getTrailId()).getName();

            for (int n=0; n<allTrails.size(); n++) {
                Trail trail = allTrails.get(n);

                String currentTrailName = trail.getName();

                // get the saved trail connections from above
                List<TrailConnection> trailConnsDb = trailConnections.get(trail.getId());
                List<GraphNode> graphNodesForCurrentTrail = new ArrayList<GraphNode>();

                // start and end nodes are added to the trails they are on
                if (mainTrailNameStart.equals(currentTrailName)) {
                    GraphNode graphNode = new GraphNode("start_", requestNode1, null);
                    graphNodesForCurrentTrail.add(graphNode);
                }
                if (mainTrailNameEnd.equals(currentTrailName)) {
                    GraphNode graphNode = new GraphNode("end_", requestNode2, null);
                    graphNodesForCurrentTrail.add(graphNode);
                }

                // create one graph node for each connector position on the current trail
                List<Integer> trailPositionsRouted = new ArrayList<Integer>();
                for (int j=0; j<trailConnsDb.size(); j++) {

                    List<TrailConnection> connectorsHere = new ArrayList<TrailConnection>();
                    TrailConnection connection = trailConnsDb.get(j);
                    int position = connection.getPosition();
                    boolean containsDupes = false;
                    // A position already recorded as shared by several connectors is skipped, so
                    // one position yields one node carrying all its connectors.
                    if (trailPositionsRouted.size() > 0) {
                        for (int k = 0; k < trailPositionsRouted.size(); k++) {
                            int val = trailPositionsRouted.get(k);
                            if (position == val) {
                                containsDupes = true;
                            }
                        }
                    }

                    if (containsDupes == false) {
                        // Node names count from 1 by the nodes of earlier trails only; they are
                        // not unique, since nodes of the current trail are added later.
                        String nodeName = "" + (nodesForGraph.size()+1);
                        RouteNode connectorPoint;
                        try {
                            List<RouteNode> trailPoints = trail.getPoints();
                            // A connector position beyond this trail's points throws and is
                            // skipped.
                            connectorPoint = trailPoints.get(position);

                            connectorsHere.add(connection);
                            // collect the other connectors at the same position on this trail
                            for (int k=0; k<trailConnsDb.size(); k++) {
                                if (j != k) { // skip comparing the connector with itself
                                    TrailConnection otherConnection = trailConnsDb.get(k);
                                    if (position == otherConnection.getPosition()) {
                                        // A position is recorded only when a second connector
                                        // shares it, so single connectors are never marked as
                                        // routed.
                                        trailPositionsRouted.add(position);
                                        connectorsHere.add(otherConnection);
                                    }
                                }
                            }

                            GraphNode graphNode = new GraphNode(nodeName, connectorPoint, connectorsHere);
                            graphNodesForCurrentTrail.add(graphNode);

                        } catch (IndexOutOfBoundsException io) {
                            // connector position is not on this trail, skip it
                        }
                    }
                }

                // add all nodes of this trail to the graph
                nodesForGraph.addAll(graphNodesForCurrentTrail);

                // sort the nodes of this trail so that each one is
                // connected to its neighbours along the trail
                Collections.sort(graphNodesForCurrentTrail);
                if (graphNodesForCurrentTrail.size() > 1) {
                    for (int q = 0; q < graphNodesForCurrentTrail.size(); q++) {
                        double mi;
                        if (q == 0) {// first node only connects to the next one
                            // The weight is the distance along the trail, in miles.
                            mi = Math.abs((
                                    graphNodesForCurrentTrail.get(q).getPoint().getDistance() - graphNodesForCurrentTrail.get(q + 1).getPoint().getDistance()));
                            GraphEdge edge = new GraphEdge("along_trail", graphNodesForCurrentTrail.get(q), graphNodesForCurrentTrail.get(q + 1), mi);
                            edgesForGraph.add(edge);
                        }
                        else if (q == graphNodesForCurrentTrail.size() - 1) {// last node only connects to the previous one
                            mi = Math.abs((
                                    graphNodesForCurrentTrail.get(q).getPoint().getDistance() - graphNodesForCurrentTrail.get(q - 1).getPoint().getDistance()));
                            GraphEdge edge = new GraphEdge("along_trail", graphNodesForCurrentTrail.get(q), graphNodesForCurrentTrail.get(q - 1), mi);
                            edgesForGraph.add(edge);
                        }
                        else { // nodes in the middle connect to the next and the previous one
                            mi = Math.abs((
                                    graphNodesForCurrentTrail.get(q).getPoint().getDistance() - graphNodesForCurrentTrail.get(q + 1).getPoint().getDistance()));
                            double mi2 = Math.abs((
                                    graphNodesForCurrentTrail.get(q).getPoint().getDistance() - graphNodesForCurrentTrail.get(q - 1).getPoint().getDistance()));
                            GraphEdge edge = new GraphEdge("along_trail", graphNodesForCurrentTrail.get(q), graphNodesForCurrentTrail.get(q + 1), mi);
                            GraphEdge edge2 = new GraphEdge("along_trail", graphNodesForCurrentTrail.get(q), graphNodesForCurrentTrail.get(q - 1), mi2);
                            edgesForGraph.add(edge);
                            edgesForGraph.add(edge2);
                        }
                    }
                }
            }

            // now add edges that connect nodes of different trails
            for (int m = 0; m < nodesForGraph.size(); m++) {

                GraphNode mainNode = nodesForGraph.get(m);
                List<TrailConnection> mainConnections = mainNode.getConnections();
                if (mainConnections == null) {
                    // start and end nodes have no connections
                    continue;
                }

                for (int n = 0; n < mainConnections.size(); n++) {
                    TrailConnection mainConn = mainConnections.get(n);
                    if (mainConn.getConnectedPosition() == -1) {
                        // not connected to another trail
                        continue;
                    }

                    for (int x = 0; x < nodesForGraph.size(); x++) {
                        if (x == m) {
                            // skip comparing the node with itself
                            continue;
                        }

                        GraphNode checkNode = nodesForGraph.get(x);
                        List<TrailConnection> checkConnections = checkNode.getConnections();
                        if (checkConnections == null) {
                            continue;
                        }

                        for (int z = 0; z < checkConnections.size(); z++) {
                            TrailConnection checkConn = checkConnections.get(z);

                            // match when the connection points at the other
                            // trail and at the position of its connector
                            if (mainConn.getConnectedTrailName().equals(checkConn.getTrailName())
                                    && mainConn.getConnectedPosition() == checkConn.getPosition()) {

                                // fixed weight for each transition between trails: one metre, in
                                // miles like the trail weights, so it only breaks ties
                                double transitionWeight = 0.000621371;

                                GraphEdge edge = new GraphEdge(mainConn.getTrailName() + " point " + mainConn.getPosition() + " connects " + checkConn.getTrailName() + " point  " + checkConn.getPosition(),
                                        mainNode, checkNode, transitionWeight);

                                GraphEdge edge2 = new GraphEdge(checkConn.getTrailName() + " point " + checkConn.getPosition() + " connects " + mainConn.getTrailName() + " point  " + mainConn.getPosition(),
                                        checkNode, mainNode, transitionWeight);

                                edgesForGraph.add(edge);
                                edgesForGraph.add(edge2);
                            }
                        }
                    }
                }
            }

            // all nodes and edges have been added so build the graph for this leg
            TrailGraph graph = new TrailGraph(nodesForGraph, edgesForGraph);

            // find the start and end nodes for this leg of the route
            int startNodeIndex = 0;
            int endNodeIndex = 0;
            for(int n=0; n<nodesForGraph.size(); n++) {
                if (nodesForGraph.get(n).getName().startsWith("start_")) {
                    startNodeIndex = n;
                }
                if (nodesForGraph.get(n).getName().startsWith("end_")) {
                    endNodeIndex = n;
                }
            }

            // find the path which we will later expand into the full route
            GraphPathFinder pathFinder = new GraphPathFinder(graph);
            pathFinder.execute(nodesForGraph.get(startNodeIndex));
            LinkedList<GraphNode> path = pathFinder.getPath(nodesForGraph.get(endNodeIndex));
            // A null path means the end is unreachable in this leg's graph, and the whole route
            // fails.
            if (path != null) {
                for(int n=0; n<path.size(); n++) {
                    RouteNode pathPoint = path.get(n).getPoint();
                    // Legs are joined back to back, so a leg's end node and the next leg's start
                    // node both appear; buildPath drops such duplicates by distance and trail.
                    routeNodes.add(pathPoint);
                }
            }
            else {
                return null;
            }
        } // end of looping through marker positions

        return routeNodes;
    }
}
