package unnamed;

import providers.MapProvider;

/**
 * What the guide's settings rows show: the guide state, and the guide's route with its direction
 * and the map type chosen. Without a guide's route, the route stands for the map settings alone.
 */
public class SettingsController implements Controller {
    public final GuideState guide = AppComponents.instance.guideState();
    public final RouteWrapper route;

    public SettingsController() {
        RouteWrapper guideRoute = AppComponents.instance.getWaypointManager().getGuideRoute();
        route = guideRoute != null ? guideRoute : new RouteWrapper(null);
        MapProvider provider = AppComponents.instance.getMapManager().getActiveProvider();
        route.mapType = provider.getMapType();
        route.routeMaps.load(provider.getMapSources().getItems());
    }
}
