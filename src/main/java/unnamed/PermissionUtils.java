package unnamed;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;

/**
 * Tracking needs the location permission (request 102) and an exemption from battery
 * optimisation (request 111); MainActivity calls requestTracking again when either is answered.
 */
public class PermissionUtils {
    /** Run by MainActivity on result 115 when the app is no longer battery-optimised. */
    public static Runnable pendingAction;
    /** The force argument of the request waiting for the battery exemption. */
    public static boolean forceFlag;

    public static void requestTracking(Activity activity, AppState state, TrackingManager trackingManager,
                                       boolean force, boolean silent) {
        if (!PermissionCheck.isGranted(activity)) {
            ActivityCompat.requestPermissions(activity, new String[]{
                    Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 102);
        } else if (PowerUtils.isBatteryOptimized(activity)) {
            forceFlag = force;
            activity.startActivityForResult(new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS,
                    Uri.parse("package:" + activity.getPackageName())), 111);
        } else {
            trackingManager.startTracking(state, force);
        }
    }
}
