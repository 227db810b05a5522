package com.telrerix.internals.model;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A waypoint of a guide: a named place of one or more types (water, camp, town, ...). */
@Entity(tableName = "places", indices = {@Index("route_id")})
public class Place extends Waypoint {
    @PrimaryKey(autoGenerate = true)
    public long id;

    @ColumnInfo(name = "route_id")
    public String routeId;

    public String name;

    /** The types, comma-separated. */
    public String types;

    public double latitude;
    public double longitude;

    public List<String> getTypes() {
        return types == null || types.isEmpty() ? new ArrayList<>() : Arrays.asList(types.split(","));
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
