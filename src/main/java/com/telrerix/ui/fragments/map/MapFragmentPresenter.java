/*
 * Runs the map page: it wires a GoogleMap to a cluster manager for the guide's waypoints and the
 * shown check-ins, and to helpers for drawing a custom route. refreshMap clears the map and
 * redraws the guide's trails, the custom routes, the clustered markers and the recorded tracks,
 * then applies direction arrows and refreshes the panels. Marker clicks, map clicks and item taps
 * either add the nearest trail node to the route being drawn (while editing) or select and clear
 * things. Most effects are posted to a main-looper Handler as small task objects, so they run
 * after the current listener returns. The editing flag and the three polyline lists are state
 * shared by these paths; showArrows reads the lists that the drawing methods fill.
 */
package com.telrerix.ui.fragments.map;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.ButtCap;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.CustomCap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.maps.android.clustering.ClusterManager;
import com.telrerix.R;
import com.telrerix.core.tracking.RecordedTrack;
import com.telrerix.core.tracking.TrackRepository;
import com.telrerix.di.ComponentHolder;
import com.telrerix.internals.model.Checkin;
import com.telrerix.internals.model.PathSegment;
import com.telrerix.internals.model.Place;
import com.telrerix.internals.model.RoadSegment;
import com.telrerix.internals.model.RouteNode;
import com.telrerix.internals.model.Trail;
import com.telrerix.mapdata.MapMarkerData;
import com.telrerix.mapdata.RouteSegment;
import com.telrerix.navigation.CandidateList;
import com.telrerix.navigation.NavigationManager;
import com.telrerix.navigation.RouteCandidate;
import com.telrerix.ui.dialogs.Dialogs;
import com.telrerix.utils.TrackFormatter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import managers.RouteManager;
import unnamed.DetailController;
import unnamed.FormatUtils;
import unnamed.LocationDetails;
import unnamed.LocationSnapshot;
import unnamed.Preferences;
import unnamed.WaypointCollection;
import unnamed.AppComponents;
import unnamed.WaypointManager;

/**
 * The map page's logic: it draws the current guide's trails, its clustered waypoints and the
 * custom routes, and runs the drawing of a custom route (tap to add a point on the trails, drag,
 * select, delete, save or cancel) through MapRouteController.
 */
public class MapFragmentPresenter {
    private final FragmentMap fragment;
    private final GoogleMap map;
    private final Context context;
    private final ClusterManager<MapMarker> clusterManager;
    private final RouteDraft routeDraft;
    private final RouteEditController pointStore;
    /**
     * Polylines of recorded tracks; drawTracks removes and rebuilds only these, so tracks can be
     * redrawn without clearing the rest of the map.
     */
    private final List<Polyline> trackLines = new ArrayList<>();
    /**
     * Polylines of the guide's trails, filled by refreshMap and given arrow caps by showArrows.
     */
    final List<Polyline> trailLines = new ArrayList<>();
    private final List<Polyline> routeLines = new ArrayList<>();
    /**
     * Decoded once here and shared by every CustomCap that showArrows creates.
     */
    private final BitmapDescriptor arrow;
    private final RoutePanelController panelController;
    private final MapRouteController routeController;
    /**
     * Posting to the main looper runs each task on the UI thread after the current map or cluster
     * callback has finished.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Rebuilt by refreshMap on each redraw and handed to the cluster manager in one batch.
     */
    private final List<MapMarker> clusterItems = new ArrayList<>();
    /**
     * True from startNewRoute until a save completes or resetRoute runs; it decides whether taps
     * add route points.
     */
    private boolean editing;

