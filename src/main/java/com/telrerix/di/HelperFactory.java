package com.telrerix.di;

import com.telrerix.core.profile.helper.HelperConfig;
import com.telrerix.core.profile.helper.HelperService;

/**
 * Factory for HelperService. toolsProvider supplies the HelperConfig despite its name.
 */
public final class HelperFactory implements dagger.internal.Factory<HelperService> {
  private final AppModule module;

  private final javax.inject.Provider<HelperConfig> toolsProvider;

  public HelperFactory(AppModule module, javax.inject.Provider<HelperConfig> toolsProvider) {
    this.module = module;
    this.toolsProvider = toolsProvider;
  }

  public static HelperFactory create(AppModule module, javax.inject.Provider<HelperConfig> toolsProvider) {
    return new HelperFactory(module, toolsProvider);
  }

  /**
   * Rejects a null result from provideHelperService with the message below.
   */
  public static HelperService provideHelper(AppModule module, HelperConfig tools) {
    return dagger.internal.Preconditions.checkNotNull(
        module.provideHelperService(tools),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public HelperService get() {
    return provideHelper(module, toolsProvider.get());
  }
}
