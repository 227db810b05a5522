/*
 * Supplies the PlaceRanking returned by AppModule.provideTripStore, through get() on an instance
 * or directly through the static provideAppState. DaggerAppComponent wraps it in DoubleCheck so
 * one instance is shared.
 */
package com.telrerix.di;

import com.telrerix.navigation.PlaceRanking;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideAppStateFactory implements Factory<PlaceRanking> {
  private final AppModule component;

  public ProvideAppStateFactory(AppModule component) {
    this.component = component;
  }

  @Override
  public PlaceRanking get() {
    return provideAppState(component);
  }

  public static ProvideAppStateFactory create(AppModule component) {
    return new ProvideAppStateFactory(component);
  }

  public static PlaceRanking provideAppState(AppModule instance) {
    // A null from the module fails here with NullPointerException.
    return Preconditions.checkNotNull(instance.provideTripStore(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
