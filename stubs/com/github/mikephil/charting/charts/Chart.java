/* Stand-in for MPAndroidChart's Chart (README.md): the chart library is not served by the registries this project reaches. Only the members the app calls. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.ViewGroup;
import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.renderer.DataRenderer;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;
import java.util.ArrayList;
import java.util.List;

public abstract class Chart<T extends ChartData<? extends IDataSet<? extends Entry>>> extends ViewGroup {
    private static final String NO_DATA_TEXT = "No chart data available.";

    protected T mData = null;
    protected ChartAnimator mAnimator;
    protected ViewPortHandler mViewPortHandler;
    protected XAxis mXAxis;
    protected Legend mLegend;
    protected Description mDescription;
    protected DataRenderer mRenderer;
    @SuppressWarnings("rawtypes")
    protected ChartTouchListener mChartTouchListener;
    protected Highlight[] mIndicesToHighlight;
    protected float mMaxHighlightDistance = 0f;

    /** Read by BarLineChartBase.onTouchEvent. */
    boolean mTouchEnabled = true;

    private float mDragDecelerationFrictionCoef = 0.9f;
    private OnChartGestureListener mGestureListener;
    private OnChartValueSelectedListener mSelectionListener;
    private final List<Runnable> mJobs = new ArrayList<>();
    private Paint mInfoPaint;

    public Chart(Context context) {
        super(context);
        init();
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    protected void init() {
        setWillNotDraw(false);
        mAnimator = new ChartAnimator();
        mViewPortHandler = new ViewPortHandler();
        mXAxis = new XAxis();
        mLegend = new Legend();
        mDescription = new Description();
        mMaxHighlightDistance = Utils.convertDpToPixel(500f);
        mInfoPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mInfoPaint.setColor(Color.rgb(247, 189, 51));
        mInfoPaint.setTextAlign(Paint.Align.CENTER);
        mInfoPaint.setTextSize(Utils.convertDpToPixel(12f));
    }

    public void setData(T data) {
        mData = data;
        if (data != null) notifyDataSetChanged();
        invalidate();
    }

    public T getData() { return mData; }

    public abstract void notifyDataSetChanged();

    /** Lays out the content rectangle (public: the app overrides it as public final). */
    public abstract void calculateOffsets();

    public abstract Highlight getHighlightByTouchPoint(float x, float y);

    public ViewPortHandler getViewPortHandler() { return mViewPortHandler; }
    public XAxis getXAxis() { return mXAxis; }
    public Legend getLegend() { return mLegend; }
    public Description getDescription() { return mDescription; }
    public float getXChartMax() { return mXAxis.mAxisMaximum; }
    public float getXChartMin() { return mXAxis.mAxisMinimum; }

    /** Distance in dp; kept in pixels. */
    public void setMaxHighlightDistance(float distDp) { mMaxHighlightDistance = Utils.convertDpToPixel(distDp); }
    public float getMaxHighlightDistance() { return mMaxHighlightDistance; }

    /** Stored only: there is no fling here. */
    public void setDragDecelerationFrictionCoef(float newValue) {
        mDragDecelerationFrictionCoef = Math.max(0f, Math.min(0.999f, newValue));
    }

    public void setTouchEnabled(boolean enabled) { mTouchEnabled = enabled; }
    public void setOnChartGestureListener(OnChartGestureListener l) { mGestureListener = l; }
    public OnChartGestureListener getOnChartGestureListener() { return mGestureListener; }
    public void setOnChartValueSelectedListener(OnChartValueSelectedListener l) { mSelectionListener = l; }

    /** Highlights the value (null clears) and tells the selection listener when asked. */
    public void highlightValue(Highlight high, boolean callListener) {
        Entry e = null;
        // A null mData clears the highlight here, whereas the library's Chart reads the entry from
        // mData whenever the highlight is not null.
        if (high == null || mData == null) {
            mIndicesToHighlight = null;
        } else {
            e = mData.getEntryForHighlight(high);
            mIndicesToHighlight = e == null ? null : new Highlight[] {high};
        }
        setLastHighlighted(mIndicesToHighlight);
        if (callListener && mSelectionListener != null) {
            if (valuesToHighlight()) {
                mSelectionListener.onValueSelected(e, high);
            } else {
                mSelectionListener.onNothingSelected();
            }
        }
        invalidate();
    }

    public Highlight[] getHighlighted() { return mIndicesToHighlight; }

    public boolean valuesToHighlight() {
        return mIndicesToHighlight != null && mIndicesToHighlight.length > 0 && mIndicesToHighlight[0] != null;
    }

    public void setLastHighlighted(Highlight[] highs) {
        if (mChartTouchListener == null) return;
        mChartTouchListener.setLastHighlighted(highs == null || highs.length == 0 ? null : highs[0]);
    }

    public MPPointF getCenterOffsets() { return mViewPortHandler.getContentCenter(); }

    /** Posts the job when the chart has a size, else keeps it until onSizeChanged. */
    public void addViewportJob(Runnable job) {
        if (mViewPortHandler.hasChartDimens()) {
            post(job);
        } else {
            mJobs.add(job);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (w > 0 && h > 0 && w < 10000 && h < 10000) mViewPortHandler.setChartDimens(w, h);
        notifyDataSetChanged();
        for (Runnable job : mJobs) post(job);
        mJobs.clear();
        super.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * Child views are not laid out in this stub, whereas the library's Chart lays each child out
     * over the chart's full bounds.
     */
    @Override protected void onLayout(boolean changed, int l, int t, int r, int b) { }

    @Override
    protected void onDraw(Canvas canvas) {
        // Only the fixed no-data text is drawn here, whereas the library's Chart, once data is
        // set, also runs calculateOffsets on the first draw after each setData.
        if (mData == null) canvas.drawText(NO_DATA_TEXT, getWidth() / 2f, getHeight() / 2f, mInfoPaint);
    }
}
