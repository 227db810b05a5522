package com.telrerix.internals.database.dao;

import androidx.room.Dao;
import androidx.room.Update;

import com.telrerix.internals.model.RoadSegment;

@Dao
public interface RoadSegmentDao {
    @Update
    void update(RoadSegment segment);
}
