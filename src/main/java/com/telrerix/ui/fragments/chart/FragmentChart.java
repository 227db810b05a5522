/*
 * Builds a combined chart for the current route: one downsampled line per trail with nodes, placed
 * end to end on the distance axis. Above the lines go three scatter sets: the waypoint markers and
 * clusters filled by ChartClusterProcessor, and check-ins snapped to the nearest route point.
 * loadChart rebuilds everything and sets chartReady; onViewPortChanged then re-bins each trail and
 * re-clusters as the zoom changes. The static current instance lets refreshChart reload the page
 * from elsewhere, and profile, nodes and track share one index order, which is used to find the
 * route point nearest a location.
 */
package com.telrerix.ui.fragments.chart;

import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.ScatterData;
import com.github.mikephil.charting.data.ScatterDataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.telrerix.R;
import com.telrerix.di.ComponentHolder;
import com.telrerix.internals.model.Checkin;
import com.telrerix.internals.model.RoadSegment;
import com.telrerix.internals.model.RouteNode;
import com.telrerix.internals.model.Trail;
import com.telrerix.navigation.ChartPoint;
import com.telrerix.ui.fragments.common.ChangeListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppComponents;
import unnamed.AppState;
import unnamed.ContentRectHandler;
import unnamed.DetailController;
import unnamed.ElevationCalculator;
import unnamed.GuideChangedEvent;
import unnamed.MainScreenFragment;
import unnamed.Track;
import unnamed.ViewPortChangeHandler;
import unnamed.WaypointCollection;
import unnamed.WaypointManager;
import unnamed.WaypointTypeClickListener;

/**
 * The elevation page (section page 2): the profile of the current route's trails, one after the
 * other along the chart's distance axis, downsampled to the zoom level, with the route's waypoints
 * clustered to the zoom level, and the info panel for the visible range. It follows the user's
 * location while the map does.
 */
public class FragmentChart extends Fragment {
    /** Top-level bins of each trail's profile. */
    private static final int BINS = 100;
    /** The line colour of each chart colour scheme of the settings: default, iPhone style, night style. */
    private static final int[] SCHEME_COLORS = {R.color.colorPrimary, R.color.colorAccent, R.color.coral};

    /**
     * Set when a view is created and cleared only by that same instance, so an older page being
     * destroyed does not clear a newer page's reference.
     */
    private static FragmentChart current;

    /**
     * Runs on the main thread and is used only to post and remove ChartRefresher.instance.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ChangeListener changeListener = new ChartListener(this);
    public final ElevationCalculator elevationCalculator = new ElevationCalculator();
    public MainScreenFragment parent;
    public AppState appState;
    public CustomChart chart;
    public LifecycleOwner lifecycleOwner;
    /**
     * False from the start of loadChart until its data is in the chart; view-port changes are
     * ignored while it is false.
     */
    public boolean chartReady;
    public Track track;
    /** The route shown. */
    public Object currentItem;
    private ElevationInfoView info;
    private ChartClusterProcessor processor;
    /**
     * Holds one sampler per trail, in the same order as the line data sets, so index i of this
     * list and index i of lines refer to the same trail.
     */
    private final List<ChartDataDownsampler> samplers = new ArrayList<>();
    /**
     * Holds one entry per profile point, in the same order, so an index of the nearest node is
     * also an index into the profile.
     */
    private final List<RouteNode> nodes = new ArrayList<>();
    private LineData lines;

    /** Loads the shown page's chart again. */
    public static void refreshChart() {
        if (current != null) {
            current.loadChart();
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chart, container, false);
        parent = (MainScreenFragment) getParentFragment();
        appState = parent.appState;
        lifecycleOwner = getViewLifecycleOwner();
        chart = view.findViewById(R.id.chart);
        info = view.findViewById(R.id.elevationInfo);
        info.setChartController(this);
        // The byte argument is passed as it stands.
        chart.setUserGestureListener(new WaypointTypeClickListener(this, (byte) 16));
        chart.setViewPortChangedListener(new ViewPortChangeHandler(this));
        chart.setContentRectListener(new ContentRectHandler(view));
        processor = new ChartClusterProcessor(chart);
        // The app's distances are in miles.
        processor.setImperialUnits(true);
        chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry entry, Highlight highlight) {
                // Only waypoint markers open details; taps on clusters and check-ins have no
                // effect here.
                if (entry instanceof ChartMarkerWaypoint) {
                    DetailController.open(appState, ((ChartMarkerWaypoint) entry).getPlace(), 2);
                }
            }

