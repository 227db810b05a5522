/*
 * Keeps the context, user repository, database, executors, event bus and session given to its
 * constructor in final fields. The class defines no method that reads them.
 */
package com.telrerix.core.trip;

import android.content.Context;
import com.telrerix.core.session.SessionManager;
import com.telrerix.core.user.UserRepository;
import com.telrerix.internals.database.AppDatabase;
import com.telrerix.internals.tools.ExecutorProvider;
import org.greenrobot.eventbus.EventBus;

/** The user's trips. The area that uses it adds its work; the graph builds it. */
public class TripRepository {
    private final Context context;
    private final UserRepository users;
    private final AppDatabase database;
    private final ExecutorProvider executors;
    private final EventBus eventBus;
    private final SessionManager session;

    /**
     * Each argument is stored as given, and a null is not rejected here.
     */
    public TripRepository(Context context, UserRepository users, AppDatabase database, ExecutorProvider executors, EventBus eventBus, SessionManager session) {
        this.context = context;
        this.users = users;
        this.database = database;
        this.executors = executors;
        this.eventBus = eventBus;
        this.session = session;
    }
}
