/*
 * Edits a custom route on the map and serves as the route panel's data source. Adding, snapping or
 * deleting a point goes through onPointsChanged, which with two or more points hands all markers
 * to the shared trail route for asynchronous computation; the result comes back through an
 * observer and is drawn as a temporary draft line. Saving either names and creates a new route or
 * syncs the existing one, and a successful result clears the draft and runs the caller's callback.
 */
package com.telrerix.ui.fragments.map;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.telrerix.navigation.NavigationManager;
import com.telrerix.navigation.TrailRoute;
import com.telrerix.logic.results.RouteSaveState;
import com.telrerix.logic.sync.SyncStatus;
import com.telrerix.di.ComponentHolder;
import com.telrerix.guthook.R;
import com.telrerix.internals.model.PathSegment;
import com.telrerix.internals.model.RouteNode;
import com.telrerix.ui.dialogs.Dialogs;
import com.telrerix.ui.dialogs.EditCustomRouteDialog;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import java.util.List;

/**
 * Controller for routes.
 */
class MapRouteController implements RouteDataSource {
    private Context context;
    private MapFragmentPresenter presenter;
    private FragmentMap fragment;
    private RouteDraft routeDraft;
    private RouteEditController pointStore;
    private RoutePanelController panelController;
    /**
     * Saved route being edited, or null for a new one; null makes requestSave ask for a name and
     * makes details, export and first-point selection do nothing.
     */
    private PathSegment route;
    private NavigationManager routeService;
    private TrailRoute trailRoute;

    MapRouteController(Context context, MapFragmentPresenter presenter, FragmentMap fragment,
                       RouteDraft routeDraft, RouteEditController pointStore,
                       RoutePanelController panelController) {

        this.context = context;
        this.presenter = presenter;
        this.fragment = fragment;
        this.routeDraft = routeDraft;
        this.pointStore = pointStore;
        this.panelController = panelController;
        trailRoute = TrailRoute.getInstance();
        routeService = ComponentHolder.get().getNavigationManager();
    }

    /**
     * Reselects the marker only while the store still lists it, so a deleted marker is never
     * selected; the panel selection updates either way.
     */
    private void selectIfListed(MapMarker marker) {
        List<MapMarker> points = pointStore.getPoints();
        if (points.contains(marker)) {
            pointStore.setSelectedPoint(marker);
        }
        panelController.updateSelection();
    }

    /**
     * Creates a new route from the trail route's points; the observer, bound to the fragment's
     * lifecycle, passes each result to onRouteSaved.
     */
    private void createRoute(String name, String desc, final Runnable onComplete) {
        fragment.showProgress();
        routeService.createRoute(name, desc, trailRoute)
                .observe(fragment, new RouteLoadObserver(this, onComplete));
    }

    private void saveRoute(final Runnable onComplete) {
        fragment.showProgress();

        routeService.syncRouteWithOptions(route, trailRoute)
                .observe(fragment, new RouteSaveObserver(this, onComplete));
    }

    /**
     * With fewer than two points there is nothing to route, so the temporary line is dropped and
     * the selection is updated. Two or more points trigger recomputing the route. It runs after a
     * point is added, moved or removed.
     */
    private void onPointsChanged(MapMarker point) {
        List<MapMarker> points = pointStore.getPoints();
        int count = points.size();
        if (count < 2) {
            if (count == 1) {
                // Remove the temporary route line
                routeDraft.deleteDraft("custom-route-temp");
            }
            // The point may be one that was just deleted; selectIfListed then keeps whatever
            // selection the caller already made.
            selectIfListed(point);
        } else {
            recomputeRoute(point);
        }
    }

    /**
     * Sends the store's current list to the trail route first, so the computed line matches the
     * markers on screen; onRouteComputed hides the progress again.
     */
    private void recomputeRoute(MapMarker point) {
        trailRoute.setMarkers(pointStore.getPoints());
        fragment.showProgress();
        trailRoute.computeRouteAsync().observe(fragment, new RoutePointObserver(this, point));
    }

    /**
     * Drops the temporary line and any other drafts, detaches this controller from the panel and
     * empties the point store.
     */
    private void clearRouteDraft() {
        routeDraft.deleteDraft("custom-route-temp");
        routeDraft.clearDraft();
        panelController.setDataSource(null);
        pointStore.clear();
    }

    void selectMarker(Marker marker) {
        pointStore.clearSelection();
        pointStore.setSelectedMarker(marker);
        panelController.showSelectedPanel();
    }

