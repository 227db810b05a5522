/*
 * Combined line and scatter chart with a fixed look, a custom scatter renderer for markers, and
 * viewport handling that keeps content in place. Pinch gestures keep the chart value under the
 * starting finger midpoint fixed, a resize re-centers the value that was at the old center, and
 * changes of the content area are reported once each. Any user gesture turns off follow mode on
 * the owning fragment and notifies a viewport listener. The listeners are stored as marker
 * interfaces and cast to specific implementations when they are used.
 */
package com.telrerix.ui.fragments.chart;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.content.ContextCompat;

import com.telrerix.R;

import java.util.List;

import unnamed.ViewPortChangeHandler;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import unnamed.ChartTask;
import com.github.mikephil.charting.utils.MPPointD;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.renderer.ScatterChartRenderer;
import unnamed.WaypointTypeClickListener;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.renderer.CombinedChartRenderer;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.highlight.Highlight;
import unnamed.ContentRectHandler;
import unnamed.AppState;
import com.github.mikephil.charting.listener.BarLineChartTouchListener;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.jobs.MoveViewJob;

public class CustomChart extends CombinedChart {

    /**
     * Copy of the last content rectangle reported to the listener, used to detect changes.
     */
    public final RectF contentRect = new RectF();
    public final Matrix touchMatrix = new Matrix();


    /**
     * Pinch midpoint in pixels and the chart value under it, captured on a pointer down with two
     * or more fingers.
     */
    public float pinchCenterX;
    public float pinchCenterY;
    public float anchorX;
    public float anchorY;
    /**
     * True from a two-finger down until any pointer lifts or the gesture is cancelled.
     */
    public boolean pinching;
    public ScatterHighlightRenderer renderer;

    public ViewPortListener viewPortListener;
    public ContentRectListener contentRectListener;
    public UserGestureListener userGestureListener;

    public CustomChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void calculateOffsets() {
        super.calculateOffsets();
        RectF rect = mViewPortHandler.getContentRect();
        // Only a real change is reported, and contentRect is updated only while a listener is set;
        // the listener must be a ContentRectHandler owned by a ChartMarkersLayer, or the cast
        // throws ClassCastException.
        if (contentRectListener != null && !contentRect.equals(rect)) {
            contentRect.set(rect);
            ((ChartMarkersLayer) ((ContentRectHandler) contentRectListener).owner).onContentRectChanged();
        }
    }

