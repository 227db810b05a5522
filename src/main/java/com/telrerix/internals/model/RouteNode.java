/*
 * Holds one stored trail point: its trail, route, order, position, elevation and distance, mostly
 * behind plain getters and setters. Equality and hashing look only at the trail, the order and the
 * exact coordinates. As a result, two rows with different ids but the same such fields compare
 * equal.
 */
package com.telrerix.internals.model;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import com.google.android.gms.maps.model.LatLng;
import com.telrerix.utils.GeoUtils;

/**
 * A point of a trail: its position, elevation and the distance in miles from the trail's start.
 * The order is the point's index along its trail.
 */
@Entity(tableName = "route_nodes", indices = {@Index("trail_id")})
public class RouteNode {
    @PrimaryKey(autoGenerate = true)
    private long id;

    @ColumnInfo(name = "trail_id")
    private long trailId;

    @ColumnInfo(name = "route_id")
    private Long routeId;

    // The column is named node_order, which RouteNodeDao sorts by.
    @ColumnInfo(name = "node_order")
    private int order;

    private double latitude;
    private double longitude;
    private double elevation;
    private double distance;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getTrailId() {
        return trailId;
    }

    public void setTrailId(long trailId) {
        this.trailId = trailId;
    }

    public Long getRouteId() {
        return routeId;
    }

    public void setRouteId(Long routeId) {
        this.routeId = routeId;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    // Returns the same value as getOrder.
    public int getPointIndex() {
        return order;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getElevation() {
        return elevation;
    }

    public void setElevation(double elevation) {
        this.elevation = elevation;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public LatLng getLatLng() {
        return new LatLng(latitude, longitude);
    }

    /** Whether the point lies within distance metres of the location x (longitude), y (latitude). */
    public boolean isWithin(double x, double y, double distance) {
        // Passes both latitudes first, then both longitudes.
        return GeoUtils.distance(y, latitude, x, longitude) <= distance;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof RouteNode)) {
            return false;
        }
        RouteNode other = (RouteNode) o;
        // The id, routeId, elevation and distance are ignored. Coordinates are compared with ==,
        // so a NaN coordinate never matches.
        return trailId == other.trailId && order == other.order
                && latitude == other.latitude && longitude == other.longitude;
    }

    @Override
    public int hashCode() {
        // Only trailId and order are hashed, both of which equals compares, so equal nodes always
        // share a hash. For example, trail 2, order 5 gives 2 * 31 + 5 = 67.
        return Long.hashCode(trailId) * 31 + order;
    }
}
