package unnamed;

import java.text.DateFormat;
import java.util.Date;

/** Dates as the user's locale writes them, with the time. */
public class DateFormatter {
    public static String format(Date date) {
        return DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(date);
    }
}
