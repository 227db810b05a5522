package unnamed;

import java.util.ArrayList;

/** The guides being downloaded or downloaded. */
public class DownloadManager {
    private final ArrayList<RouteWrapper> routeWrappers = new ArrayList<>();

    public ArrayList<RouteWrapper> getRouteWrappers() {
        return routeWrappers;
    }
}
