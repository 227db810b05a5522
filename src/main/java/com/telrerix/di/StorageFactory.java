/*
 * Builds a TrailRoute from a NavigationManager and an ExecutorProvider through
 * AppModule.provideTrailRoute. Instances hold Providers and resolve them in get().
 * DaggerAppComponent instead calls the static provideStorage with values it has already resolved,
 * so each request there makes a fresh module call.
 */
package com.telrerix.di;

import com.telrerix.navigation.NavigationManager;
import com.telrerix.navigation.TrailRoute;
import com.telrerix.internals.tools.ExecutorProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class StorageFactory implements Factory<TrailRoute> {
  private final AppModule component;

  private final Provider<NavigationManager> repositoryProvider;

  private final Provider<ExecutorProvider> toolsProvider;

  public StorageFactory(AppModule component, Provider<NavigationManager> repositoryProvider,
      Provider<ExecutorProvider> toolsProvider) {
    this.component = component;
    this.repositoryProvider = repositoryProvider;
    this.toolsProvider = toolsProvider;
  }

  @Override
  public TrailRoute get() {
    // Resolves the NavigationManager before the tools; if the first Provider throws, the second is
    // never asked.
    return provideStorage(component, repositoryProvider.get(), toolsProvider.get());
  }

  public static TrailRoute provideStorage(AppModule instance, NavigationManager repository,
      ExecutorProvider tools) {
    return Preconditions.checkNotNull(instance.provideTrailRoute(repository, tools), "Cannot return null from a non-@Nullable @Provides method");
  }
}
