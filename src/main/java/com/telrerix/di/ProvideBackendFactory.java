/*
 * Builds the BackendClient from AppPreferences and an ExecutorProvider via
 * AppModule.provideBackendClient. The constructor only stores the module and the two Providers.
 * get() resolves them in argument order, preferences first and then tools, and passes the values
 * to the static provideBackend.
 */
package com.telrerix.di;

import com.telrerix.core.preferences.AppPreferences;
import com.telrerix.internals.backend.BackendClient;
import com.telrerix.internals.tools.ExecutorProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvideBackendFactory implements Factory<BackendClient> {
  private final AppModule component;

  private final Provider<AppPreferences> apiProvider;

  private final Provider<ExecutorProvider> toolsProvider;

  public ProvideBackendFactory(AppModule component, Provider<AppPreferences> apiProvider,
      Provider<ExecutorProvider> toolsProvider) {
    this.component = component;
    this.apiProvider = apiProvider;
    this.toolsProvider = toolsProvider;
  }

  @Override
  public BackendClient get() {
    // In DaggerAppComponent both Providers are memoized, so repeated calls here reuse the same
    // preferences and tools instances.
    return provideBackend(component, apiProvider.get(), toolsProvider.get());
  }

  public static ProvideBackendFactory create(AppModule component,
      Provider<AppPreferences> apiProvider, Provider<ExecutorProvider> toolsProvider) {
    return new ProvideBackendFactory(component, apiProvider, toolsProvider);
  }

  public static BackendClient provideBackend(AppModule instance, AppPreferences api,
      ExecutorProvider tools) {
    // The module result must be non-null; otherwise NullPointerException is thrown with this
    // message.
    return Preconditions.checkNotNull(instance.provideBackendClient(api, tools), "Cannot return null from a non-@Nullable @Provides method");
  }
}
