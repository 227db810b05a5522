/*
 * Returns true while the system still applies battery optimisation to this package; a missing
 * PowerManager counts as not optimised.
 */
package unnamed;

import android.content.Context;
import android.os.PowerManager;

/**
 * Battery optimisation state of this app.
 */
public class PowerUtils {
    public static boolean isBatteryOptimized(Context context) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        return pm != null && !pm.isIgnoringBatteryOptimizations(context.getPackageName());
    }
}
