/*
 * Room access to a guide's places: one route id's rows in id order, and a batch insert.
 */
package com.telrerix.internals.database.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.telrerix.internals.model.Place;

import java.util.List;

@Dao
public interface PlaceDao {
    @Query("SELECT * FROM places WHERE route_id = :routeId ORDER BY id")
    List<Place> getByRoute(String routeId);

    @Insert
    void insert(List<Place> places);
}
