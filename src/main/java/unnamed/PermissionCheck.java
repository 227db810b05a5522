/*
 * Reports whether ACCESS_FINE_LOCATION is granted to the app; a grant of coarse location alone
 * gives false.
 */
package unnamed;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

/**
 * Whether the app may read the precise location.
 */
public class PermissionCheck {
    public static boolean isGranted(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
    }
}
