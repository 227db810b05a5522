package unnamed;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * A bitmap memory cache bounded by the total byte size of the bitmaps it holds.
 */
public class LruBitmapCache {
    public final LruCache<String, Bitmap> lruCache;

    public LruBitmapCache(int maxBytes) {
        lruCache = new LruCache<String, Bitmap>(maxBytes) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                return bitmap.getByteCount();
            }
        };
    }
}
