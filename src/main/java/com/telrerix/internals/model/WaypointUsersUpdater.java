package com.telrerix.internals.model;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import java.util.Date;

import org.parceler.Parcel;

/** Keeps track of when the comments of a waypoint were last fetched and from which offset. */
@Parcel
@Entity(
    tableName = WaypointUsersUpdater.TABLE_NAME,
    indices = {@Index(value = "waypoint_id", unique = true)})
public class WaypointUsersUpdater {

  // The table name does not match the class name; renaming it renames the stored table.
  public static final String TABLE_NAME = "WaypointCommentsUpdate";

  @PrimaryKey(autoGenerate = true)
  @ColumnInfo(name = "id")
  public long id;

  // Unique index, so only one row per waypoint.
  @ColumnInfo(name = "waypoint_id")
  public String waypointId;

  @ColumnInfo(name = "last_update")
  public Date lastUpdate;

  // Where the next comment fetch for this waypoint starts.
  @ColumnInfo(name = "comments_offset")
  public int commentsOffset;
}
