package com.telrerix.core.guide;

import android.content.Context;
import com.telrerix.core.session.SessionManager;
import com.telrerix.core.user.UserRepository;
import com.telrerix.internals.database.AppDatabase;
import com.telrerix.internals.tools.ExecutorProvider;
import org.greenrobot.eventbus.EventBus;

/** The trail guides of the user. The area that uses it adds its work; the graph builds it. */
public class GuideRepository {
    private final Context context;
    private final UserRepository users;
    private final AppDatabase database;
    private final SessionManager session;
    private final LocaleHelper locale;
    private final ExecutorProvider executors;
    private final EventBus eventBus;

    public GuideRepository(Context context, UserRepository users, AppDatabase database, SessionManager session, LocaleHelper locale, ExecutorProvider executors, EventBus eventBus) {
        this.context = context;
        this.users = users;
        this.database = database;
        this.session = session;
        this.locale = locale;
        this.executors = executors;
        this.eventBus = eventBus;
    }
}
