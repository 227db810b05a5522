package com.telrerix.core.session;

import android.content.Context;

import com.parse.Parse;
import com.parse.ParseUser;
import com.telrerix.internals.backend.configAPI.dao.BackendConfig;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import unnamed.JsonConverter;
import unnamed.TypeHolder;

/**
 * The session of the signed-in user, kept by the Parse client. Building it connects the client to
 * the backend that the settings (assets/backend_config.json) name.
 */
public class SessionManager {
    private final Context context;

    public SessionManager(Context context) {
        this.context = context;
        BackendConfig config = readConfig(context);
        Parse.initialize(new Parse.Configuration.Builder(context)
                .applicationId(config.getParseAppId())
                .clientKey(config.getParseClientKey())
                .server(config.getParseUrl())
                .build());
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
