package com.telrerix.core.images;

import android.content.Context;

/** The image loader the graph hands out. */
public class DefaultImageLoader extends ImageLoader {
    public DefaultImageLoader(Context context) {
        super(context);
    }
}
