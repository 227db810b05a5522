package unnamed;

import java.util.Locale;

/** Texts of coordinates and distances. */
public class FormatUtils {
    private static final double KM_PER_MILE = 1.609344;

    public static String formatCoordinate(double value, int decimals) {
        return String.format(Locale.US, "%." + decimals + "f", value);
    }

    /** A distance given in miles, in kilometres when metric, without its unit. */
    public static String formatDistance(double miles, boolean metric, int decimals) {
        return String.format(Locale.US, "%." + decimals + "f", metric ? miles * KM_PER_MILE : miles);
    }

    /** A distance text in miles with its unit. */
    public static String formatDistanceLabel(String distance) {
        return distance + " mi";
    }
}
