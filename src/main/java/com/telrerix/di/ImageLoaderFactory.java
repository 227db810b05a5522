/*
 * Supplies the ImageLoader returned by AppModule.provideImageLoader. get() and the static
 * provideImageLoader share one path that ends in a non-null check.
 */
package com.telrerix.di;

import com.telrerix.core.images.ImageLoader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ImageLoaderFactory implements Factory<ImageLoader> {
  private final AppModule component;

  public ImageLoaderFactory(AppModule component) {
    this.component = component;
  }

  @Override
  public ImageLoader get() {
    return provideImageLoader(component);
  }

  public static ImageLoaderFactory create(AppModule component) {
    return new ImageLoaderFactory(component);
  }

  public static ImageLoader provideImageLoader(AppModule instance) {
    // A null from the module throws NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideImageLoader(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
