package com.telrerix.internals.services.location;

import android.location.Location;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import unnamed.AppComponents;
import unnamed.TrackingManager;

/**
 * The user's location as the location updates report it, and whether a track is being recorded
 * (the app's {@link TrackingManager}), which the locations feed.
 */
public class LocationTracker {
    private final TrackingManager trackingManager;
    private Location lastLocation;

    public LocationTracker(TrackingManager trackingManager) {
        this.trackingManager = trackingManager;
    }

    public boolean hasLocation() {
        return lastLocation != null;
    }

    /** The last location reported, or null before the first. */
    public Location getLastLocation() {
        return lastLocation;
    }

    public boolean isTracking() {
        return trackingManager.isTracking();
    }

    /** Takes the reported locations and posts the last; while a track is recorded, they are its points too. */
    public void updateLocations(List<Location> locations) {
        if (!locations.isEmpty()) {
            lastLocation = locations.get(locations.size() - 1);
            EventBus.getDefault().post(lastLocation);
        }
        AppComponents.instance.getRecordingSession().addLocations(locations);
    }
}
