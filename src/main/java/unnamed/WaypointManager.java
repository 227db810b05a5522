package unnamed;

import com.telrerix.di.ComponentHolder;
import com.telrerix.internals.model.Place;
import com.telrerix.internals.model.RoadSegment;
import com.telrerix.internals.model.RouteNode;
import com.telrerix.internals.model.Trail;
import com.telrerix.internals.model.Waypoint;

import java.util.ArrayList;
import java.util.List;

/**
 * The current guide's route as a planned route with its places in order of mileage. The route's
 * trails follow one another; a place stands at the route's point nearest to it.
 */
public class WaypointManager {
    private RoadSegment road;
    private RouteWrapper route;
    private final List<RouteNode> nodes = new ArrayList<>();
    private final List<Double> mileages = new ArrayList<>();

    /** The guide's route, or null while no guide's route is loaded. */
    public synchronized RouteWrapper getGuideRoute() {
        RoadSegment current = ComponentHolder.get().getNavigationManager().getCurrentRoute();
        if (current == null || current.getTrails() == null) {
            return null;
        }
        if (current != road) {
            road = current;
            route = build(current);
        }
        return route;
    }

    /** The routes that the waypoint lies on: the guide's route, for one of its places. */
    public ArrayList<RouteMatch> findRouteMatches(Waypoint waypoint) {
        ArrayList<RouteMatch> matches = new ArrayList<>();
        RouteWrapper guideRoute = getGuideRoute();
        if (guideRoute != null && guideRoute.getWaypoints().find(waypoint) != null) {
            matches.add(new RouteMatch(guideRoute, new RouteSection(true)));
        }
        return matches;
    }

    /** The mileage of the guide route's point nearest to the position, or null without a route. */
    public synchronized Double mileageAt(double latitude, double longitude) {
        if (getGuideRoute() == null || nodes.isEmpty()) {
            return null;
        }
        return mileages.get(nearest(nodes, latitude, longitude));
    }

    private RouteWrapper build(RoadSegment current) {
        nodes.clear();
        mileages.clear();
        double start = 0;
        for (Trail trail : current.getTrails()) {
            if (trail.getNodes() == null || trail.getNodes().isEmpty()) {
                continue;
            }
            for (RouteNode node : trail.getNodes()) {
                nodes.add(node);
                mileages.add(start + node.getDistance());
            }
            start = mileages.get(mileages.size() - 1);
        }
        List<WaypointCollection.Entry> entries = new ArrayList<>();
        if (!nodes.isEmpty()) {
            for (Place place : ComponentHolder.get().getDatabase().placeDao().getByRoute(current.getRouteId())) {
                int i = nearest(nodes, place.latitude, place.longitude);
                entries.add(new WaypointCollection.Entry(place, mileages.get(i), nodes.get(i).getElevation()));
            }
        }
        RouteWrapper guideRoute = new RouteWrapper(current.getRouteId());
        guideRoute.waypoints = new WaypointCollection(entries).sorted(true);
        guideRoute.selectedIdx = current.isReversed() ? 1 : 0;
        guideRoute.routeState.enabled = true;
        return guideRoute;
    }

    /** The index of the node nearest to the position. */
    public static int nearest(List<RouteNode> nodes, double latitude, double longitude) {
        int best = 0;
        double bestDistance = Double.MAX_VALUE;
        double scale = Math.cos(Math.toRadians(latitude));
        for (int i = 0; i < nodes.size(); i++) {
            double dLat = nodes.get(i).getLatitude() - latitude;
            double dLng = (nodes.get(i).getLongitude() - longitude) * scale;
            double distance = dLat * dLat + dLng * dLng;
            if (distance < bestDistance) {
                bestDistance = distance;
                best = i;
            }
        }
        return best;
    }
}
