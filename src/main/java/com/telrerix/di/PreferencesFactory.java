/*
 * Builds UserPreferences on each get() through AppModule.providePreferences and turns a null
 * result into a NullPointerException; no instance is cached here.
 */
package com.telrerix.di;

import com.telrerix.core.user.UserPreferences;

public final class PreferencesFactory implements dagger.internal.Factory<UserPreferences> {
  private final AppModule module;

  public PreferencesFactory(AppModule module) {
    this.module = module;
  }

  public static PreferencesFactory create(AppModule module) {
    return new PreferencesFactory(module);
  }

  public static UserPreferences providePreferences(AppModule module) {
    return dagger.internal.Preconditions.checkNotNull(
        module.providePreferences(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public UserPreferences get() {
    return providePreferences(module);
  }
}
