package p2;

import com.telrerix.utils.TrackFormatter;

import java.text.DateFormat;
import java.util.Date;

/** Texts of a custom route's distances and dates. Distances are in miles. */
public class RouteFormatter {
    public static String formatTotalDistance(double miles) {
        return TrackFormatter.formatDistance(miles);
    }

    public static String formatDistance(double miles) {
        return TrackFormatter.formatDistance(miles);
    }

    /** "start – end, total" when the route has both dates, else the total distance alone. */
    public static String formatTimeRange(Date start, Date end, double miles) {
        if (start == null || end == null) {
            return formatTotalDistance(miles);
        }
        DateFormat format = DateFormat.getDateInstance(DateFormat.MEDIUM);
        return format.format(start) + " – " + format.format(end) + ", " + formatTotalDistance(miles);
    }
}
