package unnamed;

/**
 * A planned route as the drawer and the map screen see it: its id, and its display options.
 */
public class PlannedRoute {
    public long id;
    public Options options;
    /** Its waypoints, where known. */
    public WaypointCollection waypoints;

    public WaypointCollection getWaypoints() {
        return waypoints;
    }

    public static class Options {
        /** Whether the map's location panel shows the user's position along this route. */
        public boolean showLocation;
    }
}
