/* Stand-in for MPAndroidChart's ViewPortHandler (README.md): the chart library is not served by the registries this project reaches. Only the members the app calls. */
package com.github.mikephil.charting.utils;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.View;

/**
 * Holds the chart size, the content rectangle inside it and the touch matrix (zoom and pan).
 * Touch-matrix space: x from the content's left edge, y from its bottom edge (negative upwards).
 */
public class ViewPortHandler {
    private static final float MIN_SCALE = 1f;
    private static final float MAX_SCALE = 50f;

    private final Matrix mMatrixTouch = new Matrix();
    private final RectF mContentRect = new RectF();
    private final float[] mMatrixBuffer = new float[9];
    private final Matrix mCenterViewPortMatrixBuffer = new Matrix();
    private float mChartWidth = 0f;
    private float mChartHeight = 0f;
    private float mScaleX = 1f;
    private float mScaleY = 1f;

    public void setChartDimens(float width, float height) {
        float left = offsetLeft();
        float top = offsetTop();
        float right = offsetRight();
        float bottom = offsetBottom();
        mChartWidth = width;
        mChartHeight = height;
        restrainViewPort(left, top, right, bottom);
    }

    public boolean hasChartDimens() { return mChartWidth > 0 && mChartHeight > 0; }

    public void restrainViewPort(float offsetLeft, float offsetTop, float offsetRight, float offsetBottom) {
        mContentRect.set(offsetLeft, offsetTop, mChartWidth - offsetRight, mChartHeight - offsetBottom);
    }

    public RectF getContentRect() { return mContentRect; }
    public float contentLeft() { return mContentRect.left; }
    public float contentTop() { return mContentRect.top; }
    public float contentRight() { return mContentRect.right; }
    public float contentBottom() { return mContentRect.bottom; }
    public float contentWidth() { return mContentRect.width(); }
    public float contentHeight() { return mContentRect.height(); }
    public float offsetLeft() { return mContentRect.left; }
    public float offsetTop() { return mContentRect.top; }
    private float offsetRight() { return mChartWidth - mContentRect.right; }
    private float offsetBottom() { return mChartHeight - mContentRect.bottom; }
    public float getChartWidth() { return mChartWidth; }
    public float getChartHeight() { return mChartHeight; }
    public MPPointF getContentCenter() { return MPPointF.getInstance(mContentRect.centerX(), mContentRect.centerY()); }
    public Matrix getMatrixTouch() { return mMatrixTouch; }
    public float getScaleX() { return mScaleX; }
    public float getScaleY() { return mScaleY; }

    /** Limits newMatrix, makes it the touch matrix and writes the limited values back into it. */
    public Matrix refresh(Matrix newMatrix, View chart, boolean invalidate) {
        copy(newMatrix, mMatrixTouch);
        limitTransAndScale(mMatrixTouch);
        if (invalidate && chart != null) chart.invalidate();
        copy(mMatrixTouch, newMatrix);
        return newMatrix;
    }

    /** Scale within [1, 50]; translation so the zoomed content always covers the content rect. */
    private void limitTransAndScale(Matrix matrix) {
        matrix.getValues(mMatrixBuffer);
        mScaleX = Math.min(Math.max(MIN_SCALE, mMatrixBuffer[Matrix.MSCALE_X]), MAX_SCALE);
        mScaleY = Math.min(Math.max(MIN_SCALE, mMatrixBuffer[Matrix.MSCALE_Y]), MAX_SCALE);
        float maxTransX = -contentWidth() * (mScaleX - 1f);
        float maxTransY = contentHeight() * (mScaleY - 1f);
        mMatrixBuffer[Matrix.MTRANS_X] = Math.min(Math.max(mMatrixBuffer[Matrix.MTRANS_X], maxTransX), 0f);
        mMatrixBuffer[Matrix.MTRANS_Y] = Math.max(Math.min(mMatrixBuffer[Matrix.MTRANS_Y], maxTransY), 0f);
        mMatrixBuffer[Matrix.MSCALE_X] = mScaleX;
        mMatrixBuffer[Matrix.MSCALE_Y] = mScaleY;
        matrix.setValues(mMatrixBuffer);
    }

    /** outputMatrix = touch matrix post-scaled about (x, y) in touch-matrix space. */
    public void zoom(float scaleX, float scaleY, float x, float y, Matrix outputMatrix) {
        copy(mMatrixTouch, outputMatrix);
        outputMatrix.postScale(scaleX, scaleY, x, y);
    }

    /** outputMatrix = touch matrix moved so the given pixel point becomes the content's top-left. */
    public void translate(float[] transformedPts, Matrix outputMatrix) {
        copy(mMatrixTouch, outputMatrix);
        outputMatrix.postTranslate(-(transformedPts[0] - offsetLeft()), -(transformedPts[1] - offsetTop()));
    }

    /** Moves the view port so the given pixel point becomes the content's top-left. */
    public void centerViewPort(float[] transformedPts, View view) {
        Matrix save = mCenterViewPortMatrixBuffer;
        save.set(mMatrixTouch);
        save.postTranslate(-(transformedPts[0] - offsetLeft()), -(transformedPts[1] - offsetTop()));
        refresh(save, view, true);
    }

    /** Skips copying a matrix onto itself (Robolectric's legacy Matrix clears it then). */
    private static void copy(Matrix from, Matrix to) {
        if (from != to) to.set(from);
    }

    public boolean isInBoundsLeft(float x) { return mContentRect.left <= x + 1; }

    public boolean isInBoundsRight(float x) {
        x = (float) ((int) (x * 100.f)) / 100.f;
        return mContentRect.right >= x - 1;
    }

    public boolean isInBoundsX(float x) { return isInBoundsLeft(x) && isInBoundsRight(x); }

    public boolean isInBoundsY(float y) {
        float rounded = (float) ((int) (y * 100.f)) / 100.f;
        return mContentRect.top <= y && mContentRect.bottom >= rounded;
    }
}
