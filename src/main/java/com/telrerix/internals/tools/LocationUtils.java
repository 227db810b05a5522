/*
 * Asks for fine and coarse location together; the answer comes back to the activity under the
 * request code.
 */
package com.telrerix.internals.tools;

import android.Manifest;
import android.app.Activity;

import androidx.core.app.ActivityCompat;

/**
 * Location permission requests.
 */
public class LocationUtils {
    public static final int REQUEST_LOCATION = 101;

    public static void requestPermission(Activity activity) {
        ActivityCompat.requestPermissions(activity, new String[]{
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                REQUEST_LOCATION);
    }
}
