/* Stand-in for MPAndroidChart's CombinedData (README.md): the chart library is not served by the registries this project reaches. Only the members the app calls. */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import java.util.ArrayList;
import java.util.List;

public class CombinedData extends ChartData<IDataSet<? extends Entry>> {
    private LineData mLineData;
    private ScatterData mScatterData;

    public CombinedData() { super(); }

    public void setData(LineData data) {
        mLineData = data;
        notifyDataChanged();
    }

    public void setData(ScatterData data) {
        mScatterData = data;
        notifyDataChanged();
    }

    public LineData getLineData() { return mLineData; }
    public ScatterData getScatterData() { return mScatterData; }

    /** The sub-data that is set, in the order line, scatter. */
    public List<ChartData<?>> getAllData() {
        List<ChartData<?>> all = new ArrayList<>();
        if (mLineData != null) all.add(mLineData);
        if (mScatterData != null) all.add(mScatterData);
        return all;
    }

    /** Refreshes the sub-data, collects all their sets, then min/max over them. */
    @Override
    public void notifyDataChanged() {
        List<IDataSet<? extends Entry>> sets = getDataSets();
        sets.clear();
        for (ChartData<?> data : getAllData()) {
            data.notifyDataChanged();
            sets.addAll(data.getDataSets());
        }
        super.notifyDataChanged();
    }

    /** Looks in the sub-data given by the highlight's data index. */
    @Override
    public Entry getEntryForHighlight(Highlight h) {
        List<ChartData<?>> all = getAllData();
        if (h.getDataIndex() < 0 || h.getDataIndex() >= all.size()) return null;
        return all.get(h.getDataIndex()).getEntryForHighlight(h);
    }
}
