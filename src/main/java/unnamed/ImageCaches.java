package unnamed;

/**
 * The process-wide image memory caches. MainApplication replaces and trims them while holding the
 * ImageCaches.class lock.
 */
public class ImageCaches {
    public static LruBitmapCache bitmapCache;
    public static LruBitmapCache thumbCache;
}
