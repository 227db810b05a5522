/*
 * Keeps the main route of the current trip and the user's custom routes in step across memory, the
 * database and the map overlays. The public save, rename and remove calls first post a
 * synchronizing state to a new MediatorLiveData. They then run the work on the worker or database
 * executor, which later posts a completed or unknown-error state to the same object. Saves go
 * through persistRoute: it writes the route, its one trail and its nodes in a transaction, then
 * rebuilds trails, locator and tracker in initRoute and redraws the overlays. setRoute must supply
 * a non-null main route before most other calls, because they read currentRoute, and custom routes
 * take its reversed flag.
 */
package com.telrerix.navigation;

import android.content.Context;
import android.util.TypedValue;

import androidx.annotation.WorkerThread;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import com.telrerix.Constants;
import com.telrerix.di.ComponentHolder;
import com.telrerix.events.CustomRoutesChangedEvent;
import com.telrerix.events.RouteStyleChangedEvent;
import com.telrerix.guthook.R;
import com.telrerix.internals.database.AppDatabase;
import com.telrerix.internals.database.LocatorLoader;
import com.telrerix.internals.database.dao.PathSegmentDao;
import com.telrerix.internals.database.dao.RoadSegmentDao;
import com.telrerix.internals.database.dao.RouteNodeDao;
import com.telrerix.internals.database.dao.TrailDao;
import com.telrerix.internals.model.Bounds;
import com.telrerix.internals.model.PathSegment;
import com.telrerix.internals.model.RoadSegment;
import com.telrerix.internals.model.RouteList;
import com.telrerix.internals.model.RouteNode;
import com.telrerix.internals.model.RouteSegment;
import com.telrerix.internals.model.Trail;
import com.telrerix.internals.model.TrailCollection;
import com.telrerix.internals.model.Trip;
import com.telrerix.internals.model.WaypointCategory;
import com.telrerix.internals.tools.ExecutorProvider;
import com.telrerix.logging.ErrorLogger;
import com.telrerix.logic.sync.AccountManager;
import com.telrerix.logic.results.RouteSaveState;
import com.telrerix.logic.sync.SyncStatus;
import com.telrerix.logic.tracking.NavigationController;
import com.telrerix.utils.GeoUtils;
import com.telrerix.utils.ThreadUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the current trip, the main route and the user's custom routes, and keeps their trackers,
 * map overlays and database rows in step. routeList is a copy-on-write list, so saves on the
 * worker executor and removals on the database executor may change it while others iterate it.
 */
public class NavigationManager
{
    private Context                 context;
    private AppDatabase             database;
    private ExecutorProvider        executor;
    private EventBus                eventBus;

    private AccountManager		    accountManager;
    /**
     * Stores main-route (RoadSegment) rows; it is used for width, category and mode updates.
     */
    private RoadSegmentDao 		    routeDao;
    private RouteNodeDao 	        nodeDao;
    private TrailDao 		        trailDao;
    /**
     * Stores custom-route (PathSegment) rows, looked up by the id of their parent main route.
     */
    private PathSegmentDao 		    customRouteDao;
    /**
     * Used only as the map layer here: overlays are reset, and the main and custom routes are
     * drawn on it.
     */
    private PlaceRanking 		    mapLayer;
    private NavigationController	navigationController;

    /**
     * Only stored and returned by this class; nothing here reads it.
     */
    private Trip                    trip;
    /**
     * Null until setRoute; many methods dereference it without a null check.
     */
    private RoadSegment             currentRoute;

    private RouteList		        routeList;


    public NavigationManager(
        Context context, PlaceRanking mapLayer, AccountManager accountManager,
        NavigationController navigationController, AppDatabase database, 
        ExecutorProvider executor, EventBus eventBus
    ) {
        this.routeList      = new RouteList();
        this.context        = context;
        this.eventBus       = eventBus;
        this.executor       = executor;
        this.database       = database;
        this.accountManager     = accountManager;
        this.navigationController = navigationController;
        this.mapLayer       = mapLayer;

        // Each DAO is fetched once here and kept for the object's lifetime.
        this.trailDao           = database.trailDao();
        this.nodeDao            = database.routeNodeDao();
        this.routeDao           = database.roadSegmentDao();
        this.customRouteDao     = database.pathSegmentDao();
    }


