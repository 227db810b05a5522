package com.telrerix.internals.database;

import androidx.room.TypeConverter;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** Column forms of the non-SQL types: dates as epoch milliseconds, positions as "lat,lng;...". */
public class Converters {
    @TypeConverter
    public static Long fromDate(Date date) {
        return date == null ? null : date.getTime();
    }

    @TypeConverter
    public static Date toDate(Long time) {
        return time == null ? null : new Date(time);
    }

    @TypeConverter
    public static String fromLatLng(LatLng position) {
        return position == null ? null : position.latitude + "," + position.longitude;
    }

    @TypeConverter
    public static LatLng toLatLng(String text) {
        if (text == null) {
            return null;
        }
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
            if (!part.isEmpty()) {
                positions.add(toLatLng(part));
            }
        }
        return positions;
    }
}
