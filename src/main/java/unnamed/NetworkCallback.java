/*
 * Logs each time a network the callback is registered for becomes available or is lost, tagged
 * with the app's package name.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.util.Log;

/**
 * Follows the default network and logs when it comes and goes.
 */
public class NetworkCallback extends ConnectivityManager.NetworkCallback {
    /**
     * Used only to put the package name in the log lines.
     */
    private final Context context;

    public NetworkCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onAvailable(Network network) {
        Log.i("NetworkCallback", context.getPackageName() + ": network available");
    }

    @Override
    public void onLost(Network network) {
        Log.i("NetworkCallback", context.getPackageName() + ": network lost");
    }
}
