package unnamed;

/**
 * A row of the planned routes list; routeId is the id of the custom route it shows.
 */
public class RouteItem extends PlannedRoute {
    public Long routeId;

    public RouteItem(Long routeId) {
        this.routeId = routeId;
        id = routeId;
    }
}