    /**
     * Moves a dropped marker onto the nearest node of the current route and treats that as a point
     * change. If no node is found, the marker keeps its dropped position and nothing is
     * recomputed.
     */
    void snapMarkerToRoad(Marker marker) {
        LatLng pos = marker.getPosition();
        RouteNode point = routeService.getCurrentRoute().findNearestPoint(pos.latitude, pos.longitude);
        if (point == null) {
            return;
        }

        MapMarker routeMarker = (MapMarker) marker.getTag();
        WaypointState waypoint = routeMarker.getHolder().routePoint;
        waypoint.setRoutePoint(point);
        marker.setPosition(new LatLng(point.getLatitude(), point.getLongitude()));
        onPointsChanged(routeMarker);
    }

    /**
     * Fewer than two points only shows a message. A new route first asks for a name through the
     * dialog, whose listeners then save or discard; an existing route is synced directly.
     * onComplete runs after a successful save or a discard.
     */
    void requestSave(Runnable onComplete) {
        if (getPointCount() >= 2) {
            if (route == null) {
                EditCustomRouteDialog dialog = new EditCustomRouteDialog();
                dialog.setNameConfirmListener(new RouteNameListener(this, onComplete));
                dialog.setCancelListener(new RouteDialogCancelListener(this, onComplete));
                dialog.show(fragment.getChildFragmentManager(), "edit");
            } else {
                saveRoute(onComplete);
            }
        } else {
            Dialogs.showMessage(context, R.string.route_incomplete,
                    R.string.you_must_add_at_least_two_route_points);
        }
    }

    void setRoute(PathSegment route) {
        this.route = route;
    }

    /**
     * Makes this controller the panel's data source with dragging off, and posts first-point
     * selection to the main thread 100 ms later, so it runs after this call returns.
     */
    void startEditing() {
        panelController.setDataSource(this);
        panelController.setDragEnabled(false);
        new Handler(Looper.getMainLooper()).postDelayed(new SelectFirstPointTask(this), 100);
    }

    /**
     * The stored route's figure is used only while the trail route has no waypoints, a null list
     * counting as none; otherwise the trail route's total is used. Ascent and descent choose their
     * source the same way.
     */
    @Override
    public double getDistance() {
        boolean hasWaypoints = trailRoute.getRoutePoints() != null && trailRoute.getRoutePoints().size() > 0;

        if (route != null && !hasWaypoints)
            return route.getDistance();

        return trailRoute.getTotalDistance();
    }

    @Override
    public void confirmDeletePoint(final MapMarker point) {
        Dialogs.showConfirmation(context, null, context.getString(R.string.are_you_sure_you_want_to_delete),
                context.getString(R.string.delete), context.getString(R.string.cancel),
                new RouteDeleteConfirmListener(this, point));
    }

    @Override
    public double getAscent() {
        boolean hasWaypoints = trailRoute.getRoutePoints() != null && trailRoute.getRoutePoints().size() > 0;
        if (route != null && !hasWaypoints)
            return route.getAscent();

        return trailRoute.getElevationGain();
    }

    @Override
    public void showRouteDetails() {
        if (route != null) {
            presenter.getRouteManager().showRouteDetails(route);
        }
    }

    @Override
    public int getPointCount() {
        List<MapMarker> points = pointStore.getPoints();
        return points != null ? points.size() : 0;
    }

    @Override
    public List<MapMarker> getPoints() {
        return pointStore.getPoints();
    }

    @Override
    public void refreshRoute() {
        panelController.refresh();
    }

    @Override
    public void onDestroy() { }

    @Override
    public double getDescent() {
        boolean hasWaypoints = trailRoute.getRoutePoints() != null && trailRoute.getRoutePoints().size() > 0;
        if (route != null && !hasWaypoints)
            return route.getDescent();

        return trailRoute.getElevationLoss();
    }

    @Override
    public PathSegment getRoute() {
        return route;
    }

    @Override
    public void selectPoint(MapMarker selectedMarker) {
        if (selectedMarker != null) {
            pointStore.clearSelection();
            pointStore.setSelectedPoint(selectedMarker);
        }

        panelController.refresh();
    }

    @Override
    public void exportRoute() {
        if (route != null) {
            presenter.getRouteManager().exportRoute(route, new NavigateBackTask(this));
        }
    }

    @Override
    public MapMarker getSelectedPoint() {
        MapMarker point = pointStore.getSelectedPoint();
        if (point != null)
            return point;
        return null;
    }

    void reset() {
        panelController.collapse();
        clearRouteDraft();
    }

    /**
     * True when at least one waypoint lies within 100.0 of the position, a null result counting as
     * none; drag handling uses it to reject moves off the route.
     */
    boolean isNearRoute(LatLng pos) {
        List<RouteNode> nearbyPoints = routeService.findWaypointsNear(pos.longitude, pos.latitude, 100.0);
        return (nearbyPoints != null && nearbyPoints.size() > 0);
    }

