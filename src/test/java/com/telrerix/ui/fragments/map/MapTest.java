/*
 * Robolectric tests of the map page, with the demo guide downloaded from the store catalogue, set
 * as the navigation route and made current before each test. openGuide waits for the map presenter
 * and the GoogleMap, and the touch helpers turn LatLng positions into screen points through the
 * map's projection, so taps land on trails, markers or route points. Custom routes are drawn point
 * by point with addPoint, which waits for the point count to grow and the progress view to hide,
 * while saveRoute and saveSlowly create routes through the navigation manager. The tools panel,
 * route panels, dialogs and custom waypoint form are then driven by clicks and checked through the
 * preferences, the database and the backend.
 */
package com.telrerix.ui.fragments.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Point;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CustomCap;
import com.google.android.gms.maps.model.LatLng;
import com.telrerix.R;
import com.telrerix.Server;
import com.telrerix.Views;
import com.telrerix.Waits;
import com.telrerix.di.AppComponent;
import com.telrerix.di.ComponentHolder;
import com.telrerix.internals.model.PathSegment;
import com.telrerix.internals.model.RoadSegment;
import com.telrerix.internals.model.RouteNode;
import com.telrerix.internals.model.TrailGuide;
import com.telrerix.internals.model.Trip;
import com.telrerix.internals.model.WaypointCustom;
import com.telrerix.logic.results.RouteSaveState;
import com.telrerix.navigation.TrailNetwork;
import com.telrerix.navigation.TrailRoute;
import com.telrerix.ui.MainActivity;
import com.telrerix.ui.fragments.clusters.ClusteredMarkersPanelView;
import com.telrerix.ui.fragments.map.customroute.CustomRoutePanelView;
import com.telrerix.ui.fragments.store.StoreCatalog;
import com.google.android.material.textfield.TextInputLayout;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.recyclerview.widget.RecyclerView;

import com.parse.ParseQuery;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import events.CreateRouteEvent;
import events.DirectionArrowsEvent;
import events.MapRotationEvent;
import parseserver.ParseServerReplacement;
import unnamed.AppComponents;
import unnamed.DetailController;
import unnamed.GuideChangedEvent;
import unnamed.MainScreenFragment;

/** The map page with the demo guide open, as the store leaves it after getting the guide. */
@RunWith(RobolectricTestRunner.class)
public class MapTest {
    /**
     * A0, A1 and A2 lie on latitude 45 at steps of 0.001° longitude, about 79 m apart there, along
     * trail A; B1 is 0.001° of latitude, about 111 m, north of A2 on trail B.
     */
    private static final LatLng A0 = new LatLng(45.0, -120.0);
    private static final LatLng A1 = new LatLng(45.0, -119.999);
    private static final LatLng A2 = new LatLng(45.0, -119.998);
    private static final LatLng B1 = new LatLng(45.001, -119.998);

    private MainActivity activity;
    /**
     * The map page found among the main screen's children; map is the GoogleMap from getMapAsync,
     * null until that callback runs.
     */
    private FragmentMap page;
    private GoogleMap map;