            @Override
            public void onNothingSelected() {
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        // The instance is registered as current before the first load, so refreshChart from other
        // screens reaches this page.
        current = this;
        EventBus.getDefault().register(this);
        loadChart();
    }

    @Override
    public void onResume() {
        super.onResume();
        follow();
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        // Drops any refresh still queued, so it cannot run after the view is gone.
        handler.removeCallbacks(ChartRefresher.instance);
        if (current == this) {
            current = null;
        }
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GuideChangedEvent event) {
        // A guide change is handed to the ChartListener built with this page.
        changeListener.onChange();
    }

    /** Refreshes the chart once the changes of this turn are in. */
    public void onChartChanged() {
        // Removing the callback before posting means several calls in one main-thread turn lead to
        // just one refresh.
        handler.removeCallbacks(ChartRefresher.instance);
        handler.post(ChartRefresher.instance);
    }

    /** The zoom or the visible range changed: finer or coarser profile, clusters and figures. */
    public void onViewPortChanged() {
        if (!chartReady) {
            return;
        }
        for (int i = 0; i < samplers.size(); i++) {
            ChartDataDownsampler sampler = samplers.get(i);
            // Only trails whose bin level changes at the new scale get new entries, and each
            // change is announced to the chart.
            if (sampler.binChanged(chart.getScaleX())) {
                ((LineDataSet) lines.getDataSetByIndex(i)).setValues(sampler.getEntries());
                chart.notifyDataSetChanged();
            }
        }
        // Clusters and the info panel follow every view-port change, even when no line was
        // re-binned.
        processor.update();
        info.observeChartData();
        chart.invalidate();
    }

