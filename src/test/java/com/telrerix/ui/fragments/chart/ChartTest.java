/*
 * Tests the elevation chart page with the long guide open. Setup opens the guide through
 * LongGuide, switches to page 2, finds the FragmentChart among the main screen's child fragments,
 * and waits until the chart is ready and laid out. Helpers build multi-touch MotionEvents for
 * pinches and taps, dispatch them to the chart and idle the main looper; another renders the chart
 * into a bitmap so colours can be read. The tests cover the downsampled profile, waypoint
 * clustering at two zooms, marker selection, the info panel's figures and collapsed state, and
 * follow mode ending on a gesture.
 */
package com.telrerix.ui.fragments.chart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.ScatterData;
import com.github.mikephil.charting.utils.MPPointD;
import com.telrerix.R;
import com.telrerix.LongGuide;
import com.telrerix.Waits;
import com.telrerix.ui.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppComponents;
import unnamed.MainScreenFragment;

/** The elevation page with the long guide open. */
@RunWith(RobolectricTestRunner.class)
public class ChartTest {
    private MainActivity activity;
    private FragmentChart page;

    @Before
    public void openGuide() throws Exception {
        activity = LongGuide.open();
        MainScreenFragment main = (MainScreenFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        // The page switch is not animated. If no FragmentChart is among the child fragments
        // afterwards, page stays null and the wait below fails.
        activity.pagesController.setCurrentPage(2, false);
        for (Fragment fragment : main.getChildFragmentManager().getFragments()) {
            if (fragment instanceof FragmentChart) {
                page = (FragmentChart) fragment;
            }
        }
        // A non-zero width is needed because the gestures, the pixel reads and the transformer all
        // work in laid-out pixels.
        Waits.until(() -> page.chartReady && page.chart.getWidth() > 0);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The tests read data set 0 as single waypoints and data set 1 as ChartCluster entries.
     */
    private List<Entry> entries(int set) {
        ScatterData scatter = page.chart.getScatterData();
        List<Entry> entries = new ArrayList<>();
        for (int i = 0; i < scatter.getDataSetByIndex(set).getEntryCount(); i++) {
            entries.add(scatter.getDataSetByIndex(set).getEntryForIndex(i));
        }
        return entries;
    }

    /**
     * Builds one event with a finger pointer for each x, all at height y. Pointer ids equal their
     * indices, and down is the gesture's start time shared by all of its events.
     */
    private static MotionEvent event(long down, int action, float y, float... xs) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[xs.length];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xs.length];
        for (int i = 0; i < xs.length; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xs[i];
            coords[i].y = y;
        }
        return MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, xs.length, properties, coords,
                0, 0, 1f, 1f, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0);
    }

    /** Two fingers on the chart's middle spread horizontally from one gap to another. */
    private void pinch(float from, float to) {
        CustomChart chart = page.chart;
        float x = chart.getWidth() / 2f;
        float y = chart.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        chart.dispatchTouchEvent(event(down, MotionEvent.ACTION_DOWN, y, x - from / 2));
        // The pointer index 1, shifted into the action, marks the second finger going down.
        chart.dispatchTouchEvent(event(down, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), y, x - from / 2, x + from / 2));
        for (int step = 1; step <= 10; step++) {
            // Ten moves widen the gap evenly; pinch(20, 200) spreads 38, 56 and so on up to 200
            // px.
            float gap = from + (to - from) * step / 10;
            chart.dispatchTouchEvent(event(down, MotionEvent.ACTION_MOVE, y, x - gap / 2, x + gap / 2));
        }
        chart.dispatchTouchEvent(event(down, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), y, x - to / 2, x + to / 2));
        chart.dispatchTouchEvent(event(down, MotionEvent.ACTION_UP, y, x - to / 2));
        idle();
    }

    private void tap(float x, float y) {
        long down = SystemClock.uptimeMillis();
        page.chart.dispatchTouchEvent(event(down, MotionEvent.ACTION_DOWN, y, x));
        page.chart.dispatchTouchEvent(event(down, MotionEvent.ACTION_UP, y, x));
        idle();
    }

    private int pixel(float x, float y) {
        // Drawing the whole chart into a fresh ARGB bitmap checks the colour as it is actually
        // rendered.
        Bitmap bitmap = Bitmap.createBitmap(page.chart.getWidth(), page.chart.getHeight(), Bitmap.Config.ARGB_8888);
        page.chart.draw(new Canvas(bitmap));
        return bitmap.getPixel((int) x, (int) y);
    }

    @Test
    public void theProfileIsDownsampledAndRefinedWhenZoomingIn() {
        List<Entry> line = new ArrayList<>();
        com.github.mikephil.charting.interfaces.datasets.ILineDataSet set = page.chart.getLineData().getDataSetByIndex(0);
        for (int i = 0; i < set.getEntryCount(); i++) {
            line.add(set.getEntryForIndex(i));
        }
        float total = line.get(line.size() - 1).getX();
        // The last x is the trail's length, which matches the 27.6 mi the info panel shows.
        assertTrue(total > 27.5f && total < 27.8f);
        // The 401 profile points are thinned to more than 50 and at most 103 entries.
        assertTrue(line.size() > 50 && line.size() <= 103);
        // The bins cover the whole trail: no stretch longer than two bins is left out.
        for (int i = 1; i < line.size(); i++) {
            // With a total near 27.6, no gap between neighbouring entries may reach about 0.55.
            assertTrue(line.get(i).getX() - line.get(i - 1).getX() < 2 * total / 100);
        }

        // Zoomed in five times or more, bins of five points or fewer show their points: all 401.
        pinch(20, 200);
        // A pinch from 20 px to 200 px is expected to reach at least 5x horizontal scale.
        assertTrue(page.chart.getScaleX() >= 5);
        assertEquals(401, page.chart.getLineData().getDataSetByIndex(0).getEntryCount());
    }

    @Test
    public void zoomingInSplitsTheClustersAndZoomingOutMergesThem() {
        List<Entry> clusters = entries(1);
        assertFalse(clusters.isEmpty());
        int shown = entries(0).size();
        for (Entry entry : clusters) {
            // Clusters of fewer than four are shown as their waypoints.
            assertTrue(((ChartCluster) entry).getCount() >= 4);
            shown += ((ChartCluster) entry).getCount();
        }
        // Single waypoints plus each cluster's count must come to 40 in all.
        assertEquals(40, shown);

        // A tenth of the trail in view: every cluster's waypoints are further apart than a
        // thirteenth of the view, so all are shown on their own.
        pinch(20, 200);
        assertTrue(entries(1).isEmpty());
        assertEquals(40, entries(0).size());

        // Pinching back from 200 px to 20 px zooms out, and the clusters must return.
        pinch(200, 20);
        assertFalse(entries(1).isEmpty());
    }

    @Test
    public void aTappedMarkerIsDrawnSelected() {
        Entry cluster = entries(1).get(0);
        // The first cluster's value is turned into pixels with the left-axis transformer, and the
        // test reads the icon colour 18 px above that point.
        MPPointD point = page.chart.getTransformer(YAxis.AxisDependency.LEFT).getPixelForValues(cluster.getX(), cluster.getY());
        float x = (float) point.x;
        float y = (float) point.y - 18;
        int unselected = activity.getColor(R.color.cluster_icon_default);
        int selected = activity.getColor(R.color.cluster_icon_selected);
        assertEquals(unselected, pixel(x, y));

        // The tap highlights the cluster's x, and the same pixel must now draw in the selected
        // colour.
        tap(x, y);
        assertNotNull(page.chart.getHighlighted());
        assertEquals(cluster.getX(), page.chart.getHighlighted()[0].getX(), 0.0001f);
        assertEquals(selected, pixel(x, y));
    }

    @Test
    public void theInfoPanelShowsTheVisibleRangesFiguresAndKeepsItsCollapsedState() {
        ElevationInfoView info = page.requireView().findViewById(R.id.elevationInfo);
        TextView ascent = info.findViewById(R.id.totalAscentView);
        // The figures are filled in asynchronously; the ft suffix on the ascent shows they have
        // been set.
        Waits.until(() -> ascent.getText().toString().endsWith(" ft"));
        assertEquals("Length 27.6 mi", ((TextView) info.findViewById(R.id.lengthView)).getText().toString());
        // 200 steps of 11 ft up and 200 of 9 ft down: 400 ft over 27.6 miles.
        assertEquals("Ascent 2200 ft", ascent.getText().toString());
        assertEquals("Descent 1800 ft", ((TextView) info.findViewById(R.id.totalDescentView)).getText().toString());
        // 400 ft over 27.6 mi (145728 ft) is about 0.27%, shown as 0.3%.
        assertEquals("Grade 0.3%", ((TextView) info.findViewById(R.id.totalGradeView)).getText().toString());

        // Each click toggles the panel: collapsing stores CHART_WIDGET_EXPANDED false and sets the
        // content weight to 0, and expanding restores true and weight 1. The getBoolean defaults
        // are the opposite of the expected value, so a missing key fails the check.
        info.performClick();
        assertFalse(AppComponents.instance.getPreferences().getBoolean("CHART_WIDGET_EXPANDED", true));
        LinearLayout.LayoutParams content = (LinearLayout.LayoutParams) info.findViewById(R.id.content).getLayoutParams();
        assertEquals(0f, content.weight, 0f);
        info.performClick();
        assertTrue(AppComponents.instance.getPreferences().getBoolean("CHART_WIDGET_EXPANDED", false));
        assertEquals(1f, content.weight, 0f);
    }

    @Test
    public void aGestureOnTheChartEndsFollowMode() {
        // Follow mode is set through the parent and read back from appState; a small pinch from 20
        // px to 60 px must end it.
        page.parent.setFollowMode(true);
        pinch(20, 60);
        assertFalse(page.appState.followMode);
    }
}
