package com.telrerix.core.analytics;

import android.content.Context;
import com.telrerix.core.data.DataRepository;
import com.telrerix.internals.tools.ExecutorProvider;

/** Usage analytics of the app. The area that uses it adds its work; the graph builds it. */
public class AnalyticsManager {
    private final Context context;
    private final ExecutorProvider executors;
    private final DataRepository repository;

    public AnalyticsManager(Context context, ExecutorProvider executors, DataRepository repository) {
        this.context = context;
        this.executors = executors;
        this.repository = repository;
    }
}
