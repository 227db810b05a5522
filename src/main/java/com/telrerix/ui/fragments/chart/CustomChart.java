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

import java.util.ArrayList;

import unnamed.Logger;
import unnamed.MarkerScatterRenderer;
import unnamed.ViewPortChangeHandler;
import unnamed.ChartGestureListener;
import unnamed.AppLog;
import unnamed.ChartTask;
import unnamed.ChartPointD;
import unnamed.ChartPoint;
import unnamed.ChartYAxis;
import unnamed.ScatterDataRenderer;
import unnamed.WaypointTypeClickListener;
import unnamed.CombinedChartView;
import unnamed.CombinedDataRenderer;
import unnamed.ViewPortState;
import unnamed.CombinedChartData;
import unnamed.TouchHighlight;
import unnamed.ContentRectHandler;
import unnamed.AppState;
import unnamed.ChartTouchHandler;
import unnamed.ChartXAxis;
import unnamed.ChartDataRenderer;
import unnamed.ViewMoveJob;

public class CustomChart extends CombinedChartView {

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
    public MarkerScatterRenderer renderer;

    public ViewPortListener viewPortListener;
    public ContentRectListener contentRectListener;
    public UserGestureListener userGestureListener;

    public CustomChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void calculateOffsets() {
        super.calculateOffsets();
        RectF rect = viewPortHandler.contentRect;
        // Only a real change is reported, and contentRect is updated only while a listener is set;
        // the listener must be a ContentRectHandler owned by a ChartMarkersLayer, or the cast
        // throws ClassCastException.
        if (contentRectListener != null && !contentRect.equals(rect)) {
            contentRect.set(rect);
            ((ChartMarkersLayer) ((ContentRectHandler) contentRectListener).owner).onContentRectChanged();
        }
    }

