package p0;

import com.telrerix.internals.model.RouteNode;

import o0.RouteDetails;

/** What the custom route panel tells of one stop of a route. */
public class RoutePointInfo {
    /** A named place at a stop. */
    public interface Waypoint {
        String getWaypointDisplayName();
    }

    /** The stretch of trail that leads to a stop. */
    public static class Segment {
        private final String title;

        public Segment(String title) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }
    }

    private final RouteNode progress;
    private final double distanceFromPrevious;
    private final Segment segment;
    private final RouteDetails route;

    public RoutePointInfo(RouteNode progress, double distanceFromPrevious, Segment segment, RouteDetails route) {
        this.progress = progress;
        this.distanceFromPrevious = distanceFromPrevious;
        this.segment = segment;
        this.route = route;
    }

    /** The route's point at the stop; its distance is in miles from the route's start. */
    public RouteNode getProgress() {
        return progress;
    }

    /** Saved routes hold no waypoint names, so a stop has none. */
    public Waypoint getWaypoint() {
        return null;
    }

    /** Miles from the previous stop. */
    public double getDistanceFromPrevious() {
        return distanceFromPrevious;
    }

    public Segment getSegment() {
        return segment;
    }

    public RouteDetails getRoute() {
        return route;
    }
}
