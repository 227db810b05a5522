/*
 * Keeps the route's editing points in order, each paired with the map Marker it added, whose tag
 * points back to the point so taps can be traced. Adding draws a marker at the point's trail
 * position with its pin, at alpha 1 when active or 0.6 when not. Removing takes the marker off the
 * map and repins every remaining point. The selection is one point shown at full alpha; clearing
 * it fades that point again, and clear removes every marker and forgets all points.
 */
package com.telrerix.ui.fragments.map;

import android.content.Context;
import android.graphics.BitmapFactory;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.telrerix.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The points of the custom route being drawn, each a draggable marker on the map: a start pin, end
 * pin or middle pin, and the selected point shown full while the others are faded.
 */
class RouteEditController {
    private static final float INACTIVE_ALPHA = 0.6f;

    private final Context context;
    private final GoogleMap map;
    private final List<MapMarker> points = new ArrayList<>();
    private final Map<MapMarker, Marker> markers = new HashMap<>();
    private MapMarker selected;

    RouteEditController(Context context, GoogleMap map) {
        this.context = context;
        this.map = map;
    }

    /** Whether a tapped marker is one of the route's points; other markers are left to the map. */
    static boolean handleMarkerClick(RouteEditController controller, Marker marker) {
        // MapMarker does not override equals, so only the very objects this controller added
        // match; a tag of another type fails the instanceof test first.
        return marker.getTag() instanceof MapMarker && controller.points.contains(marker.getTag());
    }

    List<MapMarker> getPoints() {
        return points;
    }

    MapMarker addPoint(WaypointState state, boolean active, boolean draggable) {
        MapMarker point = new MapMarker(new RouteItemHolder(state), null, null, pin(state));
        Marker marker = map.addMarker(new MarkerOptions().position(point.getPosition()).icon(point.getIcon())
                .draggable(draggable).alpha(active ? 1f : INACTIVE_ALPHA));
        marker.setTag(point);
        points.add(point);
        markers.put(point, marker);
        return point;
    }

    boolean removePoint(MapMarker point) {
        Marker marker = markers.remove(point);
        if (marker != null) {
            marker.remove();
        }
        // A removed selected point is dropped so the selection never refers to a marker that is
        // gone.
        if (point == selected) {
            selected = null;
        }
        boolean removed = points.remove(point);
        // Pins are redrawn from each state's own first and last flags, which this method does not
        // change, so they match the new order only once those flags are set for it.
        for (MapMarker each : points) {
            updatePin(each);
        }
        return removed;
    }

    void setPointActive(MapMarker point, boolean active) {
        updatePin(point);
        Marker marker = markers.get(point);
        if (marker != null) {
            marker.setAlpha(active ? 1f : INACTIVE_ALPHA);
        }
    }

    void setSelectedPoint(MapMarker point) {
        selected = point;
        setPointActive(point, true);
    }

    void setSelectedMarker(Marker marker) {
        // The tag must be a MapMarker or the cast throws; handleMarkerClick is the check for that.
        setSelectedPoint((MapMarker) marker.getTag());
    }

    MapMarker getSelectedPoint() {
        return selected;
    }

    void clearSelection() {
        if (selected != null) {
            setPointActive(selected, false);
        }
        selected = null;
    }

    void clear() {
        for (Marker marker : markers.values()) {
            marker.remove();
        }
        markers.clear();
        points.clear();
        selected = null;
    }

    /** Moves the point's marker to its trail point and gives it the pin of its place in the route. */
    private void updatePin(MapMarker point) {
        point.setIcon(pin(point.getHolder().routePoint));
        Marker marker = markers.get(point);
        if (marker != null) {
            marker.setIcon(point.getIcon());
            marker.setPosition(point.getPosition());
        }
    }

    private BitmapDescriptor pin(WaypointState state) {
        // First wins over last: a lone point flagged as both gets the start pin.
        int res = state.isFirst() ? R.drawable.ic_custom_route_pin_start
                : state.isLast() ? R.drawable.ic_custom_route_pin_end : R.drawable.ic_custom_route_pin_middle;
        return BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(context.getResources(), res));
    }
}
