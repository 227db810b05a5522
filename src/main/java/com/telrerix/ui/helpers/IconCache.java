package com.telrerix.ui.helpers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.telrerix.R;
import com.telrerix.internals.model.Place;

import java.util.HashMap;
import java.util.Map;

/**
 * The icons that the elevation chart draws for waypoints and check-ins, each decoded once. Every
 * waypoint has the same icon, and every check-in too; a selected one has its own.
 */
public class IconCache {
    private final Context context;
    private final Map<Integer, Icon> icons = new HashMap<>();

    public IconCache(Context context) {
        this.context = context;
    }

    public Icon getWaypointIcon(Place place) {
        return icon(R.drawable.ic_chart_waypoint);
    }

    public Icon getSelectedWaypointIcon() {
        return icon(R.drawable.ic_chart_waypoint_selected);
    }

    public Icon getCheckInIcon(String key, boolean selected) {
        return icon(selected ? R.drawable.ic_chart_checkin_selected : R.drawable.ic_chart_checkin);
    }

    private synchronized Icon icon(int drawable) {
        Icon icon = icons.get(drawable);
        if (icon == null) {
            icon = new Icon(BitmapFactory.decodeResource(context.getResources(), drawable));
            icons.put(drawable, icon);
        }
        return icon;
    }

    public static class Icon {
        private final Bitmap bitmap;

        Icon(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        public Bitmap getBitmap() {
            return bitmap;
        }
    }
}