    @Before
    public void openGuide() throws Exception {
        // The backend on port 1337 is cleared so routes and waypoints stored by earlier tests are
        // gone.
        ParseServerReplacement.start(1337).clear();
        AppComponents.instance.getPreferences().setCompleted();
        AppComponents.instance.appServices.get().userSession.start();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        StoreCatalog catalog = new StoreCatalog();
        AppComponent graph = ComponentHolder.get();
        Server.run(() -> {
            // The demo guide's id comes from a fresh catalogue; the download and the route set-up
            // run inside Server.run.
            RoadSegment road = graph.getTrailDownloader().download(catalog.demo, graph.getDatabase());
            graph.getNavigationManager().setRoute(new Trip(), road, true);
        });
        TrailGuide demo = new TrailGuide();
        demo.id = catalog.demo;
        demo.name = "Ridge Demo";
        // This TrailGuide carries only the id and name; GuideChangedEvent makes the main screen
        // load it.
        AppComponents.instance.guideState().setCurrentGuide(demo);
        EventBus.getDefault().post(new GuideChangedEvent());
        MainScreenFragment main = (MainScreenFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        // The last FragmentMap among the children is kept; if none is attached, page stays null
        // and the wait below throws.
        for (Fragment fragment : main.getChildFragmentManager().getFragments()) {
            if (fragment instanceof FragmentMap) {
                page = (FragmentMap) fragment;
            }
        }
        Waits.until(() -> page.getPresenter() != null);
        page.getPresenter().refreshMap();
        SupportMapFragment mapFragment = (SupportMapFragment) page.getChildFragmentManager().findFragmentById(R.id.mapView);
        // The callback may run later, so the field is awaited rather than read straight away.
        mapFragment.getMapAsync(ready -> map = ready);
        Waits.until(() -> map != null);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }


    private View mapView() {
        return page.getChildFragmentManager().findFragmentById(R.id.mapView).requireView();
    }

    private void touch(int action, LatLng position) {
        // The projection turns a position into map-view pixels for the current camera, so the same
        // LatLng hits the same feature after any camera move.
        Point point = map.getProjection().toScreenLocation(position);
        long now = SystemClock.uptimeMillis();
        // obtain takes down and event times in uptime milliseconds, the action, x, y and meta
        // state; recycle returns the event to the pool once dispatched.
        MotionEvent event = MotionEvent.obtain(now, now, action, point.x, point.y, 0);
        mapView().dispatchTouchEvent(event);
        event.recycle();
    }

    private void tap(LatLng position) {
        // A down and up at one point with no move between them is a tap; idle then runs the map's
        // click handling.
        touch(MotionEvent.ACTION_DOWN, position);
        touch(MotionEvent.ACTION_UP, position);
        idle();
    }

    private MapRouteController route() {
        return page.getPresenter().getRouteController();
    }

    /** Adds a point where the user taps, and waits for the route to be computed again. */
    private void addPoint(LatLng position) {
        // Read before the tap so the wait can expect exactly one more point.
        int count = route().getPointCount();
        tap(position);
        // Both conditions matter: the point appears before the route through it is computed, and
        // the progress view hides only when that work ends.
        Waits.until(() -> route().getPointCount() == count + 1 && mapIdle());
    }

    /** The map's work (a route computed or saved) has ended once its progress is hidden. */
    private boolean mapIdle() {
        // Valid only while the page view exists; a GONE progress view is taken as no work in
        // flight.
        return page.requireView().findViewById(R.id.mapProgress).getVisibility() == View.GONE;
    }

    private void awaitMap() {
        Waits.until(this::mapIdle);
    }

    private static void confirmLatestDialog() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void theGuidesTrailsAreShownAndATappedClusterListsItsWaypoints() {
        LatLng target = map.getCameraPosition().target;
        // The camera starts on the demo trails, between 44.999 and 45.002 latitude and between
        // -120.001 and -119.997 longitude.
        assertTrue(target.latitude > 44.999 && target.latitude < 45.002);
        assertTrue(target.longitude > -120.001 && target.longitude < -119.997);

        tap(new LatLng(45.0004, -119.9995));
        ClusteredMarkersPanelView panel = page.requireView().findViewById(R.id.clusteredMarkersPanel);
        assertEquals(View.VISIBLE, panel.getVisibility());
        // The test expects the tap to hit a cluster of five waypoints, one panel row each.
        assertEquals(5, panel.adapter.getItemCount());
    }

    @Test
    public void aCustomRouteIsDrawnChangedAndSavedOrDiscarded() {
        // A null CreateRouteEvent starts drawing a new custom route.
        EventBus.getDefault().post(new CreateRouteEvent(null));
        idle();
        addPoint(A0);
        // With a single point the save is refused with a message dialog instead of a name prompt.
        page.requireView().findViewById(R.id.routePanelSave).performClick();
        idle();
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(activity.getString(R.string.you_must_add_at_least_two_route_points), message.getText().toString());
        ShadowDialog.getLatestDialog().dismiss();

        // With A2 and B1 the route has three points: A0, A2 and B1.
        addPoint(A2);
        addPoint(B1);
        assertEquals(3, route().getPointCount());
        // a tap on the panel's totals stays on the panel and adds no point under it
        TextView totals = page.requireView().findViewById(R.id.routePanelTotals);
        String shown = totals.getText().toString();
        // tapOnScreen goes through the window, so the touch hits the totals view above the map
        // rather than the map.
        tapOnScreen(totals);
        awaitMap();
        assertEquals(3, route().getPointCount());
        assertEquals(shown, totals.getText().toString());

        // drag the second point along trail A, then release it near point A1
        touch(MotionEvent.ACTION_DOWN, A2);
        // The move ends 0.00002° of latitude, about 2 m, north of A1, and the test expects the
        // dragged point to sit at A1 exactly.
        touch(MotionEvent.ACTION_MOVE, new LatLng(45.00002, -119.999));
        touch(MotionEvent.ACTION_UP, new LatLng(45.00002, -119.999));
        awaitMap();
        assertEquals(A1, route().getPoints().get(1).getPosition());

        // Tapping an existing point selects it; delete then removes it after the confirm dialog.
        tap(B1);
        page.requireView().findViewById(R.id.routePanelDelete).performClick();
        idle();
        confirmLatestDialog();
        Waits.until(() -> route().getPointCount() == 2);

        page.requireView().findViewById(R.id.routePanelSave).performClick();
        idle();
        Dialog nameDialog = ShadowDialog.getLatestDialog();
        ((EditText) nameDialog.findViewById(R.id.routeNameInput)).setText("Spring loop");
        // The typed name becomes the route's name when the positive button saves it.
        confirmLatestDialog();
        awaitMap();
        assertEquals("Spring loop", ComponentHolder.get().getNavigationManager().getRouteList().get(0).getName());

        EventBus.getDefault().post(new CreateRouteEvent(null));
        idle();
        addPoint(A0);
        // Cancel with a point drawn asks for confirmation, then drops all points and hides the
        // route panel.
        page.requireView().findViewById(R.id.routePanelCancel).performClick();
        idle();
        confirmLatestDialog();
        assertEquals(0, route().getPointCount());
        assertEquals(View.GONE, page.requireView().findViewById(R.id.routePanel).getVisibility());
    }

    @Test
    public void aSavedRoutesPanelMenuRenamesAndDeletesIt() {
        EventBus.getDefault().post(new CreateRouteEvent(null));
        idle();
        addPoint(A0);
        addPoint(A2);
        page.requireView().findViewById(R.id.routePanelSave).performClick();
        idle();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.routeNameInput)).setText("Ridge walk");
        confirmLatestDialog();
        awaitMap();
        // The saved segment's parent id is used below to find its stored rows.
        PathSegment saved = ComponentHolder.get().getNavigationManager().getRouteList().get(0);
        page.getPresenter().refreshMap();
        CustomRoutePanelView panel = page.requireView().findViewById(R.id.customRoutePanel);
        assertEquals(View.VISIBLE, panel.getVisibility());

