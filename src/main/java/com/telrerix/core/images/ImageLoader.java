package com.telrerix.core.images;

import android.content.Context;

import com.telrerix.media.images.TrailGuideImageLoader;

/** The image loader of the app's graph. */
public class ImageLoader extends TrailGuideImageLoader {
    public ImageLoader(Context context) {
        super(context);
    }
}
