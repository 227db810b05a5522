/* Stand-in for MPAndroidChart's BarLineChartBase (README.md): the chart library is not served by the registries this project reaches. Only the members the app calls. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.listener.BarLineChartTouchListener;
import com.github.mikephil.charting.utils.MPPointD;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;
import java.util.Collections;
import java.util.List;

/** Chart with an x axis and two y axes, zoom/pan through the view port's touch matrix. */
public abstract class BarLineChartBase<T extends ChartData<? extends IDataSet<? extends Entry>>> extends Chart<T> {
    // fields set in init() have no initializer: init() runs before field initializers
    protected YAxis mAxisLeft;
    protected YAxis mAxisRight;
    protected Transformer mLeftAxisTransformer;
    protected Transformer mRightAxisTransformer;
    protected Matrix mZoomMatrixBuffer = new Matrix();

    private boolean mDrawGridBackground = false;
    private boolean mDrawBorders = false;
    private boolean mDragEnabled = true;
    private boolean mScaleEnabled = true;
    private boolean mPinchZoomEnabled = false;
    private Paint mGridBackgroundPaint;
    private Paint mBorderPaint;
    private Paint mAxisPaint;

    public BarLineChartBase(Context context) { super(context); }
    public BarLineChartBase(Context context, AttributeSet attrs) { super(context, attrs); }

    @Override
    protected void init() {
        super.init();
        mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
        mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
        mLeftAxisTransformer = new Transformer(mViewPortHandler);
        mRightAxisTransformer = new Transformer(mViewPortHandler);
        mChartTouchListener = new BarLineChartTouchListener(this, mViewPortHandler.getMatrixTouch(), 3f);

        mGridBackgroundPaint = new Paint();
        mGridBackgroundPaint.setColor(Color.rgb(240, 240, 240));
        mBorderPaint = new Paint();
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setColor(Color.GRAY);
        mBorderPaint.setStrokeWidth(1f);
        mAxisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mAxisPaint.setColor(Color.BLACK);
        mAxisPaint.setTextSize(Utils.convertDpToPixel(10f));
    }

    public YAxis getAxisLeft() { return mAxisLeft; }
    public YAxis getAxisRight() { return mAxisRight; }

    public YAxis getAxis(YAxis.AxisDependency axis) {
        return axis == YAxis.AxisDependency.LEFT ? mAxisLeft : mAxisRight;
    }

    public Transformer getTransformer(YAxis.AxisDependency which) {
        return which == YAxis.AxisDependency.LEFT ? mLeftAxisTransformer : mRightAxisTransformer;
    }

    public void setDrawGridBackground(boolean enabled) { mDrawGridBackground = enabled; }
    public void setDrawBorders(boolean enabled) { mDrawBorders = enabled; }
    public void setDragEnabled(boolean enabled) { mDragEnabled = enabled; }
    public boolean isDragEnabled() { return mDragEnabled; }
    public void setScaleEnabled(boolean enabled) { mScaleEnabled = enabled; }
    public boolean isScaleXEnabled() { return mScaleEnabled; }
    public boolean isScaleYEnabled() { return mScaleEnabled; }
    public void setPinchZoom(boolean enabled) { mPinchZoomEnabled = enabled; }
    public boolean isPinchZoomEnabled() { return mPinchZoomEnabled; }

    /** The view port's zoom on x (overrides View's). */
    @Override public float getScaleX() { return mViewPortHandler == null ? 1f : mViewPortHandler.getScaleX(); }

    /** The view port's zoom on y (overrides View's). */
    @Override public float getScaleY() { return mViewPortHandler == null ? 1f : mViewPortHandler.getScaleY(); }

    public float getLowestVisibleX() {
        MPPointD p = mLeftAxisTransformer.getValuesByTouchPoint(mViewPortHandler.contentLeft(), mViewPortHandler.contentBottom());
        return (float) Math.max(mXAxis.mAxisMinimum, p.x);
    }

    public float getHighestVisibleX() {
        MPPointD p = mLeftAxisTransformer.getValuesByTouchPoint(mViewPortHandler.contentRight(), mViewPortHandler.contentBottom());
        return (float) Math.min(mXAxis.mAxisMaximum, p.x);
    }

