package com.telrerix.ui.helpers;

import android.content.Context;

/** Helpers of the screens. The area that uses it adds its work; the graph builds it. */
public class UiHelper {
    private final Context context;

    public UiHelper(Context context) {
        this.context = context;
    }
}
