package com.telrerix.core.user;

import android.content.Context;

import com.telrerix.internals.backend.BackendClient;
import com.telrerix.internals.database.AppDatabase;
import com.telrerix.internals.tools.ExecutorProvider;
import com.telrerix.logic.sync.AccountManager;

/** The user's account: who is signed in. Signed out until a sign-in sets the user's id. */
public class UserRepository implements AccountManager {
    private final Context context;
    private final BackendClient backend;
    private final AppDatabase database;
    private final ExecutorProvider executors;
    private String userId;

    public UserRepository(Context context, BackendClient backend, AppDatabase database, ExecutorProvider executors) {
        this.context = context;
        this.backend = backend;
        this.database = database;
        this.executors = executors;
    }

    @Override
    public boolean isSignedIn() {
        return userId != null;
    }

    @Override
    public String getUserId() {
        return userId;
    }
}
