package unnamed;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.telrerix.ui.fragments.tracking.BackgroundLocationsInfoDialog;
import com.telrerix.ui.fragments.tracking.BatteryOptimizationInfoDialog;

/**
 * Tracking needs the location permission (request 102), the background location (also 102, after
 * its info dialog) and an exemption from battery optimisation (request 111, after its info
 * dialog); MainActivity calls requestTracking again when one is answered.
 */
public class PermissionUtils {
    /** Run by MainActivity on result 115 when the app is no longer battery-optimised. */
    public static Runnable pendingAction;
    /** The force argument of the request waiting for the battery exemption. */
    public static boolean forceFlag;

    public static void requestTracking(Activity activity, AppState state, TrackingManager trackingManager,
                                       boolean force, boolean silent) {
        FragmentManager fragments = ((FragmentActivity) activity).getSupportFragmentManager();
        if (!PermissionCheck.isGranted(activity)) {
            ActivityCompat.requestPermissions(activity, new String[]{
                    Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 102);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && ContextCompat.checkSelfPermission(activity,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            new BackgroundLocationsInfoDialog().show(fragments, "backgroundLocations");
        } else if (PowerUtils.isBatteryOptimized(activity)) {
            forceFlag = force;
            new BatteryOptimizationInfoDialog().show(fragments, "batteryOptimization");
        } else {
            trackingManager.startTracking(state, force);
        }
    }
}