    /**
     * Rebuilds the tracker of every loaded route so it picks up a new mode or direction; it does
     * nothing while there is no main route.
     */
    private void updateRouteSegments()
    {
        if (currentRoute != null)
        {
            // main route
            currentRoute.setTracker(new RouteTracker(
                currentRoute.getTrails(), currentRoute.isReversed(), false
            ));

            // custom routes
            if (routeList != null) {
                for (RouteSegment segment : routeList) {
                    // Custom routes are built with custom=true and the main route's reversed flag,
                    // not one of their own.
                    segment.setTracker(new RouteTracker(
                        segment.getTrails(), currentRoute.isReversed(), true
                    ));
                }
            }
        }
    }

    /**
     * Returns true only if the transaction body ran without an exception. The refresh, overlay
     * redraw and route reload after it run on failure too.
     */
    private boolean persistRoute(PathSegment route, TrailRoute data)
    {
        boolean success     = false;
        Long    id          = route.getId();
        // Read before applyRouteOptions, which inserts the row and assigns an id, so this still
        // tells whether the route is new.
        boolean isNew       = (id == null);

        try
        {
            database.beginTransaction();

            route.setSource(data.getSource());
            applyRouteOptions(route, data);

            // Must come before endTransaction in the finally block, which then commits; an
            // exception before it makes endTransaction roll everything back.
            database.setTransactionSuccessful();

            // An updated route is already in the list, so this check keeps it from being added
            // twice.
            if (!routeList.contains(route)) {
                routeList.add(route);
            }
            success     = true;
        }
        catch (Exception ex) {
            // failure is reported through the return value
        }
        finally {
            database.endTransaction();
        }


        navigationController.refresh();
        refreshOverlays(currentRoute);

        if (success) {
            // The reversed flag of the main route is passed, so custom routes follow the main
            // route's direction.
            initRoute(route, currentRoute.isReversed());

            // Only a newly created route is made active; onRouteChanged clears the active flag of
            // every other listed route.
            if (isNew) {
                this.onRouteChanged(route, true);
            }
        }

        return success;
    }

    /**
     * Precondition: the route has at least one trail, because only the first trail is read. Each
     * node only widens the box on the axis where it lies outside the current extent, so the final
     * box encloses every node of that trail.
     */
    private TrailLocator computeBounds(PathSegment route)
    {
        Bounds    b = new Bounds(
            Constants.START_MIN_Y, Constants.START_MIN_X,
            Constants.START_MAX_Y, Constants.START_MAX_X
        );

        Trail     trail         = route.getTrails().get(0);

        for (RouteNode wp : trail.getNodes())
        {
            // Nodes are stamped with the route and trail ids before the locator receives them.
            wp.setRouteId(route.getId());
            wp.setTrailId(trail.getId());

            double  lon     = wp.getLongitude();
            double  lat     = wp.getLatitude();

            if (lon < b.minX) b.minX = lon;
            if (lon > b.maxX) b.maxX = lon;

            if (lat < b.minY) b.minY = lat;
            if (lat > b.maxY) b.maxY = lat;
        }

        b.normalize();
        route.setBounds(b);

        TrailLocator               locator = TrailLocator.create(
            route, database, nodeDao
        );

        locator.addNodes(trail.getNodes());
        // The route length is taken from the locator once it holds the nodes.
        route.setLength(locator.getLength());

        return locator;
    }

    /**
     * custom is true for custom routes (PathSegment) and false for the main route; the flag goes to
     * RouteTracker.
     */
    private void initRoute(RouteSegment route, boolean reversed)
    {
        boolean              custom      = route instanceof PathSegment;

        try
        {
            loadRouteSegments(route, reversed, custom);
        }
        catch (OutOfMemoryError ex)
        {
            // The load is retried once after a collection hint and a three-second pause; a second
            // OutOfMemoryError is not caught and reaches the caller.
            System.gc();

            ThreadUtils.sleep(3000L);

            loadRouteSegments(route, reversed, custom);
            // Logged only when the retry got through.
            ErrorLogger.log("NavigationManager", "initRoute(): OutOfMemoryError fix works");
        }
    }

