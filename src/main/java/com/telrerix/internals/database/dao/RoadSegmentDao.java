/*
 * Room access to main-route rows; getByRoute returns at most one row for a route id, or null.
 */
package com.telrerix.internals.database.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.telrerix.internals.model.RoadSegment;

@Dao
public interface RoadSegmentDao {
    @Query("SELECT * FROM road_segments WHERE route_id = :routeId LIMIT 1")
    RoadSegment getByRoute(String routeId);

    @Insert
    long insert(RoadSegment segment);

    @Update
    void update(RoadSegment segment);
}
