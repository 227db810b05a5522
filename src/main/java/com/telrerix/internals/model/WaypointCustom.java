package com.telrerix.internals.model;

import com.parse.ParseObject;
import com.parse.ParseUser;
import com.parse.SaveCallback;

import java.util.ArrayList;
import java.util.List;

/** A waypoint that the user made, kept on the backend with the guide it was made on. */
public class WaypointCustom extends Waypoint {
    /** The backend's id; null until it is saved. */
    public String globalId;
    public String guideId;
    public String name;
    public List<String> types = new ArrayList<>();
    public double latitude;
    public double longitude;

    /** The backend's class of custom waypoints. */
    public static final String CLASS = "CustomWaypoint";

    /** Stores it on the backend, as a new waypoint until it has an id. */
    public void save(SaveCallback callback) {
        ParseObject object = globalId == null ? new ParseObject(CLASS) : ParseObject.createWithoutData(CLASS, globalId);
        object.put("guideId", guideId);
        object.put("name", name);
        object.put("types", types);
        object.put("latitude", latitude);
        object.put("longitude", longitude);
        if (ParseUser.getCurrentUser() != null) {
            object.put("user", ParseUser.getCurrentUser().getObjectId());
        }
        object.saveInBackground(e -> {
            if (e == null) {
                globalId = object.getObjectId();
            }
            callback.done(e);
        });
    }

    public void delete() {
        ParseObject.createWithoutData(CLASS, globalId).deleteInBackground();
    }

    public boolean isOnGuide(String id) {
        return id != null && id.equals(guideId);
    }

    @Override
    public double getLatitude() {
        return latitude;
    }

    @Override
    public double getLongitude() {
        return longitude;
    }

    @Override
    public String getWaypointGlobalId() {
        return globalId;
    }
}
