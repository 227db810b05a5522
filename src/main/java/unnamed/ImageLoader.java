package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * The app's image loader. One instance is installed per process by {@link #init}; its memory
 * cache is the bitmap cache that the builder was given.
 */
public class ImageLoader {
    static ImageLoader instance;

    public final Context context;
    public final LruCache<String, Bitmap> memoryCache;

    ImageLoader(ImageLoaderBuilder builder) {
        context = builder.context;
        memoryCache = builder.cache.lruCache;
    }

    /**
     * Installs the loader, replacing any earlier one.
     */
    public static synchronized void init(ImageLoader loader) {
        instance = loader;
    }

    public static class ImageLoaderBuilder {
        private final Context context;
        private LruBitmapCache cache;

        public ImageLoaderBuilder(Context context) {
            this.context = context;
        }

        public ImageLoaderBuilder setCache(LruBitmapCache cache) {
            this.cache = cache;
            return this;
        }

        /**
         * @throws IllegalStateException when no cache was set
         */
        public ImageLoader build() {
            if (cache == null) {
                throw new IllegalStateException("ImageLoader needs a memory cache");
            }
            return new ImageLoader(this);
        }
    }
}
