package com.telrerix.internals.model;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.GuideWaypoint;

/** A waypoint of a guide: a named place of one or more types (water, camp, town, ...). */
@Entity(tableName = "places", indices = {@Index("route_id")})
public class Place extends GuideWaypoint {
    @PrimaryKey(autoGenerate = true)
    public long id;

    @ColumnInfo(name = "route_id")
    public String routeId;

    public String name;

    /** The backend's id of the waypoint. */
    @ColumnInfo(name = "global_id")
    public String globalId;

    public String description;

    /** The types, comma-separated. */
    public String types;

    public double latitude;
    public double longitude;

    public List<String> getTypes() {
        return types == null || types.isEmpty() ? new ArrayList<>() : Arrays.asList(types.split(","));
    }

    @Override
    public String getWaypointGlobalId() {
        return globalId;
    }

    /** A guide's place is on the guide's route. */
    @Override
    public int getType() {
        return 0;
    }

    public int getId() {
        return (int) id;
    }

    @Override
    public double getLatitude() {
        return latitude;
    }

    @Override
    public double getLongitude() {
        return longitude;
    }

    public LatLng getPosition() {
        return new LatLng(latitude, longitude);
    }
}
