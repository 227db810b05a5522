/*
 * Hosts the Google map fragment and holds its MapFragmentPresenter once the map is ready; the
 * presenter stays null before that and again after the view is destroyed. Commands from the action
 * panel, EventBus events and taps on markers go through this page to the presenter and to the
 * panels for clusters, check-ins, the saved route and track recording. Check-in loads refresh both
 * the map and the elevation chart.
 */
package com.telrerix.ui.fragments.map;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.telrerix.R;
import com.telrerix.internals.model.Checkin;
import com.telrerix.internals.model.TrailGuide;
import com.telrerix.internals.model.WaypointCustom;
import com.telrerix.di.ComponentHolder;
import com.telrerix.events.CustomRoutesChangedEvent;
import com.telrerix.internals.model.PathSegment;
import com.telrerix.internals.model.RouteSegment;
import com.telrerix.ui.MainActivity;
import com.telrerix.ui.components.LocationInfoView;
import com.telrerix.ui.fragments.custom.GoToMyLocationButton;
import com.telrerix.ui.fragments.chart.FragmentChart;
import com.telrerix.ui.fragments.clusters.ClusteredMarkersPanelView;
import com.telrerix.ui.fragments.map.FloatingActionPanel.ActionPanel;
import com.telrerix.ui.fragments.map.FloatingActionPanel.GoToLocation.LatLngInputView;
import com.telrerix.ui.fragments.map.customroute.CustomRoutePanelView;
import com.telrerix.ui.fragments.map.customroute.RouteController;
import com.telrerix.ui.fragments.social.checkins.CheckinsPanelView;
import com.telrerix.ui.fragments.TrackingController;
import com.telrerix.ui.fragments.tracking.TrackingStopMenu;
import com.telrerix.logic.results.RouteSaveState;
import com.telrerix.ui.dialogs.Dialogs;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import o0.RouteDetails;
import p2.RouteFormatter;
import q1.MapController;
import unnamed.MainScreenFragment;
import unnamed.AppComponents;
import unnamed.AppState;
import unnamed.CheckinsModel;
import unnamed.CloseDrawerEvent;
import unnamed.HideCheckinsEvent;
import unnamed.PanelController;
import unnamed.PermissionUtils;
import unnamed.SettingsUnavailableEvent;
import unnamed.UserEntry;
import unnamed.CustomWaypointEditor;
import unnamed.GuideState;
import unnamed.ClusterSelection;
import unnamed.MarkerCluster;
import unnamed.PlannedRoutesShownEvent;
import unnamed.Toasts;

import actions.ActionItem;
import events.CreateRouteEvent;
import events.DirectionArrowsEvent;
import events.MapRotationEvent;
import unnamed.SettingsChangedEvent;
import unnamed.GuideChangedEvent;

import tracking.RecordingSession;
import tracking.TrackChangedEvent;

/**
 * The map page (section page 0): the map with the current guide's trails, waypoints and custom
 * routes, and below it the panel of the custom route being drawn.
 */
public class FragmentMap extends Fragment implements MapController {

