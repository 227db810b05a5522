package com.telrerix.core.data;

import android.content.Context;
import com.telrerix.internals.database.AppDatabase;
import com.telrerix.internals.tools.ExecutorProvider;

/** Data that the app keeps on the device. The area that uses it adds its work; the graph builds it. */
public class DataRepository {
    private final Context context;
    private final AppDatabase database;
    private final ExecutorProvider executors;

    public DataRepository(Context context, AppDatabase database, ExecutorProvider executors) {
        this.context = context;
        this.database = database;
        this.executors = executors;
    }
}
