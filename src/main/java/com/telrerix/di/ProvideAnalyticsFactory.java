/*
 * Supplies the ImageLoader returned by AppModule.provideImageLoader. get() and the static
 * provideAnalytics share one path that ends in a non-null check.
 */
package com.telrerix.di;

import com.telrerix.core.images.ImageLoader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideAnalyticsFactory implements Factory<ImageLoader> {
  private final AppModule component;

  public ProvideAnalyticsFactory(AppModule component) {
    this.component = component;
  }

  @Override
  public ImageLoader get() {
    return provideAnalytics(component);
  }

  public static ProvideAnalyticsFactory create(AppModule component) {
    return new ProvideAnalyticsFactory(component);
  }

  public static ImageLoader provideAnalytics(AppModule instance) {
    // A null from the module throws NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideImageLoader(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
