package com.telrerix.utils;

import android.content.Context;
import android.text.format.DateFormat;

import com.telrerix.R;

import java.util.Date;
import java.util.Locale;

import units.UnitSystem;

/** Track figures as text; a recorded track's distances are metres, shown in km or miles as the locale has it. */
public class TrackFormatter {
    /** A distance in miles, as "12.3 mi". */
    public static String formatDistance(double miles) {
        return String.format(Locale.US, "%.1f mi", miles);
    }

    /** An elevation in feet, as "1234 ft". */
    public static String formatElevation(double feet) {
        return String.format(Locale.US, "%.0f ft", feet);
    }

    public static String formatDateTime(Context context, long time) {
        Date date = new Date(time);
        return DateFormat.getMediumDateFormat(context).format(date) + " " + DateFormat.getTimeFormat(context).format(date);
    }

    /** Metres in the shown unit: kilometres, or miles. */
    public static double toDisplayDistance(double metres) {
        return UnitSystem.isMetric() ? metres / 1000 : metres / 1609.344;
    }

    public static String formatDistance(Context context, double distance) {
        return context.getString(UnitSystem.isMetric() ? R.string.distance_km : R.string.distance_mi, distance);
    }

    /** A speed in the shown unit per hour. */
    public static String formatSpeed(Context context, double speed) {
        return context.getString(UnitSystem.isMetric() ? R.string.speed_km : R.string.speed_mi, speed);
    }

    /** Milliseconds as h:mm:ss. */
    public static String formatDuration(Context context, long duration) {
        long seconds = duration / 1000;
        return String.format(Locale.US, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }
}
