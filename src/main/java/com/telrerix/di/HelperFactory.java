/*
 * Builds a HelperService by first resolving a HelperConfig from the injected provider and then
 * passing it to AppModule.provideHelperService.
 */
package com.telrerix.di;

import com.telrerix.core.profile.helper.HelperConfig;
import com.telrerix.core.profile.helper.HelperService;

/**
 * Factory for HelperService.
 */
public final class HelperFactory implements dagger.internal.Factory<HelperService> {
  private final AppModule module;

  private final javax.inject.Provider<HelperConfig> configProvider;

  public HelperFactory(AppModule module, javax.inject.Provider<HelperConfig> configProvider) {
    this.module = module;
    this.configProvider = configProvider;
  }

  public static HelperFactory create(AppModule module, javax.inject.Provider<HelperConfig> configProvider) {
    return new HelperFactory(module, configProvider);
  }

  public static HelperService provideHelper(AppModule module, HelperConfig config) {
    return dagger.internal.Preconditions.checkNotNull(
        module.provideHelperService(config),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public HelperService get() {
    // configProvider.get() runs on every call, and that provider alone decides whether the config
    // it returns is new or reused.
    return provideHelper(module, configProvider.get());
  }
}
