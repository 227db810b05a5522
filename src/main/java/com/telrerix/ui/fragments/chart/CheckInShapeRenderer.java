/*
 * Draws check-in entries of the scatter chart as icons from the shared icon cache, keyed by each
 * CheckinItem's icon key. drawMarker and drawSelectedMarker differ only in the flag they pass to
 * the cache. The icon is centred horizontally on the point with its bottom edge on it, so it sits
 * above the data point.
 */
package com.telrerix.ui.fragments.chart;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.telrerix.logging.ErrorLogger;
import com.telrerix.di.ComponentHolder;
import com.telrerix.ui.fragments.social.checkins.CheckinItem;
import com.telrerix.ui.helpers.IconCache;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class CheckInShapeRenderer extends ShapeRenderer {
    private IconCache iconCache;

    CheckInShapeRenderer() {
        // IoC: Cross Component dependency
        iconCache = ComponentHolder.get().getIconCache();
    }

    @Override
    public void drawMarker(Canvas c, Entry e, ViewPortHandler v, float x, float y) {
        // Entry data must be a CheckinItem, and this cast sits outside the try, so any other data
        // throws here.
        CheckinItem checkIn = (CheckinItem) e.getData();

        IconCache.Icon bitmap = null;
        try {
            bitmap = iconCache.getCheckInIcon(checkIn.getIconKey(), false);
        } catch (Exception err) {
            // A cache failure is logged and only this marker is skipped, so the exception does not
            // escape the chart draw.
            ErrorLogger.error("ShapeRendererCheckIn", err);
            return;
        }

        if (bitmap == null) return;
        Bitmap bm = bitmap.getBitmap();

        c.drawBitmap(bm, x - bm.getWidth()/2.0F, y - bm.getHeight(), null);
    }

    @Override
    public void drawSelectedMarker(Canvas c, Entry entry, ViewPortHandler v, float x, float y) {
        CheckinItem checkIn = (CheckinItem) entry.getData();

        IconCache.Icon bitmap = null;
        try {
            bitmap = iconCache.getCheckInIcon(checkIn.getIconKey(), true);
        } catch (Exception err) {
            ErrorLogger.error("ShapeRendererCheckIn", err);
            return;
        }

        if (bitmap == null) return;
        Bitmap bm = bitmap.getBitmap();

        c.drawBitmap(bm, x - bm.getWidth()/2.0F, y - bm.getHeight(), null);
    }
}
