package com.telrerix.core.trail;

import android.content.Context;

/** Trail data on the device. The area that uses it adds its work; the graph builds it. */
public class TrailService {
    private final Context context;

    public TrailService(Context context) {
        this.context = context;
    }
}