    public void goBack() {
        presenter.refreshMap();
    }

    /**
     * Swaps the marker's waypoint for the matching node of the computed route, then replaces all
     * drafts with one temporary line of the new positions; a null position list leaves no line.
     */
    public void onRouteComputed(MapMarker point, Boolean success) {
        if (point != null) {
            RouteItemHolder holder = point.getHolder();
            RouteNode updated = trailRoute.findRoutePoint(holder.routePoint.getRoutePoint());
            holder.routePoint.replaceRoutePoint(updated);
        }
        fragment.hideProgress();
        routeDraft.clearDraft();
        routeDraft.deleteDraft("custom-route-temp");
        List<LatLng> positions = trailRoute.getRoutePositions();
        if (positions != null) {
            routeDraft.saveDraft("custom-route-temp", positions);
        }
        selectIfListed(point);
    }

    /**
     * The index is taken before removal, so selection moves to the point that took its place or to
     * the new last point. Example: deleting index 2 of 3 points leaves 2, the index equals the
     * size, so index 1 is selected; deleting the only point gives −1 and selects nothing.
     */
    public void onDeleteConfirmed(MapMarker point, boolean didConfirm) {
        if (didConfirm) {
            List<MapMarker> points = pointStore.getPoints();
            int index = points.indexOf(point);
            if (pointStore.removePoint(point)) {
                // Update points first/last flags
                points = pointStore.getPoints();
                for (int i = 0; i < points.size(); i++) {
                    RouteItemHolder holder = points.get(i).getHolder();
                    holder.routePoint.setFirst(i == 0);
                    holder.routePoint.setLast(i == points.size() - 1);
                }

                if (index == points.size()) {
                    index--;
                }

                // Select new point
                if (index >= 0) {
                    MapMarker newSelection = points.get(index);
                    pointStore.setSelectedPoint(newSelection);
                }

                onPointsChanged(point);
            }
        }
    }

    public void saveNamedRoute(final Runnable onComplete, String name, String desc) {
        createRoute(name, desc, onComplete);
    }

    public void discardRoute(final Runnable onComplete) {
        clearRouteDraft();
        onComplete.run();
    }

    /**
     * Success clears the draft, hides progress and runs onComplete; a synchronizing status counts
     * as not finished and shows nothing; any other status shows the save error. onRouteSaveResult
     * follows the same steps for synced routes.
     */
    public void onRouteSaved(Runnable onComplete, RouteSaveState state) {
        if (state.isSuccessful()) {
            clearRouteDraft();
            fragment.hideProgress();
            onComplete.run();
        } else if (state.getStatus() != SyncStatus.StatusSynchronizing) {
            fragment.showSaveError(state);
        }
    }

    public void onRouteSaveResult(Runnable onComplete, RouteSaveState state) {
        if (state.isSuccessful()) {
            clearRouteDraft();
            fragment.hideProgress();
            onComplete.run();
        } else if (state.getStatus() != SyncStatus.StatusSynchronizing) {
            fragment.showSaveError(state);
        }
    }

    /**
     * Acts only for an existing route with at least one point, selecting the first point and
     * showing its panel.
     */
    public void selectFirstPoint() {
        // Set first point as current
        if (route != null && pointStore.getPoints() != null && pointStore.getPoints().size() > 0) {
            MapMarker point = pointStore.getPoints().get(0);
            pointStore.setSelectedPoint(point);
            panelController.showSelectedPanel();
        }
    }

    /**
     * Add a point to route.
     *
     * @param tappedPoint Point to add.
     */
    void addPoint(RouteNode tappedPoint) {
        WaypointState addedPoint = new WaypointState(routeService.getCurrentRoute(), tappedPoint, null);
        List<MapMarker> points = pointStore.getPoints();
        // A null or empty store makes this the first point; the new point is always marked last,
        // and the previous last point loses that flag.
        boolean firstPoint = (points == null || points.size() == 0);
        addedPoint.setFirst(firstPoint);
        addedPoint.setLast(true);

        // The previous last point is no longer the last one
        if (points != null && points.size() > 0) {
            MapMarker lastPoint = points.get(points.size() - 1);
            lastPoint.getHolder().routePoint.setLast(false);
            pointStore.setPointActive(lastPoint, false);
        } else {
            addedPoint.setFirst(true); // Make sure the first point is set
        }

        MapMarker marker = pointStore.addPoint(addedPoint, true, true);
        onPointsChanged(marker);
    }
}
