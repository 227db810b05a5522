package unnamed;

import managers.RouteManager;

import org.greenrobot.eventbus.EventBus;

/**
 * The main screen's UI state, owned by its {@link ActivityState} fragment and handed to the
 * tracking requests and the screen's fragments.
 */
public class AppState {
    public final ActivityState activityState;
    public final EventBus eventBus = EventBus.getDefault();
    /** The custom routes; its current route decides what the map's location panel shows. */
    public final RouteManager routeManager = AppComponents.instance.getRouteManager();
    /** Set while the map and the elevation chart follow the user's location. */
    public boolean followMode;

    public AppState(ActivityState activityState) {
        this.activityState = activityState;
    }
}
