package com.telrerix.core.images;

/** Loads the app's images. The area that uses it adds its work; the graph builds it. */
public class ImageLoader {
}
