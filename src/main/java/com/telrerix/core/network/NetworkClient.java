package com.telrerix.core.network;

import android.content.Context;
import com.telrerix.core.session.SessionManager;

/** Network requests of the signed-in session. The area that uses it adds its work; the graph builds it. */
public class NetworkClient {
    private final Context context;
    private final SessionManager session;

    public NetworkClient(Context context, SessionManager session) {
        this.context = context;
        this.session = session;
    }
}
