package com.telrerix.internals.services.registry;

import android.content.Context;
import com.telrerix.core.session.SessionManager;
import org.greenrobot.eventbus.EventBus;

/** The app's background services. The area that uses it adds its work; the graph builds it. */
public class ServiceRegistry {
    private final Context context;
    private final EventBus eventBus;
    private final SessionManager session;

    public ServiceRegistry(Context context, EventBus eventBus, SessionManager session) {
        this.context = context;
        this.eventBus = eventBus;
        this.session = session;
    }
}
