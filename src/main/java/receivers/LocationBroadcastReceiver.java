/*
 * Unpacks a location update that Android's location manager sends and hands it to the subclass as
 * a one-element list, but only when the intent carries the subclass's action.
 */
package receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import java.util.Collections;
import java.util.List;

/** Takes the locations that Android's location manager sends with the subclass's action. */
public abstract class LocationBroadcastReceiver extends BroadcastReceiver {
    protected abstract String getAction();

    protected abstract void onLocations(List<Location> locations);

    @Override
    public void onReceive(Context context, Intent intent) {
        Location location = intent.getParcelableExtra(LocationManager.KEY_LOCATION_CHANGED);
        // Intents with another action, or with no location extra, are dropped without calling
        // onLocations.
        if (getAction().equals(intent.getAction()) && location != null) {
            onLocations(Collections.singletonList(location));
        }
    }
}
