package unnamed;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import com.telrerix.core.tracking.RecordedTrack;
import com.telrerix.internals.services.ServiceBackgroundLocationService;

import tracking.RecordingSession;

/**
 * Whether a track is being recorded (or paused), and the front activity between onResume and
 * onStop. While a recording runs or the main screen is up with location access allowed, Android's
 * location manager sends the locations to LocationServiceBroadcastReceiver; while recording, the
 * background location service keeps the app running.
 */
public class TrackingManager {
    public static final String ACTION_LOCATION_UPDATES = "com.telrerix.guthook.action.ACTION_LOCATION_UPDATES";
    public Activity activity;
    private boolean screenShown;

    private RecordingSession session() {
        return AppComponents.instance.getRecordingSession();
    }

    public boolean isTracking() {
        return session().isActive();
    }

    /** Starts recording, or resumes the paused recording. */
    public void startTracking(AppState state, boolean force) {
        Context context = AppComponents.instance.context;
        session().start(context);
        requestLocations(context);
        ContextCompat.startForegroundService(context, new Intent(context, ServiceBackgroundLocationService.class));
    }

    /** Ends the recording; the finished track is stored. */
    public RecordedTrack stopTracking() {
        Context context = AppComponents.instance.context;
        if (!screenShown) {
            context.getSystemService(LocationManager.class).removeUpdates(locationUpdates(context));
        }
        context.stopService(new Intent(context, ServiceBackgroundLocationService.class));
        return session().finish();
    }

    /**
     * The main screen asks for the locations while it is shown, with location access allowed; when
     * it goes, they stop unless a track is being recorded.
     */
    public void setScreenShown(Context context, boolean shown) {
        screenShown = shown;
        if (shown && PermissionCheck.isGranted(context)) {
            requestLocations(context);
        } else if (!shown && !isTracking()) {
            context.getSystemService(LocationManager.class).removeUpdates(locationUpdates(context));
        }
    }

    private static void requestLocations(Context context) {
        context.getSystemService(LocationManager.class).requestLocationUpdates(LocationManager.GPS_PROVIDER, 5000, 5,
                locationUpdates(context));
    }

    private static PendingIntent locationUpdates(Context context) {
        int mutable = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : 0;
        return PendingIntent.getBroadcast(context, 0, new Intent(ACTION_LOCATION_UPDATES).setPackage(context.getPackageName()),
                PendingIntent.FLAG_UPDATE_CURRENT | mutable);
    }
}