    @Override
    public final Highlight getHighlightByTouchPoint(float x, float y) {
        try {
            // Any exception from the hit lookup is swallowed and yields no highlight.
            return super.getHighlightByTouchPoint(x, y);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public final void init() {
        super.init();
        // Lines are drawn before scatter, so markers appear on top of the line.
        setDrawOrder(new DrawOrder[]{DrawOrder.LINE, DrawOrder.SCATTER});
        setMaxHighlightDistance(60.0f);
        setBackgroundColor(ContextCompat.getColor(getContext(), R.color.commonBackground));
        setDragDecelerationFrictionCoef(0.2f);
        this.getLegend().setEnabled(false);
        setDrawGridBackground(false);
        this.getDescription().setEnabled(false);
        setDrawBorders(true);
        setTouchEnabled(true);
        setDragEnabled(true);
        setScaleEnabled(true);
        setPinchZoom(false);
        this.getAxisRight().setEnabled(false);
        this.mXAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        this.mAxisLeft.setSpaceTop(15.0f);
        this.mAxisLeft.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        setOnChartGestureListener(new OnChartGestureListener() {

            @Override
            public final void onChartGestureEnd(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
                CustomChart customChart = CustomChart.this;
                if (customChart.userGestureListener != null) {
                    // The gesture listener must be a WaypointTypeClickListener owned by a
                    // FragmentChart; follow mode is cleared on both the app state and the parent
                    // only when it was on.
                    FragmentChart fragment = (FragmentChart) ((WaypointTypeClickListener) customChart.userGestureListener).owner;
                    AppState appState = fragment.appState;
                    if (appState != null && appState.followMode) {
                        appState.followMode = false;
                        fragment.parent.setFollowMode(false);
                    }
                }
                // The viewport listener must be a ViewPortChangeHandler, and it is notified after
                // every gesture.
                if (customChart.viewPortListener != null) {
                    ((ViewPortChangeHandler) customChart.viewPortListener).onViewPortChanged();
                }
            }
        });
        // setData later puts this renderer into the combined renderer list in place of the scatter
        // renderer.
        this.renderer = new ScatterHighlightRenderer(this, this.mAnimator, this.mViewPortHandler);
    }

    public final void animateZoom(float x, float y, YAxis.AxisDependency axis) {
        // Takes a pooled job and queues it so the chart centers on x and y: x minus half the
        // visible x range gives the left edge, and y plus half the visible y range gives the top.
        // An x range of 100 at scaleX 2 leaves 50 visible, so centering x = 30 sets xValue 5.
        addViewportJob(MoveViewJob.getInstance(mViewPortHandler,
                x - (getXAxis().mAxisRange / mViewPortHandler.getScaleX()) / 2.0f,
                y + ((axis == YAxis.AxisDependency.LEFT ? mAxisLeft.mAxisRange : mAxisRight.mAxisRange) / mViewPortHandler.getScaleY()) / 2.0f,
                getTransformer(axis), this));
        addViewportJob(new ChartTask(this, (byte) 4));
    }

    public final void zoomBy(float scaleX, float scaleY) {
        // The touch handler's deceleration velocity is zeroed before zooming about the chart's
        // center offsets.
        ((BarLineChartTouchListener) this.mChartTouchListener).stopDeceleration();
        MPPointF offset = getCenterOffsets();
        float scaleOriginX = offset.x;
        float scaleOriginY = -offset.y;
        ViewPortHandler viewPort = mViewPortHandler;
        Matrix matrix = mZoomMatrixBuffer;

        matrix.reset();
        matrix.set(viewPort.getMatrixTouch());
        matrix.postScale(scaleX, scaleY, scaleOriginX, scaleOriginY);
        viewPort.refresh(matrix, this, false);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        MPPointD center = null;
        // The old center is captured only when there was a previous size, data and a measured
        // viewport; otherwise the resize simply proceeds.
        if (oldw > 0 && oldh > 0 && mData != null && mViewPortHandler.hasChartDimens()) {
            float centerX = mViewPortHandler.getContentRect().centerX();
            float centerY = mViewPortHandler.getContentRect().centerY();
            MPPointF pointF = MPPointF.getInstance(centerX, centerY);
            float pointX = pointF.x;
            float pointY = pointF.y;

            center = MPPointD.getInstance(0.0d, 0.0d);
            // Converts the pixel center of the content area into left-axis chart values before
            // super changes the viewport.
            getTransformer(YAxis.AxisDependency.LEFT).getValuesByTouchPoint(pointX, pointY, center);
            MPPointF.recycleInstance(pointF);
        }
        super.onSizeChanged(w, h, oldw, oldh);
        if (center != null) {
            // Keep the previously centered value in view after a resize
            animateZoom((float) center.x, (float) center.y, YAxis.AxisDependency.LEFT);
            // The pooled point is returned only after its values have been passed to animateZoom.
            MPPointD.recycleInstance(center);
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        boolean handled;
        int action = motionEvent.getActionMasked();
        ViewPortHandler viewPort = this.mViewPortHandler;
        // Every further pointer down with two or more pointers captures the anchor again from the
        // first two pointers.
        if (action == MotionEvent.ACTION_POINTER_DOWN && motionEvent.getPointerCount() >= 2 && this.mData != null && viewPort.hasChartDimens()) {
            this.pinchCenterX = (motionEvent.getX(0) + motionEvent.getX(1)) / 2.0f;
            this.pinchCenterY = (motionEvent.getY(0) + motionEvent.getY(1)) / 2.0f;

            MPPointD anchor = MPPointD.getInstance(0.0d, 0.0d);
            getTransformer(YAxis.AxisDependency.LEFT).getValuesByTouchPoint(pinchCenterX, pinchCenterY, anchor);

            this.anchorX = (float) anchor.x;
            this.anchorY = (float) anchor.y;
            MPPointD.recycleInstance(anchor);
            this.pinching = true;
        } else if (action == MotionEvent.ACTION_POINTER_UP || action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // Lifting any pointer ends anchoring, even if two fingers remain.
            this.pinching = false;
        }

        handled = super.onTouchEvent(motionEvent);
        // While pinching, keep the value under the pinch center anchored to the fingers
        if (this.pinching && action == MotionEvent.ACTION_MOVE && motionEvent.getPointerCount() >= 2) {
            // The correction applies only in touch modes 2, 3 and 4 of the touch handler, after
            // super has applied its own scaling.
            int mode = this.mChartTouchListener.getTouchMode();
            if (mode == 2 || mode == 3 || mode == 4) {
                MPPointD p = getTransformer(YAxis.AxisDependency.LEFT).getPixelForValues(this.anchorX, this.anchorY);
                // dx and dy measure how far the anchored value has drifted from the pinch
                // midpoint, which is not updated during the move.
                float dx = this.pinchCenterX - (float) p.x;
                float dy = this.pinchCenterY - (float) p.y;
                MPPointD.recycleInstance(p);

                // The viewport is translated unless both offsets are under half a pixel, so tiny
                // drift does not trigger refreshes.
                if (!(Math.abs(dx) < 0.5f) || !(Math.abs(dy) < 0.5f)) {
                    Matrix matrix = touchMatrix;

                    matrix.set(viewPort.getMatrixTouch());
                    matrix.postTranslate(dx, dy);
                    viewPort.refresh(matrix, this, true);
                }
            }
        }

        return handled;
    }

    public void setContentRectListener(ContentRectListener contentRectListener) {
        this.contentRectListener = contentRectListener;
    }

    @Override
    public void setData(CombinedData data) {
        super.setData(data);
        // Swaps the first ScatterDataRenderer in the combined renderer's list for the custom one;
        // any later scatter renderers are left as they are.
        List subRenderers = ((CombinedChartRenderer) this.mRenderer).getSubRenderers();
        for (int i = 0; i < subRenderers.size(); i++) {
            if (subRenderers.get(i) instanceof ScatterChartRenderer) {
                subRenderers.set(i, renderer);
                return;
            }
        }
    }

    @Override
    public void setLastHighlighted(Highlight[] highlights) {
        super.setLastHighlighted(highlights);
        // Keeps the custom renderer's highlights in step with the chart's.
        renderer.setHighlights(highlights);
    }

    public void setUserGestureListener(UserGestureListener userGestureListener) {
        this.userGestureListener = userGestureListener;
    }

    public void setViewPortChangedListener(ViewPortListener viewPortListener) {
        this.viewPortListener = viewPortListener;
    }

    public interface ViewPortListener {
    }

    public interface ContentRectListener {
    }

    public interface UserGestureListener {
    }

}
