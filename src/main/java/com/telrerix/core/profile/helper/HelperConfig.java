package com.telrerix.core.profile.helper;

import android.content.Context;

/** Settings of the profile helper. The area that uses it adds its work; the graph builds it. */
public class HelperConfig {
    private final Context context;

    public HelperConfig(Context context) {
        this.context = context;
    }
}
