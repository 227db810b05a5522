package com.telrerix.core.session;

import android.content.Context;

import com.parse.Parse;
import com.parse.ParseUser;
import com.telrerix.internals.backend.configAPI.dao.BackendConfig;
import com.telrerix.internals.model.UserProfilePrivate;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Scanner;

import unnamed.GuideWaypoint;
import unnamed.JsonConverter;
import unnamed.TypeHolder;

/**
 * The session of the signed-in user, kept by the Parse client. Building it connects the client to
 * the backend that the settings (assets/backend_config.json) name.
 */
public class SessionManager {
    private final Context context;
    /** The signed-in user's profile; without one, no waypoint is a favourite. */
    public final UserProfilePrivate userProfile = new UserProfilePrivate();

    public SessionManager(Context context) {
        this.context = context;
        BackendConfig config = readConfig(context);
        Parse.initialize(new Parse.Configuration.Builder(context)
                .applicationId(config.getParseAppId())
                .clientKey(config.getParseClientKey())
                .server(config.getParseUrl())
                .build());
    }

    public UserProfilePrivate getUserProfile() {
        return userProfile;
    }

    private static BackendConfig readConfig(Context context) {
        try (InputStream in = context.getAssets().open("backend_config.json");
             Scanner scanner = new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A")) {
            return new JsonConverter().fromJson(scanner.next(), new TypeHolder<>(BackendConfig.class));
        } catch (IOException e) {
            throw new IllegalStateException("no backend settings", e);
        }
    }

    public boolean isLoggedIn() {
        return ParseUser.getCurrentUser() != null;
    }

    public boolean isSignedIn() {
        return isLoggedIn();
    }

    /** Whether the signed-in user's account is a developer's, as the backend marks it. */
    public boolean isDeveloperMode() {
        ParseUser user = ParseUser.getCurrentUser();
        return user != null && user.getBoolean("developer");
    }

    /** Adds the waypoint to the user's favourites or takes it out, and saves the profile. */
    public void setFavorite(GuideWaypoint waypoint, boolean favorite) {
        ParseUser user = ParseUser.getCurrentUser();
        if (user == null) {
            return;
        }
        if (favorite) {
            user.addUnique(UserProfilePrivate.FAVORITES, waypoint.getWaypointGlobalId());
        } else {
            user.removeAll(UserProfilePrivate.FAVORITES, Collections.singletonList(waypoint.getWaypointGlobalId()));
        }
        waypoint.favorite = favorite;
        user.saveInBackground();
    }

    public String getUserId() {
        ParseUser user = ParseUser.getCurrentUser();
        return user == null ? null : user.getObjectId();
    }

    public String getUserName() {
        ParseUser user = ParseUser.getCurrentUser();
        return user == null ? null : user.getUsername();
    }

    /** Reloads the signed-in user from the backend. */
    public void refresh() {
        ParseUser user = ParseUser.getCurrentUser();
        if (user != null) {
            user.fetchInBackground();
        }
    }
}
