/*
 * Draws cluster entries of the scatter chart as icons built from the cluster's dominant place type
 * and its member count. dominantType ranks each member's Place through PlaceRanking and takes the
 * type of the best-ranked one. That type, the count and the selection state form an integer key
 * into a bitmap cache, so each distinct icon is created once by the default or selected factory
 * and then reused.
 */
package com.telrerix.ui.fragments.chart;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.SparseArray;

import com.telrerix.di.ComponentHolder;
import com.telrerix.internals.model.Place;
import com.telrerix.navigation.PlaceRanking;
import com.telrerix.ui.fragments.clusters.ClusterIconFactory;
import com.telrerix.ui.fragments.clusters.DefaultIconFactory;
import com.telrerix.ui.fragments.clusters.SelectedIconFactory;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class ClusterShapeRenderer extends ShapeRenderer {
    private final ClusterIconFactory iconFactory;
    private final ClusterIconFactory selectedIconFactory;
    private final PlaceRanking priorities;
    private SparseArray<Bitmap> bitmapCache = new SparseArray<>();

    ClusterShapeRenderer(Context context) {
        priorities = ComponentHolder.get().getPlaceRanking();
        iconFactory = new DefaultIconFactory(context);
        selectedIconFactory = new SelectedIconFactory(context);
    }


    private Bitmap renderClusterBitmap(ChartCluster cluster, Boolean isHighlighted) {
        String type = dominantType(cluster);
        if (type == null) return null;
        // Example: count 5, selected, gives 5<<1 = 10 plus 1 = 11 in the low bits, with the type's
        // hash shifted up from bit 8; the low bit keeps the selected and plain icons of one
        // cluster apart.
        int keyCode = bitmapKey(cluster.getCount(), type, isHighlighted);
        ClusterIconFactory factory = iconFactory;
        if (isHighlighted) factory = selectedIconFactory;


        Bitmap result = bitmapCache.get(keyCode);
        if (result == null) {
            // The selected look comes only from the choice of factory; the flag passed here is
            // false in both cases.
            result = factory.createIcon(type, cluster.getCount(), false);
            bitmapCache.put(keyCode, result);
        }
        return result;
    }

    private int bitmapKey(int count, String type, boolean isSelected) {
        int result = count << 1;
        result += Math.abs(type.hashCode()) << 8;
        if (isSelected) result += 1;
        return result;
    }

    private String dominantType(ChartCluster cluster) {
        String result = null;
        // Lower rank values win, so the search starts above any rank. Unranked places are ignored,
        // and ties keep the first member. A cluster with no ranked place yields null and draws
        // nothing.
        int highest = Integer.MAX_VALUE;

        for (ChartMarker m : cluster.getMarkers()) {
            // Each member's data must be a Place with at least one type.
            Place place = (Place) m.getData();
            Integer priority = priorities.rank(place);
            if (priority != null && highest > priority) {
                result = place.getTypes().get(0);
                highest = priority;
            }
        }

        return result;
    }

    private void drawCluster(Canvas c, Entry e, float x, float y, boolean selected) {
        Bitmap bitmap = renderClusterBitmap((ChartCluster) e,  selected);
        if (bitmap != null) {
            c.drawBitmap(bitmap, x - bitmap.getWidth() / 2.0F, y - bitmap.getHeight(), null);
        }
    }

    @Override
    public void drawMarker(Canvas c, Entry e, ViewPortHandler v, float x, float y) {
        drawCluster(c, e, x, y, false);
    }

    @Override
    public void drawSelectedMarker(Canvas c, Entry entry, ViewPortHandler v, float x, float y) {
        drawCluster(c, entry, x, y, true);
    }
}
