package com.telrerix.internals.tools;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/** The app's executors: one thread for database writes, one for route work, two for the rest. */
public class ExecutorProvider {
    private final Executor database = Executors.newSingleThreadExecutor();
    private final Executor worker = Executors.newSingleThreadExecutor();
    public final Executor background = Executors.newFixedThreadPool(2);

    public Executor databaseExecutor() {
        return database;
    }

    public Executor workerExecutor() {
        return worker;
    }

    public Executor background() {
        return background;
    }
}
