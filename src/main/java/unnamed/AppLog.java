package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.telrerix.R;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Date;

/**
 * Static entry point for error reports. Until start-up sets {@link #logger}, reports go to a
 * logger of its own. While file logging is on (the settings' logging row), every line also goes
 * to the app's log file, which the user can send.
 */
public class AppLog {
    public static Logger logger;
    private static boolean toFile;

    public static void report(Throwable t) {
        Logger target = logger != null ? logger : new Logger();
        target.error("AppLog", String.valueOf(t.getMessage()), t);
        write("AppLog", String.valueOf(t));
    }

    public static void logException(Exception e) {
        report(e);
    }

    public static void debug(String tag, String message) {
        android.util.Log.d(tag, message);
        write(tag, message);
    }

    /** Writes a line under the tag, with the throwable when one is given. */
    public static void log(String tag, String message, Object detail, Object extra, Throwable t) {
        android.util.Log.i(tag, message, t);
        write(tag, t == null ? message : message + " " + t);
    }

    public static void logError(Throwable t) {
        report(t);
    }

    /** Writes an error line under the tag, with the throwable when one is given. */
    public static void logError(String tag, String message, Object detail, Object extra, Throwable t) {
        android.util.Log.e(tag, message, t);
        write(tag, t == null ? message : message + " " + t);
    }

    /** Turns logging on; append keeps what the log file holds, toFile writes the lines to it. */
    public static synchronized void start(boolean append, boolean toFile) {
        File file = logFile();
        file.getParentFile().mkdirs();
        if (!append) {
            file.delete();
        }
        AppLog.toFile = toFile;
        write("AppLog", "logging started");
    }

    public static synchronized void stop() {
        toFile = false;
    }

    /** Offers the log file to the apps that can send it. */
    public static void sendLogFile(Activity activity) {
        File file = logFile();
        if (!file.exists()) {
            return;
        }
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".logs", file);
        Intent intent = new Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_STREAM, uri)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.send_log_file)));
    }

    private static File logFile() {
        return new File(AppComponents.component.context.getFilesDir(), "logs/app.log");
    }

    private static synchronized void write(String tag, String message) {
        if (!toFile) {
            return;
        }
        try (FileWriter writer = new FileWriter(logFile(), true)) {
            writer.write(new Date() + " " + tag + ": " + message + "\n");
        } catch (IOException e) {
            android.util.Log.w("AppLog", "log file not written", e);
        }
    }
}
