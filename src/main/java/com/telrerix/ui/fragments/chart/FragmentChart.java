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
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.telrerix.R;
import com.telrerix.di.ComponentHolder;
import com.telrerix.internals.model.Place;
import com.telrerix.internals.model.RoadSegment;
import com.telrerix.internals.model.RouteNode;
import com.telrerix.internals.model.Trail;
import com.telrerix.navigation.ChartPoint;
import com.telrerix.ui.fragments.common.ChangeListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import unnamed.ActivityState;
import unnamed.AppComponents;
import unnamed.AppState;
import unnamed.ContentRectHandler;
import unnamed.ElevationCalculator;
import unnamed.GuideChangedEvent;
import unnamed.Track;
import unnamed.ViewPortChangeHandler;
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

    private static FragmentChart current;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ChangeListener changeListener = new ChartListener(this);
    public final ElevationCalculator elevationCalculator = new ElevationCalculator();
    public ActivityState parent;
    public AppState appState;
    public CustomChart chart;
    public LifecycleOwner lifecycleOwner;
    public boolean chartReady;
    public Track track;
    /** The route shown. */
    public Object currentItem;
    private ElevationInfoView info;
    private ChartClusterProcessor processor;
    private final List<ChartDataDownsampler> samplers = new ArrayList<>();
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
        parent = (ActivityState) getParentFragment();
        appState = parent.appState;
        lifecycleOwner = getViewLifecycleOwner();
        chart = view.findViewById(R.id.chart);
        info = view.findViewById(R.id.elevationInfo);
        info.setChartController(this);
        chart.setUserGestureListener(new WaypointTypeClickListener(this, (byte) 16));
        chart.setViewPortChangedListener(new ViewPortChangeHandler(this));
        chart.setContentRectListener(new ContentRectHandler(view));
        processor = new ChartClusterProcessor(chart);
        // The app's distances are in miles.
        processor.setEnabled(true);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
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
        handler.removeCallbacks(ChartRefresher.instance);
        if (current == this) {
            current = null;
        }
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GuideChangedEvent event) {
        changeListener.onChange();
    }

    /** Refreshes the chart once the changes of this turn are in. */
    public void onChartChanged() {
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
            if (sampler.binChanged(chart.getScaleX())) {
                ((LineDataSet) lines.getDataSetByIndex(i)).setValues(sampler.getEntries());
                chart.notifyDataSetChanged();
            }
        }
        processor.update();
        info.observeChartData();
        chart.invalidate();
    }

    void loadChart() {
        RoadSegment road = ComponentHolder.get().getNavigationManager().getCurrentRoute();
        if (road == null || road.getTrails() == null) {
            return;
        }
        chartReady = false;
        currentItem = road;
        samplers.clear();
        nodes.clear();
        List<ChartPoint> profile = new ArrayList<>();
        List<ILineDataSet> sets = new ArrayList<>();
        float start = 0;
        for (Trail trail : road.getTrails()) {
            if (trail.getNodes() == null || trail.getNodes().isEmpty()) {
                continue;
            }
            ChartDataDownsampler sampler = new ChartDataDownsampler(BINS);
            for (RouteNode node : trail.getNodes()) {
                ChartPoint point = new ChartPoint(start + (float) node.getDistance(), (float) node.getElevation());
                sampler.addPoint(point);
                profile.add(point);
                nodes.add(node);
            }
            sampler.load(trail);
            samplers.add(sampler);
            LineDataSet line = sampler.toLineData();
            line.setColor(ContextCompat.getColor(requireContext(), R.color.colorPrimary));
            line.setLineWidth(2f);
            line.setDrawCircles(false);
            line.setHighlightEnabled(false);
            sets.add(line);
            // The next trail goes on where this one ends.
            start = profile.get(profile.size() - 1).x;
        }
        if (profile.isEmpty()) {
            return;
        }
        List<ChartMarker> markers = new ArrayList<>();
        for (Place place : ComponentHolder.get().getDatabase().placeDao().getByRoute(road.getRouteId())) {
            ChartPoint point = profile.get(nearest(profile, place.latitude, place.longitude));
            markers.add(new ChartMarkerWaypoint(point.x, point.y, place, true));
        }
        markers.sort(Comparator.comparing(ChartMarker::getX));
        ScatterDataSet markerSet = new ScatterDataSet(new ArrayList<>(), getString(R.string.waypoints));
        markerSet.setShapeRenderer(new WaypointShapeRenderer());
        ScatterDataSet clusterSet = new ScatterDataSet(new ArrayList<>(), getString(R.string.waypoints));
        clusterSet.setShapeRenderer(new ClusterShapeRenderer(requireContext()));
        // Hikers' check-ins, none until the app has some to show.
        ScatterDataSet checkinSet = new ScatterDataSet(new ArrayList<>(), getString(R.string.check_ins));
        checkinSet.setShapeRenderer(new CheckInShapeRenderer());
        lines = new LineData(sets.toArray(new ILineDataSet[0]));
        CombinedData data = new CombinedData();
        data.setData(lines);
        data.setData(new ScatterData(markerSet, clusterSet, checkinSet));
        processor.setData(markers, markerSet, clusterSet);
        chart.setData(data);
        track = new Track(profile);
        chartReady = true;
        processor.update();
        info.observeChartData();
        follow();
        chart.invalidate();
    }

    /** In follow mode, centres the chart on the route's point nearest to the user. */
    private void follow() {
        Location location = AppComponents.instance.getLocationTracker().getLastLocation();
        if (!chartReady || !appState.followMode || location == null) {
            return;
        }
        ChartPoint point = track.points.get(nearest(track.points, location.getLatitude(), location.getLongitude()));
        chart.animateZoom(point.x, point.y, YAxis.AxisDependency.LEFT);
    }

    /** The index of the profile sample whose trail point is nearest to the position. */
    private int nearest(List<ChartPoint> profile, double latitude, double longitude) {
        int best = 0;
        double bestDistance = Double.MAX_VALUE;
        double scale = Math.cos(Math.toRadians(latitude));
        for (int i = 0; i < profile.size(); i++) {
            RouteNode node = nodes.get(i);
            double dLat = node.getLatitude() - latitude;
            double dLng = (node.getLongitude() - longitude) * scale;
            double distance = dLat * dLat + dLng * dLng;
            if (distance < bestDistance) {
                bestDistance = distance;
                best = i;
            }
        }
        return best;
    }
}
