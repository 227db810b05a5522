package unnamed;

import com.telrerix.internals.model.Waypoint;
import com.telrerix.ui.MainActivity;

import managers.RouteManager;

import org.greenrobot.eventbus.EventBus;

/**
 * The main screen's UI state, owned by its {@link MainScreenFragment} and handed to the
 * tracking requests and the screen's fragments.
 */
public class AppState {
    public final MainScreenFragment mainScreen;
    /** The activity that shows the main screen, once the screen is shown. */
    public MainActivity activity;
    public final EventBus eventBus = EventBus.getDefault();
    /** The custom routes; its current route decides what the map's location panel shows. */
    public final RouteManager routeManager = AppComponents.instance.getRouteManager();
    /** Set while the map and the elevation chart follow the user's location. */
    public boolean followMode;
    /** Set while the user is adding a waypoint. */
    public boolean addingWaypoint;
    /** The section page the open details were opened from: 0 map, 1 list, 2 elevation. */
    public int viewMode;
    /** The waypoint that the section pages show selected. */
    public Waypoint selectedWaypoint;
    /** An action left for the main screen; the details clear it before opening the editor. */
    public Runnable pendingAction;

    public void setPendingAction(Runnable action) {
        pendingAction = action;
    }

    public AppState(MainScreenFragment mainScreen) {
        this.mainScreen = mainScreen;
    }
}
