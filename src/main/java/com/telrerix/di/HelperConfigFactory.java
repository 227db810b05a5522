/*
 * Builds a HelperConfig on each get() through AppModule.provideHelperConfig and rejects a null
 * result with a NullPointerException; no instance is kept by this factory.
 */
package com.telrerix.di;

import com.telrerix.core.profile.helper.HelperConfig;

public final class HelperConfigFactory implements dagger.internal.Factory<HelperConfig> {
  private final AppModule module;

  public HelperConfigFactory(AppModule module) {
    this.module = module;
  }

  public static HelperConfigFactory create(AppModule module) {
    return new HelperConfigFactory(module);
  }

  public static HelperConfig provideHelperConfig(AppModule module) {
    return dagger.internal.Preconditions.checkNotNull(
        module.provideHelperConfig(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public HelperConfig get() {
    return provideHelperConfig(module);
  }
}
