package com.telrerix.internals.model;

import com.parse.ParseUser;

import java.util.List;

/** The signed-in user's own profile, as the backend keeps it on the user. */
public class UserProfilePrivate {
    /** The user's field with the global ids of the favourite waypoints. */
    public static final String FAVORITES = "favoriteWaypoints";
    /** The user's field that hides the user's own check-ins from the map when false. */
    public static final String SHOW_CHECKINS = "showCheckins";

    public boolean isFavorite(String waypointGlobalId) {
        ParseUser user = ParseUser.getCurrentUser();
        List<String> favorites = user == null ? null : user.getList(FAVORITES);
        return favorites != null && favorites.contains(waypointGlobalId);
    }

    public boolean isShowCheckins() {
        ParseUser user = ParseUser.getCurrentUser();
        return user == null || !user.has(SHOW_CHECKINS) || user.getBoolean(SHOW_CHECKINS);
    }

    public void setShowCheckins(boolean show) {
        ParseUser.getCurrentUser().put(SHOW_CHECKINS, show);
    }

    public void save() {
        ParseUser.getCurrentUser().saveInBackground();
    }
}