    private void loadRouteSegments(RouteSegment route, boolean reversed, boolean custom)
    {
        // Trails are read by the route's routeId, then their nodes with one query per trail.
        TrailCollection     trails  = new TrailCollection(trailDao.getByRoute(route.getRouteId()));
        for (Trail t : trails)
        {
            t.setNodes(nodeDao.getByTrail(t.getId()));
        }

        route.setTrails(trails);

        // The locator is loaded only after the trails are set on the route, because it is built
        // from the route.
        route.setLocator(LocatorLoader.load(route));

        route.setTracker(new RouteTracker(trails, reversed, custom));
    }

    private void reloadRoutes()
    {
        // A signed-out user gets an empty list, and no custom routes are drawn.
        if (!accountManager.isSignedIn()) {
            routeList = new RouteList();
            return;
        }

        // Custom routes are found by the main route's database id, so currentRoute must be set.
        List<PathSegment> routes = customRouteDao.getByParent(currentRoute.getId());
        if (routes == null) {
            routeList = new RouteList();
            return;
        }

        // The field is replaced with a new list rather than changed in place; each route is then
        // loaded and drawn.
        routeList     = new RouteList(routes);
        for (PathSegment route : routeList)
        {
            initRoute(route, currentRoute.isReversed());
            mapLayer.showCustomRoute(route);
        }
    }

    /**
     * Runs removeRoute, which archives or deletes the segment, on the database executor.
     */
    public LiveData<RouteSaveState> syncRoute(PathSegment segment)
    {
        MediatorLiveData<RouteSaveState>  item    = new MediatorLiveData<>();

        // postValue hands values to the main thread; if the background result is posted before
        // that happens, observers may only see the final state.
        item.postValue(new RouteSaveState(SyncStatus.StatusSynchronizing));

        executor.databaseExecutor().execute(
            () -> removeRoute(segment, item)
        );

        return item;
    }

    /**
     *	Update an existing Route with new Trail data
     */
    public LiveData<RouteSaveState> syncRouteWithOptions(PathSegment segment, TrailRoute data)
    {
        MediatorLiveData<RouteSaveState>  item    = new MediatorLiveData<>();
        item.postValue(new RouteSaveState(SyncStatus.StatusSynchronizing));

        // completeRoute marks the route modified, then saves it through persistRoute.
        executor.workerExecutor().execute(
            () -> completeRoute(segment, data, item)
        );

        return item;
    }

    public LiveData<RouteSaveState> createRoute(String name, String desc, TrailRoute data)
    {
        MediatorLiveData<RouteSaveState>  item    = new MediatorLiveData<>();
        item.postValue(new RouteSaveState(SyncStatus.StatusSynchronizing));

        executor.workerExecutor().execute(
            () -> addRoute(name, desc, data, item)
        );

        return item;
    }

    /**
      *	Update the line width of the current route
     * @param width
     */
    public void setCurrentRouteWidth(int width)
    {
        // Runs on the caller's thread; the width is saved, then a style event is posted.
        currentRoute.setLineWidth(width);
        routeDao.update(currentRoute);

        eventBus.post(new RouteStyleChangedEvent());
    }

    public void setRouteWidth(RoadSegment uiRoute, int width)
    {
        uiRoute.setLineWidth(width);
        routeDao.update(uiRoute);

        // The style event is sent only when the changed route has the same routeId as the main
        // route.
        if (uiRoute.getRouteId().equals(currentRoute.getRouteId())) {
            eventBus.post(new RouteStyleChangedEvent());
        }
    }

    public void onRouteChanged(PathSegment route, boolean active)
    {
        // The active flags are written in one transaction; the event goes out after it returns.
        database.runInTransaction(() -> setActiveRoute(route, active));
        eventBus.post(new CustomRoutesChangedEvent());
    }

    /**
      *	Update the waypoint category of the current route
     * @param category
     */
    public void setCategory(WaypointCategory category)
    {
        // Saved without posting any event.
        currentRoute.setCategory(category);
        routeDao.update(currentRoute);
    }

    public void setTrip(Trip newTrip) {
        trip = newTrip;
    }

    /**
     *	Update a route mode
     */
    public void setRouteMode(int mode)
    {
        currentRoute.setMode(mode);
        routeDao.update(currentRoute);

        // The trackers are rebuilt after the mode is saved.
        updateRouteSegments();
    }