    @Override
    public void notifyDataSetChanged() {
        if (mData == null) return;
        if (mRenderer != null) mRenderer.initBuffers();
        mXAxis.calculate(mData.getXMin(), mData.getXMax());
        // Both y axes take the range of all the data in this stub, whereas the library sizes each
        // axis only from the data sets that depend on it.
        mAxisLeft.calculate(mData.getYMin(), mData.getYMax());
        mAxisRight.calculate(mData.getYMin(), mData.getYMax());
        calculateOffsets();
    }

    /** Content rectangle with room for the axis labels, then both transformers' matrices. */
    @Override
    public void calculateOffsets() {
        float pad = Utils.convertDpToPixel(5f);
        float minOffset = Utils.convertDpToPixel(15f);
        float left = 0f;
        float top = 0f;
        float bottom = 0f;
        if (mAxisLeft.isEnabled() && mAxisLeft.getLabelPosition() == YAxis.YAxisLabelPosition.OUTSIDE_CHART) {
            float widest = Math.max(mAxisPaint.measureText(label(mAxisLeft, mAxisLeft.mAxisMinimum)),
                    mAxisPaint.measureText(label(mAxisLeft, mAxisLeft.mAxisMaximum)));
            left = widest + 2 * pad;
        }
        if (mXAxis.isEnabled()) {
            float height = mAxisPaint.getTextSize() + 2 * pad;
            XAxis.XAxisPosition pos = mXAxis.getPosition();
            if (pos == XAxis.XAxisPosition.BOTTOM || pos == XAxis.XAxisPosition.BOTH_SIDED) bottom = height;
            if (pos == XAxis.XAxisPosition.TOP || pos == XAxis.XAxisPosition.BOTH_SIDED) top = height;
        }
        // The right side always gets only the minimum offset in this stub, and the legend takes no
        // room; the library measures right axis labels and the legend into the offsets.
        mViewPortHandler.restrainViewPort(Math.max(minOffset, left), Math.max(minOffset, top),
                minOffset, Math.max(minOffset, bottom));
        prepareOffsetMatrix();
        prepareValuePxMatrix();
    }

    protected void prepareValuePxMatrix() {
        mRightAxisTransformer.prepareMatrixValuePx(mXAxis.mAxisMinimum, mXAxis.mAxisRange,
                mAxisRight.mAxisRange, mAxisRight.mAxisMinimum);
        mLeftAxisTransformer.prepareMatrixValuePx(mXAxis.mAxisMinimum, mXAxis.mAxisRange,
                mAxisLeft.mAxisRange, mAxisLeft.mAxisMinimum);
    }

    protected void prepareOffsetMatrix() {
        // Inverted axes are ignored in this stub; the library passes each axis's isInverted() here
        // instead of false.
        mRightAxisTransformer.prepareMatrixOffset(false);
        mLeftAxisTransformer.prepareMatrixOffset(false);
    }

    /** Nearest highlight-enabled entry by pixel distance, within getMaxHighlightDistance(). */
    @Override
    public Highlight getHighlightByTouchPoint(float x, float y) {
        // The library first narrows the search to the entries nearest in x, but this stub lets
        // every entry of every highlight-enabled set compete on straight pixel distance. Because
        // of the <= comparison, a tie goes to the later entry.
        if (mData == null) return null;
        boolean combined = mData instanceof CombinedData;
        List<ChartData<?>> parts = combined ? ((CombinedData) mData).getAllData() : Collections.singletonList(mData);
        Highlight best = null;
        float bestDist = getMaxHighlightDistance();
        float[] px = new float[2];
        for (int d = 0; d < parts.size(); d++) {
            ChartData<?> part = parts.get(d);
            for (int s = 0; s < part.getDataSetCount(); s++) {
                IDataSet<?> set = part.getDataSetByIndex(s);
                if (set == null || !set.isHighlightEnabled()) continue;
                Transformer trans = getTransformer(set.getAxisDependency());
                for (int i = 0; i < set.getEntryCount(); i++) {
                    Entry e = set.getEntryForIndex(i);
                    px[0] = e.getX();
                    px[1] = e.getY();
                    trans.pointValuesToPixel(px);
                    float dist = (float) Math.hypot(px[0] - x, px[1] - y);
                    if (dist <= bestDist) {
                        bestDist = dist;
                        best = new Highlight(e.getX(), e.getY(), s);
                        best.setDraw(px[0], px[1]);
                        if (combined) best.setDataIndex(d);
                    }
                }
            }
        }
        return best;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null) return;
        RectF content = mViewPortHandler.getContentRect();
        if (mDrawGridBackground) canvas.drawRect(content, mGridBackgroundPaint);
        // Grid lines, limit lines, the legend and the description are never drawn in this stub,
        // unlike the library.
        drawAxisLabels(canvas);

