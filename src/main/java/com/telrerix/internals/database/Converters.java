/*
 * Turns dates, positions, position lists and recorded track points into SQL column values and
 * back, so Room can store the entities that use them. The list forms join one item form with ";",
 * and each reader reverses its writer.
 */
package com.telrerix.internals.database;

import androidx.room.TypeConverter;

import com.google.android.gms.maps.model.LatLng;
import com.telrerix.core.tracking.TrackPoint;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** Column forms of the non-SQL types: dates as epoch milliseconds, positions as "lat,lng;...", track points as "lat,lng,time,segmentStart;...". */
public class Converters {
    @TypeConverter
    public static Long fromDate(Date date) {
        // A null date stays null in both directions.
        return date == null ? null : date.getTime();
    }

    @TypeConverter
    public static Date toDate(Long time) {
        return time == null ? null : new Date(time);
    }

    @TypeConverter
    public static String fromLatLng(LatLng position) {
        // Uses Java's default double text, so the value reads back exactly, e.g. 47.5 and -121.25
        // give "47.5,-121.25".
        return position == null ? null : position.latitude + "," + position.longitude;
    }

    @TypeConverter
    public static LatLng toLatLng(String text) {
        if (text == null) {
            return null;
        }
        // The text needs at least two comma parts, or indexing throws, and non-numeric parts make
        // parseDouble throw.
        String[] parts = text.split(",");
        return new LatLng(Double.parseDouble(parts[0]), Double.parseDouble(parts[1]));
    }

    @TypeConverter
    public static String fromLatLngs(List<LatLng> positions) {
        if (positions == null) {
            return null;
        }
        StringBuilder text = new StringBuilder();
        for (LatLng position : positions) {
            // The separator goes only before the second and later items, e.g. (1.5, 2.0) and (3.0,
            // 4.0) give "1.5,2.0;3.0,4.0".
            text.append(text.length() > 0 ? ";" : "").append(fromLatLng(position));
        }
        return text.toString();
    }

    @TypeConverter
    public static List<LatLng> toLatLngs(String text) {
        if (text == null) {
            return null;
        }
        List<LatLng> positions = new ArrayList<>();
        for (String part : text.split(";")) {
            // An empty list is written as "", and "".split(";") yields one empty part, which is
            // skipped here, so an empty list reads back as an empty list, not null.
            if (!part.isEmpty()) {
                positions.add(toLatLng(part));
            }
        }
        return positions;
    }

    @TypeConverter
    public static String fromTrackPoints(List<TrackPoint> points) {
        if (points == null) {
            return null;
        }
        StringBuilder text = new StringBuilder();
        for (TrackPoint point : points) {
            // The segment-start flag is written as 1 or 0.
            text.append(text.length() > 0 ? ";" : "").append(point.latitude).append(',').append(point.longitude)
                    .append(',').append(point.time).append(',').append(point.segmentStart ? 1 : 0);
        }
        return text.toString();
    }

    @TypeConverter
    public static List<TrackPoint> toTrackPoints(String text) {
        if (text == null) {
            return null;
        }
        List<TrackPoint> points = new ArrayList<>();
        for (String part : text.split(";")) {
            if (!part.isEmpty()) {
                String[] values = part.split(",");
                // Any fourth value other than "1" reads back as false.
                points.add(new TrackPoint(Double.parseDouble(values[0]), Double.parseDouble(values[1]),
                        Long.parseLong(values[2]), values[3].equals("1")));
            }
        }
        return points;
    }
}
