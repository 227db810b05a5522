/* Stand-in for MPAndroidChart's DataSet (README.md): the chart library is not served by the registries this project reaches. Only the members the app calls. */
package com.github.mikephil.charting.data;

import android.graphics.Color;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import java.util.ArrayList;
import java.util.List;

public abstract class DataSet<T extends Entry> implements IDataSet<T> {
    /** The entries, sorted by x. */
    protected List<T> mValues;

    private final String mLabel;
    private float mXMin, mXMax, mYMin, mYMax;
    private boolean mHighlightEnabled = true;
    private boolean mDrawValues = true; // kept only: values are never drawn here
    private YAxis.AxisDependency mAxisDependency = YAxis.AxisDependency.LEFT;
    private int mColor = Color.rgb(140, 234, 255);

    public DataSet(List<T> values, String label) {
        mLabel = label;
        mValues = values != null ? values : new ArrayList<>();
        calcMinMax();
    }

    public void setValues(List<T> values) {
        // A null list becomes an empty one here, as in the constructor, whereas the library's
        // setValues stores the null as given.
        mValues = values != null ? values : new ArrayList<>();
        calcMinMax();
    }

    public void clear() {
        mValues.clear();
        calcMinMax();
    }

    @Override
    public void calcMinMax() {
        mXMin = Float.MAX_VALUE;
        mYMin = Float.MAX_VALUE;
        mXMax = -Float.MAX_VALUE;
        mYMax = -Float.MAX_VALUE;
        for (T e : mValues) {
            mXMin = Math.min(mXMin, e.getX());
            mXMax = Math.max(mXMax, e.getX());
            mYMin = Math.min(mYMin, e.getY());
            mYMax = Math.max(mYMax, e.getY());
        }
    }

    @Override public int getEntryCount() { return mValues.size(); }
    @Override public T getEntryForIndex(int index) { return mValues.get(index); }

    @Override
    public List<T> getEntriesForXValue(float xValue) {
        List<T> out = new ArrayList<>();
        for (int i = lowerBound(xValue); i < mValues.size() && mValues.get(i).getX() == xValue; i++) {
            out.add(mValues.get(i));
        }
        return out;
    }

    @Override
    public T getEntryForXValue(float xValue, float closestToY) {
        if (mValues.isEmpty()) return null;
        int i = Math.min(lowerBound(xValue), mValues.size() - 1);
        if (i > 0 && Math.abs(mValues.get(i - 1).getX() - xValue) < Math.abs(mValues.get(i).getX() - xValue)) i--;
        float x = mValues.get(i).getX();
        while (i > 0 && mValues.get(i - 1).getX() == x) i--;
        // among the entries sharing that x, take the one closest to closestToY
        T best = mValues.get(i);
        for (int j = i + 1; j < mValues.size() && mValues.get(j).getX() == x; j++) {
            if (Math.abs(mValues.get(j).getY() - closestToY) < Math.abs(best.getY() - closestToY)) {
                best = mValues.get(j);
            }
        }
        return best;
    }

    /** First index whose x is >= xValue (size when none). */
    private int lowerBound(float xValue) {
        int low = 0;
        int high = mValues.size();
        while (low < high) {
            int mid = (low + high) >>> 1;
            if (mValues.get(mid).getX() < xValue) {
                low = mid + 1;
            } else {
                high = mid;
            }
        }
        return low;
    }

    @Override public float getXMin() { return mXMin; }
    @Override public float getXMax() { return mXMax; }
    @Override public float getYMin() { return mYMin; }
    @Override public float getYMax() { return mYMax; }
    public void setHighlightEnabled(boolean enabled) { mHighlightEnabled = enabled; }
    @Override public boolean isHighlightEnabled() { return mHighlightEnabled; }
    public void setAxisDependency(YAxis.AxisDependency dependency) { mAxisDependency = dependency; }
    @Override public YAxis.AxisDependency getAxisDependency() { return mAxisDependency; }
    public void setColor(int color) { mColor = color; }
    @Override public int getColor() { return mColor; }
    @Override public String getLabel() { return mLabel; }
    public void setDrawValues(boolean enabled) { mDrawValues = enabled; }
}
