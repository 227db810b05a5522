package com.telrerix.core.guide;

import com.telrerix.core.user.UserRepository;
import com.telrerix.internals.backend.BackendClient;
import com.telrerix.internals.database.AppDatabase;

/** Synchronises the guides with the backend. The area that uses it adds its work; the graph builds it. */
public class SyncService {
    private final BackendClient backend;
    private final UserRepository users;
    private final AppDatabase database;

    public SyncService(BackendClient backend, UserRepository users, AppDatabase database) {
        this.backend = backend;
        this.users = users;
        this.database = database;
    }
}
