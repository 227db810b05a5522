/*
 * Draws waypoint entries of the scatter chart as icons from the shared icon cache, centred
 * horizontally on the point with their bottom edge on it. Unselected markers use the icon the
 * cache gives for the entry's Place. Selected markers use one selected icon regardless of the
 * entry.
 */
package com.telrerix.ui.fragments.chart;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.telrerix.logging.ErrorLogger;
import com.telrerix.di.ComponentHolder;
import com.telrerix.internals.model.Place;
import com.telrerix.ui.helpers.IconCache;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class WaypointShapeRenderer extends ShapeRenderer {
    private IconCache iconCache;

    WaypointShapeRenderer() {
        // IoC: Cross Component dependency
        iconCache = ComponentHolder.get().getIconCache();
    }

    @Override
    public void drawMarker(Canvas c, Entry e, ViewPortHandler v, float x, float y) {
        // Entry data must be a Place, and the cast is outside the try, so any other data throws
        // here.
        Place place = (Place) e.getData();

        IconCache.Icon bitmap = null;
        try {
            bitmap = iconCache.getWaypointIcon(place);
        } catch (Exception err) {
            // Cache failures are logged and skip only this marker.
            ErrorLogger.error("WaypointShapeRenderer", err);
            return;
        }

        if (bitmap == null) return;
        Bitmap bm = bitmap.getBitmap();

        c.drawBitmap(bm, x - bm.getWidth()/2.0F, y - bm.getHeight(), null);
    }

    @Override
    public void drawSelectedMarker(Canvas c, Entry e, ViewPortHandler v, float x, float y) {
        IconCache.Icon bitmap = null;
        try {
            bitmap = iconCache.getSelectedWaypointIcon();
        } catch (Exception err) {
            ErrorLogger.error("WaypointShapeRenderer", err);
            return;
        }

        if (bitmap == null) return;
        Bitmap bm = bitmap.getBitmap();

        c.drawBitmap(bm, x - bm.getWidth()/2.0F, y - bm.getHeight(), null);
    }
}
