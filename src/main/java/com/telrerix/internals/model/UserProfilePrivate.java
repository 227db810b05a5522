package com.telrerix.internals.model;

import com.parse.ParseUser;

import java.util.List;

/** The signed-in user's own profile, as the backend keeps it on the user. */
public class UserProfilePrivate {
    /** The user's field with the global ids of the favourite waypoints. */
    public static final String FAVORITES = "favoriteWaypoints";

    public boolean isFavorite(String waypointGlobalId) {
        ParseUser user = ParseUser.getCurrentUser();
        List<String> favorites = user == null ? null : user.getList(FAVORITES);
        return favorites != null && favorites.contains(waypointGlobalId);
    }
}
