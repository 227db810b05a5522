package unnamed;

/**
 * Static entry point for error reports. Until start-up sets {@link #logger}, reports go to a
 * logger of its own.
 */
public class AppLog {
    public static Logger logger;

    public static void report(Throwable t) {
        Logger target = logger != null ? logger : new Logger();
        target.error("AppLog", String.valueOf(t.getMessage()), t);
    }

    public static void logException(Exception e) {
        report(e);
    }

    public static void debug(String tag, String message) {
        android.util.Log.d(tag, message);
    }

    /** Writes a line under the tag, with the throwable when one is given. */
    public static void log(String tag, String message, Object detail, Object extra, Throwable t) {
        android.util.Log.i(tag, message, t);
    }
}
