package com.telrerix.internals.backend;

import android.content.Context;

import com.parse.LogInCallback;
import com.parse.ParseException;
import com.parse.ParseUser;
import com.parse.SignUpCallback;
import com.telrerix.core.session.SessionManager;
import com.telrerix.internals.tools.ExecutorProvider;

/** The client of the app's Parse backend: accounts and their sessions. */
public class BackendClient {
    private final Context context;
    private final SessionManager session;
    private final ExecutorProvider executors;

    public BackendClient(Context context, SessionManager session, ExecutorProvider executors) {
        this.context = context;
        this.session = session;
        this.executors = executors;
    }

    public SessionManager getSession() {
        return session;
    }

    public void signUp(ParseUser user, SignUpCallback callback) {
        user.signUpInBackground(callback);
    }

    /** Logs in by user name or by email address. */
    public void logIn(String name, String password, LogInCallback callback) {
        ParseUser.logInInBackground(name, password, callback);
    }

    /** Whether an account already has this value in the field ("username" or "email"). */
    public boolean isTaken(String field, String value) throws ParseException {
        return ParseUser.getQuery().whereEqualTo(field, value).count() > 0;
    }
}