    /**
     *	Set the current trip and route, reloading them when init is set
     * @param newTrip
     * @param newRoute
     */
    @WorkerThread
    public void setRoute(Trip newTrip, RoadSegment newRoute, boolean init)
    {
        trip            = newTrip;
        currentRoute    = newRoute;

        // Without init, only the fields change; trails, locator, tracker and overlays are not
        // loaded.
        if (init) {
            reloadCurrentRoute();
        }
    }

    /**	Refresh the map overlays of the route and the custom routes */
    public void refreshOverlays(RoadSegment uiRoute)
    {
        // Overlays are always cleared, but redrawn only while a main route is set; the route drawn
        // is the one passed in.
        mapLayer.resetOverlays(uiRoute);
        if (currentRoute != null) {
            mapLayer.showRoute(uiRoute);
            for (PathSegment route : routeList) {
                mapLayer.showCustomRoute(route);
            }
        }
    }

    public LiveData<RouteSaveState> renameRoute(PathSegment segment, String name, String description)
    {
        MediatorLiveData<RouteSaveState>  item    = new MediatorLiveData<>();
        item.postValue(new RouteSaveState(SyncStatus.StatusSynchronizing));

        // The rename runs on the database executor and reports through the same LiveData.
        executor.databaseExecutor().execute(
            () -> applyRouteName(segment, name, description, item)
        );

        return item;
    }

    public void deleteRoute(PathSegment segment)
    {
        // Nodes are deleted per trail first, because their trail ids can only be found while the
        // trail rows still exist.
        List<Trail> list = trailDao.getByRoute(segment.getRouteId());
        if (list != null) {
            for (Trail trail : list) {
                nodeDao.deleteByTrail(trail.getId());
            }
        }

        trailDao.deleteByRoute(segment.getRouteId());
        // Only database rows are removed; routeList and the overlays are left unchanged.
        customRouteDao.delete(segment);
    }

    public RouteSegment getActiveRoute()
    {
        // The first active custom route in list order wins; otherwise the main route is returned,
        // which may be null.
        if (routeList != null) {
            for (PathSegment route : routeList) {
                if (route.isActive()) {
                    return route;
                }
            }
        }

        return getCurrentRoute();
    }

    public List<RouteNode> findWaypointsNear(double x, double y, double distance)
    {
        // At most one waypoint is added per active custom route, plus one from the main route.
        List<RouteNode>    items       = new ArrayList<>(1);

        if (routeList != null) {
            for (PathSegment uiRoute : routeList) {
                if (!uiRoute.isActive()) continue;

                RouteNode wp    = uiRoute.findNearestWaypoint(x, y);
                if (wp != null && wp.isWithin(x, y, distance)) {
                    items.add(wp);
                }
            }
        }

        // The main route is always searched, whether or not a custom route matched.
        RouteNode wp = currentRoute.findNearestWaypoint(x, y);
        if (wp != null && wp.isWithin(x, y, distance)) {
            items.add(wp);
        }

        return items;
    }

    /**
     * Collects the nearest points of the active custom route and of the current route.
     * @param x The x-coordinate.
     * @param y The y-coordinate.
     */
    public CandidateList findNearestPoint(double x, double y)
    {
        CandidateList items         = new CandidateList();
        double minDistance          = Double.MAX_VALUE;
        PathSegment         bestRoute       = null;
        RouteNode     bestRouteWaypoint   = null;

        if (routeList != null) {
            for (PathSegment uiRoute : routeList) {
                if (!uiRoute.isActive()) {
                    continue;
                }

                RouteNode wp    = uiRoute.findNearestWaypoint(x, y);
                if (wp == null) continue;

                double distance = GeoUtils.distance(
                    y, wp.getLatitude(), x, wp.getLongitude()
                );

                // Testing bestRoute for null makes the first active route with a waypoint the
                // starting best; later routes replace it only when strictly closer.
                if (bestRoute == null || distance < minDistance) {
                    minDistance         = distance;
                    bestRoute           = uiRoute;
                    bestRouteWaypoint   = wp;
                }
            }
            
            if (bestRoute != null) {
                // Only the single closest active custom route contributes a candidate, using its
                // first trail.
                items.add(
                    new RouteCandidate(bestRoute, bestRoute.getTrails().get(0), bestRouteWaypoint, minDistance)
                );
            }
        }

        // -1.0 means no GPX point was found, so the waypoint branch below is skipped.
        double  distanceToTheBestActiveGpxPoint = -1.0;

        RouteNode wp    = currentRoute.findNearestGpxPoint(x, y);
        if (wp != null) {
            double distance     = GeoUtils.distance(
                y, wp.getLatitude(), x, wp.getLongitude()
            );

            distanceToTheBestActiveGpxPoint = distance;

            Trail trail = currentRoute.getTrails().findById(wp.getTrailId());
            items.add(
                new RouteCandidate(currentRoute, trail, wp, distance)
            );
        }

        RouteNode nearestWaypoint  = currentRoute.findNearestWaypoint(x, y);
        if (nearestWaypoint != null && !nearestWaypoint.equals(wp)) {
            // Example: with the GPX point 150 away and a waypoint 40 away, both are added, and the
            // sort puts the waypoint first. With the GPX point 80 away, the waypoint is skipped.
            if (distanceToTheBestActiveGpxPoint != -1.0 && distanceToTheBestActiveGpxPoint > 100.0) {
                double distance     = GeoUtils.distance(
                    y, nearestWaypoint.getLatitude(), x, nearestWaypoint.getLongitude()
                );
                Trail trail = currentRoute.getTrails().findById(nearestWaypoint.getTrailId());

                items.add(
                    new RouteCandidate(currentRoute, trail, nearestWaypoint, distance)
                );
            }
        }

        // The candidates are ordered nearest first before they are returned.
        items.sortByDistance();
        return items;
    }

