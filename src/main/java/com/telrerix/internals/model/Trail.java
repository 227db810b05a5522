/*
 * Maps one trail of a route to a row of the trails table, indexed by route id so a route's trails
 * can be found together. The point list is not stored in the row; setNodes has to fill it before
 * either connector check runs, since both read it. Both checks ask whether two points are nearer
 * going round a loop than walking along the trail, which isShorterRound settles.
 */
package com.telrerix.internals.model;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import java.util.Arrays;
import java.util.List;

/**
 * One trail of a route, with its points in order. A trail with an alternative path is a loop whose
 * last point joins its first; a lollipop has a loop between two point indexes.
 */
@Entity(tableName = "trails", indices = {@Index("route_id")})
public class Trail {
    // Boxed so it can be null before the first insert, which lets Room generate the key.
    @PrimaryKey(autoGenerate = true)
    private Long id;

    @ColumnInfo(name = "route_id")
    private String routeId;

    private String name;
    private String label;
    private boolean open;
    private int color;
    private int width;

    @ColumnInfo(name = "alt_path")
    private boolean altPath;

    // With loopEnd also at -1 this means no lollipop; isLollipop also needs the end past the
    // start.
    @ColumnInfo(name = "loop_start")
    private int loopStart = -1;

    @ColumnInfo(name = "loop_end")
    private int loopEnd = -1;

    // Kept in memory only; Room neither writes nor reads it.
    @Ignore
    private List<RouteNode> nodes;

    public Trail() {
    }

    // Marked ignored so Room builds rows through the no-argument constructor and the setters.
    @Ignore
    public Trail(String routeId, String name, String label, boolean open, int color, int width) {
        this.routeId = routeId;
        this.name = name;
        this.label = label;
        this.open = open;
        this.color = color;
        this.width = width;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getRouteId() {
        return routeId;
    }

    public void setRouteId(String routeId) {
        this.routeId = routeId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setAltPath(boolean altPath) {
        this.altPath = altPath;
    }

    public int getLoopStart() {
        return loopStart;
    }

    public void setLoopStart(int loopStart) {
        this.loopStart = loopStart;
    }

    public int getLoopEnd() {
        return loopEnd;
    }

    public void setLoopEnd(int loopEnd) {
        this.loopEnd = loopEnd;
    }

    public List<RouteNode> getNodes() {
        return nodes;
    }

    public void setNodes(List<RouteNode> nodes) {
        this.nodes = nodes;
    }

    public List<RouteNode> getPoints() {
        return nodes;
    }

    public boolean hasAltPath() {
        return altPath;
    }

    public boolean isLollipop() {
        return loopStart >= 0 && loopEnd > loopStart;
    }

    public List<Integer> getLollipopRange() {
        return Arrays.asList(loopStart, loopEnd);
    }

    /** Whether going round the loop between the two points is shorter than walking along it. */
    public boolean isAltPathConnector(RouteNode a, RouteNode b) {
        // The loop length is the last point's distance minus the first's, so the list must be
        // non-empty and in trail order.
        double loop = nodes.get(nodes.size() - 1).getDistance() - nodes.get(0).getDistance();
        return isShorterRound(a, b, loop);
    }

    public boolean isLollipopConnector(RouteNode a, RouteNode b) {
        // A point outside the loop's index range gives false before the point list is read.
        if (a.getPointIndex() < loopStart || b.getPointIndex() < loopStart
                || a.getPointIndex() > loopEnd || b.getPointIndex() > loopEnd) {
            return false;
        }
        // The loop bounds index the point list directly: a loop from 3 to 8 with distances 1.0 and
        // 5.0 is 4 long.
        double loop = nodes.get(loopEnd).getDistance() - nodes.get(loopStart).getDistance();
        return isShorterRound(a, b, loop);
    }

    private static boolean isShorterRound(RouteNode a, RouteNode b, double loop) {
        double along = Math.abs(a.getDistance() - b.getDistance());
        // True only when going round is strictly shorter: loop 10 with points at 2 and 9 gives
        // along 7 and round 3, so true; points 5 apart tie and give false.
        return loop - along < along;
    }
}
