package p0;

import com.telrerix.di.ComponentHolder;
import com.telrerix.internals.model.PathSegment;
import com.telrerix.navigation.NavigationManager;
import com.telrerix.ui.fragments.map.customroute.SavedRouteData;

import o0.RouteDetails;

/** The user's list of custom routes, as the custom route panel changes it; NavigationManager stores it. */
public class RouteRepository {
    private final NavigationManager navigationManager;

    public RouteRepository() {
        navigationManager = ComponentHolder.get().getNavigationManager();
    }

    /** Saves a shared route, under its name, as a route of the signed-in user. */
    public void createCopy(RouteDetails route) {
        PathSegment segment = route.getSegment();
        navigationManager.createRoute(segment.getName(), segment.getDescription(),
                new SavedRouteData(navigationManager, segment, false));
    }

    /** Takes a shared route off the user's list. */
    public void removeFromMyList(RouteDetails route) {
        navigationManager.syncRoute(route.getSegment());
    }
}