    public RouteList getRouteList() {
        if (routeList != null) {
            // A new list is returned, so callers cannot change the manager's list.
            return new RouteList(routeList);
        }
        return null;
    }

    public RoadSegment getCurrentRoute() {
        return currentRoute;
    }

    public Trip getTrip() {
        return trip;
    }

    public boolean hasRoutes()
    {
        // Only an existing empty list gives false; a null list counts as having routes.
        return (
            routeList == null || routeList.size() > 0
        );
    }

    public void applyRouteOptions(PathSegment route, TrailRoute options)
    {
        // A new route is inserted first so it has an id, which computeBounds later writes into
        // every node.
        if (route.getId() == null) {
            route.setId(customRouteDao.insert(route));
        }

        route.setStartPoint(options.getStartPoint());
        route.setEndPoint(options.getEndPoint());
        route.setSnapMode(options.getSnapMode());

        String      name        = route.getRouteId();
        // Converts the configured dp width to pixels: a value of 4 at display density 2.0 gives 8.
        int width = (int) TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            context.getResources().getInteger(R.integer.default_trail_width),
            context.getResources().getDisplayMetrics()
        );

        // The route's first trail is reused when it has one; otherwise a new trail is made and
        // named after the routeId.
        Trail       trail       = route.getTrails() != null && route.getTrails().size() > 0 ?
            route.getTrails().get(0) :
            new Trail(
                name, name, route.getLabel(), false,
                R.color.custom_route_line_color, width
        );

        trail.setNodes(options.getNodes());

        if (trail.getId() == null)
        {
            // A new trail is inserted to get the id that the nodes are tagged with.
            trail.setId(trailDao.insert(trail));
        }
        else
        {
            // The stored nodes of an existing trail are cleared, because computeBounds adds the
            // new nodes through the locator.
            nodeDao.deleteByTrail(trail.getId());
            trailDao.update(trail);
        }

        // After this the route always has exactly one trail.
        TrailCollection    segments    = new TrailCollection();
        segments.add(trail);

        route.setTrails(segments);
        route.setLocator(
            computeBounds(route)
        );

