package com.telrerix.core.profile.helper;

import android.content.Context;

/** Helper calls of the user's profile. The area that uses it adds its work; the graph builds it. */
public class HelperService {
    private final Context context;
    private final HelperConfig config;

    public HelperService(Context context, HelperConfig config) {
        this.context = context;
        this.config = config;
    }
}
