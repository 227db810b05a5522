/*
 * Room access to custom routes in path_segments; insert returns the new row id.
 */
package com.telrerix.internals.database.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.telrerix.internals.model.PathSegment;

import java.util.List;

@Dao
public interface PathSegmentDao {
    /**
     * Archived rows stay in the table but are left out here, and a null parentId matches no row.
     */
    @Query("SELECT * FROM path_segments WHERE parent_id = :parentId AND archived = 0 ORDER BY id")
    List<PathSegment> getByParent(Long parentId);

    @Insert
    long insert(PathSegment segment);

    @Update
    void update(PathSegment segment);

    @Delete
    void delete(PathSegment segment);
}
