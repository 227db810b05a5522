/*
 * Room access to trail points keyed by trail id: reads in node order, a batch insert, and a delete
 * of all of one trail's points.
 */
package com.telrerix.internals.database.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.telrerix.internals.model.RouteNode;

import java.util.List;

@Dao
public interface RouteNodeDao {
    @Query("SELECT * FROM route_nodes WHERE trail_id = :trailId ORDER BY node_order")
    List<RouteNode> getByTrail(Long trailId);

    /**
     * A node whose key already exists overwrites the old row, and the returned ids follow the
     * list's order.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long[] insert(List<RouteNode> nodes);

    @Query("DELETE FROM route_nodes WHERE trail_id = :trailId")
    void deleteByTrail(Long trailId);
}
