package com.telrerix.core.images;

import android.content.Context;

/** The image loader the graph hands out. */
public class DefaultImageLoader extends ImageLoader {
    private final Context context;

    public DefaultImageLoader(Context context) {
        this.context = context;
    }
}
