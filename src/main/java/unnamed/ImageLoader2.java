package unnamed;

import android.widget.ImageView;

import com.squareup.picasso.Picasso;

/** Loads the pictures of guides. */
public class ImageLoader2 {
    public void loadImage(GuideSummary guide, ImageView view) {
        Picasso.get().load(guide.imageUrl).into(view);
    }

    public void loadIcon(GuideSummary guide, ImageView view) {
        Picasso.get().load(guide.iconUrl).into(view);
    }
}
