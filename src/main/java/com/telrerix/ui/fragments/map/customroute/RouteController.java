/*
 * Wraps a stored route in RouteDetails and derives its list of points from the route's first
 * trail, one per stop, with the first point selected. The menu actions ask for a name or a
 * confirmation in dialogs on the given context, then save through NavigationManager. Each save is
 * watched until it finishes; then the points are rebuilt and the panel controller is told. The
 * panel controller is set after construction and must be in place before a point is clicked or a
 * save ends, because both call it.
 */
package com.telrerix.ui.fragments.map.customroute;

import android.content.Context;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.core.util.Consumer;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.google.android.gms.maps.model.LatLng;
import com.telrerix.R;
import com.telrerix.di.ComponentHolder;
import com.telrerix.internals.model.PathSegment;
import com.telrerix.internals.model.RoadSegment;
import com.telrerix.internals.model.RouteNode;
import com.telrerix.internals.model.Trail;
import com.telrerix.logic.results.RouteSaveState;
import com.telrerix.logic.sync.SyncStatus;
import com.telrerix.navigation.NavigationManager;
import com.telrerix.ui.dialogs.Dialogs;
import com.telrerix.utils.GeoUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import o0.RouteDetails;
import p0.RoutePointInfo;
import z1.RoutePoint;

/**
 * A saved custom route in the custom route panel: its stops (the positions it was drawn through)
 * and the route actions of the panel's menu, saved through NavigationManager.
 */
public class RouteController {
    private final Context context;
    private final NavigationManager navigationManager;
    private final RouteDetails route;
    private final RouteEditListener editListener;
    private RoutePanelController panelController;
    private List<RoutePoint> points;
    private RoutePoint selectedPoint;

    /** The context shows the dialogs, so it is the activity's. */
    public RouteController(Context context, PathSegment route, RouteEditListener editListener) {
        this.context = context;
        this.navigationManager = ComponentHolder.get().getNavigationManager();
        this.route = new RouteDetails(route);
        this.editListener = editListener;
        // Points are built here, so they exist before any panel is attached.
        loadPoints();
    }

    void setPanelController(RoutePanelController panelController) {
        this.panelController = panelController;
    }

    public RouteDetails getRoute() {
        return route;
    }

    public List<RoutePoint> getPoints() {
        return points;
    }

    public RoutePoint getSelectedPoint() {
        return selectedPoint;
    }

    public void onPointClicked(RoutePoint point) {
        // A null point is ignored and the previous selection stays.
        if (point != null) {
            selectedPoint = point;
            panelController.refresh();
        }
    }

    public double getTotalDistance() {
        return route.getTotalDistance();
    }

    public Date getStartTime() {
        return route.getStartTime();
    }

    public Date getEndTime() {
        return route.getEndTime();
    }

    public void reverseDirection() {
        PathSegment segment = route.getSegment();
        // Saves over the same route from a reversed copy of its nodes, stops and end points.
        whenSaved(navigationManager.syncRouteWithOptions(segment, new SavedRouteData(navigationManager, segment, true)));
    }

    public void renameRoute() {
        PathSegment segment = route.getSegment();
        // Only the name changes; the description is passed back unchanged.
        askName(R.string.rename_route, segment.getName(),
                name -> whenSaved(navigationManager.renameRoute(segment, name, segment.getDescription())));
    }

    public void cloneRoute() {
        PathSegment segment = route.getSegment();
        // The suggested name is route_copy_name filled with the current name; the copy is saved as
        // a new route from the nodes in their own order.
        askName(R.string.clone_route, context.getString(R.string.route_copy_name, segment.getName()),
                name -> whenSaved(navigationManager.createRoute(name, segment.getDescription(),
                        new SavedRouteData(navigationManager, segment, false))));
    }

    public void editRoute() {
        editListener.onEditRoute(route.getSegment());
    }

    public void deleteRoute() {
        Dialogs.showConfirmation(context, null, context.getString(R.string.delete_route_question),
                context.getString(R.string.delete), context.getString(R.string.cancel), confirmed -> {
                    // Nothing is deleted unless the user confirms.
                    if (confirmed) {
                        navigationManager.deleteRoute(route.getSegment());
                        // deleteRoute drops the stored rows only; syncRoute takes the route off
                        // the list and the map and posts CustomRoutesChangedEvent
                        navigationManager.syncRoute(route.getSegment());
                    }
                });
    }

