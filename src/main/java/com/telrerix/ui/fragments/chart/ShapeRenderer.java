package com.telrerix.ui.fragments.chart;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IScatterDataSet;
import com.github.mikephil.charting.renderer.scatter.IShapeRenderer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Subclasses draw through drawMarker and drawSelectedMarker. The library's shape callback is left
 * empty, so only ScatterHighlightRenderer draws markers.
 */
public abstract class ShapeRenderer implements IShapeRenderer {
    /**
     * Called when drawing a data point marker.
     *
     * @param canvas      the canvas
     * @param entry       the data entry
     * @param viewPortHandler provides information about the current chart state (scale, translation, ...)
     * @param x           the x-position in pixels where the marker is drawn
     * @param y           the y-position in pixels where the marker is drawn
     */
    public abstract void drawMarker(Canvas canvas, Entry entry, ViewPortHandler viewPortHandler, float x, float y);

    /**
     * Same contract as drawMarker, used for the highlighted entry.
     */
    public abstract void drawSelectedMarker(Canvas canvas, Entry entry, ViewPortHandler viewPortHandler, float x, float y);

    @Override
    public void renderShape(Canvas canvas, IScatterDataSet dataSet,
                        ViewPortHandler viewPortHandler, float posX, float posY, Paint renderPaint) {
    }
}
