/*
 * Supplies the ProfileStore created by AppModule.provideProfileStore, through get() on a stored
 * module or through the static provideWebService. It takes no other dependencies, so get() does no
 * Provider lookups.
 */
package com.telrerix.di;

import com.telrerix.core.network.profile.ProfileStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideWebServiceFactory implements Factory<ProfileStore> {
  private final AppModule component;

  public ProvideWebServiceFactory(AppModule component) {
    this.component = component;
  }

  @Override
  public ProfileStore get() {
    return provideWebService(component);
  }

  public static ProvideWebServiceFactory create(AppModule component) {
    return new ProvideWebServiceFactory(component);
  }

  public static ProfileStore provideWebService(AppModule instance) {
    // A null from the module throws NullPointerException.
    return Preconditions.checkNotNull(instance.provideProfileStore(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
