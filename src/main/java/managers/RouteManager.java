package managers;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.telrerix.R;
import com.telrerix.core.session.SessionManager;
import com.telrerix.di.ComponentHolder;
import com.telrerix.internals.model.PathSegment;
import com.telrerix.internals.model.RouteList;
import com.telrerix.internals.model.RouteNode;
import com.telrerix.internals.model.RouteSegment;
import com.telrerix.navigation.NavigationManager;
import com.telrerix.utils.TrackFormatter;

import java.util.Locale;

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

    /** Tells the route's name, length, climb and descent. */
    public void showRouteDetails(PathSegment route) {
        Context context = ComponentHolder.get().getContext();
        Toast.makeText(context, context.getString(R.string.route_details, route.getName(),
                TrackFormatter.formatDistance(route.getDistance()), Math.round(route.getAscent()),
                Math.round(route.getDescent())), Toast.LENGTH_LONG).show();
    }

    /** Offers the route's points as a GPX track to an app that takes it, then runs done. */
    public void exportRoute(PathSegment route, Runnable done) {
        StringBuilder gpx = new StringBuilder("<?xml version=\"1.0\"?>\n<gpx version=\"1.1\"><trk><name>")
                .append(route.getName()).append("</name><trkseg>\n");
        for (RouteNode node : route.getTrails().get(0).getNodes()) {
            gpx.append(String.format(Locale.US, "<trkpt lat=\"%f\" lon=\"%f\"><ele>%f</ele></trkpt>\n",
                    node.getLatitude(), node.getLongitude(), node.getElevation()));
        }
        gpx.append("</trkseg></trk></gpx>\n");
        Intent intent = new Intent(Intent.ACTION_SEND).setType("application/gpx+xml")
                .putExtra(Intent.EXTRA_SUBJECT, route.getName()).putExtra(Intent.EXTRA_TEXT, gpx.toString())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Context context = ComponentHolder.get().getContext();
        context.startActivity(Intent.createChooser(intent, route.getName()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        done.run();
    }
}
