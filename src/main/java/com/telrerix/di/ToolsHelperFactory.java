package com.telrerix.di;

import com.telrerix.core.profile.helper.HelperConfig;

/**
 * Factory for HelperConfig, which AppModule builds from its context.
 */
public final class ToolsHelperFactory implements dagger.internal.Factory<HelperConfig> {
  private final AppModule module;

  public ToolsHelperFactory(AppModule module) {
    this.module = module;
  }

  public static ToolsHelperFactory create(AppModule module) {
    return new ToolsHelperFactory(module);
  }

  /**
   * A null from provideHelperConfig fails with the message below.
   */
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
