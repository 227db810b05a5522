/* Stand-in for MPAndroidChart's LineChartRenderer (README.md): the chart library is not served by the registries this project reaches. Only the members the app calls. Linear lines only, no circles. */
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.MPPointD;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Each line set becomes one straight polyline; unlike MPAndroidChart, cubic and stepped modes,
 * circles, fills and value labels are never drawn.
 */
public class LineChartRenderer extends LineScatterCandleRadarRenderer {
    protected LineDataProvider mChart;

    private final Path mPath = new Path();
    private float[] mLineBuffer = new float[0];

    public LineChartRenderer(LineDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        mChart = chart;
    }

    @Override public void initBuffers() { }

    @Override
    public void drawData(Canvas c) {
        LineData lineData = mChart.getLineData();
        if (lineData == null) return;
        // Sets are drawn even when not visible, because isVisible is not checked the way the
        // library checks it.
        for (ILineDataSet set : lineData.getDataSets()) drawLineSet(c, set);
    }

    /** One polyline through all entries, in the set's colour and line width. */
    private void drawLineSet(Canvas c, ILineDataSet set) {
        int count = set.getEntryCount();
        if (count < 2) return;
        if (mLineBuffer.length < count * 2) mLineBuffer = new float[count * 2];
        float phaseY = mAnimator.getPhaseY();
        // Every entry is drawn whatever the x animation phase, which the library applies to lines.
        for (int i = 0; i < count; i++) {
            Entry e = set.getEntryForIndex(i);
            mLineBuffer[i * 2] = e.getX();
            mLineBuffer[i * 2 + 1] = e.getY() * phaseY;
        }
        mChart.getTransformer(set.getAxisDependency()).pointValuesToPixel(mLineBuffer);

        mPath.reset();
        mPath.moveTo(mLineBuffer[0], mLineBuffer[1]);
        for (int i = 1; i < count; i++) mPath.lineTo(mLineBuffer[i * 2], mLineBuffer[i * 2 + 1]);
        mRenderPaint.setStyle(Paint.Style.STROKE);
        mRenderPaint.setColor(set.getColor());
        mRenderPaint.setStrokeWidth(set.getLineWidth());
        c.drawPath(mPath, mRenderPaint);
        mRenderPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        LineData lineData = mChart.getLineData();
        if (lineData == null) return;
        for (Highlight high : indices) {
            ILineDataSet set = lineData.getDataSetByIndex(high.getDataSetIndex());
            if (set == null || !set.isHighlightEnabled()) continue;
            Entry e = set.getEntryForXValue(high.getX(), high.getY());
            if (!isInBoundsX(e, set)) continue;
            Transformer trans = mChart.getTransformer(set.getAxisDependency());
            MPPointD pix = trans.getPixelForValues(e.getX(), e.getY() * mAnimator.getPhaseY());
            high.setDraw((float) pix.x, (float) pix.y);
            drawHighlightLines(c, (float) pix.x, (float) pix.y, set);
        }
    }
}