    void loadChart() {
        RoadSegment road = ComponentHolder.get().getNavigationManager().getCurrentRoute();
        // With no route or no trails, the method returns before touching any state, so the
        // previous chart stays as it was.
        if (road == null || road.getTrails() == null) {
            return;
        }
        chartReady = false;
        currentItem = road;
        samplers.clear();
        nodes.clear();
        List<ChartPoint> profile = new ArrayList<>();
        List<ILineDataSet> sets = new ArrayList<>();
        // The preference picks an index into SCHEME_COLORS; 0 is the default colour.
        int scheme = AppComponents.instance.getPreferences().getInt("chart_color_scheme", 0);
        float start = 0;
        for (Trail trail : road.getTrails()) {
            // Trails without nodes add no line and no sampler, and they do not move start forward.
            if (trail.getNodes() == null || trail.getNodes().isEmpty()) {
                continue;
            }
            ChartDataDownsampler sampler = new ChartDataDownsampler(BINS);
            for (RouteNode node : trail.getNodes()) {
                // x is the running start plus the node's distance; for example, if the previous
                // trail ended at x = 5 and a node lies 2 along this trail, the node is plotted at
                // x = 7.
                ChartPoint point = new ChartPoint(start + (float) node.getDistance(), (float) node.getElevation());
                sampler.addPoint(point);
                profile.add(point);
                nodes.add(node);
            }
            sampler.load(trail);
            samplers.add(sampler);
            LineDataSet line = sampler.toLineData();
            line.setColor(ContextCompat.getColor(requireContext(), SCHEME_COLORS[scheme]));
            line.setLineWidth(2f);
            line.setDrawCircles(false);
            line.setHighlightEnabled(false);
            sets.add(line);
            // The next trail goes on where this one ends.
            start = profile.get(profile.size() - 1).x;
        }
        // If every trail is empty, the method returns with chartReady false and the samplers
        // cleared, so view-port changes do nothing until the next load that has points.
        if (profile.isEmpty()) {
            return;
        }
        List<ChartMarker> markers = new ArrayList<>();
        for (WaypointCollection.Entry entry : AppComponents.instance.getWaypointManager().getGuideRoute().getWaypoints().entries) {
            // Waypoints are placed by their own mileage and elevation, not snapped to the profile.
            markers.add(new ChartMarkerWaypoint((float) entry.mileage, (float) entry.elevation, entry.waypoint, true));
        }
        // The marker and cluster sets start empty; the processor fills them according to the zoom.
        ScatterDataSet markerSet = new ScatterDataSet(new ArrayList<>(), getString(R.string.waypoints));
        markerSet.setShapeRenderer(new WaypointShapeRenderer());
        ScatterDataSet clusterSet = new ScatterDataSet(new ArrayList<>(), getString(R.string.waypoints));
        clusterSet.setShapeRenderer(new ClusterShapeRenderer(requireContext()));
        // Hikers' check-ins at the route's point nearest to them.
        List<Entry> checkins = new ArrayList<>();
        for (Checkin checkin : ComponentHolder.get().getSocialService().getShownCheckins()) {
            // The index of the nearest node is used on profile, which is correct only because
            // profile and nodes were filled in step.
            ChartPoint point = profile.get(WaypointManager.nearest(nodes, checkin.latitude, checkin.longitude));
            checkins.add(new ChartMarkerCheckin(point.x, point.y, checkin, checkin.latitude, checkin.longitude, true));
        }
        ScatterDataSet checkinSet = new ScatterDataSet(checkins, getString(R.string.check_ins));
        checkinSet.setShapeRenderer(new CheckInShapeRenderer());
        lines = new LineData(sets.toArray(new ILineDataSet[0]));
        CombinedData data = new CombinedData();
        data.setData(lines);
        // The data order matters to select: lines are data index 0, and inside the scatter data
        // the markers are set 0, the clusters set 1 and the check-ins set 2.
        data.setData(new ScatterData(markerSet, clusterSet, checkinSet));
        // The processor needs the data before chart.setData and before update.
        processor.setData(markers, markerSet, clusterSet);
        chart.setData(data);
        // track is built from profile, which gives follow its points by the same index as nodes.
        track = new Track(profile);
        // Set before update, the info panel, follow and select, all of which need the new data in
        // place.
        chartReady = true;
        processor.update();
        info.observeChartData();
        follow();
        select(markers);
        chart.invalidate();
    }

    /** Highlights the marker of the waypoint the app state has selected, or its cluster. */
    private void select(List<ChartMarker> markers) {
        for (ChartMarker marker : markers) {
            // Markers are matched to the selected waypoint by identity; the loop does not stop at
            // the first match.
            if (marker.getData() == appState.selectedWaypoint) {
                // While zoomed out, the waypoint may be inside a cluster; the cluster is then
                // highlighted in its place.
                ChartCluster cluster = processor.findClusterFor((ChartMarkerWaypoint) marker);
                ChartMarker shown = cluster != null ? cluster : marker;
                // Data set index 1 is the cluster set and 0 is the marker set; for example, a
                // waypoint hidden in a cluster at x = 12 is highlighted at the cluster's x and y
                // in set 1.
                Highlight highlight = new Highlight(shown.getX(), shown.getY(), cluster != null ? 1 : 0);
                // Data index 1 is the scatter data inside the combined data.
                highlight.setDataIndex(1);
                chart.highlightValue(highlight, false);
                chart.animateZoom(shown.getX(), shown.getY(), YAxis.AxisDependency.LEFT);
            }
        }
    }

    /** In follow mode, centres the chart on the route's point nearest to the user. */
    private void follow() {
        Location location = AppComponents.instance.getLocationTracker().getLastLocation();
        // follow does nothing before the first full load, outside follow mode, or while no
        // location is known; it runs on resume and after each load.
        if (!chartReady || !appState.followMode || location == null) {
            return;
        }
        // The nearest node's index is used on track.points, which was built from profile in the
        // same order as nodes.
        ChartPoint point = track.points.get(WaypointManager.nearest(nodes, location.getLatitude(), location.getLongitude()));
        chart.animateZoom(point.x, point.y, YAxis.AxisDependency.LEFT);
    }
}
