package com.telrerix.ui.fragments.userprofile;

/** Lets the profile host ask its page to load its data again. */
public class UserProfileController {
    private Runnable refreshCallback;

    public void setRefreshCallback(Runnable refreshCallback) {
        this.refreshCallback = refreshCallback;
    }

    public void refresh() {
        if (refreshCallback != null) {
            refreshCallback.run();
        }
    }
}
