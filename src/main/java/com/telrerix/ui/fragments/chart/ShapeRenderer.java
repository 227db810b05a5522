package com.telrerix.ui.fragments.chart;

import android.graphics.Canvas;
import android.graphics.Paint;

import b.b.a.a.g.b.j;
import b.b.a.a.k.s.a_2;
import b.b.a.a.l.i_2;

import com.github.mikephil.charting.data.Entry;

/**
 * Subclasses draw through drawMarker and drawSelectedMarker. The library's shape callback is left
 * empty, so only ScatterHighlightRenderer draws markers.
 */
public abstract class ShapeRenderer implements a_2 {
    /**
     * Called when drawing a data point marker.
     *
     * @param canvas      the canvas
     * @param entry       the data entry
     * @param viewPortHandler provides information about the current chart state (scale, translation, ...)
     * @param x           the x-position in pixels where the marker is drawn
     * @param y           the y-position in pixels where the marker is drawn
     */
    public abstract void drawMarker(Canvas canvas, Entry entry, i_2 viewPortHandler, float x, float y);

    /**
     * Same contract as drawMarker, used for the highlighted entry.
     */
    public abstract void drawSelectedMarker(Canvas canvas, Entry entry, i_2 viewPortHandler, float x, float y);

    @Override
    public void a(Canvas canvas, j dataSet,
                        i_2 viewPortHandler, float posX, float posY, Paint renderPaint) {
    }
}