        // The PopupMenu only supplies MenuItems with the menu's ids; the panel's click handler
        // gets them directly.
        PopupMenu menu = new PopupMenu(activity, panel);
        menu.inflate(R.menu.own_custom_route_menu);
        panel.onMenuItemClick(menu.getMenu().findItem(R.id.rename_route));
        idle();
        // The rename dialog's field is taken as the first EditText in its view tree.
        EditText name = findEditText(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        name.setText("Ridge stroll");
        confirmLatestDialog();
        // The rename is stored asynchronously, so the wait polls the segment under the same parent
        // until its name changes.
        Waits.until(() -> "Ridge stroll".equals(ComponentHolder.get().getDatabase().pathSegmentDao()
                .getByParent(saved.getParentId()).get(0).getName()));

        panel.onMenuItemClick(menu.getMenu().findItem(R.id.delete_route));
        idle();
        confirmLatestDialog();
        // Delete removes the route from the navigation manager's list and its segments from the
        // database.
        Waits.until(() -> ComponentHolder.get().getNavigationManager().getRouteList().isEmpty());
        assertTrue(ComponentHolder.get().getDatabase().pathSegmentDao().getByParent(saved.getParentId()).isEmpty());
    }

    /** A custom route along the points, saved as the route manager saves one; the new route is the active one. */
    private static PathSegment saveRoute(String name, LatLng... points) {
        TrailRoute draft = ComponentHolder.get().getTrailRoute();
        draft.setMarkers(TrailNetwork.markers(points));
        // Any outcome of the computation ends this wait; the save below must reach a successful
        // state.
        TrailNetwork.await(draft.computeRouteAsync(), done -> true);
        TrailNetwork.await(ComponentHolder.get().getNavigationManager().createRoute(name, "", draft), RouteSaveState::isSuccessful);
        // The cast expects the active route to be the PathSegment just saved.
        return (PathSegment) ComponentHolder.get().getNavigationManager().getActiveRoute();
    }