    private void askName(int titleRes, String name, Consumer<String> onName) {
        EditText input = new EditText(context);
        input.setSingleLine(true);
        input.setText(name);
        new AlertDialog.Builder(context)
                .setTitle(titleRes)
                .setView(input)
                .setPositiveButton(R.string.save, (dialog, which) -> {
                    String text = input.getText().toString().trim();
                    // The name is trimmed, and a blank one such as three spaces is dropped without
                    // saving; cancel saves nothing.
                    if (!text.isEmpty()) {
                        onName.accept(text);
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    /** Once the save ends, shows its failure if any and the route as stored. */
    private void whenSaved(LiveData<RouteSaveState> save) {
        save.observeForever(new Observer<RouteSaveState>() {
            @Override
            public void onChanged(RouteSaveState state) {
                // Interim states are skipped. The first state past synchronizing is the only one
                // acted on, because the observer removes itself then, which keeps a forever
                // observer from outliving the save.
                if (state.getStatus() == SyncStatus.StatusSynchronizing) {
                    return;
                }
                save.removeObserver(this);
                if (state.getStatus() != SyncStatus.StatusCompleted) {
                    // Any end status other than completed counts as a failure; the points are
                    // reloaded either way.
                    Dialogs.showMessage(context, R.string.route_not_saved, R.string.route_not_saved_info);
                }
                loadPoints();
                panelController.onRouteUpdated();
            }
        });
    }

    /** One point per stop, each at the route's point nearest to it; the first is selected. */
    private void loadPoints() {
        points = new ArrayList<>();
        PathSegment segment = route.getSegment();
        // A route with no trails or no nodes gives no points and no selection.
        List<RouteNode> nodes = segment.getTrails() == null || segment.getTrails().isEmpty()
                ? null : segment.getTrails().get(0).getNodes();
        if (nodes != null && !nodes.isEmpty()) {
            List<LatLng> stops = segment.getSource();
            // Without stored stops, the route's first and last nodes stand as the two stops.
            if (stops == null || stops.isEmpty()) {
                stops = Arrays.asList(nodes.get(0).getLatLng(), nodes.get(nodes.size() - 1).getLatLng());
            }
            int index = 0;
            RouteNode previous = null;
            for (LatLng stop : stops) {
                // searched from the previous stop on, so a route that passes a place twice keeps its order
                index = nearestIndex(nodes, stop, index);
                RouteNode node = nodes.get(index);
                // The distance from the previous stop is the difference of the nodes' distances
                // along the route: stops at nodes with distances 0.4 and 1.9 give 0 for the first
                // and 1.5 for the second.
                double fromPrevious = previous == null ? 0 : node.getDistance() - previous.getDistance();
                points.add(new RoutePoint(new RoutePointInfo(node, fromPrevious,
                        new RoutePointInfo.Segment(trailNameAt(node)), route)));
                previous = node;
            }
        }
        selectedPoint = points.isEmpty() ? null : points.get(0);
    }

    private static int nearestIndex(List<RouteNode> nodes, LatLng position, int from) {
        int nearest = from;
        double best = Double.MAX_VALUE;
        // Ties keep the earlier node, because only a strictly smaller distance replaces the best;
        // when from is the last node, that node is returned.
        for (int i = from; i < nodes.size(); i++) {
            double distance = GeoUtils.distance(position.latitude, nodes.get(i).getLatitude(),
                    position.longitude, nodes.get(i).getLongitude());
            if (distance < best) {
                best = distance;
                nearest = i;
            }
        }
        return nearest;
    }

    /** The name of the main route's trail at the point, or an empty text when none is near. */
    private String trailNameAt(RouteNode node) {
        RoadSegment main = navigationManager.getCurrentRoute();
        // Looked up in the navigation manager's current route, which may be another route than
        // this one; no current route, no near waypoint or no trail with its id each give an empty
        // name.
        RouteNode near = main == null ? null : main.findNearestWaypoint(node.getLongitude(), node.getLatitude());
        Trail trail = near == null ? null : main.getTrails().findById(near.getTrailId());
        return trail == null ? "" : trail.getName();
    }
}
