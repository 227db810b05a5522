package com.telrerix.internals.model;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

/**
 * A junction point of a trail: the point index on this trail and, when it joins another trail,
 * that trail's name and point index (-1 when it joins none).
 */
@Entity(tableName = "trail_connections", indices = {@Index("trail_id")})
public class TrailConnection {
    @PrimaryKey(autoGenerate = true)
    public long id;

    @ColumnInfo(name = "trail_id")
    public long trailId;

    @ColumnInfo(name = "trail_name")
    public String trailName;

    public int position;

    @ColumnInfo(name = "connected_trail_name")
    public String connectedTrailName;

    @ColumnInfo(name = "connected_position")
    public int connectedPosition = -1;

    public String getTrailName() {
        return trailName;
    }

    public int getPosition() {
        return position;
    }

    public String getConnectedTrailName() {
        return connectedTrailName;
    }

    public int getConnectedPosition() {
        return connectedPosition;
    }
}
