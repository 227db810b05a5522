/* Stand-in for MPAndroidChart's BarLineChartTouchListener (README.md): the chart library is not served by the registries this project reaches. Only the members the app calls. No fling. */
package com.github.mikephil.charting.listener;

import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

/** Tap to highlight, one-finger drag and two-finger zoom, all through the view port's touch matrix. */
public class BarLineChartTouchListener extends ChartTouchListener<BarLineChartBase<?>> {
    private Matrix mMatrix;
    private final Matrix mSavedMatrix = new Matrix();
    private final MPPointF mTouchStartPoint = MPPointF.getInstance(0, 0);
    private final MPPointF mTouchPointCenter = MPPointF.getInstance(0, 0);
    private final MPPointF mDecelerationVelocity = MPPointF.getInstance(0, 0);
    private float mSavedXDist = 1f;
    private float mSavedYDist = 1f;
    private float mSavedDist = 1f;
    private final float mDragTriggerDist;
    private final float mMinScalePointerDistance;

    public BarLineChartTouchListener(BarLineChartBase<?> chart, Matrix touchMatrix, float dragTriggerDistance) {
        super(chart);
        mMatrix = touchMatrix;
        mDragTriggerDist = Utils.convertDpToPixel(dragTriggerDistance);
        mMinScalePointerDistance = Utils.convertDpToPixel(3.5f);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (mTouchMode == NONE) mGestureDetector.onTouchEvent(event);
        if (!mChart.isDragEnabled() && !mChart.isScaleXEnabled() && !mChart.isScaleYEnabled()) return true;
        ViewPortHandler vph = mChart.getViewPortHandler();

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastGesture = ChartGesture.NONE;
                stopDeceleration();
                // The library also reports the gesture start to the chart's gesture listener here,
                // but this stub only resets the last gesture.
                saveTouchStart(event);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (event.getPointerCount() >= 2) {
                    disallowParentIntercept(true);
                    saveTouchStart(event);
                    mSavedXDist = Math.max(1f, Math.abs(event.getX(0) - event.getX(1)));
                    mSavedYDist = Math.max(1f, Math.abs(event.getY(0) - event.getY(1)));
                    mSavedDist = spacing(event);
                    if (mSavedDist > 10f) {
                        if (mChart.isPinchZoomEnabled()) {
                            mTouchMode = PINCH_ZOOM;
                        } else {
                            // Finger direction alone picks the axis here, whereas the library
                            // picks the enabled axis when only one of x and y scaling is on. So an
                            // upright pinch on an x-only chart zooms nothing.
                            mTouchMode = mSavedXDist > mSavedYDist ? X_ZOOM : Y_ZOOM;
                        }
                    }
                    mTouchPointCenter.x = (event.getX(0) + event.getX(1)) / 2f;
                    mTouchPointCenter.y = (event.getY(0) + event.getY(1)) / 2f;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mTouchMode == DRAG) {
                    disallowParentIntercept(true);
                    mLastGesture = ChartGesture.DRAG;
                    mMatrix.set(mSavedMatrix);
                    // Unlike the library, this stub sends no onChartTranslate to the gesture
                    // listener and does not handle inverted axes.
                    mMatrix.postTranslate(event.getX() - mTouchStartPoint.x, event.getY() - mTouchStartPoint.y);
                } else if (mTouchMode == X_ZOOM || mTouchMode == Y_ZOOM || mTouchMode == PINCH_ZOOM) {
                    disallowParentIntercept(true);
                    if (mChart.isScaleXEnabled() || mChart.isScaleYEnabled()) performZoom(event, vph);
                } else if (mTouchMode == NONE && mChart.isDragEnabled()
                        && Math.hypot(event.getX() - mTouchStartPoint.x, event.getY() - mTouchStartPoint.y) > mDragTriggerDist) {
                    // as the real library: a fully zoomed-out chart leaves the swipe to its parent (ViewPager)
                    if (vph.getScaleX() > 1f || vph.getScaleY() > 1f) {
                        mLastGesture = ChartGesture.DRAG;
                        mTouchMode = DRAG;
                    }
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                mTouchMode = POST_ZOOM;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mTouchMode = NONE;
                disallowParentIntercept(false);
                endAction(event);
                break;
            default:
                break;
        }
        mMatrix = vph.refresh(mMatrix, mChart, true);
        return true;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        mLastGesture = ChartGesture.SINGLE_TAP;
        // Unlike the library, this stub does not report the tap through onChartSingleTapped and
        // does not check whether highlight per tap is enabled.
        performHighlight(mChart.getHighlightByTouchPoint(e.getX(), e.getY()), e);
        return super.onSingleTapUp(e);
    }

    public void stopDeceleration() {
        mDecelerationVelocity.x = 0;
        mDecelerationVelocity.y = 0;
    }

    private void saveTouchStart(MotionEvent event) {
        mSavedMatrix.set(mMatrix);
        mTouchStartPoint.x = event.getX();
        mTouchStartPoint.y = event.getY();
    }

    /** Scales the saved matrix about the fingers' midpoint by how far they spread. */
    private void performZoom(MotionEvent event, ViewPortHandler vph) {
        if (event.getPointerCount() < 2 || spacing(event) <= mMinScalePointerDistance) return;
        float scaleX = 1f;
        float scaleY = 1f;
        if (mTouchMode == PINCH_ZOOM) {
            mLastGesture = ChartGesture.PINCH_ZOOM;
            float scale = spacing(event) / mSavedDist;
            scaleX = mChart.isScaleXEnabled() ? scale : 1f;
            scaleY = mChart.isScaleYEnabled() ? scale : 1f;
        } else if (mTouchMode == X_ZOOM && mChart.isScaleXEnabled()) {
            mLastGesture = ChartGesture.X_ZOOM;
            scaleX = Math.abs(event.getX(0) - event.getX(1)) / mSavedXDist;
        } else if (mTouchMode == Y_ZOOM && mChart.isScaleYEnabled()) {
            mLastGesture = ChartGesture.Y_ZOOM;
            scaleY = Math.abs(event.getY(0) - event.getY(1)) / mSavedYDist;
        } else {
            return;
        }
        // the touch matrix works relative to the content's left/bottom corner
        float px = mTouchPointCenter.x - vph.offsetLeft();
        float py = mTouchPointCenter.y - vph.contentBottom();
        mMatrix.set(mSavedMatrix);
        mMatrix.postScale(scaleX, scaleY, px, py);
    }

    private static float spacing(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }

    private void disallowParentIntercept(boolean disallow) {
        ViewParent parent = mChart.getParent();
        if (parent != null) parent.requestDisallowInterceptTouchEvent(disallow);
    }
}