        int save = canvas.save();
        canvas.clipRect(content);
        if (mRenderer != null) {
            mRenderer.drawData(canvas);
            if (valuesToHighlight()) mRenderer.drawHighlighted(canvas, mIndicesToHighlight);
        }
        canvas.restoreToCount(save);

        if (mDrawBorders) canvas.drawRect(content, mBorderPaint);
    }

    /** Left axis: values at the content's top, middle and bottom. X axis: lowest and highest visible x. */
    private void drawAxisLabels(Canvas c) {
        ViewPortHandler vph = mViewPortHandler;
        float pad = Utils.convertDpToPixel(5f);
        float textHeight = mAxisPaint.getTextSize();
        // This stub draws just three left-axis labels and the two visible x bounds, and nothing
        // for the right axis, whereas the library draws its computed label entries.
        if (mAxisLeft.isEnabled()) {
            boolean inside = mAxisLeft.getLabelPosition() == YAxis.YAxisLabelPosition.INSIDE_CHART;
            mAxisPaint.setTextAlign(inside ? Paint.Align.LEFT : Paint.Align.RIGHT);
            float x = inside ? vph.contentLeft() + pad : vph.contentLeft() - pad;
            float[] rows = {vph.contentTop(), vph.getContentCenter().y, vph.contentBottom()};
            for (float py : rows) {
                float value = (float) mLeftAxisTransformer.getValuesByTouchPoint(vph.contentLeft(), py).y;
                c.drawText(label(mAxisLeft, value), x, py + textHeight / 3f, mAxisPaint);
            }
        }
        if (mXAxis.isEnabled()) {
            XAxis.XAxisPosition pos = mXAxis.getPosition();
            if (pos == XAxis.XAxisPosition.BOTTOM || pos == XAxis.XAxisPosition.BOTH_SIDED) {
                drawXLabels(c, vph.contentBottom() + pad + textHeight);
            }
            if (pos == XAxis.XAxisPosition.TOP || pos == XAxis.XAxisPosition.BOTH_SIDED) {
                drawXLabels(c, vph.contentTop() - pad);
            }
            if (pos == XAxis.XAxisPosition.BOTTOM_INSIDE) drawXLabels(c, vph.contentBottom() - pad);
            if (pos == XAxis.XAxisPosition.TOP_INSIDE) drawXLabels(c, vph.contentTop() + pad + textHeight);
        }
    }

    private void drawXLabels(Canvas c, float baseline) {
        mAxisPaint.setTextAlign(Paint.Align.LEFT);
        c.drawText(label(mXAxis, getLowestVisibleX()), mViewPortHandler.contentLeft(), baseline, mAxisPaint);
        mAxisPaint.setTextAlign(Paint.Align.RIGHT);
        c.drawText(label(mXAxis, getHighestVisibleX()), mViewPortHandler.contentRight(), baseline, mAxisPaint);
    }

    /** Fewer decimals for wider axis ranges. */
    private static String label(AxisBase axis, float value) {
        // Labels ignore any axis value formatter the library would use and are formatted with
        // String.format in the default locale.
        int decimals = axis.mAxisRange >= 10f ? 0 : axis.mAxisRange >= 1f ? 1 : 2;
        return String.format("%." + decimals + "f", value);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        if (mChartTouchListener == null || mData == null || !mTouchEnabled) return false;
        return mChartTouchListener.onTouch(this, event);
    }
}
