/*
 * Stores a track row in the recorded_tracks table and keeps its totals up to date as points
 * arrive. addPoint appends each point to the inherited point list and adds the step from the
 * previous point to distance and duration unless the new point starts a segment. Start and end
 * times follow the first and the latest point, and every addition marks the track as not synced.
 * The getters expose the stored fields, with the start and end dates as second names for the same
 * times.
 */
package com.telrerix.core.tracking;

import android.location.Location;

import androidx.room.ColumnInfo;
import androidx.room.Entity;

import java.util.ArrayList;
import java.util.Date;

import unnamed.TrackInfo;

/**
 * A track recorded from the user's locations, or imported from a file. Its distance and time sum
 * the steps between the points of each segment, so the pauses between segments count for neither.
 */
@Entity(tableName = "recorded_tracks")
public class RecordedTrack extends TrackInfo {
    public String name;
    @ColumnInfo(name = "start_time")
    public Date startTime;
    @ColumnInfo(name = "end_time")
    public Date endTime;
    /** Metres. */
    public double distance;
    /** Milliseconds. */
    public long duration;
    @ColumnInfo(name = "visible_on_map")
    public boolean visibleOnMap = true;
    /** Whether the server holds the track as it is. */
    public boolean synced;

    /**
     * Worked case: points at 0 s and 60 s, then a segment start at 300 s and a point at 330 s,
     * give a duration of 60 000 + 30 000 = 90 000 ms; the 240 s between 60 s and 300 s is not
     * counted.
     */
    public void addPoint(TrackPoint point) {
        if (recordedPoints == null) {
            recordedPoints = new ArrayList<>();
        }
        if (!recordedPoints.isEmpty() && !point.segmentStart) {
            TrackPoint last = recordedPoints.get(recordedPoints.size() - 1);
            float[] result = new float[1];
            // distanceBetween writes the distance in metres into result[0].
            Location.distanceBetween(last.latitude, last.longitude, point.latitude, point.longitude, result);
            distance += result[0];
            duration += point.time - last.time;
        }
        recordedPoints.add(point);
        // Only the first point sets startTime and each point resets endTime, so the dates span the
        // track only when points arrive in time order.
        if (startTime == null) {
            startTime = new Date(point.time);
        }
        endTime = new Date(point.time);
        synced = false;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * The recording state inherited from TrackInfo; TrackRepository.synchronize sends only tracks
     * whose state is 0.
     */
    public int getStatus() {
        return recordingState;
    }

    public Date getStartTime() {
        return startTime;
    }

    public Date getEndTime() {
        return endTime;
    }

    public Date getStartDate() {
        return startTime;
    }

    public Date getEndDate() {
        return endTime;
    }

    public double getDistance() {
        return distance;
    }

    public long getDuration() {
        return duration;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public boolean isVisibleOnMap() {
        return visibleOnMap;
    }

    public void setVisibleOnMap(boolean visibleOnMap) {
        this.visibleOnMap = visibleOnMap;
    }

    public boolean isHidden() {
        return !visibleOnMap;
    }
}
