/*
 * Room access to the trails of a route and to each trail's connections, which come back ordered by
 * position.
 */
package com.telrerix.internals.database.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.telrerix.internals.model.Trail;
import com.telrerix.internals.model.TrailConnection;

import java.util.List;

@Dao
public interface TrailDao {
    @Query("SELECT * FROM trails WHERE route_id = :routeId ORDER BY id")
    List<Trail> getByRoute(String routeId);

    @Insert
    long insert(Trail trail);

    @Update
    void update(Trail trail);

    /**
     * Removes only trails rows; route_nodes and trail_connections rows are left as they are.
     */
    @Query("DELETE FROM trails WHERE route_id = :routeId")
    void deleteByRoute(String routeId);

    @Insert
    long insertConnection(TrailConnection connection);

    @Query("SELECT * FROM trail_connections WHERE trail_id = :trailId ORDER BY position")
    List<TrailConnection> getTrailConnections(Long trailId);
}
