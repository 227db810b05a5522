/*
 * Builds a TrailRoute from a NavigationManager and an ExecutorProvider through
 * AppModule.provideTrailRoute. Instances hold Providers and resolve them in get().
 * DaggerAppComponent instead calls the static provideTrailRoute with values it has already resolved,
 * so each request there makes a fresh module call.
 */
package com.telrerix.di;

import com.telrerix.navigation.NavigationManager;
import com.telrerix.navigation.TrailRoute;
import com.telrerix.internals.tools.ExecutorProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TrailRouteFactory implements Factory<TrailRoute> {
  private final AppModule component;

  private final Provider<NavigationManager> repositoryProvider;

  private final Provider<ExecutorProvider> toolsProvider;

  public TrailRouteFactory(AppModule component, Provider<NavigationManager> repositoryProvider,
      Provider<ExecutorProvider> toolsProvider) {
    this.component = component;
    this.repositoryProvider = repositoryProvider;
    this.toolsProvider = toolsProvider;
  }

  @Override
  public TrailRoute get() {
    // Resolves the NavigationManager before the tools; if the first Provider throws, the second is
    // never asked.
    return provideTrailRoute(component, repositoryProvider.get(), toolsProvider.get());
  }

  public static TrailRoute provideTrailRoute(AppModule instance, NavigationManager navigationManager,
      ExecutorProvider tools) {
    return Preconditions.checkNotNull(instance.provideTrailRoute(navigationManager, tools), "Cannot return null from a non-@Nullable @Provides method");
  }
}
