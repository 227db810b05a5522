/*
 * Builds an AppService by handing an ExecutorProvider and a Repository to
 * AppModule.provideAnalytics. The constructor only stores the two dependencies as Providers, so
 * neither is resolved until get() runs. The static provideAppService lets a caller pass ready
 * instances instead.
 */
package com.telrerix.di;

import com.telrerix.core.repository.Repository;
import com.telrerix.core.service.AppService;
import com.telrerix.internals.tools.ExecutorProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvideAppServiceFactory implements Factory<AppService> {
  private final AppModule component;

  private final Provider<ExecutorProvider> toolsProvider;

  private final Provider<Repository> settingsProvider;

  public ProvideAppServiceFactory(AppModule component, Provider<ExecutorProvider> toolsProvider,
      Provider<Repository> settingsProvider) {
    this.component = component;
    this.toolsProvider = toolsProvider;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public AppService get() {
    // Each call asks both Providers again. Whether that yields the same objects depends on how the
    // caller wrapped them, such as the memoizing DoubleCheck wrapper in DaggerAppComponent.
    return provideAppService(component, toolsProvider.get(), settingsProvider.get());
  }

  public static ProvideAppServiceFactory create(AppModule component,
      Provider<ExecutorProvider> toolsProvider, Provider<Repository> settingsProvider) {
    return new ProvideAppServiceFactory(component, toolsProvider, settingsProvider);
  }

  public static AppService provideAppService(AppModule instance, ExecutorProvider tools,
      Repository settings) {
    // Rejects a null result from the module with a NullPointerException carrying this message.
    return Preconditions.checkNotNull(instance.provideAnalytics(tools, settings), "Cannot return null from a non-@Nullable @Provides method");
  }
}