    @Override
    public final TouchHighlight getHighlightByTouchPoint(float x, float y) {
        try {
            // Any exception from the hit lookup is swallowed and yields no highlight.
            return super.getHighlightByTouchPoint(x, y);
        } catch (Exception e) {
            Logger logger = AppLog.logger;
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
        this.legend.enabled = false;
        setDrawGridBackground(false);
        this.getDescription().enabled = false;
        setDrawBorders(true);
        setTouchEnabled(true);
        setDragEnabled(true);
        setScaleEnabled(true);
        setPinchZoom(false);
        this.getAxisRight().enabled = false;
        this.xAxis.position = ChartXAxis.Position.BOTTOM;
        this.axisLeft.spaceTop = 15.0f;
        this.axisLeft.labelPosition = ChartYAxis.LabelPosition.OUTSIDE_CHART;
        setOnChartGestureListener(new ChartGestureListener() {

            @Override
            public final void onChartGesture() {
                CustomChart customChart = CustomChart.this;
                if (customChart.userGestureListener != null) {
                    // The gesture listener must be a WaypointTypeClickListener owned by a
                    // ChartFragment; follow mode is cleared on both the app state and the parent
                    // only when it was on.
                    ChartFragment fragment = (ChartFragment) ((WaypointTypeClickListener) customChart.userGestureListener).owner;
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
        this.renderer = new MarkerScatterRenderer(this, this.animator, this.viewPortHandler);
    }

    public final void animateZoom(float x, float y, ChartYAxis.Dependency axis) {
        // Takes a pooled job and queues it so the chart centers on x and y: x minus half the
        // visible x range gives the left edge, and y plus half the visible y range gives the top.
        // An x range of 100 at scaleX 2 leaves 50 visible, so centering x = 30 sets xValue 5.
        ViewMoveJob job = (ViewMoveJob) ViewMoveJob.pool.get();
        job.viewPortHandler = viewPortHandler;
        job.xValue = (x - (getXAxis().range / viewPortHandler.scaleX) / 2.0f);
        job.yValue = y + ((axis == ChartYAxis.Dependency.LEFT ? axisLeft.range : axisRight.range) / viewPortHandler.scaleY) / 2.0f;
        job.transformer = getTransformer(axis);
        job.view = this;
        addViewportJob(job);
        addViewportJob(new ChartTask(this, (byte) 4));
    }

    public final void zoomBy(float scaleX, float scaleY) {
        // The touch handler's deceleration velocity is zeroed before zooming about the chart's
        // center offsets.
        ChartPoint offset = ((ChartTouchHandler) this.chartTouchListener).decelerationVelocity;
        offset.x = 0.0f;
        offset.y = 0.0f;
        offset = getCenterOffsets();
        float scaleOriginX = offset.x;
        float scaleOriginY = -offset.y;
        ViewPortState viewPort = viewPortHandler;
        Matrix matrix = matrixBuffer;

        matrix.reset();
        matrix.set(viewPort.currentMatrix);
        matrix.postScale(scaleX, scaleY, scaleOriginX, scaleOriginY);
        viewPort.refresh(matrix, this, false);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        ChartPointD center = null;
        // The old center is captured only when there was a previous size, data and a measured
        // viewport; otherwise the resize simply proceeds.
        if (oldw > 0 && oldh > 0 && chartData != null && viewPortHandler.hasDimensions()) {
            float centerX = viewPortHandler.contentRect.centerX();
            float centerY = viewPortHandler.contentRect.centerY();
            ChartPoint pointF = ChartPoint.obtain(centerX, centerY);
            float pointX = pointF.x;
            float pointY = pointF.y;

            center = ChartPointD.obtain(0.0d, 0.0d);
            // Converts the pixel center of the content area into left-axis chart values before
            // super changes the viewport.
            getTransformer(ChartYAxis.Dependency.LEFT).getValuesByTouchPoint(pointX, pointY, center);
            ChartPoint.recycle(pointF);
        }
        super.onSizeChanged(w, h, oldw, oldh);
        if (center != null) {
            // Keep the previously centered value in view after a resize
            animateZoom((float) center.x, (float) center.y, ChartYAxis.Dependency.LEFT);
            // The pooled point is returned only after its values have been passed to animateZoom.
            ChartPointD.recycle(center);
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        boolean onTouchEvent;
        int action = motionEvent.getActionMasked();
        ViewPortState viewPort = this.viewPortHandler;
        // Every further pointer down with two or more pointers captures the anchor again from the
        // first two pointers.
        if (action == MotionEvent.ACTION_POINTER_DOWN && motionEvent.getPointerCount() >= 2 && this.chartData != null && viewPort.hasDimensions()) {
            this.pinchCenterX = (motionEvent.getX(0) + motionEvent.getX(1)) / 2.0f;
            this.pinchCenterY = (motionEvent.getY(0) + motionEvent.getY(1)) / 2.0f;

            ChartPointD pixel = ChartPointD.obtain(0.0d, 0.0d);
            getTransformer(ChartYAxis.Dependency.LEFT).getValuesByTouchPoint(pinchCenterX, pinchCenterY, pixel);

            this.anchorX = (float) pixel.x;
            this.anchorY = (float) pixel.y;
            ChartPointD.recycle(pixel);
            this.pinching = true;
        } else if (action == MotionEvent.ACTION_POINTER_UP || action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // Lifting any pointer ends anchoring, even if two fingers remain.
            this.pinching = false;
        }

        onTouchEvent = super.onTouchEvent(motionEvent);
        // While pinching, keep the value under the pinch center anchored to the fingers
        if (this.pinching && action == MotionEvent.ACTION_MOVE && motionEvent.getPointerCount() >= 2) {
            // The correction applies only in touch modes 2, 3 and 4 of the touch handler, after
            // super has applied its own scaling.
            int mode = this.chartTouchListener.touchMode;
            if (mode == 2 || mode == 3 || mode == 4) {
                ChartPointD p = getTransformer(ChartYAxis.Dependency.LEFT).getPixelForValues(this.anchorX, this.anchorY);
                // dx and dy measure how far the anchored value has drifted from the pinch
                // midpoint, which is not updated during the move.
                float dx = this.pinchCenterX - (float) p.x;
                float dy = this.pinchCenterY - (float) p.y;
                ChartPointD.recycle(p);

                // The viewport is translated unless both offsets are under half a pixel, so tiny
                // drift does not trigger refreshes.
                if (!(Math.abs(dx) < 0.5f) || !(Math.abs(dy) < 0.5f)) {
                    Matrix matrix = touchMatrix;

                    matrix.set(viewPort.currentMatrix);
                    matrix.postTranslate(dx, dy);
                    viewPort.refresh(matrix, this, true);
                }
            }
        }

        return onTouchEvent;
    }

    public void setContentRectListener(ContentRectListener contentRectListener) {
        this.contentRectListener = contentRectListener;
    }

    @Override
    public void setData(CombinedChartData data) {
        super.setData(data);
        // Swaps the first ScatterDataRenderer in the combined renderer's list for the custom one;
        // any later scatter renderers are left as they are.
        ArrayList arrayList = ((CombinedDataRenderer) this.dataRenderer).renderers;
        for (int i = 0; i < arrayList.size(); i++) {
            if (((ChartDataRenderer) arrayList.get(i)) instanceof ScatterDataRenderer) {
                arrayList.set(i, renderer);
                return;
            }
        }
    }

    @Override
    public void setLastHighlighted(TouchHighlight[] highlights) {
        super.setLastHighlighted(highlights);
        // Keeps the custom renderer's highlights in step with the chart's.
        renderer.lastHighlighted = highlights;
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
