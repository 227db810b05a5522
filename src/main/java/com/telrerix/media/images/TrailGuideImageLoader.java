package com.telrerix.media.images;

import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.telrerix.internals.model.TrailGuide;

/** Loads the pictures of trail guides: the preview image and the icon. */
public class TrailGuideImageLoader {
    private final Picasso picasso;

    public TrailGuideImageLoader(Context context) {
        picasso = new Picasso.Builder(context).build();
    }

    public void loadPreviewImage(TrailGuide guide, ImageView view) {
        picasso.load(guide.imageUrl).into(view);
    }

    public void loadIcon(TrailGuide guide, ImageView view) {
        picasso.load(guide.iconUrl).into(view);
    }

    /** The icon at a small size, for long lists. */
    public void loadLowResIcon(TrailGuide guide, ImageView view) {
        picasso.load(guide.iconUrl).resize(96, 96).centerInside().into(view);
    }

    public void loadHighResIcon(TrailGuide guide, ImageView view) {
        loadIcon(guide, view);
    }

    public void clear(ImageView view) {
        picasso.cancelRequest(view);
        view.setImageDrawable(null);
    }
}
