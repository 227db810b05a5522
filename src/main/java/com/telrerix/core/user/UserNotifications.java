package com.telrerix.core.user;

/** The user's notification settings, navigation alerts among them (on unless turned off). */
public class UserNotifications {
    private boolean navigationEnabled = true;

    public boolean isNavigationEnabled() {
        return navigationEnabled;
    }
}
