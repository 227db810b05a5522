package managers;

import com.telrerix.core.session.SessionManager;
import com.telrerix.di.ComponentHolder;
import com.telrerix.internals.model.PathSegment;
import com.telrerix.internals.model.RouteList;
import com.telrerix.internals.model.RouteSegment;
import com.telrerix.navigation.NavigationManager;

import model.Route;
import routes.RouteCollection;

/**
 * The custom routes of the graph's NavigationManager as the planned routes list sees them.
 */
public class RouteManager {
    private final NavigationManager navigationManager;
    private final SessionManager sessionManager;

    public RouteManager() {
        navigationManager = ComponentHolder.get().getNavigationManager();
        sessionManager = ComponentHolder.get().getSessionManager();
    }

    /** Returns the custom routes, or null when the navigation manager has no list. */
    public RouteCollection getRoutes() {
        RouteList routes = navigationManager.getRouteList();
        return routes == null ? null : new RouteCollection(routes, sessionManager.getUserId());
    }

    /** Returns the active custom route, or null when the main route is the active one. */
    public Route getCurrentRoute() {
        RouteSegment active = navigationManager.getActiveRoute();
        return active instanceof PathSegment ? new Route(((PathSegment) active).getId()) : null;
    }

    /** Route info (length and description) can be shown when there are routes. */
    public boolean canShowRoutesInfo() {
        RouteCollection routes = getRoutes();
        return routes != null && !routes.isEmpty();
    }

    public boolean hasSharedRoutes() {
        RouteCollection routes = getRoutes();
        return routes != null && routes.excludingShared().size() < routes.size();
    }

    /** A shared route that is hidden from the list no longer stays the active route. */
    public void onSharedRoutesHidden() {
        RouteCollection routes = getRoutes();
        RouteSegment active = navigationManager.getActiveRoute();
        if (routes != null && active instanceof PathSegment && routes.isShared((PathSegment) active)) {
            navigationManager.onRouteChanged((PathSegment) active, false);
        }
    }
}
