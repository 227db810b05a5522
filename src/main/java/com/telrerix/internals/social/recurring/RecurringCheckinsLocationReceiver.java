package com.telrerix.internals.social.recurring;

import android.location.Location;

import java.util.List;

import app.AppComponent;
import receivers.LocationBroadcastReceiver;

public class RecurringCheckinsLocationReceiver extends LocationBroadcastReceiver {

    private CheckinRepository checkinRepository;

    public RecurringCheckinsLocationReceiver() {
        checkinRepository = AppComponent.getInstance().getCheckinRepository();
    }

    @Override
    protected String getAction() {
        // Must match the action on the intents sent to this receiver, or no locations arrive here.
        return "com.telrerix.guthook.action.ACTION_LOCATION_RECURRING_CHECKINS";
    }

    @Override
    protected void onLocations(List<Location> locations) {
        // Fetches the repository again if it was null at construction, so a late-initialised
        // AppComponent still gets updates.
        if (checkinRepository == null) {
            checkinRepository = AppComponent.getInstance().getCheckinRepository();
        }
        checkinRepository.updateCheckins(locations);
    }
}
