package com.telrerix.internals.social.recurring;

import android.location.Location;

import java.util.List;

import unnamed.AppComponent;
import receivers.LocationBroadcastReceiver;

public class RecurringCheckinsLocationReceiver extends LocationBroadcastReceiver {

    private CheckinRepository checkinRepository;

    public RecurringCheckinsLocationReceiver() {
        // The repository is fetched with the first locations: a receiver can be built before the
        // application has built AppComponent.
    }

    @Override
    protected String getAction() {
        // Must match the action on the intents sent to this receiver, or no locations arrive here.
        return "com.telrerix.guthook.action.ACTION_LOCATION_RECURRING_CHECKINS";
    }

    @Override
    protected void onLocations(List<Location> locations) {
        // Fetched once, when the first locations arrive.
        if (checkinRepository == null) {
            checkinRepository = AppComponent.getInstance().getCheckinRepository();
        }
        checkinRepository.updateCheckins(locations);
    }
}
