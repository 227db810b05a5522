/*
 * Supplies the Listener produced by AppModule.provideLocale, through get() on an instance or
 * through the static provideListener. DaggerAppComponent memoizes it, so one Listener is shared.
 */
package com.telrerix.di;

import com.telrerix.core.data.Listener;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideListenerFactory implements Factory<Listener> {
  private final AppModule component;

  public ProvideListenerFactory(AppModule component) {
    this.component = component;
  }

  @Override
  public Listener get() {
    return provideListener(component);
  }

  public static ProvideListenerFactory create(AppModule component) {
    return new ProvideListenerFactory(component);
  }

  public static Listener provideListener(AppModule instance) {
    // A null from the module throws NullPointerException.
    return Preconditions.checkNotNull(instance.provideLocale(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
