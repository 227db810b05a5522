/*
 * Declares the Room database: the nine entity classes that become its tables, schema version 15,
 * and the Converters class that Room applies to columns of non-SQL types. Room generates the body
 * of each abstract accessor, and each accessor returns a DAO over these tables. The hiker accessor
 * is the one member not backed by a table.
 */
package com.telrerix.internals.database;

import androidx.room.Database;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;

import com.telrerix.core.tracking.RecordedTrack;
import com.telrerix.internals.database.dao.PathSegmentDao;
import com.telrerix.internals.database.dao.PlaceDao;
import com.telrerix.internals.database.dao.RecordedTrackDao;
import com.telrerix.internals.database.dao.RoadSegmentDao;
import com.telrerix.internals.database.dao.RouteNodeDao;
import com.telrerix.internals.database.dao.TrailDao;
import com.telrerix.internals.model.PathSegment;
import com.telrerix.internals.model.Place;
import com.telrerix.internals.model.RoadSegment;
import com.telrerix.internals.model.RouteNode;
import com.telrerix.internals.model.Trail;
import com.telrerix.internals.model.TrailConnection;
import com.telrerix.internals.model.UserVote;
import com.telrerix.internals.model.WaypointUsersUpdater;

import unnamed.HikerRepository;

/** The app's database, "app-database.db" (AppModule builds it). */
@Database(version = 15, exportSchema = false, entities = {
        RoadSegment.class, PathSegment.class, Trail.class, RouteNode.class, TrailConnection.class, Place.class,
        UserVote.class, WaypointUsersUpdater.class, RecordedTrack.class})
@TypeConverters(Converters.class)
public abstract class AppDatabase extends RoomDatabase {
    // Besides the trails table, this DAO also serves trail_connections through insertConnection
    // and getTrailConnections.
    public abstract TrailDao trailDao();

    public abstract RouteNodeDao routeNodeDao();

    public abstract RoadSegmentDao roadSegmentDao();

    public abstract PathSegmentDao pathSegmentDao();

    public abstract PlaceDao placeDao();

    public abstract RecordedTrackDao recordedTrackDao();

    /** The hikers the user follows; the server keeps them, not this database. */
    public HikerRepository getHikerRepository() {
        // Builds a new repository on every call, and this class keeps no reference to it.
        return new HikerRepository();
    }
}
