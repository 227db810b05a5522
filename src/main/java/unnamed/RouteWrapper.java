package unnamed;

/** A guide in the download manager with its downloads. */
public class RouteWrapper extends PlannedRoute {
    public final String name;
    public final ResourceHolder resources = new ResourceHolder();

    public RouteWrapper(String name) {
        this.name = name;
    }
}
