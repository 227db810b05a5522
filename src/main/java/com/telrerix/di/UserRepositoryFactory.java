/*
 * Builds a UserRepository by resolving its three dependencies from the injected providers and
 * passing them to AppModule.provideUserRepository, which adds the module's context. create and the
 * constructor only store the providers, and get() resolves them again on every call.
 */
package com.telrerix.di;

import com.telrerix.core.user.UserRepository;
import com.telrerix.internals.backend.BackendClient;
import com.telrerix.internals.database.AppDatabase;
import com.telrerix.internals.tools.ExecutorProvider;

/**
 * Factory for UserRepository. It builds one from a BackendClient, an
 * AppDatabase and an ExecutorProvider.
 */
public final class UserRepositoryFactory implements dagger.internal.Factory<UserRepository> {
  private final AppModule module;

  private final javax.inject.Provider<BackendClient> backendProvider;

  private final javax.inject.Provider<AppDatabase> databaseProvider;

  private final javax.inject.Provider<ExecutorProvider> toolsProvider;

  public UserRepositoryFactory(
      AppModule module,
      javax.inject.Provider<BackendClient> backendProvider,
      javax.inject.Provider<AppDatabase> databaseProvider,
      javax.inject.Provider<ExecutorProvider> toolsProvider) {
    this.module = module;
    this.backendProvider = backendProvider;
    this.databaseProvider = databaseProvider;
    this.toolsProvider = toolsProvider;
  }

  public static UserRepositoryFactory create(
      AppModule module,
      javax.inject.Provider<BackendClient> backendProvider,
      javax.inject.Provider<AppDatabase> databaseProvider,
      javax.inject.Provider<ExecutorProvider> toolsProvider) {
    return new UserRepositoryFactory(module, backendProvider, databaseProvider, toolsProvider);
  }

  public static UserRepository provideUserRepository(
      AppModule module,
      BackendClient backend,
      AppDatabase database,
      ExecutorProvider tools) {
    // The module method supplies the context as the first constructor argument; a null result
    // throws NullPointerException with the message shown.
    return dagger.internal.Preconditions.checkNotNull(
        module.provideUserRepository(backend, database, tools),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public UserRepository get() {
    // The backend is resolved before the database and executor; resolving BackendClient may first
    // build the SessionManager it depends on.
    return provideUserRepository(
        module, backendProvider.get(), databaseProvider.get(), toolsProvider.get());
  }
}
