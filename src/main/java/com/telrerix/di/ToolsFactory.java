/*
 * Builds an ExecutorProvider on each get() through AppModule.provideTools and turns a null result
 * into a NullPointerException; nothing is cached here.
 */
package com.telrerix.di;

import com.telrerix.internals.tools.ExecutorProvider;

public final class ToolsFactory implements dagger.internal.Factory<ExecutorProvider> {
  private final AppModule module;

  public ToolsFactory(AppModule module) {
    this.module = module;
  }

  public static ToolsFactory create(AppModule module) {
    return new ToolsFactory(module);
  }

  public static ExecutorProvider provideTools(AppModule module) {
    return dagger.internal.Preconditions.checkNotNull(
        module.provideTools(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public ExecutorProvider get() {
    return provideTools(module);
  }
}
