/*
 * Builds an OrderCache on each get() by resolving a BackendClient and an AppDatabase from their
 * providers and passing both to AppModule.provideOrderCache.
 */
package com.telrerix.di;

import com.telrerix.core.user.OrderCache;
import com.telrerix.internals.backend.BackendClient;
import com.telrerix.internals.database.AppDatabase;

public final class OrderCacheFactory implements dagger.internal.Factory<OrderCache> {
  private final AppModule module;

  private final javax.inject.Provider<BackendClient> backendProvider;

  private final javax.inject.Provider<AppDatabase> databaseProvider;

  public OrderCacheFactory(
      AppModule module,
      javax.inject.Provider<BackendClient> backendProvider,
      javax.inject.Provider<AppDatabase> databaseProvider) {
    this.module = module;
    this.backendProvider = backendProvider;
    this.databaseProvider = databaseProvider;
  }

  public static OrderCacheFactory create(
      AppModule module,
      javax.inject.Provider<BackendClient> backendProvider,
      javax.inject.Provider<AppDatabase> databaseProvider) {
    return new OrderCacheFactory(module, backendProvider, databaseProvider);
  }

  public static OrderCache provideOrderCache(
      AppModule module, BackendClient backend, AppDatabase database) {
    // A null result from the module method throws NullPointerException here instead of being
    // handed on to the caller.
    return dagger.internal.Preconditions.checkNotNull(
        module.provideOrderCache(backend, database),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public OrderCache get() {
    // The backend is resolved before the database, following argument order; if either provider
    // throws, no OrderCache is built.
    return provideOrderCache(module, backendProvider.get(), databaseProvider.get());
  }
}
