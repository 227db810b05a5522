/*
 * Loads a guide's picture or icon from its URL into an image view through a single Picasso
 * instance, built from the app's context when this loader is created.
 */
package unnamed;

import android.widget.ImageView;

import com.squareup.picasso.Picasso;

/** Loads the pictures of guides. */
public class GuideImageLoader {
    private final Picasso picasso = new Picasso.Builder(AppComponents.instance.context).build();

    public void loadImage(GuideSummary guide, ImageView view) {
        picasso.load(guide.imageUrl).into(view);
    }

    public void loadIcon(GuideSummary guide, ImageView view) {
        picasso.load(guide.iconUrl).into(view);
    }
}
