/*
 * Stores a custom route as a path_segments row linked to its main route through parentId, with its
 * markers, end points, bounds, length and flags. The inherited route id holds the unique name.
 * Trails, locator and tracker come from RouteSegment and are not stored. Ascent and descent are
 * computed on demand from the first loaded trail's point elevations. updateFrom lets a loaded
 * instance take the editable values of another copy while keeping its identity and its loaded
 * trails.
 */
package com.telrerix.internals.model;

import androidx.room.ColumnInfo;
import androidx.room.Embedded;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import com.google.android.gms.maps.model.LatLng;

import java.util.List;

/**
 * A custom route of a user, stored under the main route it was drawn on (parentId). Its route id
 * is the unique name that its one trail is stored under.
 */
@Entity(tableName = "path_segments", indices = {@Index("parent_id")})
public class PathSegment extends RouteSegment {
    // The id is null until Room inserts the row and assigns one.
    @PrimaryKey(autoGenerate = true)
    private Long id;

    @ColumnInfo(name = "user_id")
    private String userId;

    @ColumnInfo(name = "parent_id")
    private Long parentId;

    private String name;
    private String description;

    /** The marker positions the route was computed from. */
    private List<LatLng> source;

    // Stored through Converters as "lat,lng" text, as endPoint is. The source list is stored as
    // the same pairs joined with ";".
    @ColumnInfo(name = "start_point")
    private LatLng startPoint;

    @ColumnInfo(name = "end_point")
    private LatLng endPoint;

    @ColumnInfo(name = "snap_mode")
    private int snapMode;

    // The bounds fields are stored as columns named with the bounds_ prefix, e.g. bounds_minX.
    @Embedded(prefix = "bounds_")
    private Bounds bounds;

    private double length;
    private boolean modified;
    private boolean archived;
    private boolean active;

    public PathSegment() {
    }

    // @Ignore makes Room use the no-argument constructor when it reads rows.
    @Ignore
    public PathSegment(String userId, String uniqueName, RoadSegment parent, String name, String description) {
        this.userId = userId;
        // The unique name is stored in the inherited route_id column.
        setRouteId(uniqueName);
        // The parent must not be null here, and the parentId it gets is null if the parent has not
        // been inserted yet.
        this.parentId = parent.getId();
        this.name = name;
        this.description = description;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public Long getParentId() {
        return parentId;
    }

    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    // The label is the route's name itself.
    public String getLabel() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public List<LatLng> getSource() {
        return source;
    }

    public void setSource(List<LatLng> source) {
        this.source = source;
    }

    public LatLng getStartPoint() {
        return startPoint;
    }

    public void setStartPoint(LatLng startPoint) {
        this.startPoint = startPoint;
    }

    public LatLng getEndPoint() {
        return endPoint;
    }

    public void setEndPoint(LatLng endPoint) {
        this.endPoint = endPoint;
    }

    public int getSnapMode() {
        return snapMode;
    }

    public void setSnapMode(int snapMode) {
        this.snapMode = snapMode;
    }

    public Bounds getBounds() {
        return bounds;
    }

    public void setBounds(Bounds bounds) {
        this.bounds = bounds;
    }

    public double getLength() {
        return length;
    }

    public void setLength(double length) {
        this.length = length;
    }

    /** The length in miles. */
    public double getDistance() {
        // Returns the stored length with no unit conversion, so length must already be in miles.
        return length;
    }

    public double getAscent() {
        return climb(true);
    }

    public double getDescent() {
        return climb(false);
    }

    /** The sum of the rises (or of the drops) along the route's points. */
    private double climb(boolean up) {
        double sum = 0;
        // Only the first trail is read, and null or empty trails or nodes give 0.
        if (getTrails() != null && !getTrails().isEmpty() && getTrails().get(0).getNodes() != null) {
            List<RouteNode> nodes = getTrails().get(0).getNodes();
            // For example, elevations 100, 150, 120, 170 give an ascent of 50 + 50 = 100 and a
            // descent of 30.
            for (int i = 1; i < nodes.size(); i++) {
                double step = nodes.get(i).getElevation() - nodes.get(i - 1).getElevation();
                // A flat step of 0 counts toward neither sum.
                if (up ? step > 0 : step < 0) {
                    sum += Math.abs(step);
                }
            }
        }
        return sum;
    }

    public boolean isModified() {
        return modified;
    }

    public void setModified(boolean modified) {
        this.modified = modified;
    }

    public boolean isArchived() {
        return archived;
    }

    public void setArchived(boolean archived) {
        this.archived = archived;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    /** Copies the stored values of another instance of this route. */
    public void updateFrom(PathSegment other) {
        // Copies everything but id, userId, parentId, routeId and the loaded trails, locator and
        // tracker. The source list and the bounds are shared by reference, not duplicated.
        name = other.name;
        description = other.description;
        source = other.source;
        startPoint = other.startPoint;
        endPoint = other.endPoint;
        snapMode = other.snapMode;
        bounds = other.bounds;
        length = other.length;
        modified = other.modified;
        archived = other.archived;
        active = other.active;
    }
}
