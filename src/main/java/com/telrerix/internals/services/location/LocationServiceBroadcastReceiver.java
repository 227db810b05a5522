package com.telrerix.internals.services.location;

import android.location.Location;

import java.util.List;

import app.AppComponent;
import receivers.LocationBroadcastReceiver;

public class LocationServiceBroadcastReceiver extends LocationBroadcastReceiver {

    private LocationTracker locationRepository;

    public LocationServiceBroadcastReceiver() {
        // The tracker is fetched once, when the receiver is constructed, so AppComponent must
        // already be initialised by then.
        locationRepository = AppComponent.getInstance().getLocationTracker();
    }

    @Override
    protected String getAction() {
        // Must match the action on the intents sent to this receiver, or no locations arrive here.
        return "com.telrerix.guthook.action.ACTION_LOCATION_UPDATES";
    }

    @Override
    protected void onLocations(List<Location> locations) {
        locationRepository.updateLocations(locations);
    }
}
