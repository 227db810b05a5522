package com.telrerix.core.user;

import com.telrerix.internals.backend.BackendClient;
import com.telrerix.internals.database.AppDatabase;

/** The user's orders, kept from the backend. The area that uses it adds its work; the graph builds it. */
public class OrderCache {
    private final BackendClient backend;
    private final AppDatabase database;

    public OrderCache(BackendClient backend, AppDatabase database) {
        this.backend = backend;
        this.database = database;
    }
}