    /**
     * Created in the getMapAsync callback and cleared in onDestroyView; callers below check it for
     * null before use.
     */
    private MapFragmentPresenter presenter;
    private View progress;
    private View routePanel;
    private ClusteredMarkersPanelView clusterPanel;
    private CustomRoutePanelView savedRoutePanel;
    private CheckinsPanelView checkinsPanel;
    private TrackRecordingInfoView banner;
    /**
     * The active route the saved-route panel was last bound to, compared by identity in
     * refreshPanels.
     */
    private PathSegment savedRoute;
    /**
     * Shared with clusterPanel as its source: showCluster and hideCluster set the current cluster
     * that the panel lists.
     */
    private final ClusterSelection clusterSelection = new ClusterSelection();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_map, container, false);
        progress = view.findViewById(R.id.mapProgress);
        routePanel = view.findViewById(R.id.routePanel);
        clusterPanel = view.findViewById(R.id.clusteredMarkersPanel);
        clusterPanel.clusterSource = clusterSelection;
        savedRoutePanel = view.findViewById(R.id.customRoutePanel);
        savedRoutePanel.setMainController(this);
        checkinsPanel = view.findViewById(R.id.checkinsPanel);
        // The parent fragment must also implement controllers.MapController; the action panel and
        // the recording banner both use it.
        controllers.MapController screen = (controllers.MapController) getParentFragment();
        ActionPanel actionPanel = view.findViewById(R.id.actionPanel);
        actionPanel.setMainController(screen);
        actionPanel.setActionPanelListener(new ActionPanel.ActionPanelListener() {
            @Override
            public void onExpandedChanged(boolean isExpanded) {
            }

            @Override
            public void onActionSelected(ActionItem item) {
                onAction(item.getCommand());
            }
        });
        GoToMyLocationButton myLocation = view.findViewById(R.id.goToMyLocation);
        myLocation.setOnClickListener(v -> goToMyLocation(myLocation));
        ((LocationInfoView) view.findViewById(R.id.locationInfo)).setController(((MainScreenFragment) getParentFragment()).appState);
        banner = view.findViewById(R.id.recordingBanner);
        banner.setController(screen);
        // The banner is drawn once here and redrawn on each TrackChangedEvent.
        banner.refresh();
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.mapView);
        // Everything that needs the map runs here. Check-ins are loaded, and a track that
        // TrackingController posted as a sticky event is removed and shown. That covers a post
        // that happened before this page existed.
        mapFragment.getMapAsync(map -> {
            presenter = new MapFragmentPresenter(this, map);
            clusterSelection.onActionClick = new DismissPanelTask(presenter);
            loadCheckins();
            TrackChangedEvent shown = EventBus.getDefault().removeStickyEvent(TrackChangedEvent.class);
            if (shown != null) {
                presenter.showTrack(shown.shown);
            }
        });
        // The subscribers are not marked sticky, so a sticky TrackChangedEvent posted before this
        // point is not delivered on registration; the map callback above takes it instead.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        // Events and async results that arrive after this point find the presenter null and skip
        // the map.
        presenter = null;
        super.onDestroyView();
    }

    MapFragmentPresenter getPresenter() {
        return presenter;
    }

    View getRoutePanel() {
        return routePanel;
    }

    /** Whether a custom route is being drawn or changed. */
    public boolean isEditingRoute() {
        return presenter != null && presenter.isEditing();
    }

    /** Starts drawing a new custom route. */
    public void startNewRoute() {
        if (presenter != null) {
            presenter.startNewRoute();
        }
    }

    /**
     * The tools' commands that the map page answers: add a custom waypoint (4), check in (5), create
     * a custom route (6), record a track (7), view the custom routes (8) and go to a location (9). The others come with the
     * screens that answer them.
     */
    private void onAction(int command) {
        switch (command) {
            case 4:
                addCustomWaypoint();
                break;
            case 5:
                checkIn();
                break;
            case 6:
                startNewRoute();
                break;
            case 7:
                trackingCommand();
                break;
            case 8:
                // The event is posted before the drawer opens, so the drawer can show the planned
                // routes.
                EventBus.getDefault().post(new PlannedRoutesShownEvent());
                ((MainActivity) requireActivity()).drawerController.open();
                break;
            case 9:
                goToLocation();
                break;
            default:
                break;
        }
    }

    /**
     * Starts recording a track (or resumes the paused one), once the permissions allow; while a
     * recording runs, opens its menu: pause or finish.
     */
    private void trackingCommand() {
        MainActivity activity = (MainActivity) requireActivity();
        RecordingSession session = AppComponents.instance.getRecordingSession();
        // Only a recording that is active and not paused gets the stop menu; a paused or inactive
        // session goes to the permission request, which starts or resumes recording.
        if (session.isActive() && !session.isPaused()) {
            TrackingStopMenu menu = new TrackingStopMenu();
            // The menu's controller shares this page's progress view, so any progress it shows
            // appears on the map page.
            menu.setTrackingController(new TrackingController(activity, progress));
            menu.setTrackingSession(session);
            menu.show(activity.getSupportFragmentManager(), "trackingStopMenu");
        } else {
            PermissionUtils.requestTracking(activity, getAppState(), activity.trackingManager, false, false);
        }
    }

    /** Opens the form of a new custom waypoint at the map's centre, on the current guide. */
    private void addCustomWaypoint() {
        if (presenter == null) {
            return;
        }
        WaypointCustom waypoint = new WaypointCustom();
        TrailGuide guide = GuideState.getCurrentGuide();
        // Without a current guide, the waypoint is created with no guide id.
        waypoint.guideId = guide == null ? null : guide.id;
        waypoint.latitude = presenter.getCenter().latitude;
        waypoint.longitude = presenter.getCenter().longitude;
        CustomWaypointEditor editor = CustomWaypointEditor.newInstance(waypoint, true);
        editor.appState = getAppState();
        // editor.appState is the same object as the parent's, so this setting changes the shared
        // state and not a copy.
        editor.appState.viewMode = 0;
        ((MainActivity) requireActivity()).navigator.navigate(editor);
    }

    /** Checks the signed-in user in at their last known location, and shows the check-in. */
    private void checkIn() {
        Location location = AppComponents.instance.getLocationTracker().getLastLocation();
        // Signed-out users see the log-in text even when a location is known; the location is read
        // first but used only after both checks.
        if (!ComponentHolder.get().getSessionManager().isLoggedIn()) {
            Toasts.show(R.string.log_in_title, requireContext());
        } else if (location == null) {
            Toasts.show(requireContext(), getString(R.string.waiting_for_location));
        } else {
            ComponentHolder.get().getSocialService().checkIn(location.getLatitude(), location.getLongitude())
                    .observe(getViewLifecycleOwner(), state -> {
                        // Shows the success text or the service's error message, then reloads
                        // check-ins whatever the outcome.
                        Toasts.show(requireContext(), state.isSuccess() ? getString(R.string.checked_in) : state.getErrorMessage());
                        loadCheckins();
                    });
        }
    }

    /** Loads the check-ins that the map and the elevation chart show, for a signed-in user. */
    private void loadCheckins() {
        // Does nothing while signed out, so neither the map nor the chart is refreshed then; when
        // loading finishes, both the map and the chart are redrawn.
        if (ComponentHolder.get().getSessionManager().isLoggedIn()) {
            ComponentHolder.get().getSocialService().loadCheckins().observe(getViewLifecycleOwner(), state -> {
                if (presenter != null) {
                    presenter.refreshMap();
                }
                FragmentChart.refreshChart();
            });
        }
    }

    /** Shows the tapped check-in's hiker in the check-ins panel, with the hiker's check-ins that the map shows. */
    void showCheckins(Checkin checkin) {
        UserEntry user = AppComponents.instance.relations().getCheckinUser(checkin.userId);
        // The last argument tells the model whether the tapped check-in belongs to the signed-in
        // user.
        CheckinsModel model = new CheckinsModel(user, checkin, shownCheckins(user),
                checkin.userId.equals(ComponentHolder.get().getSessionManager().getUserId()));
        // refreshCheckins is passed as the callback, so changes made in the panel update the map,
        // the chart and the panel.
        checkinsPanel.setPanelController(new PanelController(model, getAppState(), this::refreshCheckins));
        checkinsPanel.bindUser();
        checkinsPanel.setVisibility(View.VISIBLE);
    }

    private List<Checkin> shownCheckins(UserEntry user) {
        List<Checkin> shown = new ArrayList<>();
        for (Checkin checkin : ComponentHolder.get().getSocialService().getShownCheckins()) {
            // Matches on userId with equals, so each shown check-in needs a non-null userId.
            if (checkin.userId.equals(user.getUserId())) {
                shown.add(checkin);
            }
        }
        return shown;
    }

    /** Shows the check-ins on the map, the chart and the panel again, as the hikers' flags now have them. */
    private void refreshCheckins() {
        if (presenter != null) {
            presenter.refreshMap();
        }
        FragmentChart.refreshChart();
        // The model is null until the panel has been bound once by showCheckins; before that, only
        // the map and the chart are refreshed.
        if (checkinsPanel.model != null) {
            checkinsPanel.model.checkins = shownCheckins(checkinsPanel.model.getUser());
            checkinsPanel.bindUser();
        }
    }

    /** Moves the map to the user's last known location and follows it; without one, says so. */
    private void goToMyLocation(GoToMyLocationButton button) {
        Location location = AppComponents.instance.getLocationTracker().getLastLocation();
        // With no map yet, the same waiting-for-location message is shown, even if a location is
        // known.
        if (location == null || presenter == null) {
            Toasts.show(requireContext(), getString(R.string.waiting_for_location));
            return;
        }
        presenter.moveTo(new LatLng(location.getLatitude(), location.getLongitude()));
        ((MainScreenFragment) requireParentFragment()).setFollowMode(true);
    }

    /** Asks for a "lat, lng" and moves the map there; a bad value shows its error and keeps the dialog. */
    private void goToLocation() {
        LatLngInputView input = (LatLngInputView) getLayoutInflater().inflate(R.layout.dialog_go_to_location, null);
        // OK has no listener here, because a builder button always closes the dialog; the real
        // handler is attached once the dialog shows, so it can stay open.
        AlertDialog dialog = new AlertDialog.Builder(requireContext())
                .setTitle(R.string.go_to_location)
                .setView(input)
                .setPositiveButton(android.R.string.ok, null)
                .setNegativeButton(R.string.cancel, null)
                .create();
        dialog.setOnShowListener(shown -> dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
            LatLng position = input.parseCoordinates(true);
            // When parsing fails or the map is not ready, the dialog stays open.
            if (position != null && presenter != null) {
                presenter.moveTo(position);
                dialog.dismiss();
            }
        }));
        dialog.show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TrackChangedEvent event) {
        // The banner is refreshed even before the map exists; the tracks and the shown track need
        // the presenter.
        banner.refresh();
        if (presenter != null) {
            presenter.drawTracks();
            // An event without a track only redraws the recorded tracks.
            if (event.shown != null) {
                presenter.showTrack(event.shown);
                // Removing the sticky copy stops the same track being shown again by the
                // getMapAsync callback when this view is recreated.
                EventBus.getDefault().removeStickyEvent(event);
            }
        }
    }

    /** The map type, rotation and direction arrows are applied again when one of them changes. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SettingsChangedEvent event) {
        applySettings();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DirectionArrowsEvent event) {
        applySettings();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MapRotationEvent event) {
        applySettings();
    }

    private void applySettings() {
        if (presenter != null) {
            presenter.applySettings();
        }
    }

    /** A new location of the user (LocationTracker): the location panel says where it is along the route. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Location location) {
        if (presenter != null) {
            LocationInfoView panel = requireView().findViewById(R.id.locationInfo);
            // The location panel shows whatever the presenter works out for the new location.
            panel.setLocationInfo(presenter.locate(location));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HideCheckinsEvent event) {
        checkinsPanel.setVisibility(View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SettingsUnavailableEvent event) {
        Toasts.show(R.string.social_settings_unavailable, requireContext());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CreateRouteEvent event) {
        // The drawer is closed first, so the map is visible while the new route is drawn.
        EventBus.getDefault().post(new CloseDrawerEvent());
        startNewRoute();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GuideChangedEvent event) {
        if (presenter != null) {
            presenter.refreshMap();
        }
    }

    void showProgress() {
        // Unlike TrackingController, this assumes the layout always has the progress view.
        progress.setVisibility(View.VISIBLE);
    }

    void hideProgress() {
        progress.setVisibility(View.GONE);
    }

    void showSaveError(RouteSaveState state) {
        // The save state is not read: every failure shows the same title and text.
        hideProgress();
        Dialogs.showMessage(requireContext(), R.string.route_not_saved, R.string.route_not_saved_info);
    }

    AppState getAppState() {
        return ((MainScreenFragment) requireParentFragment()).appState;
    }

    /** Lists the waypoints of a tapped cluster. */
    void showCluster(Collection<MapMarker> items) {
        // The panel reads the new cluster through clusterSelection when it refreshes its list.
        clusterSelection.currentCluster = new MarkerCluster(items);
        clusterPanel.refreshList();
        clusterPanel.setVisibility(View.VISIBLE);
    }

    void hideCluster() {
        clusterSelection.currentCluster = null;
        clusterPanel.setVisibility(View.GONE);
    }

    /** Shows the panel of the active saved custom route, while no route is being drawn. */
    void refreshPanels() {
        RouteSegment active = ComponentHolder.get().getNavigationManager().getActiveRoute();
        // While a route is being drawn, or when the active route is not a PathSegment, the panel
        // is hidden and savedRoute is forgotten, so the next saved route is bound again.
        if (isEditingRoute() || !(active instanceof PathSegment)) {
            savedRoute = null;
            savedRoutePanel.setVisibility(View.GONE);
            return;
        }
        // Compared by identity, so the panel's controllers are rebuilt only when a different route
        // object becomes active.
        if (active != savedRoute) {
            savedRoute = (PathSegment) active;
            RouteController controller = new RouteController(requireActivity(), savedRoute,
                    route -> presenter.startRoute(new com.telrerix.mapdata.RouteSegment(route)));
            // The panel controller is built only to bind to savedRoutePanel; no reference to it is
            // kept here.
            new com.telrerix.ui.fragments.map.customroute.RoutePanelController(savedRoutePanel, controller);
        }
        savedRoutePanel.setVisibility(View.VISIBLE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CustomRoutesChangedEvent event) {
        if (presenter != null) {
            presenter.refreshMap();
        }
    }

    @Override
    public void shareRoute(RouteDetails route) {
        // Sends the route as plain text, with the name as the subject and the text "name: total
        // distance".
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, route.getName())
                .putExtra(Intent.EXTRA_TEXT, route.getName() + ": " + RouteFormatter.formatTotalDistance(route.getTotalDistance()));
        // The chooser is titled with the route's name.
        startActivity(Intent.createChooser(intent, route.getName()));
    }
}
