package unnamed;

/** A route that a waypoint lies on, and the section of it. */
public class RouteMatch {
    public final PlannedRoute route;
    public final RouteSection section;

    public RouteMatch(PlannedRoute route, RouteSection section) {
        this.route = route;
        this.section = section;
    }
}
