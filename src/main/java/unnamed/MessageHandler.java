/*
 * Turns a pushed JSON payload into a system notification: an empty or missing "message" shows
 * nothing, and the title falls back to the app name. On Android 8 and later the channel is created
 * first.
 */
package unnamed;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.telrerix.R;

import org.json.JSONObject;

/** Shows a pushed message ("title", "message") as a notification. */
public class MessageHandler {
    private static final String CHANNEL = "messages";

    public static void handleMessage(Context context, JSONObject payload) {
        String message = payload.optString("message");
        if (message.isEmpty()) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel that already exists does not add a second one, so this can run
            // for every message.
            context.getSystemService(NotificationManager.class).createNotificationChannel(
                    new NotificationChannel(CHANNEL, context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        // The id is the text's hash, so the same text again replaces its earlier notification;
        // different texts can share a hash and replace each other.
        NotificationManagerCompat.from(context).notify(message.hashCode(), new NotificationCompat.Builder(context, CHANNEL)
                .setSmallIcon(R.drawable.ic_email_theme_color).setContentTitle(payload.optString("title", context.getString(R.string.app_name)))
                .setContentText(message).build());
    }
}
