package com.telrerix.ui.fragments.clusters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import androidx.core.content.ContextCompat;

/**
 * Draws the icon of a cluster of places: a filled circle in the factory's colour with a white rim,
 * and the number of places in white when asked for. The map's clusters and the elevation chart's
 * clusters share these icons.
 */
public abstract class ClusterIconFactory {
    private final int color;
    private final float density;

    protected ClusterIconFactory(Context context, int colorRes) {
        color = ContextCompat.getColor(context, colorRes);
        density = context.getResources().getDisplayMetrics().density;
    }

    /** type is the cluster's leading place type; the icon is the same for every type. */
    public Bitmap createIcon(String type, int count, boolean withCount) {
        int size = Math.round(36 * density);
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        paint.setColor(color);
        canvas.drawCircle(size / 2f, size / 2f, size / 2f - 2 * density, paint);
        if (withCount) {
            paint.setColor(Color.WHITE);
            paint.setTextSize(14 * density);
            paint.setTypeface(Typeface.DEFAULT_BOLD);
            paint.setTextAlign(Paint.Align.CENTER);
            float baseline = size / 2f - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(String.valueOf(count), size / 2f, baseline, paint);
        }
        return bitmap;
    }
}
