package unnamed;

/**
 * A planned route as the drawer and the map screen see it: its id.
 */
public class PlannedRoute {
    public long id;
}
