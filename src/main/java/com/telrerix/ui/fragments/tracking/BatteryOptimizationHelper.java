package com.telrerix.ui.fragments.tracking;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/** Asks Android to leave the app out of battery optimisation (request 111), so a recording goes on in the background. */
public class BatteryOptimizationHelper {
    public static void requestIgnoreBatteryOptimization(Activity activity) {
        activity.startActivityForResult(new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS,
                Uri.parse("package:" + activity.getPackageName())), 111);
    }
}
