package unnamed;

/** Whether the route's direction can be chosen. */
public class RouteState {
    public boolean enabled;
}
