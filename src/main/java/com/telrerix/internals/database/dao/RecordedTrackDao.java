/*
 * Room access to recorded tracks: all of them newest first by start time, one by id, and insert,
 * update and delete. Insert returns the new row id.
 */
package com.telrerix.internals.database.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.telrerix.core.tracking.RecordedTrack;

import java.util.List;

@Dao
public interface RecordedTrackDao {
    @Query("SELECT * FROM recorded_tracks ORDER BY start_time DESC")
    List<RecordedTrack> getAll();

    @Query("SELECT * FROM recorded_tracks WHERE id = :id")
    RecordedTrack get(long id);

    @Insert
    long insert(RecordedTrack track);

    @Update
    void update(RecordedTrack track);

    @Delete
    void delete(RecordedTrack track);
}
