package com.telrerix.internals.backend;

import android.content.Context;
import com.telrerix.core.session.SessionManager;
import com.telrerix.internals.tools.ExecutorProvider;

/** The client of the app's backend. The area that uses it adds its work; the graph builds it. */
public class BackendClient {
    private final Context context;
    private final SessionManager session;
    private final ExecutorProvider executors;

    public BackendClient(Context context, SessionManager session, ExecutorProvider executors) {
        this.context = context;
        this.session = session;
        this.executors = executors;
    }
}
