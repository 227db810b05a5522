package com.telrerix.core.session;

import android.content.Context;

/** The session of the signed-in user. The area that uses it adds its work; the graph builds it. */
public class SessionManager {
    private final Context context;

    public SessionManager(Context context) {
        this.context = context;
    }
}
