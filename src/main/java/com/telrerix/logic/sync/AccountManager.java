package com.telrerix.logic.sync;

/** The signed-in user, as the route manager asks for it. */
public interface AccountManager {
    boolean isSignedIn();

    String getUserId();
}
