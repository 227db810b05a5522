package unnamed;

import com.telrerix.R;

/**
 * A guide in the download manager with its downloads, or the guide's route with the settings that
 * the settings screen shows for it.
 */
public class RouteWrapper extends PlannedRoute {
    public final String name;
    public final ResourceHolder resources = new ResourceHolder();
    /** The direction chosen: 0 forward, 1 backward. */
    public int selectedIdx;
    /** Enabled for the guide's route, whose direction can be chosen. */
    public final RouteState routeState = new RouteState();
    /** The maps the guide brings besides Google's, and the map type chosen (MapProvider's numbers). */
    public final RouteMaps routeMaps = new RouteMaps();
    public int mapType;

    public RouteWrapper(String name) {
        this.name = name;
    }

    public boolean isReversed() {
        return selectedIdx == 1;
    }

    public int getForwardLabel() {
        return R.string.direction_forward;
    }

    public int getBackwardLabel() {
        return R.string.direction_backward;
    }
}
