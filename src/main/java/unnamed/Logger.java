package unnamed;

import android.util.Log;

/**
 * Writes the app's log lines to the Android log.
 */
public class Logger {
    public void error(String tag, String message, Throwable t) {
        Log.e(tag, message, t);
    }

    public static void logError(Throwable t) {
        AppLog.report(t);
    }
}
