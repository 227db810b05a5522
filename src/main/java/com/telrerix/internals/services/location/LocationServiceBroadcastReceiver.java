package com.telrerix.internals.services.location;

import android.location.Location;

import java.util.List;

import unnamed.AppComponent;
import receivers.LocationBroadcastReceiver;

public class LocationServiceBroadcastReceiver extends LocationBroadcastReceiver {

    private LocationTracker locationTracker;


    @Override
    protected String getAction() {
        // Must match the action on the intents sent to this receiver, or no locations arrive here.
        return "com.telrerix.guthook.action.ACTION_LOCATION_UPDATES";
    }

    @Override
    protected void onLocations(List<Location> locations) {
        // The tracker is fetched once, when the first locations arrive: a receiver can be built
        // before the application has built AppComponent.
        if (locationTracker == null) {
            locationTracker = AppComponent.getInstance().getLocationTracker();
        }
        locationTracker.updateLocations(locations);
    }
}