        // The row is updated last, so the bounds and length set by computeBounds are saved with
        // it.
        customRouteDao.update(route);
    }

    public boolean isTrackingRoute() {
        // True only when some listed custom route is active.
        return getActiveRoute() instanceof PathSegment;
    }

    public boolean hasSegments()
    {
        // The checks run in order and stop at the first false one, so every later check only runs
        // on non-null values.
        return (currentRoute != null &&
            currentRoute.getLocator() != null &&
            currentRoute.getTrails() != null &&
            currentRoute.getTrails().size() > 0 &&
            currentRoute.getTrails().get(0).getNodes() != null);
    }

    public boolean isNavigationEnabled() {
        return ComponentHolder.get().getNotifications().isNavigationEnabled();
    }

    public void applyRouteName(PathSegment route, String name, String description, MediatorLiveData result)
    {
        try
        {
            route.setName(name);
            route.setDescription(description);

            // The route must already have a trail loaded; an exception here is reported as an
            // unknown error.
            Trail trail     = route.getTrails().get(0);
            trail.setName(name);

            // Marks the route as changed by the user; archiveRoute later deletes such rows instead
            // of keeping them.
            if (!route.isModified()) {
                route.setModified(true);
            }

            customRouteDao.update(route);
            trailDao.update(trail);

            navigationController.refresh();
            eventBus.post(new CustomRoutesChangedEvent());

            result.postValue(
                new RouteSaveState(SyncStatus.StatusCompleted)
            );
        }
        catch (Exception ex) {
            result.postValue(
                new RouteSaveState(SyncStatus.StatusUnknownError)
            );
        }
    }

    /**
     * @param segment   A route to archive
     */
    public void archiveRoute(PathSegment segment)
    {
        // Set before the branch, so an unmodified route stays in the database flagged as archived.
        segment.setArchived(true);

        // delete trail data
        for (Trail trail : segment.getTrails()) {
            nodeDao.deleteByTrail(trail.getId());
        }
        trailDao.deleteByRoute(segment.getRouteId());

        // delete or update the route
        if (segment.isModified()) {
            customRouteDao.delete(segment);
        }
        else {
            customRouteDao.update(segment);
        }
    }

    /**
     * @param segment   A route to remove
     * @param result    Receives the resulting save state
     */
    public void removeRoute(final PathSegment segment, MediatorLiveData result)
    {
        boolean success = false;

        try
        {
            database.runInTransaction(
                () -> archiveRoute(segment)
            );
            // The segment leaves the in-memory list only after the transaction returned without an
            // exception.
            routeList.remove(segment);

            success     = true;
        }
        catch (Exception ex) {
            // failure is reported through the result
        }

        // The refresh, redraw and change event run on both success and failure; the event carries
        // the segment.
        navigationController.refresh();

        refreshOverlays(currentRoute);

        if (success) {
            result.postValue(new RouteSaveState(SyncStatus.StatusCompleted));
        }
        else {
            result.postValue(new RouteSaveState(SyncStatus.StatusUnknownError));
        }

        eventBus.post(new CustomRoutesChangedEvent(segment));
    }

    public void completeRoute(PathSegment route, TrailRoute data, MediatorLiveData result)
    {
        // Set before saving, so the modified flag is written with the updated row.
        route.setModified(true);

        if (persistRoute(route, data)) {
            result.postValue(new RouteSaveState(SyncStatus.StatusCompleted));
        }
        else {
            result.postValue(new RouteSaveState(SyncStatus.StatusUnknownError));
        }
    }

    public void addRoute(String name, String description, TrailRoute data, MediatorLiveData result)
    {
        String      uuid        = accountManager.getUserId();
        // The route's unique name is built from the main route's routeId and the user id.
        String      uniqueName  = RouteNames.buildUniqueName(currentRoute.getRouteId(), uuid);

        PathSegment route       = new PathSegment(
            uuid, uniqueName, currentRoute, name, description
        );

        // The new PathSegment has no id yet, so persistRoute treats it as new and makes it the
        // active route.
        if (persistRoute(route, data)) {
            result.postValue(new RouteSaveState(SyncStatus.StatusCompleted));
        }
        else {
            result.postValue(new RouteSaveState(SyncStatus.StatusUnknownError));
        }
    }

    public void setActiveRoute(PathSegment segment, boolean value)
    {
        // Every listed route is cleared and saved first, so at most the given segment ends up
        // active; with value false, none is.
        for (PathSegment route : routeList) {
            route.setActive(false);
            customRouteDao.update(route);
        }

        segment.setActive(value);
        customRouteDao.update(segment);
    }

    public void reloadCurrentRoute()
    {
        // The main route is loaded first, because reloadRoutes reads its id and direction.
        initRoute(currentRoute, currentRoute.isReversed());
        mapLayer.showRoute(currentRoute);

        reloadRoutes();
    }

    public synchronized void updateRouteSegment(PathSegment segment)
    {
        // Copies data only into the instance held in the list, matched by id; nothing is written
        // to the database.
        PathSegment route    = routeList.findById(segment.getId());
        if (route != null) {
            route.updateFrom(segment);
        }
    }

    public void refresh()
    {
        updateRouteSegments();
    }
}
