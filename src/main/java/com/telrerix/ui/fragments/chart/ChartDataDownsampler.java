package com.telrerix.ui.fragments.chart;

import com.telrerix.internals.model.Trail;
import com.telrerix.navigation.ChartPoint;
import com.telrerix.navigation.PointCollector;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Reduces the number of samples for chart display. The x axis is divided in bins holding the
 * average of their points, and bins are split into finer ones as the zoom level grows.
 */
public class ChartDataDownsampler implements PointCollector {
    /**
     * Number of top-level bins the x range is divided into.
     */
    private int binCount;
    private float binWidth;
    private List<ChartPoint> points = new ArrayList<>();
    private List<Bin> bins = new ArrayList<>();
    /**
     * Current split depth, derived from the zoom scale in binOf.
     */
    private int lastBin;
    private Trail trackModel;

    public ChartDataDownsampler(int binCount) {
        this.binCount = binCount;
    }

    /**
     * Organizes all bins in a list of aggregated bins, each one with the cumulative details of the
     * points in its region.
     */
    private static class Bin {
        int level;
        Entry average;
        int start;
        int end;

        /**
         * Null until first split; an empty list means the points are drawn raw.
         */
        List<Bin> children;
    }

    // Creates a new bin for the given level and stores it in the list
    private void addBin(List<Bin> aList, int level, float x, float y, int start, int end) {
        Bin bin = new Bin();

        bin.level = level;
        bin.average = new Entry(x, y);

        bin.start = start;
        bin.end = end;
        aList.add(bin);
    }

    // Splits the given bin in up to 5 children, populates its children collection.
    private void splitBin(Bin bin) {
        // Points that are part of this bin.
        int total = bin.end - bin.start + 1;
        // Making each subarray 1/5 of the total count will still give us 5 children with 1/5 each
        int binSize = total / 5;

        // Five points or fewer are drawn as they are, not averaged.
        if (total <= 5) {
            bin.children = new ArrayList<>(0);
            return;
        } else {
            bin.children = new ArrayList<>(5);
        }

        int localStartIndex = bin.start;
        float localX = 0;
        float localY = 0;
        for (int i = bin.start; i <= bin.end; i++) {
            ChartPoint p = points.get(i);
            localX += p.x;
            localY += p.y;

            if (i - localStartIndex + 1 >= binSize  &&  (bin.end - localStartIndex + 1 >= binSize * 2  ||  i >= bin.end)) {
                int localEndIndex = i;

                addBin(bin.children, bin.level + 1, localX / (localEndIndex - localStartIndex + 1), localY / (localEndIndex - localStartIndex + 1),
                        localStartIndex, localEndIndex);

                localStartIndex = i + 1;
                localX = 0;
                localY = 0;
            }
        }
    }

    /**
     * Collects samples from bins that have been split, up to the given level.
     */
    private ArrayList<Entry> collectEntries(Bin parent, int level) {
        // Reached the target depth, or a single point: the average stands for the whole bin.
        if (level == parent.level  ||  parent.start == parent.end) {
            ArrayList<Entry> list = new ArrayList<>(1);
            list.add(parent.average);
            return list;
        }

        // Subdivide
        if (parent.children == null) {
            splitBin(parent);
        }

        ArrayList<Entry> list = new ArrayList<>(1);
        if (parent.children.size() > 0) {
            for (Bin child : parent.children) {
                list.addAll(collectEntries(child, level));
            }
        } else {
            // This is a region that doesn't need downsampling.
            for (int i = parent.start; i <= parent.end; i++) {
                ChartPoint point = points.get(i);
                list.add(new Entry(point.x, point.y));
            }
        }

        return list;
    }

    @Override
    public void load(Trail activity) {
        this.trackModel = activity;

        // Order points by x axis
        Collections.sort(points, (Comparator<ChartPoint>) (point1, point2) -> Float.compare(point1.x, point2.x));

        // Divide the x axis in bins, and then calculate the average y value for each bin.
        float localX = 0;
        float localY = 0;
        int binStart = 1;
        int start = 1;
        // The first and last points get their own bins so the line always reaches both ends.
        int end = points.size() - 1;
        // With no points no bins are made, and getEntries returns an empty list.
        if (points.size() == 0) return;
        ChartPoint lastPoint = points.get(points.size() - 1);
        binWidth = (points.get(points.size() - 1).x - points.get(0).x) / binCount;

        // Create the 0 root
        addBin(bins, 0, points.get(0).x, points.get(0).y, 0, 0);

        if (points.size() > 1) {
            ChartPoint basePoint = points.get(1);
            int previous = start;
            // Since i stays below end, the i == end tests never hold.
            for (int i = start; i < end; i++) {
                ChartPoint point = points.get(i);
                if (basePoint.x + binWidth <= point.x  ||  i == end) {
                    int localEndIndex = i == end ? i : previous;
                    // Example: indices 1..3 summed with binStart 1 and previous 3 give an average
                    // over 3 points.
                    addBin(bins, 0, localX / (localEndIndex - binStart + 1), localY / (localEndIndex - binStart + 1), binStart, localEndIndex);

                    binStart = i;
                    basePoint = point;
                    localX = 0;
                    localY = 0;
                }

                localX += point.x;
                localY += point.y;
                previous = i;
            }

            // The points gathered since the last flush make the bin before the last point's.
            if (end > start) {
                addBin(bins, 0, localX / (previous - binStart + 1), localY / (previous - binStart + 1), binStart, previous);
            }
            addBin(bins, 0, lastPoint.x, lastPoint.y, end, end);
        }
    }

    @Override
    public void addPoint(ChartPoint point) {
        points.add(point);
    }

    ArrayList<Entry> getEntries() {
        ArrayList<Entry> list = new ArrayList<>();
        for (Bin bin : bins) {
            list.addAll(collectEntries(bin, lastBin));
        }

        return list;
    }

    LineDataSet toLineData() {
        // Requires load to have run first, because trackModel is set there.
        return new LineDataSet(getEntries(), trackModel.getName());
    }

    /**
     * Returns true only when the scale moves into another level, so the line data is rebuilt only
     * then.
     */
    boolean binChanged(float scale) {
        int scaledLevel = binOf(scale);
        if (scaledLevel != lastBin) {
            lastBin = scaledLevel;
            return true;
        }

        return false;
    }

    private int binOf(float value) {
        // Example: scales 0 to 4.9 give level 0, and 5 to 9.9 give level 1.
        return (int) (value / 5);
    }
}
