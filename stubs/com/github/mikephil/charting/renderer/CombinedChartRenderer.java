/* Stand-in for MPAndroidChart's CombinedChartRenderer (README.md): the chart library is not served by the registries this project reaches. Only the members the app calls. */
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.ViewPortHandler;
import java.util.ArrayList;
import java.util.List;

/** One sub-renderer per drawn data type, in the chart's draw order. */
public class CombinedChartRenderer extends DataRenderer {
    protected List<DataRenderer> mRenderers = new ArrayList<>(5);

    private final CombinedChart mChart;

    public CombinedChartRenderer(CombinedChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        mChart = chart;
        createRenderers();
    }

    public void createRenderers() {
        mRenderers.clear();
        for (CombinedChart.DrawOrder order : mChart.getDrawOrder()) {
            switch (order) {
                case LINE:
                    if (mChart.getLineData() != null) {
                        mRenderers.add(new LineChartRenderer(mChart, mAnimator, mViewPortHandler));
                    }
                    break;
                case SCATTER:
                    if (mChart.getScatterData() != null) {
                        mRenderers.add(new ScatterChartRenderer(mChart, mAnimator, mViewPortHandler));
                    }
                    break;
                default:
                    break; // bar, bubble and candle data are not part of this stand-in
            }
        }
    }

    /** The live list: entries may be replaced. */
    public List<DataRenderer> getSubRenderers() { return mRenderers; }

    @Override
    public void initBuffers() {
        for (DataRenderer renderer : mRenderers) renderer.initBuffers();
    }

    @Override
    public void drawData(Canvas c) {
        for (DataRenderer renderer : mRenderers) renderer.drawData(c);
    }

    /** Each renderer gets only the highlights of its own sub-data. */
    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        CombinedData data = mChart.getData();
        if (data == null) return;
        List<ChartData<?>> all = data.getAllData();
        for (DataRenderer renderer : mRenderers) {
            ChartData<?> sub = null;
            if (renderer instanceof LineChartRenderer) {
                sub = ((LineChartRenderer) renderer).mChart.getLineData();
            } else if (renderer instanceof ScatterChartRenderer) {
                sub = ((ScatterChartRenderer) renderer).mChart.getScatterData();
            }
            int dataIndex = sub == null ? -1 : all.indexOf(sub);
            if (dataIndex < 0) continue;
            List<Highlight> own = new ArrayList<>();
            for (Highlight h : indices) {
                if (h.getDataIndex() == dataIndex) own.add(h);
            }
            renderer.drawHighlighted(c, own.toArray(new Highlight[0]));
        }
    }
}