    /** Saves while the route worker is busy until the map has had the save's first state, as a slow save goes. */
    private static void saveSlowly(Runnable save) {
        // The latch starts at one, so the task holds the worker until countDown below; anything
        // queued after it on that executor waits too.
        CountDownLatch busy = new CountDownLatch(1);
        ComponentHolder.get().getTools().workerExecutor().execute(() -> {
            try {
                busy.await();
            } catch (InterruptedException e) {
                // An interrupt while held fails the test rather than letting the worker go
                // silently.
                throw new AssertionError(e);
            }
        });
        // The save and the main looper work it posts run while the worker is held, so the map has
        // the save's first state before any later one.
        save.run();
        idle();
        busy.countDown();
    }

    private static void assertNoDialogShown() {
        Dialog latest = ShadowDialog.getLatestDialog();
        // Passes when no dialog was shown at all or the latest one is closed.
        assertTrue(latest == null || !latest.isShowing());
    }

    private String savedPanelText(int id) {
        // Looks only inside the saved route panel, so the same ids on another panel do not match.
        return ((TextView) page.requireView().findViewById(R.id.customRoutePanel).findViewById(id)).getText().toString();
    }

    @Test
    public void aRouteAcrossTheJunctionOfOneRowIsDrawnAndSavedWithNoError() {
        EventBus.getDefault().post(new CreateRouteEvent(null));
        idle();
        addPoint(A0);
        // A0 to A2 is about 157 m and A2 to B1 about 111 m, 268 m in all, and 268 / 1609.344 is
        // about 0.167 mi.
        addPoint(B1);
        // A0 to A2 on trail A, then B0 (at A2) to B1 on trail B: 157 m and 111 m
        assertEquals(0.167, route().getDistance(), 0.001);

        page.requireView().findViewById(R.id.routePanelSave).performClick();
        idle();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.routeNameInput)).setText("Spur");
        // The confirm click runs inside saveSlowly, so the map gets the save's states while the
        // worker is held.
        saveSlowly(MapTest::confirmLatestDialog);
        awaitMap();
        assertNoDialogShown();
        // The test expects the saved route's first trail to hold five nodes, ending at B1.
        List<RouteNode> nodes = ComponentHolder.get().getNavigationManager().getRouteList().get(0).getTrails().get(0).getNodes();
        assertEquals(5, nodes.size());
        assertEquals(B1, nodes.get(4).getLatLng());
    }

    @Test
    public void anEditedRoutesPanelHidesWhileItIsDrawnAndThenShowsTheNewTotals() {
        // A0 to A1 is about 79 m, 0.049 mi, which shows as 0.0 mi at one decimal.
        saveRoute("Short", A0, A1);
        page.getPresenter().refreshMap();
        CustomRoutePanelView panel = page.requireView().findViewById(R.id.customRoutePanel);
        assertEquals("0.0 mi", savedPanelText(R.id.routeTimeRangeText));

        PopupMenu menu = new PopupMenu(activity, panel);
        menu.inflate(R.menu.own_custom_route_menu);
        // Edit loads the route's two points back into the drawing controller and hides the saved
        // route panel meanwhile.
        panel.onMenuItemClick(menu.getMenu().findItem(R.id.edit_route));
        Waits.until(() -> route().getPointCount() == 2 && mapIdle());
        assertEquals(View.GONE, panel.getVisibility());
        // With A2 added the route is about 157 m, 0.098 mi, which shows as 0.1 mi once the panel
        // returns.
        addPoint(A2);
        saveSlowly(() -> page.requireView().findViewById(R.id.routePanelSave).performClick());
        Waits.until(() -> panel.getVisibility() == View.VISIBLE);
        assertNoDialogShown();
        assertEquals("0.1 mi", savedPanelText(R.id.routeTimeRangeText));
    }

    @Test
    public void aTappedRouteInTheListIsShownOnTheMapWithItsPanel() {
        // Kept so the active route can be compared by identity after the tap.
        PathSegment ridge = saveRoute("Ridge", A0, A2);
        saveRoute("Spur", A1, A2);
        clickTool(R.string.view_custom_routes);
        RecyclerView list = findList(activity.findViewById(R.id.plannedRoutes));
        // A fixed 480 by 800 layout creates the list's rows so findText can reach them.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        ((View) Views.findText(list, "Ridge").getParent()).performClick();
        // The clicked row is the parent of the view showing the route's name; clicking it makes
        // that route active and shows its panel.
        idle();
        assertSame(ridge, ComponentHolder.get().getNavigationManager().getActiveRoute());
        assertEquals(View.VISIBLE, page.requireView().findViewById(R.id.customRoutePanel).getVisibility());
        assertEquals("Ridge", savedPanelText(R.id.routeNameText));
    }

    /** Taps the middle of the view through the window, as a finger does. */
    private void tapOnScreen(View view) {
        // getLocationInWindow gives the view's top-left within the window; half the width and
        // height are added to aim at its centre.
        int[] at = new int[2];
        view.getLocationInWindow(at);
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(now, now, action, at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f, 0);
            // Dispatching to the decor view lets the window's hit testing pick the topmost view at
            // that point.
            activity.getWindow().getDecorView().dispatchTouchEvent(event);
            event.recycle();
        }
        // The looper clock moves 100 ms, past the tap's handling and any short posted delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @Test
    public void withARoutesPanelShownTheToolsButtonOpensTheToolsAndTheRoutesMenuButtonItsMenu() {
        saveRoute("Ridge", A0, A2);
        page.getPresenter().refreshMap();
        // 100 ms of looper time lets the panel shown by refreshMap settle before the taps.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View tools = page.requireView().findViewById(R.id.actionPanel);
        tapOnScreen(tools.findViewById(R.id.toolsFab));
        assertTrue(Views.findText(tools, activity.getString(R.string.go_to_location)).isShown());

        tapOnScreen(page.requireView().findViewById(R.id.routeMenu));
        // A popup menu opens in a window of its own, so the newest window view is searched for the
        // rename item.
        List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        assertNotNull(Views.findText(windows.get(windows.size() - 1), activity.getString(R.string.rename_route)));
    }

    private final List<Object> posted = new ArrayList<>();

    /**
     * Each handler records its event while the tools test is registered on the EventBus.
     */
    @Subscribe
    public void onArrows(DirectionArrowsEvent event) {
        posted.add(event);
    }

    @Subscribe
    public void onRotation(MapRotationEvent event) {
        posted.add(event);
    }

    /** Taps the tools row with this label, opening the tools first when they are closed. */
    private void clickTool(int labelRes) {
        View tools = page.requireView().findViewById(R.id.actionPanel);
        // findText gives null when no view shows the label; a label inside closed tools is found
        // but not shown.
        View row = Views.findText(tools, activity.getString(labelRes));
        if (row == null || !row.isShown()) {
            // The fab opens the tools and the label is looked up again; if it is still missing,
            // the click below throws.
            tools.findViewById(R.id.toolsFab).performClick();
            idle();
            row = Views.findText(tools, activity.getString(labelRes));
        }
        ((View) row.getParent()).performClick();
        // The click went to the label's parent, the row; idle runs the tool's action.
        idle();
    }

    @Test
    public void toolsGoToALocationToggleArrowsAndRotationAndPickAMapType() {
        clickTool(R.string.go_to_location);
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText field = dialog.findViewById(R.id.latlngEditText);
        // Latitude 91 is past the 90° limit, so the field shows an error and the dialog stays
        // open.
        field.setText("91, 8.2");
        ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(dialog.isShowing());
        assertNotNull(((TextInputLayout) dialog.findViewById(R.id.fieldLayout)).getError());
        field.setText("47.1, 8.2");
        ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // A valid pair moves the camera exactly onto 47.1, 8.2.
        assertEquals(new LatLng(47.1, 8.2), map.getCameraPosition().target);

        EventBus.getDefault().register(this);
        // Before the toggles, rotate gestures are off and the first guide trail line has no
        // CustomCap end.
        assertFalse(map.getUiSettings().isRotateGesturesEnabled());
        assertFalse(page.getPresenter().trailLines.get(0).getEndCap() instanceof CustomCap);
        clickTool(R.string.settings);
        clickTool(R.string.direction_arrows);
        clickTool(R.string.guide_trails);
        // Turning on direction arrows for guide trails stores this preference and redraws the
        // trail lines with CustomCap ends.
        assertTrue(AppComponents.instance.getPreferences().getBoolean("PREF_SHOW_DIRECTION_ARROWS_GUIDES", false));
        assertTrue(page.getPresenter().trailLines.get(0).getEndCap() instanceof CustomCap);
        clickTool(R.string.settings);
        clickTool(R.string.map_auto_rotate);
        assertTrue(AppComponents.instance.getPreferences().getBoolean("PREF_MAP_ROTATION", false));
        assertTrue(map.getUiSettings().isRotateGesturesEnabled());
        EventBus.getDefault().unregister(this);
        // Unregistered before counting, so only the arrows and rotation toggles are recorded: one
        // event each, two in all.
        assertEquals(2, posted.size());

        clickTool(R.string.settings);
        clickTool(R.string.map_type);
        clickTool(R.string.google_terrain_map);
        // 3 is GoogleMap.MAP_TYPE_TERRAIN; the choice is both stored and applied to the map.
        assertEquals(3, AppComponents.instance.getPreferences().getInt("PREF_MAP_TYPE", 0));
        assertEquals(3, map.getMapType());
    }

    private static EditText findEditText(View view) {
        // Depth-first in child order; returns the first EditText found, or null when the tree has
        // none.
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                EditText found = findEditText(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static RecyclerView findList(View view) {
        // The same depth-first search as findEditText, for the first RecyclerView.
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView found = findList(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private Fragment screen() {
        // The fragment now in the activity's container, which changes as the form and details open
        // and close.
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private static int countCustomWaypoints(String name) throws Exception {
        // Counts custom waypoints stored on the backend under this name, blocking until the query
        // answers.
        return ParseQuery.getQuery(WaypointCustom.CLASS).whereEqualTo("name", name).count();
    }

    @Test
    public void aCustomWaypointIsAddedWithTwoTypesEditedAndDeleted() throws Exception {
        clickTool(R.string.add_custom_waypoint);
        View form = screen().requireView();
        EditText name = form.findViewById(R.id.customWaypointName);
        // Saving with an empty name sets an error on the name field and stays on the form.
        form.findViewById(R.id.saveCustomWaypoint).performClick();
        assertNotNull(name.getError());

        name.setText("Camp spot");
        RecyclerView types = findList(form.findViewById(R.id.customWaypointTypes));
        for (int row = 0; row < 2; row++) {
            // The list is measured and laid out again before each click, so getChildAt finds the
            // row as currently bound.
            types.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            types.layout(0, 0, 480, 800);
            types.getChildAt(row).performClick();
        }
        form.findViewById(R.id.saveCustomWaypoint).performClick();
        // After a save the form is replaced by the new waypoint's details; the wait covers both
        // the swap and the view existing.
        Waits.until(() -> screen() instanceof DetailController && screen().getView() != null);
        DetailController details = (DetailController) screen();
        assertEquals("Camp spot", ((TextView) details.requireView().findViewById(R.id.waypoint_name)).getText().toString());
        assertEquals(2, ((WaypointCustom) details.getWaypoint()).types.size());
        // A custom waypoint shows its coordinates where a guide's waypoint shows its own id.
        assertTrue(((TextView) details.requireView().findViewById(R.id.alternate_id)).getText().toString().startsWith("[45.0"));

        // Edit reopens the form for this waypoint.
        details.header.onMenuItemClick(new MenuBuilder(activity).add(0, R.id.edit_custom_waypoint, 0, ""));
        idle();
        ((EditText) screen().requireView().findViewById(R.id.customWaypointName)).setText("Camp site");
        screen().requireView().findViewById(R.id.saveCustomWaypoint).performClick();
        Waits.until(() -> screen() instanceof DetailController && screen().getView() != null);
        assertEquals("Camp site", ((TextView) screen().requireView().findViewById(R.id.waypoint_name)).getText().toString());
        // One stored row under the new name shows the edit changed the waypoint instead of adding
        // another.
        assertEquals(1, countCustomWaypoints("Camp site"));

        ((DetailController) screen()).header.onMenuItemClick(new MenuBuilder(activity).add(0, R.id.remove_custom_waypoint, 0, ""));
        // The remove item asks for confirmation before deleting.
        confirmLatestDialog();
        Waits.until(() -> {
            try {
                // A query that fails while the delete is in flight counts as not done yet.
                return countCustomWaypoints("Camp site") == 0;
            } catch (Exception e) {
                return false;
            }
        });
        // Once the waypoint is removed, the details close and the main screen is back in the
        // container.
        assertTrue(screen() instanceof MainScreenFragment);
    }
}