    /**
     * Order matters: routeController needs routeDraft, pointStore and panelController built first,
     * and arrow must exist before refreshMap and applySettings, because both reach showArrows.
     */
    MapFragmentPresenter(FragmentMap fragment, GoogleMap map) {
        this.fragment = fragment;
        this.map = map;
        this.context = fragment.requireContext();
        clusterManager = new ClusterManager<>(context, map);
        clusterManager.setRenderer(new RouteClusterRenderer(context, map, clusterManager));
        clusterManager.setOnClusterClickListener(cluster -> {
            fragment.showCluster(cluster.getItems());
            // Returning true consumes the click, so the map does not apply its default marker
            // handling.
            return true;
        });
        clusterManager.setOnClusterItemClickListener(item -> {
            onItemTapped(item);
            return true;
        });
        routeDraft = new RouteDraft(map, ContextCompat.getColor(context, R.color.custom_route_line_color), 8f);
        pointStore = new RouteEditController(context, map);
        panelController = new RoutePanelController(fragment.getRoutePanel(), this::saveRoute, this::confirmCancel);
        routeController = new MapRouteController(context, this, fragment, routeDraft, pointStore, panelController);
        MarkerClickListener routePointClicks = new MarkerClickListener(pointStore);
        // The map has a single marker-click listener, so route-point markers are tried first; only
        // markers MarkerClickListener rejects fall through to the cluster manager.
        map.setOnMarkerClickListener(marker -> {
            if (routePointClicks.onMarkerClick(marker)) {
                routeController.selectMarker(marker);
                return true;
            }
            return clusterManager.onMarkerClick(marker);
        });
        map.setOnMarkerDragListener(new MarkerDragHandler(this));
        map.setOnCameraIdleListener(new CameraIdleListener(this));
        map.setOnMapClickListener(this::onMapClick);
        arrow = BitmapDescriptorFactory.fromBitmap(
                BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_arrows_to_right));
        refreshMap();
        applySettings();
    }

    static void dismissPanel(MapFragmentPresenter presenter) {
        presenter.fragment.hideCluster();
    }

    static void hideSheet(MapFragmentPresenter presenter) {
        presenter.panelController.collapse();
    }

    /**
     * Editing is cleared before the redraw, and refreshMap's map.clear also removes anything the
     * route draft drew.
     */
    static void resetRoute(MapFragmentPresenter presenter) {
        presenter.editing = false;
        presenter.routeController.reset();
        presenter.refreshMap();
    }

    MapRouteController getRouteController() {
        return routeController;
    }

    RouteManager getRouteManager() {
        return AppComponents.instance.getRouteManager();
    }

    boolean isEditing() {
        return editing;
    }

    /** Route points can be dragged while a route is being drawn and its panel allows it. */
    boolean isDraggable() {
        return editing && panelController.isDragEnabled();
    }

    /** Starts drawing a new custom route on the current guide's trails. */
    void startNewRoute() {
        // The saved route is set to null so a new drawing is not tied to an earlier route;
        // startRoute sets its own route right after this.
        routeController.reset();
        routeController.setRoute(null);
        editing = true;
        fragment.refreshPanels();
        panelController.setDataSource(routeController);
        fragment.hideCluster();
    }

    /** Starts changing a saved custom route: its points are its ends. */
    void startRoute(RouteSegment segment) {
        // Reuses the full setup of a new route, then snaps the saved route's start and end to the
        // nearest nodes of the current guide's trails and adds those two nodes as the points.
        startNewRoute();
        PathSegment route = segment.route;
        routeController.setRoute(route);
        RoadSegment road = navigation().getCurrentRoute();
        List<RouteNode> ends = new ArrayList<>();
        ends.add(road.findNearestPoint(route.getStartPoint().latitude, route.getStartPoint().longitude));
        ends.add(road.findNearestPoint(route.getEndPoint().latitude, route.getEndPoint().longitude));
        addRoutePoints(ends, null);
        routeController.startEditing();
    }

    /**
     * Each element is cast to RouteNode, so any other element type throws ClassCastException.
     */
    void addRoutePoints(Collection points, Place place) {
        for (Object point : points) {
            routeController.addPoint((RouteNode) point);
        }
    }

    private NavigationManager navigation() {
        return ComponentHolder.get().getNavigationManager();
    }

    /** A tap on the map adds the nearest trail point while drawing, else clears the selection. */
    private void onMapClick(LatLng position) {
        RoadSegment road = navigation().getCurrentRoute();
        // Not editing: the selection is cleared first, then the cluster panel is dismissed, in the
        // order the tasks are posted.
        if (!editing) {
            handler.post(new ClearSelectionTask(panelController));
            handler.post(new DismissPanelTask(this));
        } else if (road != null) {
            RouteNode node = road.findNearestPoint(position.latitude, position.longitude);
            if (node != null) {
                List<RouteNode> points = new ArrayList<>();
                points.add(node);
                handler.post(new AddPointsTask(this, points, null));
            }
        }
    }

    private void onItemTapped(MapMarker item) {
        Place place = item.getHolder().place;
        RoadSegment road = navigation().getCurrentRoute();
        // The branches are checked in order: while editing, a place adds its nearest trail node to
        // the route; otherwise a place opens its details. An item without a place shows its
        // check-in, even while editing.
        if (editing && place != null && road != null) {
            List<RouteNode> points = new ArrayList<>();
            points.add(road.findNearestPoint(place.latitude, place.longitude));
            handler.post(new AddPointsTask(this, points, place));
        } else if (place != null) {
            handler.post(new PlaceSelectionTask(this, new MapMarkerData(place)));
        } else if (item.getHolder().checkinItem instanceof Checkin) {
            fragment.showCheckins((Checkin) item.getHolder().checkinItem);
        }
    }

    /** Opens the tapped place's details. */
    void selectPlace(MapMarkerData data) {
        DetailController.open(fragment.getAppState(), data.place, 0);
    }

    private void saveRoute() {
        // The callback runs only once the save is done; it leaves editing mode, then posts a sync
        // and a full redraw, so the map is drawn again from the navigation manager's route list.
        routeController.requestSave(() -> {
            editing = false;
            handler.post(new StartSyncTask(panelController, context));
            handler.post(new RefreshMapTask(this));
        });
    }

    private void confirmCancel() {
        Dialogs.showConfirmation(context, null, context.getString(R.string.discard_custom_route),
                context.getString(R.string.discard), context.getString(R.string.cancel), new DialogConfirmListener(this));
    }

    /** The answer to "discard the route being drawn?". */
    void onConfirmed(boolean confirmed) {
        if (confirmed) {
            // The reset is posted, so it runs after the dialog callback returns; a refusal leaves
            // the route untouched.
            handler.post(new ResetRouteTask(this));
        }
    }

    LatLng getCenter() {
        return map.getCameraPosition().target;
    }

    void moveTo(LatLng position) {
        // Always zoom 15, whatever the current zoom.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(position, 15f));
    }

    void onCameraIdle() {
        // Clusters depend on the zoom level, so they are recomputed each time the camera settles.
        clusterManager.cluster();
    }

    void updatePanelState(int state) {
        // The panel refresh is deferred to the main looper, whatever state is passed.
        handler.post(new RefreshPanelTask(this));
    }

    /** Draws the current guide's trails, its waypoints and the custom routes again. */
    void refreshMap() {
        // map.clear drops every overlay, so the trail and route lists are emptied to match;
        // trackLines is left for drawTracks, which removes and empties it itself.
        map.clear();
        trailLines.clear();
        routeLines.clear();
        clusterManager.clearItems();
        clusterItems.clear();
        RoadSegment road = navigation().getCurrentRoute();
        // Without guide trails, only the tracks are drawn; waypoints, custom routes and the panel
        // refresh are skipped.
        if (road == null || road.getTrails() == null) {
            drawTracks();
            return;
        }
        int trailColor = ContextCompat.getColor(context, R.color.colorPrimary);
        // The bounds take in every node of every trail, so the camera fits the whole guide.
        LatLngBounds.Builder bounds = LatLngBounds.builder();
        for (Trail trail : road.getTrails()) {
            trailLines.add(map.addPolyline(new PolylineOptions().addAll(positions(trail)).color(trailColor).width(6f)));
            for (LatLng position : positions(trail)) {
                bounds.include(position);
            }
        }
        // LatLngBounds.Builder.build throws when nothing was included, hence the check for an
        // empty trail list.
        if (!road.getTrails().isEmpty()) {
            map.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds.build(), 48));
        }
        if (navigation().getRouteList() != null) {
            // Custom routes are 8 px wide against 6 px for guide trails, so they stand out.
            int routeColor = ContextCompat.getColor(context, R.color.custom_route_line_color);
            for (PathSegment route : navigation().getRouteList()) {
                for (Trail trail : route.getTrails()) {
                    routeLines.add(map.addPolyline(new PolylineOptions().addAll(positions(trail))
                            .color(routeColor).width(8f)));
                }
            }
        }
        for (WaypointCollection.Entry entry : AppComponents.instance.getWaypointManager().getGuideRoute().getWaypoints().entries) {
            // Each waypoint entry is cast to Place; an entry of another type would throw here.
            Place place = (Place) entry.waypoint;
            clusterItems.add(new MapMarker(new RouteItemHolder(place), place.getPosition(), place.name, null));
        }
        for (Checkin checkin : ComponentHolder.get().getSocialService().getShownCheckins()) {
            clusterItems.add(new MapMarker(new RouteItemHolder(checkin), checkin.getPosition(), checkin.userName, null));
        }
        clusterManager.addItems(clusterItems);
        // Items are added in one batch, then cluster() renders them.
        clusterManager.cluster();
        drawTracks();
        // A selected place re-centres the camera on it at zoom 15, overriding the fit to the
        // trails done above.
        if (fragment.getAppState().selectedWaypoint instanceof Place) {
            moveTo(((Place) fragment.getAppState().selectedWaypoint).getPosition());
        }
        refreshPanel();
    }

    /** Draws the recorded tracks that are visible on the map, and the one being recorded, again. */
    void drawTracks() {
        // Track lines are removed one by one, because this method also runs on its own without a
        // map.clear.
        for (Polyline line : trackLines) {
            line.remove();
        }
        trackLines.clear();
        List<RecordedTrack> tracks = new ArrayList<>();
        for (RecordedTrack track : AppComponents.instance.getTrackRepository().getTracks()) {
            // A track is drawn if it is marked visible or its status is anything other than 0; a
            // hidden track with status 0 is skipped.
            if (track.isVisibleOnMap() || track.getStatus() != 0) {
                tracks.add(track);
            }
        }
        for (RecordedTrack track : tracks) {
            // Tracks with no recorded points get no polyline.
            if (track.recordedPoints != null && !track.recordedPoints.isEmpty()) {
                trackLines.add(map.addPolyline(new PolylineOptions().addAll(TrackRepository.toLatLngList(track.recordedPoints))
                        .color(track.getColor()).width(6f)));
            }
        }
        // New polylines start with default caps, so the arrows are applied again after each
        // redraw.
        showArrows();
    }

    /**
     * Applies the settings' map type (MapProvider's 1 to 4 are Google's), whether the map may be
     * rotated (north up when not) and the direction arrows.
     */
    void applySettings() {
        int type = AppComponents.instance.getMapManager().getActiveProvider().getMapType();
        // Google's map types run from MAP_TYPE_NORMAL (1) to MAP_TYPE_HYBRID (4); a type of 3 is
        // kept as it is, while a type of 7 falls back to NORMAL.
        boolean google = type >= GoogleMap.MAP_TYPE_NORMAL && type <= GoogleMap.MAP_TYPE_HYBRID;
        map.setMapType(google ? type : GoogleMap.MAP_TYPE_NORMAL);
        boolean rotate = AppComponents.instance.getPreferences().getBoolean("PREF_MAP_ROTATION", false);
        map.getUiSettings().setRotateGesturesEnabled(rotate);
        CameraPosition camera = map.getCameraPosition();
        // When rotation is off, a rotated camera is turned back to north (bearing 0), keeping its
        // target, zoom and tilt.
        if (!rotate && camera.bearing != 0) {
            map.moveCamera(CameraUpdateFactory.newCameraPosition(
                    new CameraPosition(camera.target, camera.zoom, camera.tilt, 0)));
        }
        showArrows();
    }

    /** Direction arrows at the ends of the guide's trails, custom routes and tracks, as their preferences say. */
    private void showArrows() {
        Preferences preferences = AppComponents.instance.getPreferences();
        // Defaults: no arrows on guide trails, arrows on planned routes and on recorded tracks.
        showArrows(trailLines, preferences.getBoolean("PREF_SHOW_DIRECTION_ARROWS_GUIDES", false));
        showArrows(routeLines, preferences.getBoolean("PREF_SHOW_DIRECTION_ARROWS_PLANNED_ROUTES", true));
        showArrows(trackLines, preferences.getBoolean("PREF_SHOW_DIRECTION_ARROWS_RECORDED_TRACKS", true));
    }

    private void showArrows(List<Polyline> lines, boolean shown) {
        for (Polyline line : lines) {
            // Each call replaces the end cap, so turning arrows off restores a plain ButtCap.
            line.setEndCap(shown ? new CustomCap(arrow) : new ButtCap());
        }
    }

    /**
     * What the location panel says of the user's location: the route points that it matches, the
     * mile and elevation of the best of them, and the next of the guide's waypoints along that
     * trail (within a tenth of a mile of it) with its distance.
     */
    LocationSnapshot locate(Location location) {
        double latitude = location.getLatitude();
        double longitude = location.getLongitude();
        LocationDetails details = new LocationDetails();
        // Note the argument order here: longitude comes before latitude. There is no search when
        // no guide route is loaded.
        CandidateList candidates = navigation().getCurrentRoute() == null ? null
                : navigation().findNearestPoint(longitude, latitude);
        RouteCandidate best = candidates == null || candidates.isEmpty() ? null : candidates.findBestCandidate();
        if (best != null) {
            details.points = new ArrayList<>();
            // Every candidate's point is listed, not just the best one; only the text uses the
            // best.
            for (RouteCandidate candidate : candidates) {
                details.points.add(candidate.getPoint());
            }
            RouteNode here = best.getPoint();
            details.text = "Mile " + FormatUtils.formatDistance(here.getDistance(), false, 1) + " · "
                    + TrackFormatter.formatElevation(here.getElevation());
            // Waypoints are matched only against the nodes of the best candidate's trail.
            List<RouteNode> nodes = best.getTrail().getNodes();
            double nextDistance = Double.MAX_VALUE;
            WaypointCollection waypoints = AppComponents.instance.getWaypointManager().getGuideRoute().getWaypoints();
            for (WaypointCollection.Entry entry : waypoints.entries) {
                Place place = (Place) entry.waypoint;
                // WaypointManager.nearest gives an index into nodes, so each waypoint is measured
                // at its nearest node on this trail.
                RouteNode node = nodes.get(WaypointManager.nearest(nodes, place.latitude, place.longitude));
                // A positive difference means the waypoint lies ahead. For example, here at 12.0
                // and a node at 12.5 gives 0.5, which is kept if it beats earlier waypoints; a
                // node at 11.8 gives -0.2 and is skipped.
                double distance = node.getDistance() - here.getDistance();
                // The waypoint must also lie within 161.0 of its node (the tenth of a mile above);
                // otherwise it is treated as off this trail. The smallest distance ahead wins, and
                // its text overwrites any earlier one.
                if (distance > 0 && distance < nextDistance && node.isWithin(place.longitude, place.latitude, 161.0)) {
                    nextDistance = distance;
                    details.nextText = context.getString(R.string.next) + ": " + place.name + " · "
                            + TrackFormatter.formatDistance(distance);
                }
            }
        }
        // Without a route or candidates, the snapshot carries only the coordinates and empty
        // details.
        return new LocationSnapshot(latitude, longitude, details);
    }

    /** Moves the map to show the whole track. */
    void showTrack(RecordedTrack track) {
        // An empty track leaves the camera where it is and avoids building empty bounds.
        if (track.recordedPoints == null || track.recordedPoints.isEmpty()) {
            return;
        }
        LatLngBounds.Builder bounds = LatLngBounds.builder();
        for (LatLng position : TrackRepository.toLatLngList(track.recordedPoints)) {
            bounds.include(position);
        }
        // The 48 px padding keeps the track's ends away from the screen edges.
        map.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds.build(), 48));
    }

    void refreshPanel() {
        // The route panel refreshes before the fragment's panels.
        panelController.refresh();
        fragment.refreshPanels();
    }

    /**
     * Keeps the trail's node order, so polylines follow the trail; refreshMap calls this twice per
     * trail, once for the line and once for the bounds.
     */
    private static List<LatLng> positions(Trail trail) {
        List<LatLng> positions = new ArrayList<>();
        for (RouteNode node : trail.getNodes()) {
            positions.add(node.getLatLng());
        }
        return positions;
    }
}
