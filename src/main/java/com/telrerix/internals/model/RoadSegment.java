/*
 * Stores the main route row with its reversed flag, line width, mode and embedded category. Its
 * two nearest-point lookups both end in RouteSegment's locator search and differ only in the order
 * of their arguments.
 */
package com.telrerix.internals.model;

import androidx.room.ColumnInfo;
import androidx.room.Embedded;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/** The main route of the current guide. */
@Entity(tableName = "road_segments")
public class RoadSegment extends RouteSegment {
    @PrimaryKey(autoGenerate = true)
    private Long id;

    private boolean reversed;

    @ColumnInfo(name = "line_width")
    private int lineWidth;

    private int mode;

    /**
     * The category's fields are stored as columns named with the category_ prefix.
     */
    @Embedded(prefix = "category_")
    private WaypointCategory category;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public boolean isReversed() {
        return reversed;
    }

    public void setReversed(boolean reversed) {
        this.reversed = reversed;
    }

    public int getLineWidth() {
        return lineWidth;
    }

    public void setLineWidth(int lineWidth) {
        this.lineWidth = lineWidth;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public WaypointCategory getCategory() {
        return category;
    }

    public void setCategory(WaypointCategory category) {
        this.category = category;
    }

    /** The trail point nearest to the latitude and longitude given. */
    public RouteNode findNearestPoint(double latitude, double longitude) {
        // Swaps the arguments into x-first order, e.g. latitude 47.6, longitude -122.3 become x =
        // -122.3, y = 47.6.
        return findNearestWaypoint(longitude, latitude);
    }

    /** The track point nearest to the location x (longitude), y (latitude). */
    public RouteNode findNearestGpxPoint(double x, double y) {
        // The arguments already come in x-first order, so they are passed through unchanged.
        return findNearestWaypoint(x, y);
    }
}
